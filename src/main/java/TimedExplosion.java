/**
 * A bomb that counts down, then plays its explosion and drives the effects until the animation
 * ends. It registers with its owner on construction and removes itself once playback finishes.
 * state moves from 0 (counting down) to 1 (exploding) to 2 (done), after which update does
 * nothing.
 */
public final class TimedExplosion
{
  private short state;
  private GameObject model;
  private long timer;
  private Vehicle owner;
  
  public TimedExplosion(int modelId, Vehicle owner, long timer, int x, int y, int z)
  {
    model = ActorFactory.create(modelId);
    model.layer = 1;
    model.setPosition(x, y, z);
    model.setFrame(1);
    this.timer = timer;
    this.owner = owner;
    owner.addBomb(this);
  }
  
  public final void update(long dt)
  {
    switch (state) {
    case 0: 
      timer -= dt;
      if (timer <= 0L) {
        model.play((byte) 1);        
        Effects.startAt(model.getLocalX(), model.getLocalY(), model.getLocalZ());
        state = 1;
      }
      break;
    case 1: 
      if (!model.isPlaying()) {
        owner.removeBomb(this);
        state = 2;
      }
      
      // While exploding, the effects follow the model on every update.
      Effects.moveTo(model.getLocalX(), model.getLocalY(), model.getLocalZ());
      break;
    }
  }
  
  public final void draw()
  {
    Globals.scene.renderNode(model);
  }
  
  public final Vector3 getPosition(Vector3 result)
  {
    return model.getLocalPosition(result);
  }
}
