/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.Image2D, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public class Image2D extends Object3D {
	public static final int RGBA = 100;

	private int format;
	private Object image;

	/**
	 * Null is kept; M3G throws.
	 */
	public Image2D(int format, Object image) {
		this.format = format;
		this.image = image;
	}
}
