/*
 * Abstract AWT panel for NodeComponent editors: apply, reset, and the capability setup those calls
 * depend on.
 */
package FenraRel;

import java.awt.Panel;

import javax.media.j3d.NodeComponent;

public abstract class NodeComponentEditorPanel extends Panel  {

	public abstract void applyChanges(NodeComponent nodeComponent);

	public abstract void resetChanges(NodeComponent nodeComponent);

	public abstract void setCapabilities(NodeComponent nodeComponent);
}
