/**
 * Integer 3D vector with 12 fractional bits, so 4096 stands for 1.0; products are shifted right by
 * 12 to keep that scale, and methods change the receiver or a supplied result instead of
 * allocating.
 */
public final class Vector3
{
  public int x;
  public int y;
  public int z;
  
  public Vector3(int x, int y, int z)
  {
    this.x = x;
    this.y = y;
    this.z = z;
  }
  
  public Vector3()
  {
    x = (y = z = 0);
  }
  
  public final void copyFrom(Vector3 other)
  {
    x = other.x;
    y = other.y;
    z = other.z;
  }
  
  public final void set(int x, int y, int z)
  {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public final int dot(Vector3 other)
  {
    // Each term is shifted on its own: (4096,0,0)·(2048,0,0) gives 4096*2048>>12 = 2048, i.e. 0.5.
    return (x * other.x >> 12) + (y * other.y >> 12) + (z * other.z >> 12);
  }

  public final Vector3 cross(Vector3 other, Vector3 result)
  {
    // result must not be this or other, because result.x is written before later lines read x.
    result.x = ((y * other.z >> 12) - (z * other.y >> 12));
    result.y = ((z * other.x >> 12) - (x * other.z >> 12));
    result.z = ((x * other.y >> 12) - (y * other.x >> 12));
    return result;
  }
  
  public final void add(Vector3 other)
  {
    x += other.x;
    y += other.y;
    z += other.z;
  }
  
  public final void subtract(Vector3 other)
  {
    x -= other.x;
    y -= other.y;
    z -= other.z;
  }

  public final void scale(int scalar)
  {
    // The long product keeps high bits before the shift; scalar 2048 halves each component.
    x = ((int)((long) scalar * x >> 12));
    y = ((int)((long) scalar * y >> 12));
    z = ((int)((long) scalar * z >> 12));
  }

  private Vector3 normalizeInto(Vector3 result)
  {
    // For (8192,0,0) the squared length is 8192*8192>>12 = 16384.
    int len = FixedMath.rsqrt((int)(((long) x * x >> 12) + ((long) y * y >> 12) + ((long) z * z >> 12)));
    result.x = (x * len >> 12);
    result.y = (y * len >> 12);
    result.z = (z * len >> 12);
    return result;
  }
  

  public final void normalize()
  {
    normalizeInto(this);
  }
  
  public final String toString()
  {
    return "AEVector3D | " + x + ",\t" + y + ",\t" + z;
  }
}
