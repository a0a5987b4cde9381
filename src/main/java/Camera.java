/**
 * Aims a viewer node at a target node by rebuilding the viewer's axes on each update. The
 * constructor finds the target's root node and clears it if the viewer hangs under the same root;
 * otherwise update refreshes that separate hierarchy first. The scratch vectors are static and
 * shared by every instance.
 */
public final class Camera
{
  public GraphNode target;
  public GraphNode targetRoot;
  public GraphNode viewer;
  public static Vector3 scratchA;
  public static Vector3 scratchB;
  public static Vector3 scratchC;
  public Vector3 up;
  public boolean initialized;
  
  public Camera(GraphNode target, GraphNode viewer)
  {
    this(target, viewer, null);
  }
  
  private Camera(GraphNode target, GraphNode viewer, Vector3 up)
  {
    this.target = target;
    this.viewer = viewer;
    initialized = true;
    this.up = up;
    if(up != null) up.normalize();
    if(scratchA == null) scratchA = new Vector3();
    if(scratchB == null) scratchB = new Vector3();
    if(scratchC == null) scratchC = new Vector3();

    GraphNode currentNode = target;
    
    do
    {
      targetRoot = currentNode;
    }
    while((currentNode = currentNode.parent) != null);
    
    currentNode = viewer;
    
    do
    {
      if(currentNode == targetRoot)
      {
        targetRoot = null;
        break;
      }
    }
    while((currentNode = currentNode.parent) != null);
  }
  
  public final void update()
  {
    if(!initialized) return;
    if(targetRoot != null) targetRoot.updateTransform(false);
    scratchA = target.getWorldPosition(scratchA);
    // Brings the target into the viewer's parent space so it can be compared with the viewer's
    // local position; this requires the viewer to have a parent.
    scratchA = viewer.parent.worldTransform.inverseTransformPoint(scratchA);
    scratchB = viewer.getLocalPosition(scratchB);
    scratchB.subtract(scratchA);
    // scratchB now points from the target toward the viewer and becomes the viewer's Z axis.
    scratchB.normalize();
    
    if(up != null)
    {
      scratchC.copyFrom(up);
    }
    else
    {
      scratchC.set(0, 4096, 0);
    }
    scratchA = scratchC.cross(scratchB, scratchA);
    scratchA.normalize();
    
    if(up != null)
    {
      scratchB = scratchA.cross(scratchC, scratchB);
    }
    else
    {
      // Without a fixed up vector, Y is recomputed from Z and X so that all three axes are
      // perpendicular.
      scratchC = scratchB.cross(scratchA, scratchC);
    }
    
    viewer.setBasis(scratchA, scratchC, scratchB);
  }
  
  public final boolean isInitialized()
  {
    return initialized;
  }
}
