/*
 * Draws the 2D in-game overlay from static state; loadImages must run before drawHud, and
 * unloadImages releases the images again. Unless state is 1, drawHud paints the top bar, the
 * bottom power bar frame, the crosshair and the minimap. It then draws the soft-key graphics
 * chosen by state. Unless state is 1 it also draws the timer and rocket digits, minimap markers
 * for the vehicle's targets and bombs, and the health bar. Marker positions come from the render
 * context's camera transform, with static vectors and a static transform reused across calls.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Hud
{
    private static Image crosshairImage;
    private static Image leftBarImage;
    private static Image minimapImage;
    private static Image powerBarImage;
    private static Image powerBarRightImage;
    private static Image softBackImage;
    private static Image softPauseImage;
    private static Image softPlayImage;
    /**
     * Soft-key layout for drawHud: 0 draws the pause key, 1 covers the bottom with a plain bar and
     * skips every other element, 2 draws back and play, and 3 draws back only. Any other value
     * draws the HUD with no soft keys.
     */
    public static short state;
    private static Image[] timeDigitImages;
    private static Vector3 tmpVectorA;
    private static Vector3 tmpVectorB;
    private static FixedTransform projector;
    
    /**
     * Resets state to 0. An exception stops loading silently and leaves that image, and every
     * image loaded after it, null.
     */
    public static void loadImages() {
        Hud.state = 0;
        Hud.timeDigitImages = new Image[10];
        try {
            Hud.crosshairImage = ImageLoader.loadImage("/data/interface/crosshair_dogfight1.png");
            Hud.leftBarImage = ImageLoader.loadImage("/data/interface/leiste_obenlinks.png");
            Hud.minimapImage = ImageLoader.loadImage("/data/interface/minimap.png");
            Hud.powerBarImage = ImageLoader.loadImage("/data/interface/powerbar.png");
            Hud.softBackImage = ImageLoader.loadImage("/data/interface/soft_back.png");
            Hud.softPauseImage = ImageLoader.loadImage("/data/interface/soft_pause.png");
            Hud.softPlayImage = ImageLoader.loadImage("/data/interface/soft_play.png");
            Hud.powerBarRightImage = ImageLoader.loadImage("/data/interface/powerbar_right.png");
            for (int i = 0; i < Hud.timeDigitImages.length; ++i) {
                // Digit images are indexed by their value, so timeDigitImages[d] shows digit d.
                Hud.timeDigitImages[i] = ImageLoader.loadImage("/data/interface/time/" + i + "_time.png");
            }
        }
        catch (Exception ex) {}
    }
    
    /**
     * After this, timeDigitImages is null until loadImages runs again, so drawHud cannot be called
     * in between.
     */
    public static void unloadImages() {
        Hud.softPlayImage = null;
        Hud.softPauseImage = null;
        Hud.softBackImage = null;
        Hud.powerBarRightImage = null;
        Hud.powerBarImage = null;
        Hud.minimapImage = null;
        Hud.leftBarImage = null;
        Hud.crosshairImage = null;
        for (int i = 0; i < Hud.timeDigitImages.length; ++i) {
            Hud.timeDigitImages[i] = null;
        }
        Hud.timeDigitImages = null;
    }
    
    /**
     * minutes, seconds and rockets are each drawn as two digits, so each must be 0 to 99 to keep
     * the digit index within 0 to 9. health is a percentage that scales the bar.
     */
    public static void drawHud(final int minutes, final int seconds, final int rockets, final int health, final Vehicle vehicle, final RenderContext renderContext) {
        // The top bar fills the gap between the left bar image and the minimap anchored to the
        // right edge.
        final int width = Hud.leftBarImage.getWidth();
        final int barEnd = Globals.screenWidth - Hud.minimapImage.getWidth();
        if (Hud.state != 1) {
            Globals.graphics.setColor(13092548);
            Globals.graphics.drawLine(width, 0, barEnd, 0);
            Globals.graphics.setColor(8750469);
            Globals.graphics.fillRect(width, 1, barEnd - width, 15);
            // The bottom trough runs from x 26 to the point where the right cap image is drawn,
            // screenWidth minus the power bar width minus 1.
            Globals.graphics.drawLine(26, Globals.screenHeight - 12, Globals.screenWidth - Hud.powerBarImage.getWidth() - 1, Globals.screenHeight - 12);
            Globals.graphics.setColor(6381921);
            Globals.graphics.drawLine(width, 15, barEnd, 15);
            Globals.graphics.fillRect(26, Globals.screenHeight - 10, Globals.screenWidth - 26 - Hud.powerBarImage.getWidth() - 1, 6);
            Globals.graphics.setColor(1579032);
            Globals.graphics.drawLine(width, 16, barEnd, 16);
            Globals.graphics.drawLine(26, Globals.screenHeight - 13, Globals.screenWidth - Hud.powerBarImage.getWidth() - 1, Globals.screenHeight - 13);
            Globals.graphics.drawLine(26, Globals.screenHeight - 3, Globals.screenWidth - Hud.powerBarImage.getWidth() - 1, Globals.screenHeight - 3);
            Globals.graphics.setColor(4144959);
            Globals.graphics.drawLine(26, Globals.screenHeight - 11, Globals.screenWidth - Hud.powerBarImage.getWidth() - 1, Globals.screenHeight - 11);
            Globals.graphics.setColor(11382189);
            Globals.graphics.drawLine(26, Globals.screenHeight - 4, Globals.screenWidth - Hud.powerBarImage.getWidth() - 1, Globals.screenHeight - 4);
            Globals.graphics.drawImage(Hud.crosshairImage, Globals.screenWidth >> 1, Globals.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
            Globals.graphics.drawImage(Hud.minimapImage, Globals.screenWidth, 0, Graphics.TOP | Graphics.RIGHT);
            Globals.graphics.drawImage(Hud.leftBarImage, 0, 0, 0);
            Globals.graphics.drawImage(Hud.powerBarImage, 17, Globals.screenHeight - 13, 0);
            Globals.graphics.drawImage(Hud.powerBarRightImage, Globals.screenWidth - Hud.powerBarImage.getWidth() - 1, Globals.screenHeight - 13, 0);
        }
        switch (Hud.state) {
            case 0: {
                Globals.graphics.drawImage(Hud.softPauseImage, 0, Globals.screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
                break;
            }
            case 1: {
                Globals.graphics.setColor(13381666);
                Globals.graphics.fillRect(0, Globals.screenHeight - 13, Globals.screenWidth, 13);
                Globals.graphics.setColor(0);
                Globals.graphics.drawLine(0, Globals.screenHeight - 13, Globals.screenWidth, Globals.screenHeight - 13);
                break;
            }
            case 2: {
                Globals.graphics.drawImage(Hud.softBackImage, 0, Globals.screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
                Globals.graphics.drawImage(Hud.softPlayImage, Globals.screenWidth, Globals.screenHeight - 1, Graphics.BOTTOM | Graphics.RIGHT);
                break;
            }
            case 3: {
                Globals.graphics.drawImage(Hud.softBackImage, 0, Globals.screenHeight - 1, Graphics.BOTTOM | Graphics.LEFT);
                break;
            }
        }
        if (Hud.state != 1) {
            Globals.graphics.setColor(16777215);
            // Time is laid out as MM SS across x 4 to 26, and the rocket count sits at x 49 and
            // 57.
            Globals.graphics.drawImage(Hud.timeDigitImages[minutes / 10], 4, 4, 0);
            Globals.graphics.drawImage(Hud.timeDigitImages[minutes % 10], 10, 4, 0);
            Globals.graphics.drawImage(Hud.timeDigitImages[seconds / 10], 20, 4, 0);
            Globals.graphics.drawImage(Hud.timeDigitImages[seconds % 10], 26, 4, 0);
            Globals.graphics.drawImage(Hud.timeDigitImages[rockets / 10], 49, 4, 0);
            Globals.graphics.drawImage(Hud.timeDigitImages[rockets % 10], 57, 4, 0);
            Globals.graphics.setColor(10813212);
            // The projector is filled in place every frame, and each marker is placed using its
            // translation plus the transformed position.
            Hud.projector = renderContext.getCameraTransform(Hud.projector);
            if (vehicle.targets != null) {
                // The minimap centre is 35 pixels left of the right edge and 33 pixels down.
                // Screen y grows downward, which is why mapY is subtracted from 33.
                final int centerX = Globals.screenWidth - 35;
                for (int i = 0; i < vehicle.targets.length; ++i) {
                    Hud.tmpVectorA = vehicle.targets[i].getPosition(Hud.tmpVectorA);
                    Hud.tmpVectorB = Hud.projector.transformVector(Hud.tmpVectorA, Hud.tmpVectorB);
                    // X and negated Z become flat map coordinates, and dividing by 300 with
                    // integer truncation scales them into minimap pixels.
                    final long worldX = Hud.projector.getTranslationX() + Hud.tmpVectorB.x;
                    final long worldZ = -(Hud.projector.getTranslationZ() + Hud.tmpVectorB.z);
                    final long mapX = worldX / 300L;
                    final long mapY = worldZ / 300L;
                    // Markers outside the minimap radius are clamped to its edge
                    if (mapX * mapX + mapY * mapY > 900L) {
                        final float fx = mapX;
                        final float fy = mapY;
                        // For example, worldX 6000 and worldZ -12000 give map (20, -40). That
                        // squared distance, 2000, exceeds 900, so scale is 30 / 44.72 = 0.671, and
                        // the 2 by 2 dot lands at centerX + 13, y 33 + 26 = 59.
                        final float scale = 30.0f / (float)Math.sqrt(fx * fx + fy * fy);
                        Globals.graphics.fillRect((int)(centerX + (long)(fx * scale)), (int)(33L - (long)(fy * scale)), 2, 2);
                    }
                    else {
                        // In-range targets are 3 by 3 squares anchored at their top-left corner,
                        // while clamped ones shrink to 2 by 2.
                        Globals.graphics.fillRect((int)(centerX + mapX), (int)(33L - mapY), 3, 3);
                    }
                }
            }
            // Bombs use this second color and the same mapping as targets.
            Globals.graphics.setColor(16241949);
            if (vehicle.bombs != null) {
                final int centerX = Globals.screenWidth - 35;
                for (int j = 0; j < vehicle.bombs.length; ++j) {
                    Hud.tmpVectorA = vehicle.bombs[j].getPosition(Hud.tmpVectorA);
                    Hud.tmpVectorB = Hud.projector.transformVector(Hud.tmpVectorA, Hud.tmpVectorB);
                    final long worldX = Hud.projector.getTranslationX() + Hud.tmpVectorB.x;
                    final long worldZ = -(Hud.projector.getTranslationZ() + Hud.tmpVectorB.z);
                    final long mapX = worldX / 300L;
                    final long mapY = worldZ / 300L;
                    if (mapX * mapX + mapY * mapY > 900L) {
                        final float fx = mapX;
                        final float fy = mapY;
                        final float scale = 30.0f / (float)Math.sqrt(fx * fx + fy * fy);
                        Globals.graphics.fillRect((int)(centerX + (long)(fx * scale)), (int)(33L - (long)(fy * scale)), 2, 2);
                    }
                    else {
                        // In-range bombs draw as 5 by 5 so they stand out from targets.
                        Globals.graphics.fillRect((int)(centerX + mapX), (int)(33L - mapY), 5, 5);
                    }
                }
            }
            Globals.graphics.setColor(10813212);
            // Bar width is (screenWidth - 32) times health over 100, at least 1 pixel. For
            // example, width 176 and health 50 give 144 * 50 / 100 = 72.
            final int max = Math.max(1, (Globals.screenWidth - 48 + 16) * health / 100);
            Globals.graphics.fillRect(24, Globals.screenHeight - 9, max, 3);
        }
    }
    
    static {
        // Created once; drawHud overwrites their contents for each marker.
        Hud.tmpVectorA = new Vector3();
        Hud.tmpVectorB = new Vector3();
        Hud.projector = new FixedTransform();
    }
}
