public final class Camera
{
  public GraphNode rootNode;
  public GraphNode startNode;
  public GraphNode endNode;
  public static Vector3 scratchA;
  public static Vector3 scratchB;
  public static Vector3 scratchC;
  public Vector3 pivot;
  public boolean initialized;
  
  public Camera(GraphNode root, GraphNode end)
  {
    this(root, end, null);
  }
  
  private Camera(GraphNode root, GraphNode end, Vector3 pivot)
  {
    rootNode = root;
    endNode = end;
    initialized = true;
    this.pivot = pivot;
    if(pivot != null) pivot.normalize();
    if(scratchA == null) scratchA = new Vector3();
    if(scratchB == null) scratchB = new Vector3();
    if(scratchC == null) scratchC = new Vector3();

    GraphNode currentNode = root;
    
    do
    {
      startNode = currentNode;
    }
    while((currentNode = currentNode.parent) != null);
    
    currentNode = end;
    
    do
    {
      if(currentNode == startNode)
      {
        startNode = null;
        break;
      }
    }
    while((currentNode = currentNode.parent) != null);
  }
  
  public final void update()
  {
    if(!initialized) return;
    if(startNode != null) startNode.setVisible(false);
    scratchA = rootNode.transformPointInverse(scratchA);
    scratchA = endNode.parent.worldTransform.inverseTransformPoint(scratchA);
    scratchB = endNode.transformPoint(scratchB);
    scratchB.subtract(scratchA);
    scratchB.normalize();
    
    if(pivot != null)
    {
      scratchC.copyFrom(pivot);
    }
    else
    {
      scratchC.set(0, 4096, 0);
    }
    scratchA = scratchC.cross(scratchB, scratchA);
    scratchA.normalize();
    
    if(pivot != null)
    {
      scratchB = scratchA.cross(scratchC, scratchB);
    }
    else
    {
      scratchC = scratchB.cross(scratchA, scratchC);
    }
    
    endNode.setBasis(scratchA, scratchC, scratchB);
  }
  
  public final boolean isInitialized()
  {
    return initialized;
  }
}
