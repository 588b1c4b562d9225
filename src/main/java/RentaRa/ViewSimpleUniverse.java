package RentaRa;

import com.sun.j3d.utils.universe.Viewer;
import com.sun.j3d.utils.universe.ViewingPlatform;

import java.net.URL;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.HiResCoord;
import javax.media.j3d.Locale;
import javax.media.j3d.VirtualUniverse;

/**
 * Universe whose single ViewerLocale lets the viewer detach and reattach branch graphs while
 * inspecting them.
 */
public class ViewSimpleUniverse extends VirtualUniverse {

    /** The locale to which all objects are attached */
    private ViewerLocale locale;

    /** The viewer created to view the universe */
    private Viewer viewer;

    /** The viewing platform created */
    private ViewingPlatform viewingPlatform;

    /** Construct a universe with a default viewing platform size,
     * default Viewer size and and URL = null
     */
    public ViewSimpleUniverse() {

        // A null HiResCoord gives a Locale at the default origin. The platform has 1 transform,
        // with no canvas and no URL.
        this(null, 1, null, null);

    }

    /** Construct a view for the specified ViewingPlatform and Viewer */
    public ViewSimpleUniverse(ViewingPlatform viewingPlatform,
                          Viewer viewer) {

    locale = new ViewerLocale(this);
    this.viewer = viewer;
    this.viewingPlatform = viewingPlatform;
    viewer.setViewingPlatform(viewingPlatform);
    // The Locale receives the View before the viewing platform is attached to it.
    locale.setView(viewer.getView());
    locale.addBranchGraph(viewingPlatform);

    }

    /** Construct a view with the specified Canvas3d, a default viewing
    * platform size and URL=null
    */
   public ViewSimpleUniverse(Canvas3D c) {

     this(null, 1, c, null);

   }

   /** Construct a view for the specified
    * number of screens and canvases, with the specified URL, high-resolution
    * coordinates, and transforms.
    * NOTE : doesn't allow for multiple screens/canvases at this time.
    * Currently one screen/canvas is assumed.
    */
   public ViewSimpleUniverse(HiResCoord hiResCoord,
            int numTransforms,
            Canvas3D canvas, URL url) {

     // A null coordinate selects the ViewerLocale constructor without a HiResCoord.
     if (hiResCoord == null) {
        locale = new ViewerLocale(this);
     } else {
        locale = new ViewerLocale(this,hiResCoord);
     }
     viewingPlatform = new ViewingPlatform(numTransforms);
     viewer = new Viewer(canvas, url);
     // The viewer is joined to the platform before the platform is added to the Locale.
     viewer.setViewingPlatform(viewingPlatform);
     /** set the view in the Locale class  */
     locale.setView(viewer.getView());

    locale.addBranchGraph(viewingPlatform);

   }

    /** Adds a branch graph to the universe */
    public void addBranchGraph(BranchGroup branchGraph) {

        locale.addBranchGraph(branchGraph);

    }

    /** Returns the current Canvas3D for this view.
     * Assumes 1 screen, 1 canvas
     */
    public Canvas3D getCanvas() {

        // With only one canvas assumed, index 0 is the only meaningful value.
        return getCanvas(0);

    }

    /** Returns the current Canvas3D for this view; the index is ignored */
    public Canvas3D getCanvas(int i) {

        return viewer.getCanvases();

    }

    /** Return the universe's locale */
    public Locale getLocale() {

        // The ViewerLocale is returned through the plain Locale type.
        return locale;

    }

    /** Returns the Viewer */
    public Viewer getViewer() {

        return viewer;

    }

    /** Returns the universe's ViewingPlatform */
    public ViewingPlatform getViewingPlatform() {

        return viewingPlatform;

    }

}
