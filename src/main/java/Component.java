/**
 * Node of a UI tree whose children form a doubly linked list under a parent. show, hide and update
 * recurse into visible children, with show locking and hide unlocking the given action queue at
 * every visible node. focusBelow and focusAbove walk the tree depth first, forwards or backwards,
 * to find the next selectable widget that is not yet highlighted, highlight it and return it. The
 * walk keeps its direction and start node in static fields, so these are shared by all trees and
 * one search runs at a time.
 */
public abstract class Component
{
	public Component parent = null;
	public Component nextSibling = null;
	public Component prevSibling = null;
	public Component firstChild = null;
	public Component lastChild = null;
	
	/**
	 * True while moving down into children or across to siblings, false while climbing back up to
	 * parents.
	 */
	private static boolean navigatingForward = true;
	/**
	 * Node where the current search began; reaching it again ends the search with null.
	 */
	private static Component searchStart = null;
	
	public void show(ActionQueue actionQueue)
	{
		// Reset so a later focus search starts by descending even if an earlier one stopped while
		// climbing.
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
	
	/**
	 * Prepends: the new child becomes firstChild, and lastChild is set only when the list was
	 * empty, so children are visited in reverse order of adding. The child is not unlinked from
	 * any earlier parent.
	 */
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
	
	public final Widget focusBelow()
	{
		searchStart = this;
		return findBelow(true);
	}
	
	/**
	 * Pre-order step: a widget that is selectable and not highlighted is highlighted and returned;
	 * any other widget passed over has its highlight cleared, so the previously focused widget
	 * loses its highlight as the walk moves on.
	 */
	public final Widget findBelow(boolean start)
	{
		// start is true only for the first call, so the start node itself is examined once and a
		// second arrival means the whole tree has been walked.
		if (searchStart == this && !start)
		{
			return null;
		}
		
		if (navigatingForward)
		{
			if (this instanceof Widget)
			{
				if (!(((Widget) this).highlighted) && ((Widget) this).isSelectable())
				{
					((Widget) this).highlight();
					return (Widget) this;
				}
				else
				{
					((Widget) this).clearHighlight();
				}
			}
			
			if (firstChild != null)
			{
				return firstChild.findBelow(false);
			}
			else if (nextSibling != null)
			{
				return nextSibling.findBelow(false);
			}
			else if (parent != null)
			{
				// No children or next sibling: switch to climbing and continue from the parent.
				navigatingForward = false;
				return parent.findBelow(false);
			}
			else
			{
				return null;
			}
		}
		else
		{
			// Climbing: at the root, wrap around by descending again; with no next sibling, keep
			// climbing; otherwise move to the next sibling and descend.
			if (parent == null)
			{
				navigatingForward = true;
				return findBelow(false);
			}
			else if (nextSibling == null)
			{
				return parent.findBelow(false);
			}
			else
			{
				navigatingForward = true;
				return nextSibling.findBelow(false);
			}
		}
	}
	
	public final Widget focusAbove()
	{
		searchStart = this;
		return findAbove(true);
	}
	
	/**
	 * Mirror of findBelow that descends into lastChild and moves to prevSibling, so the walk
	 * visits nodes in reverse order.
	 */
	public final Widget findAbove(boolean start)
	{
		if (searchStart == this && !start)
		{
			return null;
		}
		
		if (navigatingForward)
		{
			if (this instanceof Widget)
			{
				if (!(((Widget) this).highlighted) && ((Widget) this).isSelectable())
				{
					((Widget) this).highlight();
					return (Widget) this;
				}
				else
				{
					((Widget) this).clearHighlight();
				}
			}
			
			if (lastChild != null)
			{
				return lastChild.findAbove(false);
			}
			else if (prevSibling != null)
			{
				return prevSibling.findAbove(false);
			}
			else if (parent != null)
			{
				navigatingForward = false;
				return parent.findAbove(false);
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
				return findAbove(false);
			}
			else if (prevSibling == null)
			{
				return parent.findAbove(false);
			}
			else
			{
				navigatingForward = true;
				return prevSibling.findAbove(false);
			}
		}
	}
}
