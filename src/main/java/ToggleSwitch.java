public final class ToggleSwitch extends Sprite2
{
    public boolean enabled;
    public int index;
    
    public ToggleSwitch(final int id, final int index, final int x, final int y, final int width, final int height) {
        super(id, x, y, width, height);
        this.enabled = false;
        this.index = index;
        super.model.setFrame(1);
    }
    
    public final void enable() {
        this.enabled = true;
        if (this.enabled) {
            super.model.play((byte)1);
        }
    }
    
    public final void disable() {
        this.enabled = false;
        super.model.setFrame(1);
    }
}
