/**
 * Scene-graph node whose children form a singly linked list through next, headed by firstChild.
 * accept visits the children only when the group is visible and its bounds are in view.
 * updateTransform recomputes the world transform when dirty or forced, recurses into the children,
 * and then rebuilds the bounds from its own translation plus each child's bounds. play, setFrame
 * and isPlaying fan out over the children.
 */
public class GroupNode extends GraphNode
{
  public GraphNode firstChild = null;

  public GroupNode()
  {
    this("<Group>");
  }
  
  public GroupNode(String label)
  {
    super(label);
  }
  
  public final void addChild(GraphNode child)
  {
    if (child != null)
    {
      child.parent = this;
      child.next = firstChild;
      // New children are pushed at the head, so traversal visits the most recently added child
      // first.
      firstChild = child;
    }
  }
  
  public final void accept(RenderContext scene, ActorList actorList)
  {
    if ((!visible) || (!scene.isInView(bounds))) { return;
    }
    GraphNode traverse = firstChild;
    while (traverse != null) {
      traverse.accept(scene, actorList);
      traverse = traverse.next;
    }
  }
  

  public void updateTransform(boolean force)
  {
    if ((!needsUpdate) && (!force)) { return;
    }
    if ((dirty) || (force)) {
      if (parent != null)
      {
        worldTransform = parent.worldTransform.multiplyInto(localTransform, worldTransform);
      }
      else
      {
        worldTransform.copyFrom(localTransform);
      }
    }
    
    GraphNode traverse = firstChild;
    

    while (traverse != null)
    {
      // Children are forced whenever this node's world transform changed, so they pick up the
      // change even if they are not dirty themselves.
      traverse.updateTransform(dirty || force);
      traverse = traverse.next;
    }
    

    // Bounds start as a zero-radius point at this node's origin and grow to cover each child,
    // which relies on the children having been updated by the loop above.
    bounds.set(worldTransform.getTranslationX(), worldTransform.getTranslationY(), worldTransform.getTranslationZ(), 0);
    



    traverse = firstChild;
    
    while (traverse != null)
    {
      bounds.include(traverse.bounds);
      traverse = traverse.next;
    }
    
    needsUpdate = false;
    dirty = false;
  }
  
  public final String describe(String terminal, int indent)
  {
    String tmp = terminal;
    int indCounter = 0;
    while (indCounter < indent) {
      tmp = tmp + "  ";
      indCounter++;
    }
    tmp = tmp + label + " |\t";
    tmp = tmp + bounds.center.x + "\t\t";
    tmp = tmp + bounds.center.y + "\t\t";
    tmp = tmp + bounds.center.z + "\t\t";
    tmp = tmp + bounds.radius + "\n";
    indent++;
    GraphNode traverse = firstChild;
    while (traverse != null)
    {
      tmp = traverse.describe(tmp, indent);
      traverse = traverse.next;
    }
    
    return tmp;
  }
  


  public final void play(byte loopMode)
  {
    GraphNode sprite = firstChild;
    while (sprite != null)
    {
      sprite.play(loopMode);
      sprite = sprite.next;
    }
  }
  


  public final void setFrame(int frame)
  {
    GraphNode sprite = firstChild;
    while (sprite != null)
    {
      sprite.setFrame(frame);
      sprite = sprite.next;
    }
  }
  
  public final boolean isPlaying()
  {
    boolean pickable = false;
    GraphNode sprite = firstChild;
    while (sprite != null)
    {
      pickable |= sprite.isPlaying();
      sprite = sprite.next;
    }
    
    return pickable;
  }

}
