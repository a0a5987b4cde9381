/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.Camera, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public class Camera extends Node {
	private float fovy;
	private float aspectRatio;
	private float near;
	private float far;

	public void setPerspective(float fovy, float aspectRatio, float near, float far) {
		this.fovy = fovy;
		this.aspectRatio = aspectRatio;
		this.near = near;
		this.far = far;
	}
}
