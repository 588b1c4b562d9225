/*
 * Contract for editors that write edits to, or reload them from, a Node.
 */
package FenraRel;

import javax.media.j3d.Node;

public interface NodeEditorInterface {

	public void applyChanges(Node node);

	public void resetChanges(Node node);

}
