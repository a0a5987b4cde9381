public abstract class Component
{
	public Component parent = null;
	public Component nextSibling = null;
	public Component prevSibling = null;
	public Component firstChild = null;
	public Component lastChild = null;
	
	private static boolean navigatingForward = true;
	private static Component focused = null;
	
	public void show(ActionQueue actionQueue)
	{
		navigatingForward = true;
		if (actionQueue != null)
		{
			actionQueue.lock();
		}
		
		for (Component child = firstChild; child != null; child = child.nextSibling)
		{
			if (child.isVisible())
			{
				child.show(actionQueue);
			}
		}
	}
	
	public void hide(ActionQueue actionQueue)
	{
		if (actionQueue != null)
		{
			actionQueue.unlock();
		}
		
		for (Component child = firstChild; child != null; child = child.nextSibling)
		{
			if (child.isVisible())
			{
				child.hide(actionQueue);
			}
		}
	}
	
	public void update()
	{
		Component child = firstChild;
		while (child != null)
		{
			if (child.isVisible())
			{
				child.update();
			}
			
			child = child.nextSibling;
		}
	}
	
	public abstract boolean isVisible();
	public abstract int getHeight();
	public abstract int getWidth();
	public abstract int getY();
	public abstract void setY(int value);
	public abstract void setX(int value);
	
	public final void addChild(Component child)
	{
		Component oldFirstChild;
		if (firstChild == null)
		{
			child.parent = this;
			child.nextSibling = null;
			child.prevSibling = null;
			firstChild = child;
			lastChild = child;
		}
		else
		{
			child.parent = this;
			child.prevSibling = null;
			oldFirstChild = firstChild;
			child.nextSibling = oldFirstChild;
			oldFirstChild.prevSibling = child;
			firstChild = child;
		}
	}
	
	public final Widget focusPrevious()
	{
		focused = this;
		return findPrevious(true);
	}
	
	public final Widget findPrevious(boolean p)
	{
		if (focused == this && !p)
		{
			return null;
		}
		
		if (navigatingForward)
		{
			if (this instanceof Widget)
			{
				if (!(((Widget) this).dirty) && ((Widget) this).isSelectable())
				{
					((Widget) this).markDirty();
					return (Widget) this;
				}
				else
				{
					((Widget) this).clearDirty();
				}
			}
			
			if (firstChild != null)
			{
				return firstChild.findPrevious(false);
			}
			else if (nextSibling != null)
			{
				return nextSibling.findPrevious(false);
			}
			else if (parent != null)
			{
				navigatingForward = false;
				return parent.findPrevious(false);
			}
			else
			{
				return null;
			}
		}
		else
		{
			if (parent == null)
			{
				navigatingForward = true;
				return findPrevious(false);
			}
			else if (nextSibling == null)
			{
				return parent.findPrevious(false);
			}
			else
			{
				navigatingForward = true;
				return nextSibling.findPrevious(false);
			}
		}
	}
	
	public final Widget focusNext()
	{
		focused = this;
		return findNext(true);
	}
	
	public final Widget findNext(boolean p)
	{
		if (focused == this && !p)
		{
			return null;
		}
		
		if (navigatingForward)
		{
			if (this instanceof Widget)
			{
				if (!(((Widget) this).dirty) && ((Widget) this).isSelectable())
				{
					((Widget) this).markDirty();
					return (Widget) this;
				}
				else
				{
					((Widget) this).clearDirty();
				}
			}
			
			if (lastChild != null)
			{
				return lastChild.findNext(false);
			}
			else if (prevSibling != null)
			{
				return prevSibling.findNext(false);
			}
			else if (parent != null)
			{
				navigatingForward = false;
				return parent.findNext(false);
			}
			else
			{
				return null;
			}
		}
		else
		{
			if (parent == null)
			{
				navigatingForward = true;
				return findNext(false);
			}
			else if (prevSibling == null)
			{
				return parent.findNext(false);
			}
			else
			{
				navigatingForward = true;
				return prevSibling.findNext(false);
			}
		}
	}
}
