import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen3 extends GameCanvas {
	private CCMIDlet midlet;
	private int pendingKeys;
	private int keyState;
	public boolean firstFrame;
	public boolean loaded;

	public GameScreen3(CCMIDlet midlet) {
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
				TextPanel.icon = ImageLoader.loadImage("/data/interface/texthelp_scroll.png");
				TextBox.cornerImage = ImageLoader.loadImage("/data/interface/textbox_schmuck.png");
			} catch (Exception e) {
			}

			Navigator navigator = new Navigator(midlet);
			GameCanvas2.font = Font.getFont(32, 1, 8);
			GameCanvas2.init();
			if (GameCanvas2.state == 0) {
				GameCanvas2.state = 1;
			}

			GameCanvas2.graphics = this.getGraphics();
			GameCanvas2.width = getWidth();
			GameCanvas2.height = getHeight();

			GameCanvas2.navigator = navigator;
			GameCanvas2.input.bind(GameCanvas2.keyMap);
			GameCanvas2.ticker = new Ticker();
			GameCanvas2.graphics.setFont(Font.getFont(32, 1, 8));
			ImageLoader.setScreenSize(GameCanvas2.width, GameCanvas2.height);

			// the last slot stays empty
			GameScreen2[] screens = new GameScreen2[]{
				new MainMenuScreen(),
				new LevelScreen(),
				new GameScreen4(),
				new GameScreen(),
				null
			};

			GameCanvas2.screens = screens;
			GameCanvas2.navigator.setScreen(new SplashScreen());
			Vehicle.vibrateEnabled = GameCanvas2.vibrateEnabled;
			MusicConfig.enabled = GameCanvas2.vibrateEnabled;
			TextRenderer.setFont(GameCanvas2.font);

			GameCanvas2.scene = GameScene.create();
			GameCanvas2.actors = new ActorList(GameCanvas2.scene);
			GameCanvas2.actors.pushGroup();
			GameCanvas2.actors.pushGroup();
			GameCanvas2.actors.pushGroup();
			LevelLoader.loadGraphics();
			CanyonLevels.loadResources();
		}

		GameCanvas2.navigator.forwardKey(pendingKeys);

		flushGraphics();
	}

	public static void updateGame() {
		GameCanvas2.update();
		GameCanvas2.ticker.update();
		GameCanvas2.navigator.screen.stop();
	}

	public final void keyRepeated(int keyCode) {
		keyPressed(keyCode);
	}

	public final synchronized void snapshotKeys() {
		pendingKeys = keyState;
	}

	public final void hideNotify() {
		if (!midlet.paused) {
			midlet.paused = true;
			if (GameCanvas2.navigator != null && GameCanvas2.navigator.screen != null) {
				GameCanvas2.navigator.screen.pause();
			}
		}
	}

	public final void showNotify() {
		if (midlet.paused) {
			midlet.paused = false;
		}
	}

	public final void keyPressed(int keyCode) {
		if (keyCode == -1 || keyCode == 50) {
			keyState |= 2;
		}

		if (keyCode == -2 || keyCode == 56) {
			keyState |= 64;
		}

		if (keyCode == -3 || keyCode == 52) {
			keyState |= 4;
		}

		if (keyCode == -4 || keyCode == 54) {
			keyState |= 32;
		}

		if (keyCode == -5 || keyCode == 53) {
			keyState |= 256;
		}

		if (keyCode == 55) {
			keyState |= 512;
		}

		if (keyCode == -6) {
			keyState |= 16384;
		}

		if (keyCode == -7) {
			keyState |= 8192;
		}

	}

	public final void keyReleased(int keyCode) {
		if (keyCode == -1 || keyCode == 50) {
			keyState &= -3;
		}

		if (keyCode == -2 || keyCode == 56) {
			keyState &= -65;
		}

		if (keyCode == -3 || keyCode == 52) {
			keyState &= -5;
		}

		if (keyCode == -4 || keyCode == 54) {
			keyState &= -33;
		}

		if (keyCode == -5 || keyCode == 53) {
			keyState &= -257;
		}

		if (keyCode == 55) {
			keyState &= -513;
		}

		if (keyCode == -6) {
			keyState &= -16385;
		}

		if (keyCode == -7) {
			keyState &= -8193;
		}

	}
}
