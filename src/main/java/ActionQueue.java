public final class ActionQueue
{
    private Component owner;
    private Widget currentState;
    private int lockCount;
    private boolean hasPendingAction;
    private boolean hasPendingSlotAction;
    private short pendingSlot;
    public boolean justApplied;
    private int timer;
    private EventNotifier[] slots;
    public TextPanel callback;
    
    public ActionQueue() {
        this.callback = null;
        this.owner = null;
        this.currentState = null;
        this.lockCount = 0;
        this.hasPendingAction = false;
        this.hasPendingSlotAction = false;
        this.pendingSlot = 0;
        this.justApplied = false;
        this.timer = 5;
        this.slots = new EventNotifier[3];
        this.slots[2] = (this.slots[1] = (this.slots[0] = null));
    }
    
    public final void addNode(final Component component) {
        if (this.owner == null) {
            this.owner = component;
        }
        else {
            this.owner.addChild(component);
        }
        if (component instanceof EventNotifier) {
            this.slots[((EventNotifier)component).priority] = (EventNotifier)component;
        }
    }
    
    public final void lock() {
        ++this.lockCount;
    }
    
    public final void unlock() {
        --this.lockCount;
    }
    
    public final void reset() {
        this.lockCount = 0;
        this.hasPendingAction = false;
        this.hasPendingSlotAction = false;
        this.justApplied = false;
        this.timer = 5;
        if (this.owner != null) {
            this.owner.show(this);
            this.currentState = this.owner.focusPrevious();
        }
    }
    
    public final void advance() {
        if (this.timer < 0) {
            Widget next = null;
            if (this.owner != null && this.currentState != null) {
                next = this.currentState.focusPrevious();
                if (next != null) {
                    this.currentState = next;
                }
                else {
                    this.currentState.markDirty();
                }
            }
            if (this.callback != null) {
                this.callback.scrollDown();
            }
            this.timer = 5;
        }
    }
    
    public final void retreat() {
        if (this.timer < 0) {
            Widget previous = null;
            if (this.owner != null && this.currentState != null) {
                previous = this.currentState.focusNext();
                if (previous != null) {
                    this.currentState = previous;
                }
                else {
                    this.currentState.markDirty();
                }
            }
            if (this.callback != null) {
                this.callback.scrollUp();
            }
            this.timer = 5;
        }
    }
    
    public final void requestAction() {
        if (this.timer < 0 && this.owner != null && this.currentState != null && !this.hasPendingAction && !this.hasPendingSlotAction) {
            this.owner.hide(this);
            this.hasPendingAction = true;
            this.timer = 5;
        }
    }
    
    public final void requestSlot(final short slot) {
        if (this.timer < 0 && this.owner != null && this.slots[slot] != null && !this.hasPendingAction && !this.hasPendingSlotAction) {
            this.owner.hide(this);
            this.hasPendingSlotAction = true;
            this.pendingSlot = slot;
            this.timer = 5;
        }
    }
    
    public final void tick() {
        --this.timer;
        if (this.hasPendingAction && this.lockCount == 0) {
            this.hasPendingAction = false;
            this.hasPendingSlotAction = false;
            this.justApplied = true;
            this.currentState.releaseNode();
        }
        else if (this.hasPendingSlotAction && this.lockCount == 0) {
            this.hasPendingAction = false;
            this.hasPendingSlotAction = false;
            this.justApplied = true;
            this.slots[this.pendingSlot].notifyTarget();
        }
        else {
            this.owner.update();
        }
    }
}
