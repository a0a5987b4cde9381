/*
 * Draws a one-line uppercase caption with a one-pixel black shadow, coloured by highlight and
 * action state. The text comes from a localizer index or a literal string; show resolves and
 * measures it, so show must run before update draws anything.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TextLabel extends Widget {
    private Localizer localizer;
    private int stringIndex;
    private Graphics graphics;
    private String text;
    private int posX;
    private int posY;
    private int width;
    private int height;

    public TextLabel(Localizer localizer, int stringIndex, Graphics graphics, Updatable action) {
        super(action);
        this.localizer = localizer;
        this.stringIndex = stringIndex;
        this.graphics = graphics;
    }

    public TextLabel(String text, Graphics graphics, Updatable action) {
        super(action);
        // An index of -1 marks a literal label, which show then never looks up.
        this.stringIndex = -1;
        this.graphics = graphics;
        this.text = text;
    }

    public final void update() {
        graphics.setColor(0);
        graphics.drawString(text, posX + 1, posY + 1, 0);

        // Highlight takes precedence over enabled; when not highlighted, isEnabled is called on
        // the action, so that path needs a non-null action.
        if (highlighted) {
            graphics.setColor(16241949);
        } else if (super.action.isEnabled()) {
            graphics.setColor(16711680);
        } else {
            graphics.setColor(11316396);
        }

        graphics.drawString(text, posX, posY, 0);
        super.update();
    }

    public final boolean isVisible() {
        return true;
    }

    public final int getHeight() {
        return height;
    }

    public final int getWidth() {
        return width;
    }

    public final int getY() {
        return posY;
    }

    public final void setX(int newX) {
        posX = newX;
    }

    public final void setY(int newY) {
        posY = newY;
    }

    public final void show(ActionQueue actionQueue) {
        if (stringIndex != -1) {
            text = localizer.getString(stringIndex);
        }

        text = text.toUpperCase();

        // Width and height come from the small plain proportional font, measured on the uppercased
        // text.
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        width = font.stringWidth(text);
        height = font.getHeight();
        super.show(actionQueue);
    }
}
