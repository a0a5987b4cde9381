/*
 * Plays a timed splash sequence and then shows a launch menu. start builds a menu of two soft-key
 * images and an animated row of two text entries, then loads four images. Each update clears the
 * screen and chooses what to draw from the time since loading. One logo shows for the first two
 * seconds and a second logo for the next two. The splash picture with a logo follows for two more
 * seconds. After six seconds the same picture gains a soft-key bar and the menu, which then reads
 * keys.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class SplashScreen extends GameScreen2 {
	private Image thqLogo;
	private Image abyssLogo;
	private Image splashImage;
	private Image fishLogo;
	/**
	 * currentTime and previousTime give the per-frame elapsedTime that counts inputDelay down.
	 */
	private long currentTime;
	private long startTime;
	private MenuController menu;
	private int inputDelay;
	private long previousTime;
	private long elapsedTime;

	public SplashScreen() {
		splashImage = null;
	}

	@Override
	public final void start() {
		currentTime = System.currentTimeMillis();
		previousTime = currentTime;
		elapsedTime = 0L;
		inputDelay = 0;
		menu = new MenuController();
		ActionQueue launchMenu = new ActionQueue();
		launchMenu.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0,
				Globals.screenHeight - 13, (short) 0,
				new Updatable() {
					@Override
					public final void update() {
						// The widget in slot 0 ends the game when its action runs.
						Globals.controller.quitGame();
					}

					@Override
					public final boolean isEnabled() {
						return true;
					}
				}));
		launchMenu.addNode(new ImageWidget(Globals.graphics,
				"/data/interface/soft_play.png", Globals.screenWidth - 16,
				Globals.screenHeight - 13, (short) 2, null));
		Component launchMenuRow;
		(launchMenuRow = new AnimatedMenuRow(Globals.screenWidth, Globals.screenHeight - 70, -3, 57, Globals.graphics))
				.addChild(new TextLabel(Globals.texts, 17, Globals.graphics, new Updatable() {
					@Override
					public final void update() {
						Globals.musicEnabled = false;
						CCMIDlet.showLoadingScreen();
						Globals.controller.setScreen(Globals.screens[0]);
					}

					@Override
					public final boolean isEnabled() {
						return true;
					}
				}));
		launchMenuRow.addChild(new TextLabel(Globals.texts, 16, Globals.graphics, new Updatable() {
			@Override
			public final void update() {
				Globals.musicEnabled = true;
				CCMIDlet.showLoadingScreen();
				Globals.controller.setScreen(Globals.screens[0]);
			}

			@Override
			public final boolean isEnabled() {
				return true;
			}
		}));
		launchMenu.addNode(launchMenuRow);
		menu.addMenu(launchMenu);
		menu.start();
		try {
			thqLogo = ImageLoader.loadScaledImage("/data/interface/thq_logo.png");
			abyssLogo = ImageLoader.loadScaledImage("/data/interface/abyss_logo.png");
			// If any load throws, the images after it stay null and startTime keeps its earlier
			// value.
			splashImage = ImageLoader.loadScaledImage("/data/interface/splashscreen.JPG");
			fishLogo = ImageLoader.loadScaledImage("/data/interface/fish_logo.png");
			currentTime = System.currentTimeMillis();
			startTime = System.currentTimeMillis();
		} catch (Exception e) {
		}
	}

	@Override
	public final void update(int keyCode) {
		previousTime = currentTime;
		currentTime = System.currentTimeMillis();
		elapsedTime = currentTime - previousTime;
		Globals.graphics.setColor(16777215);
		Globals.graphics.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
		// Example: 3500 ms after loading, the first test fails and the second passes, so the
		// second logo is drawn.
		if (currentTime - startTime < 2000L) {
			Globals.graphics.drawImage(thqLogo, (Globals.screenWidth - thqLogo.getWidth()) / 2,
					(Globals.screenHeight - thqLogo.getHeight()) / 2,
					Graphics.TOP | Graphics.LEFT);
		} else if (currentTime - startTime < 4000L) {
			Globals.graphics.drawImage(abyssLogo, (Globals.screenWidth - abyssLogo.getWidth()) / 2,
					(Globals.screenHeight - abyssLogo.getHeight()) / 2,
					Graphics.TOP | Graphics.LEFT);
		} else if (currentTime - startTime < 6000L) {
			Globals.graphics.drawImage(splashImage, 0, 0,
					Graphics.TOP | Graphics.LEFT);
			// Places the logo so its bottom-right corner sits at the scaled point (171, 217).
			Globals.graphics.drawImage(fishLogo, ImageLoader.scaleX(171) - fishLogo.getWidth(),
					ImageLoader.scaleY(217) - fishLogo.getHeight(),
					Graphics.TOP | Graphics.LEFT);
		} else {
			Globals.graphics.drawImage(splashImage, 0, 0,
					Graphics.TOP | Graphics.LEFT);
			Globals.graphics.drawImage(fishLogo, ImageLoader.scaleX(171) - fishLogo.getWidth(),
					ImageLoader.scaleY(217) - fishLogo.getHeight(),
					Graphics.TOP | Graphics.LEFT);
			// The bar is 13 pixels high, the same band where the soft-key images were placed at
			// screenHeight - 13.
			Globals.graphics.setColor(13381666);
			Globals.graphics.fillRect(0, Globals.screenHeight - 13, Globals.screenWidth, 13);
			Globals.graphics.setColor(0);
			Globals.graphics.drawLine(0, Globals.screenHeight - 13, Globals.screenWidth, Globals.screenHeight - 13);
			menu.draw();
			// Input is taken only while inputDelay is negative. Each accepted key sets it to 200,
			// so keys act at most about every 200 ms, and the first accepted key in a frame blocks
			// the rest. inputDelay starts at 0, so the first frame of this phase ignores keys.
			if (inputDelay < 0 && (keyCode & GameCanvas.DOWN_PRESSED) != 0) {
				inputDelay = 200;
				menu.selectNext();
			}
			if (inputDelay < 0 && (keyCode & GameCanvas.UP_PRESSED) != 0) {
				inputDelay = 200;
				menu.selectPrevious();
			}
			if (inputDelay < 0 && (keyCode & GameCanvas.FIRE_PRESSED) != 0) {
				inputDelay = 200;
				menu.activate();
			}
			if (inputDelay < 0 && (keyCode & 0x2000) != 0) {
				inputDelay = 200;
				menu.activate();
			}
			if (inputDelay < 0 && (keyCode & 0x4000) != 0) {
				inputDelay = 200;
				menu.select((short) 0);
			}
			// Counts down by real elapsed time, so the delay does not depend on the frame rate.
			inputDelay = (int) (inputDelay - elapsedTime);
		}
	}

	@Override
	public final void stop() {
		menu = null;
		splashImage = null;
		thqLogo = null;
		abyssLogo = null;
		fishLogo = null;
		// Drops every image and the menu before asking for garbage collection, so showing this
		// screen again needs start to run again.
		System.gc();
	}

	@Override
	public final void pause() {
	}
}
