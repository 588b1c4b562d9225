/*
 * Holds one transform step as a type code plus an untyped value, and turns it into a readable
 * label. The value's class must match the code: a Float for rotations and uniform scale, a
 * Vector3f for translation and non-uniform scale.
 */
package FenraRel;

import java.io.Serializable;

import javax.vecmath.Vector3f;

/*
 * TransObj storage class for a single transform step (rotation, translation or scale).
 */
class TransObj implements Serializable {
  static final int ROT_X = 0;
  static final int ROT_Y = 1;
  static final int ROT_Z = 2;
  static final int TRANSLATE = 3;
  static final int SCALE = 4;
  static final int NONUNISCALE = 5;

  int type;
  Object value;

  public TransObj(int type,Object value) {
    this.type = type;
    this.value= value;
  }

  /**
   * Casts without checking, so calling this on a vector-valued step throws ClassCastException.
   */
  public float getFloat(){
    return ((Float)this.value).floatValue();
  }
  public String getFloatString(){
    return ((Float)this.value).toString();
  }

  public String getPointXString(){
    return Float.toString(((Vector3f)this.value).x);
  }
  public String getPointYString(){
    return Float.toString(((Vector3f)this.value).y);
  }
  public String getPointZString(){
    return Float.toString(((Vector3f)this.value).z);
  }

  /**
   * Returns the stored vector itself, so caller edits change this step.
   */
  public Vector3f getVector(){
    return (Vector3f)this.value;
  }

  /**
   * For example, TRANSLATE with (1,2,3) yields "Translate 1.0, 2.0, 3.0".
   */
  public String toString(){
    switch (this.type){
      case ROT_X:
	return "Rotate X "+this.getFloatString();
      case ROT_Y:
	return "Rotate Y "+this.getFloatString();
      case ROT_Z:
	return "Rotate Z "+this.getFloatString();
      case TRANSLATE:
	return "Translate "+this.getPointXString()+", "+
			  this.getPointYString()+", "+this.getPointZString();
      case SCALE:
	return "Scale "+this.getFloatString();

      case NONUNISCALE:
	return "Non-uniform Scale "+this.getPointXString()+", "+
			  this.getPointYString()+", "+this.getPointZString();

      // Codes outside 0–5 give this label instead of throwing.
      default:
	return "Illegal TransObj";
    }


  }


}
