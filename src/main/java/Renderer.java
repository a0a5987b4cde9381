/*
 * Wraps the shared Graphics3D instance for binding a target, clearing depth and releasing the
 * target.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Graphics3D;

public final class Renderer extends GameScene
{
  public static Graphics3D graphics3D;
  private static Background background;
  
  public Renderer()
  {
    graphics3D = Graphics3D.getInstance();
    if(background == null)
    {
      background = new Background();
      background.setColorClearEnable(false);
      // The shared Background clears depth but leaves color, so layers drawn earlier stay visible
      // underneath.
      background.setDepthClearEnable(true);
    }
  }
  
  public final void bindTarget(Graphics g)
  {
    try
    {
      graphics3D.bindTarget(g);
    }
    catch(Exception e)
    {
      // Releasing after a failed bind lets a later bind start with no target attached.
      graphics3D.releaseTarget();
    }
  }
  

  public final void clear()
  {
    try
    {
      graphics3D.clear(background);
    }
    catch(Exception e)
    {
      
    }
  }
  
  public final void releaseTarget()
  {
    graphics3D.releaseTarget();
  }
}
