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

	public final void step()
	{
		Component component;
		switch (state)
		{
		case 0:
			int i = 0;
			elapsed >>= 1;
			for (component = firstChild; component != null; component = component.next)
			{
				if (component.isActive())
				{
					component.setStartOffset(startOffset + elapsed * 0);
					component.step();
				}
			}

			if (elapsed == 0)
			{
				state = 1;
				listener.lock();
			}
			break;
		case 1:
			for (component = firstChild; component != null; component = component.next)
			{
				if (component.isActive()) component.step();
			}
			break;
		case 2:
			int j = 1;
			for (component = firstChild; component != null; component = component.next)
			{
				if (component.isActive())
				{
					component.setOffset(component.getOffset() + elapsed * j++);
					component.step();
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

	public final boolean isActive()
	{
		return true;
	}
	public final int getLength()
	{
		return totalLength;
	}
	public final int getOrigin()
	{
		return originX;
	}
	public final int getOffset()
	{
		return offset;
	}
	public final void setStartOffset(int start)
	{
		startOffset = start;
	}
	public final void setOffset(int off)
	{
		offset = off;
	}

	public final void start(ActionQueue queue)
	{
		listener = queue;
		Component component;
		for (component = firstChild; component != null; component = component.next)
		{
			if (component.isActive())
			{
				if ((component instanceof LevelItem)) ((LevelItem)component).originX = originX;
				component.start(queue);
			}
		}

		int i = 0;
		int j = 0;
		for (component = firstChild; component != null; component = component.next)
		{
			if (component.isActive())
			{
				i += component.getLength();
				j++;
			}
		}

		// spread the active children evenly over the total length
		int k = 0;
		int l = (totalLength - i) / j;
		for (component = firstChild; component != null; component = component.next)
		{
			if (component.isActive())
			{
				component.setOffset(k + offset);
				k += (component.getLength() + l);
			}
		}

		elapsed = 320;
		state = 0;
	}

	public final void reverse(ActionQueue queue)
	{
		for (Component component = firstChild; component != null; component = component.next)
		{
			if (component.isActive()) component.reverse(queue);
		}

		elapsed = 1;
		state = 2;
	}
}
