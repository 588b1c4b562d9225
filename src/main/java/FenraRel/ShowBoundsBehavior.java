package FenraRel;

import com.sun.j3d.utils.geometry.Box;
import com.sun.j3d.utils.geometry.Sphere;

import java.util.Enumeration;

import javax.media.j3d.Appearance;
import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupOnElapsedFrames;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Draws the bounds of one node as a wireframe sphere or box under the editor tree, in virtual
 * world coordinates, and moves the outline with the node's bounds every frame.
 */
public class ShowBoundsBehavior extends Behavior {

	private BranchGroup editorTree;
	/**
	 * A Behavior's wakeup condition is used up by each call to processStimulus, so this
	 * every-frame condition is armed again at its end.
	 */
	private WakeupOnElapsedFrames everyFrame = new WakeupOnElapsedFrames(0);

	/**
	 * The node to outline, set by showBounds. The outline itself is only built and changed here in
	 * processStimulus: outlined is the node it was built for, and outlineTG places and sizes its
	 * unit sphere or box.
	 */
	private volatile Node node;
	private Node outlined;
	private BranchGroup outlineBG;
	private TransformGroup outlineTG;

	public ShowBoundsBehavior(BranchGroup editorTree) {
		this.editorTree = editorTree;
	}

	public void initialize() {
		wakeupOn(everyFrame);
	}

	public void processStimulus(Enumeration criteria) {
		// The volatile field is read once, so a showBounds call from another thread cannot swap
		// the node between the checks and the use below.
		Node node = this.node;
		// The node is not live while the viewer has its subgraph detached.
		if (node != null && node.isLive()) {
			// A node without bounds gets no outline
			Bounds bounds = node.getBounds();

			if (node != outlined) {
				if (outlineBG != null) {
					outlineBG.detach();
					outlineBG = null;
				}
				if (bounds != null) {
					Appearance wireframe = new Appearance();
					PolygonAttributes polygonAttributes = new PolygonAttributes();
					polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_LINE);
					polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
					wireframe.setPolygonAttributes(polygonAttributes);

					outlineBG = new BranchGroup();
					// ALLOW_DETACH lets the old outline be removed when another node is shown.
					outlineBG.setCapability(BranchGroup.ALLOW_DETACH);
					outlineTG = new TransformGroup();
					// The transform is written every frame while the outline is live, which needs
					// ALLOW_TRANSFORM_WRITE.
					outlineTG.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
					if (bounds instanceof BoundingSphere) {
						outlineTG.addChild(new Sphere(1.0f, wireframe));
					} else {
						outlineTG.addChild(new Box(1.0f, 1.0f, 1.0f, wireframe));
					}
					outlineBG.addChild(outlineTG);
					editorTree.addChild(outlineBG);
				}
				// This is set even when the node has no bounds, so such a node is not retried
				// every frame. It stays without an outline until another node is shown.
				outlined = node;
			}

			if (outlineBG != null) {
				// transform changes the bounds in place, so a copy is moved into world
				// coordinates.
				bounds = (Bounds)bounds.clone();
				Transform3D localToVworld = new Transform3D();
				node.getLocalToVworld(localToVworld);
				bounds.transform(localToVworld);

				Transform3D t = new Transform3D();
				Point3d center = new Point3d();
				if (bounds instanceof BoundingSphere) {
					((BoundingSphere)bounds).getCenter(center);
					// The unit sphere has radius 1, so the scale is the radius itself.
					t.setScale(((BoundingSphere)bounds).getRadius());
				} else {
					// The unit box spans -1 to 1, so it is scaled by half the box's size.
					BoundingBox box = new BoundingBox(bounds);
					Point3d upper = new Point3d();
					// center holds the lower corner until the interpolation below. For example,
					// lower (-1, 0, 2) and upper (3, 2, 2) give scale (2, 1, 0) and center (1, 1,
					// 2).
					box.getLower(center);
					box.getUpper(upper);
					t.setScale(new Vector3d((upper.x - center.x) / 2.0,
											(upper.y - center.y) / 2.0,
											(upper.z - center.z) / 2.0));
					center.interpolate(upper, 0.5);
				}
				t.setTranslation(new Vector3d(center));
				outlineTG.setTransform(t);
			}
		}
		wakeupOn(everyFrame);
	}

	/**
	 * Moves the outline to this node from the next frame on. The node must not be live, so that
	 * the capabilities processStimulus needs can still be set.
	 */
	public void showBounds(Node node) {
		node.setCapability(Node.ALLOW_BOUNDS_READ);
		node.setCapability(Node.ALLOW_LOCAL_TO_VWORLD_READ);
		this.node = node;
	}
}
