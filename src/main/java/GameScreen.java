/*
 * Runs one level of play. start builds the level, the player, a camera and a two-page pause menu,
 * and update is then called once per frame with a key bitmask. Each update measures the wall time
 * since the previous call, advances a state machine (pre-ready, running, finished, destroyed),
 * moves the player, renders the 3D scene and draws the HUD over it. A single countdown in
 * milliseconds debounces the menu, pause and exit keys in every state, and the started flag makes
 * the end-of-run setup happen once. stop drops the level, player, camera and images and clears
 * running, so later update calls do nothing until start runs again.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen extends GameScreen2
{
    private RenderContext camera;
    private boolean running = false;
    private boolean paused = false;
    /**
     * Added to the player's Z in the chase view, so the camera sits 2500 units toward negative Z
     * from the player.
     */
    private int cameraZ = -2500;
    /**
     * Negated and used as the first angle of the chase view in updateCamera.
     */
    private int cameraPitch = 580;
    /**
     * Counts down by frameDelta in drawHud and wraps back to 500 once it falls below -500.
     */
    private long hudTimer;
    /**
     * Passed as two coordinates to every player.fly call; isNearTarget also turns its second entry
     * into a segment count.
     */
    private int[] position = {0, 0};
    /**
     * Milliseconds spent in the current state; the pre-ready state leaves on its own after 3000.
     */
    private long stateTimer;
    private MenuController menu;
    private boolean started = false;
    /**
     * Canyon render depth frozen when a run ends (player Z plus 5500), used by render in the
     * finished and destroyed states.
     */
    private int endZ = 0;
    private int totalScore;
    private Image crosshairYellow;
    private Image crosshairRed;
    private TextBox dialog;
    /**
     * Holds one of the STATE_ constants and selects the branch of the switch in update.
     */
    private short state;
    private TimeLimit canyon;
    private MusicConfig player;
    /**
     * Debounce timer in milliseconds, reduced by frameDelta on each update; most key actions need
     * it below zero and then rearm it to 200, while the end states set it to 2000 or 1000 to hold
     * off input for longer.
     */
    private int countdown;
    /**
     * elapsedMillis is the play clock, advanced only while running and unpaused; frameDelta is the
     * wall time between the last two update calls.
     */
    private long lastTimeMillis, previousTimeMillis, frameDelta, elapsedMillis;
 
    /**
     * Releases the level and the player before clearing the canyon segments, then drops the images
     * and requests a collection; running goes false last, so update stops acting.
     */
    public final void stop()
    {
        menu = null;

        canyon.release();
        canyon = null;
 
        player.release();
        player = null;
        
        CanyonLevels.clearSegments();
 
        camera = null;
        crosshairRed = null;
        crosshairYellow = null;
        dialog = null;
        position = null;
 
        HudRenderer.releaseImages();
 
        System.gc();
        running = false;
    }

    /**
     * Sets up the current level: timers, intro dialog, crosshair images,
     * map, player, camera and the pause menu.
     */
    public final void start()
    {
    // Seeding both stamps with the current time makes the first update's frameDelta the time since
    // start rather than a time since the epoch.
    previousTimeMillis = lastTimeMillis = System.currentTimeMillis();
    frameDelta = elapsedMillis = hudTimer = 0;
        // Ghost runs begin with the pre-ready wait; other runs start playing at once.
        state = Globals.isGhostRun() ? STATE_PRE_READY : STATE_RUNNING;
        if (Globals.musicEnabled)
        {
            Globals.music.stop();
            Globals.music.play("/data/CloudCommanderInGame.MID");
        }
        position = new int[] {0, 0};
        HudRenderer.initHud("", "");
        // Levels 2, 4, 6, 8 and 10 to 13 each get an intro text box, and the levels in each pair
        // share a text id: levels 2 and 10 both use entry 63.
        switch (Globals.selectedLevel)
        {
            case 2:
            case 10:
                dialog = new TextBox(Globals.graphics, Globals.texts, 63, 5, 15,
                    Globals.screenWidth - 10, Globals.screenHeight - 10);
                break;

            case 4:
            case 11:
                dialog = new TextBox(Globals.graphics, Globals.texts, 65, 5, 15,
                    Globals.screenWidth - 10, Globals.screenHeight - 10);
                break;

            case 6:
            case 12:
                dialog = new TextBox(Globals.graphics, Globals.texts, 67, 5, 15,
                    Globals.screenWidth - 10, Globals.screenHeight - 10);
                break;

            case 8:
            case 13:
                dialog = new TextBox(Globals.graphics, Globals.texts, 69, 5, 15,
                    Globals.screenWidth - 10, Globals.screenHeight - 10);
                break;
        }
        dialog.show(null);
        countdown = 0;
        paused = false;
        running = true;
        // If either crosshair image fails to load, the trace is printed and start returns here,
        // leaving the level, player, camera and menu unset.
        try
        {
            crosshairYellow = ImageLoader.loadImage("/data/interface/crosshair_gelb.png");
            crosshairRed = ImageLoader.loadImage("/data/interface/crosshair_rot.png");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return;
        }
        canyon = new TimeLimit(CanyonLevels.getLevel(Globals.selectedLevel));
        // The second and third MusicConfig arguments come from the level number: halved for normal
        // runs (level 4 gives 2) and minus nine for ghost runs (level 11 gives 2).
        if (!Globals.isGhostRun())
        {
            player = new MusicConfig(canyon, Globals.selectedLevel / 2, Globals.selectedLevel / 2);
        }
        else
        {
            player = new MusicConfig(canyon, Globals.selectedLevel - 9, Globals.selectedLevel - 9);
        }
        camera = RenderContext.create(Globals.screenWidth, Globals.screenHeight, 768, 100, 31000);
        camera.setOrder((short)2);
        // The camera is attached to the shared scene before the first fly and updateCamera, which
        // place it for the first frame.
        Globals.scene.setCamera(camera);
        // fly runs once with frameDelta still zero, so updateCamera has player values to read
        // before any frame has run.
        player.fly(frameDelta, position[0], position[1]);
        updateCamera();
        started = false;
        totalScore = 0;
        stateTimer = 0;
        // Pages are added below in the order pause page, then quit confirmation; the MenuAction
        // objects built here refer to these pages by index.
        menu = new MenuController();
        ActionQueue pauseMenu = new ActionQueue();
        // The back soft key on the pause page toggles paused only while running; setPaused returns
        // the value it assigned, so the HUD state becomes 1 when pausing and 0 when resuming.
        pauseMenu.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0, Globals.screenHeight - 13,
            (short)0, new Updatable() {
            public final boolean isEnabled()
            {
                return true;
            }

            public final void update()
            {
                if (STATE_RUNNING == GameScreen.getState(GameScreen.this))
                {
                    HudRenderer.state = GameScreen.isPaused(GameScreen.this) 
                        ? (short)(GameScreen.setPaused(GameScreen.this, false) ? 1 : 0)
                        : (short)(GameScreen.setPaused(GameScreen.this, true) ? 1 : 0);
                }
            }
         }));
         pauseMenu.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_play.png", Globals.screenWidth - 16, Globals.screenHeight - 13,
            (short)2, null));
         // Pause page row spread over the screen height minus 70, starting at Y 47 with a
         // horizontal shift of -3; AnimatedMenuRow.show later spaces its visible children evenly
         // over that height.
         Component pauseRow = new AnimatedMenuRow(Globals.screenWidth, Globals.screenHeight - 70, -3, 47, Globals.graphics);
         pauseRow.addChild(new TextLabel(Globals.texts, 112, Globals.graphics, new MenuAction(menu, 1)));
         LabelWidget toggle;
         // The two branches differ only in the order of the two text ids, chosen from the current
         // setting; each update flips the global vibration flag and mirrors the new value into
         // MusicConfig.vibrationEnabled.
         if (Globals.vibrationEnabled)
         {
              toggle = new LabelWidget(Globals.texts, 20, 21, Globals.graphics, new Updatable() {
                 public final void update()
                 {
                     boolean enabled;
                     if (Globals.vibrationEnabled)
                     {
                         Globals.vibrationEnabled = false;
                         enabled = false;
                     }
                     else
                     {
                         Globals.vibrationEnabled = true;
                         enabled = true;
                     }
                     MusicConfig.vibrationEnabled = enabled;
                 }
                 public final boolean isEnabled()
                 {
                     return true;
                 }
             });
         }
         else
         {
             toggle = new LabelWidget(Globals.texts, 21, 20, Globals.graphics, new Updatable() {
                 public final void update()
                 {
                     boolean enabled;
                     if (Globals.vibrationEnabled)
                     {
                         Globals.vibrationEnabled = false;
                         enabled = false;
                     }
                     else
                     {
                         Globals.vibrationEnabled = true;
                         enabled = true;
                     }
                     MusicConfig.vibrationEnabled = enabled;
                 }

                 public final boolean isEnabled()
                 {
                     return true;
                 }
             });
         }
         pauseRow.addChild(toggle);
         // Same pattern for music: switching off stops playback, and switching on restarts the
         // in-game track.
         if (Globals.musicEnabled)
         {
              toggle = new LabelWidget(Globals.texts, 16, 17, Globals.graphics, new Updatable() {
                 public final void update()
                 {
                     if (Globals.musicEnabled)
                     {
                         Globals.musicEnabled = false;
                         Globals.music.stop();
                     }
                     else
                     {
                         Globals.musicEnabled = true;
                         Globals.music.play("/data/CloudCommanderInGame.MID");
                     }
                 }

                 public final boolean isEnabled()
                 {
                     return true;
                 }
             });
         }
         else
         {
             toggle = new LabelWidget(Globals.texts, 17, 16, Globals.graphics, new Updatable() {
                 public final void update()
                 {
                     if (Globals.musicEnabled)
                     {
                         Globals.musicEnabled = false;
                         Globals.music.stop();
                     }
                     else
                     {
                         Globals.musicEnabled = true;
                         Globals.music.play("/data/CloudCommanderInGame.MID");
                     }
                 }

                 public final boolean isEnabled()
                 {
                     return true;
                 }
             });
        }
        pauseRow.addChild(toggle);
        // This entry shows the loading screen and then switches the controller to entry 3 of the
        // screen table.
        pauseRow.addChild(new TextLabel(Globals.texts, 110, Globals.graphics, new Updatable() {
         public final void update()
         {
            CCMIDlet.showLoadingScreen();
            Globals.controller.setScreen(Globals.screens[3]);
         }

         public final boolean isEnabled()
         {
            return true;
         }
        }));
        // Runs the same toggle as the back soft key, so choosing it from the open pause page
        // resumes play.
        pauseRow.addChild(new TextLabel(Globals.texts, 111, Globals.graphics, new Updatable() {
         public final boolean isEnabled()
         {
            return true;
         }

         public final void update()
         {
            if (STATE_RUNNING == GameScreen.getState(GameScreen.this))
            {
                HudRenderer.state = GameScreen.isPaused(GameScreen.this) 
                    ? (short)(GameScreen.setPaused(GameScreen.this, false) ? 1 : 0)
                    : (short)(GameScreen.setPaused(GameScreen.this, true) ? 1 : 0);
            }
         }
      }));
      pauseMenu.addNode(pauseRow);
      // Quit confirmation page: its back soft key and one entry switch to page 0, one entry leaves
      // for screen 0 outside ghost runs, and one runs a BackAction.
      ActionQueue confirmQuitMenu = new ActionQueue();
      confirmQuitMenu.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0, Globals.screenHeight - 13,
         (short)0, new MenuAction(menu, 0)));
      confirmQuitMenu.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_play.png",
         Globals.screenWidth - 16, Globals.screenHeight - 13,
         (short)2, null));
      Component confirmQuitRow = new AnimatedMenuRow(Globals.screenWidth, Globals.screenHeight - 70, -3, 57, Globals.graphics);
      confirmQuitRow.addChild(new TextLabel(Globals.texts, 108, Globals.graphics, new Updatable() {
      public final void update()
      {
        // In a ghost run this entry does nothing when chosen.
        if (!Globals.isGhostRun())
        {
            CCMIDlet.showLoadingScreen();
            Globals.controller.setScreen(Globals.screens[0]);
        }
      }

      public final boolean isEnabled()
      {
        return true;
      }
      }));
      confirmQuitRow.addChild(new TextLabel(Globals.texts, 109, Globals.graphics, new MenuAction(menu, 0)));
      confirmQuitRow.addChild(new TextLabel(Globals.texts, 107, Globals.graphics, new BackAction()));
      confirmQuitMenu.addNode(confirmQuitRow);
      menu.addMenu(pauseMenu);
      menu.addMenu(confirmQuitMenu);
      menu.start();
      System.gc();
   }

    /**
     * Positions the camera for the player's current state: a chase view
     * outside a target stretch, a top-down view over one.
     */
    private void updateCamera()
    {
    // Chase view: X follows half the player's X (posX 400 gives 200) at height 3000, Z trails the
    // player by cameraZ, and the yaw turns by posX / 20 from 2048.
    if (!player.overTargets)
         {
            this.camera.setPosition(50 * player.posX / 100, 3000, cameraZ + player.posZ);
            this.camera.setAngles(-cameraPitch, 2048 + player.posX / 20, 0);
            return;
         }
      // Over a target stretch the camera rises to height 6800 above the player's X and aim Z and
      // uses fixed angles, so its view does not follow steering.
      this.camera.setPosition(player.posX, 6800, player.getAimZ());
      this.camera.setAngles(-1024, 2048, 0);
   }

    /**
     * Checks, only when isGhostRun is set, whether the distance left to the
     * map limit has dropped to three units or less.
     *
     * @return true if near the limit, false otherwise
     */
    private boolean isNearTarget()
    {
        if (Globals.isGhostRun())
        {
            // Rounds position[1] to the nearest 16384-unit step, 8192 being half a step: 24576
            // gives (24576 + 8192) >> 14 = 2, which is then taken off the level size.
            int remaining = canyon.getSize() - ((position[1] + 8192) >> 14);
            if (remaining <= 3)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets the player fly on and, outside the end states
     * (finished or destroyed), updates the camera.
     */
   private void syncView()
   {
    player.fly(frameDelta, position[0], position[1]);
      // In the end states the camera is left where the run ended.
      if (state != STATE_FINISHED && state != STATE_DESTROYED)
    {
        updateCamera();
    }
   }

    /**
     * Clears the screen and renders the map, the player and the 3D world.
     * On an exception the scene is still disposed.
     */
private void render()
   {
      int renderZ = 0;
      // The screen is filled with a solid colour before the 3D pass draws over it.
      Globals.graphics.setColor(68, 78, 68);
      Globals.graphics.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
      try
      {
         // Outside a target stretch the canyon is drawn from 5500 ahead of the player, or from
         // endZ after the run has ended; over targets it is drawn from the player's own Z. Both
         // paths clamp negative depths to 0.
         if (!player.overTargets)
         {
            if (state == STATE_FINISHED || state == STATE_DESTROYED)
            {
                renderZ = endZ;
            }
            else
            {
            renderZ = player.posZ + 5500;
            }
            renderZ = Math.max(0, renderZ);
            canyon.render(renderZ, frameDelta, paused);
            player.draw(frameDelta);
            // Graphics is bound to the renderer only around the scene render, after the canyon and
            // player have been submitted.
            Globals.renderer.bindTarget(Globals.graphics);
            Globals.scene.render(elapsedMillis);
            Globals.renderer.releaseTarget();
            return;
         }
         else
         {
            renderZ = player.posZ;
         }
         renderZ = Math.max(0, renderZ);
         canyon.render(renderZ, frameDelta, paused);
         player.draw(frameDelta);
         Globals.renderer.bindTarget(Globals.graphics);
         Globals.scene.render(elapsedMillis);
         Globals.renderer.releaseTarget();
      }
      catch (Exception e)
      {
         Globals.renderer.releaseTarget();
         e.printStackTrace();
      }
   }

    /**
     * Draws the heads-up display including time, bombs, score and health indicators.
     * Renders the crosshair over a target stretch and displays the pause menu if active.
     */
    private void drawHud()
    {
        // Minutes and seconds of the play clock: 125000 ms gives 2 minutes and 125 - 120 = 5
        // seconds.
        int minutes = (int)elapsedMillis / 60000;
        int seconds = (int)elapsedMillis / 1000 - minutes * 60;
        HudRenderer.drawHud(minutes, seconds, player.bombs, player.score, player.health);
        Image crosshair;
        // The timer runs from 500 down past -500 and then wraps, a cycle of about 1000 ms.
        this.hudTimer = this.hudTimer - this.frameDelta;
        if (this.hudTimer < -500L)
        {
            this.hudTimer = 500L;
        }
        if (this.player.overTargets)
        {
            // Yellow when the player reports a target under aim, red otherwise.
            crosshair = (this.player.isAimed() ? crosshairYellow : crosshairRed);
            Globals.graphics.drawImage(crosshair, Globals.screenWidth / 2, Globals.screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        // The pause menu is drawn last so it lies over the HUD.
        if (this.paused)
        {
            this.menu.draw();
        }
    }
    
    // State machine constants
    private static final short STATE_PRE_READY = -1;
    /**
     * The HUD keeps its own codes, set alongside these: 0 running, 1 paused, 2 finished and 3
     * destroyed.
     */
    private static final short STATE_RUNNING = 0;
    private static final short STATE_FINISHED = 1;
    private static final short STATE_DESTROYED = 2;

    /**
     * Main game loop that processes input, updates game state, and renders the scene.
     * Handles state transitions between pre-ready, running, finished and destroyed phases.
     *
     * @param keyState bitmask of pressed keys
     */
    public final void update(int keyState)
    {
        if (running)
        {
            // Update time & Inputs
           previousTimeMillis = lastTimeMillis;
           lastTimeMillis = System.currentTimeMillis();
           // Every timer and movement step below scales with this wall-clock delta, so a slow
           // frame advances the game further.
           frameDelta = lastTimeMillis - previousTimeMillis;

            // Main State Machine
           switch (state)
           {
           case STATE_PRE_READY:
            if (!paused)
            {
                // Fire skips the 3000 ms wait only once countdown has gone negative; until then
                // the scene is drawn and stateTimer counts toward 3000, and nothing happens while
                // paused.
                if (countdown >= 0 || (keyState & GameCanvas.FIRE_PRESSED) == 0)
                {
                    stateTimer += frameDelta;
                    render();
                    drawHud();
                    if (stateTimer > 3000)
                    {
                        state = STATE_RUNNING;
                        stateTimer = 0;
                    }
                }
                else
                {
                    state = STATE_RUNNING;
                    stateTimer = 0;
                    // Returning here skips this frame's countdown update and drawing.
                    return;
                }
            }
            break;

           case STATE_RUNNING:
            if (!paused)
            {
                // The play clock and the player advance only while unpaused; syncView moves the
                // player before this frame's keys are read.
                stateTimer += frameDelta;
                elapsedMillis += frameDelta;
                syncView();

                // Player inputs
                if ((keyState & GameCanvas.DOWN_PRESSED) != 0)
                {
                    player.slowDown();
                }
                if ((keyState & GameCanvas.UP_PRESSED) != 0)
                {
                    player.speedUp();
                }
                if ((keyState & GameCanvas.LEFT_PRESSED) != 0)
                {
                    player.steerLeft(frameDelta);
                }
                if ((keyState & GameCanvas.RIGHT_PRESSED) != 0)
                {
                    player.steerRight(frameDelta);
                }
                if ((keyState & GameCanvas.FIRE_PRESSED) != 0)
                {
                    // Fire calls drop over a target stretch and shoot elsewhere.
                    if (player.overTargets)
                    {
                        player.drop();
                    }
                    else
                    {
                        player.shoot(frameDelta);
                    }
                }

                // End-of-run checks
                if (player.health <= 0 && player.destroyed)
                {
                    state = STATE_DESTROYED;
                    HudRenderer.state = 3;
                }
                // Completion is checked after destruction and wins: it overwrites a destroyed
                // state and returns before the near-limit check and before this frame is drawn.
                if (player.isComplete())
                {
                    state = STATE_FINISHED;
                    HudRenderer.state = 2;
                    return;
                }
                // In a ghost run, getting within three segments of the map end also ends the run
                // as destroyed.
                if (isNearTarget())
                {
                    state = STATE_DESTROYED;
                    HudRenderer.state = 3;
                }
            }
            else
            {
                // Pause menu logic
                if (countdown < 0 && (keyState & GameCanvas.DOWN_PRESSED) != 0)
                {
                    // While paused, up and down move the selection, fire and bit 0x2000 activate
                    // the selected entry, and bit 0x4000 selects entry 0; each press rearms
                    // countdown to 200 ms.
                    countdown = 200;
                    menu.selectNext();
                }
                if (countdown < 0 && (keyState & GameCanvas.UP_PRESSED) != 0)
                {
                    countdown = 200;
                    menu.selectPrevious();
                }
                if (countdown < 0 && (keyState & GameCanvas.FIRE_PRESSED) != 0)
                {
                    countdown = 200;
                    menu.activate();
                }
                if (countdown < 0 && (keyState & 0x2000) != 0)
                {
                    countdown = 200;
                    menu.activate();
                }
                if (countdown < 0 && (keyState & 0x4000) != 0)
                {
                    // Rearming countdown here also blocks the pause toggle further down in this
                    // same call unless the frame took more than 200 ms, so bit 0x4000 normally
                    // only selects entry 0 while paused.
                    countdown = 200;
                    menu.select((short)0);
                }
            }
            // Drawn on every running frame, paused or not, so the pause menu appears over the
            // scene.
            render();
            drawHud();
            break;

        case STATE_FINISHED:
            // started makes this setup run once per ending; it is cleared again only when a
            // destroyed run restarts.
            if (!started)
            {
                started = true;
                countdown = 2000;
                endZ = player.posZ + 5500;

                if (!Globals.isGhostRun())
                {
                    // Header text 54, or 60 for the levels listed below.
                    int headerId = 54;
                    switch (Globals.selectedLevel)
                    {
                        case 2:
                        case 4:
                        case 6:
                        case 8:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        {
                            headerId = 60;
                            break;
                        }
                    }

                    // Time bonus of 603 per segment beyond the first three, minus one point per 10
                    // ms of play, floored at zero: 20 segments finished in 60000 ms give 603 * 17
                    // - 6000 = 4251.
                    int offset = (int)(603 * (canyon.getSize() - 3) - elapsedMillis / 10L);
                    int penalty = Math.max(0, offset);
                    totalScore = player.score + penalty;
                    dialog = new TextBox(Globals.graphics, Globals.texts.getString(headerId) + "\n\n"
                        + Globals.texts.getString(50) + ": " + player.score + "\n"
                        + Globals.texts.getString(51) + ": " + penalty + "\n"
                        + Globals.texts.getString(52) + ": " + totalScore,
                        5, 15, Globals.screenWidth - 10, Globals.screenHeight - 10);
                    // Unlocks the next level number and keeps the best total per level;
                    // bestResults is indexed from level 1, so level 1 uses slot 0.
                    if (Globals.unlockedLevel < (short)(Globals.selectedLevel + 1))
                    {
                        Globals.unlockedLevel = (short)(Globals.selectedLevel + 1);
                    }
                    if (Globals.bestResults[Globals.selectedLevel - 1] < totalScore)
                    {
                        Globals.bestResults[Globals.selectedLevel - 1] = totalScore;
                    }
                }
                // In a ghost run no result box is built, so the intro box from start is shown
                // again.
                dialog.show(null);
            }
            // After finishing, the player keeps speeding on until it is two segments from the end
            // of the canyon.
            if (player.getProgress() < canyon.getSize() - 2)
            {
                player.speedUp();
                syncView();
            }
            render();
            drawHud();
            dialog.update();
            break;

        case STATE_DESTROYED:
            if (!started)
            {
                // A destroyed run holds off input for 1000 ms; a finished one holds off for 2000
                // ms.
                countdown = 1000;
                endZ = player.posZ + 5500;
                started = true;
            }
            syncView();
            render();
            drawHud();
            dialog.update();
            break;

        default:
            break;
        }

        // Common Input Logic (Pause Toggle, Exit)
        countdown = (int)(countdown - frameDelta);

        // Toggle pause
        if (STATE_RUNNING == state)
        {
            // While running, bit 0x4000 toggles pause with a 200 ms debounce and sets the matching
            // HUD state.
            if (countdown < 0 && ((keyState & 0x4000) != 0))
            {
                countdown = 200;
                if (paused)
                {
                    paused = false;
                    HudRenderer.state = 0;
                }
                else
                {
                    paused = true;
                    HudRenderer.state = 1;
                }
            }
        }
        else // Handle exit/navigation for other states
        {
            // In every other state the same bit leaves for screen 0, except in a ghost run.
            if (countdown < 0 && ((keyState & 0x4000) != 0))
            {
                countdown = 200;
                if (!Globals.isGhostRun())
                {
                    CCMIDlet.showLoadingScreen();
                    Globals.controller.setScreen(Globals.screens[0]);
                }
            }
        }
        // Running frames end here; the rest handles restart and leave keys for the other states
        // once countdown has run out.
        if (STATE_RUNNING == state)
        {
            return;
        }
        if (countdown >= 0)
        {
            return;
        }

        // State specific transitions (restart/leave)
        if (((keyState & 0x2000) != 0) || ((keyState & GameCanvas.FIRE_PRESSED) != 0))
        {
            countdown = 200;
            // Restart keeps the level, camera and menu, and resets the player, the dialog, the
            // state and the clocks as start does.
            if (STATE_DESTROYED == state)
            {
                // Restart level
                player.reset();
                dialog.show(null);
                started = false;
                state = Globals.isGhostRun() ? STATE_PRE_READY : STATE_RUNNING;
                stateTimer = 0;

                player.fly(frameDelta, position[0], position[1]);
                updateCamera();

                HudRenderer.state = 0;
                // Reseeding both stamps keeps the next frameDelta from including the time spent on
                // the result screen.
                lastTimeMillis = previousTimeMillis = System.currentTimeMillis();
                frameDelta = elapsedMillis = 0;
                return;
            }
            // Leaving a finished level goes to screen 1 with LevelScreen.briefing cleared, or to
            // screen 4 in a ghost run.
            if (STATE_FINISHED == state)
            {
                // Leave the level
                if (!Globals.isGhostRun())
                {
                    LevelScreen.briefing = false;
                    CCMIDlet.showLoadingScreen();
                    Globals.controller.setScreen(Globals.screens[1]);
                    return;
                }
                CCMIDlet.showLoadingScreen();
                Globals.controller.setScreen(Globals.screens[4]);
                return;
            }
        }
      }
   }

    /**
     * Handles the pause event by setting the game to pause mode
     * and updating the HUD to display pause state.
     */
   public final void pause()
   {
      // Only a running level is paused; pre-ready and end states ignore the call.
      if (STATE_RUNNING == state)
    {
        paused = true;
        HudRenderer.state = 1;
    }
   }
   
    /**
     * Static accessors used by the anonymous menu actions built in start.
     */
    public static short getState(GameScreen screen)
    {
        return screen.state;
    }
	
	public static boolean isPaused(GameScreen screen)
    {
        return screen.paused;
    }
	
	/**
	 * Returns the value just assigned, so a caller can turn it into a HUD state code in one
	 * expression.
	 */
	public static boolean setPaused(GameScreen screen, boolean paused)
    {
        return screen.paused = paused;
    }
}
