/**
 * Declares abstract update, taking an int, plus start, stop and pause for subclasses to implement.
 */
public abstract class GameScreen2
{
    public abstract void update(int keys);
    public abstract void start();
    public abstract void stop();
    public abstract void pause();
}
