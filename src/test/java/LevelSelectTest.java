import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/*
 Job 6: nine missions, those above the unlocked level grey and passed over by the highlight; each shows its
 best time (odd levels) or best score (even levels); choosing one opens its briefing.
 */
public class LevelSelectTest {
	@Test
	public void lockedMissionsAreSkippedAndTheChosenOneIsBriefed() {
		GameHarness.startPastLanguageMenu();
		// Set before the level list is built, so its items show these values.
		Globals.unlockedLevel = 2;
		Globals.bestResults[0] = 65000;
		Globals.bestResults[1] = 420;

		GameHarness.choose(0);
		GameHarness.waitForMenu(1, 2000);
		SlideEffect list = (SlideEffect) ((Component) GameHarness.get(GameHarness.queue(1), ActionQueue.class, "root")).firstChild;
		LevelItem first = (LevelItem) list.firstChild;
		LevelItem second = (LevelItem) first.nextSibling;
		// Level 1 is odd and shows a time: 65000 ms is 1 min 5 s.
		assertEquals("01:05", GameHarness.get(first, LevelItem.class, "timeText"));
		// Level 2 is even and shows the score as it stands.
		assertEquals("420", GameHarness.get(second, LevelItem.class, "timeText"));
		assertTrue(first.highlighted);

		// down reaches mission 2, then the locked ones are passed over back to mission 1
		GameHarness.press(GameHarness.DOWN);
		assertTrue(second.highlighted);
		// Past mission 2 only locked missions follow, so the highlight wraps to 1.
		GameHarness.press(GameHarness.DOWN);
		assertTrue(first.highlighted);
		// The third press of down reaches mission 2 again.
		GameHarness.press(GameHarness.DOWN);
		GameHarness.press(GameHarness.FIRE);
		GameHarness.waitForScreen(LevelScreen.class, 3000);
		assertEquals(2, Globals.selectedLevel);
		assertTrue(LevelScreen.briefing && LevelScreen.missionWon);
	}
}
