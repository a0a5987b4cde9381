/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.Object3D, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

import java.util.Vector;

public abstract class Object3D {
	private int userID;
	private Vector animationTracks = new Vector();

	public int getUserID() {
		return userID;
	}

	public int getAnimationTrackCount() {
		return animationTracks.size();
	}

	public AnimationTrack getAnimationTrack(int index) {
		return (AnimationTrack) animationTracks.elementAt(index);
	}

	public void animate(int time) {
	}
}
