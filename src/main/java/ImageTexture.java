/*
 * Builds one repeating, replace-blended M3G texture per name from that name plus ".png", loaded
 * through ScrambledResources; once any image fails to load, textures ends up null.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Texture2D;

public final class ImageTexture extends Material2
{
  public Texture2D textures[];
  
  public ImageTexture(String names[])
  {
    if (names != null) {
      textures = new Texture2D[names.length];
      for (int i = 0; i < names.length; i++)
        try {
          Image img = Image.createImage(ScrambledResources.loadImage(names[i] + ".png"));
          Image2D image2d = new Image2D(Image2D.RGBA, img);
          textures[i] = new Texture2D(image2d);
          // FUNC_REPLACE makes texels replace the lit fragment colour instead of modulating it.
          textures[i].setBlending(Texture2D.FUNC_REPLACE);
          textures[i].setWrapping(Texture2D.WRAP_REPEAT, Texture2D.WRAP_REPEAT);
        }
        catch (Exception e) {
          textures = null;
        }
    }
  }
}
