import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/*
 Job 9: a canyon mission (level 6) flown with the keys: steering, the gun blowing up a mine ahead, a bomb on
 a target under the crosshair, a crash into a rock and the restart, and the finish with its results; then
 level 8 with every target bombed and every mine the gun reaches shot, a score the HUD's four digits draw.
 */
public class CanyonTest {
	private static GameScreen canyon;
	private static MusicConfig plane;

	@Test
	public void canyonIsFlownCrashedRestartedAndWon() {
		Globals.unlockedLevel = 6;
		GameHarness.startToLevelList();
		// Five items down is mission 6, open because level 6 is unlocked.
		GameHarness.choose(5);
		fly();

		GameHarness.hold(GameHarness.LEFT, 300);
		assertTrue(plane.posX > 0);
		// Steering right twice as long ends left of the centre: about +900, then -1800.
		GameHarness.hold(GameHarness.RIGHT, 600);
		assertTrue(plane.posX < 0);

		// the gun: the mine at (-1229, 96161) is 3000 ahead
		place(-1229, 93161);
		GameHarness.hold(GameHarness.FIRE, 150);
		assertEquals(50, plane.score);
		assertEquals(100, plane.health);

		// the target (index 7) at (-420, 134482) under the crosshair
		place(-420, 132482);
		assertTrue(plane.overTargets);
		assertTrue(plane.isAimed());
		GameHarness.hold(GameHarness.FIRE, 150);
		// 50 for the mine plus 7 * 50 for the target.
		assertEquals(400, plane.score);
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
		assertEquals(0, plane.score);
		// The restart puts the plane back in the first 16384-unit segment.
		assertTrue(plane.posZ < 16384);

		// the finish: results, the next level and the best score
		place(0, 424000);
		GameHarness.waitFor("the finish", new GameHarness.Condition() {
			public boolean holds() {
				return GameScreen.getState(canyon) == 1 && Globals.unlockedLevel == 7;
			}
		}, 8000);
		assertTrue(Globals.bestResults[5] > 0);
		GameHarness.sleep(2100);
		GameHarness.press(GameHarness.FIRE);
		GameHarness.waitForScreen(LevelScreen.class, 3000);
		assertFalse(LevelScreen.briefing);

		// level 8, from the main menu, scored in full while paused
		Globals.unlockedLevel = 8;
		GameHarness.sleep(300);
		GameHarness.press(GameHarness.LEFT_SOFT);
		GameHarness.chooseMission(7);
		fly();
		GameHarness.press(GameHarness.LEFT_SOFT);
		assertTrue(GameScreen.isPaused(canyon));
		scoreEverything();
		// 20 targets whose indices add up to 93, at 50 an index, and 30 of the 32 mines at 50: two lie within
		// a shot's range before a rock as wide as they are, which stops every shot at them
		assertEquals(93 * 50 + 30 * 50, plane.score);
		// 30 bombs, less one for each of the 20 targets.
		assertEquals(10, plane.bombs);

		// flown on to the finish with that score on the HUD
		resumeAt(0, 424000);
		GameHarness.waitFor("level 8's finish", new GameHarness.Condition() {
			public boolean holds() {
				return GameScreen.getState(canyon) == 1 && Globals.unlockedLevel == 9;
			}
		}, 8000);
		assertEquals(93 * 50 + 30 * 50, plane.score);
	}

	// a shot is a line from the plane: it hits a rock it crosses, also when it starts within the rock's
	// stretch, and misses one whose corner it passes
	@Test
	public void aShotHitsTheRocksItCrosses() {
		ObjectSpawn rock = new ObjectSpawn(-1, 200, 200, 1000, 5000);
		// The rock is 200 wide around x 1000, so this line starts inside it.
		assertTrue(rock.intersects(1050, 5000, 600, 5000));
		assertTrue(rock.intersects(1000, 5050, 1000, 11050));
		// This line from (700, 5000) to (1000, 5300) passes the rock's corner.
		assertFalse(rock.intersects(700, 5000, 1000, 5300));
	}

	// while paused: each target bombed from above, each mine shot from in front wherever a rock leaves a line to it
	private static void scoreEverything() {
		Scene[] segments = (Scene[]) GameHarness.get(GameHarness.get(plane, MusicConfig.class, "canyon"), TimeLimit.class, "segments");
		for (int i = 0; i < segments.length; i++) {
			NodeList targets = (NodeList) GameHarness.get(segments[i], Scene.class, "targets");
			for (GraphNode node = targets == null ? null : targets.head; node != null; node = node.next) {
				ToggleSwitch target = (ToggleSwitch) node;
				plane.posX = target.centerX;
				// BOMB_LEAD is 2000, so getAimZ() lands on the target's centre.
				plane.posZ = target.centerY - 2000;
				// triggerHeld only changes in fly(), so each drop() between frames bombs.
				plane.drop();
				assertTrue(target.bombed);
			}
			NodeList obstacles = (NodeList) GameHarness.get(segments[i], Scene.class, "obstacles");
			for (GraphNode node = obstacles == null ? null : obstacles.head; node != null; node = node.next) {
				if (node instanceof UnitSpawn) {
					UnitSpawn mine = (UnitSpawn) node;
					// Sweeps the mine's width in steps of 100 from 1000 before it, well within
					// GUN_RANGE, until one shot sets it off. shoot(1000) outruns the gun's delay
					// on every call.
					for (int x = mine.left + 50; x < mine.right && !mine.dead; x += 100) {
						plane.posX = x;
						plane.posZ = mine.top - 1000;
						plane.shoot(1000);
					}
				}
			}
		}
	}

	// from the briefing into the mission, its plane under way
	private static void fly() {
		GameHarness.skipBriefing(GameScreen.class);
		canyon = (GameScreen) GameHarness.screen();
		plane = (MusicConfig) GameHarness.get(canyon, GameScreen.class, "player");
		GameHarness.sleep(300);
	}

	// pauses the flight, moves the plane, and flies on
	private static void place(int x, int z) {
		GameHarness.press(GameHarness.LEFT_SOFT);
		assertTrue(GameScreen.isPaused(canyon));
		resumeAt(x, z);
	}

	private static void resumeAt(int x, int z) {
		plane.posX = x;
		plane.posZ = z;
		GameHarness.press(GameHarness.LEFT_SOFT);
		GameHarness.waitFor("the flight to go on", new GameHarness.Condition() {
			public boolean holds() {
				return !GameScreen.isPaused(canyon);
			}
		}, 2000);
	}
}
