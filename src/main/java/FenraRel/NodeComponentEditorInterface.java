/*
 * Contract for editors that write edits to, or reload them from, a NodeComponent.
 */
package FenraRel;

import javax.media.j3d.NodeComponent;

public interface NodeComponentEditorInterface {

	public void applyChanges(NodeComponent nodeComponent);

	public void resetChanges(NodeComponent nodeComponent);
}
