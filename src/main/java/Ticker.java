import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/*
 Plays the game's music: loops one MIDI resource. A missing or unplayable resource leaves the game silent.
 */
public final class Ticker {
	private Player player;

	public final void play(String resource) {
		// Closing the old player first keeps one tune playing at a time.
		stop();
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream(resource), "audio/midi");
			// A loop count of -1 loops until stopped.
			player.setLoopCount(-1);
			player.start();
		} catch (Exception e) {
			stop();
		}
	}

	public final void stop() {
		if (player != null) {
			try {
				player.close();
			} catch (Exception e) {
			}
			player = null;
		}
	}
}
