public final class TimedExplosion
{
  private short state;
  private GameObject sprite;
  private long timer;
  private Vehicle owner;
  
  public TimedExplosion(int explosionKind, Vehicle owner, long timer, int x, int y, int z)
  {
    sprite = ActorFactory.create(explosionKind);
    ((GameObject) sprite).layer = 1;
    sprite.setPosition(x, y, z);
    sprite.setFrame(1);
    this.timer = timer;
    this.owner = owner;
    owner.addListener(this);
  }
  
  public final void update(long dt)
  {
    switch (state) {
    case 0: 
      timer -= dt;
      if (timer <= 0L) {
        sprite.play((byte) 1);        
        Effects.startAt(sprite.getLocalX(), sprite.getLocalY(), sprite.getLocalZ());
        state = 1;
      }
      break;
    case 1: 
      if (!sprite.isPlaying()) {
        owner.removeListener(this);
        state = 2;
      }
      
      Effects.moveTo(sprite.getLocalX(), sprite.getLocalY(), sprite.getLocalZ());
      break;
    }
  }
  
  public final void release()
  {
    Globals.scene.renderNode(sprite);
  }
  
  public final Vector3 getPosition(Vector3 result)
  {
    return sprite.getLocalPosition(result);
  }
}
