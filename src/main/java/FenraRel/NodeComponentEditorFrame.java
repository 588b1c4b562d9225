/*
 * Hosts a NodeComponentEditorPanel above a Reset/Apply button row for one NodeComponent fixed at
 * construction. Reset calls the panel's resetChanges and Apply its applyChanges on that component;
 * capabilities are set last in the constructor.
 */
package FenraRel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.media.j3d.NodeComponent;

public class NodeComponentEditorFrame extends Frame implements ActionListener {
	NodeComponentEditorPanel clientPanel;
	Button  resetButton = new Button ("Reset"),
			applyButton = new Button ("Apply");
	private NodeComponent nodeComponent;

	public NodeComponentEditorFrame (NodeComponent nc, NodeComponentEditorPanel nep) {

		this.nodeComponent = nc;
		this.clientPanel = nep;

		// The title is the component's fully qualified class name, for example
		// javax.media.j3d.Material.
		setTitle(nodeComponent.getClass().getName());

		Panel buttonPanel = new Panel ();
		Panel outerPanel = new Panel ();

		buttonPanel.add(resetButton);
		buttonPanel.add(applyButton);

		resetButton.addActionListener(this);
		applyButton.addActionListener(this);

	    outerPanel.setLayout(new BorderLayout());

    	outerPanel.add("North", clientPanel);
	    outerPanel.add("South",buttonPanel);

		this.add(outerPanel);

	    // Sizes the window to its contents; the constructor never shows it, so callers must make
	    // it visible.
	    this.pack();

		// As in NodeEditorFrame, the component must not be live or compiled yet.
		clientPanel.setCapabilities(nodeComponent);
	}

	public void actionPerformed(ActionEvent e) {
	    if (e.getSource() == resetButton) clientPanel.resetChanges(nodeComponent);
	    if (e.getSource() == applyButton) clientPanel.applyChanges(nodeComponent);
	}
}
