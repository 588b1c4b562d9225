/*
 * Starts an example viewer session. main opens a 500 by 500 AWT frame holding a Canvas3D, builds a
 * ViewSimpleUniverse on that canvas and adds the graph from createSceneGraph. In that graph a
 * PositionPathInterpolator writes the transform of an outer TransformGroup, and a
 * RotationInterpolator writes that of an inner one holding a ColorCube. The cube therefore spins
 * in its own frame while the outer group slides it along x. ViewerTest runs main and inspects what
 * it opens.
 */
package RentaRa;

import com.sun.j3d.utils.geometry.ColorCube;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.media.j3d.Alpha;
import javax.media.j3d.AmbientLight;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.PositionPathInterpolator;
import javax.media.j3d.RotationInterpolator;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;

/**
 * Example start of the viewer: a ViewSimpleUniverse on a Canvas3D, with a cube that a
 * PositionPathInterpolator moves and a RotationInterpolator turns, and a Light without bounds.
 */
public class ViewerExample {

    public static void main(String[] args) {
        Frame frame = new Frame("ViewSimpleUniverse");
        Canvas3D canvas = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
        frame.add("Center", canvas);
        frame.setSize(500, 500);
        frame.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent we) {
                // Closing the window ends the whole JVM, not just this frame.
                System.exit(0);
            }

        });
        frame.setVisible(true);

        ViewSimpleUniverse universe = new ViewSimpleUniverse(canvas);
        universe.getViewingPlatform().setNominalViewingTransform();
        universe.addBranchGraph(createSceneGraph());
    }

    /** Builds the example scene */
    public static BranchGroup createSceneGraph() {
        BranchGroup objRoot = new BranchGroup();
        // Interpolators run only while the view's activation region meets their scheduling bounds,
        // and a radius of 100 about the origin covers the whole example.
        BoundingSphere bounds = new BoundingSphere(new Point3d(0.0,0.0,0.0), 100.0);

        TransformGroup pathGroup = new TransformGroup();
        pathGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        objRoot.addChild(pathGroup);

        TransformGroup spinGroup = new TransformGroup();
        spinGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        spinGroup.setUserData("cube");
        spinGroup.addChild(new ColorCube(0.2));
        pathGroup.addChild(spinGroup);

        RotationInterpolator spin = new RotationInterpolator(new Alpha(-1, 4000), spinGroup);
        spin.setSchedulingBounds(bounds);
        objRoot.addChild(spin);

        // Knots at alpha 0, 0.5 and 1 sit at x = -0.5, 0.5 and -0.5, so in each 8000 ms loop the
        // cube goes right and back, passing x = 0 at alpha 0.25 and 0.75.
        PositionPathInterpolator path = new PositionPathInterpolator(new Alpha(-1, 8000),
                pathGroup, new Transform3D(), new float[] {0.0f, 0.5f, 1.0f},
                new Point3f[] {new Point3f(-0.5f, 0.0f, 0.0f), new Point3f(0.5f, 0.0f, 0.0f),
                               new Point3f(-0.5f, 0.0f, 0.0f)});
        path.setSchedulingBounds(bounds);
        objRoot.addChild(path);

        // No influencing bounds, so the SceneGraph Errors window lists it
        objRoot.addChild(new AmbientLight());

        return objRoot;
    }
}
