/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.Loader, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public class Loader {
	private Loader() {
	}

	public static Object3D[] load(byte[] data, int offset) {
		return new Object3D[] { new Group() };
	}
}
