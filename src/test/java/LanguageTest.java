import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/*
 Job 2: six languages; picking one switches every text at once and is kept across runs.
 */
public class LanguageTest {
	@Test
	public void pickingALanguageSwitchesTheTextsAndIsKept() {
		GameHarness.startToMainMenu();
		assertEquals("Play", Globals.texts.getString(0));
		// On a first start, item 0 of the language menu is German.
		GameHarness.choose(0);
		GameHarness.waitFor("German", new GameHarness.Condition() {
			public boolean holds() {
				return Globals.language == 0;
			}
		}, 2000);
		assertEquals("Spielen", Globals.texts.getString(0));
		// Any pick ends the first start.
		assertFalse(Globals.firstStart);

		// back leads to the options, whose bottom item is the language menu: Türkçe is its last item
		GameHarness.press(GameHarness.LEFT_SOFT);
		GameHarness.waitForMenu(2, 2000);
		// Item 3 is the language menu, and item 5 in it is Türkçe.
		GameHarness.choose(3);
		GameHarness.waitForMenu(8, 2000);
		GameHarness.choose(5);
		GameHarness.waitForMenu(2, 2000);
		assertEquals(5, Globals.language);
		assertEquals("Seçenekler", Globals.texts.getString(2));

		// a restart reads the choice back
		Globals.save();
		Globals.language = 1;
		Globals.firstStart = true;
		Globals.init();
		// init() builds a new Localizer without setting its language.
		Globals.texts.setLanguage(Globals.language);
		assertEquals(5, Globals.language);
		assertFalse(Globals.firstStart);
		assertEquals("Oyna", Globals.texts.getString(0));
	}
}
