import javax.microedition.lcdui.Font;

/*
 Takes the font the game's texts are drawn with; the texts are drawn with Globals.font, so nothing is kept.
 */
public final class TextRenderer {
	public static void setFont(Font font) {
	}
}
