/*
 A rock or wall in the canyon: the plane that touches it crashes.
 */
public final class ObjectSpawn extends Sprite2
{
	public ObjectSpawn(int modelId, int width, int height, int x, int y)
	{
		super(modelId, width, height, x, y);
	}

	// what a hit on an obstacle means to the plane, beside UnitSpawn.getKind() for a mine
	public static int getHitCode()
	{
		// fly() drops health straight to 0 on this code.
		return 1;
	}
}
