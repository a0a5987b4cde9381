/*
 * Reaches options menu 2 from the main menu, toggles each option by choosing its row, and checks
 * the flags in Globals and the vibration copies in Vehicle and MusicConfig. It then saves,
 * overwrites the flags with other values and calls init, so the final checks pass only if init
 * reads back the stored settings.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/*
 Job 3: the options' toggles, vibration, music and controls, each flips its setting and its label; all are
 kept across runs.
 */
public class OptionsTest {
	@Test
	public void togglesFlipTheirSettingsAndAreKept() throws Exception {
		GameHarness.startToMainMenu();
		GameHarness.choose(1);
		GameHarness.press(GameHarness.LEFT_SOFT);
		GameHarness.waitForMenu(2, 2000);
		assertTrue(Globals.vibrationEnabled && Globals.musicEnabled && !Globals.normalControls);

		GameHarness.choose(0);
		GameHarness.waitForMenu(2, 2000);
		assertFalse(Globals.vibrationEnabled);
		assertFalse(Vehicle.vibrateEnabled);
		assertFalse(MusicConfig.vibrationEnabled);
		GameHarness.choose(1);
		GameHarness.waitForMenu(2, 2000);
		assertFalse(Globals.musicEnabled);
		GameHarness.choose(2);
		GameHarness.waitForMenu(2, 2000);
		assertTrue(Globals.normalControls);
		GameHarness.choose(1);
		GameHarness.waitForMenu(2, 2000);
		assertTrue(Globals.musicEnabled);

		Globals.save();
		Globals.vibrationEnabled = true;
		Globals.musicEnabled = false;
		Globals.normalControls = false;
		Globals.init();
		assertFalse(Globals.vibrationEnabled);
		assertTrue(Globals.musicEnabled);
		assertTrue(Globals.normalControls);
	}
}
