/**
 * Splits a track into segments along Z and routes each query to the segment that owns a Z
 * coordinate. Segment i covers z within 8192 of i*16384; for example, z 20000 gives 28192>>14 = 1.
 */
public final class TimeLimit
{
  private Scene segments[];
  
  public TimeLimit(Scene segments[])
  {
    this.segments = segments;
  }
  
  public final void release()
  {
    for (int i = 0; i < segments.length; i++) {
      segments[i].release();
    }
  }
  
  public final boolean hasTargetsAt(int z, int offset)
  {
    return segments[(z + 8192 >> 14) + offset].hasTargets();
  }
  
 
  public final void reset()
  {
    for (int i = 0; i < segments.length; i++) {
      segments[i].resetMines();
      segments[i].resetTargets();
    }
  }
  
  private int clampIndex(int i)
  {
    // Only hitAt uses this clamp; the other lookups index directly.
    return i > (segments.length - 1) ? (segments.length - 1) : i;
  }
 
  public final int hitAlong(int x1, int z1, int x2, int z2, int damage)
  {
    return segments[(z1 + 8192 >> 14)].hitAlong(x1, z1, x2, z2, damage);
  }
  
  public final int hitAt(int x, int z, int damage)
  {
    return segments[clampIndex(z + 8192 >> 14)].hitAt(x, z, damage);
  }
  
  public final int targetAt(int x, int z, boolean bomb)
  {
    return segments[(z + 8192 >> 14)].targetAt(x, z, bomb);
  }
  
  public final int getSize()
  {
    return segments.length;
  }
  

  public final void render(int z, long time, boolean paused)
  {
    for (int i = 0; i < 3; i++) {
      // Draws three consecutive segments starting at z>>14, without the half-segment offset,
      // passing true for the first two.
      segments[(z >> 14) + i].render(i < 2);
    }
  }
}
