import static org.junit.Assert.assertNotSame;

import org.junit.Test;

/*
 Job 11: behind the main menu a 3D scene, changing every 10 seconds.
 */
public class MenuBackgroundTest {
	/**
	 * Half a second past the ten seconds, so one change has happened.
	 */
	@Test
	public void backgroundSceneChangesEveryTenSeconds() {
		GameHarness.startToMainMenu();
		RenderContext first = Globals.scene.camera;
		GameHarness.sleep(10500);
		assertNotSame(first, Globals.scene.camera);
	}
}
