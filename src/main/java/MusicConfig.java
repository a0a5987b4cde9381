/*
 * Each frame the caller feeds keys to steer, speed, shoot and drop. Then fly moves the plane
 * forward by its speed and asks the canyon what it touched, and draw places the model and runs the
 * bullets and effects. The hit codes from ObjectSpawn and UnitSpawn tell a crash from a mine. A
 * crash freezes movement, and draw sets destroyed once the crash animation has ended.
 */
import javax.microedition.lcdui.Display;

/*
 The player's plane in a canyon level. It flies along +z down the canyon of the map, steers sideways, shoots
 the mines ahead, keeps clear of the rocks and bombs the targets of the stretches that have them.
 */
public final class MusicConfig
{
	public static boolean vibrationEnabled;
	public static Display display;

	// forward speed in units per second: cruise flies a segment in about 6 s
	private static final int CRUISE_SPEED = 2730;
	private static final int MIN_SPEED = 1800;
	private static final int MAX_SPEED = 4500;
	private static final int SPEED_STEP = 30;
	private static final int STEER_SPEED = 3;
	private static final int CANYON_HALF_WIDTH = 2400;
	private static final int ALTITUDE = 1000;
	private static final int GUN_RANGE = 6000;
	private static final int GUN_DELAY = 200;
	private static final int BOMB_LEAD = 2000;
	private static final int BOMBS = 30;
	private static final int MINE_DAMAGE = 34;
	private static final int MINE_SCORE = 50;
	private static final int TARGET_SCORE = 50;
	private static final Vector3 AHEAD = new Vector3(0, 0, 4096);

	public int posX;
	public int posZ;
	public boolean overTargets;
	public boolean destroyed;
	public int bombs;
	public int score;
	public int health;

	private TimeLimit canyon;
	private GameObject model;
	private BulletPool bullets;
	private int forwardSpeed;
	private int bank;
	private int gunTimer;
	private boolean crashed;
	private boolean triggerPressed;
	private boolean triggerHeld;

	public MusicConfig(TimeLimit canyon, int plane, int ghost)
	{
		this.canyon = canyon;
		new Effects();
		// plane counts from 1, so plane 1 takes the model registered as planeIdOne.
		model = ActorFactory.create(CanyonLevels.planeIdOne + plane - 1);
		model.layer = 1;
		bullets = new BulletPool(10, 0);
		reset();
	}

	public final void reset()
	{
		posX = 0;
		posZ = 0;
		forwardSpeed = CRUISE_SPEED;
		bank = 0;
		health = 100;
		bombs = BOMBS;
		score = 0;
		overTargets = false;
		destroyed = false;
		crashed = false;
		model.setFrame(1);
		canyon.reset();
	}

	public final void fly(long dt, int x, int y)
	{
		// drop sets triggerPressed and this line copies it into triggerHeld, so a held key drops
		// one bomb. Another bomb needs a frame without a drop call in between.
		triggerHeld = triggerPressed;
		triggerPressed = false;
		if (crashed)
		{
			return;
		}
		// At cruise with dt 50 ms the plane moves 2730 * 50 / 1000 = 136 units.
		posZ += (int) (forwardSpeed * dt / 1000);
		int hit = canyon.hitAt(posX, posZ, 100);
		if (hit == ObjectSpawn.getHitCode())
		{
			health = 0;
		}
		else if (hit == UnitSpawn.getHitCode())
		{
			// Three mines crash the plane: 100 - 3 * 34 = -2, which the check below clamps to 0.
			health -= MINE_DAMAGE;
			if (vibrationEnabled)
			{
				display.vibrate(200);
			}
		}
		if (health <= 0)
		{
			health = 0;
			crash();
			return;
		}
		overTargets = canyon.hasTargetsAt(posZ, 0);
	}

	private void crash()
	{
		crashed = true;
		overTargets = false;
		model.play((byte) 1);
		Effects.startAt(posX, ALTITUDE, posZ);
	}

	public final void speedUp()
	{
		forwardSpeed = Math.min(MAX_SPEED, forwardSpeed + SPEED_STEP);
	}

	public final void slowDown()
	{
		forwardSpeed = Math.max(MIN_SPEED, forwardSpeed - SPEED_STEP);
	}

	public final void steerLeft(long dt)
	{
		steer((int) dt * STEER_SPEED);
	}

	public final void steerRight(long dt)
	{
		steer(-(int) dt * STEER_SPEED);
	}

	private void steer(int distance)
	{
		if (!crashed)
		{
			posX = Math.max(-CANYON_HALF_WIDTH, Math.min(CANYON_HALF_WIDTH, posX + distance));
			// bank only leans the model for the frame being drawn, since draw clears it
			// afterwards.
			bank = distance > 0 ? -512 : 512;
		}
	}

	// the gun: the first mine along the shot blows up, a rock stops it
	public final void shoot(long dt)
	{
		gunTimer -= (int) dt;
		if (crashed || gunTimer >= 0)
		{
			return;
		}
		// With 50 ms frames the timer runs 200, 150, 100, 50, 0 and fires again only below zero,
		// so there is a shot every 250 ms.
		gunTimer = GUN_DELAY;
		bullets.fire(model.localTransform, AHEAD, dt);
		if (canyon.hitAlong(posX, posZ, posX, posZ + GUN_RANGE, 100) == UnitSpawn.getHitCode())
		{
			score += MINE_SCORE;
		}
	}

	// a bomb on the spot under the crosshair, one a press
	public final void drop()
	{
		if (!triggerHeld && bombs > 0 && !crashed)
		{
			bombs--;
			// A bomb is spent even when the aim point holds no target.
			int value = canyon.targetAt(posX, getAimZ(), true);
			if (value != 0)
			{
				score += value * TARGET_SCORE;
				Effects.startAt(posX, 0, getAimZ());
			}
		}
		triggerPressed = true;
	}

	public final boolean isAimed()
	{
		return canyon.targetAt(posX, getAimZ(), false) != 0;
	}

	public final int getAimZ()
	{
		return posZ + BOMB_LEAD;
	}

	public final int getProgress()
	{
		// Adding half a segment of 16384 rounds to the nearest segment: posZ 24576 gives 32768 >>
		// 14 = 2.
		return (posZ + 8192) >> 14;
	}

	public final boolean isComplete()
	{
		return getProgress() >= canyon.getSize() - 3;
	}

	public final void draw(long dt)
	{
		if (crashed)
		{
			// destroyed stays false while the crash animation plays, and the effects follow the
			// plane's last position.
			destroyed = !model.isPlaying();
			Effects.moveTo(posX, ALTITUDE, posZ);
		}
		model.setPosition(posX, ALTITUDE, posZ);
		model.setAngles(0, 2048, bank);
		bank = 0;
		Globals.scene.renderNode(model);
		bullets.update(dt);
		bullets.draw();
		Effects.update(dt);
	}

	public final void release()
	{
		Effects.release();
		model = null;
		bullets = null;
	}
}
