import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/*
 Job 1: the splash logos, the music question (music off chosen), and on the very first start the language menu.
 */
public class StartTest {
	@Test
	public void splashThenMusicQuestionThenLanguageMenu() throws Exception {
		GameHarness.start();
		assertTrue(GameHarness.screen() instanceof SplashScreen);
		// 6.5 seconds covers the splash logos before the music question.
		GameHarness.sleep(6500);
		// Answer 1 turns music off.
		GameHarness.choose(1);
		GameHarness.waitForScreen(MainMenuScreen.class, 5000);
		// Queue 8 is the language menu of the first start.
		GameHarness.waitForMenu(8, 2000);
		assertFalse(Globals.musicEnabled);
	}
}
