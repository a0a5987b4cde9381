/*
 * Plays scripted cut scenes built from rows of ints. loadScenes creates each scene's text box,
 * icon, actors and camera. update moves the camera and actors of the current scene and queues them
 * for rendering, render draws text and icon on top, and nextScene or firstScene switch scenes. All
 * state is static and shared, so loadScenes must run first, and releaseScenes drops everything and
 * clears running, after which update and render do nothing.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelController {
	private static GraphNode focusActor;
	private static GraphNode[][] actors;
	private static RenderContext currentCamera;
	private static RenderContext[] cameras;
	private static Container cutScene;
	private static Camera camera;
	private static Vector3 tempVector = new Vector3();
	private static Effects effects;
	private static Image[] icons = new Image[4];
	private static TimeLimit canyon;
	private static TextBox[] textBoxes;
	private static int[] iconIndexes;
	private static int[][] actorTypes;
	private static int[] sceneTypes;
	private static int currentScene;
	private static long startTime;
	private static long elapsedTime;
	private static long accumulatedTime;
	private static boolean firstFrame;
	private static boolean running;
	private static final String[] meshPaths = new String[] { "command_plane1", "command_plane2", "command_plane3", "command_plane4", "command_admiral", "command_convoy1", "command_convoy2", "pirates_plane", "pirates_geifighter", "pirates_zep_captain", "pirates_rocketship", "pirates_zep_kampfzep" };
	public static final int planeIdOne;
	public static final int planeIdTwo;
	public static final int planeIdThree;
	public static final int planeIdFour;
	private final static int[][] flightPaths;
	private static int[] tempState;

	static {
		planeIdOne = CanyonLevels.planeIdOne;
		planeIdTwo = CanyonLevels.planeIdTwo;
		planeIdThree = CanyonLevels.planeIdThree;
		planeIdFour = CanyonLevels.planeIdFour;

		// Three keyframe tracks; actor types 2, 3 and 4 select tracks 0, 1 and 2.
		flightPaths = new int[][] { { 0, 0, 0, 0, 0, 0, 0, 500, 0, -50, 0, 0, 0, 128, 1000, 0, 200, 0, 0, 0, -1024, 2000, 1000, 0, 0, 0, -128, -512, 6000, 10000, -3000, 0, 0, 0, 0 }, { 0, 1000, -500, 100, 0, 0, 0, 3000, 800, -250, -100, 0, 0, 128, 4000, 1200, -600, 0, 0, 0, -128, 6000, 1000, -500, 100, 0, 0, 0 }, { 0, -1000, -500, 100, 0, 0, 0, 2000, -800, -250, -100, 0, 0, 128, 3000, -1200, -600, 0, 0, 0, -128, 6000, -1000, -500, 100, 0, 0, 0 }, };
		tempState = new int[6];
	}

	/**
	 * Row layout: [0] text mode (0 builds a text box for text index [1], 1 none), [2] icon code (1
	 * to 4, 0 for none), [3] scene type, then five ints per actor.
	 */
	public static void loadScenes(final int[][] scenes) {
		textBoxes = new TextBox[scenes.length];
		iconIndexes = new int[scenes.length];
		cameras = new RenderContext[scenes.length];
		actorTypes = new int[scenes.length][];
		sceneTypes = new int[scenes.length];
		actors = new GraphNode[scenes.length][];
		accumulatedTime = 0;

		cutScene = new Container("cutScene");
		effects = new Effects();

		for (int i = 0; i < scenes.length; i++) {
			switch (scenes[i][0]) {
			case 0:
				textBoxes[i] = new TextBox(Globals.graphics, Globals.texts, scenes[i][1], 5, 12, Globals.screenWidth - 10, Globals.screenHeight - 10);
				textBoxes[i].show(null);
				break;
			case 1:
				textBoxes[i] = null;
				break;
			default:
				break;
			}

			// Icons are shared by all scenes and loaded once; a failed load is ignored and the
			// slot stays null.
			try {
				switch (scenes[i][2]) {
				case 1:
					if (icons[0] == null) {
						icons[0] = ImageLoader.loadImage("/data/interface/icon_admiral.png");
					}
					break;
				case 2:
					if (icons[1] == null) {
						icons[1] = ImageLoader.loadImage("/data/interface/icon_commander.png");
					}
					break;
				case 3:
					if (icons[2] == null) {
						icons[2] = ImageLoader.loadImage("/data/interface/icon_pirate1.png");
					}
					break;
				case 4:
					if (icons[3] == null) {
						icons[3] = ImageLoader.loadImage("/data/interface/icon_pirate2.png");
					}
					break;
				default:
					break;
				}
			} catch (final Exception e) {
			}
			// Subtracting one maps icon codes 1 to 4 onto icons[0..3]; code 0 gives -1, which
			// render treats as no icon.
			iconIndexes[i] = scenes[i][2] - 1;

			// each actor entry takes five values after the four header values
			actors[i] = new GraphNode[(scenes[i].length - 4) / 5];
			actorTypes[i] = new int[(scenes[i].length - 4) / 5];
			// Actor group j holds model id, actor type, then x, y, z, so a 14-int row yields (14 -
			// 4) / 5 = 2 actors. Type 1 starts animation 1 with an effect at the actor's position;
			// types 2 to 4 follow a flight path in update.
			for (int j = 0; j < (scenes[i].length - 4) / 5; j++) {
				actors[i][j] = ActorFactory.create(scenes[i][5 * j + 4]);
				actors[i][j].setPosition(scenes[i][5 * j + 6], scenes[i][5 * j + 7], scenes[i][5 * j + 8]);
				((GameObject) actors[i][j]).layer = 1;
				actors[i][j].setFrame(1);

				if (scenes[i][5 * j + 5] == 1) {
					actors[i][j].play((byte) 1);
					Effects.startAt(scenes[i][5 * j + 6], scenes[i][5 * j + 7], scenes[i][5 * j + 8]);
				}

				actorTypes[i][j] = scenes[i][5 * j + 5];
			}

			cameras[i] = RenderContext.create(Globals.screenWidth, Globals.screenHeight, 1024, 100, 31000);
			// Type 4 places the camera at (-500, 0, 8000), others at (0, 0, -1000); type 5 then
			// moves it to (800, 0, 0), loads the canyon and follows the first actor, while other
			// types follow the last actor.
			if (scenes[i][3] == 4) {
				cameras[i].setPosition(-500, 0, 8000);
			} else {
				cameras[i].setPosition(0, 0, -1000);
			}

			if (scenes[i][3] == 5) {
				canyon = new TimeLimit(CanyonLevels.getLevel(6));
				cameras[i].setPosition(800, 0, 0);
				camera = new Camera(actors[i][0], cameras[i]);
			} else {
				camera = new Camera(actors[i][(scenes[i].length - 4) / 5 - 1], cameras[i]);
			}

			cutScene.addChild(cameras[i]);
			cutScene.addCamera(camera);
			sceneTypes[i] = scenes[i][3];
		}

		currentScene = 0;
		currentCamera = cameras[currentScene];

		Globals.scene.setCamera(currentCamera);
		focusActor = actors[currentScene][0];

		Overlay.init();

		running = true;
		firstFrame = true;
		startTime = elapsedTime = 0;
	}

	/**
	 * Drops every reference loadScenes created so it can be collected; loadScenes must run again
	 * before any other call.
	 */
	public static void releaseScenes() {
		if (canyon != null) {
			canyon.release();
		}
		canyon = null;
		textBoxes = null;
		sceneTypes = null;

		Overlay.dispose();
		for (int i = 0; i < icons.length; i++) {
			icons[i] = null;
		}
		iconIndexes = null;

		running = false;
		focusActor = null;

		for (int i = 0; i < actors.length; i++) {
			for (int j = 0; j < actors[i].length; j++) {
				actors[i][j] = null;
			}
		}
		actors = null;
		cutScene = null;

		for (int i = 0; i < cameras.length; i++) {
			cameras[i] = null;
		}
		cameras = null;
		currentCamera = null;
		camera = null;

		Effects.release();
		effects = null;

		System.gc();
	}

	/**
	 * elapsedTime is the time since the previous update because startTime moves to now at the end;
	 * the first frame after loading measures zero.
	 */
	public static void update() {
		final long now = System.currentTimeMillis();
		if (!running) {
			return;
		}

		if (firstFrame) {
			firstFrame = false;
			startTime = now;
		}

		elapsedTime = now - startTime;

		// Types 0 to 3 set the camera each frame from sine and cosine of the clock at different
		// rates. Type 4 pushes the camera along negative Z by the frame time. Type 5 moves the
		// focus actor forward nine units per millisecond with the camera following plus a small
		// wobble, so a 20 ms frame moves it 180.
		switch (sceneTypes[currentScene]) {
		case 0:
			currentCamera.setPosition(1000 + (FixedMath.sin((int) (now >> 3)) >> 4), 500 + (FixedMath.sin((int) (now >> 2)) >> 4), 1000 + (FixedMath.cos((int) (now >> 1)) >> 4));
			break;
		case 1:
			currentCamera.setPosition(500 + (FixedMath.sin((int) (now >> 3)) >> 4), 100 + (FixedMath.sin((int) (now >> 4)) >> 4), 500 + (FixedMath.cos((int) (now >> 2)) >> 4));
			break;
		case 2:
			currentCamera.setPosition(FixedMath.sin((int) (now >> 2)) >> 1, FixedMath.sin((int) (now >> 3)) >> 4, FixedMath.cos((int) (now >> 2)) >> 1);
			break;
		case 3:
			currentCamera.setPosition(FixedMath.sin((int) (now >> 2)) >> 3, FixedMath.sin((int) (now >> 3)) >> 4, FixedMath.cos((int) (now >> 2)) >> 3);
			break;
		case 4:
			currentCamera.translate(0, 0, -(int) elapsedTime);
			break;
		case 5:
			focusActor.translate(0, 0, 9 * (int) elapsedTime);
			currentCamera.translate(0, FixedMath.sin((int) (now >> 4)) / 1024, 9 * (int) elapsedTime + FixedMath.cos((int) (now >> 4)) / 2048);
			break;
		default:
			break;
		}

		// accumulatedTime is the scene clock that indexes the flight paths; loading and switching
		// scenes reset it to zero.
		accumulatedTime += elapsedTime;
		for (int i = 0; i < actorTypes[currentScene].length; i++) {
			switch (actorTypes[currentScene][i]) {
			case 2:
			case 3:
			case 4:
				tempState[0] = focusActor.getWorldX();
				tempState[1] = focusActor.getWorldY();
				tempState[2] = focusActor.getWorldZ();
				tempState[3] = focusActor.getAngles(tempVector).x;
				tempState[4] = focusActor.getAngles(tempVector).y;
				tempState[5] = focusActor.getAngles(tempVector).z;

				// Each actor of type 2 to 4 drives the focus actor along track type minus 2 at the
				// scene clock, writing back position, then angles.
				tempState = interpolateKeyframe(flightPaths[actorTypes[currentScene][i] - 2], (int) accumulatedTime, tempState);

				focusActor.setPosition(tempState[0], tempState[1], tempState[2]);
				focusActor.setAngles(tempState[3], tempState[4], tempState[5]);
				break;

			default:
				break;
			}
		}

		Overlay.draw();

		if (sceneTypes[currentScene] == 5) {
			// Past the canyon end, for example size 20 gives (20 - 5) << 14 = 245760, the scene
			// advances and this frame skips the actors, the effects and the startTime update.
			if (focusActor.getWorldZ() > (canyon.getSize() - 5) << 14) {
				nextScene();
				return;
			}
			canyon.render(focusActor.getWorldZ(), elapsedTime, false);
		}

		for (int i = 0; i < actors[currentScene].length; i++) {
			Globals.scene.renderNode(actors[currentScene][i]);
		}

		Effects.update(elapsedTime);
		startTime = now;
	}

	public static void render() {
		// Testing running first keeps the arrays nulled by releaseScenes from being read.
		if (running && textBoxes[currentScene] != null) {
			textBoxes[currentScene].update();
		}

		if (running && iconIndexes[currentScene] >= 0) {
			Globals.graphics.drawImage(icons[iconIndexes[currentScene]], Globals.screenWidth - 1, 1, Graphics.RIGHT | Graphics.TOP);
		}
	}

	public static void nextScene() {
		accumulatedTime = 0;
		// On the last scene only the clock resets and the index stays.
		if (currentScene < sceneTypes.length - 1) {
			currentScene++;
			currentCamera = cameras[currentScene];
			currentCamera.setPosition(0, 0, 0);
			Globals.scene.setCamera(currentCamera);
			focusActor = actors[currentScene][0];
		}
	}

	public static void firstScene() {
		accumulatedTime = 0;
		currentScene = 0;

		for (int i = 0; i < actors.length; i++) {
			for (int j = 0; j < actors[i].length; j++) {
				actors[i][j].setFrame(1);
			}
		}

		currentCamera = cameras[0];
		focusActor = actors[currentScene][0];

		// Restarting a canyon scene whose focus actor is already past the end puts the actor back
		// at (0, 0, 1000) and the camera at (800, 0, 0).
		if ((sceneTypes[currentScene] == 5) && (focusActor.getWorldZ() > (canyon.getSize() - 5) << 14)) {
			focusActor.setPosition(0, 0, 1000);
			currentCamera.setPosition(800, 0, 0);
		}
		
		Globals.scene.setCamera(currentCamera);
	}

	public static boolean isLastScene() {
		return (currentScene == (sceneTypes.length - 1)) ? true : false;
	}

	// keyframes are stored as groups of seven: a time followed by six values
	private static int[] interpolateKeyframe(final int[] keys, final int time, final int[] out) {
		int startIndex = 0;
		int endIndex = 0;
		for (int i = 0; i < keys.length; i += 7) {
			if (keys[i] > time) {
				startIndex = i - 7;
				endIndex = i;
				break;
			} else {
				startIndex = i;
				endIndex = i;
			}
		}

		startIndex = Math.max(0, Math.min(startIndex, keys.length - 7));
		endIndex = Math.max(0, Math.min(endIndex, keys.length - 7));

		final int span = Math.max(1, keys[endIndex] - keys[startIndex]);
		final int progress = Math.min(span, time - keys[startIndex]);

		final int a = Math.max(0, keys[endIndex] - time);
		final int b = progress;

		out[0] = (keys[startIndex + 1] * a + keys[endIndex + 1] * b) / span;
		out[1] = (keys[startIndex + 2] * a + keys[endIndex + 2] * b) / span;
		out[2] = (keys[startIndex + 3] * a + keys[endIndex + 3] * b) / span;
		out[3] = (keys[startIndex + 4] * a + keys[endIndex + 4] * b) / span;
		out[4] = (keys[startIndex + 5] * a + keys[endIndex + 5] * b) / span;
		out[5] = (keys[startIndex + 6] * a + keys[endIndex + 6] * b) / span;

		return out;
	}
}
