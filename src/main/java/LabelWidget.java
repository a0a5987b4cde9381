/*
 * A menu label that shows one of two localized strings in upper case and switches between them
 * each time its action runs. show fetches the text and measures it with the small proportional
 * font, so it must run before update draws the label. The parent Widget supplies the action and
 * the highlight flag.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class LabelWidget extends Widget {

	private Localizer localizer;
	private int initialValue, alternateValue, value;
	private String label;
	private Graphics graphics;
	private int posX, posY, textWidth, textHeight;

	public LabelWidget(Localizer localizer, int initialValue, int alternateValue, Graphics graphics, Updatable action) {
		super(action);
		this.localizer = localizer;
		this.value = this.initialValue = initialValue;
		this.alternateValue = alternateValue;
		this.graphics = graphics;
	}

	/**
	 * Draws a black shadow one pixel down and to the right, then the text in yellow when
	 * highlighted, red when the action is enabled, and grey otherwise.
	 */
	public final void update() {
		graphics.setColor(0);
		graphics.drawString(label, posX + 1, posY + 1, 0);
		if (highlighted) {
			graphics.setColor(0xF7D51D);
		} else if (super.action.isEnabled()) {
			graphics.setColor(0xFF0000);
		} else {
			graphics.setColor(0xACACAC);
		}
		graphics.drawString(label, posX, posY, 0);
		super.update();
	}

	public final void runAction() {
		super.runAction();
		// Flips between the two string ids; textWidth and textHeight keep the values that show
		// last measured.
		value = value == initialValue ? alternateValue : initialValue;
		label = localizer.getString(value);
		label = label.toUpperCase();
	}

	public final boolean isVisible() {
		return true;
	}

	public final int getHeight() {return textHeight;}

	public final int getWidth() {return textWidth;}

	public final int getY() {return posY;}

	public final void setX(int x) {this.posX = x;}

	public final void setY(int y) {this.posY = y;}

	public final void show(ActionQueue queue) {
		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		label = localizer.getString(value);
		label = label.toUpperCase();
		textWidth = font.stringWidth(label);
		textHeight = font.getHeight();
		super.show(queue);
	}
}
