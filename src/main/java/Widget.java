public abstract class Widget extends Component
{
  public Updatable node;
  public boolean dirty = false;
  
  public abstract int getWidth();
  
  public abstract int getHeight();
  
  public abstract int getY();
  
  public abstract void setX(int x);
  
  public abstract void setY(int y);
  
  public Widget(Updatable node)
  {
    this.node = node;
  }
  
  public void releaseNode()
  {
    if (node != null) {
      node.update();
    }
  }
  
  public void show(ActionQueue queue)
  {
    super.show(queue);
    dirty = false;
  }
  
  public boolean isVisible()
  {
    if (node != null) {
      return node.isDone();
    }
    return false;
  }
  

  public boolean isSelectable()
  {
    if (node != null) {
      return node.isDone();
    }
    return false;
  }
  
  public final void markDirty()
  {
    dirty = true;
  }
  
  public final void clearDirty()
  {
    dirty = false;
  }
}
