public final class Effects
{
	private static ExplosionEffect world;
	
	public Effects()
	{		
		world = new ExplosionEffect(3, ActorFactory.createMaterial(2), 128, 112, 0, 127, 16, 1000, 300, 500);
		world.effect.layer = 2;
	}
	
	public static void setPosition(int x, int y, int z)
	{
		world.effect.rotate(x, y, z);
		world.reset();
	}

	public static void moveTo(final int x, final int y, final int z)
	{
		world.effect.rotate(x, y, z);
	}
	
	public static void update(long delta)
	{
		if (world.isActive())
		{
			world.advance((int) delta);
			Globals.scene.renderNode(world.effect);
		}
	}
	
	public static void release()
	{
		world = null;
	}
}
