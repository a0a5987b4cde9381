/*
 * Walks the help submenu and the about page with key presses, reading a text panel's private
 * lines, visibleLines and scrollOffset by reflection through the harness.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/*
 Job 4: the help submenu's two pages and the about page; up and down scroll a long page, and no further than
 its end; back returns.
 */
public class TextPagesTest {
	@Test
	public void pagesOpenScrollAndReturn() throws Exception {
		GameHarness.startPastLanguageMenu();

		GameHarness.choose(2);
		GameHarness.waitForMenu(3, 2000);
		GameHarness.choose(1);
		GameHarness.waitForMenu(5, 2000);
		// Menu queue 5 is the how-to-play page; its text panel holds the scroll state.
		TextPanel page = (TextPanel) GameHarness.field(ActionQueue.class, "textPanel").get(GameHarness.queue(5));
		int lines = ((String[]) GameHarness.field(TextPanel.class, "lines").get(page)).length;
		int visible = GameHarness.field(TextPanel.class, "visibleLines").getInt(page);
		assertTrue("the how-to-play page is longer than the panel", lines > visible);
		// Pressing down once per line, more presses than the page can scroll, checks that
		// scrolling stops at lines minus visible lines.
		for (int i = 0; i < lines; i++) {
			GameHarness.press(GameHarness.DOWN);
		}
		assertEquals(lines - visible, GameHarness.field(TextPanel.class, "scrollOffset").getInt(page));
		GameHarness.press(GameHarness.UP);
		assertEquals(lines - visible - 1, GameHarness.field(TextPanel.class, "scrollOffset").getInt(page));

		GameHarness.press(GameHarness.LEFT_SOFT);
		GameHarness.waitForMenu(3, 2000);
		GameHarness.choose(0);
		GameHarness.waitForMenu(4, 2000);
		GameHarness.press(GameHarness.LEFT_SOFT);
		GameHarness.waitForMenu(3, 2000);
		GameHarness.press(GameHarness.LEFT_SOFT);
		GameHarness.waitForMenu(0, 2000);

		GameHarness.choose(3);
		GameHarness.waitForMenu(7, 2000);
		// The about page's version is a static field of MainMenuScreen.
		assertEquals("1.0.0", GameHarness.field(MainMenuScreen.class, "version").get(null));
		GameHarness.press(GameHarness.LEFT_SOFT);
		GameHarness.waitForMenu(0, 2000);
	}
}
