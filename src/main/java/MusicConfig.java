import javax.microedition.lcdui.Display;

/*
 The player's plane in a canyon level. It flies along +z down the canyon of the map, steers sideways, shoots
 the mines ahead, keeps clear of the rocks and bombs the targets of the stretches that have them.
 */
public final class MusicConfig
{
	public static boolean enabled;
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

	public int speed;
	public int baseZoom;
	public boolean landed;
	public boolean destroyed;
	public int fuel;
	public int ammo;
	public int health;

	private TimeLimit map;
	private GameObject model;
	private BulletPool bullets;
	private int forwardSpeed;
	private int bank;
	private int gunTimer;
	private boolean crashed;
	private boolean triggerPressed;
	private boolean triggerHeld;

	public MusicConfig(TimeLimit map, int plane, int ghost)
	{
		this.map = map;
		new Effects();
		model = ActorFactory.create(CanyonLevels.planeIdOne + plane - 1);
		model.layer = 1;
		bullets = new BulletPool(10, 0);
		reset();
	}

	public final void reset()
	{
		speed = 0;
		baseZoom = 0;
		forwardSpeed = CRUISE_SPEED;
		bank = 0;
		health = 100;
		fuel = BOMBS;
		ammo = 0;
		landed = false;
		destroyed = false;
		crashed = false;
		model.setFrame(1);
		map.stepAll();
	}

	public final void follow(long dt, int x, int y)
	{
		triggerHeld = triggerPressed;
		triggerPressed = false;
		if (crashed)
		{
			return;
		}
		baseZoom += (int) (forwardSpeed * dt / 1000);
		int hit = map.getValueAtClamped(speed, baseZoom, 100);
		if (hit == ObjectSpawn.getSpawnResult())
		{
			health = 0;
		}
		else if (hit == UnitSpawn.getKind())
		{
			health -= MINE_DAMAGE;
			if (enabled)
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
		landed = map.isSegmentActive(baseZoom, 0);
	}

	private void crash()
	{
		crashed = true;
		landed = false;
		model.play((byte) 1);
		Effects.startAt(speed, ALTITUDE, baseZoom);
	}

	public final void accelerate()
	{
		forwardSpeed = Math.min(MAX_SPEED, forwardSpeed + SPEED_STEP);
	}

	public final void fire()
	{
		forwardSpeed = Math.max(MIN_SPEED, forwardSpeed - SPEED_STEP);
	}

	public final void pitch(long dt)
	{
		steer((int) dt * STEER_SPEED);
	}

	public final void roll(long dt)
	{
		steer(-(int) dt * STEER_SPEED);
	}

	private void steer(int distance)
	{
		if (!crashed)
		{
			speed = Math.max(-CANYON_HALF_WIDTH, Math.min(CANYON_HALF_WIDTH, speed + distance));
			bank = distance > 0 ? -512 : 512;
		}
	}

	// the gun: the first mine along the shot blows up, a rock stops it
	public final void move(long dt)
	{
		gunTimer -= (int) dt;
		if (crashed || gunTimer >= 0)
		{
			return;
		}
		gunTimer = GUN_DELAY;
		bullets.fire(model.localTransform, AHEAD, dt);
		if (map.getValueAt(speed, baseZoom, speed, baseZoom + GUN_RANGE, 100) == UnitSpawn.getKind())
		{
			ammo += MINE_SCORE;
		}
	}

	// a bomb on the spot under the crosshair, one a press
	public final void drop()
	{
		if (!triggerHeld && fuel > 0 && !crashed)
		{
			fuel--;
			int value = map.getFlagValue(speed, getYaw(), true);
			if (value != 0)
			{
				ammo += value * TARGET_SCORE;
				Effects.startAt(speed, 0, getYaw());
			}
		}
		triggerPressed = true;
	}

	public final boolean isAimed()
	{
		return map.getFlagValue(speed, getYaw(), false) != 0;
	}

	public final int getYaw()
	{
		return baseZoom + BOMB_LEAD;
	}

	public final int getProgress()
	{
		return (baseZoom + 8192) >> 14;
	}

	public final boolean isComplete()
	{
		return getProgress() >= map.getSize() - 3;
	}

	public final void tick(long dt)
	{
		if (crashed)
		{
			destroyed = !model.isPlaying();
			Effects.moveTo(speed, ALTITUDE, baseZoom);
		}
		model.setPosition(speed, ALTITUDE, baseZoom);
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
