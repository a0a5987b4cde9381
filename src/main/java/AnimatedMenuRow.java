import javax.microedition.lcdui.Graphics;

/**
 * Component that handles animated menu rows with slide-in/slide-out transitions.
 * Manages the visual layout and animation state for menu button groups.
 */
public final class AnimatedMenuRow extends Component
{
    private int startX; // total width used to center the items
    private int span;   // total height the items are spread over
    private int yOffset; // horizontal offset for center alignment
    private int rowY;    // vertical position of this row
    private ActionQueue callback;
    private int[] itemX; // X positions of selectable items
    private int progress; // animation progress
    private short phase; // 0=slidein, 1=idle, 2=slideout
    
    public AnimatedMenuRow(int width, int height, int xOffset, int y, Graphics graphics)
    {
        this.startX = width;
        this.span = height;
        this.yOffset = xOffset;
        this.rowY = y;
        this.callback = null;
    }

    /**
     * Executes one frame of animation for menu row transitions.
     * Handles slide-in, idle, and slide-out states.
     */
    public final void update()
    {
        int index;
        Component child;
        switch(this.phase)
        {
        case 0:
            index = 0;
            this.progress >>= 1;

            for(child = this.firstChild; child != null; child = child.nextSibling)
            {
                if(child.isVisible())
                {
                    child.setX(this.itemX[index++] + this.progress * index);
                    child.update();
                }
            }

            if(this.progress == 0)
            {
                this.phase = 1;
            }
            break;
        case 1:
            for(child = this.firstChild; child != null; child = child.nextSibling)
            {
                if(child.isVisible())
                {
                    child.update();
                }
            }
            break;
        case 2:
            index = 1;

            for(child = this.firstChild; child != null; child = child.nextSibling)
            {
                if(child.isVisible())
                {
                    child.setY(child.getY() + this.progress * index++);
                    child.update();
                }
            }

            this.progress <<= 1;
            if(this.progress > this.span)
            {
                this.phase = 1;
                this.callback.unlock();
            }
        }
    }

    /**
     * Checks if this component is selectable.
     * @return true, as menu rows are interactive
     */
    public final boolean isVisible()
    {
        return true;
    }

    public final void show(ActionQueue queue)
    {
        this.callback = queue;
        this.callback.lock();

        Component child;
        for(child = this.firstChild; child != null; child = child.nextSibling)
        {
            if(child.isVisible())
            {
                child.show(queue);
            }
        }

        int offset = 0;
        int count = 0;

        for(child = this.firstChild; child != null; child = child.nextSibling)
        {
            if(child.isVisible())
            {
                offset += child.getHeight();
                ++count;
            }
        }

        this.itemX = new int[count];
        int gap = (this.span - offset) / count;
        offset = 0;
        int index = 0;

        for(child = this.firstChild; child != null; child = child.nextSibling)
        {
            if(child.isVisible())
            {
                child.setY(offset + this.rowY);
                this.itemX[index++] = (this.startX - child.getWidth()) / 2 + this.yOffset;
                offset += child.getHeight() + gap;
            }
        }

        this.progress = 320;
        this.phase = 0;
    }

    public final void hide(ActionQueue queue)
    {
        Component child = this.firstChild;

        while(child != null)
        {
            if(child.isVisible())
            {
                child.hide(queue);
            }

            child = child.nextSibling;
        }

        this.itemX = null;
        this.progress = 1;
        this.phase = 2;
    }

    public final int getHeight()
    {
        return this.span;
    }

    public final int getWidth()
    {
        return this.startX;
    }

    public final int getY()
    {
        return this.rowY;
    }

    public final void setX(int x)
    {
        this.yOffset = x;
    }

    public final void setY(int y)
    {
        this.rowY = y;
    }
}
