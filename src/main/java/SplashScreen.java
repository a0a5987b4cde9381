import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends GameScreen2 {
	private Image thqLogo;
	private Image abyssLogo;
	private Image splashImage;
	private Image fishLogo;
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
	public final void onEnter() {
		currentTime = System.currentTimeMillis();
		previousTime = currentTime;
		elapsedTime = 0L;
		inputDelay = 0;
		menu = new MenuController();
		ActionQueue launchMenu = new ActionQueue();
		launchMenu.addNode(new ImageWidget(GameCanvas2.graphics, "/data/interface/soft_back.png", 0,
				GameCanvas2.height - 13, (short) 0,
				new Updatable() {
					@Override
					public final void update() {
						GameCanvas2.navigator.back();
					}

					@Override
					public final boolean isDone() {
						return true;
					}
				}));
		launchMenu.addNode(new ImageWidget(GameCanvas2.graphics,
				"/data/interface/soft_play.png", GameCanvas2.width - 16,
				GameCanvas2.height - 13, (short) 2, null));
		Component launchMenuRow;
		(launchMenuRow = new AnimatedMenuRow(GameCanvas2.width, GameCanvas2.height - 70, -3, 57, GameCanvas2.graphics))
				.addChild(new TextLabel(GameCanvas2.stringTable, 17, GameCanvas2.graphics, new Updatable() {
					@Override
					public final void update() {
						GameCanvas2.loadingFlag = false;
						CCMIDlet.diirrdyLoadScreen();
						GameCanvas2.navigator.open(GameCanvas2.menuIndices[0]);
					}

					@Override
					public final boolean isDone() {
						return true;
					}
				}));
		launchMenuRow.addChild(new TextLabel(GameCanvas2.stringTable, 16, GameCanvas2.graphics, new Updatable() {
			@Override
			public final void update() {
				GameCanvas2.loadingFlag = true;
				CCMIDlet.diirrdyLoadScreen();
				GameCanvas2.navigator.open(GameCanvas2.menuIndices[0]);
			}

			@Override
			public final boolean isDone() {
				return true;
			}
		}));
		launchMenu.addNode(launchMenuRow);
		menu.setQueue(launchMenu);
		menu.start();
		try {
			thqLogo = ImageLoader.loadScaledImage("/data/interface/thq_logo.png");
			abyssLogo = ImageLoader.loadScaledImage("/data/interface/abyss_logo.png");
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
		GameCanvas2.graphics.setColor(16777215);
		GameCanvas2.graphics.fillRect(0, 0, GameCanvas2.width, GameCanvas2.height);
		if (currentTime - startTime < 2000L) {
			GameCanvas2.graphics.drawImage(thqLogo, (GameCanvas2.width - thqLogo.getWidth()) / 2,
					(GameCanvas2.height - thqLogo.getHeight()) / 2,
					Graphics.TOP | Graphics.LEFT);
		} else if (currentTime - startTime < 4000L) {
			GameCanvas2.graphics.drawImage(abyssLogo, (GameCanvas2.width - abyssLogo.getWidth()) / 2,
					(GameCanvas2.height - abyssLogo.getHeight()) / 2,
					Graphics.TOP | Graphics.LEFT);
		} else if (currentTime - startTime < 6000L) {
			GameCanvas2.graphics.drawImage(splashImage, 0, 0,
					Graphics.TOP | Graphics.LEFT);
			GameCanvas2.graphics.drawImage(fishLogo, ImageLoader.scaleX(171) - fishLogo.getWidth(),
					ImageLoader.scaleY(217) - fishLogo.getHeight(),
					Graphics.TOP | Graphics.LEFT);
		} else {
			GameCanvas2.graphics.drawImage(splashImage, 0, 0,
					Graphics.TOP | Graphics.LEFT);
			GameCanvas2.graphics.drawImage(fishLogo, ImageLoader.scaleX(171) - fishLogo.getWidth(),
					ImageLoader.scaleY(217) - fishLogo.getHeight(),
					Graphics.TOP | Graphics.LEFT);
			GameCanvas2.graphics.setColor(13381666);
			GameCanvas2.graphics.fillRect(0, GameCanvas2.height - 13, GameCanvas2.width, 13);
			GameCanvas2.graphics.setColor(0);
			GameCanvas2.graphics.drawLine(0, GameCanvas2.height - 13, GameCanvas2.width, GameCanvas2.height - 13);
			menu.update();
			if (inputDelay < 0 && (keyCode & 0x40) != 0) {
				inputDelay = 200;
				menu.moveUp();
			}
			if (inputDelay < 0 && (keyCode & 2) != 0) {
				inputDelay = 200;
				menu.moveDown();
			}
			if (inputDelay < 0 && (keyCode & 0x100) != 0) {
				inputDelay = 200;
				menu.select();
			}
			if (inputDelay < 0 && (keyCode & 0x2000) != 0) {
				inputDelay = 200;
				menu.select();
			}
			if (inputDelay < 0 && (keyCode & 0x4000) != 0) {
				inputDelay = 200;
				menu.activate((short) 0);
			}
			inputDelay = (int) (inputDelay - elapsedTime);
		}
	}

	@Override
	public final void release() {
		menu = null;
		splashImage = null;
		thqLogo = null;
		abyssLogo = null;
		fishLogo = null;
		System.gc();
	}

	@Override
	public final void onExit() {
	}
}
