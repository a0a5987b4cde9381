import javax.microedition.lcdui.Graphics;

public abstract class GameScene {
	public static GameScene create() {
		return new Renderer();
	}

	public abstract void render(Graphics graphics);

	public abstract void dispose();

	public abstract void update();
}
