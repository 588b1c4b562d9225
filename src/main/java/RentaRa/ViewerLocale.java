package RentaRa;

import java.util.ArrayList;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.HiResCoord;
import javax.media.j3d.Locale;
import javax.media.j3d.Node;
import javax.media.j3d.View;
import javax.media.j3d.VirtualUniverse;

/**
 * This class is a Locale that allows the rendering of scene graphs and their
 * visual substructure.
 */
public class ViewerLocale extends Locale {

    GraphViewer viewFrame;
    BranchGroup editorBG = new BranchGroup();
    ArrayList detachBG = new ArrayList();
    int nextBranchGraph = 0;

    /** 
     * Creates a new viewerlocale, and opens the graph viewer window.
     */
    public ViewerLocale(VirtualUniverse universe) {
        super(universe);
        createWindow();
    }

    /**
     * Creates a new viewer locale from a virtual universe and a high
     * resolution coordinate.
     */
    public ViewerLocale(VirtualUniverse universe, HiResCoord position) {
        super(universe, position);
        createWindow();
    }

    /**
     * Creates a new viewer locale from a virtual universe and three integer
     * arrays for a locale.
     */
    public ViewerLocale(VirtualUniverse universe, int[] x, int[] y, int[] z) {
        super(universe, x, y, z);
        createWindow();
    }

    /**
     * Add a branch group to this locale.
     */
    public void addBranchGraph(BranchGroup branch) {

        // Each added graph sits under two wrappers: a live root that stays attached to the locale
        // and a detachable container beneath it. Detaching the container leaves the root in place,
        // so it can be reattached later.
        BranchGroup dummy = new BranchGroup();
        dummy.setCapability(Group.ALLOW_CHILDREN_WRITE);
        dummy.setCapability(Group.ALLOW_CHILDREN_EXTEND);

        BranchGroup container = new BranchGroup();
        container.setCapability(BranchGroup.ALLOW_DETACH);
        // The container keeps a reference to its parent root, so reattachSubgraph can find where
        // to add it back.
        container.setUserData(dummy);
        dummy.addChild(container);
        // nextBranchGraph is always equal to detachBG.size() here, so this call appends to the end
        // of the list.
        detachBG.add(nextBranchGraph, container);
        container.addChild(branch);

        viewFrame.newBranchGraph(branch, container);
        // The graph viewer is told about the new graph before the root goes live; after that, only
        // capabilities set beforehand, such as ALLOW_DETACH, still apply.
        super.addBranchGraph(dummy);
        nextBranchGraph++;
    }

    private void createWindow() {
        editorBG = new BranchGroup();
        editorBG.setCapability(Group.ALLOW_CHILDREN_EXTEND);
        editorBG.setCapability(Group.ALLOW_CHILDREN_WRITE);
        super.addBranchGraph(editorBG);

        viewFrame = new GraphViewer(this, editorBG);

        // the show method is deprecated!
        viewFrame.show();
    }

    /**
     * Detach a subgraph that is attached to this locale.
     */
    public void dettachSubgraph(BranchGroup branch) {

        boolean error = true;

        for (int i = 0; i < detachBG.size(); i++) {
            // Matching uses reference identity with the container, not the user's branch. Passing
            // the original branch graph throws an exception.
            if (detachBG.get(i) == branch) {
                ((BranchGroup) detachBG.get(i)).detach();
                error = false;
            }
        }
        if (error) {
            throw new
                RuntimeException("Unable to detach graph");
        }
    }

    /**
     * Get an arraylist of branch graphs that are elements of this
     * viewer locale object.
     */
    public ArrayList getViewerBranchGraphs() {
        // This returns the internal list rather than a copy, so changes by the caller also change
        // this locale.
        return detachBG;
    }

    /**
     * Attach a subgraph that has been detached to this locale.
     */
    public void reattachSubgraph(BranchGroup branch) {

        boolean error = true;

        for (int i = 0; i < detachBG.size(); i++) {
            // The container is added back under its root, and the root must still have
            // ALLOW_CHILDREN_EXTEND set for that to work.
            if (detachBG.get(i) == branch) {
                ((BranchGroup) ((Node) detachBG.get(i)).getUserData()).addChild(
                        (BranchGroup) detachBG.get(i));
                error = false;
            }
        }
        if (error) {
            throw new
                RuntimeException("Unable to reattach graph");
        }
    }

    /**
     * Set the view object for the viewer.
     */
    public void setView(View view) {
        viewFrame.setView(view);
    }
}
