/*
 * Checks that each control of the rendering attributes panel writes to the live
 * RenderingAttributes as soon as it is used, with no Apply step.
 */
package FenraRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Locale;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.VirtualUniverse;

import org.junit.Test;

public class RenderingAttributesPanelTest {

    @Test
    public void eachControlReachesTheLiveRenderingAttributes() throws Exception {
        RenderingAttributes attributes = new RenderingAttributes();
        // Read bits must be set before the attributes go live, because capabilities can't change
        // afterwards and the assertions read the live values.
        attributes.setCapability(RenderingAttributes.ALLOW_DEPTH_ENABLE_READ);
        attributes.setCapability(RenderingAttributes.ALLOW_ALPHA_TEST_VALUE_READ);
        attributes.setCapability(RenderingAttributes.ALLOW_ALPHA_TEST_FUNCTION_READ);
        RenderingAttributesPanel panel = new RenderingAttributesPanel(attributes);
        new NodeComponentEditorFrame(attributes, panel);
        Appearance appearance = new Appearance();
        appearance.setRenderingAttributes(attributes);
        BranchGroup root = new BranchGroup();
        root.addChild(new Shape3D(null, appearance));
        // The Shape3D under a Locale is what makes the attributes live.
        new Locale(new VirtualUniverse()).addBranchGraph(root);

        // Index 1 of each enable choice means false, and index 6 of the alpha test function is
        // GREATER.
        Ui.choose(panel.depthBufferEnable, 1);
        assertFalse(attributes.getDepthBufferEnable());
        Ui.choose(panel.depthBufferWriteEnable, 1);
        assertFalse(attributes.getDepthBufferWriteEnable());
        Ui.enter(panel.alphaTestValue, "0.25");
        assertEquals(0.25f, attributes.getAlphaTestValue(), 0.0f);
        // A bad number selects the field and leaves the value
        Ui.enter(panel.alphaTestValue, "x");
        assertEquals("x", panel.alphaTestValue.getSelectedText());
        assertEquals(0.25f, attributes.getAlphaTestValue(), 0.0f);
        Ui.choose(panel.alphaTestFunction, 6);
        assertEquals(RenderingAttributes.GREATER, attributes.getAlphaTestFunction());
    }
}
