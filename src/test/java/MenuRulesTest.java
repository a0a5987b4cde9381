/*
 * Builds a menu by hand from an image widget and an animated row of three text labels, then steps
 * it one frame per MenuController.draw call, so frame counts stand in for time. Each action made
 * by action() bumps its own slot in the shared runs array, which is how the tests tell which
 * action ran and how often. The second test drives a LabelWidget directly and reads its private
 * label through the harness.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/*
 The menus' rules: the highlight moves down past a grey item, the chosen action runs once the menu has slid
 out and not before, and a toggle flips its label.
 */
public class MenuRulesTest {
	/**
	 * One counter per action index; it is static and never reset, so counts carry over between the
	 * two tests.
	 */
	private static int[] runs = new int[3];

	@Test
	public void highlightSkipsGreyItemsAndTheActionWaitsForTheSlideOut() {
		GameHarness.start();
		Graphics graphics = Image.createImage(176, 220).getGraphics();
		ActionQueue queue = new ActionQueue();
		queue.addNode(new ImageWidget(graphics, "/data/interface/soft_back.png", 0, 207, (short) 0, action(0)));
		AnimatedMenuRow row = new AnimatedMenuRow(176, 150, 0, 57, graphics);
		TextLabel bottom = new TextLabel("bottom", graphics, action(2));
		TextLabel grey = new TextLabel("grey", graphics, new BackAction());
		TextLabel top = new TextLabel("top", graphics, action(1));
		// Added bottom first, so top is the last child; the test expects top to hold the highlight
		// after 12 frames.
		row.addChild(bottom);
		row.addChild(grey);
		row.addChild(top);
		queue.addNode(row);
		MenuController menu = new MenuController();
		menu.addMenu(queue);
		menu.start();
		frames(menu, 12);
		assertTrue(top.highlighted);

		// From top, moving on passes the grey item and lands on bottom.
		menu.selectNext();
		frames(menu, 7);
		assertTrue(bottom.highlighted);
		assertFalse(grey.highlighted);

		// Activation starts the slide-out: after 3 frames action 2 has not run, and after 15
		// frames in all it has run exactly once.
		menu.activate();
		frames(menu, 3);
		assertEquals("not while the menu slides out", 0, runs[2]);
		frames(menu, 12);
		assertEquals(1, runs[2]);
		assertEquals(0, runs[1]);
		assertEquals(0, runs[0]);
	}

	@Test
	public void aToggleFlipsItsLabel() {
		GameHarness.start();
		Localizer texts = new Localizer();
		texts.setLanguage(1);
		// Strings 16 and 17 are the toggle's two labels, shown in upper case; each runAction swaps
		// them and also runs action 0.
		LabelWidget toggle = new LabelWidget(texts, 16, 17, Image.createImage(176, 220).getGraphics(), action(0));
		toggle.show(null);
		assertEquals(texts.getString(16).toUpperCase(), GameHarness.get(toggle, LabelWidget.class, "label"));
		int before = runs[0];
		toggle.runAction();
		assertEquals(before + 1, runs[0]);
		assertEquals(texts.getString(17).toUpperCase(), GameHarness.get(toggle, LabelWidget.class, "label"));
		toggle.runAction();
		assertEquals(texts.getString(16).toUpperCase(), GameHarness.get(toggle, LabelWidget.class, "label"));
	}

	private static void frames(MenuController menu, int count) {
		for (int i = 0; i < count; i++) {
			menu.draw();
		}
	}

	/**
	 * An Updatable that is always enabled and counts its runs in runs[index].
	 */
	private static Updatable action(final int index) {
		return new Updatable() {
			public void update() {
				runs[index]++;
			}

			public boolean isEnabled() {
				return true;
			}
		};
	}
}
