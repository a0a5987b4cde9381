import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class LabelWidget extends Widget {

	private Localizer localizer;
	private int initialValue, alternateValue, value;
	private String label;
	private Graphics graphics;
	private int posX, posY, textWidth, textHeight;

	public LabelWidget(Localizer text, int initialValue, int alternateValue, Graphics graphics, Updatable action) {
		super(action);
		this.localizer = text;
		this.value = this.initialValue = initialValue;
		this.alternateValue = alternateValue;
		this.graphics = graphics;
	}

	public final void paint() {
		graphics.setColor(0);
		graphics.drawString(label, posX + 1, posY + 1, 0);
		if (focused) {
			graphics.setColor(0xF7D51D);
		} else if (super.action.isDone()) {
			graphics.setColor(0xFF0000);
		} else {
			graphics.setColor(0xACACAC);
		}
		graphics.drawString(label, posX, posY, 0);
		super.paint();
	}

	public final void update() {
		super.update();
		value = value == initialValue ? alternateValue : initialValue;
		label = localizer.getText(value);
		label = label.toUpperCase();
	}

	public final boolean isSelectable() {
		return true;
	}

	public final int getHeight() {return textHeight;}

	public final int getWidth() {return textWidth;}

	public final int getY() {return posY;}

	public final void setPosX(int x) {this.posX = x;}

	public final void setPosY(int y) {this.posY = y;}

	public final void layout(ActionQueue queue) {
		Font font = Font.getFont(64, 0, 8);
		label = localizer.getText(value);
		label = label.toUpperCase();
		textWidth = font.stringWidth(label);
		textHeight = font.getHeight();
		super.layout(queue);
	}
}
