/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.KeyframeSequence, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public class KeyframeSequence extends Object3D {
	private int duration;

	public int getDuration() {
		return duration;
	}
}
