import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/*
 Job 8: a dogfight flown with the keys: the plane turns and pitches (swapped by the controls option), fires its
 guns and rockets; health gone loses to the failure scene, whose right soft key replays the mission; all
 enemies down wins, unlocks the next level and records the time.
 */
public class DogfightTest {
	@Test
	public void dogfightIsFlownLostAndWon() {
		GameHarness.startToLevelList();
		// FIRE on the first item starts mission 1.
		GameHarness.press(GameHarness.FIRE);
		GameHarness.skipBriefing(GameScreen4.class);

		int heading = angles().y;
		GameHarness.hold(GameHarness.LEFT, 400);
		assertTrue("left turns the plane", angles().y != heading);
		int pitch = angles().x;
		GameHarness.hold(GameHarness.UP, 400);
		int normalPitch = angles().x - pitch;
		Globals.normalControls = true;
		pitch = angles().x;
		GameHarness.hold(GameHarness.UP, 400);
		int invertedPitch = angles().x - pitch;
		// Only the sign is compared, so turn rates can change without breaking this check.
		assertTrue("the controls option swaps up and down", normalPitch * invertedPitch < 0);

		GameHarness.hold(GameHarness.FIRE, 300);
		int[] bullets = ((BulletSystem) LevelLoader.player.weapons[1]).lifetimes;
		boolean flying = false;
		for (int i = 0; i < bullets.length; i++) {
			// A bullet with a lifetime above 0 is in flight.
			flying |= bullets[i] > 0;
		}
		assertTrue("fire shoots the guns", flying);
		GameHarness.press(GameHarness.KEY_7);
		// 7 fires a rocket: 10 down to 9.
		assertEquals(9, LevelLoader.rockets.remaining);

		// health gone: the failure scene, whose right soft key replays the mission
		LevelLoader.player.takeDamage(200);
		GameHarness.waitForScreen(LevelScreen.class, 3000);
		assertFalse(LevelScreen.briefing || LevelScreen.missionWon);
		// A loss unlocks nothing.
		assertEquals(1, Globals.unlockedLevel);
		GameHarness.skipBriefing(GameScreen4.class);

		// won with no best time yet: the next level unlocks and the flight's time is kept
		Globals.bestResults[0] = 0;
		GameHarness.shootDownAll();
		assertTrue(LevelScreen.missionWon);
		assertEquals(2, Globals.unlockedLevel);
		assertTrue(Globals.bestResults[0] > 0);
	}

	private static Vector3 angles() {
		return LevelLoader.camera.getAngles(new Vector3());
	}
}
