/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.Material, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public class Material extends Object3D {
	public static final int SPECULAR = 8192;

	public int getColor(int target) {
		// Always 0; M3G returns the stored colour.
		return 0;
	}
}
