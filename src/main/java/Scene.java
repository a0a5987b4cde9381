/**
 * Holds a base model placed at a given Z plus lazily created lists of obstacles and targets;
 * addTarget and addObstacle move each node's model to the given position first. hitAlong tests a
 * path and hitAt a point against the obstacles in list order: the first hit decides, a plain
 * obstacle returning ObjectSpawn's hit code and a live UnitSpawn taking the damage and returning
 * its own, while dead ones are passed over. targetAt returns the value of the first unbombed
 * target at a point and marks it bombed when asked. render draws obstacles and targets only when
 * withItems is set.
 */
public final class Scene
{
    private NodeList staticItems;
    private NodeList obstacles;
    private NodeList targets;
    private GameObject model;
    public Scene(int z, int modelId)
    {
        this.model = ActorFactory.create(modelId);
        this.model.layer = 1;
        this.model.setPosition(0, 0, z);
	
        this.obstacles = null;
        this.targets = null;
        this.staticItems = null;
    }

    public final void release()
    {
        this.staticItems = null;
        this.obstacles = null;
        this.targets = null;
        this.model = null;
    }

    public final boolean hasTargets()
    {
        return(this.targets != null);
    }

    public final int hitAlong(int x1, int z1, int x2, int z2, int damage)
    {
        if(this.obstacles != null)
        {
            for(GraphNode node = this.obstacles.head; node != null; node = node.next)
            {
                if(((Sprite2)node).intersects(x1, z1, x2, z2))
                {
                    if(!(node instanceof UnitSpawn))
                    {
                        return ObjectSpawn.getHitCode();
                    }

                    if(!((UnitSpawn)node).dead)
                    {
                        ((UnitSpawn)node).takeDamage(damage);
                        return UnitSpawn.getHitCode();
                    }
                }
            }
        }

        return 0;
    }

    public final int hitAt(int x, int z, int damage)
    {
        if(this.obstacles != null)
        {
            for(GraphNode node = this.obstacles.head; node != null; node = node.next)
            {
                if(((Sprite2)node).contains(x, z))
                {
                    if(!(node instanceof UnitSpawn))
                    {
                        return ObjectSpawn.getHitCode();
                    }

                    if(!((UnitSpawn)node).dead)
                    {
                        ((UnitSpawn)node).takeDamage(damage);
                        return UnitSpawn.getHitCode();
                    }
                }
            }
        }

        return 0;
    }

    public final int targetAt(int x, int z, boolean bomb)
    {
        if(this.targets != null)
        {
            for(GraphNode node = this.targets.head; node != null; node = node.next)
            {
                if(((ToggleSwitch)node).contains(x, z) && !((ToggleSwitch)node).bombed)
                {
                    if(bomb)
                    {
                        ((ToggleSwitch)node).bomb();
                    }

                    return ((ToggleSwitch)node).value;
                }
            }
        }

        return 0;
    }

    public final void resetMines()
    {
        if(this.obstacles != null)
        {
            for(GraphNode node = this.obstacles.head; node != null; node = node.next)
            {
                if(node instanceof UnitSpawn)
                {
                    ((UnitSpawn)node).reset();
                }
            }
        }
    }

    public final void resetTargets()
    {
        if(this.targets != null)
        {
            for(GraphNode node = this.targets.head; node != null; node = node.next)
            {
                ((ToggleSwitch)node).reset();
            }
        }
    }

    public final void addTarget(GraphNode node, int x, int y, int z)
    {
        ((Sprite2)node).model.setPosition(x, y, z);
        if(this.targets == null)
        {
            this.targets = new NodeList();
        }

        this.targets.add(node);
    }

    public final void addObstacle(GraphNode node, int x, int y, int z)
    {
        ((Sprite2)node).model.setPosition(x, y, z);
        if(this.obstacles == null)
        {
            this.obstacles = new NodeList();
        }

        this.obstacles.add(node);
    }

    public final void addBarrier(GraphNode node)
    {
        if(this.obstacles == null)
        {
            this.obstacles = new NodeList();
        }

        this.obstacles.add(node);
    }

    public final void render(boolean withItems)
    {
        Globals.scene.renderNode(this.model);
        if(this.staticItems != null)
        {
            Globals.scene.renderNode(this.staticItems.head);
        }

        if(!withItems)
        {
            return;
        }

        GraphNode node;
        GameObject object;
        if(this.obstacles != null)
        {
            for(node = this.obstacles.head; node != null; node = node.next)
            {
                object = ((Sprite2)node).model;
                Globals.scene.renderNode(object);
            }
        }

        if(this.targets != null)
        {
            for(node = this.targets.head; node != null; node = node.next)
            {
                object = ((Sprite2)node).model;
                Globals.scene.renderNode(object);
            }
        }
    }
}
