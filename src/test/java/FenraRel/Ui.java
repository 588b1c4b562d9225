package FenraRel;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.image.BufferedImage;
import java.util.function.Predicate;

/**
 * Test helper: drives AWT controls the way a click or a key would, and reads pixels off the
 * screen.
 */
public class Ui {

    /** The colour of the wireframe aids and of PickSimple's unlit cylinder */
    public static final int WHITE = 0xffffff;

    /** Runs the event on the event thread, as a user's action would be. */
    public static void dispatch(AWTEvent event) throws Exception {
        // invokeAndWait blocks until the event is handled, so assertions that follow see its
        // effect. It must not be called from the event thread, where it throws.
        EventQueue.invokeAndWait(() -> ((Component) event.getSource()).dispatchEvent(event));
    }

    public static void click(Button button) throws Exception {
        dispatch(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel()));
    }

    public static void choose(Choice choice, int index) throws Exception {
        // select fires no ItemEvent, so one is dispatched. For a Choice, the item is the chosen
        // string.
        choice.select(index);
        dispatch(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, choice.getItem(index),
                               ItemEvent.SELECTED));
    }

    public static void choose(java.awt.List list, int index) throws Exception {
        list.select(index);
        // For a List, the event's item is the index.
        dispatch(new ItemEvent(list, ItemEvent.ITEM_STATE_CHANGED, index, ItemEvent.SELECTED));
    }

    /** Types the text and presses Enter. */
    public static void enter(TextField field, String text) throws Exception {
        field.setText(text);
        // setText fires no action, so this ActionEvent stands in for the Enter key.
        dispatch(new ActionEvent(field, ActionEvent.ACTION_PERFORMED, text));
    }

    public static Button button(Container container, String label) {
        return find(container, Button.class, b -> label.equals(b.getLabel()));
    }

    public static <T> T find(Container container, Class<T> type) {
        return find(container, type, c -> true);
    }

    /** The first component of the type that passes the test, depth first */
    public static <T> T find(Container container, Class<T> type, Predicate<T> test) {
        for (Component c : container.getComponents()) {
            // A component is tested before its children, so a matching container wins over matches
            // inside it. Null comes back when nothing matches.
            if (type.isInstance(c) && test.test(type.cast(c)))
                return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** The most recently opened frame of the type. */
    public static <T> T lastFrame(Class<T> type) {
        T last = null;
        for (Frame f : Frame.getFrames())
            if (type.isInstance(f) && f.isDisplayable())
                last = type.cast(f);
        return last;
    }

    public static BufferedImage capture(Component c) throws Exception {
        // This reads the screen, so the component must be showing and uncovered.
        return new Robot().createScreenCapture(new Rectangle(c.getLocationOnScreen(), c.getSize()));
    }

    /** Number of pixels of the image that are exactly the colour */
    public static int count(BufferedImage image, int rgb) {
        int n = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if ((image.getRGB(x, y) & 0xffffff) == rgb)
                    n++;
        return n;
    }
}
