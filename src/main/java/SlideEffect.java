import javax.microedition.lcdui.Graphics;

public final class SlideEffect extends Component
{
	private int originX;
	private int totalLength;
	private int startOffset;
	private int offset;
	private short state;
	private int elapsed;
	private ActionQueue listener;

	public SlideEffect(int x, int length, int start, int off, Graphics g)
	{
		originX = x;
		totalLength = length;
		startOffset = start;
		offset = off;

		listener = null;
	}

	public final void update()
	{
		Component component;
		switch (state)
		{
		case 0:
			int i = 0;
			elapsed >>= 1;
			for (component = firstChild; component != null; component = component.nextSibling)
			{
				if (component.isVisible())
				{
					component.setX(startOffset + elapsed * ++i);
					component.update();
				}
			}

			if (elapsed == 0)
			{
				state = 1;
			}
			break;
		case 1:
			for (component = firstChild; component != null; component = component.nextSibling)
			{
				if (component.isVisible()) component.update();
			}
			break;
		case 2:
			int j = 1;
			for (component = firstChild; component != null; component = component.nextSibling)
			{
				if (component.isVisible())
				{
					component.setY(component.getY() + elapsed * j++);
					component.update();
				}
			}

			elapsed <<= 1;
			if (elapsed > totalLength)
			{
				state = 1;
				listener.unlock();
			}
			break;
		}
	}

	public final boolean isVisible()
	{
		return true;
	}
	public final int getHeight()
	{
		return totalLength;
	}
	public final int getWidth()
	{
		return originX;
	}
	public final int getY()
	{
		return offset;
	}
	public final void setX(int start)
	{
		startOffset = start;
	}
	public final void setY(int off)
	{
		offset = off;
	}

	public final void show(ActionQueue queue)
	{
		listener = queue;
		listener.lock();
		Component component;
		for (component = firstChild; component != null; component = component.nextSibling)
		{
			if (component.isVisible())
			{
				if ((component instanceof LevelItem)) ((LevelItem)component).width = originX;
				component.show(queue);
			}
		}

		int i = 0;
		int j = 0;
		for (component = firstChild; component != null; component = component.nextSibling)
		{
			if (component.isVisible())
			{
				i += component.getHeight();
				j++;
			}
		}

		// spread the active children evenly over the total length
		int k = 0;
		int l = (totalLength - i) / j;
		for (component = firstChild; component != null; component = component.nextSibling)
		{
			if (component.isVisible())
			{
				component.setY(k + offset);
				k += (component.getHeight() + l);
			}
		}

		elapsed = 320;
		state = 0;
	}

	public final void hide(ActionQueue queue)
	{
		for (Component component = firstChild; component != null; component = component.nextSibling)
		{
			if (component.isVisible()) component.hide(queue);
		}

		elapsed = 1;
		state = 2;
	}
}
