/*
 * Opens PickSimple once in a 500 by 500 MainFrame and judges it from screen captures of its
 * canvas. The first test checks the opening picture and the editor windows, and the second drags
 * with the mouse and checks that the white cylinder grows and then moves off centre. The static
 * frame, canvas and first capture are shared by both tests.
 */
package FenraRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.sun.j3d.utils.applet.MainFrame;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.media.j3d.Canvas3D;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class PickSimpleTest {

    static MainFrame frame;
    static Canvas3D canvas;
    /** The canvas as it first rendered, before any test drags the cylinder */
    static BufferedImage started;

    @BeforeClass
    public static void start() throws Exception {
        frame = new MainFrame(new PickSimple(), 500, 500);
        frame.toFront();
        canvas = Ui.find(frame, Canvas3D.class);
        started = Ui.capture(canvas);
        // Rendering starts some time after the frame opens, so the capture is retried every 100
        // ms, at most 100 times or about 10 seconds, until the centre pixel turns white.
        for (int i = 0; i < 100 && centre(started) != Ui.WHITE; i++) {
            Thread.sleep(100);
            started = Ui.capture(canvas);
        }
    }

    @AfterClass
    public static void stop() {
        frame.dispose();
    }

    static int centre(BufferedImage image) {
        // Masking with 0xffffff drops the alpha byte, so pixels compare with plain RGB colours.
        return image.getRGB(image.getWidth() / 2, image.getHeight() / 2) & 0xffffff;
    }

    @Test
    public void opensTheCylinderWithBothEditors() throws Exception {
        assertEquals(500, frame.getWidth());
        assertEquals(500, frame.getHeight());
        assertEquals(Ui.WHITE, centre(started));
        // The corner at (5, 5) must be black background, away from the cylinder.
        assertEquals(0, started.getRGB(5, 5) & 0xffffff);
        NodeEditorFrame transformEditor = Ui.lastFrame(NodeEditorFrame.class);
        assertTrue(transformEditor.clientPanel instanceof TransformGroupPanel);
        assertNotNull(Ui.find(transformEditor, CapabilitiesPanel.class));
        assertTrue(Ui.lastFrame(NodeComponentEditorFrame.class).clientPanel instanceof AppearancePanel);
    }

    /**
     * Drags from the centre of the canvas. Java 17 no longer reports the right and middle buttons
     * as Meta and Alt, which Java 3D's mouse behaviors read, so the modifiers are given here.
     */
    static void drag(int modifiers, int button, int dx, int dy) throws Exception {
        // Each of the 20 drag events lies (dx, dy) further from the centre than the last, so dx =
        // 4 ends 80 pixels to the right.
        int x = canvas.getWidth() / 2, y = canvas.getHeight() / 2;
        Ui.dispatch(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, modifiers, x, y, 1, false, button));
        for (int i = 1; i <= 20; i++) {
            Thread.sleep(30);
            Ui.dispatch(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, modifiers,
                                       x + i * dx, y + i * dy, 0, false, MouseEvent.NOBUTTON));
        }
        Ui.dispatch(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0, modifiers,
                                   x + 20 * dx, y + 20 * dy, 1, false, button));
        // Gives the renderer time to draw the moved cylinder before the next capture.
        Thread.sleep(1000);
    }

    @Test
    public void dragsZoomAndTranslateThePickedCylinder() throws Exception {
        int before = Ui.count(Ui.capture(canvas), Ui.WHITE);
        // The middle button with Alt, dragged 20 pixels down, zooms: the cylinder must cover over
        // 20% more white pixels and stay on the centre.
        drag(InputEvent.ALT_DOWN_MASK | InputEvent.BUTTON2_DOWN_MASK, MouseEvent.BUTTON2, 0, 1);
        BufferedImage image = Ui.capture(canvas);
        assertTrue(Ui.count(image, Ui.WHITE) > before * 1.2);
        assertEquals(Ui.WHITE, centre(image));

        // The right button with Meta, dragged 80 pixels right, translates it, leaving the centre
        // black and white 120 pixels right of centre.
        drag(InputEvent.META_DOWN_MASK | InputEvent.BUTTON3_DOWN_MASK, MouseEvent.BUTTON3, 4, 0);
        image = Ui.capture(canvas);
        assertEquals(0, centre(image));
        assertEquals(Ui.WHITE, image.getRGB(image.getWidth() / 2 + 120, image.getHeight() / 2) & 0xffffff);
    }
}
