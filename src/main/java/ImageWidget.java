/*
 * A notifier widget that draws one image at its position on each update, then runs the base
 * update.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageWidget extends EventNotifier {
	private Graphics graphics;
	private Image image;
	private int x;
	private int y;
	private int imageWidth;
	private int imageHeight;

	public final int getHeight() {
		return imageHeight;
	}

	public final int getWidth() {
		return imageWidth;
	}

	public final int getY() {
		return y;
	}

	@Override
	public final boolean isVisible() {
		return true;
	}

	@Override
	public final void setX(int x) {
		this.x = x;
	}

	@Override
	public final void setY(int y) {
		this.y = y;
	}

	public ImageWidget(Graphics graphics, String path, int x, int y, short slot, Updatable action) {
		super(action, slot);
		this.graphics = graphics;
		// A failed load leaves the image null, so getWidth and getHeight report 0 and update draws
		// nothing.
		try {
			image = ImageLoader.loadImage(path);
		} catch (Exception e) {
			image = null;
		}
		this.x = x;
		this.y = y;
		if (image != null) {
			imageWidth = image.getWidth();
			imageHeight = image.getHeight();
		} else {
			imageHeight = 0;
			imageWidth = 0;
		}
	}

	@Override
	public final void update() {
		if (image != null) {
			// Anchor 0 is treated by the platform as top-left anchoring.
			graphics.drawImage(image, x, y, 0);
		}
		super.update();
	}
}
