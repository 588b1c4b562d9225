/*
 * Runs ViewerExample once and tests the graph viewer it opens: the tree of every branch graph, the
 * error list and its link to tree rows, the Options menu, Show Bounds drawn in the 3D view, and
 * the node editor chosen for each selected row. All tests share the one viewer, canvas frame and
 * Locale, so graphs added by one test stay for the others. Helpers find tree rows by label, select
 * them and click menu items on the event thread, and read the editor's centre panel.
 */
package RentaRa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import FenraRel.CapabilitiesTextArea;
import FenraRel.PositionPathInterpolatorPanel;
import FenraRel.RotationInterpolatorPanel;
import FenraRel.Shape3DPanel;
import FenraRel.TransformGroupPanel;
import FenraRel.Ui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.Enumeration;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.media.j3d.PointSound;
import javax.media.j3d.RotationInterpolator;
import javax.media.j3d.TransformGroup;
import javax.swing.JMenuItem;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.vecmath.Vector3d;

import com.sun.j3d.utils.universe.Viewer;
import com.sun.j3d.utils.universe.ViewingPlatform;

import org.junit.BeforeClass;
import org.junit.Test;

public class ViewerTest {

    static GraphViewer viewer;
    static Frame canvasFrame;
    static Canvas3D canvas;

    @BeforeClass
    public static void start() throws Exception {
        ViewerExample.main(new String[0]);
        viewer = Ui.lastFrame(GraphViewer.class);
        for (Frame f : Frame.getFrames())
            if ("ViewSimpleUniverse".equals(f.getTitle()))
                canvasFrame = f;
        // Clear of the windows that open at the top left
        canvasFrame.setLocation(700, 500);
        canvas = Ui.find(canvasFrame, Canvas3D.class);
    }

    static DefaultMutableTreeNode row(String label) {
        // Searches the viewer's tree model depth first and returns the first row whose label
        // matches, or null, on which select then fails with a NullPointerException.
        Enumeration rows = viewer.treeRoot.depthFirstEnumeration();
        while (rows.hasMoreElements()) {
            DefaultMutableTreeNode row = (DefaultMutableTreeNode) rows.nextElement();
            if (row.toString().equals(label))
                return row;
        }
        return null;
    }

    static void select(String label) throws Exception {
        EventQueue.invokeAndWait(() -> viewer.tree.setSelectionPath(new TreePath(row(label).getPath())));
    }

    static void choose(String menuItem) throws Exception {
        // Only the first menu is searched, and an unmatched label clicks nothing.
        for (Component c : viewer.menuBar.getMenu(0).getMenuComponents())
            if (menuItem.equals(((JMenuItem) c).getText()))
                EventQueue.invokeAndWait(((JMenuItem) c)::doClick);
    }

    static Component editorPanel() {
        NodeEditor editor = Ui.lastFrame(NodeEditor.class);
        // The editor panel sits in the BorderLayout centre of the most recent displayable
        // NodeEditor.
        return ((BorderLayout) editor.getLayout()).getLayoutComponent(BorderLayout.CENTER);
    }

    /**
     * The mean x of the 3D view's white pixels, where the wireframe aids are drawn, and of its
     * coloured ones, where the cube is: {white count, white x, cube x}
     */
    static int[] whiteAndCube() throws Exception {
        // The frame is raised and given a second so that no other window covers the canvas and
        // rendering has caught up.
        canvasFrame.toFront();
        Thread.sleep(1000);
        BufferedImage image = Ui.capture(canvas);
        int white = 0, whiteX = 0, cube = 0, cubeX = 0;
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++) {
                int rgb = image.getRGB(x, y) & 0xffffff;
                if (rgb == Ui.WHITE) {
                    white++;
                    whiteX += x;
                } else if (rgb != 0) {
                    cube++;
                    cubeX += x;
                }
            }
        // Math.max keeps a mean at 0 when no pixel was counted; the sums stay within int range for
        // a canvas no bigger than its 500 by 500 frame, under 500 × 500 × 500 = 125 million.
        return new int[] {white, whiteX / Math.max(white, 1), cubeX / Math.max(cube, 1)};
    }

    @Test
    public void treeShowsEveryBranchGraph() throws Exception {
        DefaultMutableTreeNode cube = row("TransformGroup cube");
        // A ColorCube is one QuadArray of six faces with four points each, 24 in all.
        assertEquals("Shape3D -> QuadArray  :24 points", cube.getFirstChild().toString());
        assertNotNull(row("AmbientLight"));
        assertNotNull(row("RotationInterpolator"));
        assertNotNull(row("PositionPathInterpolator"));
        assertNotNull(row("ViewPlatform"));

        // A compiled group that may not be read
        BranchGroup compiled = new BranchGroup();
        compiled.addChild(new Group());
        // Clearing ALLOW_CHILDREN_READ before compile stops the viewer listing the inner group, so
        // its row shows the "No Capabilty" text instead.
        compiled.clearCapability(Group.ALLOW_CHILDREN_READ);
        compiled.compile();
        EventQueue.invokeAndWait(() -> viewer.locale.addBranchGraph(compiled));
        // The newly added graph becomes the first child of the tree root.
        DefaultMutableTreeNode unreadable = (DefaultMutableTreeNode) viewer.treeRoot.getFirstChild();
        assertEquals("No Capabilty", unreadable.getFirstChild().toString());
    }

    @Test
    public void lintListsTheLightAndPickingItSelectsItsRow() throws Exception {
        ErrorFrame errors = Ui.lastFrame(ErrorFrame.class);
        // The AmbientLight, added with no influencing bounds, is the example's only error.
        assertEquals(1, errors.errorMessages.getItemCount());
        assertEquals("Light has no Influencing Bounds", errors.errorMessages.getItem(0));
        // Choosing the message selects the light's row, and the editor shows the Sorry text rather
        // than a panel.
        Ui.choose(errors.errorMessages, 0);
        TreeNode selected = (TreeNode) ((DefaultMutableTreeNode)
                viewer.tree.getSelectionPath().getLastPathComponent()).getUserObject();
        assertTrue(selected.getNode() instanceof AmbientLight);
        assertTrue(Ui.find((Container) editorPanel(), TextArea.class).getText()
                .startsWith("Sorry, no editor available for class "));

        // Closing the error window hides it and leaves the viewer open.
        Ui.dispatch(new WindowEvent(errors, WindowEvent.WINDOW_CLOSING));
        assertFalse(errors.isVisible());
        assertTrue(viewer.isVisible());
    }

    @Test
    public void optionsExpandRebuildAndShowBounds() throws Exception {
        EventQueue.invokeAndWait(() -> {
            // Collapses every row but row 0, so Expand has work to do on each non-leaf row.
            for (int i = viewer.tree.getRowCount() - 1; i > 0; i--)
                viewer.tree.collapseRow(i);
        });
        choose("Expand...");
        Enumeration rows = viewer.treeRoot.depthFirstEnumeration();
        while (rows.hasMoreElements()) {
            DefaultMutableTreeNode row = (DefaultMutableTreeNode) rows.nextElement();
            if (!row.isLeaf())
                assertTrue(row.toString(), viewer.tree.isExpanded(new TreePath(row.getPath())));
        }

        ErrorFrame before = Ui.lastFrame(ErrorFrame.class);
        choose("Rebuild...");
        ErrorFrame errors = Ui.lastFrame(ErrorFrame.class);
        // Rebuild disposes the old error window and opens a new one that still lists the single
        // light error, linked to a row under the rebuilt tree.
        assertFalse(before.isDisplayable());
        assertEquals(1, errors.errorMessages.getItemCount());
        Ui.choose(errors.errorMessages, 0);
        DefaultMutableTreeNode selected = (DefaultMutableTreeNode)
                viewer.tree.getSelectionPath().getLastPathComponent();
        assertTrue(viewer.treeRoot.isNodeDescendant(selected));

        select("TransformGroup cube");
        // No white pixels yet, because the wireframe outline is the only white drawn in this view.
        assertEquals(0, whiteAndCube()[0]);
        choose("Show Bounds");
        // The outline is drawn around the moving cube
        int[] shown = whiteAndCube();
        assertTrue(shown[0] > 500);
        // The outline's mean x must lie within 15 pixels of the cube's, however far the path has
        // moved the cube.
        assertEquals(shown[2], shown[1], 15);
    }

    @Test
    public void editorPanelIsFoundByClassName() throws Exception {
        select("TransformGroup cube");
        assertTrue(editorPanel() instanceof TransformGroupPanel);
        assertNotNull(Ui.button(Ui.lastFrame(NodeEditor.class), "Reset"));
        // Each selection swaps the centre panel for the one that matches the selected node's
        // class.
        select("Shape3D -> QuadArray  :24 points");
        assertTrue(editorPanel() instanceof Shape3DPanel);
        select("RotationInterpolator");
        RotationInterpolatorPanel rotation = (RotationInterpolatorPanel) editorPanel();
        // "X Axis" turns the axis of rotation, the Y axis of the axis transform, onto X
        Ui.choose(Ui.find(rotation, Choice.class, c -> "X Axis".equals(c.getItem(0))), 0);
        Ui.click(Ui.button(Ui.lastFrame(NodeEditor.class), "Apply"));
        // Transforming the Y axis through the axis transform must give a unit vector along plus or
        // minus X, so its x has size 1.
        Vector3d axis = new Vector3d(0, 1, 0);
        ((RotationInterpolator) ((TreeNode) row("RotationInterpolator").getUserObject()).getNode())
                .getTransformAxis().transform(axis);
        assertEquals(1, Math.abs(axis.x), 1e-6);
        select("PositionPathInterpolator");
        assertTrue(editorPanel() instanceof PositionPathInterpolatorPanel);
        // Reattached once the editor is open
        assertTrue(((TreeNode) row("PositionPathInterpolator").getUserObject()).getNode().isLive());
        // A Sound has a float field, NO_FILTER, beside its ALLOW ints
        PointSound sound = new PointSound();
        sound.setSchedulingBounds(new BoundingSphere());
        BranchGroup soundGraph = new BranchGroup();
        soundGraph.addChild(sound);
        // Added on the event thread like the other graphs, so the PointSound row exists by the
        // time select runs.
        EventQueue.invokeAndWait(() -> viewer.locale.addBranchGraph(soundGraph));
        select("PointSound");
        assertTrue(Ui.find((Container) editorPanel(), TextArea.class).getText()
                .startsWith("Sorry, no editor available for class "));
        select("ViewPlatform");
        NodeEditor editor = Ui.lastFrame(NodeEditor.class);
        // A ViewPlatform gets this exact text naming class Node.
        assertEquals("Sorry, no editor available for class Node",
                     Ui.find((Container) editorPanel(), TextArea.class).getText());
        Button ok = Ui.button(editor, "OK");
        Ui.click(ok);
        assertFalse(editor.isVisible());

        // Reset lists the bits the node has now
        TransformGroup group = new TransformGroup();
        // The text area is built before the bit is set, so only resetChanges can make it list
        // ALLOW_TRANSFORM_WRITE.
        CapabilitiesTextArea area = new CapabilitiesTextArea(group);
        group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        area.resetChanges(group);
        assertTrue(area.getText().contains("ALLOW_TRANSFORM_WRITE"));
    }

    @Test
    public void singleNodeFormEditsWithoutALocale() throws Exception {
        BranchGroup root = new BranchGroup();
        root.addChild(new TransformGroup());
        // A GraphViewer given a bare BranchGroup has no Locale; its tree root's first child holds
        // the graph, whose child 0 is the TransformGroup row.
        GraphViewer single = new GraphViewer(root);
        DefaultMutableTreeNode row = (DefaultMutableTreeNode) single.treeRoot.getFirstChild().getChildAt(0);
        EventQueue.invokeAndWait(() -> single.tree.setSelectionPath(new TreePath(row.getPath())));
        assertTrue(editorPanel() instanceof TransformGroupPanel);
        // Rebuild and Show Bounds have no Locale to work on
        for (Component c : single.menuBar.getMenu(0).getMenuComponents())
            EventQueue.invokeAndWait(((JMenuItem) c)::doClick);
        // Disposed frames are not displayable, so lastFrame in other tests skips these.
        Ui.lastFrame(NodeEditor.class).dispose();
        single.dispose();
    }

    @Test
    public void givenPlatformAndViewerAreJoined() throws Exception {
        ViewingPlatform platform = new ViewingPlatform();
        // The viewer's View must end up attached to the given platform's ViewPlatform.
        ViewSimpleUniverse universe = new ViewSimpleUniverse(platform, new Viewer(new Canvas3D(null)));
        assertSame(platform.getViewPlatform(), universe.getViewer().getView().getViewPlatform());
    }
}
