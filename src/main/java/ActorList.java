/**
 * Holds sprites in ordered layers and drives a scene-graph render pass through a camera. setCamera
 * must be called before renderNode, which otherwise returns without doing anything. setCamera
 * records the camera's topmost ancestor, so renderNode can refresh that hierarchy's transforms
 * before visiting a node with the camera and this list. render then animates, draws and empties
 * each layer in order, calling the renderer's clear after each layer that is flagged to do so.
 */
public final class ActorList
{
  public RenderContext camera = null;
  private GraphNode rootNode;
  private SpriteList[] layers = new SpriteList[1];
  /**
   * Kept the same length as layers, so index i flags whether the renderer is cleared after layer
   * i.
   */
  private boolean[] clearAfter;
  private GameScene renderer;
  
  public ActorList(GameScene renderer)
  {
    layers[0] = new SpriteList();
    clearAfter = new boolean[1];
    clearAfter[0] = true;
    this.renderer = renderer;
  }
  
  public final void setCamera(RenderContext newCamera)
  {
    camera = newCamera;
    camera.applyCamera();
    GraphNode currentNode = camera;
    // Follows parent links up until there is none, leaving rootNode at the top of the camera's
    // hierarchy.
    do
    {
      rootNode = currentNode;
    }
    while((currentNode = currentNode.parent) != null);
    
  }
  
  public final void renderNode(GraphNode node)
  {
    try
    {
      if((node == null) || (layers == null) || (camera == null))
      {
        return;
      }
      
      node.updateTransform(false);
      
      if(rootNode != null) rootNode.updateTransform(false);
      else camera.updateTransform(false); 
      
      node.accept(camera, this);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  

  public final void render(long dt)
  {
    for (int i = 0; i < layers.length; i++) {
      layers[i].update(dt);
      layers[i].drawAll();
      if (clearAfter[i]) { renderer.clear();
      }
      // Emptying only resets the count, so sprites must be added again each frame before render.
      layers[i].clear();
    }
  }
  
  private void appendLayer(boolean clear)
  {
    SpriteList[] grownLayers = new SpriteList[layers.length + 1];
    System.arraycopy(layers, 0, grownLayers, 0, layers.length);
    grownLayers[layers.length] = new SpriteList();
    layers = grownLayers;
    
    boolean grownClearAfter[] = new boolean[clearAfter.length + 1];
    System.arraycopy(clearAfter, 0, grownClearAfter, 0, clearAfter.length);
    grownClearAfter[clearAfter.length] = clear;
    clearAfter = grownClearAfter;
  }
  
  public final void addLayer()
  {
    appendLayer(true);
  }
  
  public final void addSprite(int layer, GameObject sprite)
  {
    layers[layer].add(sprite);
  }
}
