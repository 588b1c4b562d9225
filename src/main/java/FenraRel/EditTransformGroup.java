/*
 * A TransformGroup that, when constructed, builds a TransformGroupPanel for itself and the given
 * BranchGroup and shows it in a NodeEditorFrame.
 */
package FenraRel;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.TransformGroup;

public class EditTransformGroup extends TransformGroup {

     public EditTransformGroup(BranchGroup bg) {
     	super();

     	TransformGroupPanel tgPanel = new TransformGroupPanel(this, bg);

		NodeEditorFrame nef = new NodeEditorFrame(this, tgPanel);

		nef.show();

    }

}
