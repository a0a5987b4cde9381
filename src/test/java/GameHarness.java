import javax.microedition.lcdui.Display;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/*
 Runs the game in MicroEmulator's headless device inside the test JVM (one MIDlet a JVM: each test class is
 forked) and presses its keys the way the phone does.
 */
public final class GameHarness {
	/**
	 * 55 is the character code of '7'.
	 */
	public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, KEY_7 = 55, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	public interface Condition {
		boolean holds();
	}

	/**
	 * Headless.main runs once a JVM; every later start() only waits.
	 */
	private static boolean started;

	public static void start() {
		if (!started) {
			started = true;
			Headless.main(new String[] { "--usesystemclassloader", "--propertiesjad", "target/CloudCommander.jad", "CCMIDlet" });
		}
		waitFor("the game's screens", new Condition() {
			public boolean holds() {
				// Models load last, so loaded() says the whole start is done.
				return Globals.controller != null && Globals.controller.screen != null && loaded();
			}
		}, 20000);
	}

	// from the start through the splash logos and the music question (music on) into the main menu
	public static void startToMainMenu() {
		start();
		waitForScreen(SplashScreen.class, 2000);
		// The splash and logos are waited out by time, not by state.
		sleep(6300);
		press(FIRE);
		waitForScreen(MainMenuScreen.class, 5000);
		// A first start opens the language menu (8) instead of the main menu (0).
		waitForMenu(Globals.firstStart ? 8 : 0, 3000);
		sleep(200);
	}

	// past the first start's language menu (English) and the options back to the main menu
	public static void startPastLanguageMenu() {
		startToMainMenu();
		// Picks item 1 of the language menu, then goes back twice: to the options, then to the
		// main menu.
		choose(1);
		press(LEFT_SOFT);
		press(LEFT_SOFT);
		waitForMenu(0, 2000);
	}

	public static void startToLevelList() {
		startPastLanguageMenu();
		choose(0);
		waitForMenu(1, 2000);
	}

	// from the main menu into the level list, and the mission a number of items down in it
	public static void chooseMission(int itemsDown) {
		waitForScreen(MainMenuScreen.class, 3000);
		waitForMenu(0, 3000);
		choose(0);
		waitForMenu(1, 2000);
		choose(itemsDown);
	}

	// from a briefing, the right soft key skips into the mission
	public static void skipBriefing(Class missionScreen) {
		waitForScreen(LevelScreen.class, 3000);
		sleep(300);
		press(RIGHT_SOFT);
		waitForScreen(missionScreen, 3000);
		waitFor("the mission", new Condition() {
			public boolean holds() {
				// A dogfight counts as begun once its enemies exist, and a canyon mission once its
				// player does.
				return screen() instanceof GameScreen4 ? LevelLoader.enemies != null : get(screen(), GameScreen.class, "player") != null;
			}
		}, 3000);
	}

	// every enemy of a dogfight is hit hard; the plane turns round until each one has been seen going down
	public static void shootDownAll() {
		for (int i = 0; i < LevelLoader.enemies.length; i++) {
			LevelLoader.enemies[i].takeDamage(1000);
		}
		long end = System.currentTimeMillis() + 20000;
		while (screen() instanceof GameScreen4) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("the enemies are still up");
			}
			hold(LEFT, 100);
		}
	}

	// moves the highlight down a number of items and fires
	public static void choose(int itemsDown) {
		for (int i = 0; i < itemsDown; i++) {
			press(DOWN);
		}
		press(FIRE);
	}

	// the start loads the models last, the canyon's planes at the very end
	private static boolean loaded() {
		try {
			// ActorFactory.create throws NullPointerException until this id is loaded.
			return ActorFactory.create(CanyonLevels.planeIdFour) != null;
		} catch (NullPointerException e) {
			return false;
		}
	}

	public static GameScreen3 canvas() {
		return (GameScreen3) Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	// the menus of a screen, a private field of the game's screens
	public static MenuController menuOf(GameScreen2 screen) {
		try {
			// Only declared fields are searched, so a menu held in a superclass is not found and
			// null is returned.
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

	// menu number index of the current screen
	public static ActionQueue queue(int index) {
		return ((ActionQueue[]) get(menuOf(screen()), MenuController.class, "menus"))[index];
	}

	public static GameScreen2 screen() {
		return Globals.controller.screen;
	}

	// a key as a player presses it: on a menu, once the menu takes keys and until it has taken this one
	public static void press(int keyCode) {
		final ActionQueue menu = activeQueue();
		if (menu == null) {
			// Without a menu the key goes straight to the screen. The pause after it outlasts the
			// 200 ms the screens wait between keys.
			hold(keyCode, 120);
			sleep(350);
			return;
		}
		waitFor("the menu to take a key", new Condition() {
			public boolean holds() {
				// A negative inputDelay means the menu takes keys, and no earlier action may still
				// be waiting.
				return number(menu, "inputDelay") < 0 && !flag(menu, "hasPendingAction") && !flag(menu, "hasPendingSlotAction");
			}
		}, 3000);
		GameScreen3 canvas = canvas();
		canvas.keyPressed(keyCode);
		waitFor("the menu to take the key", new Condition() {
			public boolean holds() {
				// inputDelay back at 0 or more means the key was taken; a menu switch counts too.
				return number(menu, "inputDelay") >= 0 || activeQueue() != menu;
			}
		}, 3000);
		canvas.keyReleased(keyCode);
		// an item or soft key runs its action once the menu has slid out
		waitFor("the menu's action", new Condition() {
			public boolean holds() {
				// && binds before ||: either both pending flags are clear, or another menu is
				// shown.
				return !flag(menu, "hasPendingAction") && !flag(menu, "hasPendingSlotAction") || activeQueue() != menu;
			}
		}, 3000);
		// the screens take a key no more than every 200 ms
		sleep(250);
	}

	// the menu that the current screen draws and hands its keys to, if any
	private static ActionQueue activeQueue() {
		GameScreen2 screen = screen();
		MenuController menu = menuOf(screen);
		// Keys go to the game, not a menu, while a dogfight or canyon mission runs unpaused.
		if (menu == null || screen instanceof GameScreen4 && !flag(screen, "paused")
				|| screen instanceof GameScreen && !GameScreen.isPaused((GameScreen) screen)) {
			return null;
		}
		ActionQueue[] menus = (ActionQueue[]) get(menu, MenuController.class, "menus");
		// A currentMenu past the array's end means no menu is shown.
		return menu.currentMenu < menus.length ? menus[menu.currentMenu] : null;
	}

	private static int number(Object object, String name) {
		// Looks the field up on the object's own class, not its superclasses.
		return ((Integer) get(object, object.getClass(), name)).intValue();
	}

	private static boolean flag(Object object, String name) {
		return ((Boolean) get(object, object.getClass(), name)).booleanValue();
	}

	public static void hold(int keyCode, long millis) {
		GameScreen3 canvas = canvas();
		canvas.keyPressed(keyCode);
		sleep(millis);
		canvas.keyReleased(keyCode);
	}

	public static void waitFor(String what, Condition condition, long timeoutMillis) {
		long end = System.currentTimeMillis() + timeoutMillis;
		// The condition is checked before sleeping, so one already true returns at once. After
		// that it is polled every 20 ms.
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
				return menu != null && menu.currentMenu == index && activeQueue() != null;
			}
		}, timeoutMillis);

	}

	// a private member of the game's classes, for a test to look at
	public static java.lang.reflect.Field field(Class owner, String name) {
		try {
			java.lang.reflect.Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		}
	}

	public static Object get(Object object, Class owner, String name) {
		try {
			return field(owner, name).get(object);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// An interrupt fails the test instead of being lost.
			throw new RuntimeException(e);
		}
	}
}
