/*
 * Builds one checkbox per public field of the node's runtime class whose name contains "ALLOW",
 * and reads each field's static int as a capability bit. The checkboxes are laid out in a 15-row
 * GridLayout. resetChanges sets each box from node.getCapability, and applyChanges sets or clears
 * each bit from its box.
 */
package FenraRel;

import java.awt.Checkbox;
import java.awt.GridLayout;
import java.awt.Panel;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.media.j3d.SceneGraphObject;

public class CapabilitiesPanel 
	extends Panel {


	// Input list of all possible capabilities
    ArrayList capabilities = new ArrayList();
    ArrayList checkboxes = new ArrayList();

    public CapabilitiesPanel(SceneGraphObject node) {

        int rows;
        int cols;

		GridLayout grid = new GridLayout();

		setLayout(grid);

		extractCapabilities(node);

		// Calculate rows and cols
		rows = 15;
		// Integer division, so 40 capabilities give 2. With a nonzero row count, GridLayout works
		// out the column count from the number of components, so 40 boxes still lay out in 3
		// columns.
		cols = capabilities.size() / rows;

		grid.setRows(rows);
		grid.setColumns(cols);


		resetChanges(node);
    }

    public void applyChanges(SceneGraphObject node) {

		for(int i = 0; i < capabilities.size(); i++){
			ListObject l = (ListObject)capabilities.get(i);
			if(l.checkbox.getState()) node.setCapability(l.value);
			else node.clearCapability(l.value);
		}
	}

    /**
     * getInt(null) reads a static field. Any reflection failure prints a trace and ends the JVM
     * with status 1.
     */
    private void extractCapabilities(SceneGraphObject node) {

		Field[]	f;
		f = node.getClass().getFields();

		try {

			for(int i = 0; i < f.length; i++) {
				String name = f[i].getName();

				/* Only get the items that have "ALLOW" in their name */
				if(name.indexOf("ALLOW") != -1) {
					int value = f[i].getInt(null);
					Checkbox cb = new Checkbox(name);

					capabilities.add(new ListObject(
					 				name, value, cb));

					add(cb);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

    }

    public void resetChanges(SceneGraphObject node) {
		for(int i = 0; i < capabilities.size(); i++){
			ListObject l = (ListObject)capabilities.get(i);
			l.checkbox.setState(node.getCapability(l.value));
		}
    }
}
