/*
 * The same Reset/Apply frame as for node components, but for a scene-graph Node, with the editor
 * panel in the center and a CapabilitiesPanel for that node on the east.
 */
package FenraRel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.media.j3d.Node;

public class NodeEditorFrame extends Frame implements ActionListener {
	NodeEditorPanel clientPanel;
	Button  resetButton = new Button ("Reset"),
			applyButton = new Button ("Apply");
	private Node node;

	public NodeEditorFrame (Node n, NodeEditorPanel nep) {

		this.node = n;
		this.clientPanel = nep;

		setTitle(node.getClass().getName());

		Panel buttonPanel = new Panel ();
		Panel outerPanel = new Panel ();

		// The node must not be live or compiled while its capabilities are set. They are set
		// before the capabilities panel reads them.
		clientPanel.setCapabilities(node);
		CapabilitiesPanel cp = new CapabilitiesPanel(node);

		buttonPanel.add(resetButton);
		buttonPanel.add(applyButton);

		resetButton.addActionListener(this);
		applyButton.addActionListener(this);

	    outerPanel.setLayout(new BorderLayout());

    	// Center takes any extra space when the frame is resized.
    	outerPanel.add("Center", clientPanel);
    	outerPanel.add("East", cp );
	    outerPanel.add("South",buttonPanel);

		this.add(outerPanel);

		this.pack();
	}

	/**
	 * Compares the event source by identity; each button drives one panel method on the node given
	 * at construction.
	 */
	public void actionPerformed(ActionEvent e) {
	    if (e.getSource() == resetButton) clientPanel.resetChanges(node);
	    if (e.getSource() == applyButton) clientPanel.applyChanges(node);
	}
}
