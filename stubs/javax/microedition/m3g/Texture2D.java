/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.Texture2D, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public class Texture2D extends Transformable {
	public static final int FUNC_REPLACE = 228;
	public static final int WRAP_REPEAT = 241;

	private Image2D image;
	private int blending;
	private int wrappingS;
	private int wrappingT;

	/**
	 * Null is kept; M3G throws.
	 */
	public Texture2D(Image2D image) {
		this.image = image;
	}

	public Image2D getImage() {
		return image;
	}

	public void setBlending(int func) {
		blending = func;
	}

	public void setWrapping(int wrapS, int wrapT) {
		wrappingS = wrapS;
		wrappingT = wrapT;
	}
}
