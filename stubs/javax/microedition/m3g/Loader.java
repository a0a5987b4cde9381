/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.Loader, written for Cloud Commander.
 * It draws nothing: it only keeps the state the game sets and reads back.
 */
package javax.microedition.m3g;

public class Loader {
	private Loader() {
	}

	public static Object3D[] load(byte[] data, int offset) {
		return new Object3D[] { new Group() };
	}
}
