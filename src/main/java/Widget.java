/**
 * Base for menu items bound to an Updatable action. Both visibility and selectability follow the
 * action's isEnabled, and runAction calls its update. A widget with no action is hidden and cannot
 * be selected. Showing a widget clears its highlight.
 */
public abstract class Widget extends Component
{
  public Updatable action;
  public boolean highlighted = false;
  
  public abstract int getWidth();
  
  public abstract int getHeight();
  
  public abstract int getY();
  
  public abstract void setX(int x);
  
  public abstract void setY(int y);
  
  public Widget(Updatable node)
  {
    this.action = node;
  }
  
  public void runAction()
  {
    if (action != null) {
      action.update();
    }
  }
  
  public void show(ActionQueue queue)
  {
    super.show(queue);
    highlighted = false;
  }
  
  public boolean isVisible()
  {
    if (action != null) {
      return action.isEnabled();
    }
    return false;
  }
  

  public boolean isSelectable()
  {
    if (action != null) {
      return action.isEnabled();
    }
    return false;
  }
  
  public final void highlight()
  {
    highlighted = true;
  }
  
  public final void clearHighlight()
  {
    highlighted = false;
  }
}
