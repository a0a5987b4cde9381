import javax.microedition.lcdui.Graphics;

/**
 * Component that handles animated menu rows with slide-in/slide-out transitions.
 * Manages the visual layout and animation state for menu button groups.
 */
public final class AnimatedMenuRow extends Component
{
    /**
     * Total width the items are centred in.
     */
    private int width; // total width used to center the items
    private int height;   // total height the items are spread over
    private int xOffset; // horizontal offset for center alignment
    private int y;    // vertical position of this row
    private ActionQueue queue;
    private int[] itemX; // X positions of selectable items
    private int progress; // animation progress
    /**
     * Defaults to 0, so update acts as a slide-in until show or hide sets a phase.
     */
    private short phase; // 0=slidein, 1=idle, 2=slideout
    
    public AnimatedMenuRow(int width, int height, int xOffset, int y, Graphics graphics)
    {
        this.width = width;
        this.height = height;
        this.xOffset = xOffset;
        this.y = y;
        this.queue = null;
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
            // Halved before positioning, so the first frame uses 160 of the 320 set in show. The
            // run 160, 80, ..., 1, 0 takes nine frames, and the last frame puts every item exactly
            // at itemX.
            this.progress >>= 1;

            for(child = this.firstChild; child != null; child = child.nextSibling)
            {
                if(child.isVisible())
                {
                    // index is incremented before the multiply, so item i sits progress*(i+1) to
                    // the right: later items start farther out and all arrive on the same frame.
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
            // Starts at 1 so even the first item moves; item i drops by progress*(i+1) each frame.
            index = 1;

            for(child = this.firstChild; child != null; child = child.nextSibling)
            {
                if(child.isVisible())
                {
                    child.setY(child.getY() + this.progress * index++);
                    child.update();
                }
            }

            // Doubles from the 1 set in hide. With height 250 the moves are 1 to 128 over eight
            // frames, then 256 ends the slide.
            this.progress <<= 1;
            if(this.progress > this.height)
            {
                this.phase = 1;
                // Needs show to have run first, since hide does not store a queue; this releases
                // the lock taken in show.
                this.queue.unlock();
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
        this.queue = queue;
        // Held until the slide-out in update finishes.
        this.queue.lock();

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
        // At least one visible child is required, or this divides by zero. Example: height 250 and
        // two items 20 high give a gap of 105, so tops at y and y+125.
        int gap = (this.height - offset) / count;
        offset = 0;
        int index = 0;

        for(child = this.firstChild; child != null; child = child.nextSibling)
        {
            if(child.isVisible())
            {
                child.setY(offset + this.y);
                // Centred in width and shifted by xOffset; a later setX only takes effect at the
                // next show.
                this.itemX[index++] = (this.width - child.getWidth()) / 2 + this.xOffset;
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

        // Slide-out moves items only in y, so the x targets are dropped.
        this.itemX = null;
        this.progress = 1;
        this.phase = 2;
    }

    public final int getHeight()
    {
        return this.height;
    }

    public final int getWidth()
    {
        return this.width;
    }

    public final int getY()
    {
        return this.y;
    }

    public final void setX(int x)
    {
        this.xOffset = x;
    }

    public final void setY(int y)
    {
        this.y = y;
    }
}
