/*
 * Plays through both pause menus with simulated key presses, reading private pause state through
 * the harness. The dogfight (GameScreen4) and the canyon (GameScreen) number their rows
 * differently: quit is row 5 in the first and row 4 in the second, and each opens yes/no menu 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/*
 Job 10: the pause menus of both kinds of mission: continue, restart, the option toggles, and quit to the main
 menu behind its yes/no question.
 */
public class PauseTest {
	@Test
	public void pauseMenusResumeRestartToggleAndQuit() {
		// Level 2 is unlocked so the run can later pick mission 1 again from the level list.
		Globals.unlockedLevel = 2;
		GameHarness.startToLevelList();
		GameHarness.press(GameHarness.FIRE);
		GameHarness.skipBriefing(GameScreen4.class);
		final GameScreen4 dogfight = (GameScreen4) GameHarness.screen();
		GameHarness.sleep(500);

		// The left soft key pauses at once, before the pause menu has finished appearing.
		GameHarness.press(GameHarness.LEFT_SOFT);
		assertTrue(paused(dogfight));
		GameHarness.waitForMenu(0, 2000);
		GameHarness.choose(0);
		GameHarness.waitFor("the dogfight to go on", new GameHarness.Condition() {
			public boolean holds() {
				return !paused(dogfight);
			}
		}, 2000);

		// KEY_7 fires one rocket, taking the count from 10 to 9; a restart brings it back to 10,
		// which is how the wait below detects it.
		GameHarness.press(GameHarness.KEY_7);
		assertEquals(9, LevelLoader.rockets.remaining);
		GameHarness.press(GameHarness.LEFT_SOFT);
		GameHarness.waitForMenu(0, 2000);
		// Toggling music keeps the game paused and the pause menu open.
		GameHarness.choose(2);
		GameHarness.waitForMenu(0, 2000);
		assertFalse(Globals.musicEnabled);
		assertTrue(paused(dogfight));
		GameHarness.choose(1);
		GameHarness.waitFor("the restart", new GameHarness.Condition() {
			public boolean holds() {
				return LevelLoader.rockets != null && LevelLoader.rockets.remaining == 10;
			}
		}, 3000);

		// quit: no returns to the pause menu, yes to the main menu
		GameHarness.sleep(500);
		GameHarness.press(GameHarness.LEFT_SOFT);
		GameHarness.waitForMenu(0, 2000);
		GameHarness.choose(5);
		GameHarness.waitForMenu(1, 2000);
		GameHarness.choose(0);
		GameHarness.waitForMenu(0, 2000);
		GameHarness.choose(5);
		GameHarness.waitForMenu(1, 2000);
		GameHarness.choose(1);

		// the canyon's pause menu: continue, then quit
		GameHarness.chooseMission(1);
		GameHarness.skipBriefing(GameScreen.class);
		final GameScreen canyon = (GameScreen) GameHarness.screen();
		GameHarness.sleep(500);
		GameHarness.press(GameHarness.LEFT_SOFT);
		assertTrue(GameScreen.isPaused(canyon));
		GameHarness.waitForMenu(0, 2000);
		GameHarness.choose(0);
		GameHarness.waitFor("the flight to go on", new GameHarness.Condition() {
			public boolean holds() {
				return !GameScreen.isPaused(canyon);
			}
		}, 2000);
		GameHarness.press(GameHarness.LEFT_SOFT);
		GameHarness.waitForMenu(0, 2000);
		GameHarness.choose(4);
		GameHarness.waitForMenu(1, 2000);
		GameHarness.choose(1);
		GameHarness.waitForScreen(MainMenuScreen.class, 3000);
	}

	/**
	 * Reads the dogfight's private paused flag by reflection.
	 */
	private static boolean paused(GameScreen4 dogfight) {
		return ((Boolean) GameHarness.get(dogfight, GameScreen4.class, "paused")).booleanValue();
	}
}
