package FenraRel;

import java.awt.Choice;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.media.j3d.Alpha;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;
import javax.media.j3d.RotationInterpolator;
import javax.media.j3d.Transform3D;

/**
 * Editor for a RotationInterpolator. It pairs an AlphaPanel with a choice of rotation axis.
 */
public class RotationInterpolatorPanel
	extends NodeEditorPanel
	implements ItemListener {
	// AlphaModel EditPanel
	private AlphaPanel alphaPanel;
	private Choice rotAxis;

	// Master constructor
	public RotationInterpolatorPanel(
		RotationInterpolator rotInterp,
		BranchGroup editRoot) {
		
		Container childPanel = new Panel();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		alphaPanel = new AlphaPanel(rotInterp.getAlpha());

		// Fill the axis choice
		rotAxis = new Choice();
		rotAxis.add("X Axis"); //0
		rotAxis.add("Y Axis"); //1
		rotAxis.add("Z Axis"); //2
		// The list starts on "Unknown" so that no axis is chosen until the user picks one.
		// applyChanges leaves the axis transform unchanged while index 3 is selected.
		rotAxis.add("Unknown"); //3
		rotAxis.select("Unknown");
		rotAxis.addItemListener(this);

		childPanel.setLayout(gbl);
		Label l1 = new Label("Axis Of Rotation");
		gbc.gridwidth = 1;
		gbl.setConstraints(l1, gbc);
		childPanel.add(l1);

		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gbc.gridheight = 1;
		gbl.setConstraints(rotAxis, gbc);
		childPanel.add(rotAxis);

		// Side by side
		add(alphaPanel);
		add(childPanel);
	}

	// Transfers edited nodes info to the Rotation Interpolator Node
	public void applyChanges(Node node) {
		RotationInterpolator rotntr= (RotationInterpolator) node;
		Alpha interpAlpha = rotntr.getAlpha();
		alphaPanel.applyChanges(interpAlpha);

		// Get axis selected
		Transform3D rotA = rotntr.getAxisOfRotation();
		// Y needs the identity transform because a RotationInterpolator rotates about the Y axis
		// of its axis transform. Rotating that frame by 90 degrees about Z or X swings the
		// rotation axis onto the X axis or the Z axis.
		switch(rotAxis.getSelectedIndex()) {
			case 0 : rotA.rotZ(Math.PI/2.0d); break;
			case 1 : rotA.setIdentity(); break;
			case 2 : rotA.rotX(Math.PI/2.0d); break;
		}
		rotntr.setAxisOfRotation(rotA);
	}

	// Return a float from a TextField, and select entire String if error
	private float getFloat(TextField textF) throws NumberFormatException  {
		try {
			Float val = new Float(textF.getText());
			return val.floatValue();      
		} catch (NumberFormatException nfe) {
			textF.selectAll();
			throw nfe;
		}
	}

	// Drops the "Unknown" entry once an axis has been picked
	public void itemStateChanged(ItemEvent e) {

		if (e.getSource() == rotAxis) {
			// Once a real axis is picked, "Unknown" is removed for good, leaving indices 0 to 2.
			if (rotAxis.getItemCount() > 3)
				rotAxis.remove("Unknown");
		} 
	}

	/**
	 * Get choice enable/disable parameter
	 * Can add other enable/disable options other than Enable and Disable
	 */
	private boolean processEnableChoice(Choice enable) {
		boolean isTrue;
		switch(enable.getSelectedIndex()) {
			case 0: isTrue = true; break;
			case 1: isTrue = false; break;
			default: throw new RuntimeException("Bad Choice item");
		}
		return isTrue;
	}

	public void resetChanges(Node node) {
		alphaPanel.resetChanges(((RotationInterpolator) node).getAlpha());
	}

	public void setCapabilities(Node node) {
	}

	private void setControls() { }
}
