import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/*
 Job 12: the unlocked level, the best times and scores and the options survive a restart: the game writes
 them when it ends and reads them when it starts.
 */
public class SavedProgressTest {
	@Test
	public void progressAndOptionsSurviveARestart() {
		GameHarness.startToMainMenu();
		// Nine entries, as many as are copied; the nonzero first two make the saved values plain.
		long[] best = new long[] { 65000, 420, 0, 0, 0, 0, 0, 0, 0 };
		Globals.unlockedLevel = 3;
		System.arraycopy(best, 0, Globals.bestResults, 0, 9);
		Globals.language = 2;
		Globals.firstStart = false;
		Globals.musicEnabled = false;
		Globals.vibrationEnabled = false;
		Globals.normalControls = true;
		Globals.save();

		// Every field is set opposite to what was saved, so init has to overwrite each one.
		Globals.unlockedLevel = 1;
		java.util.Arrays.fill(Globals.bestResults, 0);
		Globals.language = 1;
		Globals.firstStart = true;
		Globals.musicEnabled = true;
		Globals.vibrationEnabled = true;
		Globals.normalControls = false;
		Globals.init();
		assertEquals(3, Globals.unlockedLevel);
		assertArrayEquals(best, Globals.bestResults);
		assertEquals(2, Globals.language);
		assertFalse(Globals.firstStart);
		assertFalse(Globals.musicEnabled);
		assertFalse(Globals.vibrationEnabled);
		assertTrue(Globals.normalControls);
	}
}
