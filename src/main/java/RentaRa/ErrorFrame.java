/*
 * Shows a GraphViewer's lint messages in a single-selection AWT list. Selecting a row asks the
 * viewer to highlight the matching tree node, using the row index.
 */
package RentaRa;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

class ErrorFrame extends Frame implements ItemListener {

    /**
     * Row i holds the i-th error string, so a selected row index is also a position in the
     * viewer's node list for those errors.
     */
    List errorMessages = new List ();

    GraphViewer viewer;

    public ErrorFrame(GraphViewer viewer, ArrayList lintErrors) {
        super("SceneGraph Errors");
        this.viewer = viewer;

        Container panel = new Panel();
        panel.setLayout(new BorderLayout());

        fillList(lintErrors);
        errorMessages.addItemListener(this);
        panel.add("Center",errorMessages);

        add(panel);
        pack();

    }

    /** Fill the List component with the errors from the given error list */
    private void fillList(ArrayList lintErrors) {

        errorMessages.setMultipleMode(false);
        for (int i = 0; i < lintErrors.size(); i++) {
            // Each element must be a String, or the cast throws ClassCastException; the list is
            // filled once here and not refreshed later.
            errorMessages.add( (String)lintErrors.get(i));
        }

    }

    public Dimension getMinimumSize() {
        return new Dimension(250,150);
    }

    public Dimension getPreferredSize() {
        return getMinimumSize();
    }

    /** called when an item in the List is selected */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == errorMessages) {
            // In single mode getSelectedIndex gives the one chosen row, which GraphViewer.showNode
            // maps back to a tree node.
            viewer.showNode(errorMessages.getSelectedIndex());
        }
    }

}
