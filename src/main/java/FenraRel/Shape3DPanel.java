package FenraRel;

import java.awt.Choice;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;

/**
 * Editor for a Shape3D. All of its work goes to an AppearancePanel for the shape's appearance.
 */
public class Shape3DPanel
	extends NodeEditorPanel
	implements ItemListener, ActionListener {

	private AppearancePanel appearancePanel;

	public Shape3DPanel(Shape3D shape, BranchGroup editRoot) {

		Appearance appearance = shape.getAppearance();
		// A missing appearance is replaced here with a new one, and the shape is updated to use
		// it. This gives applyChanges and resetChanges an Appearance to pass to the panel.
		if (appearance == null) {
			appearance = new Appearance();
			shape.setAppearance(appearance);
		}

		// Built before resetChanges, which calls it.
		appearancePanel = new AppearancePanel(appearance); 

		resetChanges(shape);
		add(appearancePanel);
	}

	public void actionPerformed(ActionEvent e) {
	}

	// Transfers edited nodes info to the Appearance object
	public void applyChanges(Node node) {
		Shape3D shape = (Shape3D)node;
		appearancePanel.applyChanges(shape.getAppearance());
	}

	// Fills a choice with enable/disable items
	private void createEnableChoice(Choice enable) {
		// Add items to the choices
		enable.add("Enabled");
		enable.add("Disabled");
		//Add listeners
		enable.addItemListener(this);
	}

	public void itemStateChanged(ItemEvent e) {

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

	// uses the existing shape to populate the appearance Panel
	public void resetChanges(Node node) {
		Shape3D shape = (Shape3D)node;
		appearancePanel.resetChanges(shape.getAppearance());
	}

	// Set the capabilities this Node needs
	public void setCapabilities(Node node) {
		Shape3D shape = (Shape3D)node;
		// These capabilities allow geometry, appearance and collision bounds to be read and
		// written after the shape goes live.
		shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
		shape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
		shape.setCapability(Shape3D.ALLOW_COLLISION_BOUNDS_READ);
		shape.setCapability(Shape3D.ALLOW_COLLISION_BOUNDS_WRITE);

		// Assuming appearance changes are made by the contained Panels
		Appearance appearance = shape.getAppearance();
		// The fallback Appearance here is not attached to the shape. It only receives the
		// capability settings.
		if (appearance == null) {
			appearance = new Appearance();
		}

		appearancePanel.setCapabilities(appearance);
	}
}
