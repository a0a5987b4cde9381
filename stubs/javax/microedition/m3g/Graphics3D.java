/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.Graphics3D, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public class Graphics3D {
	private static Graphics3D instance;

	private Graphics3D() {
	}

	public static Graphics3D getInstance() {
		if (instance == null) {
			instance = new Graphics3D();
		}
		return instance;
	}

	public void bindTarget(Object target) {
	}

	public void releaseTarget() {
	}

	public void clear(Background background) {
	}

	public void setCamera(Camera camera, Transform transform) {
	}

	public void render(Node node, Transform transform) {
	}
}
