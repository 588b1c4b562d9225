package FenraRel;

import java.awt.Choice;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.media.j3d.NodeComponent;
import javax.media.j3d.TransparencyAttributes;

/**
 * Edits a TransparencyAttributes mode and its 0..1 transparency value. The value can be set from
 * the text field or from the scrollbar.
 */
public class TransparencyAttributesPanel extends NodeComponentEditorPanel
           implements ItemListener, ActionListener, AdjustmentListener {
  
  /**
   * The transparency change for one scrollbar step.
   */
  static final float SCROLL_SIZE = 0.05f;
  
  // The "c" in these choice labels indicates a Choice menu
  // transparency mode c
  Choice transparencyModeC = new Choice();
  // transparency tf
  TextField transparencyTF = new TextField(8);
  /**
   * Positions step by SCROLL_SIZE, so position 20 maps to 1.0 and position 0 to 0.0.
   */
  Scrollbar scroll =new  Scrollbar(Scrollbar.HORIZONTAL, 0, 0, 0, 21);
  
  // Store transparency values in these variables.  The pattern is to
  // store the current values of the object's components in these
  // variables when the resetChanges() method is called and then
  // use these variables in the applyChanges() method.
  private int transparencyMode;
  private float transparency;
  
  public TransparencyAttributesPanel(TransparencyAttributes comp) {

    Label transparencyModeL = new Label("Transparency Mode");
    Label transparencyL = new Label("Transparency");
   
    transparencyModeC.add("FASTEST");
    transparencyModeC.add("NICEST");
    transparencyModeC.add("SCREEN_DOOR");
    transparencyModeC.add("BLENDED");
    transparencyModeC.add("NONE");
    
    transparencyModeC.addItemListener(this);
    transparencyTF.addActionListener(this);
    scroll.addAdjustmentListener(this);
    
    // Listeners are already attached here. Choice.select and setText fire no ItemEvent or
    // ActionEvent, so loading the values does not call the handlers.
    resetChanges(comp);
    
    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    
    setLayout(gb);
    
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth =  1;
    gb.setConstraints(transparencyModeL, gbc);
    add(transparencyModeL);
    gbc.gridwidth =  GridBagConstraints.REMAINDER;
    gb.setConstraints(transparencyModeC, gbc);
    add(transparencyModeC);
    
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth =  1;
    gb.setConstraints(transparencyL, gbc);
    add(transparencyL);
    gbc.gridwidth =  GridBagConstraints.REMAINDER;
    gb.setConstraints(transparencyTF, gbc);
    add(transparencyTF);
      
    gbc.gridwidth =  GridBagConstraints.REMAINDER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gb.setConstraints(scroll, gbc);
    add(scroll);
  }
  
  public void actionPerformed(ActionEvent e) {
  	if(e.getSource() == transparencyTF) {
  		try {
  			Float f = Float.valueOf(transparencyTF.getText());
  			// Values outside 0..1 are treated like unparsable text. The stored value stays
  			// unchanged and the field is selected.
  			if(f.floatValue() < 0 || f.floatValue() > 1)
  				throw new NumberFormatException();
  			else {
  				transparency = f.floatValue();
  				// The scrollbar position truncates. For example, 0.33 / 0.05 = 6.6 gives position
  				// 6 (0.30), while the stored transparency stays 0.33.
  				scroll.setValue((int)(f.floatValue() / SCROLL_SIZE));
  			}
  		}
  		catch(NumberFormatException ex) {
  			transparencyTF.selectAll();
  		}
  	}
  }
  
  public void adjustmentValueChanged(AdjustmentEvent e) {
  	if(e.getSource() == scroll) {
  		// For example, position 7 gives 7 * 0.05 = 0.35. The text field is rewritten to match.
  		transparency = ((float)e.getValue() * SCROLL_SIZE);
  		transparencyTF.setText(Float.toString(transparency));
  	}
  }

  // apply changes to the live object based on the current component status
  public void applyChanges(NodeComponent comp) {
    TransparencyAttributes ta = (TransparencyAttributes) comp;
    
    // This writes the stored fields, not the text field. Typed text counts only after Enter fires
    // actionPerformed.
    ta.setTransparencyMode(transparencyMode);
    ta.setTransparency(transparency);
  }
   
  // Method that creates a choice component for enabled/disabled status
  private void createEnableChoice(Choice c) {
    c.add("Enabled");
    c.add("Disabled");
    c.addItemListener(this);
  }

  public void itemStateChanged(ItemEvent e) {
    if (e.getSource() == transparencyModeC) {
      // Each choice index maps to the TransparencyAttributes mode named
      // by the label added at that index in the constructor.
      switch (transparencyModeC.getSelectedIndex()) {
      case 0: transparencyMode = TransparencyAttributes.FASTEST;
               break;
      case 1: transparencyMode = TransparencyAttributes.NICEST;
               break;
      case 2: transparencyMode = TransparencyAttributes.SCREEN_DOOR;
               break;
      case 3: transparencyMode = TransparencyAttributes.BLENDED;
               break;
      case 4: transparencyMode = TransparencyAttributes.NONE;
               break;
      default:
        throw new RuntimeException("Bad Choice item");
      }
    }
  }
  
  // A function that processes Choices for booleans, return true
  // if enabled, false if disabled, throws exception if not either
  private boolean processEnableChoice(Choice c) {
    boolean returnVal;
    switch (c.getSelectedIndex()) {
    case 0: returnVal = true;
            break;
    case 1: returnVal = false;
            break;
     default:
        throw new RuntimeException("Bad Choice item");
    }
    return returnVal;
  }

  // reset data based on current live data
  public void resetChanges(NodeComponent comp) {
    TransparencyAttributes ta = (TransparencyAttributes) comp;

    transparencyMode = ta.getTransparencyMode();
    // The menu is selected by label text, so these strings must match the labels added in the
    // constructor.
    switch (transparencyMode) {
     case TransparencyAttributes.FASTEST: 
                    transparencyModeC.select("FASTEST");
                    break;
     case TransparencyAttributes.NICEST: 
                    transparencyModeC.select("NICEST");
                    break;
     case TransparencyAttributes.BLENDED: 
                    transparencyModeC.select("BLENDED");
                    break;
     case TransparencyAttributes.SCREEN_DOOR: 
                    transparencyModeC.select("SCREEN_DOOR");
                    break;
     case TransparencyAttributes.NONE: 
                    transparencyModeC.select("NONE");
                    break;
     default: 
                    // A mode with no menu label cannot be shown, so it is rejected.
                    throw new RuntimeException("Internal Error");
    } 

    transparency = ta.getTransparency();
    transparencyTF.setText(Float.toString(transparency));
    scroll.setValue(Math.round(transparency / SCROLL_SIZE));
  }

  // set CAPABILITY bits for a NodeComponent
  public void setCapabilities(NodeComponent comp) {
    TransparencyAttributes ta = (TransparencyAttributes) comp;
    
    // Mode and value read are needed by resetChanges, and write by applyChanges, once the
    // component is live or compiled.
    ta.setCapability(TransparencyAttributes.ALLOW_MODE_READ);
    ta.setCapability(TransparencyAttributes.ALLOW_MODE_WRITE);
    ta.setCapability(TransparencyAttributes.ALLOW_VALUE_READ);
    ta.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
  }

}
