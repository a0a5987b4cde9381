/*
 * Container component that animates its visible children. show lays them out vertically, locks the
 * action queue, and slides them in horizontally with a halving step. hide slides them downward
 * with a doubling step, and the queue is unlocked when that ends. update must be called every
 * frame to advance the current phase.
 */
import javax.microedition.lcdui.Graphics;

public final class SlideEffect extends Component
{
	private int width;
	private int length;
	private int x;
	private int y;
	/**
	 * Phase 0 slides in, phase 1 only updates the children, and phase 2 slides out.
	 */
	private short phase;
	private int progress;
	private ActionQueue queue;

	public SlideEffect(int width, int length, int x, int y, Graphics graphics)
	{
		this.width = width;
		this.length = length;
		this.x = x;
		this.y = y;

		queue = null;
	}

	public final void update()
	{
		Component component;
		switch (phase)
		{
		case 0:
			int i = 0;
			// The step halves each frame from 320 (160, 80 … 1, 0). The n-th visible child sits at
			// x plus step times n, so later children trail further, and all reach x when the step
			// hits 0.
			progress >>= 1;
			for (component = firstChild; component != null; component = component.nextSibling)
			{
				if (component.isVisible())
				{
					component.setX(x + progress * ++i);
					component.update();
				}
			}

			if (progress == 0)
			{
				phase = 1;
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
					component.setY(component.getY() + progress * j++);
					component.update();
				}
			}

			// Doubling from 1, the step passes the length after a few frames, for example 9
			// doublings for a length of 300, and only then is the queue unlocked.
			progress <<= 1;
			if (progress > length)
			{
				phase = 1;
				queue.unlock();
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
		return length;
	}
	public final int getWidth()
	{
		return width;
	}
	public final int getY()
	{
		return y;
	}
	public final void setX(int x)
	{
		this.x = x;
	}
	public final void setY(int y)
	{
		this.y = y;
	}

	public final void show(ActionQueue queue)
	{
		this.queue = queue;
		this.queue.lock();
		Component component;
		for (component = firstChild; component != null; component = component.nextSibling)
		{
			if (component.isVisible())
			{
				// LevelItem children take this effect's width before being shown.
				if ((component instanceof LevelItem)) ((LevelItem)component).width = width;
				component.show(queue);
			}
		}

		int heights = 0;
		int count = 0;
		for (component = firstChild; component != null; component = component.nextSibling)
		{
			if (component.isVisible())
			{
				heights += component.getHeight();
				count++;
			}
		}

		// spread the active children evenly over the total length
		int offset = 0;
		// With a length of 300 and three children 60 high, the gap is 40 and the tops land at y,
		// y+100 and y+200.
		int gap = (length - heights) / count;
		for (component = firstChild; component != null; component = component.nextSibling)
		{
			if (component.isVisible())
			{
				component.setY(offset + y);
				offset += (component.getHeight() + gap);
			}
		}

		progress = 320;
		phase = 0;
	}

	/**
	 * Phase 2 unlocks the queue stored by show; the queue passed here only goes to the children.
	 */
	public final void hide(ActionQueue queue)
	{
		for (Component component = firstChild; component != null; component = component.nextSibling)
		{
			if (component.isVisible()) component.hide(queue);
		}

		progress = 1;
		phase = 2;
	}
}
