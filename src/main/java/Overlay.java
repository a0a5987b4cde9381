public final class Overlay
{
    private static SunLight overlayMap;
    private static GameObject overlaySprite;
    public static void init()
    {
        try
        {
            dispose();
            overlaySprite = ActorFactory.create(208);
            overlaySprite.layer = 0;
            overlayMap = new SunLight(192, 64, 255, 127);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public static void dispose()
    {
        overlayMap = null;
        overlaySprite = null;
    }

    public static void draw()
    {
        Globals.scene.renderNode(overlaySprite);
        overlayMap.updatePosition();
    }
}
