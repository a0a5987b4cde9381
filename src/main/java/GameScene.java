/*
 * Abstract render target bound to a Graphics; create always returns a Renderer.
 */
import javax.microedition.lcdui.Graphics;

public abstract class GameScene {
	public static GameScene create() {
		return new Renderer();
	}

	public abstract void bindTarget(Graphics graphics);

	public abstract void releaseTarget();

	public abstract void clear();
}
