/**
 * Contract for objects offering an update step and an enabled check.
 */
public interface Updatable
{
    void update();
    
    boolean isEnabled();
}
