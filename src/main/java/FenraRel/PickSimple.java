/*
 * Runs a Java 3D demo: a cylinder under objSpinZ and flipGroup that the user can rotate, zoom and
 * move by picking it with the mouse, lit by two directional lights. The constructor builds the
 * scene against a Canvas3D, creates a SimpleUniverse on that canvas, steps the view back and
 * attaches the compiled branch. main shows it in a 500 by 500 MainFrame.
 */
package FenraRel;

import com.sun.j3d.utils.applet.MainFrame;
import com.sun.j3d.utils.behaviors.picking.PickObject;
import com.sun.j3d.utils.behaviors.picking.PickRotateBehavior;
import com.sun.j3d.utils.behaviors.picking.PickTranslateBehavior;
import com.sun.j3d.utils.behaviors.picking.PickZoomBehavior;
import com.sun.j3d.utils.geometry.Cylinder;
import com.sun.j3d.utils.universe.SimpleUniverse;

import java.applet.Applet;
import java.awt.BorderLayout;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

public class PickSimple extends Applet {

  public PickSimple() {
    setLayout(new BorderLayout());
    Canvas3D c = new Canvas3D(null);
    add("Center", c);

    // Create a simple scene and attach it to the virtual universe
    BranchGroup scene = createSceneGraph(c);
    SimpleUniverse u = new SimpleUniverse(c);

    // This moves the ViewPlatform back a bit so the
    // objects in the scene can be viewed.
    u.getViewingPlatform().setNominalViewingTransform();

    u.addBranchGraph(scene);
  }

  public BranchGroup createSceneGraph(Canvas3D canvas) {
    // Create the root of the branch graph
    BranchGroup objRoot = new BranchGroup();

    BranchGroup spinGroup = new BranchGroup();
    objRoot.addChild(spinGroup);

    EditTransformGroup objSpinZ = new EditTransformGroup(spinGroup);
    Transform3D trans = new Transform3D();
    // Scale 0.4 shrinks the radius-1, height-2 cylinder to radius 0.4 and height 0.8.
    trans.setScale(0.4);
    objSpinZ.setTransform(trans);

	objRoot.addChild(objSpinZ);

    TransformGroup flipGroup = new TransformGroup();
    // Pick behaviors read and write the transform of the picked group, and ENABLE_PICK_REPORTING
    // lets picking report this group; these bits must be set before compile.
    flipGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    flipGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    flipGroup.setCapability(TransformGroup.ENABLE_PICK_REPORTING);
    objSpinZ.addChild(flipGroup);

    // Create the appearance node
    EditAppearance ap = new EditAppearance();

    Cylinder cyl = new Cylinder(1.0f, 2.0f, ap);
    flipGroup.addChild(cyl);

    // create bounds...
	BoundingSphere bounds = new BoundingSphere( new Point3d(0,0,0), 100d);

    // What scene are to pick from...
    PickRotateBehavior behavior1 = new PickRotateBehavior(objRoot, canvas, bounds, PickObject.USE_GEOMETRY);
    objRoot.addChild(behavior1);

    PickZoomBehavior behavior2 = new PickZoomBehavior(objRoot, canvas, bounds, PickObject.USE_GEOMETRY);
    objRoot.addChild(behavior2);

    PickTranslateBehavior behavior3 = new PickTranslateBehavior(objRoot, canvas, bounds, PickObject.USE_GEOMETRY);
    objRoot.addChild(behavior3);


    // Set up the directional lights
    Color3f light1Color = new Color3f(0.7f, 0.0f, 0.7f);
    Color3f light2Color = new Color3f(0.7f, 0.7f, 0.0f);
    Vector3f light1Direction  = new Vector3f(-1.0f, -1.0f, -1.0f);
    Vector3f light2Direction  = new Vector3f(0.0f, 0.0f, -1.0f);

    DirectionalLight light1
        = new DirectionalLight(light1Color, light1Direction);
    DirectionalLight light2
	    = new DirectionalLight(light2Color, light2Direction);
    light1.setInfluencingBounds(bounds);
    light2.setInfluencingBounds(bounds);
    objRoot.addChild(light1);
    objRoot.addChild(light2);

    // Compiling lets Java 3D optimize the branch; afterwards only attributes whose capabilities
    // are set can change.
    objRoot.compile();

    return objRoot;
  }

  public static void main(String[] args) {
    new MainFrame(new PickSimple(), 500, 500);
  }
}
