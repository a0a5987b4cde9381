public final class GameScreen4 extends GameScreen2
{
	// States
	private boolean active = false;
	private boolean paused = false;
	private long lastTime;
	private long elapsedTime;
	private long previousTime;
	private long frameDelta;
	private int stateTimer;
	private short state;
	private long savedTime;
	
	// Menu
	private MenuController menuManager;
	private int spawnTimer;

	public GameScreen4()
	{
	}

    public final void update(int keys)
    {	
    	if (active)
    	{
    		previousTime = lastTime;
	        lastTime = System.currentTimeMillis();
   		
    		frameDelta = lastTime - previousTime;
			switch (state)
			{
				case 0:
                    if (!paused)
                    {
						elapsedTime += frameDelta;

						updateWorld();
						
	    				if ((keys & 0x0040) != 0)
	    				{
	    					LevelLoader.currentWorld.accelerateX(frameDelta, GameCanvas.tiltControl);   					
	    				}
	    				
	    				if ((keys & 0x0002) != 0)
	    				{
	    					LevelLoader.currentWorld.brakeX(frameDelta, GameCanvas.tiltControl);
	    				}
	    				
		    			if ((keys & 0x0004) != 0)
		    			{
							LevelLoader.currentWorld.moveDown(frameDelta);
		    			}
		    			
		    			if ((keys & 0x0020) != 0)
		    			{
							LevelLoader.currentWorld.moveUp(frameDelta);
		    			}
	    				
	    				if ((keys & 0x0100) != 0)
	    				{
	    					spawnTimer = (int) (spawnTimer - frameDelta);
		    				if (spawnTimer < 0)
		    				{
    		    				LevelLoader.currentWorld.notifyListener(frameDelta, 1);
    		    				LevelLoader.currentWorld.notifyListener(frameDelta, 2);
    		    				LevelLoader.currentWorld.notifyListener(frameDelta, 3);
    		    				LevelLoader.currentWorld.notifyListener(frameDelta, 4);
    		    				spawnTimer = 200;
		    				}
	    				}
	    				
	    				if ((keys & 0x0200) != 0)
	    				{
    	    				LevelLoader.currentWorld.notifyListener(frameDelta, 0);
	    				}
	    				
	    				if (LevelLoader.currentWorld.getHealthPercent() < 1 || (LevelLoader.currentWorld.listeners == null && GameCanvas.currentLevel == 7))
	    				{
	    					state = 2;
	    					Hud.state = 3;
	    				}
	    				
	    				if (((Sprite) LevelLoader.currentWorld).children == null)
	    				{
	    					state = 1;
	    					Hud.state = 2;
	    					if (GameCanvas.maxLevelReached < (short) (GameCanvas.currentLevel + 1) )
	    					{
	    						GameCanvas.maxLevelReached = (short) (GameCanvas.currentLevel + 1);
	    					}
	    					
	    					if (GameCanvas.levelTimes[(GameCanvas.currentLevel - 1)] == 0 || GameCanvas.levelTimes[(GameCanvas.currentLevel - 1)] > elapsedTime)
	    					{
	    						GameCanvas.levelTimes[(GameCanvas.currentLevel - 1)] = elapsedTime;
	    					}
	    				}
                    }
                    else
                    {
						if (stateTimer < 0 && (keys & 0x0040) != 0)
                        {
                            stateTimer = 200;
                            menuManager.moveUp();
                        }
						
						if (stateTimer < 0 && (keys & 0x0002) != 0)
                        {
                            stateTimer = 200;
                            menuManager.moveDown();
                        }
						
						if (stateTimer < 0 && (keys & 0x0100) != 0)
                        {
                            stateTimer = 200;
                            menuManager.select();
                        }
						
						if (stateTimer < 0 && (keys & 0x2000) != 0)
                        {
                            stateTimer = 200;
                            menuManager.select();
                        }
						
						if (stateTimer < 0 && (keys & 0x4000) != 0)
                        {
                            stateTimer = 200;
                            menuManager.setSelection((short) 0);
                        }
                    }

					render();
					drawHud();
					break;
				case 1:
					LevelScreen.inGame = false;
					LevelScreen.inMenu = true;
					CCMIDlet.diirrdyLoadScreen();
					GameCanvas.screenManager.setScreen(GameCanvas.screens[1]);
					break;
				case 2:
					LevelScreen.inGame = false;
					LevelScreen.inMenu = false;
					CCMIDlet.diirrdyLoadScreen();
					GameCanvas.screenManager.setScreen(GameCanvas.screens[1]);
					break;
			}
			
			stateTimer = (int) (stateTimer - frameDelta);
			if (stateTimer < 0 && (keys & 0x4000) != 0)
            {
                stateTimer = 200;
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
    	LevelLoader.advanceTime(frameDelta);
    }
    
    private void drawHud()
    {
    	int minutes = ((int) elapsedTime) / 60000;
    	int seconds = (((int) elapsedTime) / 1000) - (minutes * 60);
    	
        Hud.drawHud(minutes, seconds, LevelLoader.light.lightLevel, LevelLoader.currentWorld.getHealthPercent(), LevelLoader.currentWorld, LevelLoader.cameraNode);
        if (paused)
        {
            menuManager.drawMenu();
        }
    }
    
    private void render()
    {
    	GameCanvas.graphics.setColor(3427460);
    	GameCanvas.graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    	try
    	{
    		Overlay.draw();
    		LevelLoader.updateAll();
    		GameCanvas.renderer.beginFrame(GameCanvas.graphics);
			GameCanvas.actors.update(elapsedTime);
    		GameCanvas.renderer.endFrame();
    	}
    	catch (Exception ex)
    	{
    		GameCanvas.renderer.endFrame();
    		ex.printStackTrace();
    	}
    }

	@Override
	public final void start()
    {
    	lastTime = previousTime = System.currentTimeMillis();
        frameDelta = 0;
    	elapsedTime = 0;
    	state = 0;
    	
    	if (GameCanvas.musicEnabled)
    	{
    		GameCanvas.soundPlayer.stop();
    		GameCanvas.soundPlayer.play("/data/CloudCommanderInGame.MID");
    	}
    	
    	Overlay.init();
    	Hud.loadImages();
        LevelLoader.createLevel();
        
        menuManager = new MenuController();
        ActionQueue pauseActions = new ActionQueue();
        ActionQueue optionActions = new ActionQueue();
        
        pauseActions.addNode(new ImageWidget(GameCanvas.graphics, "/data/interface/soft_back.png", 0, GameCanvas.screenHeight - 13, (short) 0, new Updatable()
		{
        	private final GameScreen4 game = GameScreen4.this;
        	
			public final void update() 
			{
	            if ((short) 0 == game.state)
	            {
	                if (game.paused)
	                {
	                	game.paused = false;
	                    Hud.state = (short) 0;
	                }
	                else
	                {
	                	game.paused = true;
	                    Hud.state = (short) 1;
	                }
	            }
			}

			public final boolean isDone()
			{
				return true;
			}
		}));
        
        pauseActions.addNode(new ImageWidget(GameCanvas.graphics, "/data/interface/soft_play.png", GameCanvas.screenWidth - 16, GameCanvas.screenHeight - 13, (short) 2, null));
        
        AnimatedMenuRow row = new AnimatedMenuRow(GameCanvas.screenWidth, GameCanvas.screenHeight - 70, -3, 47, GameCanvas.graphics);

        row.addChild(new TextLabel(GameCanvas.localizer, 112, GameCanvas.graphics, new MenuAction(menuManager, 1)));
        
        if (GameCanvas.tiltControl)
		{
			row.addChild(new LabelWidget(GameCanvas.localizer, 18, 19, GameCanvas.graphics, new Updatable()
			{
				public final void update() 
				{
					GameCanvas.tiltControl = !GameCanvas.tiltControl;
				}

				public final boolean isDone()
				{
					return true;
				}
			}));
		}
		else
		{
			row.addChild(new LabelWidget(GameCanvas.localizer, 19, 18, GameCanvas.graphics, new Updatable()
			{
				public final void update()
				{
					GameCanvas.tiltControl = !GameCanvas.tiltControl;
				}
				 
				public final boolean isDone()
				{
					return true;
				}
			 }));
		}
		 
		if (GameCanvas.vibrateOption)
		{
			row.addChild(new LabelWidget(GameCanvas.localizer, 20, 21, GameCanvas.graphics, new Updatable()
			{
				public final void update()
				{
					boolean flag;
					if (GameCanvas.vibrateOption)
					{
						flag = GameCanvas.vibrateOption = false;
					}
					else
					{
						flag = GameCanvas.vibrateOption = true;
					}
					
					Vehicle.vibrateEnabled = flag;
				}

				public final boolean isDone()
				{
					return true;
				}
			}));
		}
		else
		{
			row.addChild(new LabelWidget(GameCanvas.localizer, 21, 20, GameCanvas.graphics, new Updatable()
			{
				public final void update()
				{
					boolean flag;
					if (GameCanvas.vibrateOption)
					{
						flag = GameCanvas.vibrateOption = false;
					}
					else
					{
						flag = GameCanvas.vibrateOption = true;
					}
									
					Vehicle.vibrateEnabled = flag;
				}
									 
				public final boolean isDone() 
				{
					return true;
				}
			}));
		}
		 
		if (GameCanvas.musicEnabled)
		{
			row.addChild(new LabelWidget(GameCanvas.localizer, 16, 17, GameCanvas.graphics, new Updatable()
			{
				public final void update()
				{
					if (GameCanvas.musicEnabled)
					{	
						GameCanvas.musicEnabled = false;
						GameCanvas.soundPlayer.stop();
					}
					else
					{
						GameCanvas.musicEnabled = true;
						GameCanvas.soundPlayer.play("/data/CloudCommanderInGame.MID");
					}
				}

				public final boolean isDone()
				{
					return true;
				}
			}));
		}
		else
		{
			row.addChild(new LabelWidget(GameCanvas.localizer, 17, 16, GameCanvas.graphics, new Updatable()
			{
				public final void update() 
				{
					if (GameCanvas.musicEnabled)
					{	
						GameCanvas.musicEnabled = false;
						GameCanvas.soundPlayer.stop();
					}
					else
					{
						GameCanvas.musicEnabled = true;
						GameCanvas.soundPlayer.play("/data/CloudCommanderInGame.MID");
					}
				 }
					 
				 public final boolean isDone() 
				{
					return true;
				}
			 }));
		}

        row.addChild(new TextLabel(GameCanvas.localizer, 110, GameCanvas.graphics, new Updatable()
		{
			public final void update()
			{
				CCMIDlet.diirrdyLoadScreen();
		     	GameCanvas.screenManager.setScreen(GameCanvas.screens[2]);
			}

			public final boolean isDone()
			{
				return true;
			}
		}));

		row.addChild(new TextLabel(GameCanvas.localizer, 111, GameCanvas.graphics, new Updatable()
		{
			private final GameScreen4 game = GameScreen4.this;
				 
			public final void update() 
			{
                if ((short) 0 == game.state)
                {
                    if (game.paused)
                    {
                    	game.paused = false;
                        Hud.state = (short) 0;
                    }
                    else
                    {
                    	game.paused = true;
                        Hud.state = (short) 1;
                    }
                }
			}

			public final boolean isDone()
			{
				return true;
			}
		 }));
        
        pauseActions.addNode(row);
        
        optionActions.addNode(new ImageWidget(GameCanvas.graphics, "/data/interface/soft_back.png", 0, GameCanvas.screenHeight - 13, (short) 0, new MenuAction(menuManager, 0)));
        optionActions.addNode(new ImageWidget(GameCanvas.graphics, "/data/interface/soft_play.png", GameCanvas.screenWidth - 16, GameCanvas.screenHeight - 13, (short) 2, null));

        row = new AnimatedMenuRow(GameCanvas.screenWidth, GameCanvas.screenHeight - 70, -3, 57, GameCanvas.graphics);
        
        row.addChild(new TextLabel(GameCanvas.localizer, 108, GameCanvas.graphics, new Updatable()
		{
			public final void update() {
				CCMIDlet.diirrdyLoadScreen();
         		GameCanvas.screenManager.setScreen(GameCanvas.screens[0]);
			}

			public final boolean isDone() 
			{
				return true;
			}
		}));

		row.addChild(new TextLabel(GameCanvas.localizer, 109, GameCanvas.graphics, new MenuAction(menuManager, 0)));
		row.addChild(new TextLabel(GameCanvas.localizer, 107, GameCanvas.graphics, new BackAction()));
		
		optionActions.addNode(row);
        
        menuManager.addQueue(pauseActions);
        menuManager.addQueue(optionActions);
        menuManager.start();
        
        stateTimer = 0;
        savedTime = 0;
        paused = false;
        active = true;
    }

	@Override
	public final void stop()
    {
		menuManager = null;
		
		Overlay.dispose();
    	Hud.unloadImages();
        LevelLoader.unloadLevel();
    	System.gc();
    	active = false;
    }
    
    public final void pause()
    {
    	if ((short) 0 == state)
        {
            paused = true;
            Hud.state = (short) 1;
        }
    }
}
