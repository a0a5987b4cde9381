/**
 * Sprite carrying a value and a bombed flag. Construction and reset clear bombed and set the model
 * to frame 1, while bomb sets the flag and calls play with 1 on the model.
 */
public final class ToggleSwitch extends Sprite2
{
    public boolean bombed;
    public int value;
    
    public ToggleSwitch(final int modelId, final int value, final int width, final int height, final int x, final int z) {
        super(modelId, width, height, x, z);
        this.bombed = false;
        this.value = value;
        super.model.setFrame(1);
    }
    
    public final void bomb() {
        this.bombed = true;
        if (this.bombed) {
            super.model.play((byte)1);
        }
    }
    
    public final void reset() {
        this.bombed = false;
        super.model.setFrame(1);
    }
}
