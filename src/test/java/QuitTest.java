import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/*
 Job 5: exit asks first; no returns to the main menu, yes saves the settings and progress and ends the MIDlet.
 The back key on the main menu asks the same question.
 */
public class QuitTest {
	@Test
	public void exitAsksThenSavesAndEnds() {
		GameHarness.startPastLanguageMenu();

		// On the main menu the left soft key asks the quit question (queue 10); 0 answers no.
		GameHarness.press(GameHarness.LEFT_SOFT);
		GameHarness.waitForMenu(10, 2000);
		GameHarness.choose(0);
		GameHarness.waitForMenu(0, 2000);

		final CCMIDlet midlet = (CCMIDlet) org.microemu.MIDletBridge.getCurrentMIDlet();
		// A marked best result, to show that yes saved the progress.
		Globals.bestResults[0] = 61000;
		GameHarness.choose(4);
		GameHarness.waitForMenu(10, 2000);
		GameHarness.choose(1);
		GameHarness.waitFor("the MIDlet to end", new GameHarness.Condition() {
			public boolean holds() {
				return ((Boolean) GameHarness.get(midlet, CCMIDlet.class, "destroyed")).booleanValue();
			}
		}, 3000);

		// Scramble the fields; init must bring back 61000 and language 1.
		Globals.bestResults[0] = 0;
		Globals.language = 4;
		Globals.init();
		assertEquals(61000, Globals.bestResults[0]);
		assertEquals(1, Globals.language);
		assertTrue(Globals.musicEnabled);
	}
}
