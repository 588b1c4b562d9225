/*
 * Edits the shade model and color of a ColoringAttributes. A Choice selection is turned into the
 * shadeModel field by itemStateChanged. The color button opens a Swing color dialog and stores the
 * result as both an AWT Color and a Color3f with components from 0 to 1. setControls loads both
 * values from the component, and applyChanges writes them back.
 */
package FenraRel;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.NodeComponent;
import javax.swing.JColorChooser;
import javax.vecmath.Color3f;

public class ColoringAttributesPanel extends NodeComponentEditorPanel 
                                     implements ItemListener, ActionListener {

    Choice shadeModelC = new Choice();
    Button	colorButton = new Button("Choose Color...");
    Label colorLabel = new Label("Current color");
    
    /**
     * shadeModel and color are the pending values written by applyChanges; awtColor mirrors color
     * for the label swatch and is the dialog's starting color.
     */
    private int shadeModel;
    private Color3f color = new Color3f();
	private Color  awtColor = new Color(0, 0, 0);

	private JColorChooser colorChooser = null;

    public void actionPerformed(ActionEvent e) {
		if(e.getSource() == colorButton) {

			if(colorChooser==null) {
				colorChooser = new JColorChooser();
			}

			// showDialog is static and modal, and returns null when the dialog is cancelled, which
			// leaves both color fields unchanged.
			Color newColor = JColorChooser.showDialog(
											null,
											"Color",
										   	awtColor);

			if(newColor != null) {
				colorLabel.setBackground(newColor);
				awtColor = newColor;
				// Dividing 0–255 channel values by 255 maps them to 0–1; for example, red 128
				// becomes about 0.502.
				color.x = awtColor.getRed()/255.0f;
				color.y = awtColor.getGreen()/255.0f;
				color.z = awtColor.getBlue()/255.0f;
			}
		}
	}

    /**
     * shadeModel holds the Choice selection, or the value read by setControls.
     */
    public void applyChanges(NodeComponent nodeComponent) {
		ColoringAttributes	c = (ColoringAttributes)nodeComponent;
		c.setShadeModel(shadeModel);
		c.setColor(color);
    }

    public ColoringAttributesPanel(ColoringAttributes c) {

    	Label shadeModelL = new Label("Shade Model");
		shadeModelC.add("FASTEST");
		shadeModelC.add("NICEST");
		shadeModelC.add("SHADE_FLAT");
		shadeModelC.add("SHADE_GOURAUD");
        shadeModelC.addItemListener(this);

		colorButton.addActionListener(this);

		// Loads shadeModel, color and awtColor and selects the Choice item before the layout is
		// built.
		setControls(c);

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		setLayout(gridbag);

		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridwidth = 1;
		gridbag.setConstraints(shadeModelL, constraints);
		add(shadeModelL);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(shadeModelC, constraints);
		add(shadeModelC);

		constraints.gridwidth = GridBagConstraints.WEST;
		gridbag.setConstraints(colorButton, constraints);
		add(colorButton);

		colorLabel.setBackground(awtColor);

		constraints.gridwidth = GridBagConstraints.REMAINDER;
		gridbag.setConstraints(colorLabel, constraints);
		add(colorLabel);
    }

    private void createEnableChoice(Choice c) {
		c.add("Enabled");
		c.add("Disabled");
		c.addItemListener(this);
    }

    public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == shadeModelC) {
			// Indexes 0 to 3 follow the order of items added in the constructor.
			switch (shadeModelC.getSelectedIndex()) {
			case 0:
				shadeModel = ColoringAttributes.FASTEST;
				break;
			case 1:
				shadeModel = ColoringAttributes.NICEST;
				break;
			case 2:
				shadeModel = ColoringAttributes.SHADE_FLAT;
				break;
			case 3:
				shadeModel = ColoringAttributes.SHADE_GOURAUD;
				break;
			default:
				throw new RuntimeException("Bad Choice item");
			}
		}
    }

    /**
     * Index 0 gives true and 1 gives false; any other index, including -1 for no selection,
     * throws.
     */
    private boolean processEnableChoice(Choice c) {
		boolean	on;

		switch(c.getSelectedIndex()) {
			case 0:
				on = true;
				break;
			case 1:
				on = false;
				break;

			default:
				throw new RuntimeException("Bad Choice item");
		}

		return on;
    }

	public void resetChanges(NodeComponent nodeComponent) {
		setControls(nodeComponent);
	}

	public void setCapabilities(NodeComponent nodeComponent) {
		ColoringAttributes	ca = (ColoringAttributes)nodeComponent;
		// Color and shade model read/write capability bits
		ca.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
		ca.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);
		ca.setCapability(ColoringAttributes.ALLOW_SHADE_MODEL_READ);
		ca.setCapability(ColoringAttributes.ALLOW_SHADE_MODEL_WRITE);
	}

    public void setControls(NodeComponent nodeComponent) {

		ColoringAttributes	ca = (ColoringAttributes)nodeComponent;
 		// A value outside the four shade models throws "Internal Error", so the Choice only ever
 		// shows one of its four items.
 		shadeModel = ca.getShadeModel();

 		switch(shadeModel) {
 		case ColoringAttributes.FASTEST:
 			shadeModelC.select("FASTEST");
 			break;
 		case ColoringAttributes.NICEST:
 			shadeModelC.select("NICEST");
 			break;
 		case ColoringAttributes.SHADE_FLAT:
 			shadeModelC.select("SHADE_FLAT");
 			break;
 			case ColoringAttributes.SHADE_GOURAUD:
 			shadeModelC.select("SHADE_GOURAUD");
 			break;
		default:
			throw new RuntimeException("Internal Error");
		}

		System.out.println("SetControls "+ color + "  " + awtColor);

		// getColor fills color in place. The Color(float, float, float) constructor needs each
		// component in 0–1 and throws IllegalArgumentException otherwise.
		ca.getColor(color);
		awtColor = new Color(color.x,  color.y,  color.z);
		colorLabel.setBackground(awtColor);

    }

}
