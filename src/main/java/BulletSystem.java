/**
 * Pools a fixed number of projectiles in flat arrays, with three ints per bullet for position and
 * velocity and one int for its lifetime, and draws them all as a single marker sprite. fire claims
 * the first free slot, meaning one whose lifetime is zero. update ages live bullets and moves each
 * one by its velocity. hitTargets damages the first target each live bullet overlaps and frees
 * that bullet. draw hands the position array to the sprite and then renders it through the global
 * scene.
 */
public final class BulletSystem implements Modifier
{
  private GameObject sprite;
  private Vector3 spawnOffset = new Vector3();
  private Vector3 scratchVector = new Vector3();
  public int positions[];
  private int velocities[];
  public int lifetimes[];
  private int count;
  private int damage;
  private int spawnX;
  private int spawnY;
  private int spawnZ;
  
  public BulletSystem(int count, int damage, int spawnX, int spawnY, int spawnZ)
  {
    this.count = count;
    this.damage = damage;
    this.spawnX = spawnX;
    this.spawnY = spawnY;
    this.spawnZ = spawnZ;
    this.positions = new int[count * 3];
    this.velocities = new int[count * 3];
    this.lifetimes = new int[count];
    
    for (int i = 0; i < count; i++) 
    {
      // Free slots are parked at 100000 on every axis, the same value that update and hitTargets
      // write when a bullet expires or hits.
      this.velocities[i * 3] = this.velocities[(i * 3 + 1)] = this.velocities[(i * 3 + 2)] = 100000;
      this.positions[i * 3] = this.positions[(i * 3 + 1)] = this.positions[(i * 3 + 2)] = 100000;
      this.lifetimes[i] = 0;
    }
    sprite = GameObject.createMarkers("plasmaBullets", 128, 96, 0, 112, 16, 100, count,(byte) 2);
    sprite.setMaterial(ActorFactory.createMaterial(2));
    sprite.layer = 1;
  }
  
 
  public final void fire(FixedTransform transform, Vector3 direction, long time)
  {
    // Speed scales with time: time 10 gives step 50, and a direction component of 4096 gives
    // 50*4096>>12 = 50 per update.
    int step = (int) time * 5;
    for (int i = 0; i < count; i++) {
      if (lifetimes[i] != 0)
        continue;
      int base = 3 * i;
      // The spawn offset is rotated by the shooter's transform and then added to its translation.
      spawnOffset.set(spawnX, spawnY, spawnZ);
      scratchVector = transform.transformVector(spawnOffset, scratchVector);
      positions[base] = (transform.getTranslationX() + scratchVector.x);
      positions[(base + 1)] = (transform.getTranslationY() + scratchVector.y);
      positions[(base + 2)] = (transform.getTranslationZ() + scratchVector.z);
      
      if (direction == null) {
        // Without a direction, the bullet travels along the negative Z axis of the transform.
        velocities[base] = (-step * transform.getAxisZX() >> 12);
        velocities[(base + 1)] = (-step * transform.getAxisZY() >> 12);
        velocities[(base + 2)] = (-step * transform.getAxisZZ() >> 12);
      } else {
        velocities[base] = (step * direction.x >> 12);
        velocities[(base + 1)] = (step * direction.y >> 12);
        velocities[(base + 2)] = (step * direction.z >> 12);
      }
      lifetimes[i] = 10000;
      // At most one bullet is spawned per call; if no slot is free, nothing is fired.
      return;
    }
  }
  
  public final void hitTargets(Sprite targets[])
  {
    if (targets != null) {
      for (int i = 0; i < count; i++)
      {
        if (lifetimes[i] <= 0)
          continue;
        int base = 3 * i;
        for (int j = 0; j < targets.length; j++) {
          // A per-axis box test: the distance on every axis must be strictly below the target's
          // hit radius.
          if ((Math.abs(targets[j].getX() - positions[base]) >= targets[j].getHitRadius()) || 
            (Math.abs(targets[j].getY() - positions[(base + 1)]) >= targets[j].getHitRadius()) || (Math.abs(targets[j].getZ() - positions[(base + 2)]) >= targets[j].getHitRadius()))
            continue;
          targets[j].takeDamage(damage);
          positions[base] = (positions[(base + 1)] = positions[(base + 2)] = 100000);
          lifetimes[i] = 0;
          break;
        }
      }
    }
  }
  
  public final void update(long dt)
  {
    for (int i = 0; i < count; i++) {
      if (lifetimes[i] <= 0) {
        int base = 3 * i;
        positions[base] = (positions[(base + 1)] = positions[(base + 2)] = 100000);
        lifetimes[i] = 0;
      } else if (lifetimes[i] > 0) {
        lifetimes[i] = (int)(lifetimes[i] - dt);
        int base = 3 * i;
        positions[base] += velocities[base];
        positions[(base + 1)] += velocities[(base + 1)];
        positions[(base + 2)] += velocities[(base + 2)];
      }
    }
  }
  

  public final void draw()
  {
    ((MarkerSprite) sprite).setPositions(positions);
    Globals.scene.renderNode(this.sprite);
  }
}
