/**
 * Growable sprite array that is refilled each frame. clear only resets count, so the slots are
 * reused without reallocating. drawAll draws every sprite's opaque pass before any blended pass.
 */
public final class SpriteList
{
  public GameObject sprites[] = null;
  public int count = 0;
  

  public final void add(GameObject sprite)
  {
    if (sprites == null) {
      sprites = new GameObject[1];
      sprites[0] = sprite;
      count = 1;
    } else if (count == sprites.length) {
      // A full array grows by just one slot, so each add beyond capacity copies the whole array.
      GameObject tmp[] = new GameObject[sprites.length + 1];
      System.arraycopy(sprites, 0, tmp, 0, sprites.length);
      tmp[sprites.length] = sprite;
      sprites = tmp;
      count += 1;
    } else {
      sprites[count] = sprite;
      count += 1;
    }
  }
  
  public final void clear()
  {
    count = 0;
  }
  
  public final void update(long dt)
  {
    for (int i = 0; i < count; i++) {
      sprites[i].animate(dt);
    }
  }
  
  public final void drawAll()
  {
    for (int i = 0; i < count; i++) {
      sprites[i].renderOpaque();
    }
    for (int i = 0; i < count; i++) {
      sprites[i].renderBlended();
    }
  }
}
