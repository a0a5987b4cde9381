/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.PolygonMode, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public class PolygonMode extends Object3D {
	public static final int CULL_BACK = 160;
	public static final int CULL_NONE = 162;
	public static final int SHADE_FLAT = 164;

	/**
	 * 0 here; M3G starts CULL_BACK, SHADE_SMOOTH.
	 */
	private int culling;
	private int shading;
	private boolean perspectiveCorrection;

	public void setCulling(int mode) {
		culling = mode;
	}

	public void setShading(int mode) {
		shading = mode;
	}

	public void setPerspectiveCorrectionEnable(boolean enable) {
		perspectiveCorrection = enable;
	}
}
