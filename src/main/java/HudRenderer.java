/*
 * Draws the in-game heads-up display from images that initHud loads once: a top bar with time,
 * bomb and score digits, a bottom strip filled according to health, and soft-key images chosen by
 * the static state. State 0 shows the pause key and the health fill. State 1 draws only a plain
 * red bottom strip and skips everything else. States 2 and 3 put back plus play or skip keys over
 * that strip. In a ghost run, the player and difficulty strings replace the right canyon images
 * and the score and bomb digits. releaseImages drops the references, so initHud must run again
 * before drawHud.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HudRenderer {
	private static Image canyonOuter, canyonOuterRight, canyonMiddle, powerBar, powerBarRight,
            softBack, softPause, softSkip, softPlay;
	/**
	 * Soft-key mode read by drawHud; any value outside 0 to 3 still draws the bars and digits but
	 * no soft keys.
	 */
	public static short state;
	private static Image[] timeImages;
	private static int  powerBarWidth, canyonWidth;
    private static String rightText = "";
    private static String leftText="";
	/**
	 * Pixel width of the difficulty text, used to right-align it 10 pixels from the screen edge in
	 * ghost runs.
	 */
	private static int rightTextWidth = 0;

    public static void initHud(String player, String difficulty) {
		state = 0;
        rightText = difficulty;
        leftText = player;
        Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        rightTextWidth = font.stringWidth(difficulty);
		// Ten digit images, indexed 0 to 9, supply every number that drawHud prints.
		timeImages = new Image[10];
		try {
			canyonOuter = ImageLoader.loadImage("/data/interface/canyon_aussen.png");
			canyonMiddle = ImageLoader.loadImage("/data/interface/canyon_mitte.png");
			powerBar = ImageLoader.loadImage("/data/interface/powerbar.png");
			softBack = ImageLoader.loadImage("/data/interface/soft_back.png");
			softPause = ImageLoader.loadImage("/data/interface/soft_pause.png");
			softSkip = ImageLoader.loadImage("/data/interface/soft_skip.png");
			softPlay = ImageLoader.loadImage("/data/interface/soft_play.png");
            canyonOuterRight = ImageLoader.loadImage("/data/interface/canyon_aussen_rechts.png");
	    powerBarRight = ImageLoader.loadImage("/data/interface/powerbar_right.png");
			for (int i = 0; i < timeImages.length; i++) {
				timeImages[i] = ImageLoader.loadImage("/data/interface/time/" + i
						+ "_time.png");
			}
		} catch (Exception e) {

		}
		powerBar.getHeight();
		// powerBarWidth sets where the bottom strip ends and the right power bar image begins.
		powerBarWidth = powerBar.getWidth();
		canyonOuter.getHeight();
        // canyonWidth is used to right-align the right canyon image.
        canyonWidth = canyonOuter.getWidth();
	}

	/**
	 * Drops every image reference so the images can be collected; it needs timeImages set by an
	 * earlier initHud.
	 */
	public static void releaseImages() {
		softPlay = null;
		softSkip = null;
		softPause = null;
		softBack = null;

		powerBarRight=  null;

		powerBar = null;
		canyonMiddle = null;
        canyonOuterRight = null;
		canyonOuter = null;

		for (int i = 0; i < timeImages.length; i++) {
			timeImages[i] = null;
		}
		timeImages = null;
	}

	public static void drawHud(int minutes, int seconds, int bombs, int score, int health) {
		// Frame chrome: a grey top bar down to row 16, and a shaded bottom strip running from x 26
		// to the right power bar, drawn with lighter and darker lines.
		if (state != 1) {
			Globals.graphics.setColor(0xC7C6C4);
			Globals.graphics.drawLine(0, 0, Globals.screenWidth, 0);
			Globals.graphics.setColor(0x858585);
			Globals.graphics.fillRect(0, 1, Globals.screenWidth, 15);
			Globals.graphics.drawLine(26, Globals.screenHeight - 12, Globals.screenWidth - powerBarWidth - 1,
					Globals.screenHeight - 12);
			Globals.graphics.setColor(0x616161);
			Globals.graphics.drawLine(0, 15, Globals.screenWidth, 15);
			Globals.graphics.fillRect(26, Globals.screenHeight - 10, Globals.screenWidth - 26 - powerBarWidth - 1, 6);
			Globals.graphics.setColor(0x181818);
			Globals.graphics.drawLine(0, 16, Globals.screenWidth, 16);
			Globals.graphics.drawLine(26, Globals.screenHeight - 13, Globals.screenWidth - powerBarWidth - 1,
					Globals.screenHeight - 13);
			Globals.graphics.drawLine(26, Globals.screenHeight - 3, Globals.screenWidth - powerBarWidth - 1,
					Globals.screenHeight - 3);
			Globals.graphics.setColor(0x3f3f3f);
			Globals.graphics.drawLine(26, Globals.screenHeight - 11, Globals.screenWidth - powerBarWidth - 1,
					Globals.screenHeight - 11);
			Globals.graphics.setColor(0xADADAD);
			Globals.graphics.drawLine(26, Globals.screenHeight - 4, Globals.screenWidth - powerBarWidth - 1,
					Globals.screenHeight - 4);
			Globals.graphics.drawImage(canyonOuter, 0, 0, 0);
            if (!Globals.isGhostRun()) {
                Globals.graphics.drawImage(canyonOuterRight, Globals.screenWidth-canyonWidth, 0, 0);
                Globals.graphics.drawImage(canyonMiddle, Globals.screenWidth >> 1, 0, Graphics.TOP | Graphics.HCENTER);
            } else {
                Globals.graphics.setColor(0xFFFF00);
                Globals.graphics.drawString(leftText, 42, 0, 0);
                Globals.graphics.drawString(rightText, Globals.screenWidth - 10 - rightTextWidth, 0, 0);
            }
            Globals.graphics.drawImage(powerBar, 17, Globals.screenHeight - 13, 0);
	    Globals.graphics.drawImage(powerBarRight, Globals.screenWidth - powerBarWidth - 1, Globals.screenHeight
			    - 13, 0);
		}

		switch (state) {
		case 0:
			Globals.graphics.drawImage(softPause, 0, Globals.screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
			break;
		case 1:
			// Red strip over the bottom 13 rows, drawn across the full width and over the power
			// bar area.
			Globals.graphics.setColor(0xCC3022);
			Globals.graphics.fillRect(0, Globals.screenHeight - 13, Globals.screenWidth, 13);
			Globals.graphics.setColor(0x000000);
			Globals.graphics.drawLine(0, Globals.screenHeight - 13, Globals.screenWidth, Globals.screenHeight - 13);
			break;
		case 2:
			Globals.graphics.setColor(0xCC3022);
			Globals.graphics.fillRect(0, Globals.screenHeight - 13, Globals.screenWidth, 13);
			Globals.graphics.setColor(0x000000);
			Globals.graphics.drawLine(0, Globals.screenHeight - 13, Globals.screenWidth, Globals.screenHeight - 13);
			Globals.graphics.drawImage(softBack, 0, Globals.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
			Globals.graphics.drawImage(softPlay, Globals.screenWidth, Globals.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
			break;
		case 3:
			Globals.graphics.setColor(0xCC3022);
			Globals.graphics.fillRect(0, Globals.screenHeight - 13, Globals.screenWidth, 13);
			Globals.graphics.setColor(0x000000);
			Globals.graphics.drawLine(0, Globals.screenHeight - 13, Globals.screenWidth, Globals.screenHeight - 13);
			Globals.graphics.drawImage(softBack, 0, Globals.screenHeight, Graphics.BOTTOM | Graphics.LEFT);
			Globals.graphics.drawImage(softSkip, Globals.screenWidth, Globals.screenHeight, Graphics.BOTTOM | Graphics.RIGHT);
			break;
		default:
			break;
		}
		// Each digit image shows one decimal digit, so minutes, seconds and bombs must stay below
		// 100 and score below 10000, or the array index goes out of range.
		if (state != 1) {
			Globals.graphics.setColor(0xffffff);
			Globals.graphics.drawImage(timeImages[minutes / 10], 4, 4, 0);
			Globals.graphics.drawImage(timeImages[minutes % 10], 4 + 6, 4, 0);
			Globals.graphics.drawImage(timeImages[seconds / 10], 20, 4, 0);
			Globals.graphics.drawImage(timeImages[seconds % 10], 20 + 6, 4, 0);
            if(!Globals.isGhostRun()) {
			// Score starts 35 pixels from the right edge, thousands first; 1234 draws digits 1, 2,
			// 3, 4 at offsets 0, 8, 16 and 24.
			Globals.graphics.drawImage(timeImages[score / 1000],
					(Globals.screenWidth - 19 - 16) + 0, 4, 0);
			Globals.graphics.drawImage(timeImages[(score % 1000) / 100], (Globals.screenWidth - 19 - 16) + 8,
					4, 0);
			Globals.graphics.drawImage(timeImages[(score % 100) / 10], (Globals.screenWidth - 19 - 16) + 16,
					4, 0);
			Globals.graphics.drawImage(timeImages[score % 10], (Globals.screenWidth - 19 - 16) + 24, 4,
					0);

			Globals.graphics.drawImage(timeImages[bombs / 10], (Globals.screenWidth >> 1) - 3,
					4, 0);
			Globals.graphics.drawImage(timeImages[bombs % 10], (Globals.screenWidth >> 1) - 3
					+ 8, 4, 0);
            }
			if (state == 0) {
				Globals.graphics.setColor(0xA4FF1C);
				// Fill width treats health as a percentage of screenWidth minus 32, with a minimum
				// of 1. A width of 176 and health 50 give 144 * 50 / 100 = 72 pixels, and zero or
				// negative health still draws 1 pixel.
				Globals.graphics.fillRect(24, Globals.screenHeight - 9, Math.max(1, (Globals.screenWidth - 48 + 16) * health / 100), 3);
			}
		}
	}
}
