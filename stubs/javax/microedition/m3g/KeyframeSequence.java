/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.KeyframeSequence, written for Cloud Commander.
 * It draws nothing: it only keeps the state the game sets and reads back.
 */
package javax.microedition.m3g;

public class KeyframeSequence extends Object3D {
	private int duration;

	public int getDuration() {
		return duration;
	}
}
