/*
 * Plays a per-level sequence of scenes through LevelController, draws them with Globals.renderer
 * under a soft-key bar, and sends the player to another screen when a key is pressed. The static
 * flags briefing and missionWon pick one of three scene sets in start() (three rows, two rows or
 * one row per level) and also decide where each key leads in update(). start() must run first,
 * because update() does nothing until it sets running. stop() releases the scenes and icons and
 * halts updates. Key handling waits on a millisecond countdown, inputDelay, which each update()
 * lowers by the real time since the previous call.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class LevelScreen
        extends GameScreen2 {
    /**
     * Gate for update(): false until start() finishes choosing scenes, and false again after
     * stop(), so frames arriving outside that window are ignored.
     */
    private boolean running = false;

    /**
     * Wall-clock times of the last two update() calls; their difference is stored in elapsed and
     * drives the inputDelay countdown.
     */
    private long lastTime;
    private long prevTime;
    private long elapsed;
    /**
     * Countdown in milliseconds; keys count only while it is negative, so a value of 0 (set by
     * start) still blocks until some time has passed.
     */
    private int inputDelay;
    /**
     * Soft-key images drawn in the bottom bar, loaded in start() and set to null in stop().
     */
    private Image backIcon;
    private Image playIcon;
    private Image skipIcon;
    private Image replayIcon;
    /**
     * Static, so they outlast any single screen object and are read by start() when it chooses
     * scenes; update() sets both when a won mission moves on to the next level.
     */
    public static boolean briefing, missionWon;

    /**
     * Runs once per frame: counts down the input delay, handles the three key bits in order
     * (0x2000, FIRE, 0x4000), and draws the frame if no handler has left the screen.
     */
    public final void update(int keys) {
        // Skips the timing update too, so the first frame after start() measures from the time set
        // there.
        if (!running) return;
        prevTime = lastTime;
        lastTime = System.currentTimeMillis();
        elapsed = lastTime - prevTime;
        // For example, with inputDelay 200 and frames 50 ms apart, it goes 150, 100, 50, 0, -50,
        // so keys are taken again on the fifth frame.
        inputDelay = (int) ((long) inputDelay - elapsed);
        // input bits are only acted on once the input delay has run out
        if (inputDelay < 0 && (keys & 0x2000) != 0) {
            // When briefing is set and the last scene is showing, none of the branches below
            // returns, so the FIRE check further down still runs in the same frame.
            if (briefing) {
                if (!LevelController.isLastScene()) {
                    // Odd levels lead to screens[2] and even levels to screens[3]; for example,
                    // level 3 gives 3 % 2 == 1, so screens[2].
                    if (Globals.selectedLevel % 2 == 1) {
                        CCMIDlet.showLoadingScreen();
                        Globals.controller.setScreen(Globals.screens[2]);
                    } else {
                        CCMIDlet.showLoadingScreen();
                        Globals.controller.setScreen(Globals.screens[3]);
                    }
                    return;
                }
            } else if (!missionWon) {
                if (Globals.selectedLevel % 2 == 1) {
                    CCMIDlet.showLoadingScreen();
                    Globals.controller.setScreen(Globals.screens[2]);
                } else {
                    CCMIDlet.showLoadingScreen();
                    Globals.controller.setScreen(Globals.screens[3]);
                }
                return;
            } else if (!LevelController.isLastScene()) {
                briefing = true;
                // Level 4 becomes level 5 and goes to screens[1]; at level 9 the number stays
                // unchanged and the route is screens[0].
                if (Globals.selectedLevel < 9) {
                    Globals.selectedLevel += 1;
                    missionWon = true;
                    CCMIDlet.showLoadingScreen();
                    Globals.controller.setScreen(Globals.screens[1]);
                } else {
                    CCMIDlet.showLoadingScreen();
                    Globals.controller.setScreen(Globals.screens[0]);
                }
                return;
            }
        }
        // FIRE moves through the scene list. Only on the last scene does it leave the screen, and
        // where it goes follows the same rules as the 0x2000 key.
        if (inputDelay < 0 && (keys & GameCanvas.FIRE_PRESSED) != 0) {
            // Which screen comes next is decided only once every scene has been seen.
            if (LevelController.isLastScene()) {
                if (briefing) {
                    if (Globals.selectedLevel % 2 == 1) {
                        CCMIDlet.showLoadingScreen();
                        Globals.controller.setScreen(Globals.screens[2]);
                    } else {
                        CCMIDlet.showLoadingScreen();
                        Globals.controller.setScreen(Globals.screens[3]);
                    }
                    return;
                }
                if (missionWon) {
                    briefing = true;
                    if (Globals.selectedLevel < 9) {
                        Globals.selectedLevel += 1;
                        missionWon = true;
                        CCMIDlet.showLoadingScreen();
                        Globals.controller.setScreen(Globals.screens[1]);
                    } else {
                        CCMIDlet.showLoadingScreen();
                        Globals.controller.setScreen(Globals.screens[0]);
                    }
                    return;
                }
                // On the last scene of a set that is neither briefing nor won, FIRE returns before
                // the drawing code, so nothing is drawn this frame.
                return;
            } else {
                // The new 200 ms delay also makes the 0x4000 check below fail in this same frame.
                LevelController.nextScene();
                // short delay before the next input is taken
                inputDelay = 200;
            }
        }
        // Leaves for screens[0] from any scene, whatever the flags.
        if (inputDelay < 0 && (keys & 0x4000) != 0) {
            CCMIDlet.showLoadingScreen();
            Globals.controller.setScreen(Globals.screens[0]);
            return;
        }
        // Clears the screen before drawScene() paints its own full background and the 3D scene.
        Globals.graphics.setColor(0);
        Globals.graphics.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
        LevelScreen.drawScene();
        drawBottomBar();
    }

    /**
     * Draws a 13-pixel bar along the bottom edge, lets LevelController draw on top of it, then
     * places the soft-key icons.
     */
    private void drawBottomBar() {
        Globals.graphics.setColor(0xCC3022);
        Globals.graphics.fillRect(0, Globals.screenHeight - 13, Globals.screenWidth, 13);
        Globals.graphics.setColor(0);
        Globals.graphics.drawLine(0, Globals.screenHeight - 13, Globals.screenWidth, Globals.screenHeight - 13);
        // Called after the bar fill and before the icons, so anything it draws sits on the bar but
        // under the icons.
        LevelController.render();
        Globals.graphics.drawImage(backIcon, 0, Globals.screenHeight - 13, 0);
        // The skip icon appears only while scenes remain; its position is screenWidth - 16, flush
        // right for an image 16 pixels wide.
        if (!LevelController.isLastScene()) {
            Globals.graphics.drawImage(skipIcon, Globals.screenWidth - 16, Globals.screenHeight - 13, 0);
        }
        // The replay icon goes to the same spot as skip and is drawn after it, so with missionWon
        // false it covers skip; a won mission shows play in the centre instead.
        if (!missionWon) {
            Globals.graphics.drawImage(replayIcon, Globals.screenWidth - 16, Globals.screenHeight - 13, 0);
        } else {
            // Centred for a 16-pixel image; on a 176-pixel-wide screen this is 88 - 8 = 80.
            Globals.graphics.drawImage(playIcon, (Globals.screenWidth >> 1) - 8, Globals.screenHeight - 13, 0);
        }
    }

    /**
     * Fills the screen with a flat colour, advances LevelController, then renders Globals.scene
     * into the bound Graphics at the current time.
     */
    private static void drawScene() {
        Globals.graphics.setColor(3427460);
        Globals.graphics.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
        try {
            LevelController.update();
            // The bind and release pair frames the render call; both paths out of the try call
            // releaseTarget so the Graphics is not left bound.
            Globals.renderer.bindTarget(Globals.graphics);
            Globals.scene.render(System.currentTimeMillis());
            Globals.renderer.releaseTarget();
        }
        catch (Exception ex) {
            Globals.renderer.releaseTarget();
            ex.printStackTrace();
            // A failure only logs the stack trace; update() still goes on to draw the bottom bar.
            return;
        }
    }

    /**
     * Resets timing, loads icons, restarts music, picks the scene rows from briefing, missionWon
     * and selectedLevel, then turns on updates.
     */
    public final void start() {
        int[][] scenes;
        // All three times start at the same value, so the first update() measures elapsed from
        // this call.
        long now = System.currentTimeMillis();
        elapsed = now;
        prevTime = now;
        lastTime = now;
        try {
            // If any load throws, the rest are skipped and the exception is dropped; the fields
            // keep their earlier values, which are null on a first run or after stop().
            backIcon = ImageLoader.loadImage("/data/interface/soft_back.png");
            playIcon = ImageLoader.loadImage("/data/interface/soft_play.png");
            skipIcon = ImageLoader.loadImage("/data/interface/soft_skip.png");
            replayIcon = ImageLoader.loadImage("/data/interface/soft_replay.png");
        } catch (Exception exception) {}
        // Stops whatever is playing before starting the theme, so re-entering the screen restarts
        // it rather than layering it.
        if (Globals.musicEnabled) {
            Globals.music.stop();
            Globals.music.play("/data/CloudCommander.MID");
        }
        // per-level rows handed to LevelController.loadScenes
        if (briefing) {
            // Briefing sets hold three rows for levels 1 to 9. A level outside that range loads
            // nothing.
            switch (Globals.selectedLevel) {
                case 1: {
                    scenes = new int[3][];
                    // Each row is a four-value header followed by five-value groups, each group
                    // starting with a plane id or a 2xx code. This row is 4 + 5×5 = 29 values
                    // long; the short rows are 4 + 5 = 9.
                    scenes[0] = new int[]{0, 71, 1, 2, LevelController.planeIdThree, 0, -1000, -500, 0, LevelController.planeIdThree, 0, 1000, -200, 0, 201, 0, 500, 100, 5000, 202, 0, -500, -200, -5000, 200, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 72, 2, 1, LevelController.planeIdOne, 2, 0, 0, 0};
                    scenes[2] = new int[]{0, 73, 1, 0, LevelController.planeIdThree, 0, -1000, -500, 0, LevelController.planeIdThree, 0, 1000, -200, 0, 201, 0, 500, 100, 5000, 202, 0, -500, -200, -5000, 200, 0, 0, 0, 0};
                    break;
                }
                case 2: {
                    scenes = new int[3][];
                    scenes[0] = new int[]{0, 74, 1, 0, LevelController.planeIdThree, 0, -1000, -500, 0, LevelController.planeIdThree, 0, 1000, -200, 0, 201, 0, 500, 100, 5000, 202, 0, -500, -200, -5000, 200, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 75, 2, 4, LevelController.planeIdOne, 0, 0, 0, 0};
                    scenes[2] = new int[]{0, 76, 1, 0, LevelController.planeIdThree, 0, -1000, -500, 0, LevelController.planeIdThree, 0, 1000, -200, 0, 201, 0, 500, 100, 5000, 202, 0, -500, -200, -5000, 200, 0, 0, 0, 0};
                    break;
                }
                case 3: {
                    scenes = new int[3][];
                    scenes[0] = new int[]{0, 77, 1, 2, 203, 0, -1000, -500, 0, 203, 0, 1000, -200, 0, 203, 0, 500, 100, 1500, 203, 0, -500, -200, -1500, 207, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 78, 2, 1, LevelController.planeIdTwo, 2, 0, 0, 0};
                    scenes[2] = new int[]{0, 79, 1, 0, LevelController.planeIdThree, 0, -1000, -500, 0, LevelController.planeIdThree, 0, 1000, -200, 0, 201, 0, 500, 100, 5000, 202, 0, -500, -200, -5000, 200, 0, 0, 0, 0};
                    break;
                }
                case 4: {
                    scenes = new int[3][];
                    scenes[0] = new int[]{0, 80, 1, 2, LevelController.planeIdThree, 0, -1000, -500, 0, LevelController.planeIdThree, 0, 1000, -200, 0, 201, 0, 500, 100, 5000, 202, 0, -500, -200, -5000, 200, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 81, 2, 3, LevelController.planeIdTwo, 2, 0, 0, 0};
                    scenes[2] = new int[]{0, 82, 1, 0, LevelController.planeIdThree, 0, -1000, -500, 0, LevelController.planeIdThree, 0, 1000, -200, 0, 201, 0, 500, 100, 5000, 202, 0, -500, -200, -5000, 200, 0, 0, 0, 0};
                    break;
                }
                case 5: {
                    scenes = new int[3][];
                    scenes[0] = new int[]{0, 83, 1, 0, LevelController.planeIdThree, 0, -1000, -500, 0, LevelController.planeIdThree, 0, 1000, -200, 0, 201, 0, 500, 100, 5000, 202, 0, -500, -200, -5000, 200, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 84, 2, 1, LevelController.planeIdThree, 0, 0, 0, 0};
                    scenes[2] = new int[]{0, 85, 1, 2, 203, 0, -1000, -500, 0, 203, 0, 1000, -200, 0, 203, 0, 500, 100, 1500, 206, 0, -500, -200, -2000, 206, 0, 0, 0, 0};
                    break;
                }
                case 6: {
                    scenes = new int[3][];
                    scenes[0] = new int[]{0, 86, 1, 2, LevelController.planeIdThree, 0, -1000, -500, 0, LevelController.planeIdThree, 0, 1000, -200, 0, 201, 0, 500, 100, 5000, 202, 0, -500, -200, -5000, 200, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 87, 2, 3, LevelController.planeIdThree, 0, 0, 0, 0};
                    scenes[2] = new int[]{0, 88, 1, 0, LevelController.planeIdThree, 0, -1000, -500, 0, LevelController.planeIdThree, 0, 1000, -200, 0, 201, 0, 500, 100, 5000, 202, 0, -500, -200, -5000, 200, 0, 0, 0, 0};
                    break;
                }
                case 7: {
                    scenes = new int[3][];
                    scenes[0] = new int[]{0, 89, 1, 2, LevelController.planeIdThree, 0, -1000, -500, 0, LevelController.planeIdThree, 0, 1000, -200, 0, 201, 0, 500, 100, 5000, 202, 0, -500, -200, -5000, 200, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 90, 2, 3, LevelController.planeIdFour, 0, 0, 0, 0};
                    scenes[2] = new int[]{0, 91, 1, 0, LevelController.planeIdThree, 0, -1000, -500, 0, LevelController.planeIdThree, 0, 1000, -200, 0, 201, 0, 500, 100, 5000, 202, 0, -500, -200, -5000, 200, 0, 0, 0, 0};
                    break;
                }
                case 8: {
                    scenes = new int[3][];
                    scenes[0] = new int[]{0, 92, 1, 2, LevelController.planeIdThree, 0, -1000, -500, 0, LevelController.planeIdThree, 0, 1000, -200, 0, 201, 0, 500, 100, 5000, 202, 0, -500, -200, -5000, 200, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 93, 2, 3, LevelController.planeIdFour, 0, 0, 0, 0};
                    scenes[2] = new int[]{0, 94, 1, 0, LevelController.planeIdThree, 0, -1000, -500, 0, LevelController.planeIdThree, 0, 1000, -200, 0, 201, 0, 500, 100, 5000, 202, 0, -500, -200, -5000, 200, 0, 0, 0, 0};
                    break;
                }
                case 9: {
                    scenes = new int[3][];
                    scenes[0] = new int[]{0, 95, 1, 2, 204, 0, -1000, -500, 0, 204, 0, 1000, -200, 0, 204, 0, 800, 100, 1500, 204, 0, -800, -200, -1500, 205, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 96, 2, 3, LevelController.planeIdFour, 2, 0, 0, 0};
                    scenes[2] = new int[]{0, 97, 1, 0, LevelController.planeIdThree, 0, -1000, -500, 0, LevelController.planeIdThree, 0, 1000, -200, 0, 201, 0, 500, 100, 5000, 202, 0, -500, -200, -5000, 200, 0, 0, 0, 0};
                    break;
                }
                // Marks the screen running without calling loadScenes, so LevelController keeps
                // whatever scenes it had before.
                default:
                    inputDelay = 0;
                    running = true;
                    return;
            }
            LevelController.loadScenes(scenes);
        } else if (missionWon) {
            // Win sets hold two rows; levels 0 and 1 share the same pair.
            switch (Globals.selectedLevel) {
                case 0:
                case 1: {
                    scenes = new int[2][];
                    scenes[0] = new int[]{0, 53, 1, 3, LevelController.planeIdOne, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 98, 1, 1, LevelController.planeIdOne, 2, 0, 0, 0};
                    break;
                }
                case 2: {
                    scenes = new int[2][];
                    scenes[0] = new int[]{0, 54, 1, 3, LevelController.planeIdOne, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 99, 1, 1, LevelController.planeIdOne, 2, 0, 0, 0};
                    break;
                }
                case 3: {
                    scenes = new int[2][];
                    scenes[0] = new int[]{0, 55, 1, 3, LevelController.planeIdTwo, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 100, 1, 1, LevelController.planeIdTwo, 2, 0, 0, 0};
                    break;
                }
                case 4: {
                    scenes = new int[2][];
                    scenes[0] = new int[]{0, 56, 1, 3, LevelController.planeIdTwo, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 101, 1, 1, LevelController.planeIdTwo, 2, 0, 0, 0};
                    break;
                }
                case 5: {
                    scenes = new int[2][];
                    scenes[0] = new int[]{0, 57, 1, 3, LevelController.planeIdThree, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 102, 1, 1, LevelController.planeIdThree, 2, 0, 0, 0};
                    break;
                }
                case 6: {
                    scenes = new int[2][];
                    scenes[0] = new int[]{0, 58, 1, 3, LevelController.planeIdThree, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 103, 1, 1, LevelController.planeIdThree, 2, 0, 0, 0};
                    break;
                }
                case 7: {
                    scenes = new int[2][];
                    scenes[0] = new int[]{0, 59, 1, 3, LevelController.planeIdFour, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 104, 1, 1, LevelController.planeIdFour, 2, 0, 0, 0};
                    break;
                }
                case 8: {
                    scenes = new int[2][];
                    scenes[0] = new int[]{0, 60, 1, 3, LevelController.planeIdFour, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 105, 1, 1, LevelController.planeIdFour, 2, 0, 0, 0};
                    break;
                }
                case 9: {
                    scenes = new int[2][];
                    scenes[0] = new int[]{0, 61, 1, 3, LevelController.planeIdFour, 0, 0, 0, 0};
                    scenes[1] = new int[]{0, 106, 1, 1, LevelController.planeIdFour, 2, 0, 0, 0};
                    break;
                }
                default:
                    inputDelay = 0;
                    running = true;
                    return;
            }
            LevelController.loadScenes(scenes);
        } else {
            // Neither briefing nor won: a single row per level, with levels 0 and 1 again sharing
            // one.
            switch (Globals.selectedLevel) {
                case 0:
                case 1: {
                    scenes = new int[1][];
                    scenes[0] = new int[]{0, 62, 4, 1, LevelController.planeIdOne, 1, 0, 0, 0};
                    break;
                }
                case 2: {
                    scenes = new int[1][];
                    scenes[0] = new int[]{0, 63, 1, 1, LevelController.planeIdOne, 1, 0, 0, 0};
                    break;
                }
                case 3: {
                    scenes = new int[1][];
                    scenes[0] = new int[]{0, 64, 3, 1, LevelController.planeIdTwo, 1, 0, 0, 0};
                    break;
                }
                case 4: {
                    scenes = new int[1][];
                    scenes[0] = new int[]{0, 65, 1, 1, LevelController.planeIdTwo, 1, 0, 0, 0};
                    break;
                }
                case 5: {
                    scenes = new int[1][];
                    scenes[0] = new int[]{0, 66, 4, 1, LevelController.planeIdThree, 1, 0, 0, 0};
                    break;
                }
                case 6: {
                    scenes = new int[1][];
                    scenes[0] = new int[]{0, 67, 1, 1, LevelController.planeIdThree, 1, 0, 0, 0};
                    break;
                }
                case 7: {
                    scenes = new int[1][];
                    scenes[0] = new int[]{0, 68, 3, 0, 200, 1, 0, 0, 0};
                    break;
                }
                case 8: {
                    scenes = new int[1][];
                    scenes[0] = new int[]{0, 69, 1, 1, LevelController.planeIdFour, 1, 0, 0, 0};
                    break;
                }
                case 9: {
                    scenes = new int[1][];
                    scenes[0] = new int[]{0, 70, 1, 1, LevelController.planeIdFour, 1, 0, 0, 0};
                    break;
                }
                default:
                    inputDelay = 0;
                    running = true;
                    return;
            }
            LevelController.loadScenes(scenes);
        }
        // Set only after the scenes are loaded, so no frame runs against a half-prepared list.
        inputDelay = 0;
        running = true;
    }

    /**
     * Does nothing, so timing keeps running while paused; the first frame after resuming subtracts
     * the whole pause from inputDelay.
     */
    public final void pause() {
    }

    /**
     * Frees the scene data and icon images, and clears running so frames that still arrive are
     * ignored until start() runs again.
     */
    public final void stop() {
        LevelController.releaseScenes();
        replayIcon = null;
        skipIcon = null;
        playIcon = null;
        backIcon = null;
        // Asks for a collection right after dropping the references, so the freed images and
        // scenes can be reclaimed before the next screen loads.
        System.gc();
        running = false;
    }
}
