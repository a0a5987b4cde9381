import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelController {
	private static GraphNode focusActor;
	private static GraphNode[][] actorGroups;
	private static RenderContext currentWorld;
	private static RenderContext[] worlds;
	private static Container cutScene;
	private static Camera camera;
	private static Vector3 tempVector = new Vector3();
	private static Effects effects;
	private static Image[] icons = new Image[4];
	private static TimeLimit timeLimit;
	private static TextBox[] hudElements;
	private static int[] iconIndexes;
	private static int[][] actorTypes;
	private static int[] sceneTypes;
	private static int currentLevel;
	private static long startTime;
	private static long elapsedTime;
	private static long accumulatedTime;
	private static boolean firstFrame;
	private static boolean running;
	private static final String[] meshPaths = new String[] { "command_plane1", "command_plane2", "command_plane3", "command_plane4", "command_admiral", "command_convoy1", "command_convoy2", "pirates_plane", "pirates_geifighter", "pirates_zep_captain", "pirates_rocketship", "pirates_zep_kampfzep" };
	public static final int viewWidth;
	public static final int viewHeight;
	public static final int viewDepth;
	public static final int viewScale;
	private final static int[][] unitStats;
	private static int[] tempState;

	static {
		viewWidth = CanyonLevels.planeIdOne;
		viewHeight = CanyonLevels.planeIdTwo;
		viewDepth = CanyonLevels.planeIdThree;
		viewScale = CanyonLevels.planeIdFour;

		unitStats = new int[][] { { 0, 0, 0, 0, 0, 0, 0, 500, 0, -50, 0, 0, 0, 128, 1000, 0, 200, 0, 0, 0, -1024, 2000, 1000, 0, 0, 0, -128, -512, 6000, 10000, -3000, 0, 0, 0, 0 }, { 0, 1000, -500, 100, 0, 0, 0, 3000, 800, -250, -100, 0, 0, 128, 4000, 1200, -600, 0, 0, 0, -128, 6000, 1000, -500, 100, 0, 0, 0 }, { 0, -1000, -500, 100, 0, 0, 0, 2000, -800, -250, -100, 0, 0, 128, 3000, -1200, -600, 0, 0, 0, -128, 6000, -1000, -500, 100, 0, 0, 0 }, };
		tempState = new int[6];
	}

	public static void loadLevels(final int[][] level) {
		hudElements = new TextBox[level.length];
		iconIndexes = new int[level.length];
		worlds = new RenderContext[level.length];
		actorTypes = new int[level.length][];
		sceneTypes = new int[level.length];
		actorGroups = new GraphNode[level.length][];
		accumulatedTime = 0;

		cutScene = new Container("cutScene");
		effects = new Effects();

		for (int i = 0; i < level.length; i++) {
			switch (level[i][0]) {
			case 0:
				hudElements[i] = new TextBox(Globals.graphics, Globals.texts, level[i][1], 5, 12, Globals.screenWidth - 10, Globals.screenHeight - 10);
				hudElements[i].show(null);
				break;
			case 1:
				hudElements[i] = null;
				break;
			default:
				break;
			}

			try {
				switch (level[i][2]) {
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
			iconIndexes[i] = level[i][2] - 1;

			// each actor entry takes five values after the four header values
			actorGroups[i] = new GraphNode[(level[i].length - 4) / 5];
			actorTypes[i] = new int[(level[i].length - 4) / 5];
			for (int j = 0; j < (level[i].length - 4) / 5; j++) {
				actorGroups[i][j] = ActorFactory.create(level[i][5 * j + 4]);
				actorGroups[i][j].setPosition(level[i][5 * j + 6], level[i][5 * j + 7], level[i][5 * j + 8]);
				((GameObject) actorGroups[i][j]).layer = 1;
				actorGroups[i][j].setFrame(1);

				if (level[i][5 * j + 5] == 1) {
					actorGroups[i][j].play((byte) 1);
					Effects.startAt(level[i][5 * j + 6], level[i][5 * j + 7], level[i][5 * j + 8]);
				}

				actorTypes[i][j] = level[i][5 * j + 5];
			}

			worlds[i] = RenderContext.create(Globals.screenWidth, Globals.screenHeight, 1024, 100, 31000);
			if (level[i][3] == 4) {
				worlds[i].setPosition(-500, 0, 8000);
			} else {
				worlds[i].setPosition(0, 0, -1000);
			}

			if (level[i][3] == 5) {
				timeLimit = new TimeLimit(CanyonLevels.getLevel(6));
				worlds[i].setPosition(800, 0, 0);
				camera = new Camera(actorGroups[i][0], worlds[i]);
			} else {
				camera = new Camera(actorGroups[i][(level[i].length - 4) / 5 - 1], worlds[i]);
			}

			cutScene.addChild(worlds[i]);
			cutScene.addCamera(camera);
			sceneTypes[i] = level[i][3];
		}

		currentLevel = 0;
		currentWorld = worlds[currentLevel];

		Globals.scene.setCamera(currentWorld);
		focusActor = actorGroups[currentLevel][0];

		Overlay.init();

		running = true;
		firstFrame = true;
		startTime = elapsedTime = 0;
	}

	public static void releaseLevels() {
		if (timeLimit != null) {
			timeLimit.release();
		}
		timeLimit = null;
		hudElements = null;
		sceneTypes = null;

		Overlay.dispose();
		for (int i = 0; i < icons.length; i++) {
			icons[i] = null;
		}
		iconIndexes = null;

		running = false;
		focusActor = null;

		for (int i = 0; i < actorGroups.length; i++) {
			for (int j = 0; j < actorGroups[i].length; j++) {
				actorGroups[i][j] = null;
			}
		}
		actorGroups = null;
		cutScene = null;

		for (int i = 0; i < worlds.length; i++) {
			worlds[i] = null;
		}
		worlds = null;
		currentWorld = null;
		camera = null;

		Effects.release();
		effects = null;

		System.gc();
	}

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

		switch (sceneTypes[currentLevel]) {
		case 0:
			currentWorld.setPosition(1000 + (FixedMath.sin((int) (now >> 3)) >> 4), 500 + (FixedMath.sin((int) (now >> 2)) >> 4), 1000 + (FixedMath.cos((int) (now >> 1)) >> 4));
			break;
		case 1:
			currentWorld.setPosition(500 + (FixedMath.sin((int) (now >> 3)) >> 4), 100 + (FixedMath.sin((int) (now >> 4)) >> 4), 500 + (FixedMath.cos((int) (now >> 2)) >> 4));
			break;
		case 2:
			currentWorld.setPosition(FixedMath.sin((int) (now >> 2)) >> 1, FixedMath.sin((int) (now >> 3)) >> 4, FixedMath.cos((int) (now >> 2)) >> 1);
			break;
		case 3:
			currentWorld.setPosition(FixedMath.sin((int) (now >> 2)) >> 3, FixedMath.sin((int) (now >> 3)) >> 4, FixedMath.cos((int) (now >> 2)) >> 3);
			break;
		case 4:
			currentWorld.translate(0, 0, -(int) elapsedTime);
			break;
		case 5:
			focusActor.translate(0, 0, 9 * (int) elapsedTime);
			currentWorld.translate(0, FixedMath.sin((int) (now >> 4)) / 1024, 9 * (int) elapsedTime + FixedMath.cos((int) (now >> 4)) / 2048);
			break;
		default:
			break;
		}

		accumulatedTime += elapsedTime;
		for (int i = 0; i < actorTypes[currentLevel].length; i++) {
			switch (actorTypes[currentLevel][i]) {
			case 2:
			case 3:
			case 4:
				tempState[0] = focusActor.getWorldX();
				tempState[1] = focusActor.getWorldY();
				tempState[2] = focusActor.getWorldZ();
				tempState[3] = focusActor.getAngles(tempVector).x;
				tempState[4] = focusActor.getAngles(tempVector).y;
				tempState[5] = focusActor.getAngles(tempVector).z;

				tempState = interpolateKeyframe(unitStats[actorTypes[currentLevel][i] - 2], (int) accumulatedTime, tempState);

				focusActor.setPosition(tempState[0], tempState[1], tempState[2]);
				focusActor.setAngles(tempState[3], tempState[4], tempState[5]);
				break;

			default:
				break;
			}
		}

		Overlay.draw();

		if (sceneTypes[currentLevel] == 5) {
			if (focusActor.getWorldZ() > (timeLimit.getSize() - 5) << 14) {
				advanceLevel();
				return;
			}
			timeLimit.render(focusActor.getWorldZ(), elapsedTime, false);
		}

		for (int i = 0; i < actorGroups[currentLevel].length; i++) {
			Globals.scene.renderNode(actorGroups[currentLevel][i]);
		}

		Effects.update(elapsedTime);
		startTime = now;
	}

	public static void render() {
		if (running && hudElements[currentLevel] != null) {
			hudElements[currentLevel].update();
		}

		if (running && iconIndexes[currentLevel] >= 0) {
			Globals.graphics.drawImage(icons[iconIndexes[currentLevel]], Globals.screenWidth - 1, 1, Graphics.RIGHT | Graphics.TOP);
		}
	}

	public static void advanceLevel() {
		accumulatedTime = 0;
		if (currentLevel < sceneTypes.length - 1) {
			currentLevel++;
			currentWorld = worlds[currentLevel];
			currentWorld.setPosition(0, 0, 0);
			Globals.scene.setCamera(currentWorld);
			focusActor = actorGroups[currentLevel][0];
		}
	}

	public static void restartLevel() {
		accumulatedTime = 0;
		currentLevel = 0;

		for (int i = 0; i < actorGroups.length; i++) {
			for (int j = 0; j < actorGroups[i].length; j++) {
				actorGroups[i][j].setFrame(1);
			}
		}

		currentWorld = worlds[0];
		focusActor = actorGroups[currentLevel][0];

		if ((sceneTypes[currentLevel] == 5) && (focusActor.getWorldZ() > (timeLimit.getSize() - 5) << 14)) {
			focusActor.setPosition(0, 0, 1000);
			currentWorld.setPosition(800, 0, 0);
		}
		
		Globals.scene.setCamera(currentWorld);
	}

	public static boolean isLastLevel() {
		return (currentLevel == (sceneTypes.length - 1)) ? true : false;
	}

	// keyframes are stored as groups of seven: a time followed by six values
	private static int[] interpolateKeyframe(final int[] state, final int time, final int[] out) {
		int startIndex = 0;
		int endIndex = 0;
		for (int i = 0; i < state.length; i += 7) {
			if (state[i] > time) {
				startIndex = i - 7;
				endIndex = i;
				break;
			} else {
				startIndex = i;
				endIndex = i;
			}
		}

		startIndex = Math.max(0, Math.min(startIndex, state.length - 7));
		endIndex = Math.max(0, Math.min(endIndex, state.length - 7));

		final int span = Math.max(1, state[endIndex] - state[startIndex]);
		final int progress = Math.min(span, time - state[startIndex]);

		final int a = Math.max(0, state[endIndex] - time);
		final int b = progress;

		out[0] = (state[startIndex + 1] * a + state[endIndex + 1] * b) / span;
		out[1] = (state[startIndex + 2] * a + state[endIndex + 2] * b) / span;
		out[2] = (state[startIndex + 3] * a + state[endIndex + 3] * b) / span;
		out[3] = (state[startIndex + 4] * a + state[endIndex + 4] * b) / span;
		out[4] = (state[startIndex + 5] * a + state[endIndex + 5] * b) / span;
		out[5] = (state[startIndex + 6] * a + state[endIndex + 6] * b) / span;

		return out;
	}
}
