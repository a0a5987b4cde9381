/*
 This class manages the current game screen. There is only one existing at any one time, the manage is
 responsible for calling screen functions when changing to allow for initialisaton and destruction.
 */
public final class Navigator {
	public GameScreen2 screen = null;
	public CCMIDlet midlet;

	public Navigator(CCMIDlet midlet) {
		this.midlet = midlet;
	}

	public final void setScreen(GameScreen2 newScreen) {
		if (screen != null) {
			screen.stop();
		}
		screen = newScreen;
		if (screen != null) {
			screen.start();
		}
	}

	public final void quitGame() {
		midlet.quit();
	}

	public final void forwardKey(int key) {
		if (screen != null) {
			screen.update(key);
		}
	}
}
