import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/*
 Runs the game in MicroEmulator's headless device inside the test JVM (one MIDlet a JVM: each test class is
 forked) and presses its keys the way the phone does.
 */
public final class GameHarness {
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, KEY_7 = 55, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	public interface Condition {
		boolean holds();
	}

	private static boolean started;

	public static void start() {
		if (!started) {
			started = true;
			Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad", "target/CloudCommander.jad", "CCMIDlet" });
		}
		waitFor("the game's screens", new Condition() {
			public boolean holds() {
				return Globals.controller != null && Globals.controller.screen != null;
			}
		}, 20000);
	}

	public static GameScreen3 canvas() {
		return (GameScreen3) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	// the menus of a screen, a private field of the game's screens
	public static MenuController menuOf(GameScreen2 screen) {
		try {
			java.lang.reflect.Field[] fields = screen.getClass().getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				if (fields[i].getType() == MenuController.class) {
					fields[i].setAccessible(true);
					return (MenuController) fields[i].get(screen);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
		return null;
	}

	public static GameScreen2 screen() {
		return Globals.controller.screen;
	}

	// holds a key for a few frames, then lets go and gives the menus time to settle
	public static void press(int keyCode) {
		hold(keyCode, 120);
		sleep(350);
	}

	public static void hold(int keyCode, long millis) {
		canvas().keyPressed(keyCode);
		sleep(millis);
		canvas().keyReleased(keyCode);
	}

	public static void waitFor(String what, Condition condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			sleep(20);
		}
	}

	public static void waitForScreen(final Class screenClass, long timeoutMillis) {
		waitFor(screenClass.getName(), new Condition() {
			public boolean holds() {
				return screenClass.isInstance(screen());
			}
		}, timeoutMillis);
	}

	public static void waitForMenu(final int index, long timeoutMillis) {
		waitFor("menu " + index, new Condition() {
			public boolean holds() {
				MenuController menu = menuOf(screen());
				return menu != null && menu.currentMenu == index;
			}
		}, timeoutMillis);
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
