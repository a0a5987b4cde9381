import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/*
 Job 9: a canyon mission (level 6) flown with the keys: steering, the gun blowing up a mine ahead, a bomb on
 a target under the crosshair, a crash into a rock and the restart, and the finish with its results.
 */
public class CanyonTest {
	private static GameScreen canyon;
	private static MusicConfig plane;

	@Test
	public void canyonIsFlownCrashedRestartedAndWon() {
		Globals.unlockedLevel = 6;
		GameHarness.startToLevelList();
		GameHarness.choose(5);
		GameHarness.skipBriefing(GameScreen.class);
		canyon = (GameScreen) GameHarness.screen();
		plane = (MusicConfig) GameHarness.get(canyon, GameScreen.class, "player");
		GameHarness.sleep(300);

		GameHarness.hold(GameHarness.LEFT, 300);
		assertTrue(plane.speed > 0);
		GameHarness.hold(GameHarness.RIGHT, 600);
		assertTrue(plane.speed < 0);

		// the gun: the mine at (-1229, 96161) is 3000 ahead
		place(-1229, 93161);
		GameHarness.hold(GameHarness.FIRE, 150);
		assertEquals(50, plane.ammo);
		assertEquals(100, plane.health);

		// the target (index 7) at (-420, 134482) under the crosshair
		place(-420, 132482);
		assertTrue(plane.landed);
		assertTrue(plane.isAimed());
		GameHarness.hold(GameHarness.FIRE, 150);
		assertEquals(750, plane.ammo);
		assertFalse(plane.isAimed());

		// into the rock at (356, 105312): the failure text, and fire starts over
		place(356, 104400);
		GameHarness.waitFor("the crash", new GameHarness.Condition() {
			public boolean holds() {
				return GameScreen.getState(canyon) == 2;
			}
		}, 3000);
		assertEquals(0, plane.health);
		GameHarness.sleep(1100);
		GameHarness.press(GameHarness.FIRE);
		assertEquals(0, GameScreen.getState(canyon));
		assertEquals(100, plane.health);
		assertEquals(0, plane.ammo);
		assertTrue(plane.baseZoom < 16384);

		// the finish: results, the next level and the best score
		place(0, 424000);
		GameHarness.waitFor("the finish", new GameHarness.Condition() {
			public boolean holds() {
				return GameScreen.getState(canyon) == 1 && Globals.unlockedLevel == 7;
			}
		}, 8000);
		assertTrue(Globals.levelIcons[5] > 0);
		GameHarness.sleep(2100);
		GameHarness.press(GameHarness.FIRE);
		GameHarness.waitForScreen(LevelScreen.class, 3000);
		assertFalse(LevelScreen.inGame);
	}

	// pauses the flight, moves the plane, and flies on
	private static void place(int x, int z) {
		GameHarness.press(GameHarness.LEFT_SOFT);
		assertTrue(GameScreen.isPaused(canyon));
		plane.speed = x;
		plane.baseZoom = z;
		GameHarness.press(GameHarness.LEFT_SOFT);
		GameHarness.waitFor("the flight to go on", new GameHarness.Condition() {
			public boolean holds() {
				return !GameScreen.isPaused(canyon);
			}
		}, 2000);
	}
}
