/*
 * Draws one menu row: an upper-case localized name on the left and a time or number right-aligned
 * to width, both with a one-pixel shadow. show must run before update, because show builds both
 * strings and the line height that update and getHeight use.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/*
 This Widget displays a localized name in upper case together with a right-aligned time or number. A couple of
 methods override the super class to allow for a custom rendering.
 */
public final class LevelItem extends Widget {
	private Localizer source;
	private int textId;
	private long[] times;
	private int timeIndex;
	private String timeText;
	private String nameText;
	private int textX;
	private Graphics graphics;
	private int x;
	private int y;
	public int width;
	private int lineHeight;
	private boolean showTime;

	public LevelItem(Localizer source, int textId, long[] times, int timeIndex, boolean showTime, Graphics graphics, Updatable action) {
		super(action);
		this.source = source;
		this.textId = textId;
		this.times = times;
		this.timeIndex = timeIndex;
		this.showTime = showTime;
		this.graphics = graphics;
	}

	public final void update() {
		graphics.setColor(0);
		graphics.drawString(nameText, this.x + 1, this.y + 1, 0);
		graphics.drawString(timeText, this.textX + this.x + 1, this.y + 1, 0);

		// The shadow is drawn first in color 0; the top text then takes the highlight color, else
		// a color picked by whether the action is enabled.
		if (highlighted) {
			graphics.setColor(16241949);
		} else if (super.action.isEnabled()) {
			graphics.setColor(16777215);
		} else {
			graphics.setColor(11316396);
		}

		graphics.drawString(nameText, this.x, this.y, 0);
		graphics.drawString(timeText, this.textX + this.x, this.y, 0);
		super.update();
	}

	public final boolean isVisible() {
		return true;
	}

	public final int getHeight() {
		return lineHeight;
	}

	public final int getWidth() {
		return width;
	}

	// returns the vertical position set by setY
	public final int getY() {
		return y;
	}

	public final void setX(int x) {
		this.x = x;
	}

	public final void setY(int y) {
		this.y = y;
	}

	public final void show(ActionQueue queue) {
		nameText = this.source.getString(this.textId);
		nameText = nameText.toUpperCase();
		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		lineHeight = font.getHeight();
		if (showTime) {
			timeText = "";
			// Example: 83500 gives minutes 1 and seconds 83 - 60 = 23, padded to "01:23".
			int minutes = (int) times[timeIndex] / 60000;
			int seconds = (int) times[timeIndex] / 1000 - minutes * 60;
			this.timeText = (minutes < 10 ? timeText + "0" : timeText) + minutes;
			this.timeText = (seconds < 10 ? timeText + ":0" : timeText + ":") + seconds;
		} else {
			this.timeText = "" + times[timeIndex];
		}

		// Right-aligns timeText: its left edge is width minus its measured width, so width must be
		// set before show.
		this.textX = this.width - font.stringWidth(timeText);
		super.show(queue);
	}
}
