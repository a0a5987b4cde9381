/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.CompositingMode, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public class CompositingMode extends Object3D {
	public static final int ALPHA = 64;
	public static final int ALPHA_ADD = 65;
	public static final int REPLACE = 68;

	/**
	 * Starts at 0 here; M3G's default is REPLACE.
	 */
	private int blending;
	private boolean depthTest = true;
	private boolean depthWrite = true;

	public void setBlending(int mode) {
		blending = mode;
	}

	public void setDepthTestEnable(boolean enable) {
		depthTest = enable;
	}

	public void setDepthWriteEnable(boolean enable) {
		depthWrite = enable;
	}
}
