/**
 * A target with 100 health that plays its death animation once damage takes health to zero or
 * below; reset restores full health and frame 1.
 */
public final class UnitSpawn extends Sprite2
{
  private int health = 100;
  public boolean dead = false;
  
  public UnitSpawn(int modelId, int width, int height, int x, int z)
  {
    super(modelId, width, height, x, z);
    model.setFrame(1);
  }
  
  public final void takeDamage(int damage)
  {
    health -= damage;
    dead = health <= 0;
    if (dead) {
      model.play((byte) 1);
    }
  }
  
  public final void reset()
  {
    dead = false;
    health = 100;
    model.setFrame(1);
  }
  
  public static int getHitCode()
  {
    return 2;
  }
}
