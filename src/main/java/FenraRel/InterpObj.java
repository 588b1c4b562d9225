/*
 * Pairs a float knot with a Point3f and formats them as text. The point is kept by reference, so
 * getPoint() returns the same object, while getPoint(Vector3f) copies its coordinates out.
 */
package FenraRel;

import java.io.Serializable;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

class InterpObj	
	implements Serializable {

	float knot;
	Point3f point;

	public InterpObj(float k, Point3f p) {
		knot = k;
		point = p;
	}

	public float getKnot() {
		return knot;
	}

	public String getKnotString() {
		return Float.toString(knot);
	}

	public Point3f getPoint() {
		return point;
	}

	public void getPoint(Vector3f v) {
		v.x = point.x;
		v.y = point.y;
		v.z = point.z;
	}

	public String getPointXString() {
		return Float.toString(point.x);
	}

	public String getPointYString() {
		return Float.toString(point.y);
	}

	public String getPointZString() {
		return Float.toString(point.z);
	}

	/**
	 * Knot 0.5 with point (1, 2, 3) gives "0.5 - 1.0, 2.0, 3.0".
	 */
	public String toString() {
	 	return getKnotString()+
							" - " +
					 		getPointXString()+
							", " +
					 		getPointYString()+
							", " +
					 		getPointZString();
	}
}
