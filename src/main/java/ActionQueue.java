/**
 * Queues one activation at a time, either of the focused widget or of one of three slot notifiers,
 * and moves focus through a component tree. The input calls advance, retreat, requestAction and
 * requestSlot are honoured only once inputDelay has counted below zero, and each accepted call
 * sets it back to 5, so tick must run regularly before input gets through. A request hides the
 * root and sets a pending flag. The next tick with lockCount at zero runs that action, and any
 * other tick updates the root. The first node added becomes the root, and later nodes are added as
 * its children.
 */
public final class ActionQueue
{
    private Component root;
    private Widget current;
    /**
     * Nesting counter from lock and unlock; tick holds a pending action back while it is not zero.
     */
    private int lockCount;
    private boolean hasPendingAction;
    private boolean hasPendingSlotAction;
    private short pendingSlot;
    /**
     * Set by tick when a pending action runs and cleared again only by reset.
     */
    public boolean justApplied;
    /**
     * Ticks left before input is accepted. tick decrements it and the input methods require it
     * below zero, so from 5 the sixth tick reaches -1 and opens input.
     */
    private int inputDelay;
    /**
     * Indexed by EventNotifier.slot, so a notifier's slot must be 0, 1 or 2 or addNode throws.
     */
    private EventNotifier[] slots;
    public TextPanel textPanel;
    
    public ActionQueue() {
        this.textPanel = null;
        this.root = null;
        this.current = null;
        this.lockCount = 0;
        this.hasPendingAction = false;
        this.hasPendingSlotAction = false;
        this.pendingSlot = 0;
        this.justApplied = false;
        this.inputDelay = 5;
        this.slots = new EventNotifier[3];
        this.slots[2] = (this.slots[1] = (this.slots[0] = null));
    }
    
    public final void addNode(final Component component) {
        if (this.root == null) {
            this.root = component;
        }
        else {
            this.root.addChild(component);
        }
        if (component instanceof EventNotifier) {
            // A later notifier with the same slot replaces the earlier one.
            this.slots[((EventNotifier)component).slot] = (EventNotifier)component;
        }
    }
    
    public final void lock() {
        ++this.lockCount;
    }
    
    public final void unlock() {
        --this.lockCount;
    }
    
    /**
     * Clears locks and pending requests and restores the input delay. With a root, it also shows
     * the root and focuses whatever root.focusBelow returns; with no root, current is left as it
     * was.
     */
    public final void reset() {
        this.lockCount = 0;
        this.hasPendingAction = false;
        this.hasPendingSlotAction = false;
        this.justApplied = false;
        this.inputDelay = 5;
        if (this.root != null) {
            this.root.show(this);
            this.current = this.root.focusBelow();
        }
    }
    
    public final void advance() {
        if (this.inputDelay < 0) {
            Widget next = null;
            // When focusBelow returns null, focus stays where it is and the current widget is
            // highlighted instead.
            if (this.root != null && this.current != null) {
                next = this.current.focusBelow();
                if (next != null) {
                    this.current = next;
                }
                else {
                    this.current.highlight();
                }
            }
            // The text panel scrolls and the delay resets even when there is no root or focus.
            if (this.textPanel != null) {
                this.textPanel.scrollDown();
            }
            this.inputDelay = 5;
        }
    }
    
    public final void retreat() {
        if (this.inputDelay < 0) {
            Widget previous = null;
            if (this.root != null && this.current != null) {
                previous = this.current.focusAbove();
                if (previous != null) {
                    this.current = previous;
                }
                else {
                    this.current.highlight();
                }
            }
            if (this.textPanel != null) {
                this.textPanel.scrollUp();
            }
            this.inputDelay = 5;
        }
    }
    
    public final void requestAction() {
        // Rejected while either kind of request is pending, so at most one action is ever queued.
        if (this.inputDelay < 0 && this.root != null && this.current != null && !this.hasPendingAction && !this.hasPendingSlotAction) {
            this.root.hide(this);
            this.hasPendingAction = true;
            this.inputDelay = 5;
        }
    }
    
    public final void requestSlot(final short slot) {
        // slot must be 0 to 2; a slot with no registered notifier rejects the request.
        if (this.inputDelay < 0 && this.root != null && this.slots[slot] != null && !this.hasPendingAction && !this.hasPendingSlotAction) {
            this.root.hide(this);
            this.hasPendingSlotAction = true;
            this.pendingSlot = slot;
            this.inputDelay = 5;
        }
    }
    
    public final void tick() {
        // The delay drops on every call, including ticks that run an action.
        --this.inputDelay;
        // A widget action wins over a slot action, and both flags are cleared together. While
        // locked, control falls through to root.update, and the request stays pending.
        if (this.hasPendingAction && this.lockCount == 0) {
            this.hasPendingAction = false;
            this.hasPendingSlotAction = false;
            this.justApplied = true;
            this.current.runAction();
        }
        else if (this.hasPendingSlotAction && this.lockCount == 0) {
            this.hasPendingAction = false;
            this.hasPendingSlotAction = false;
            this.justApplied = true;
            this.slots[this.pendingSlot].runAction();
        }
        else {
            this.root.update();
        }
    }
}
