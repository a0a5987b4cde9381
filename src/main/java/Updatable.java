public interface Updatable
{
    void update();
    
    boolean isDone();
}
