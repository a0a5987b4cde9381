/*
 This class loads the shared models and builds the world, its units and timed explosions for each level stage.
 */
public final class LevelLoader {
	/**
	 * Level state shared as statics: createLevel fills it for odd stages and unloadLevel clears
	 * it.
	 */
	public static Vehicle player;
	public static Sprite[] enemies;
	public static TimedExplosion[] bombs;
	public static Rocket rockets;
	public static RenderContext camera;
	private static Effects explosion;
	/**
	 * Index i is loaded under id 200 + i, so these names fill ids 200 to 207.
	 */
	private static final String[] modelNames = new String[]{"command_admiral", "command_convoy1", "command_convoy2", "pirates_plane", "pirates_geifighter", "pirates_zep_captain", "pirates_rocketship", "pirates_zep_kampfzep"};

	/**
	 * Loads every model once into ActorFactory slots: 0 to 2 for cloud, skybox256 and master, 200
	 * to 207 for modelNames and 208 for skybox.
	 */
	public static void loadGraphics() {
		ActorFactory.load(2, "/data/graphics/master");
		ActorFactory.load(1, "/data/graphics/skybox256");
		ActorFactory.load(0, "/data/graphics/cloud");

		for (int i = 0; i < modelNames.length; ++i) {
			// Only index 5 gets 2000 instead of 1000 as its third argument.
			if (i == 5) {
				ActorFactory.load(i + 200, "/data/graphics/" + modelNames[i], 2000, 2);
			} else {
				ActorFactory.load(i + 200, "/data/graphics/" + modelNames[i], 1000, 2);
			}
		}

		ActorFactory.load(208, "/data/graphics/skybox", 1);
	}

	/**
	 * Builds the stage named by Globals.selectedLevel. Values 0 to 9 are handled; any other value
	 * only triggers the garbage collection at the end.
	 */
	public static void createLevel() {
		switch (Globals.selectedLevel) {
			case 0:
			case 2:
			case 4:
			case 6:
			case 8:
				// even stages return to the first screen
				CCMIDlet.showLoadingScreen();
				// Switching through Globals.controller stops the current screen and starts
				// screens[0].
				Globals.controller.setScreen(Globals.screens[0]);
				break;
			case 1:
			case 3:
			case 5:
			case 7:
			case 9:
				// Cleared first because only stage 7 creates bombs, so other stages must not keep
				// an earlier stage's array.
				bombs = null;
				// The camera is created, placed at (0, 2048, 0) and given to the scene before the
				// player, whose constructor takes it.
				camera = RenderContext.create(Globals.screenWidth, Globals.screenHeight, 768, 100, 31000);
				camera.setPosition(0, 2048, 0);
				Globals.scene.setCamera(camera);
				player = new Vehicle(camera, 200);
				explosion = new Effects();
				// One Rocket kept in the static rockets field; every odd stage adds it to the
				// player first.
				rockets = new Rocket(10, 20, 0, -100, 0);
				// Each stage arms the player with the rocket plus one to four BulletSystems, sets
				// ChaseUnit.detectRange, which is static and shared by every ChaseUnit and would
				// otherwise keep the last stage's value, then builds its enemies.
				switch (Globals.selectedLevel) {
					case 1:
						player.addWeapon(rockets);
						player.addWeapon(new BulletSystem(10, 1, 0, -100, 0));
						enemies = new Sprite[4];
						ChaseUnit.detectRange = 6000;
						enemies[0] = new ChaseUnit(40, 203, -10000, 1000, 10000);
						enemies[1] = new ChaseUnit(40, 203, 12000, 1000, -10000);
						enemies[2] = new ChaseUnit(40, 203, -14000, 1000, -10000);
						enemies[3] = new ChaseUnit(40, 203, 16000, 1000, 10000);

						// Registers enemy and player as each other's targets and gives every enemy
						// a BulletPool.
						for (int i = 0; i < enemies.length; i++) {
							enemies[i].addTarget(player);
							enemies[i].addWeapon(new BulletPool(10, 1));
							player.addTarget(enemies[i]);
						}
						break;
					case 3:
						player.addWeapon(rockets);
						player.addWeapon(new BulletSystem(10, 1, 400, 0, 0));
						player.addWeapon(new BulletSystem(10, 1, -400, 0, 0));
						enemies = new Sprite[5];
						ChaseUnit.detectRange = 6000;
						enemies[0] = new ChaseUnit(20, 203, 10000, 1000, 10000);
						enemies[1] = new ChaseUnit(20, 203, 12000, 1000, 10000);
						enemies[2] = new ChaseUnit(20, 203, 14000, 1000, 10000);
						enemies[3] = new ChaseUnit(20, 203, 16000, 1000, 10000);
						// The fifth unit is a HomingMissile armed with two Rockets instead of a
						// BulletPool.
						enemies[4] = new HomingMissile(50, 207, 10000, 8000, 1000, 8000);
						enemies[0].addWeapon(new BulletPool(10, 1));
						enemies[1].addWeapon(new BulletPool(10, 1));
						enemies[2].addWeapon(new BulletPool(10, 1));
						enemies[3].addWeapon(new BulletPool(10, 1));
						enemies[4].addWeapon(new Rocket(30000, 1, 73, -825, -517));
						enemies[4].addWeapon(new Rocket(30000, 1, 73, 266, -517));

						for (int i = 0; i < enemies.length; i++) {
							enemies[i].addTarget(player);
							player.addTarget(enemies[i]);
						}
						break;
					case 5:
						player.addWeapon(rockets);
						player.addWeapon(new BulletSystem(10, 1, 400, 0, 0));
						player.addWeapon(new BulletSystem(10, 1, 0, -100, 0));
						player.addWeapon(new BulletSystem(10, 1, -400, 0, 0));
						enemies = new Sprite[9];
						ChaseUnit.detectRange = 5000;
						enemies[0] = new ChaseUnit(20, 203, 10000, 1000, 10000);
						enemies[1] = new ChaseUnit(20, 203, 12000, 1000, 10000);
						enemies[2] = new ChaseUnit(20, 203, -14000, 1000, 10000);
						enemies[3] = new ChaseUnit(20, 203, -16000, 1000, 10000);
						enemies[4] = new ChaseUnit(20, 203, 17000, 1000, -10000);
						enemies[5] = new ChaseUnit(20, 203, 18000, 1000, -10000);
						enemies[6] = new HomingMissile(50, 206, 10000, 8000, 1000, 8000);
						enemies[7] = new HomingMissile(50, 206, 10000, -8000, 1000, 8000);
						enemies[8] = new HomingMissile(50, 206, 10000, 8000, 1000, -8000);

						// Units 0 to 5 are ChaseUnits with BulletPools; 6 to 8 are HomingMissiles
						// with two Rockets each.
						for (int i = 0; i < 6; i++) {
							enemies[i].addWeapon(new BulletPool(10, 1));
						}

						for (int i = 6; i < 9; i++) {
							enemies[i].addWeapon(new Rocket(30000, 1, 134, 141, -279));
							enemies[i].addWeapon(new Rocket(30000, 1, -91, -239, -279));
						}

						for (int i = 0; i < enemies.length; i++) {
							enemies[i].addTarget(player);
							player.addTarget(enemies[i]);
						}
						break;
					case 7:
						player.addWeapon(rockets);
						player.addWeapon(new BulletSystem(10, 1, 400, 300, 0));
						player.addWeapon(new BulletSystem(10, 1, -400, 300, 0));
						player.addWeapon(new BulletSystem(10, 1, 400, -300, 0));
						player.addWeapon(new BulletSystem(10, 1, -400, -300, 0));
						enemies = new Sprite[6];
						bombs = new TimedExplosion[3];
						ChaseUnit.detectRange = 5000;
						enemies[0] = new ChaseUnit(25, 203, 3000, -1000, 3000);
						enemies[1] = new ChaseUnit(25, 203, -3000, 1000, 3000);
						enemies[2] = new ChaseUnit(25, 203, 3000, -1000, -3000);
						enemies[3] = new ChaseUnit(25, 203, -3000, 1000, -3000);
						enemies[4] = new ChaseUnit(25, 203, 3000, -1000, -3000);
						enemies[5] = new ChaseUnit(25, 203, -3000, 1000, -3000);
						// Three TimedExplosions bound to the player, staggered at 50000, 100000
						// and 150000.
						bombs[0] = new TimedExplosion(200, player, 50000L, -1000, 1000, 3000);
						bombs[1] = new TimedExplosion(201, player, 100000L, 1000, 0, 0);
						bombs[2] = new TimedExplosion(202, player, 150000L, 0, 1000, -3000);
						enemies[0].addWeapon(new BulletPool(10, 1));
						enemies[1].addWeapon(new BulletPool(10, 1));
						enemies[2].addWeapon(new BulletPool(10, 1));
						enemies[3].addWeapon(new BulletPool(10, 1));
						enemies[4].addWeapon(new BulletPool(10, 1));
						enemies[5].addWeapon(new BulletPool(10, 1));

						for (int i = 0; i < enemies.length; i++) {
							enemies[i].addTarget(player);
							player.addTarget(enemies[i]);
						}
						break;
					case 9:
						player.addWeapon(rockets);
						player.addWeapon(new BulletSystem(10, 1, 400, 300, 0));
						player.addWeapon(new BulletSystem(10, 1, -400, 300, 0));
						player.addWeapon(new BulletSystem(10, 1, 400, -300, 0));
						player.addWeapon(new BulletSystem(10, 1, -400, -300, 0));
						enemies = new Sprite[9];
						ChaseUnit.detectRange = 5000;
						// Unit 0 is a HomingMissile, yet the loop below gives it a BulletPool like
						// the eight ChaseUnits.
						enemies[0] = new HomingMissile(100, 205, 5000, 10000, 0, 10000);
						enemies[1] = new ChaseUnit(20, 204, 10000, -7000, 10000);
						enemies[2] = new ChaseUnit(20, 204, 14000, -5000, 110000);
						enemies[3] = new ChaseUnit(20, 204, 9000, 1000, 110000);
						enemies[4] = new ChaseUnit(20, 204, 22000, 0, 13000);
						enemies[5] = new ChaseUnit(20, 204, -13000, -2000, 13000);
						enemies[6] = new ChaseUnit(20, 204, -12000, 6000, -10000);
						enemies[7] = new ChaseUnit(20, 204, -16000, -1000, -11000);
						enemies[8] = new ChaseUnit(20, 204, -20000, -2000, -12000);

						for (int i = 0; i < enemies.length; i++) {
							enemies[i].addTarget(player);
							enemies[i].addWeapon(new BulletPool(10, 1));
							player.addTarget(enemies[i]);
						}
						break;
				}
		}

		// Runs after every branch, including the even-stage screen change.
		System.gc();
	}

	/**
	 * Drops references to the level objects and releases Effects. enemies is read without a null
	 * check, so this expects a level built by an odd stage; bombs is checked since only stage 7
	 * fills it.
	 */
	public static void unloadLevel() {
		player = null;
		rockets = null;

		for (int i = 0; i < enemies.length; ++i) {
			enemies[i] = null;
		}

		enemies = null;
		if (bombs != null) {
			for (int i = 0; i < bombs.length; ++i) {
				bombs[i] = null;
			}
		}

		bombs = null;
		camera = null;
		Effects.release();
		explosion = null;
	}

	/**
	 * Draws the player, then whatever sits in the player's targets and bombs arrays; a null array
	 * is skipped by the loop condition.
	 */
	public static void draw() {
		player.draw();

		int i;
		for (i = 0; player.targets != null && i < player.targets.length; ++i) {
			player.targets[i].draw();
		}

		for (i = 0; player.bombs != null && i < player.bombs.length; ++i) {
			player.bombs[i].draw();
		}
	}

	/**
	 * Same order as draw, with Effects advanced first; each object gets the same time value.
	 */
	public static void update(long time) {
		Effects.update(time);
		player.update(time);

		int i;
		for (i = 0; player.targets != null && i < player.targets.length; ++i) {
			player.targets[i].update(time);
		}

		for (i = 0; player.bombs != null && i < player.bombs.length; ++i) {
			player.bombs[i].update(time);
		}
	}
}
