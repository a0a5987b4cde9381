import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/*
 The rules that end a dogfight and pick the next screen: on level 7 the last of the three timed bombs going
 off loses, and the debrief after level 9, the last mission, returns to the main menu.
 */
public class LevelFlowTest {
	@Test
	public void levelSevensBombsLoseAndTheLastDebriefEndsTheGame() {
		// All nine missions are open, and six items down is mission 7.
		Globals.unlockedLevel = 9;
		GameHarness.startToLevelList();
		GameHarness.choose(6);
		fly(7);
		for (int i = 0; i < LevelLoader.bombs.length; i++) {
			set(LevelLoader.bombs[i], "timer", new Long(0));
		}
		// Turning keeps the keys and frames going until the mission screen gives way.
		turnUntilOver();
		assertFalse(LevelScreen.briefing || LevelScreen.missionWon);
		// A loss leaves the unlocked level as it was.
		assertEquals(9, Globals.unlockedLevel);

		GameHarness.sleep(300);
		GameHarness.press(GameHarness.LEFT_SOFT);
		GameHarness.chooseMission(8);
		fly(9);
		// the enemies of level 9 start far out: they are brought within sight
		for (int i = 0; i < LevelLoader.enemies.length; i++) {
			Sprite enemy = LevelLoader.enemies[i];
			boolean chaser = enemy instanceof ChaseUnit;
			// A chaser keeps its model in "model", a missile in "body".
			GameObject body = (GameObject) GameHarness.get(enemy, chaser ? ChaseUnit.class : HomingMissile.class, chaser ? "model" : "body");
			body.setPosition(enemy.getX() / 2, 2000, 8000);
		}
		GameHarness.shootDownAll();
		GameHarness.sleep(300);
		// Two presses pass the debrief; after the last mission it leads to the main menu.
		GameHarness.press(GameHarness.FIRE);
		GameHarness.press(GameHarness.FIRE);
		GameHarness.waitForScreen(MainMenuScreen.class, 3000);
		// Winning level 9 unlocks 10, which only isGhostRun() treats apart.
		assertEquals(10, Globals.unlockedLevel);
	}

	private static void fly(int level) {
		GameHarness.skipBriefing(GameScreen4.class);
		assertEquals(level, Globals.selectedLevel);
	}

	private static void turnUntilOver() {
		long end = System.currentTimeMillis() + 20000;
		// Gives up after 20 s; the screen wait then fails if no LevelScreen came.
		while (GameHarness.screen() instanceof GameScreen4 && System.currentTimeMillis() < end) {
			GameHarness.hold(GameHarness.LEFT, 100);
		}
		GameHarness.waitForScreen(LevelScreen.class, 1000);
	}

	private static void set(Object object, String name, Object value) {
		try {
			GameHarness.field(object.getClass(), name).set(object, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
