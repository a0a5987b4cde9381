/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.TriangleStripArray, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public class TriangleStripArray extends Object3D {
	private int[] indices;
	private int[] stripLengths;

	/**
	 * Unchecked; M3G rejects bad strip lengths.
	 */
	public TriangleStripArray(int[] indices, int[] stripLengths) {
		this.indices = indices;
		this.stripLengths = stripLengths;
	}
}
