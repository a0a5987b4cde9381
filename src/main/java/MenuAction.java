/**
 * Menu action that asks its MenuController to switch to a fixed page index when run; with a null
 * controller it does nothing.
 */
public final class MenuAction implements Updatable
{
    private MenuController menu;
    private int index;

    public MenuAction(MenuController menu, int index)
    {
        this.menu = menu;
        this.index = index;
    }

    public final boolean isEnabled()
    {
        return true;
    }

    public final void update()
    {
        if(this.menu != null)
        {
            this.menu.switchTo(this.index);
        }
    }
}
