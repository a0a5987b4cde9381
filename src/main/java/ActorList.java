public final class ActorList
{
  public RenderContext scene = null;
  private GraphNode rootNode;
  private SpriteList[] groups = new SpriteList[1];
  private boolean[] groupActive;
  private GameScene renderer;
  
  public ActorList(GameScene gameScene)
  {
    groups[0] = new SpriteList();
    groupActive = new boolean[1];
    groupActive[0] = true;
    renderer = gameScene;
  }
  
  public final void setScene(RenderContext newScene)
  {
    scene = newScene;
    scene.applyCamera();
    GraphNode currentNode = (GraphNode)scene;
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
      if((node == null) || (groups == null) || (scene == null))
      {
        return;
      }
      
      node.setVisible(false);
      
      if(rootNode != null) rootNode.setVisible(false);
      else scene.setVisible(false); 
      
      node.accept(scene, this);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
  

  public final void update(long dt)
  {
    for (int i = 0; i < groups.length; i++) {
      groups[i].update(dt);
      groups[i].drawAll();
      if (groupActive[i]) { renderer.update();
      }
      groups[i].clear();
    }
  }
  
  private void appendGroup(boolean active)
  {
    SpriteList[] tmpSpriteGroups = new SpriteList[groups.length + 1];
    System.arraycopy(groups, 0, tmpSpriteGroups, 0, groups.length);
    tmpSpriteGroups[groups.length] = new SpriteList();
    groups = tmpSpriteGroups;
    
    boolean tmpGroupsStatus[] = new boolean[groupActive.length + 1];
    System.arraycopy(groupActive, 0, tmpGroupsStatus, 0, groupActive.length);
    tmpGroupsStatus[groupActive.length] = active;
    groupActive = tmpGroupsStatus;
  }
  
  public final void pushGroup()
  {
    appendGroup(true);
  }
  
  public final void addSprite(int spriteType, GameObject sprite)
  {
    groups[spriteType].add(sprite);
  }
}
