/*
 * In-game screen: start plays music, loads the level and builds a pause menu and a confirm-quit
 * menu, and update is then called each frame with the pressed-key mask. In state 0 update either
 * advances the world and applies flight and fire controls, or, while paused, drives the menus; it
 * then renders the scene and HUD. A lost or won mission sets state 2 or 1, and the next update
 * leaves to the level screen with the outcome flag. stop releases the level and resources and
 * makes update do nothing.
 */
import javax.microedition.lcdui.game.GameCanvas;

public final class GameScreen4 extends GameScreen2
{
	// States
	private boolean running = false;
	private boolean paused = false;
	private long lastTime;
	/**
	 * Play time in milliseconds, counted only in unpaused frames; shown as the HUD clock and
	 * stored as the level's best time.
	 */
	private long elapsedTime;
	private long previousTime;
	/**
	 * Milliseconds between this update and the previous one.
	 */
	private long frameDelta;
	/**
	 * Milliseconds before the next menu or pause key is accepted; set to 200 on each accepted key
	 * and decreased every update.
	 */
	private int inputDelay;
	/**
	 * 0 while playing, 1 after a win, 2 after a loss.
	 */
	private short state;
	private long savedTime;
	
	// Menu
	private MenuController menuManager;
	/**
	 * Cooldown for the four guns, decreased only while fire is held.
	 */
	private int gunTimer;

	public GameScreen4()
	{
	}

    public final void update(int keys)
    {	
    	if (running)
    	{
    		previousTime = lastTime;
	        lastTime = System.currentTimeMillis();
   		
    		// With start setting both timestamps, the first frame's delta is only the time since
    		// start.
    		frameDelta = lastTime - previousTime;
			switch (state)
			{
				case 0:
                    if (!paused)
                    {
						// Paused frames do not add to the clock, so menu time is not counted in
						// the result.
						elapsedTime += frameDelta;

						updateWorld();
						
	    				if ((keys & GameCanvas.DOWN_PRESSED) != 0)
	    				{
	    					// The pitch calls get the control-scheme flag that the pause menu
	    					// toggles.
	    					LevelLoader.player.pitchDown(frameDelta, Globals.normalControls);   					
	    				}
	    				
	    				if ((keys & GameCanvas.UP_PRESSED) != 0)
	    				{
	    					LevelLoader.player.pitchUp(frameDelta, Globals.normalControls);
	    				}
	    				
		    			if ((keys & GameCanvas.LEFT_PRESSED) != 0)
		    			{
							LevelLoader.player.turnLeft(frameDelta);
		    			}
		    			
		    			if ((keys & GameCanvas.RIGHT_PRESSED) != 0)
		    			{
							LevelLoader.player.turnRight(frameDelta);
		    			}
	    				
	    				if ((keys & GameCanvas.FIRE_PRESSED) != 0)
	    				{
	    					// Guns 1 to 4 fire together when the timer drops below zero. Example:
	    					// timer 200 and frameDelta 50 gives 150, 100, 50, 0, -50, so they fire
	    					// on the fifth held frame and the timer returns to 200.
	    					gunTimer = (int) (gunTimer - frameDelta);
		    				if (gunTimer < 0)
		    				{
    		    				LevelLoader.player.fire(frameDelta, 1);
    		    				LevelLoader.player.fire(frameDelta, 2);
    		    				LevelLoader.player.fire(frameDelta, 3);
    		    				LevelLoader.player.fire(frameDelta, 4);
    		    				gunTimer = 200;
		    				}
	    				}
	    				
	    				// The 0x0200 key bit fires weapon 0 on every frame it is held, with no
	    				// cooldown here.
	    				if ((keys & 0x0200) != 0)
	    				{
    	    				LevelLoader.player.fire(frameDelta, 0);
	    				}
	    				
	    				// Loss when health is below 1 percent, or on level 7 when no bombs remain.
	    				if (LevelLoader.player.getHealthPercent() < 1 || (LevelLoader.player.bombs == null && Globals.selectedLevel == 7))
	    				{
	    					state = 2;
	    					Hud.state = 3;
	    				}
	    				
	    				// Checked after the loss test, so if both hold in one frame the mission
	    				// counts as won.
	    				if (LevelLoader.player.targets == null)
	    				{
	    					state = 1;
	    					Hud.state = 2;
	    					// The unlocked level only ever increases, so replaying an earlier
	    					// level does not lower it.
	    					if (Globals.unlockedLevel < (short) (Globals.selectedLevel + 1) )
	    					{
	    						Globals.unlockedLevel = (short) (Globals.selectedLevel + 1);
	    					}
	    					
	    					// bestResults is indexed from zero for levels numbered from one, and 0
	    					// means no record yet. Example: record 95000, finish at 90000, so the
	    					// record becomes 90000.
	    					if (Globals.bestResults[(Globals.selectedLevel - 1)] == 0 || Globals.bestResults[(Globals.selectedLevel - 1)] > elapsedTime)
	    					{
	    						Globals.bestResults[(Globals.selectedLevel - 1)] = elapsedTime;
	    					}
	    				}
                    }
                    else
                    {
						// Each accepted menu key resets inputDelay to 200, so at most one menu key
						// is handled per frame and holding a key repeats at most every 200 ms.
						if (inputDelay < 0 && (keys & GameCanvas.DOWN_PRESSED) != 0)
                        {
                            inputDelay = 200;
                            menuManager.selectNext();
                        }
						
						if (inputDelay < 0 && (keys & GameCanvas.UP_PRESSED) != 0)
                        {
                            inputDelay = 200;
                            menuManager.selectPrevious();
                        }
						
						if (inputDelay < 0 && (keys & GameCanvas.FIRE_PRESSED) != 0)
                        {
                            inputDelay = 200;
                            menuManager.activate();
                        }
						
						if (inputDelay < 0 && (keys & 0x2000) != 0)
                        {
                            inputDelay = 200;
                            menuManager.activate();
                        }
						
						// Having just reset inputDelay, this normally stops the pause toggle below
						// from also firing this frame unless frameDelta exceeds 200.
						if (inputDelay < 0 && (keys & 0x4000) != 0)
                        {
                            inputDelay = 200;
                            menuManager.select((short) 0);
                        }
                    }

					// Rendered whether paused or not, so the frozen scene stays behind the menu.
					render();
					drawHud();
					break;
				// The win and loss states show the loading screen and switch to screen 1, with
				// missionWon telling it the outcome.
				case 1:
					LevelScreen.briefing = false;
					LevelScreen.missionWon = true;
					CCMIDlet.showLoadingScreen();
					Globals.controller.setScreen(Globals.screens[1]);
					break;
				case 2:
					LevelScreen.briefing = false;
					LevelScreen.missionWon = false;
					CCMIDlet.showLoadingScreen();
					Globals.controller.setScreen(Globals.screens[1]);
					break;
			}
			
			// Decreased in every state, so the menu delay also runs out during play.
			inputDelay = (int) (inputDelay - frameDelta);
			// The 0x4000 key bit toggles pause, only while playing, and sets Hud.state to 1 when
			// paused and 0 when resumed.
			if (inputDelay < 0 && (keys & 0x4000) != 0)
            {
                inputDelay = 200;
                if ((short) 0 == state)
                {
                    if (paused)
                    {
                    	paused = false;
                        Hud.state = 0;
                    }
                    else
                    {
                    	paused = true;
                        Hud.state = 1;
                    }
                }
            }
    	}
    }
    
    private void updateWorld()
    {
    	LevelLoader.update(frameDelta);
    }
    
    private void drawHud()
    {
    	// Example: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds.
    	int minutes = ((int) elapsedTime) / 60000;
    	int seconds = (((int) elapsedTime) / 1000) - (minutes * 60);
    	
        Hud.drawHud(minutes, seconds, LevelLoader.rockets.remaining, LevelLoader.player.getHealthPercent(), LevelLoader.player, LevelLoader.camera);
        if (paused)
        {
            menuManager.draw();
        }
    }
    
    private void render()
    {
    	// Fill the whole screen with a fixed background colour before drawing the overlay, level
    	// and 3D scene.
    	Globals.graphics.setColor(3427460);
    	Globals.graphics.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
    	try
    	{
    		Overlay.draw();
    		LevelLoader.draw();
    		Globals.renderer.bindTarget(Globals.graphics);
			Globals.scene.render(elapsedTime);
    		Globals.renderer.releaseTarget();
    	}
    	catch (Exception ex)
    	{
    		// Releasing here too stops the renderer from staying bound to the graphics after an
    		// exception; the frame is then shown without the scene.
    		Globals.renderer.releaseTarget();
    		ex.printStackTrace();
    	}
    }

	@Override
	public final void start()
    {
    	// Both timestamps start equal so the first frameDelta covers only the time since start.
    	lastTime = previousTime = System.currentTimeMillis();
        frameDelta = 0;
    	elapsedTime = 0;
    	state = 0;
    	
    	if (Globals.musicEnabled)
    	{
    		Globals.music.stop();
    		Globals.music.play("/data/CloudCommanderInGame.MID");
    	}
    	
    	// The overlay, HUD images and level are loaded before the menus that refer to screen and
    	// text resources.
    	Overlay.init();
    	Hud.loadImages();
        LevelLoader.createLevel();
        
        menuManager = new MenuController();
        ActionQueue pauseActions = new ActionQueue();
        ActionQueue confirmQuitActions = new ActionQueue();
        
        // Left soft key of the pause menu toggles pause in the same way as the 0x4000 key; the
        // right soft-key image has no action.
        pauseActions.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0, Globals.screenHeight - 13, (short) 0, new Updatable()
		{
			public final void update() 
			{
	            if ((short) 0 == state)
	            {
	                if (paused)
	                {
	                	paused = false;
	                    Hud.state = (short) 0;
	                }
	                else
	                {
	                	paused = true;
	                    Hud.state = (short) 1;
	                }
	            }
			}

			public final boolean isEnabled()
			{
				return true;
			}
		}));
        
        pauseActions.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_play.png", Globals.screenWidth - 16, Globals.screenHeight - 13, (short) 2, null));
        
        // Row of text entries for the pause menu; the TextLabel with text 112 is given MenuAction
        // with index 1.
        AnimatedMenuRow row = new AnimatedMenuRow(Globals.screenWidth, Globals.screenHeight - 70, -3, 47, Globals.graphics);

        row.addChild(new TextLabel(Globals.texts, 112, Globals.graphics, new MenuAction(menuManager, 1)));
        
        // The order of the two text ids follows the current setting; both branches install the
        // same toggle.
        if (Globals.normalControls)
		{
			row.addChild(new LabelWidget(Globals.texts, 18, 19, Globals.graphics, new Updatable()
			{
				public final void update() 
				{
					Globals.normalControls = !Globals.normalControls;
				}

				public final boolean isEnabled()
				{
					return true;
				}
			}));
		}
		else
		{
			row.addChild(new LabelWidget(Globals.texts, 19, 18, Globals.graphics, new Updatable()
			{
				public final void update()
				{
					Globals.normalControls = !Globals.normalControls;
				}
				 
				public final boolean isEnabled()
				{
					return true;
				}
			 }));
		}
		 
		// The vibration toggle also copies the new value to Vehicle.vibrateEnabled.
		if (Globals.vibrationEnabled)
		{
			row.addChild(new LabelWidget(Globals.texts, 20, 21, Globals.graphics, new Updatable()
			{
				public final void update()
				{
					boolean flag;
					if (Globals.vibrationEnabled)
					{
						flag = Globals.vibrationEnabled = false;
					}
					else
					{
						flag = Globals.vibrationEnabled = true;
					}
					
					Vehicle.vibrateEnabled = flag;
				}

				public final boolean isEnabled()
				{
					return true;
				}
			}));
		}
		else
		{
			row.addChild(new LabelWidget(Globals.texts, 21, 20, Globals.graphics, new Updatable()
			{
				public final void update()
				{
					boolean flag;
					if (Globals.vibrationEnabled)
					{
						flag = Globals.vibrationEnabled = false;
					}
					else
					{
						flag = Globals.vibrationEnabled = true;
					}
									
					Vehicle.vibrateEnabled = flag;
				}
									 
				public final boolean isEnabled() 
				{
					return true;
				}
			}));
		}
		 
		// The music toggle stops the music or starts the in-game track again.
		if (Globals.musicEnabled)
		{
			row.addChild(new LabelWidget(Globals.texts, 16, 17, Globals.graphics, new Updatable()
			{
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
			}));
		}
		else
		{
			row.addChild(new LabelWidget(Globals.texts, 17, 16, Globals.graphics, new Updatable()
			{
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
			 }));
		}

        // Leaves the game for screen 2 after showing the loading screen.
        row.addChild(new TextLabel(Globals.texts, 110, Globals.graphics, new Updatable()
		{
			public final void update()
			{
				CCMIDlet.showLoadingScreen();
		     	Globals.controller.setScreen(Globals.screens[2]);
			}

			public final boolean isEnabled()
			{
				return true;
			}
		}));

		// Text 111 toggles pause like the left soft key, so choosing it while paused resumes play.
		row.addChild(new TextLabel(Globals.texts, 111, Globals.graphics, new Updatable()
		{
			public final void update() 
			{
                if ((short) 0 == state)
                {
                    if (paused)
                    {
                    	paused = false;
                        Hud.state = (short) 0;
                    }
                    else
                    {
                    	paused = true;
                        Hud.state = (short) 1;
                    }
                }
			}

			public final boolean isEnabled()
			{
				return true;
			}
		 }));
        
        pauseActions.addNode(row);
        
        // Confirm-quit menu: its left soft key gets MenuAction with index 0.
        confirmQuitActions.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0, Globals.screenHeight - 13, (short) 0, new MenuAction(menuManager, 0)));
        confirmQuitActions.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_play.png", Globals.screenWidth - 16, Globals.screenHeight - 13, (short) 2, null));

        row = new AnimatedMenuRow(Globals.screenWidth, Globals.screenHeight - 70, -3, 57, Globals.graphics);
        
        // Text 108 leaves the game for screen 0.
        row.addChild(new TextLabel(Globals.texts, 108, Globals.graphics, new Updatable()
		{
			public final void update() {
				CCMIDlet.showLoadingScreen();
         		Globals.controller.setScreen(Globals.screens[0]);
			}

			public final boolean isEnabled() 
			{
				return true;
			}
		}));

		row.addChild(new TextLabel(Globals.texts, 109, Globals.graphics, new MenuAction(menuManager, 0)));
		// BackAction is always disabled and only prints a message.
		row.addChild(new TextLabel(Globals.texts, 107, Globals.graphics, new BackAction()));
		
		confirmQuitActions.addNode(row);
        
        // The pause menu is added before the confirm-quit menu.
        menuManager.addMenu(pauseActions);
        menuManager.addMenu(confirmQuitActions);
        menuManager.start();
        
        // running is set only after every menu exists, so update never reaches menuManager before
        // it is built.
        inputDelay = 0;
        savedTime = 0;
        paused = false;
        running = true;
    }

	@Override
	public final void stop()
    {
		// Releases the menus and level and clears running, so later update calls do nothing until
		// start runs again.
		menuManager = null;
		
		Overlay.dispose();
    	Hud.unloadImages();
        LevelLoader.unloadLevel();
    	System.gc();
    	running = false;
    }
    
    /**
     * Pauses only while playing and, unlike the pause key, never resumes.
     */
    public final void pause()
    {
    	if ((short) 0 == state)
        {
            paused = true;
            Hud.state = (short) 1;
        }
    }
}
