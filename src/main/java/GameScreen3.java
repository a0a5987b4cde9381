/*
 * Drives the game canvas and its one-time startup. renderFrame only flushes on its first call,
 * builds all shared Globals state, the screen array and the 3D scene on its second, and from then
 * on passes pendingKeys to the current screen through Globals.controller before flushing. Key
 * callbacks set or clear bits in keyState, and snapshotKeys copies that mask into pendingKeys
 * under the same lock as renderFrame, so the copy never changes midway through a frame.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen3 extends GameCanvas {
	private CCMIDlet midlet;
	private int pendingKeys;
	private int keyState;
	public boolean firstFrame;
	public boolean loaded;

	public GameScreen3(CCMIDlet midlet) {
		// Passing false keeps normal key events flowing to keyPressed and keyReleased, which build
		// keyState.
		super(false);
		this.midlet = midlet;
		firstFrame = true;
		loaded = false;
		setFullScreenMode(true);
	}

	public final synchronized void renderFrame() {
		if (firstFrame) {
			firstFrame = false;
			flushGraphics();
			return;
		} else if (!loaded) {
			loaded = true;

			try {
				// A failed image load is ignored, so setup continues without these images.
				TextPanel.scrollIcon = ImageLoader.loadImage("/data/interface/texthelp_scroll.png");
				TextBox.cornerImage = ImageLoader.loadImage("/data/interface/textbox_schmuck.png");
			} catch (Exception e) {
			}

			Navigator navigator = new Navigator(midlet);
			Globals.font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
			Globals.init();
			// Globals.init runs first so this check sees the value it leaves; 0 becomes 1.
			if (Globals.unlockedLevel == 0) {
				Globals.unlockedLevel = 1;
			}

			Globals.graphics = this.getGraphics();
			Globals.screenWidth = getWidth();
			Globals.screenHeight = getHeight();

			// Assigned before setScreen and forwardKey, both of which are reached through
			// Globals.controller.
			Globals.controller = navigator;
			Globals.texts.setLanguage(Globals.language);
			Globals.music = new Ticker();
			Globals.graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL));
			ImageLoader.setScreenSize(Globals.screenWidth, Globals.screenHeight);

			// the last slot stays empty
			GameScreen2[] screens = new GameScreen2[]{
				new MainMenuScreen(),
				new LevelScreen(),
				new GameScreen4(),
				new GameScreen(),
				null
			};

			Globals.screens = screens;
			Globals.controller.setScreen(new SplashScreen());
			Vehicle.vibrateEnabled = Globals.vibrationEnabled;
			MusicConfig.vibrationEnabled = Globals.vibrationEnabled;
			TextRenderer.setFont(Globals.font);

			Globals.renderer = GameScene.create();
			Globals.scene = new ActorList(Globals.renderer);
			Globals.scene.addLayer();
			Globals.scene.addLayer();
			Globals.scene.addLayer();
			LevelLoader.loadGraphics();
			CanyonLevels.loadResources();
		}

		// Also reached on the setup frame, so the splash screen set just above is updated in the
		// same frame.
		Globals.controller.forwardKey(pendingKeys);

		flushGraphics();
	}

	/**
	 * Needs the setup frame to have run, since it dereferences Globals.music and
	 * Globals.controller.screen.
	 */
	public static void shutdown() {
		Globals.save();
		Globals.music.stop();
		Globals.controller.screen.stop();
	}

	public final void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	public final synchronized void snapshotKeys() {
		pendingKeys = keyState;
	}

	public final void hideNotify() {
		// Only the first hide pauses the screen; the null checks cover a hide before setup.
		if (!midlet.paused) {
			midlet.paused = true;
			if (Globals.controller != null && Globals.controller.screen != null) {
				Globals.controller.screen.pause();
			}
		}
	}

	public final void showNotify() {
		if (midlet.paused) {
			midlet.paused = false;
		}
	}

	/**
	 * Each recognized code ORs one bit into keyState, with number keys as aliases for the negative
	 * codes; other codes are ignored.
	 */
	public final void keyPressed(int keyCode) {
		if (keyCode == -1 || keyCode == KEY_NUM2) {
			keyState |= UP_PRESSED;
		}

		if (keyCode == -2 || keyCode == KEY_NUM8) {
			keyState |= DOWN_PRESSED;
		}

		if (keyCode == -3 || keyCode == KEY_NUM4) {
			keyState |= LEFT_PRESSED;
		}

		if (keyCode == -4 || keyCode == KEY_NUM6) {
			keyState |= RIGHT_PRESSED;
		}

		if (keyCode == -5 || keyCode == KEY_NUM5) {
			keyState |= FIRE_PRESSED;
		}

		if (keyCode == KEY_NUM7) {
			keyState |= 512;
		}

		if (keyCode == -6) {
			keyState |= 16384;
		}

		if (keyCode == -7) {
			keyState |= 8192;
		}

	}

	/**
	 * Clears the same bits keyPressed sets; the two mappings must match or a bit stays set.
	 */
	public final void keyReleased(int keyCode) {
		if (keyCode == -1 || keyCode == KEY_NUM2) {
			keyState &= ~UP_PRESSED;
		}

		if (keyCode == -2 || keyCode == KEY_NUM8) {
			keyState &= ~DOWN_PRESSED;
		}

		if (keyCode == -3 || keyCode == KEY_NUM4) {
			keyState &= ~LEFT_PRESSED;
		}

		if (keyCode == -4 || keyCode == KEY_NUM6) {
			keyState &= ~RIGHT_PRESSED;
		}

		if (keyCode == -5 || keyCode == KEY_NUM5) {
			keyState &= ~FIRE_PRESSED;
		}

		if (keyCode == KEY_NUM7) {
			keyState &= ~512;
		}

		if (keyCode == -6) {
			keyState &= ~16384;
		}

		if (keyCode == -7) {
			keyState &= ~8192;
		}

	}
}
