/*
 * Edits an ordered list of rotate, translate, uniform scale and non-uniform scale steps for a Java
 * 3D TransformGroup, then writes their product to the node. Picking a type in transType swaps the
 * CardLayout card and seeds the x/y/z fields. Add and Change parse those fields into TransObj
 * entries, and selecting an entry loads it back into the controls through setControls.
 * applyChanges asks getTransform3D to multiply every entry, in list order, onto a new identity
 * Transform3D and sets the result on the node. The transforms ArrayList and the visible
 * transformList must keep the same length and order, because each button handler uses one index
 * for both.
 */
package FenraRel;

import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;
import java.util.ArrayList;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * Editor panel for a TransformGroup node; it handles its own Choice, List and Button events.
 */
public class TransformGroupPanel extends NodeEditorPanel
  implements ItemListener, ActionListener, Serializable {
  
  public static final long serialVersionUID = 5652405780860360617L;
  
  // This panel allows the user to change TransformGroup values
  
  // The choice menu for selecting transformation
  Choice transType = new Choice();
  // The list component for displaying the transformations in the group
  List transformList = new List();
  
  // Being lazy, put the input components here
  TextField angleTF = new TextField(8);
  TextField scaleTF = new TextField(8);
  /**
   * xTF, yTF and zTF are shared by Translate and Non-uniform Scale, which both show the
   * TRANSLATE_PANEL card, so a type switch reseeds them.
   */
  TextField xTF = new TextField(8);
  TextField yTF = new TextField(8);
  TextField zTF = new TextField(8);
  
  // The action buttons
  private Button addButton, deleteButton, changeButton;

  // Use this to lay out the data panel
  private CardLayout cardLayout;

  // Panel that contains the fields for specifying transform data
  private Panel dataPanel;

  // Different panels to associate with "cards" in the CardLayout
  private static final String ROTATE_PANEL = "Rotate";
  private static final String SCALE_PANEL  = "Scale";
  private static final String TRANSLATE_PANEL = "Translate";
  private static final String NONUNISCALE_PANEL = "NonUniform Scale";

  private int cullFace;
  private int polygonMode;
  private float polygonOffset;
  
  // keeps the transforms to be processed
  private ArrayList transforms = new ArrayList();
  
  private Matrix4d matrix = new Matrix4d();

  public TransformGroupPanel() {

    Container mainBox, buttonPanel;

    // All components are laid out in this panel, which is then added to the editor
    mainBox = new Panel();
    buttonPanel = new Panel();
    
    transType.add("Rotate X (Degrees)");
    transType.add("Rotate Y (Degrees)");
    transType.add("Rotate Z (Degrees)");
    transType.add("Translate");
    transType.add("Scale");
    transType.add("Non-uniform Scale");

    transType.addItemListener(this);

    // Create the component using CardLayout that will be the data panel
    dataPanel = new Panel();
    cardLayout = new CardLayout();
    dataPanel.setLayout(cardLayout);

    createDataPanel();

    addButton = new Button("Add Transform");
    changeButton = new Button("Change Transform");
    deleteButton = new Button("Remove Transform");
    
    buttonPanel.add(addButton);
    buttonPanel.add(changeButton);
    buttonPanel.add(deleteButton);

    addButton.addActionListener(this); 
    changeButton.addActionListener(this); 
    deleteButton.addActionListener(this);  
    
    changeButton.setEnabled(false);
    deleteButton.setEnabled(false);
    
    transformList.addItemListener(this);
    
    GridBagLayout gb = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();

    mainBox.setLayout(gb);

    gbc.anchor = GridBagConstraints.CENTER;
    gbc.gridwidth =  1;
    gb.setConstraints(transType, gbc);
    mainBox.add(transType);
    
    gbc.gridwidth =  GridBagConstraints.REMAINDER;
    gbc.gridheight =  3;
    gbc.fill = GridBagConstraints.VERTICAL;
    gb.setConstraints(transformList, gbc);
    mainBox.add(transformList);
    
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth =  1;
    gbc.gridheight =  1;
    gbc.fill = GridBagConstraints.NONE;
    gb.setConstraints(dataPanel, gbc);
    mainBox.add(dataPanel);
    
    gbc.gridx = 0;
    gbc.gridy = GridBagConstraints.RELATIVE;
    gbc.gridwidth =  GridBagConstraints.REMAINDER;
    gb.setConstraints(buttonPanel, gbc);
    mainBox.add(buttonPanel);
    
    // Choice.select does not fire an ItemEvent, so the handler is called directly with a synthetic
    // event whose source is transType; index 1 shows the rotate card.
    transType.select(1);
    itemStateChanged(new ItemEvent(transType, 0, null, 0));

    add(mainBox);
  }
  
  public TransformGroupPanel(TransformGroup node, BranchGroup bg) {
  	this();
  	
  	// node must be a TransformGroup, since resetChanges casts it.
  	resetChanges(node);
  }
  
  public void actionPerformed(ActionEvent e) {
	if(e.getSource() == addButton)
	  processAddButton();
	else if(e.getSource() == changeButton)
	  processChangeButton();
	else if(e.getSource() == deleteButton) {
		// Both removals read the current selection, so the ArrayList is trimmed first, while the
		// list entry and its selection still exist. Delete is only enabled while an entry is
		// selected, so the index is not -1 here.
		transforms.remove(transformList.getSelectedIndex());
		transformList.remove(transformList.getSelectedIndex());
		// No entry stays selected after the removal, so the edit buttons go back to disabled until
		// the next SELECTED event.
		changeButton.setEnabled(false);
		deleteButton.setEnabled(false);
	}
  }
	
  // apply changes to the live object based on the current component status
  public void applyChanges(Node node) {
  	TransformGroup ti = (TransformGroup) node;
  	// A new Transform3D is the identity, so the node's previous transform is replaced rather than
  	// composed with.
  	Transform3D tmp = new Transform3D();
  	
  	getTransform3D(tmp);
  	
	ti.setTransform(tmp);

  }

  private void createDataPanel() {
    Label angleL, scaleL, xL, yL, zL;
    Container rotateBox, scaleBox, translateBox;

    angleL = new Label("Angle (Deg)");
    scaleL = new Label("Scale");
    xL = new Label("X");
    yL = new Label("Y");
    zL = new Label("Z");

    // translate panel layout to create
    GridBagLayout gridBag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();

    translateBox = new Panel();
    translateBox.setLayout(gridBag);
    c.anchor = GridBagConstraints.WEST;
    c.gridwidth = 1;
    gridBag.setConstraints(xL, c);
    translateBox.add(xL);
    c.gridwidth  = GridBagConstraints.REMAINDER;
    gridBag.setConstraints(xTF, c);
    translateBox.add(xTF);
    c.gridwidth = 1;
    gridBag.setConstraints(yL, c);
    translateBox.add(yL);
    c.gridwidth = GridBagConstraints.REMAINDER;
    gridBag.setConstraints(yTF, c);
    translateBox.add(yTF);
    c.gridwidth  = 1;
    gridBag.setConstraints(zL, c);
    translateBox.add(zL);
    c.gridwidth  = GridBagConstraints.REMAINDER;
    gridBag.setConstraints(zTF, c);
    translateBox.add(zTF);

    rotateBox = new Panel();
    rotateBox.add(angleL);  
    rotateBox.add(angleTF);

    scaleBox = new Panel();
    scaleBox.add(scaleL);
    scaleBox.add(scaleTF);
    
    dataPanel.add(TRANSLATE_PANEL, translateBox);
    cardLayout.addLayoutComponent(translateBox, TRANSLATE_PANEL); 
    dataPanel.add(ROTATE_PANEL, rotateBox);
    cardLayout.addLayoutComponent(rotateBox, ROTATE_PANEL); 
    dataPanel.add(SCALE_PANEL, scaleBox);
    cardLayout.addLayoutComponent(scaleBox, SCALE_PANEL); 
  }

  // Method that creates a choice component for enabled/disabled status
  private void createEnableChoice(Choice c) {
    c.add("Enabled");
    c.add("Disabled");
    c.addItemListener(this);
  }

  /**
   * Selects the bad text so the user sees which field failed, then rethrows so the calling Add or
   * Change handler drops the whole edit.
   */
  private float getFloat(TextField tf) throws NumberFormatException {
    try {
      Float f = Float.valueOf(tf.getText());
      return f.floatValue();
    }
    catch (NumberFormatException e) {
      tf.selectAll();
      throw e;
    }
  }
	
  // Transform types: 0-2 rotate X/Y/Z, 3 translate, 4 scale, 5 non-uniform scale
  public void getTransform3D(Transform3D curr) {
    // curr.mul(tmp) post-multiplies, giving curr·T0·T1…, so on a point the last entry acts first.
    // For example, [Translate (1,0,0), Scale 2] maps (1,0,0) to (2,0,0) by the scale and then to
    // (3,0,0) by the translation. curr is not reset, so whatever the caller passes in stays as the
    // leftmost factor.
    for(int i = 0; i < transforms.size(); i++) {
      Transform3D tmp = new Transform3D();
      TransObj transObj = (TransObj) transforms.get(i);
      Vector3f vec;

      switch(transObj.type) {
        case TransObj.ROT_X:
          // Angles are stored in degrees and converted here, so 90 becomes π/2 radians.
          tmp.rotX(Math.toRadians(transObj.getFloat()));
	  break;
        case TransObj.ROT_Y:
          tmp.rotY(Math.toRadians(transObj.getFloat()));
	  break;
        case TransObj.ROT_Z:
          tmp.rotZ(Math.toRadians(transObj.getFloat()));
	  break;
        case TransObj.TRANSLATE:
	  vec = transObj.getVector();
	  tmp.set(vec);
	  break;
        case TransObj.SCALE:
	  // Transform3D.set with a single number builds a uniform scale with no rotation or
	  // translation.
	  tmp.set(transObj.getFloat());
	  break;
        case TransObj.NONUNISCALE:
	  vec = transObj.getVector();
	  tmp.setScale(new Vector3d(vec.x, vec.y, vec.z));
	  break;
        default:
	  break;
      }
      
      curr.mul(tmp);
    }
  }

  public void itemStateChanged(ItemEvent e) {
	  
    if (e.getSource() == transType) {
      // Data panel changes
      switch (transType.getSelectedIndex()) {
      case 0:
      case 1:
      case 2:
        cardLayout.show(dataPanel, ROTATE_PANEL);
        break;
      case 3:
        // Translate starts from 0,0,0 and non-uniform scale from 1,1,1, the identity values for
        // each. These defaults overwrite whatever another entry left in the shared fields.
        xTF.setText(Float.toString(0));
        yTF.setText(Float.toString(0));
        zTF.setText(Float.toString(0));
        cardLayout.show(dataPanel, TRANSLATE_PANEL);
        break;
      case 4:
        cardLayout.show(dataPanel, SCALE_PANEL); 
        break;
      case 5:
        xTF.setText(Float.toString(1));
        yTF.setText(Float.toString(1));
        zTF.setText(Float.toString(1));
        cardLayout.show(dataPanel, TRANSLATE_PANEL);
        break;
      default:
        // Reached only if items are added to transType without a matching case here.
        throw new RuntimeException("Bad Choice item"); 
      } 
    }
    else if(e.getSource() == transformList) {
      if(e.getStateChange() == ItemEvent.SELECTED) {
		// setControls reads the selected index, so it runs only in this SELECTED branch. Change
		// and Remove are enabled only here for the same reason.
		setControls();
		changeButton.setEnabled(true);
		deleteButton.setEnabled(true);
		printList();
      }
      else if(e.getStateChange() == ItemEvent.DESELECTED) {
		changeButton.setEnabled(false);
		deleteButton.setEnabled(false);
      }
    }
  }
  
  private void printList() {
  	for(int i = 0; i < transforms.size(); i++)
  		System.out.println(transforms.get(i));
  }
  
  /**
   * Entries are appended to both lists, so their indices stay aligned. If any field fails to
   * parse, nothing is added. The x, y and z fields are parsed in that order, so only the first bad
   * field is highlighted.
   */
  private void processAddButton() {
     
    try {
      switch (transType.getSelectedIndex()) {
      case 0:
      case 1:
      case 2: {
      	// handle angle
      	Float f = new Float(getFloat(angleTF));
      	// The rotate case passes the Choice index straight through as the type code, relying on
      	// indices 0 to 2 matching ROT_X, ROT_Y and ROT_Z.
      	transforms.add(new TransObj(transType.getSelectedIndex(), f));
      	transformList.add(((TransObj)transforms.get(transforms.size()-1)).toString());
        break;
      }
      case 3: {
      	// handle x, y, z
      	Vector3f v = new Vector3f(getFloat(xTF), getFloat(yTF), getFloat(zTF));
      	transforms.add(new TransObj(TransObj.TRANSLATE, v));
      	transformList.add(((TransObj)transforms.get(transforms.size()-1)).toString());
        break;
      }
      case 4: {
      	// handle scale
      	Float f = new Float(getFloat(scaleTF));
      	transforms.add(new TransObj(TransObj.SCALE, f));
      	transformList.add(((TransObj)transforms.get(transforms.size()-1)).toString());
        break;
      }
      case 5: {
        // handle x, y, z
      	Vector3f v2 = new Vector3f(getFloat(xTF), getFloat(yTF), getFloat(zTF));
      	transforms.add(new TransObj(TransObj.NONUNISCALE, v2));
      	transformList.add(((TransObj)transforms.get(transforms.size()-1)).toString());
      	break;
      }
      default:
        break;
      }
    }
    catch (NumberFormatException e) {}
    printList();
  }
  
  private void processChangeButton() {
  	// Change is enabled only while an entry is selected, so the index is valid. The entry's new
  	// type comes from transType, so Change can turn a rotation into a translation.
  	int index = transformList.getSelectedIndex();
  	
    try {
      switch (transType.getSelectedIndex()) {
      case 0:
      case 1:
      case 2: {
      	// handle angle
      	Float f = new Float(getFloat(angleTF));
      	transforms.set(index, new TransObj(transType.getSelectedIndex(), f));
      	transformList.replaceItem(((TransObj)transforms.get(index)).toString(), index);
        break;
      }
      case 3: {
      	// handle x, y, z
      	Vector3f v = new Vector3f(getFloat(xTF), getFloat(yTF), getFloat(zTF));
      	transforms.set(index, new TransObj(TransObj.TRANSLATE, v));
      	transformList.replaceItem(((TransObj)transforms.get(index)).toString(), index);
        break;
      }
      case 4: {
      	// handle scale
      	Float f = new Float(getFloat(scaleTF));
      	transforms.set(index, new TransObj(TransObj.SCALE, f));
      	transformList.replaceItem(((TransObj)transforms.get(index)).toString(), index);
        break;
      }
      case 5: {
        // handle x, y, z
      	Vector3f v2 = new Vector3f(getFloat(xTF), getFloat(yTF), getFloat(zTF));
      	transforms.set(index, new TransObj(TransObj.NONUNISCALE, v2));
      	transformList.replaceItem(((TransObj)transforms.get(index)).toString(), index);
      	break;
      }
      default:
        break;
      }
      // replaceItem drops the selection, and Remove and Change act on the selected entry
      transformList.select(index);
    }
    catch (NumberFormatException e) {}
    printList();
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
  public void resetChanges(Node node) {
  	System.out.println("Reset values not implmented");
  	
    Transform3D tGroup = new Transform3D();
    
    ((TransformGroup)node).getTransform(tGroup);
    // Copies the node's current 4x4 matrix into the matrix field. The transforms list and the
    // displayed entries are left as they were.
    tGroup.get(matrix);
  }

  // set CAPABILITY bits for a Node
  public void setCapabilities(Node comp) {
    TransformGroup ti = (TransformGroup) comp;

    // Java 3D allows getTransform and setTransform on a live or compiled node only if these read
    // and write capabilities were set beforehand.
    ti.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    ti.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
  }
  
  private void setControls() {
  	// The selected list index is also the index into transforms, because both lists are kept in
  	// step.
  	TransObj transObj = (TransObj) transforms.get(transformList.getSelectedIndex());
  	
  	switch(transObj.type) {
  		case TransObj.ROT_X:
  			transType.select(0);
  			// The handler runs before the fields are filled. Otherwise its translate or scale
  			// defaults would overwrite the loaded values.
  			itemStateChanged(new ItemEvent(transType, 0, null, 0));
  			angleTF.setText(transObj.getFloatString());
  			break;
  		case TransObj.ROT_Y:
  			transType.select(1);
  			itemStateChanged(new ItemEvent(transType, 0, null, 0));
  			angleTF.setText(transObj.getFloatString());
  		  	break;
  		case TransObj.ROT_Z:
  			transType.select(2);
  			itemStateChanged(new ItemEvent(transType, 0, null, 0));
  			angleTF.setText(transObj.getFloatString());
  			break;
        case TransObj.TRANSLATE:
  			transType.select(3);
  			itemStateChanged(new ItemEvent(transType, 0, null, 0));
  			xTF.setText(transObj.getPointXString());
  			yTF.setText(transObj.getPointYString());
  			zTF.setText(transObj.getPointZString());
  			break;
  		case TransObj.SCALE:
  			transType.select(4);
  			itemStateChanged(new ItemEvent(transType, 0, null, 0));
  			scaleTF.setText(transObj.getFloatString());
  			break;
  		case TransObj.NONUNISCALE:
  			transType.select(5);
  			itemStateChanged(new ItemEvent(transType, 0, null, 0));
  			xTF.setText(transObj.getPointXString());
  			yTF.setText(transObj.getPointYString());
  			zTF.setText(transObj.getPointZString());
  			break;
  		default:
  			break;
  	}
  }
}
