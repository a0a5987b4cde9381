public final class TimeLimit
{
  private Scene segments[];
  
  public TimeLimit(Scene segments[])
  {
    this.segments = segments;
  }
  
  public final void updateAll()
  {
    for (int i = 0; i < segments.length; i++) {
      segments[i].release();
    }
  }
  
  public final boolean isSegmentActive(int pos, int offset)
  {
    return segments[(pos + 8192 >> 14) + offset].hasLabels();
  }
  
 
  public final void stepAll()
  {
    for (int i = 0; i < segments.length; i++) {
      segments[i].updateButtons();
      segments[i].updateLabels();
    }
  }
  
  private int clampIndex(int i)
  {
    return i > (segments.length - 1) ? (segments.length - 1) : i;
  }
 
  public final int getValueAt(int kind, int x, int y, int z, int w)
  {
    return segments[(x + 8192 >> 14)].pressAt(kind, x, y, z, w);
  }
  
  public final int getValueAtClamped(int kind, int x, int y)
  {
    return segments[clampIndex(x + 8192 >> 14)].tapAt(kind, x, y);
  }
  
  public final int getFlagValue(int kind, int x, boolean flag)
  {
    return segments[(x + 8192 >> 14)].checkLabel(kind, x, flag);
  }
  
  public final int getSize()
  {
    return segments.length;
  }
  

  public final void setSegmentFlags(int pos, long time, boolean flag)
  {
    for (int i = 0; i < 3; i++) {
      segments[(pos >> 14) + i].render(i < 2);
    }
  }
}
