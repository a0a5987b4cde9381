/*
 This class loads the shared models and builds the world, its units and timed explosions for each level stage.
 */
public final class LevelLoader {
	public static Vehicle currentWorld;
	public static Sprite[] objects;
	public static TimedExplosion[] effects;
	public static Rocket light;
	public static RenderContext cameraNode;
	private static Effects environment;
	private static final String[] modelNames = new String[]{"command_admiral", "command_convoy1", "command_convoy2", "pirates_plane", "pirates_geifighter", "pirates_zep_captain", "pirates_rocketship", "pirates_zep_kampfzep"};

	public static void loadGraphics() {
		ActorFactory.load(2, "/data/graphics/master");
		ActorFactory.load(1, "/data/graphics/skybox256");
		ActorFactory.load(0, "/data/graphics/cloud");

		for (int i = 0; i < modelNames.length; ++i) {
			if (i == 5) {
				ActorFactory.load(i + 200, "/data/graphics/" + modelNames[i], 2000, 2);
			} else {
				ActorFactory.load(i + 200, "/data/graphics/" + modelNames[i], 1000, 2);
			}
		}

		ActorFactory.load(208, "/data/graphics/skybox", 1);
	}

	public static void createLevel() {
		switch (Globals.selectedLevel) {
			case 0:
			case 2:
			case 4:
			case 6:
			case 8:
				// even stages return to the first screen
				CCMIDlet.showLoadingScreen();
				Globals.controller.setScreen(Globals.screens[0]);
				break;
			case 1:
			case 3:
			case 5:
			case 7:
			case 9:
				effects = null;
				cameraNode = RenderContext.create(Globals.screenWidth, Globals.screenHeight, 768, 100, 31000);
				cameraNode.setPosition(0, 2048, 0);
				Globals.scene.setCamera(cameraNode);
				currentWorld = new Vehicle(cameraNode, 200);
				environment = new Effects();
				light = new Rocket(10, 20, 0, -100, 0);
				switch (Globals.selectedLevel) {
					case 1:
						currentWorld.addModifier(light);
						currentWorld.addModifier(new BulletSystem(10, 1, 0, -100, 0));
						objects = new Sprite[4];
						ChaseUnit.detectRange = 6000;
						objects[0] = new ChaseUnit(40, 203, -10000, 1000, 10000);
						objects[1] = new ChaseUnit(40, 203, 12000, 1000, -10000);
						objects[2] = new ChaseUnit(40, 203, -14000, 1000, -10000);
						objects[3] = new ChaseUnit(40, 203, 16000, 1000, 10000);

						for (int i = 0; i < objects.length; i++) {
							objects[i].addChild(currentWorld);
							objects[i].addModifier(new BulletPool(10, 1));
							currentWorld.addChild(objects[i]);
						}
						break;
					case 3:
						currentWorld.addModifier(light);
						currentWorld.addModifier(new BulletSystem(10, 1, 400, 0, 0));
						currentWorld.addModifier(new BulletSystem(10, 1, -400, 0, 0));
						objects = new Sprite[5];
						ChaseUnit.detectRange = 6000;
						objects[0] = new ChaseUnit(20, 203, 10000, 1000, 10000);
						objects[1] = new ChaseUnit(20, 203, 12000, 1000, 10000);
						objects[2] = new ChaseUnit(20, 203, 14000, 1000, 10000);
						objects[3] = new ChaseUnit(20, 203, 16000, 1000, 10000);
						objects[4] = new HomingMissile(50, 207, 10000, 8000, 1000, 8000);
						objects[0].addModifier(new BulletPool(10, 1));
						objects[1].addModifier(new BulletPool(10, 1));
						objects[2].addModifier(new BulletPool(10, 1));
						objects[3].addModifier(new BulletPool(10, 1));
						objects[4].addModifier(new Rocket(30000, 1, 73, -825, -517));
						objects[4].addModifier(new Rocket(30000, 1, 73, 266, -517));

						for (int i = 0; i < objects.length; i++) {
							objects[i].addChild(currentWorld);
							currentWorld.addChild(objects[i]);
						}
						break;
					case 5:
						currentWorld.addModifier(light);
						currentWorld.addModifier(new BulletSystem(10, 1, 400, 0, 0));
						currentWorld.addModifier(new BulletSystem(10, 1, 0, -100, 0));
						currentWorld.addModifier(new BulletSystem(10, 1, -400, 0, 0));
						objects = new Sprite[9];
						ChaseUnit.detectRange = 5000;
						objects[0] = new ChaseUnit(20, 203, 10000, 1000, 10000);
						objects[1] = new ChaseUnit(20, 203, 12000, 1000, 10000);
						objects[2] = new ChaseUnit(20, 203, -14000, 1000, 10000);
						objects[3] = new ChaseUnit(20, 203, -16000, 1000, 10000);
						objects[4] = new ChaseUnit(20, 203, 17000, 1000, -10000);
						objects[5] = new ChaseUnit(20, 203, 18000, 1000, -10000);
						objects[6] = new HomingMissile(50, 206, 10000, 8000, 1000, 8000);
						objects[7] = new HomingMissile(50, 206, 10000, -8000, 1000, 8000);
						objects[8] = new HomingMissile(50, 206, 10000, 8000, 1000, -8000);

						for (int i = 0; i < 6; i++) {
							objects[i].addModifier(new BulletPool(10, 1));
						}

						for (int i = 6; i < 9; i++) {
							objects[i].addModifier(new Rocket(30000, 1, 134, 141, -279));
							objects[i].addModifier(new Rocket(30000, 1, -91, -239, -279));
						}

						for (int i = 0; i < objects.length; i++) {
							objects[i].addChild(currentWorld);
							currentWorld.addChild(objects[i]);
						}
						break;
					case 7:
						currentWorld.addModifier(light);
						currentWorld.addModifier(new BulletSystem(10, 1, 400, 300, 0));
						currentWorld.addModifier(new BulletSystem(10, 1, -400, 300, 0));
						currentWorld.addModifier(new BulletSystem(10, 1, 400, -300, 0));
						currentWorld.addModifier(new BulletSystem(10, 1, -400, -300, 0));
						objects = new Sprite[6];
						effects = new TimedExplosion[3];
						ChaseUnit.detectRange = 5000;
						objects[0] = new ChaseUnit(25, 203, 3000, -1000, 3000);
						objects[1] = new ChaseUnit(25, 203, -3000, 1000, 3000);
						objects[2] = new ChaseUnit(25, 203, 3000, -1000, -3000);
						objects[3] = new ChaseUnit(25, 203, -3000, 1000, -3000);
						objects[4] = new ChaseUnit(25, 203, 3000, -1000, -3000);
						objects[5] = new ChaseUnit(25, 203, -3000, 1000, -3000);
						effects[0] = new TimedExplosion(200, currentWorld, 50000L, -1000, 1000, 3000);
						effects[1] = new TimedExplosion(201, currentWorld, 100000L, 1000, 0, 0);
						effects[2] = new TimedExplosion(202, currentWorld, 150000L, 0, 1000, -3000);
						objects[0].addModifier(new BulletPool(10, 1));
						objects[1].addModifier(new BulletPool(10, 1));
						objects[2].addModifier(new BulletPool(10, 1));
						objects[3].addModifier(new BulletPool(10, 1));
						objects[4].addModifier(new BulletPool(10, 1));
						objects[5].addModifier(new BulletPool(10, 1));

						for (int i = 0; i < objects.length; i++) {
							objects[i].addChild(currentWorld);
							currentWorld.addChild(objects[i]);
						}
						break;
					case 9:
						currentWorld.addModifier(light);
						currentWorld.addModifier(new BulletSystem(10, 1, 400, 300, 0));
						currentWorld.addModifier(new BulletSystem(10, 1, -400, 300, 0));
						currentWorld.addModifier(new BulletSystem(10, 1, 400, -300, 0));
						currentWorld.addModifier(new BulletSystem(10, 1, -400, -300, 0));
						objects = new Sprite[9];
						ChaseUnit.detectRange = 5000;
						objects[0] = new HomingMissile(100, 205, 5000, 10000, 0, 10000);
						objects[1] = new ChaseUnit(20, 204, 10000, -7000, 10000);
						objects[2] = new ChaseUnit(20, 204, 14000, -5000, 110000);
						objects[3] = new ChaseUnit(20, 204, 9000, 1000, 110000);
						objects[4] = new ChaseUnit(20, 204, 22000, 0, 13000);
						objects[5] = new ChaseUnit(20, 204, -13000, -2000, 13000);
						objects[6] = new ChaseUnit(20, 204, -12000, 6000, -10000);
						objects[7] = new ChaseUnit(20, 204, -16000, -1000, -11000);
						objects[8] = new ChaseUnit(20, 204, -20000, -2000, -12000);

						for (int i = 0; i < objects.length; i++) {
							objects[i].addChild(currentWorld);
							objects[i].addModifier(new BulletPool(10, 1));
							currentWorld.addChild(objects[i]);
						}
						break;
				}
		}

		System.gc();
	}

	public static void unloadLevel() {
		currentWorld = null;
		light = null;

		for (int i = 0; i < objects.length; ++i) {
			objects[i] = null;
		}

		objects = null;
		if (effects != null) {
			for (int i = 0; i < effects.length; ++i) {
				effects[i] = null;
			}
		}

		effects = null;
		cameraNode = null;
		Effects.release();
		environment = null;
	}

	public static void updateAll() {
		currentWorld.tick();

		int i;
		for (i = 0; ((Sprite) currentWorld).children != null && i < ((Sprite) currentWorld).children.length; ++i) {
			((Sprite) currentWorld).children[i].tick();
		}

		for (i = 0; currentWorld.listeners != null && i < currentWorld.listeners.length; ++i) {
			currentWorld.listeners[i].release();
		}
	}

	public static void advanceTime(long time) {
		Effects.update(time);
		currentWorld.updateAll(time);

		int i;
		for (i = 0; ((Sprite) currentWorld).children != null && i < ((Sprite) currentWorld).children.length; ++i) {
			((Sprite) currentWorld).children[i].updateAll(time);
		}

		for (i = 0; currentWorld.listeners != null && i < currentWorld.listeners.length; ++i) {
			currentWorld.listeners[i].update(time);
		}
	}
}
