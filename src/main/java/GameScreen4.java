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
	    					LevelLoader.currentWorld.accelerateX(frameDelta, Globals.normalControls);   					
	    				}
	    				
	    				if ((keys & 0x0002) != 0)
	    				{
	    					LevelLoader.currentWorld.brakeX(frameDelta, Globals.normalControls);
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
	    				
	    				if (LevelLoader.currentWorld.getHealthPercent() < 1 || (LevelLoader.currentWorld.listeners == null && Globals.selectedLevel == 7))
	    				{
	    					state = 2;
	    					Hud.state = 3;
	    				}
	    				
	    				if (((Sprite) LevelLoader.currentWorld).children == null)
	    				{
	    					state = 1;
	    					Hud.state = 2;
	    					if (Globals.unlockedLevel < (short) (Globals.selectedLevel + 1) )
	    					{
	    						Globals.unlockedLevel = (short) (Globals.selectedLevel + 1);
	    					}
	    					
	    					if (Globals.bestResults[(Globals.selectedLevel - 1)] == 0 || Globals.bestResults[(Globals.selectedLevel - 1)] > elapsedTime)
	    					{
	    						Globals.bestResults[(Globals.selectedLevel - 1)] = elapsedTime;
	    					}
	    				}
                    }
                    else
                    {
						if (stateTimer < 0 && (keys & 0x0040) != 0)
                        {
                            stateTimer = 200;
                            menuManager.selectNext();
                        }
						
						if (stateTimer < 0 && (keys & 0x0002) != 0)
                        {
                            stateTimer = 200;
                            menuManager.selectPrevious();
                        }
						
						if (stateTimer < 0 && (keys & 0x0100) != 0)
                        {
                            stateTimer = 200;
                            menuManager.activate();
                        }
						
						if (stateTimer < 0 && (keys & 0x2000) != 0)
                        {
                            stateTimer = 200;
                            menuManager.activate();
                        }
						
						if (stateTimer < 0 && (keys & 0x4000) != 0)
                        {
                            stateTimer = 200;
                            menuManager.select((short) 0);
                        }
                    }

					render();
					drawHud();
					break;
				case 1:
					LevelScreen.inGame = false;
					LevelScreen.inMenu = true;
					CCMIDlet.showLoadingScreen();
					Globals.controller.setScreen(Globals.screens[1]);
					break;
				case 2:
					LevelScreen.inGame = false;
					LevelScreen.inMenu = false;
					CCMIDlet.showLoadingScreen();
					Globals.controller.setScreen(Globals.screens[1]);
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
    	
        Hud.drawHud(minutes, seconds, LevelLoader.light.remaining, LevelLoader.currentWorld.getHealthPercent(), LevelLoader.currentWorld, LevelLoader.cameraNode);
        if (paused)
        {
            menuManager.draw();
        }
    }
    
    private void render()
    {
    	Globals.graphics.setColor(3427460);
    	Globals.graphics.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
    	try
    	{
    		Overlay.draw();
    		LevelLoader.updateAll();
    		Globals.renderer.render(Globals.graphics);
			Globals.scene.update(elapsedTime);
    		Globals.renderer.dispose();
    	}
    	catch (Exception ex)
    	{
    		Globals.renderer.dispose();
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
    	
    	if (Globals.musicEnabled)
    	{
    		Globals.music.stop();
    		Globals.music.play("/data/CloudCommanderInGame.MID");
    	}
    	
    	Overlay.init();
    	Hud.loadImages();
        LevelLoader.createLevel();
        
        menuManager = new MenuController();
        ActionQueue pauseActions = new ActionQueue();
        ActionQueue optionActions = new ActionQueue();
        
        pauseActions.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0, Globals.screenHeight - 13, (short) 0, new Updatable()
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
        
        pauseActions.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_play.png", Globals.screenWidth - 16, Globals.screenHeight - 13, (short) 2, null));
        
        AnimatedMenuRow row = new AnimatedMenuRow(Globals.screenWidth, Globals.screenHeight - 70, -3, 47, Globals.graphics);

        row.addChild(new TextLabel(Globals.texts, 112, Globals.graphics, new MenuAction(menuManager, 1)));
        
        if (Globals.normalControls)
		{
			row.addChild(new LabelWidget(Globals.texts, 18, 19, Globals.graphics, new Updatable()
			{
				public final void update() 
				{
					Globals.normalControls = !Globals.normalControls;
				}

				public final boolean isDone()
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
				 
				public final boolean isDone()
				{
					return true;
				}
			 }));
		}
		 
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

				public final boolean isDone()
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
									 
				public final boolean isDone() 
				{
					return true;
				}
			}));
		}
		 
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

				public final boolean isDone()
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
					 
				 public final boolean isDone() 
				{
					return true;
				}
			 }));
		}

        row.addChild(new TextLabel(Globals.texts, 110, Globals.graphics, new Updatable()
		{
			public final void update()
			{
				CCMIDlet.showLoadingScreen();
		     	Globals.controller.setScreen(Globals.screens[2]);
			}

			public final boolean isDone()
			{
				return true;
			}
		}));

		row.addChild(new TextLabel(Globals.texts, 111, Globals.graphics, new Updatable()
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
        
        optionActions.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_back.png", 0, Globals.screenHeight - 13, (short) 0, new MenuAction(menuManager, 0)));
        optionActions.addNode(new ImageWidget(Globals.graphics, "/data/interface/soft_play.png", Globals.screenWidth - 16, Globals.screenHeight - 13, (short) 2, null));

        row = new AnimatedMenuRow(Globals.screenWidth, Globals.screenHeight - 70, -3, 57, Globals.graphics);
        
        row.addChild(new TextLabel(Globals.texts, 108, Globals.graphics, new Updatable()
		{
			public final void update() {
				CCMIDlet.showLoadingScreen();
         		Globals.controller.setScreen(Globals.screens[0]);
			}

			public final boolean isDone() 
			{
				return true;
			}
		}));

		row.addChild(new TextLabel(Globals.texts, 109, Globals.graphics, new MenuAction(menuManager, 0)));
		row.addChild(new TextLabel(Globals.texts, 107, Globals.graphics, new BackAction()));
		
		optionActions.addNode(row);
        
        menuManager.addMenu(pauseActions);
        menuManager.addMenu(optionActions);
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
