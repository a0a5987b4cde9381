/*
 * Framed text box that wraps its text to fit the box width. It opens over a few updates and then
 * reveals the text one character per update. show measures and splits the text and sets the final
 * height. update draws the frame at the current animated height and, once the box is fully open,
 * the typed-out lines.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class TextBox extends Component {
	private String text;
	private Localizer textSource;
	private int textIndex;
	private Graphics graphics;
	private int x;
	private int y;
	private int width;
	private int height;
	private String[] lines;
	private int lineHeight;
	/**
	 * Shared corner graphic that must be set before the first update. update draws its top-left 4
	 * by 4 region, rotated, at all four corners.
	 */
	public static Image cornerImage;
	private int animHeight;
	private int charIndex;
	private int lineIndex;

	public final int getHeight() {
		return height;
	}

	public final int getWidth() {
		return width;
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

	public TextBox(Graphics graphics, Localizer textSource, int textIndex, int x, int y, int width, int height) {
		this.graphics = graphics;
		this.textSource = textSource;
		this.textIndex = textIndex;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public TextBox(Graphics graphics, String text, int x, int y, int width, int height) {
		this.graphics = graphics;
		this.text = text;
		// -1 marks literal text, so show uses text instead of looking it up in textSource.
		textIndex = -1;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	@Override
	public final void show(ActionQueue queue) {
		Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
		lineHeight = font.getHeight();
		String text = textIndex != -1 ? textSource.getString(textIndex) : this.text;
		// First pass counts the wrapped lines, second pass fills them in
		int lastSpace = 0;
		int lineStart = 0;
		int lineCount = 0;
		// Both passes must make the same break decisions, because lines is sized from the first
		// count and filled by the second.
		for (int index = 0; index < text.length(); index++) {
			// Each newline or carriage return ends a line, so a carriage return followed by a
			// newline produces an extra empty line.
			if (text.charAt(index) == '\n' || text.charAt(index) == '\r') {
				lineCount++;
				lineStart = index + 1;
				lastSpace = index + 1;
				continue;
			}
			// The line breaks once the text since the line start is wider than width - 20, which
			// leaves a 10-pixel margin on each side. It breaks at the last space, which is
			// skipped, or one character back if the line has no space.
			if (font.substringWidth(text, lineStart, index - lineStart) > width - 20) {
				lineCount++;
				if (lineStart < lastSpace) {
					lineStart = lastSpace + 1;
				} else {
					lineStart = index - 1;
					lastSpace = lineStart;
				}
			}
			if (text.charAt(index) != ' ') {
				continue;
			}
			lastSpace = index;
		}
		lines = new String[lineCount + 1];
		int spaceIndex = 0;
		int lastBreak = 0;
		lineCount = 0;
		for (int index = 0; index < text.length(); index++) {
			if (text.charAt(index) == '\n' || text.charAt(index) == '\r') {
				lines[lineCount++] = text.substring(spaceIndex, index);
				spaceIndex = index + 1;
				lastBreak = index + 1;
				continue;
			}
			if (font.substringWidth(text, spaceIndex, index - spaceIndex) > width - 20) {
				if (spaceIndex < lastBreak) {
					lines[lineCount++] = text.substring(spaceIndex, lastBreak);
					spaceIndex = lastBreak + 1;
				} else {
					lines[lineCount++] = text.substring(spaceIndex, index - 1);
					spaceIndex = index - 1;
					lastBreak = spaceIndex;
				}
			}
			if (text.charAt(index) != ' ') {
				continue;
			}
			lastBreak = index;
		}
		lines[lineCount] = text.substring(spaceIndex, text.length());
		// The computed height replaces the constructor's value: the text plus 10 pixels of padding
		// above and below. Example: 3 lines of 13 pixels give 59.
		height = lines.length * lineHeight + 20;
		// animHeight starts equal to height, so the first update draws a box of zero height.
		animHeight = height;
		charIndex = 0;
		lineIndex = 0;
		super.show(queue);
	}

	@Override
	public final void update() {
		graphics.setColor(16759899);
		// The frame is drawn at height - animHeight, and animHeight halves on each update.
		// Example: height 100 draws heights 0, 50, 75, 88, 94, 97, 99 and then 100.
		graphics.fillRect(x, y, width, height - animHeight);
		graphics.setColor(0);
		graphics.drawRect(x, y, width, height - animHeight);
		graphics.drawLine(x + 8, y + 3, width - 8 + x, y + 3);
		graphics.drawLine(x + 8, height - 4 + y - animHeight, width - 8 + x, height - 4 + y - animHeight);
		graphics.drawLine(x + 4, y + 7, x + 4, height - 7 + y - animHeight);
		graphics.drawLine(width - 5 + x, y + 7, width - 5 + x, height - 7 + y - animHeight);
		graphics.drawImage(cornerImage, x + 4, y + 3, 0);
		graphics.drawRegion(cornerImage, 0, 0, 4, 4, Sprite.TRANS_ROT270, x + 4, height - 7 + y - animHeight, 0);
		graphics.drawRegion(cornerImage, 0, 0, 4, 4, Sprite.TRANS_ROT90, width - 8 + x, y + 3, 0);
		graphics.drawRegion(cornerImage, 0, 0, 4, 4, Sprite.TRANS_ROT180, width - 8 + x, height - 7 + y - animHeight, 0);
		// Text appears only once the box is fully open. Earlier lines are drawn whole and the
		// current line up to charIndex.
		if (animHeight == 0) {
			for (int line = 0; line < lineIndex + 1; line++) {
				if (line == lineIndex) {
					graphics.drawSubstring(lines[line], 0, charIndex, x + 10, y + line * lineHeight + 10, 0);
				} else {
					graphics.drawString(lines[line], x + 10, y + line * lineHeight + 10, 0);
				}
			}
			// Advances one character per update, then moves to the next line. At the end of the
			// last line it stays put, so the full text remains.
			if (charIndex < lines[lineIndex].length()) {
				charIndex++;
			} else if (lineIndex < lines.length - 1) {
				charIndex = 0;
				lineIndex++;
			}
		}
		animHeight >>= 1;
		super.update();
	}
}
