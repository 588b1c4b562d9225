/*
 * Drives the TransformGroup editor for an EditTransformGroup. First its capability boxes are
 * applied while the group is not yet live. Then steps are added, changed and removed in the
 * panel's list, and each Apply is checked by where the live group's transform sends the origin.
 */
package FenraRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Locale;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.VirtualUniverse;
import javax.vecmath.Point3d;

import org.junit.Test;

public class TransformGroupPanelTest {

    /** Where the live group's transform takes the origin */
    static Point3d origin(EditTransformGroup group) {
        Transform3D t = new Transform3D();
        group.getTransform(t);
        Point3d p = new Point3d();
        t.transform(p);
        return p;
    }

    @Test
    public void stepsAreAddedChangedRemovedAndAppliedToTheLiveGroup() throws Exception {
        BranchGroup root = new BranchGroup();
        // Constructing an EditTransformGroup opens the NodeEditorFrame that lastFrame picks up.
        EditTransformGroup group = new EditTransformGroup(root);
        NodeEditorFrame frame = Ui.lastFrame(NodeEditorFrame.class);
        TransformGroupPanel panel = (TransformGroupPanel) frame.clientPanel;
        root.addChild(group);
        assertTrue(Ui.find(frame, Checkbox.class, c -> c.getLabel().equals("ALLOW_TRANSFORM_WRITE"))
                   .getState());
        // An unchecked box clears its bit
        CapabilitiesPanel capabilities = Ui.find(frame, CapabilitiesPanel.class);
        Ui.find(capabilities, Checkbox.class, c -> c.getLabel().equals("ALLOW_PARENT_READ")).setState(false);
        // Capabilities are applied before the Locale makes the group live, the only time Java 3D
        // lets them change.
        capabilities.applyChanges(group);
        assertFalse(group.getCapability(Node.ALLOW_PARENT_READ));
        new Locale(new VirtualUniverse()).addBranchGraph(root);

        // Type index 2 gives Rotate Z and index 3 gives Translate, as the list rows below show.
        Ui.choose(panel.transType, 2);
        panel.angleTF.setText("90");
        Ui.click(Ui.button(panel, "Add Transform"));
        Ui.choose(panel.transType, 3);
        panel.xTF.setText("1");
        Ui.click(Ui.button(panel, "Add Transform"));
        // A bad number selects the field and adds nothing
        Ui.choose(panel.transType, 0);
        panel.angleTF.setText("abc");
        Ui.click(Ui.button(panel, "Add Transform"));
        assertEquals("abc", panel.angleTF.getSelectedText());
        assertEquals(2, panel.transformList.getItemCount());
        assertEquals("Rotate Z 90.0", panel.transformList.getItem(0));
        assertEquals("Translate 1.0, 0.0, 0.0", panel.transformList.getItem(1));

        // Rotating after translating takes the origin to (0, 1, 0)
        Ui.click(frame.applyButton);
        // Translating by (1, 0, 0) puts the origin at (1, 0, 0), and a 90 degree turn about Z
        // takes that to (0, 1, 0).
        assertTrue(origin(group).epsilonEquals(new Point3d(0, 1, 0), 1e-6));

        // Selecting a row loads its values back into the fields.
        Ui.choose(panel.transformList, 1);
        assertEquals("1.0", panel.xTF.getText());
        panel.xTF.setText("2");
        Ui.click(Ui.button(panel, "Change Transform"));
        assertEquals("Translate 2.0, 0.0, 0.0", panel.transformList.getItem(1));

        // The changed step stays selected, so Remove removes it
        Ui.choose(panel.transformList, 0);
        panel.angleTF.setText("45");
        Ui.click(Ui.button(panel, "Change Transform"));
        Ui.click(Ui.button(panel, "Remove Transform"));
        assertEquals(1, panel.transformList.getItemCount());
        // Only Translate 2.0, 0.0, 0.0 remains, so the origin lands on (2, 0, 0).
        Ui.click(frame.applyButton);
        assertTrue(origin(group).epsilonEquals(new Point3d(2, 0, 0), 1e-6));
    }
}
