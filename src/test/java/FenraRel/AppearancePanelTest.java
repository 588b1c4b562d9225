/*
 * Checks the appearance editor end to end. Values set in the polygon, transparency, coloring and
 * material panels must reach the live Appearance on Apply, and Reset must throw away later
 * unapplied edits by reloading the panels from that Appearance.
 */
package FenraRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Locale;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TransparencyAttributes;
import javax.media.j3d.VirtualUniverse;

import org.junit.Test;

public class AppearancePanelTest {

    @Test
    public void applyWritesEachCardToTheLiveAppearanceAndResetReloadsThem() throws Exception {
        // Constructing an EditAppearance opens the editor frame that lastFrame then picks up.
        EditAppearance appearance = new EditAppearance();
        NodeComponentEditorFrame frame = Ui.lastFrame(NodeComponentEditorFrame.class);
        BranchGroup root = new BranchGroup();
        root.addChild(new Shape3D(null, appearance));
        // Attaching to a Locale makes the Appearance live before any edit is applied.
        new Locale(new VirtualUniverse()).addBranchGraph(root);

        PolygonAttributesPanel polygon = Ui.find(frame, PolygonAttributesPanel.class);
        TransparencyAttributesPanel transparency = Ui.find(frame, TransparencyAttributesPanel.class);
        ColoringAttributesPanel coloring = Ui.find(frame, ColoringAttributesPanel.class);
        MaterialPanel material = Ui.find(frame, MaterialPanel.class);
        // Choice indexes match the asserted constants: polygon mode 1 is POLYGON_LINE,
        // transparency mode 3 is BLENDED and shade model 2 is SHADE_FLAT.
        Ui.choose(polygon.polygonModeC, 1);
        Ui.choose(transparency.transparencyModeC, 3);
        Ui.enter(transparency.transparencyTF, "0.5");
        Ui.choose(coloring.shadeModelC, 2);
        material.enableLights.setState(true);
        Ui.click(frame.applyButton);

        assertEquals(PolygonAttributes.POLYGON_LINE,
                     appearance.getPolygonAttributes().getPolygonMode());
        assertEquals(TransparencyAttributes.BLENDED,
                     appearance.getTransparencyAttributes().getTransparencyMode());
        assertEquals(0.5f, appearance.getTransparencyAttributes().getTransparency(), 0.0f);
        assertEquals(ColoringAttributes.SHADE_FLAT,
                     appearance.getColoringAttributes().getShadeModel());
        assertTrue(appearance.getMaterial().getLightingEnable());

        // These edits differ from every applied value and are never applied, so each check after
        // Reset can only pass if the panels reread the Appearance.
        Ui.choose(polygon.polygonModeC, 2);
        Ui.choose(transparency.transparencyModeC, 4);
        Ui.choose(coloring.shadeModelC, 3);
        material.enableLights.setState(false);
        Ui.enter(transparency.transparencyTF, "0.2");
        Ui.click(frame.resetButton);
        // The scrollbar shows the reloaded 0.5 in steps of 0.05
        assertEquals(10, transparency.scroll.getValue());
        assertEquals("POLYGON_LINE", polygon.polygonModeC.getSelectedItem());
        assertEquals("BLENDED", transparency.transparencyModeC.getSelectedItem());
        assertEquals("SHADE_FLAT", coloring.shadeModelC.getSelectedItem());
        assertTrue(material.enableLights.getState());
    }
}
