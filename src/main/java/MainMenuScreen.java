/*
 * Runs the title menu. start() loads the logo, restarts the music, builds eleven action queues of
 * widgets and registers them with a MenuController, then loads five background scenes into
 * LevelController. While running is set, each update() call advances the frame clock and switches
 * the background scene every 10 s. It then paints the scene, logo, soft-key bar and current menu,
 * and turns key bits into menu moves with a 200 ms cooldown. Menu entries act through Updatable
 * callbacks that change global settings, switch menus by index or hand control to another screen.
 * stop() drops the menu, logo and scenes and clears running, so start() must run again before
 * update() draws anything.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class MainMenuScreen extends GameScreen2 {

    /**
     * Nothing is halted or saved here, and the clock fields keep their last values, so an update()
     * after resuming measures elapsedTime over the whole gap since the last frame.
     */
    public final void pause() {}

    /**
     * aKeyStates is a bit mask in the GameCanvas key-state format. All drawing happens before
     * input is read, so a menu change made in this call first shows on the next call.
     */
    public final void update(int aKeyStates)
    {
        // Before start() and after stop() the call does nothing, which also keeps it from touching
        // menu once stop() has set it to null.
        if (this.running)
        {
            // update time in ms
            this.previousFrameTime = this.frameTime;
            // frameTime and previousFrameTime are wall-clock milliseconds, so elapsedTime is the
            // real gap since the previous call. Both countdowns below run on it, independent of
            // the frame rate.
            this.frameTime = System.currentTimeMillis();
            this.elapsedTime = this.frameTime - this.previousFrameTime;
    
            // switch the background view every 10 seconds
            this.idleTimeout -= elapsedTime;
            // idleTimeout is an int and elapsedTime a long, so the compound subtraction narrows
            // implicitly. Example: with 40 ms frames, 250 frames bring 10000 to exactly 0, which
            // is not below zero, so the switch happens on frame 251.
            if (this.idleTimeout < 0)
            {
                // The reset discards any overshoot below zero, so every interval restarts at a
                // full 10000 ms.
                this.idleTimeout = 10000;
                // Wraps to the first scene after the last, so the loaded scenes cycle without end.
                if (LevelController.isLastScene())
                    LevelController.firstScene();
                else
                    LevelController.nextScene();
            }
            // Only the sign of cooldownTimer matters. While no key is handled it keeps falling,
            // and a long idle spell just leaves it further below zero.
            this.cooldownTimer -= elapsedTime;
    
    
            // update graphics
            Globals.graphics.setColor(0x7689CC);
            // Clears the whole screen before the scene and menu are drawn on top.
            Globals.graphics.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
    
            // render background scene
            renderScene();
    
            // draw menu
            drawScreen();
    
            // user input
            // down: next entry
            if (cooldownTimer < 0 && (aKeyStates & GameCanvas.DOWN_PRESSED) != 0)
            {
                // Setting the timer to 200 makes every later check in this call fail, so at most
                // one key action is taken per frame. The priority is down, up, fire, then the two
                // raw bits. A held key also repeats no faster than once per 200 ms.
                this.cooldownTimer = 200;
                this.menu.selectNext();
            }
            // up: previous entry
            if (cooldownTimer < 0 && (aKeyStates & GameCanvas.UP_PRESSED) != 0)
            {
                this.cooldownTimer = 200;
                this.menu.selectPrevious();
            }
            // fire: activate entry
            if (cooldownTimer < 0 && (aKeyStates & GameCanvas.FIRE_PRESSED) != 0)
            {
                this.cooldownTimer = 200;
                this.menu.activate();
            }
            // back: quit from the language menu on first start, else go to the main menu
            if (cooldownTimer < 0 && (aKeyStates & 0x4000) != 0)
            {
                this.cooldownTimer = 200;
                // Menu 8 is the language page. While firstStart is set, this key quits the game
                // there. Anywhere else it selects id 0, the short id given to every soft-back
                // ImageWidget.
                if (Globals.firstStart && menu.currentMenu == 8)
                    Globals.controller.quitGame();
                else
                    this.menu.select((short) 0);
            }
            if (cooldownTimer < 0 && (aKeyStates & 0x2000) != 0)
            {
                this.cooldownTimer = 200;
                // On menu 9, the link page, this key selects id 2, the short id of the right-hand
                // soft-key widgets. On every other menu it activates the current entry, as fire
                // does.
                if (menu.currentMenu == 9)
                    this.menu.select((short) 2);
                else
                    this.menu.activate();
            }
        }
    }

    /**
     * Draws over the background in a fixed order: logo, soft-key bar, version text, the active
     * menu, then LevelController.render(), whose output lands on top of everything before it.
     */
    private void drawScreen()
    {
        // logo
        Globals.graphics.drawImage(logoImage, Globals.screenWidth >> 1, 10, Graphics.HCENTER | Graphics.TOP);
    
        // The bar is 13 pixels high along the bottom edge, and every soft-key ImageWidget is
        // placed at y = screenHeight - 13 so it sits inside it. The black line marks the bar's top
        // edge.
        Globals.graphics.setColor(0xCC3022);
        Globals.graphics.fillRect(0, Globals.screenHeight - 13, Globals.screenWidth, 13);
        Globals.graphics.setColor(0x000000);
        Globals.graphics.drawLine(
            0, Globals.screenHeight - 13,
            Globals.screenWidth, Globals.screenHeight - 13
        );
    
        // Menu 7 is the eighth queue registered in start(), the about page, so the version shows
        // only there.
        if (menu.currentMenu == 7)
        {
            Globals.graphics.setColor(0xffffff);
            // Right-aligned on a baseline two pixels above the bottom edge, so the text stays
            // inside the bar.
            Globals.graphics.drawString(
                "v. " + version,
                Globals.screenWidth - 1, Globals.screenHeight - 2,
                Graphics.RIGHT | Graphics.BASELINE
            );
            // Resets the colour to black so the drawing that follows does not inherit the white.
            Globals.graphics.setColor(0x000000);
        }
        this.menu.draw();
    
        LevelController.render();
    }

    /**
     * Static because it reads only global state. It advances LevelController, then renders
     * Globals.scene into the shared Graphics using the current wall-clock time.
     */
    private static void renderScene()
    {
        Globals.graphics.setColor(0x344C84);
        Globals.graphics.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
    
        try{
            LevelController.update();
            // The renderer draws into Globals.graphics only between bindTarget and releaseTarget.
            // The 2D drawing in drawScreen comes after this pair.
            Globals.renderer.bindTarget(Globals.graphics);
            Globals.scene.render(System.currentTimeMillis());
            Globals.renderer.releaseTarget();
        } catch (Exception e) {
            // The target is also released on the error path, so a failed scene render does not
            // leave it bound. The stack trace is printed and the frame goes on with whatever was
            // already drawn.
            Globals.renderer.releaseTarget();
            e.printStackTrace();
        }
    }

    /**
     * Must complete before update() draws anything: it builds menu and the scenes and sets running
     * only at its end.
     */
    public final void start()
    {
        // All three clock fields start at the same moment, so the first update() measures only the
        // time since start(). The elapsedTime value set here is overwritten before it is read.
        this.frameTime = this.elapsedTime = this.previousFrameTime = System.currentTimeMillis();
    
        // get version
        MainMenuScreen.version = Globals.controller.midlet.getAppProperty("MIDlet-Version");
    
        // A missing or unreadable logo raises an exception that is dropped, leaving logoImage with
        // its previous value.
        try
        {
            this.logoImage = ImageLoader.loadImage("/data/interface/cloud_comm_logo.png");
        } catch (Exception ex) {}
    
    
        // start music
        if (Globals.musicEnabled)
        {
            // Stops whatever is playing before starting the menu track, so two playbacks are not
            // requested one over the other.
            Globals.music.stop();
            Globals.music.play("/data/CloudCommander.MID");
        }
    
    
        // create menus
        menu = new MenuController();
    
    
        // One queue per page. Each gets a soft-back ImageWidget, most also get a right-hand
        // soft-key widget, and each gets a menu row, level list or text panel. The order of the
        // addMenu calls further down fixes the index that each MenuAction and switchTo uses.
        ActionQueue aMainMenu = new ActionQueue();
        ActionQueue aLevelsMenu = new ActionQueue();
        ActionQueue aOptionsMenu = new ActionQueue();
        ActionQueue aHelpMenu = new ActionQueue();
        ActionQueue aCreditsPage = new ActionQueue();
        ActionQueue aHowToPlayPage = new ActionQueue();
        ActionQueue aComingSoonPage = new ActionQueue();
        ActionQueue aAboutPage = new ActionQueue();
        ActionQueue aLinkPage = new ActionQueue();
        ActionQueue aLanguageMenu = new ActionQueue();
        ActionQueue aConfirmQuit = new ActionQueue();
    
        // main menu buttons
        aMainMenu.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0, Globals.screenHeight - 13, (short) 0, new MenuAction(menu, 10)));
        // okay
        aMainMenu.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_play.png", Globals.screenWidth - 16, Globals.screenHeight - 13, (short) 2, null));
    
        // main menu
        AnimatedMenuRow mainMenuRow = new AnimatedMenuRow(Globals.screenWidth, Globals.screenHeight - 70, 0, 57, Globals.graphics);
        // Main menu entries lead to menus 10 (quit confirmation), 7 (about), 3 (help), 2 (options)
        // and 1 (levels). Their captions are text ids looked up in Globals.texts, so they follow
        // the current language.
        mainMenuRow.addChild(new TextLabel(Globals.texts, 4, Globals.graphics, new MenuAction(menu, 10)));
        mainMenuRow.addChild(new TextLabel(Globals.texts, 26, Globals.graphics, new MenuAction(menu, 7)));
        mainMenuRow.addChild(new TextLabel(Globals.texts, 3, Globals.graphics, new MenuAction(menu, 3)));
        mainMenuRow.addChild(new TextLabel(Globals.texts, 2, Globals.graphics, new MenuAction(menu, 2)));
        mainMenuRow.addChild(new TextLabel(Globals.texts, 0, Globals.graphics, new MenuAction(menu, 1)));
        aMainMenu.addNode(mainMenuRow);
    
        // quit confirmation buttons
        aConfirmQuit.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0, Globals.screenHeight - 13, (short) 0, new MenuAction(menu, 0)));
        // okay
        aConfirmQuit.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_play.png", Globals.screenWidth - 16, Globals.screenHeight - 13, (short) 2, null));
        // quit confirmation
        AnimatedMenuRow confirmQuitRow = new AnimatedMenuRow(Globals.screenWidth, Globals.screenHeight - 70, 0, 57, Globals.graphics);
        // Text 108 quits immediately, 109 goes back to the main menu (index 0), and 107 runs a
        // BackAction.
        confirmQuitRow.addChild(new TextLabel(Globals.texts, 108, Globals.graphics, new Updatable()
        {
            public final void update()
            {
                Globals.controller.quitGame();
            }

            public final boolean isEnabled()
            {
                return true;
            }
        }
        ));
        confirmQuitRow.addChild(new TextLabel(Globals.texts, 109, Globals.graphics, new MenuAction(menu, 0)));
        confirmQuitRow.addChild(new TextLabel(Globals.texts, 107, Globals.graphics, new BackAction()));
        aConfirmQuit.addNode(confirmQuitRow);
    
    
        // levels menu buttons
        aLevelsMenu.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0, Globals.screenHeight - 13, (short) 0, new MenuAction(menu, 0)));
        // okay
        aLevelsMenu.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_play.png", Globals.screenWidth - 16, Globals.screenHeight - 13, (short) 2, null));
        // levels menu
        SlideEffect levelList = new SlideEffect(Globals.screenWidth - 32, Globals.screenHeight - 75, 16, 55, Globals.graphics);
        // Nine level entries are added from level 9 down to 1. Each passes a text id,
        // Globals.bestResults together with the number level - 1, and a flag that alternates
        // between true and false from one entry to the next.
        levelList.addChild(new LevelItem(Globals.texts, 14, Globals.bestResults, 8, true, Globals.graphics, new Updatable() {
            // level is fixed per entry and read by both callbacks below.
            public int level = 9;
            public final void update()
            {
                // The selected level and the two LevelScreen flags are stored before setScreen, so
                // screens[1] finds them already set when it takes over. The loading screen is
                // requested first.
                Globals.selectedLevel = level;
                LevelScreen.briefing = true;
                LevelScreen.missionWon = true;
                CCMIDlet.showLoadingScreen();
                Globals.controller.setScreen(Globals.screens[1]);
            }

            public final boolean isEnabled()
            {
                // Compared with Globals.unlockedLevel on every call, so a newly unlocked level
                // becomes selectable without rebuilding the list. Example: with unlockedLevel 3,
                // levels 1 to 3 are enabled and 4 to 9 are not.
                if (level <= Globals.unlockedLevel) {
                    return true;
                } else {
                    return false;
                }
            }
        }));
        levelList.addChild(new LevelItem(Globals.texts, 13, Globals.bestResults, 7, false, Globals.graphics, new Updatable() {
            public int level = 8;
            public final void update()
            {
                Globals.selectedLevel = level;
                LevelScreen.briefing = true;
                LevelScreen.missionWon = true;
                CCMIDlet.showLoadingScreen();
                Globals.controller.setScreen(Globals.screens[1]);
            }

            public final boolean isEnabled()
            {
                if (level <= Globals.unlockedLevel) {
                    return true;
                } else {
                    return false;
                }
            }
        }));
        levelList.addChild(new LevelItem(Globals.texts, 12, Globals.bestResults, 6, true, Globals.graphics, new Updatable() {
            public int level = 7;
            public final void update()
            {
                Globals.selectedLevel = level;
                LevelScreen.briefing = true;
                LevelScreen.missionWon = true;
                CCMIDlet.showLoadingScreen();
                Globals.controller.setScreen(Globals.screens[1]);
            }

            public final boolean isEnabled()
            {
                if (level <= Globals.unlockedLevel) {
                    return true;
                } else {
                    return false;
                }
            }
        }));
        levelList.addChild(new LevelItem(Globals.texts, 11, Globals.bestResults, 5, false, Globals.graphics, new Updatable() {
            public int level = 6;
            public final void update()
            {
                Globals.selectedLevel = level;
                LevelScreen.briefing = true;
                LevelScreen.missionWon = true;
                CCMIDlet.showLoadingScreen();
                Globals.controller.setScreen(Globals.screens[1]);
            }

            public final boolean isEnabled()
            {
                if (level <= Globals.unlockedLevel) {
                    return true;
                } else {
                    return false;
                }
            }
        }));
        levelList.addChild(new LevelItem(Globals.texts, 10, Globals.bestResults, 4, true, Globals.graphics, new Updatable() {
            public int level = 5;
            public final void update()
            {
                Globals.selectedLevel = level;
                LevelScreen.briefing = true;
                LevelScreen.missionWon = true;
                CCMIDlet.showLoadingScreen();
                Globals.controller.setScreen(Globals.screens[1]);
            }

            public final boolean isEnabled()
            {
                if (level <= Globals.unlockedLevel) {
                    return true;
                } else {
                    return false;
                }
            }
        }));
        levelList.addChild(new LevelItem(Globals.texts, 9, Globals.bestResults, 3, false, Globals.graphics, new Updatable() {
            public int level = 4;
            public final void update()
            {
                Globals.selectedLevel = level;
                LevelScreen.briefing = true;
                LevelScreen.missionWon = true;
                CCMIDlet.showLoadingScreen();
                Globals.controller.setScreen(Globals.screens[1]);
            }

            public final boolean isEnabled()
            {
                if (level <= Globals.unlockedLevel) {
                    return true;
                } else {
                    return false;
                }
            }
        }));
        levelList.addChild(new LevelItem(Globals.texts, 8, Globals.bestResults, 2, true, Globals.graphics, new Updatable() {
            public int level = 3;
            public final void update()
            {
                Globals.selectedLevel = level;
                LevelScreen.briefing = true;
                LevelScreen.missionWon = true;
                CCMIDlet.showLoadingScreen();
                Globals.controller.setScreen(Globals.screens[1]);
            }

            public final boolean isEnabled()
            {
                if (level <= Globals.unlockedLevel) {
                    return true;
                } else {
                    return false;
                }
            }
        }));
        levelList.addChild(new LevelItem(Globals.texts, 7, Globals.bestResults, 1, false, Globals.graphics, new Updatable() {
            public int level = 2;
            public final void update()
            {
                Globals.selectedLevel = level;
                LevelScreen.briefing = true;
                LevelScreen.missionWon = true;
                CCMIDlet.showLoadingScreen();
                Globals.controller.setScreen(Globals.screens[1]);
            }

            public final boolean isEnabled()
            {
                if (level <= Globals.unlockedLevel) {
                    return true;
                } else {
                    return false;
                }
            }
        }));
        // Level 1 pairs text id 6 with the number 0. It is enabled whenever unlockedLevel is at
        // least 1.
        levelList.addChild(new LevelItem(Globals.texts, 6, Globals.bestResults, 0, true, Globals.graphics, new Updatable() {
            public int level = 1;
            public final void update()
            {
                Globals.selectedLevel = level;
                LevelScreen.briefing = true;
                LevelScreen.missionWon = true;
                CCMIDlet.showLoadingScreen();
                Globals.controller.setScreen(Globals.screens[1]);
            }

            public final boolean isEnabled()
            {
                if (level <= Globals.unlockedLevel) {
                    return true;
                } else {
                    return false;
                }
            }
        }));
    
        aLevelsMenu.addNode(levelList);
    
        // options menu buttons
        aOptionsMenu.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0, Globals.screenHeight - 13, (short) 0, new MenuAction(menu, 0)));
        // okay
        aOptionsMenu.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_play.png", Globals.screenWidth - 16, Globals.screenHeight - 13, (short) 2, null));
    
        // options menu
        AnimatedMenuRow optionsMenuRow = new AnimatedMenuRow(Globals.screenWidth, Globals.screenHeight - 70, -5, 57, Globals.graphics);
        // language selection
        optionsMenuRow.addChild(new TextLabel(Globals.texts, 15, Globals.graphics, new MenuAction(menu, 8)));
        // input options
        if (Globals.normalControls)
            optionsMenuRow.addChild(new LabelWidget(Globals.texts, 18, 19, Globals.graphics, new Updatable() {
                // Both LabelWidget variants receive the same toggle. Only the order of the two
                // text ids differs: 18 then 19 when normalControls was set at start() time, 19
                // then 18 otherwise.
                public final void update()
                {
                    // Flips the global flag; the menu is not rebuilt here.
                    Globals.normalControls = !Globals.normalControls;
                }

                public final boolean isEnabled()
                {
                    return true;
                }
            }));
        else
            optionsMenuRow.addChild(new LabelWidget(Globals.texts, 19, 18, Globals.graphics, new Updatable() {
                public final void update()
                {
                    Globals.normalControls = !Globals.normalControls;
                }

                public final boolean isEnabled()
                {
                    return true;
                }
            }));
        // music options
        if (Globals.musicEnabled)
            optionsMenuRow.addChild(new LabelWidget(Globals.texts, 16, 17, Globals.graphics, new Updatable() {
                // Turning music off stops playback at once. Turning it on starts the menu track
                // again from its resource path.
                public final void update()
                {
                    if (Globals.musicEnabled)
                    {
                        Globals.musicEnabled = false;
                        Globals.music.stop();
                    } else
                    {
                        Globals.musicEnabled = true;
                        Globals.music.play("/data/CloudCommander.MID");
                    }
                }

                public final boolean isEnabled()
                {
                    return true;
                }
            }));
        else
            optionsMenuRow.addChild(new LabelWidget(Globals.texts, 17, 16, Globals.graphics, new Updatable() {
                // Same toggle as the other music variant; only the caption id order differs.
                public final void update()
                {
                    if (Globals.musicEnabled)
                    {
                        Globals.musicEnabled = false;
                        Globals.music.stop();
                    } else
                    {
                        Globals.musicEnabled = true;
                        Globals.music.play("/data/CloudCommander.MID");
                    }
                }

                public final boolean isEnabled()
                {
                    return true;
                }
            }));
        // vibrate options
        if (Globals.vibrationEnabled)
            optionsMenuRow.addChild(new LabelWidget(Globals.texts, 20, 21, Globals.graphics, new Updatable() {
                // Vibration is kept in three flags, Globals.vibrationEnabled,
                // Vehicle.vibrateEnabled and MusicConfig.vibrationEnabled, and each toggle writes
                // all three to the same value.
                public final void update()
                {
                    boolean status;
    
                    if (Globals.vibrationEnabled)
                    {
                        Globals.vibrationEnabled = false;
                        Vehicle.vibrateEnabled = false;
                        status = false;
                    } else
                    {
                        Globals.vibrationEnabled = true;
                        Vehicle.vibrateEnabled = true;
                        status = true;
                    }
    
                    // status carries the new value chosen in the branch above to the third flag.
                    MusicConfig.vibrationEnabled = status;
                }

                public final boolean isEnabled()
                {
                    return true;
                }
            }));
        else
            optionsMenuRow.addChild(new LabelWidget(Globals.texts, 21, 20, Globals.graphics, new Updatable() {
                public final void update()
                {
                    boolean status;
    
                    if (Globals.vibrationEnabled)
                    {
                        Globals.vibrationEnabled = false;
                        Vehicle.vibrateEnabled = false;
                        status = false;
                    } else
                    {
                        Globals.vibrationEnabled = true;
                        Vehicle.vibrateEnabled = true;
                        status = true;
                    }
    
                    MusicConfig.vibrationEnabled = status;
                }

                public final boolean isEnabled()
                {
                    return true;
                }
            }));
        aOptionsMenu.addNode(optionsMenuRow);
    
    
        // help menu buttons
        aHelpMenu.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0, Globals.screenHeight - 13, (short) 0, new MenuAction(menu, 0)));
        // okay
        aHelpMenu.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_play.png", Globals.screenWidth - 16, Globals.screenHeight - 13, (short) 2, null));
        // help menu
        AnimatedMenuRow helpMenuRow = new AnimatedMenuRow(Globals.screenWidth, Globals.screenHeight - 70, -8, 57, Globals.graphics);
        // Help entries lead to menu 5 (how to play, text 24) and menu 4 (credits, text 30).
        helpMenuRow.addChild(new TextLabel(Globals.texts, 24, Globals.graphics, new MenuAction(menu, 5)));
        helpMenuRow.addChild(new TextLabel(Globals.texts, 30, Globals.graphics, new MenuAction(menu, 4)));
        aHelpMenu.addNode(helpMenuRow);
    
        // text pages
        aCreditsPage.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0, Globals.screenHeight - 13, (short) 0, new MenuAction(menu, 3)));
        // Each text page is a TextPanel built from one text id with the same layout values. The
        // local page is reused for all five panels, since each one is added to its queue right
        // after it is created.
        TextPanel page = new TextPanel(Globals.graphics, Globals.texts,
                31, 10, 55, Globals.screenWidth - 20, Globals.screenHeight - 70);
        aCreditsPage.addNode(page);
    
        // How to play, coming soon and credits all return to menu 3 (help) on back, while the
        // about and link pages return to menu 0.
        aHowToPlayPage.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0, Globals.screenHeight - 13, (short) 0, new MenuAction(menu, 3)));
        page = new TextPanel(Globals.graphics, Globals.texts,
                25, 10, 55, Globals.screenWidth - 20, Globals.screenHeight - 70);
        aHowToPlayPage.addNode(page);
    
        aComingSoonPage.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0, Globals.screenHeight - 13, (short) 0, new MenuAction(menu, 3)));
        page = new TextPanel(Globals.graphics, Globals.texts,
                23, 10, 55, Globals.screenWidth - 20, Globals.screenHeight - 70);
        aComingSoonPage.addNode(page);
    
        aAboutPage.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0, Globals.screenHeight - 13, (short) 0, new MenuAction(menu, 0)));
        page = new TextPanel(Globals.graphics, Globals.texts,
                27, 10, 55, Globals.screenWidth - 20, Globals.screenHeight - 70);
        aAboutPage.addNode(page);
    
        // page with a link to the web site
        aLinkPage.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0, Globals.screenHeight - 13, (short) 0, new MenuAction(menu, 0)));
        // This right-hand widget carries its own action: it asks the MIDlet platform to open the
        // page's web address and then quits. If platformRequest throws, the exception is dropped
        // and the page stays open.
        aLinkPage.addNode(new ImageWidget(Globals.graphics, "/data/interface/haken_button.png", Globals.screenWidth - 16, Globals.screenHeight - 13, (short) 2, new Updatable() {
            public final void update()
            {
                try
                {
                    Globals.controller.midlet.platformRequest("http://wap.vendor.example/redirect/cloud_commander-None-/");
                    Globals.controller.quitGame();
                } catch (Exception e) {
                }
            }
    
            public final boolean isEnabled()
            {
                return true;
            }
        }));
        page = new TextPanel(Globals.graphics, Globals.texts,
                29, 10, 55, Globals.screenWidth - 20, Globals.screenHeight - 70);
        aLinkPage.addNode(page);
    
        // language menu buttons
        aLanguageMenu.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0, Globals.screenHeight - 13, (short) 0, new MenuAction(menu, 2)));
        // okay
        aLanguageMenu.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_play.png", Globals.screenWidth - 16, Globals.screenHeight - 13, (short) 2, null));
        // language menu
        AnimatedMenuRow languageMenuRow = new AnimatedMenuRow(Globals.screenWidth, Globals.screenHeight - 70, 0, 57, Globals.graphics);
        // turkish
        languageMenuRow.addChild(new TextLabel("Türkçe", Globals.graphics, new Updatable() {
            // Language codes 5 down to 0 are added in this order. The captions are literal strings
            // rather than text ids, so they read the same whatever language is active.
            public int language = 5;
            // Globals.language and the text table change together. While firstStart is set and
            // menu 8 is current, only the flag is cleared and the menu stays on the language page.
            // In every other case the menu switches to options (index 2).
            public final void update()
            {
                Globals.language = language;
                Globals.texts.setLanguage(language);
    
                // on first start only clear the flag, else return to the options menu
                if (Globals.firstStart && menu.currentMenu == 8)
                    Globals.firstStart = false;
                else
                    menu.switchTo(2);
            }

            public final boolean isEnabled()
            {
                return true;
            }
        }));
        // spanish
        languageMenuRow.addChild(new TextLabel("Español", Globals.graphics, new Updatable() {
            public int language = 4;
            public final void update()
            {
                Globals.language = language;
                Globals.texts.setLanguage(language);
    
                // on first start only clear the flag, else return to the options menu
                if (Globals.firstStart && menu.currentMenu == 8)
                    Globals.firstStart = false;
                else
                    menu.switchTo(2);
            }

            public final boolean isEnabled()
            {
                return true;
            }
        }));
        // italian
        languageMenuRow.addChild(new TextLabel("Italiano", Globals.graphics, new Updatable() {
            public int language = 3;
            public final void update()
            {
                Globals.language = language;
                Globals.texts.setLanguage(language);
    
                // on first start only clear the flag, else return to the options menu
                if (Globals.firstStart && menu.currentMenu == 8)
                    Globals.firstStart = false;
                else
                    menu.switchTo(2);
            }

            public final boolean isEnabled()
            {
                return true;
            }
        }));
        // french
        languageMenuRow.addChild(new TextLabel("Français", Globals.graphics, new Updatable() {
            public int language = 2;
            public final void update()
            {
                Globals.language = language;
                Globals.texts.setLanguage(language);
    
                // on first start only clear the flag, else return to the options menu
                if (Globals.firstStart && menu.currentMenu == 8)
                    Globals.firstStart = false;
                else
                    menu.switchTo(2);
            }

            public final boolean isEnabled()
            {
                return true;
            }
        }));
        // english
        languageMenuRow.addChild(new TextLabel("English", Globals.graphics, new Updatable() {
            public int language = 1;
            public final void update()
            {
                Globals.language = language;
                Globals.texts.setLanguage(language);
    
                // on first start only clear the flag, else return to the options menu
                if (Globals.firstStart && menu.currentMenu == 8)
                    Globals.firstStart = false;
                else
                    menu.switchTo(2);
            }

            public final boolean isEnabled()
            {
                return true;
            }
        }));
        // deutsch
        languageMenuRow.addChild(new TextLabel("Deutsch", Globals.graphics, new Updatable() {
            public int language = 0;
            public final void update()
            {
                // Code 0 is the last entry added and the last choice in this row.
                Globals.language = language;
                Globals.texts.setLanguage(language);
    
                // on first start only clear the flag, else return to the options menu
                if (Globals.firstStart && menu.currentMenu == 8)
                    Globals.firstStart = false;
                else
                    menu.switchTo(2);
            }

            public final boolean isEnabled()
            {
                return true;
            }
        }));
        aLanguageMenu.addNode(languageMenuRow);
    
        // Registration order gives the indices 0 main, 1 levels, 2 options, 3 help, 4 credits, 5
        // how to play, 6 coming soon, 7 about, 8 language, 9 link page and 10 quit confirmation.
        // Each MenuAction, switchTo, select target and currentMenu check in this class matches
        // this numbering.
        menu.addMenu(aMainMenu);
        menu.addMenu(aLevelsMenu);
        menu.addMenu(aOptionsMenu);
        menu.addMenu(aHelpMenu);
        menu.addMenu(aCreditsPage);
        menu.addMenu(aHowToPlayPage);
        menu.addMenu(aComingSoonPage);
        menu.addMenu(aAboutPage);
        menu.addMenu(aLanguageMenu);
        menu.addMenu(aLinkPage);
        menu.addMenu(aConfirmQuit);
    
        // The switches run after menu.start(). When both showLinkPage and firstStart hold, the
        // later switch to 8 decides the first page shown.
        menu.start();
    
        // open the link page directly
        if (this.showLinkPage)
            menu.switchTo(9);
    
    
        // on first start show the language menu
        if (Globals.firstStart)
            menu.switchTo(8);
    
        // background scene objects
        int [][] backgroundScenes = {
                {1, 0, 0,
                        5, 0xCC, 0, 0, 0, 0,
                        0xCC, 0, 1000, 300, -3000,
                        0xCC, 0, 0, 0,
                        1000},

                {1, 0, 0,
                        0, 0xC8, 0, -1500, -600,
                        0, LevelController.planeIdTwo, 0, 500, 0, 0},

                {1, 0, 0,
                        1, LevelController.planeIdOne, 2, 0, 0,
                        0},

                {1, 0, 0,
                        4, LevelController.planeIdThree, 0, 0, -100,
                        -1000, LevelController.planeIdThree, 0, 1000, 300,
                        -3000, LevelController.planeIdFour, 0, -400, -200,
                        -1800},

                {1, 0, 0,
                        2, 0xCB, 0, -1000, -500, 0,
                        0xCB, 0, 1000, -200, 0, 0xCB, 0,
                        500, 100, 1500, 0xCE, 0, 0, 0, 0},
        };
        // Five scene rows of different lengths, in the layout LevelController.loadScenes reads.
        // Some entries are LevelController's plane id constants, and update() cycles through these
        // rows.
        LevelController.loadScenes(backgroundScenes);
    
        // Starting at 0, the first key is accepted once frame time has pushed the cooldown below
        // zero.
        this.cooldownTimer = 0;
        // Gives a full 10000 ms on the first scene before the first switch.
        this.idleTimeout = 10000;

        // Set last, so update() stays inert until every member above is ready.
        this.running = true;
    }

    public final void stop()
    {
        // unload graphics
        this.menu = null;
        // The menu, logo and scene data are dropped, and System.gc() asks the VM to reclaim them
        // before the next screen loads.
        this.logoImage = null;
        LevelController.releaseScenes();
        System.gc();

        this.showLinkPage = false;
        // Later update() calls do nothing until start() runs again and rebuilds everything.
        this.running = false;
    }

    /**
     * Gate for update(): false until start() finishes and again after stop().
     */
    private boolean running = false;

    /**
     * Timestamp of the current frame, in milliseconds.
     */
    private long frameTime;

    private long previousFrameTime;

    /**
     * Milliseconds between the last two update() calls; it feeds both countdowns.
     */
    private long elapsedTime;

    /**
     * Built anew in each start() and set to null in stop(). The Updatable callbacks also read it
     * for the current menu index.
     */
    private MenuController menu;

    /**
     * When set before start(), the link page (menu 9) opens right after the menus are built.
     * stop() clears it.
     */
    private boolean showLinkPage = false;

    private Image logoImage;

    /**
     * Milliseconds until the next key is accepted; keys count only while it is below zero.
     */
    private int cooldownTimer;

    /**
     * Milliseconds left before the background advances to the next scene.
     */
    private int idleTimeout;

    /**
     * Static, read from the MIDlet-Version application property in start() and shown on menu 7.
     */
    private static String version;

}
