/**
 * Static holder for a sky-box actor and a sun light: init rebuilds both and prints any failure,
 * and draw renders the sky box and then updates the sun's position.
 */
public final class Overlay
{
    private static SunLight sun;
    private static GameObject skyBox;
    public static void init()
    {
        try
        {
            dispose();
            skyBox = ActorFactory.create(208);
            skyBox.layer = 0;
            sun = new SunLight(192, 64, 255, 127);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void dispose()
    {
        sun = null;
        skyBox = null;
    }

    public static void draw()
    {
        Globals.scene.renderNode(skyBox);
        sun.updatePosition();
    }
}
