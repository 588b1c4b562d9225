/*
 * Edits a Java 3D Material's lighting flag and its ambient, diffuse, emissive and specular colors.
 * setControls copies the material into the checkbox, four Color3f fields and four swatch labels.
 * Each color button opens a Swing color dialog seeded from its field and, on OK, updates that
 * field and its swatch. The material itself changes only when applyChanges writes all five values
 * back, and resetChanges reloads them from it.
 */
package FenraRel;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.media.j3d.Material;
import javax.media.j3d.NodeComponent;
import javax.swing.JColorChooser;
import javax.vecmath.Color3f;

public class MaterialPanel extends NodeComponentEditorPanel implements ItemListener,ActionListener {

    /**
     * Its state is read only in applyChanges, so toggling it alone changes nothing in the scene.
     */
    Checkbox enableLights = new Checkbox("Lighting Enable");
    Choice materialC = new Choice();
    Button ambientClrB = new Button("Ambient Color...");
    Button diffuseClrB = new Button("Diffuse Color...");
    Button emissiveClrB = new Button("Emissive Color...");
    Button specularClrB = new Button("Specular Color...");
    Label ambientLabel = new Label("    ");
    Label diffuseLabel = new Label("    ");
    Label emissiveLabel = new Label("    ");
    Label specularLabel = new Label("    ");
    /**
     * Working copies of the material's colors: setControls fills them in place, chooseColor
     * changes them, and applyChanges alone writes them out.
     */
    Color3f ambientColor = new Color3f();
    Color3f diffuseColor = new Color3f();
    Color3f emissiveColor = new Color3f();
    Color3f specularColor = new Color3f();

  private JColorChooser colorChooser=null;


	public MaterialPanel(Material material){
		Label materialPropertiesLabel = new Label("Material Properties");
		materialC.add("User Defined");
		materialC.add("Steel - not implemented");
		materialC.add("Plastic - not implemented");
		materialC.add("Glass - not implemented");
		// Listen to the choices
		materialC.addItemListener(this);

		// Listen to the buttons
		ambientClrB.addActionListener(this);
		diffuseClrB.addActionListener(this);
		emissiveClrB.addActionListener(this);
		specularClrB.addActionListener(this);

		// This reads the material before the hosting frame calls setCapabilities, so the material
		// must still be readable here; Java 3D getters throw on a live or compiled component
		// lacking ALLOW_COMPONENT_READ.
		setControls(material);

		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gb);

		// REMAINDER ends the row, so the checkbox sits alone on the first row.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(enableLights, gbc);
		add(enableLights);

		// Material
		// Label then choice
		gbc.gridwidth = GridBagConstraints.WEST;
		gb.setConstraints(materialPropertiesLabel, gbc);
		add (materialPropertiesLabel);


		// Ends the row begun by the label; each color row below repeats this button-then-swatch
		// pattern.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(materialC, gbc);
		add (materialC);

		// Ambient Color
		// button then RGB label
		gbc.gridwidth = GridBagConstraints.WEST;

		gb.setConstraints(ambientClrB, gbc);
		add (ambientClrB);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(ambientLabel, gbc);
		add (ambientLabel);

		// Diffuse Color
		// button then RGB label
		gbc.gridwidth = GridBagConstraints.WEST;

		gb.setConstraints(diffuseClrB, gbc);
		add (diffuseClrB);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(diffuseLabel, gbc);
		add (diffuseLabel);

		// Emissive Color
		// button then RGB label
		gbc.gridwidth = GridBagConstraints.WEST;

		gb.setConstraints(emissiveClrB, gbc);
		add (emissiveClrB);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(emissiveLabel, gbc);
		add (emissiveLabel);

		// Specular Color
		// button then RGB label
		gbc.gridwidth = GridBagConstraints.WEST;

		gb.setConstraints(specularClrB, gbc);
		add (specularClrB);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(specularLabel, gbc);
		add (specularLabel);
  }

    /**
     * Matches the source by identity and passes that button's own Color3f and swatch, so one
     * helper edits whichever color was clicked.
     */
    public void actionPerformed(ActionEvent e){
    	if (e.getSource() == ambientClrB){
    		chooseColor (ambientColor, ambientLabel, "Ambient Color");
    	}
    	else if (e.getSource() == diffuseClrB){
    		chooseColor (diffuseColor, diffuseLabel, "Diffuse Color");
    	}
    	else if (e.getSource() == emissiveClrB){
    		chooseColor (emissiveColor, emissiveLabel, "Emissive Color");
    	}
    	else if (e.getSource() == specularClrB){
    		chooseColor (specularColor, specularLabel, "Specular Color");
    	}
    }

    /**
     * A non-Material argument throws ClassCastException, and on a live material each setter needs
     * ALLOW_COMPONENT_WRITE.
     */
    public void applyChanges(NodeComponent nodeComponent){
  		Material material = (Material) nodeComponent;
		material.setLightingEnable(enableLights.getState());
		material.setAmbientColor(ambientColor);
		material.setDiffuseColor(diffuseColor);
		material.setEmissiveColor(emissiveColor);
		material.setSpecularColor(specularColor );
    }

    /**
     * Edits c3f in place, so the caller's field changes and a later applyChanges sees the new
     * value.
     */
    private void chooseColor(Color3f c3f, Label clrPickerL, String title){
	    System.out.println("ChooseColor " + c3f);
	    // The float Color constructor needs each component in 0..1 or it throws
	    // IllegalArgumentException; 0.2 becomes 51 after scaling by 255 and rounding.
	    Color initialColor = new Color(c3f.x, c3f.y, c3f.z);

		if (colorChooser == null) colorChooser = new JColorChooser();
		// Modal dialog that returns null on cancel, which leaves both the color and the swatch
		// untouched.
		Color c = JColorChooser.showDialog(null, title, initialColor);

    	if (c != null){
		    clrPickerL.setBackground(c);
			// Converts 0-255 back to 0..1; a 0.3 component round-trips as 77/255, about 0.302, so
			// repeated picks can shift values slightly.
			c3f.x = c.getRed() / 255f;
			c3f.y = c.getGreen() / 255f;
			c3f.z = c.getBlue() / 255f;
    	}
   }

    /**
     * Item order fixes the indices processEnableChoice maps: 0 Enabled, 1 Disabled.
     */
    private void createEnableChoice (Choice c){
        c.add("Enabled");
        c.add("Disabled");
        c.addItemListener(this);
    }

    /**
     * Registered on materialC; selecting any entry leaves the colors and checkbox as they are.
     */
    public void itemStateChanged(ItemEvent e) {
    }

    /**
     * Index 0 yields true and 1 false; any other index, including -1 from an empty Choice, throws.
     */
    private boolean processEnableChoice(Choice c){

        switch (c.getSelectedIndex()){
        case 0:
            return true;
        case 1:
            return false;
        default:
            throw new RuntimeException("Bad Choice item");
        }
    }

	/**
	 * Overwrites every working field from the material, discarding picks not yet applied.
	 */
	public void resetChanges(NodeComponent nodeComponent){
		setControls(nodeComponent);
	}


	public void setCapabilities(NodeComponent nodeComponent){
		Material material = (Material) nodeComponent;

		  material.setCapability(Material.ALLOW_COMPONENT_READ);
		  material.setCapability(Material.ALLOW_COMPONENT_WRITE);
	}

	/**
	 * The getters fill the existing Color3f fields in place; swatches are rebuilt from them, so a
	 * stored component outside 0..1 makes the Color constructor throw.
	 */
	public void setControls(NodeComponent nodeComponent){
		Material material = (Material) nodeComponent;

		enableLights.setState(material.getLightingEnable());

		material.getAmbientColor(ambientColor);
		material.getDiffuseColor(diffuseColor);
		material.getEmissiveColor(emissiveColor);
		material.getSpecularColor(specularColor);

		ambientLabel.setBackground(new Color(ambientColor.x, ambientColor.y, ambientColor.z));
		diffuseLabel.setBackground(new Color(diffuseColor.x, diffuseColor.y, diffuseColor.z));
		emissiveLabel.setBackground(new Color(emissiveColor.x, emissiveColor.y, emissiveColor.z ));
		specularLabel.setBackground(new Color(specularColor.x, specularColor.y, specularColor.z ));
	}
}
