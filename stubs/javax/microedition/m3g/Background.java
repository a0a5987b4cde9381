/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.Background, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public class Background extends Object3D {
	private boolean colorClear = true;
	private boolean depthClear = true;

	public void setColorClearEnable(boolean enable) {
		colorClear = enable;
	}

	public void setDepthClearEnable(boolean enable) {
		depthClear = enable;
	}
}
