import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public final class HudRenderer {
	private static Image canyonOuter, canyonOuterRight, canyonMiddle, powerBar, powerBarRight,
            softBack, softPause, softSkip, softPlay;
	public static short state;
	private static Image[] timeImages;
	private static int  powerBarHeight, canyonWidth;
    private static String rightText = "";
    private static String leftText="";
	private static int rightTextWidth = 0;

    public static void initHud(String player, String difficulty) {
		state = 0;
        rightText = difficulty;
        leftText = player;
        Font font = Font.getFont(64, 0, 8);
        rightTextWidth = font.stringWidth(difficulty);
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
		powerBar.getWidth();
		powerBarHeight = powerBar.getHeight();
		canyonOuter.getHeight();
        canyonWidth = canyonOuter.getWidth();
	}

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

	public static void drawHud(int leftTime, int rightTime, int opponentScore, int playerScore, int dragon) {
		if (state != 1) {
			GameScreen.graphics.setColor(0xC7C6C4);
			GameScreen.graphics.drawLine(0, 0, GameScreen.width, 0);
			GameScreen.graphics.setColor(0x858585);
			GameScreen.graphics.fillRect(0, 1, GameScreen.width, 15);
			GameScreen.graphics.drawLine(26, GameScreen.height - 12, GameScreen.width - powerBarHeight - 1,
					GameScreen.height - 12);
			GameScreen.graphics.setColor(0x616161);
			GameScreen.graphics.drawLine(0, 15, GameScreen.width, 15);
			GameScreen.graphics.fillRect(26, GameScreen.height - 10, GameScreen.width - 26 - powerBarHeight - 1, 6);
			GameScreen.graphics.setColor(0x181818);
			GameScreen.graphics.drawLine(0, 16, GameScreen.width, 16);
			GameScreen.graphics.drawLine(26, GameScreen.height - 13, GameScreen.width - powerBarHeight - 1,
					GameScreen.height - 13);
			GameScreen.graphics.drawLine(26, GameScreen.height - 3, GameScreen.width - powerBarHeight - 1,
					GameScreen.height - 3);
			GameScreen.graphics.setColor(0x3f3f3f);
			GameScreen.graphics.drawLine(26, GameScreen.height - 11, GameScreen.width - powerBarHeight - 1,
					GameScreen.height - 11);
			GameScreen.graphics.setColor(0xADADAD);
			GameScreen.graphics.drawLine(26, GameScreen.height - 4, GameScreen.width - powerBarHeight - 1,
					GameScreen.height - 4);
			GameScreen.graphics.drawImage(canyonOuter, 0, 0, 0);
            if (!GameScreen.useTextHeader()) {
                GameScreen.graphics.drawImage(canyonOuterRight, GameScreen.width-canyonWidth, 0, 0);
                GameScreen.graphics.drawImage(canyonMiddle, GameScreen.width >> 1, 0, 17);
            } else {
                GameScreen.graphics.setColor(0xFFFF00);
                GameScreen.graphics.drawString(leftText, 42, 0, 0);
                GameScreen.graphics.drawString(rightText, GameScreen.width - 10 - rightTextWidth, 0, 0);
            }
            GameScreen.graphics.drawImage(powerBar, 17, GameScreen.height - 13, 0);
	    GameScreen.graphics.drawImage(powerBarRight, GameScreen.width - powerBarHeight - 1, GameScreen.height
			    - 13, 0);
		}

		switch (state) {
		case 0:
			GameScreen.graphics.drawImage(softPause, 0, GameScreen.height - 1, 36);
			break;
		case 1:
			GameScreen.graphics.setColor(0xCC3022);
			GameScreen.graphics.fillRect(0, GameScreen.height - 13, GameScreen.width, 13);
			GameScreen.graphics.setColor(0x000000);
			GameScreen.graphics.drawLine(0, GameScreen.height - 13, GameScreen.width, GameScreen.height - 13);
			break;
		case 2:
			GameScreen.graphics.setColor(0xCC3022);
			GameScreen.graphics.fillRect(0, GameScreen.height - 13, GameScreen.width, 13);
			GameScreen.graphics.setColor(0x000000);
			GameScreen.graphics.drawLine(0, GameScreen.height - 13, GameScreen.width, GameScreen.height - 13);
			GameScreen.graphics.drawImage(softBack, 0, GameScreen.height, 36);
			GameScreen.graphics.drawImage(softPlay, GameScreen.width, GameScreen.height, 40);
			break;
		case 3:
			GameScreen.graphics.setColor(0xCC3022);
			GameScreen.graphics.fillRect(0, GameScreen.height - 13, GameScreen.width, 13);
			GameScreen.graphics.setColor(0x000000);
			GameScreen.graphics.drawLine(0, GameScreen.height - 13, GameScreen.width, GameScreen.height - 13);
			GameScreen.graphics.drawImage(softBack, 0, GameScreen.height, 36);
			GameScreen.graphics.drawImage(softSkip, GameScreen.width, GameScreen.height, 40);
			break;
		default:
			break;
		}
		if (state != 1) {
			GameScreen.graphics.setColor(0xffffff);
			GameScreen.graphics.drawImage(timeImages[leftTime / 10], 4, 4, 0);
			GameScreen.graphics.drawImage(timeImages[leftTime % 10], 4 + 6, 4, 0);
			GameScreen.graphics.drawImage(timeImages[rightTime / 10], 20, 4, 0);
			GameScreen.graphics.drawImage(timeImages[rightTime % 10], 20 + 6, 4, 0);
            if(!GameScreen.useTextHeader()) {
			GameScreen.graphics.drawImage(timeImages[playerScore / 1000],
					(GameScreen.width - 19 - 16) + 0, 4, 0);
			GameScreen.graphics.drawImage(timeImages[(playerScore % 1000) / 100], (GameScreen.width - 19 - 16) + 8,
					4, 0);
			GameScreen.graphics.drawImage(timeImages[(playerScore % 100) / 10], (GameScreen.width - 19 - 16) + 16,
					4, 0);
			GameScreen.graphics.drawImage(timeImages[playerScore % 10], (GameScreen.width - 19 - 16) + 24, 4,
					0);

			GameScreen.graphics.drawImage(timeImages[opponentScore / 10], (GameScreen.width >> 1) - 3,
					4, 0);
			GameScreen.graphics.drawImage(timeImages[opponentScore % 10], (GameScreen.width >> 1) - 3
					+ 8, 4, 0);
            }
			if (state == 0) {
				GameScreen.graphics.setColor(0xA4FF1C);
				GameScreen.graphics.fillRect(24, GameScreen.height - 9, Math.max(1, (GameScreen.width - 48 + 16) * dragon / 100), 3);
			}
		}
	}
}
