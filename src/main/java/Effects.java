/**
 * Holds one shared explosion effect in a static field: the constructor creates it, startAt places
 * and restarts it, moveTo keeps it on a moving object, update advances and renders it while
 * active, and release drops it. The constructor must run before the static methods are used.
 */
public final class Effects
{
	private static ExplosionEffect explosion;
	
	public Effects()
	{		
		explosion = new ExplosionEffect(3, ActorFactory.createMaterial(2), 128, 112, 0, 127, 16, 1000, 300, 500);
		explosion.effect.layer = 2;
	}
	
	public static void startAt(int x, int y, int z)
	{
		explosion.effect.setPosition(x, y, z);
		explosion.reset();
	}

	public static void moveTo(final int x, final int y, final int z)
	{
		explosion.effect.setPosition(x, y, z);
	}
	
	public static void update(long delta)
	{
		if (explosion.isActive())
		{
			explosion.advance((int) delta);
			Globals.scene.renderNode(explosion.effect);
		}
	}
	
	public static void release()
	{
		explosion = null;
	}
}
