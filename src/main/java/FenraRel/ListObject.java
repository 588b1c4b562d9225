/*
 * Holds one capability's field name, bit value and checkbox; CapabilitiesTextArea passes null for
 * the checkbox.
 */
package FenraRel;

import java.awt.Checkbox;
import java.io.Serializable;

class ListObject 
  implements Serializable {

	public Checkbox checkbox;
	public int value;
	public String name;

	public ListObject(
			String nm, 
			int v, 
			Checkbox cb) {
     	checkbox = cb;
     	value = v;
		name = nm;
    }
}
