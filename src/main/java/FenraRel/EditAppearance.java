/*
 * An Appearance that, when constructed, builds an AppearancePanel for itself and shows it in a
 * NodeComponentEditorFrame.
 */
package FenraRel;

import javax.media.j3d.Appearance;

public class EditAppearance extends Appearance {

     public EditAppearance() {
     	super();

     	AppearancePanel appearancePanel = new AppearancePanel(this);

		NodeComponentEditorFrame nceFrame = 
				new NodeComponentEditorFrame(this, appearancePanel);

		nceFrame.show();

    }

}
