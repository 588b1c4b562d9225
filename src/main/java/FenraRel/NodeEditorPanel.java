/*
 * Abstract serializable AWT panel for Node editors: apply, reset, and capability setup.
 */
package FenraRel;

import java.awt.Panel;
import java.io.Serializable;

import javax.media.j3d.Node;

public abstract class NodeEditorPanel  extends Panel implements Serializable{

	public abstract void applyChanges(Node node);

	public abstract void resetChanges(Node node);

	public abstract void setCapabilities(Node node);
}
