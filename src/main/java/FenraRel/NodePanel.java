/*
 * Builds a west-anchored form with a label and a 15-column name field on one row and a Show Bounds
 * checkbox on the next. No listeners are attached, so callers read the fields directly.
 */
package FenraRel;

import java.awt.Checkbox;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class NodePanel extends Panel {

	public TextField nodeName = new TextField(15);
	Checkbox showBoundsCB = new Checkbox("Show Bounds");

    public NodePanel() {
		Label l = new Label("Node Name");
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gb);
		gbc.anchor = GridBagConstraints.WEST;

		gbc.gridwidth = 1;
		gb.setConstraints(l, gbc);
        add(l);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(nodeName, gbc);
        add(nodeName);
		// REMAINDER again gives the checkbox a row of its own.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		gb.setConstraints(showBoundsCB, gbc);
        add(showBoundsCB);
    }
}
