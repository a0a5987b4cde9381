import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/*
 Job 7: the briefing's scenes step on with fire and from the last one into the mission; the right soft key
 skips into the mission, the left soft key returns to the main menu. A won mission's debrief leads to the
 next mission's briefing.
 */
public class StoryTest {
	@Test
	public void briefingStepsSkipsAndReturns() {
		GameHarness.startToLevelList();
		GameHarness.press(GameHarness.FIRE);
		GameHarness.waitForScreen(LevelScreen.class, 3000);
		GameHarness.sleep(300);
		assertEquals(0, scene());
		GameHarness.press(GameHarness.FIRE);
		assertEquals(1, scene());
		// The left soft key leaves the briefing for the main menu.
		GameHarness.press(GameHarness.LEFT_SOFT);
		GameHarness.waitForScreen(MainMenuScreen.class, 3000);

		GameHarness.waitForMenu(0, 3000);
		// Item 0 opens the level list (queue 1); fire starts mission 1.
		GameHarness.choose(0);
		GameHarness.waitForMenu(1, 2000);
		GameHarness.press(GameHarness.FIRE);
		GameHarness.waitForScreen(LevelScreen.class, 3000);
		GameHarness.sleep(300);
		GameHarness.press(GameHarness.FIRE);
		GameHarness.press(GameHarness.FIRE);
		// Mission 1's briefing has three scenes, 0 to 2.
		assertEquals(2, scene());
		assertTrue(LevelController.isLastScene());
		GameHarness.press(GameHarness.FIRE);
		GameHarness.waitForScreen(GameScreen4.class, 3000);
		assertEquals(1, Globals.selectedLevel);

		// won: the debrief's two scenes, then the briefing of mission 2, skipped into its canyon
		GameHarness.shootDownAll();
		// Winning turns the level screen into the debrief: no longer briefing, and missionWon set.
		assertFalse(LevelScreen.briefing);
		assertTrue(LevelScreen.missionWon);
		GameHarness.sleep(300);
		GameHarness.press(GameHarness.FIRE);
		assertTrue(LevelController.isLastScene());
		GameHarness.press(GameHarness.FIRE);
		GameHarness.waitFor("mission 2's briefing", new GameHarness.Condition() {
			public boolean holds() {
				return Globals.selectedLevel == 2 && LevelScreen.briefing && scene() == 0;
			}
		}, 3000);
		GameHarness.skipBriefing(GameScreen.class);
	}

	private static int scene() {
		// currentScene is static, so no object is passed.
		return ((Integer) GameHarness.get(null, LevelController.class, "currentScene")).intValue();
	}
}
