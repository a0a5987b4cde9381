/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.Transformable, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {
	private Transform transform = new Transform();

	public void setTransform(Transform t) {
		if (t == null) {
			transform.setIdentity();
		} else {
			transform.set(t.matrix);
		}
	}

	/**
	 * Matrix only; M3G adds translation, rotation, scale.
	 */
	public void getCompositeTransform(Transform out) {
		out.set(transform.matrix);
	}
}
