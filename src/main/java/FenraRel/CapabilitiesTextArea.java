package FenraRel;

import java.awt.TextArea;
import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.media.j3d.SceneGraphObject;

public class CapabilitiesTextArea
	extends TextArea {


	// Input list of all possible capabilities
    ArrayList capabilities = new ArrayList();
    ArrayList checkboxes = new ArrayList();

    /**
     * Lists the names of the ALLOW capability bits the node has set, one per line, or a single
     * message if none are set.
     */
    public CapabilitiesTextArea(SceneGraphObject node) {

		super (5, 20);

		extractCapabilities(node);

		resetChanges(node);
    }

    public void applyChanges(SceneGraphObject node) {
	}

    private void extractCapabilities(SceneGraphObject node) {

		Field[]	f;
		f = node.getClass().getFields();

		try {

			for(int i = 0; i < f.length; i++) {
				String name = f[i].getName();

				/* Only get the items that have "ALLOW" in their name */
				if(name.indexOf("ALLOW") != -1) {
					int value = f[i].getInt(null);
					// No checkbox is attached, so entries here carry only name and value.
					capabilities.add(new ListObject(name, value, null));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		}

    }

    /**
     * Lists the node's set capability bits again, in place of the old text.
     */
    public void resetChanges(SceneGraphObject node) {
        boolean empty = true;

		setText("");
		for(int i = 0; i < capabilities.size(); i++){
			ListObject l = (ListObject)capabilities.get(i);
			if(node.getCapability(l.value)) {
				append(l.name + "\n");
				empty=false;
			}
		}

		if(empty) append("No Capabilities Bits Set");
    }
}
