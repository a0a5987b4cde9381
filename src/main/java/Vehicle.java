/*
 * Player craft steered through its camera node. The turn and pitch methods add to speeds scaled by
 * a hold-time factor and the frame time. update applies those speeds as rotation, banks the camera
 * with the turn, damps both speeds and moves forward along the camera's Z axis. Position reads
 * come from the camera's local transform. Damage can vibrate the display, and bombs are kept in an
 * array that grows and shrinks.
 */
import javax.microedition.lcdui.Display;

public final class Vehicle extends Sprite {
	private RenderContext camera;
	private static Vector3 tmpVector = new Vector3();
	/**
	 * The damping ratio is always 4 to 5, because both values are rebuilt from the same deltaTime.
	 */
	private int numerator = 4;
	private int denominator = 5;
	/**
	 * These are static, so the speeds are shared by every Vehicle.
	 */
	private static int pitchSpeed;
	private static int turnSpeed;
	public static Display display;
	public static boolean vibrateEnabled;
	private int maxHealth;
	public TimedExplosion[] bombs;
	private long[] pressTimes;
	private long[] lastPressTimes;
	private long now;

	public Vehicle(RenderContext camera, int maxHealth) {
		this.camera = camera;
		this.camera.setOrder((short) 2);
		this.maxHealth = maxHealth;
		health = maxHealth;
		pressTimes = new long[4];
		lastPressTimes = new long[4];
	}

	@Override
	public final void update(long deltaTime) {
		super.update(deltaTime);
		if (deltaTime > 0L) {
			numerator = (int) deltaTime * 4;
			denominator = (int) deltaTime * 5;
		}
		// Keeps 80% of each speed per update, truncated toward zero. Example: 10 becomes 8, then
		// 6, 4, 3, 2, 1 and 0, and -10 becomes -8.
		pitchSpeed = pitchSpeed * numerator / denominator;
		turnSpeed = turnSpeed * numerator / denominator;
		camera.addAngles(-pitchSpeed, turnSpeed, 0);
		tmpVector = camera.getAngles(tmpVector);
		// Keeps pitch and yaw but sets roll to six times the turn speed, so the camera banks into
		// the turn and levels out as turnSpeed decays.
		camera.setAngles(tmpVector.x, tmpVector.y, 6 * turnSpeed);
		// Unary minus applies before the multiply, so deltaTime 30 moves -120 / 3 = -40.
		camera.moveAlongZ(-(int) deltaTime * 4 / 3);
	}

	// Ramps from 0.5 up to 1.0 while the same button stays held
	private float getPressFactor(int buttonIndex) {
		// Pressing a different button clears the other buttons' last times, and a gap of more than
		// 200 ms restarts the ramp. Example: holding for 300 ms gives 0.5 + 0.3 = 0.8, and from
		// 500 ms on the factor is 1.0.
		now = System.currentTimeMillis();
		for (int i = 0; i < 4; i++) {
			if (i != buttonIndex) {
				lastPressTimes[i] = 0L;
			}
		}
		if (now - lastPressTimes[buttonIndex] > 200L) {
			pressTimes[buttonIndex] = now;
		}
		lastPressTimes[buttonIndex] = now;
		return Math.min(0.5F + (now - pressTimes[buttonIndex]) / 1000.0F, 1.0F);
	}

	public final void turnRight(long deltaTime) {
		// The step is factor * deltaTime / 3; for example, a new press over a 30 ms frame gives 5.
		turnSpeed -= (int) (getPressFactor(0) * (deltaTime * 5L) / 15.0F);
	}

	public final void turnLeft(long deltaTime) {
		turnSpeed += (int) (getPressFactor(1) * (deltaTime * 5L) / 15.0F);
	}

	public final void pitchDown(long deltaTime, boolean normalControls) {
		// When normalControls is false, the direction of the pitch input is reversed.
		pitchSpeed = (normalControls ? pitchSpeed + (int) (getPressFactor(2) * (deltaTime * 5L) / 15.0F)
				: pitchSpeed - (int) (getPressFactor(2) * (deltaTime * 5L) / 15.0F));
	}

	public final void pitchUp(long deltaTime, boolean normalControls) {
		pitchSpeed = (normalControls ? pitchSpeed - (int) (getPressFactor(3) * (deltaTime * 5L) / 15.0F)
				: pitchSpeed + (int) (getPressFactor(3) * (deltaTime * 5L) / 15.0F));
	}

	public final void fire(long deltaTime, int weaponIndex) {
		if (weapons != null && weaponIndex < weapons.length) {
			// A missing weapon array or an index past its end is ignored. Shots start from the
			// camera's world transform.
			weapons[weaponIndex].fire(camera.worldTransform, null, deltaTime);
		}
	}

	public final int getHitRadius() {
		return 500;
	}

	public final int getX() {
		return camera.getLocalX();
	}

	public final int getY() {
		return camera.getLocalY();
	}

	public final int getZ() {
		return camera.getLocalZ();
	}

	public final Vector3 getPosition(Vector3 vector) {
		return camera.getLocalPosition(vector);
	}

	public final boolean isDead() {
		return false;
	}

	@Override
	public final void takeDamage(int damage) {
		super.takeDamage(damage);
		if (vibrateEnabled) {
			// Vibrates for 200 ms through the Display that CCMIDlet's constructor stored.
			display.vibrate(200);
		}
	}

	public final int getHealthPercent() {
		// Integer percentage: health 37 of 50 gives 74. maxHealth must be non-zero.
		return health * 100 / maxHealth;
	}

	/**
	 * Each add allocates a copy one slot larger, and the same bomb can be added more than once.
	 */
	public final void addBomb(TimedExplosion bomb) {
		TimedExplosion[] grown;
		if (bombs == null) {
			grown = new TimedExplosion[1];
		} else {
			grown = new TimedExplosion[bombs.length + 1];
			System.arraycopy(bombs, 0, grown, 0, bombs.length);
		}
		bombs = grown;
		bombs[bombs.length - 1] = bomb;
	}

	public final void removeBomb(TimedExplosion bomb) {
		// Removes only the first matching reference. Removing the last bomb sets bombs back to
		// null, and a bomb that is not present leaves the array unchanged.
		if (bombs == null || bomb == null) {
			return;
		}
		for (int i = 0; i < bombs.length; i++) {
			if (bombs[i] == bomb) {
				if (bombs.length == 1) {
					bombs = null;
					return;
				}
				TimedExplosion[] shrunk;
				System.arraycopy(bombs, 0, shrunk = new TimedExplosion[bombs.length - 1], 0, i);
				System.arraycopy(bombs, i + 1, shrunk, i, bombs.length - i - 1);
				bombs = shrunk;
				return;
			}
		}
	}
}
