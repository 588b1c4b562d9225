/*
 * Exercises the position path editor on a three-knot path that is never made live. A knot is
 * changed in the list, the knot boxes are shown and the changes are applied twice, and then
 * unapplied edits are undone by resetChanges. knotBoxes reads the drawn boxes back out of the edit
 * root, so they can be checked as one string.
 */
package FenraRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ItemEvent;

import javax.media.j3d.Alpha;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.PositionPathInterpolator;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import org.junit.Test;

public class PositionPathInterpolatorPanelTest {

    /** The positions of the knot boxes drawn under the edit root */
    static String knotBoxes(BranchGroup editRoot) {
        // Assumes a group at editRoot's first child whose first child holds, per entry, a group of
        // knot TransformGroups; any other layout makes these casts fail.
        Group knotSwitch = (Group) ((Group) editRoot.getChild(0)).getChild(0);
        StringBuilder boxes = new StringBuilder();
        for (int k = 0; k < knotSwitch.numChildren(); k++) {
            Group knots = (Group) knotSwitch.getChild(k);
            for (int i = 0; i < knots.numChildren(); i++) {
                Transform3D t = new Transform3D();
                ((TransformGroup) knots.getChild(i)).getTransform(t);
                Vector3f v = new Vector3f();
                t.get(v);
                // Vector3f prints as (x, y, z), so three knots give text like (-1.0, 0.0,
                // 0.0)(1.0, 2.0, 0.0)(-1.0, 0.0, 0.0).
                boxes.append(v);
            }
        }
        return boxes.toString();
    }

    @Test
    public void knotsAreChangedAppliedShownAndReset() throws Exception {
        TransformGroup target = new TransformGroup();
        PositionPathInterpolator path = new PositionPathInterpolator(new Alpha(-1, 8000), target,
                new Transform3D(), new float[] {0.0f, 0.5f, 1.0f},
                new Point3f[] {new Point3f(-1, 0, 0), new Point3f(1, 0, 0), new Point3f(-1, 0, 0)});
        BranchGroup editRoot = new BranchGroup();
        // As NodeEditor opens it
        PositionPathInterpolatorPanel panel = new PositionPathInterpolatorPanel(path, editRoot);
        panel.setCapabilities(path);
        // In a window, where the list's selection is kept by its peer
        Frame window = new Frame();
        window.add(panel);
        window.pack();
        assertTrue(target.getCapability(TransformGroup.ALLOW_TRANSFORM_WRITE));
        // List rows give the alpha and then the position, so knot 1 is at alpha 0.5 and (1, 0, 0).
        assertEquals("0.5 - 1.0, 0.0, 0.0", panel.knotList.getItem(1));

        Ui.choose(panel.knotList, 1);
        panel.yTF.setText("2");
        Ui.click(Ui.button(panel, "Change Knot"));
        assertEquals(1, panel.knotList.getSelectedIndex());
        Checkbox showKnots = Ui.find(panel, Checkbox.class, c -> c.getLabel().equals("Show Knots"));
        showKnots.setState(true);
        // setState fires no listener, so the ItemEvent is dispatched to make the panel draw the
        // boxes.
        Ui.dispatch(new ItemEvent(showKnots, ItemEvent.ITEM_STATE_CHANGED, showKnots, ItemEvent.SELECTED));
        panel.applyChanges(path);
        panel.applyChanges(path);

        Point3f moved = new Point3f();
        path.getPosition(1, moved);
        assertEquals(new Point3f(1, 2, 0), moved);
        // One box at each knot, however often the changes are applied
        assertEquals("(-1.0, 0.0, 0.0)(1.0, 2.0, 0.0)(-1.0, 0.0, 0.0)", knotBoxes(editRoot));

        // The first TextField found depth first is the one edited here and expected to read 0
        // after reset.
        TextField alphaAtZero = Ui.find(panel, TextField.class);
        alphaAtZero.setText("123");
        Checkbox decreasing = Ui.find(panel, Checkbox.class, c -> c.getLabel().equals("DECREASING_ENABLE"));
        decreasing.setState(true);
        Ui.choose(panel.knotList, 0);
        Ui.click(Ui.button(panel, "Remove Knot"));
        // Reset rebuilds from the path, which holds the applied y of 2, so the removed knot comes
        // back, the field shows 0 and the checkbox clears.
        panel.resetChanges(path);
        assertEquals(3, panel.knotList.getItemCount());
        assertEquals("0.5 - 1.0, 2.0, 0.0", panel.knotList.getItem(1));
        assertEquals("0", alphaAtZero.getText());
        assertFalse(decreasing.getState());
    }
}
