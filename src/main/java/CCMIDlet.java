/*
 * Runs the game as a MIDlet. The constructor builds the game canvas and gives the shared Display
 * to Vehicle and MusicConfig. startApp shows the canvas and starts a worker thread, and that
 * thread reads keys and renders a frame about every 30 ms. pauseApp and destroyApp end the loop by
 * setting resumePending, which run checks on every pass. pauseApp then waits for the thread and
 * drops it, so the next startApp creates a new one.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class CCMIDlet extends MIDlet implements Runnable {
	private static GameScreen3 canvas;
	private Display display;
	private boolean started = false;
	public boolean paused = false;
	private boolean resumePending = false;
	private boolean destroyed = false;
	private static Image loadingImage;
	private static boolean loadingImageLoaded = false;
	private Thread thread;

	public CCMIDlet() {
		display = Display.getDisplay(this);
		canvas = new GameScreen3(this);
		thread = new Thread(this);
		Vehicle.display = Display.getDisplay(this);
		MusicConfig.display = Display.getDisplay(this);
	}

	/**
	 * Loads the loading image only on the first call. It then draws the image centred and flushes
	 * straight away instead of waiting for the next frame.
	 */
	public static void showLoadingScreen() {
		if (!loadingImageLoaded) {
			loadingImage = ImageLoader.loadScaledImage("/data/interface/loading.png");
			loadingImageLoaded = true;
		}
		Globals.graphics.drawImage(loadingImage, Globals.screenWidth / 2, Globals.screenHeight / 2,
				Graphics.HCENTER | Graphics.VCENTER);
		canvas.flushGraphics();
	}

	public void startApp() {
		display.setCurrent(canvas);
		// Resuming after pauseApp clears the flags that ended the loop. A thread is started here
		// only if pauseApp managed to join the old one and set it to null.
		if (resumePending) {
			resumePending = false;
			paused = false;
			if (thread == null) {
				thread = new Thread(this);
				thread.start();
			}
		} else if (!started) {
			thread = new Thread(this);
			thread.start();
			started = true;
		}
	}

	public void pauseApp() {
		resumePending = true;
		paused = true;
		if (Globals.controller != null && Globals.controller.screen != null) {
			Globals.controller.screen.pause();
		}
		if (thread != null) {
			try {
				// Waits for run to see resumePending and return, so the old loop has finished
				// before a new one can start.
				thread.join();
				thread = null;
			} catch (InterruptedException e) {
			}
		}
	}

	public void destroyApp(boolean unconditional) {
		paused = true;
		resumePending = true;
		destroyed = true;
		GameScreen3.shutdown();
		notifyDestroyed();
	}

	public void run() {
		while (!resumePending) {
			if (destroyed) {
				return;
			}
			// Keeps paused in step with the canvas's visibility. When the canvas becomes hidden,
			// the current game screen is paused once and rendering stops until the canvas shows
			// again.
			if (paused && canvas.isShown()) {
				paused = false;
			}
			if (!paused && !canvas.isShown()) {
				paused = true;
				if (Globals.controller != null && Globals.controller.screen != null) {
					Globals.controller.screen.pause();
				}
			}
			// Keys are sampled on every pass, even while paused, before the 30 ms sleep.
			canvas.snapshotKeys();
			try {
				Thread.sleep(30L);
			} catch (InterruptedException e) {
			}
			if (!paused) {
				canvas.renderFrame();
			}
		}
	}

	public void quit() {
		destroyApp(false);
	}
}
