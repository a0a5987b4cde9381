public final class UnitSpawn extends Sprite2
{
  private int health = 100;
  public boolean dead = false;
  
  public UnitSpawn(int spriteKind, int x, int y, int z, int yaw)
  {
    super(spriteKind, x, y, z, yaw);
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
  
  public static int getKind()
  {
    return 2;
  }
}
