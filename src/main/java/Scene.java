public final class Scene
{
    private NodeList staticItems;
    private NodeList buttons;
    private NodeList labels;
    private GameObject surface;
    public Scene(int angle, int modelId)
    {
        this.surface = ActorFactory.create(modelId);
        this.surface.layer = 1;
        this.surface.setPosition(0, 0, angle);
	
        this.buttons = null;
        this.labels = null;
        this.staticItems = null;
    }

    public final void release()
    {
        this.staticItems = null;
        this.buttons = null;
        this.labels = null;
        this.surface = null;
    }

    public final boolean hasLabels()
    {
        return(this.labels != null);
    }

    public final int pressAt(int x1, int y1, int x2, int y2, int value)
    {
        if(this.buttons != null)
        {
            for(GraphNode node = this.buttons.head; node != null; node = node.next)
            {
                if(((Sprite2)node).intersects(x1, y1, x2, y2))
                {
                    if(!(node instanceof UnitSpawn))
                    {
                        return ObjectSpawn.getSpawnResult();
                    }

                    if(!((UnitSpawn)node).dead)
                    {
                        ((UnitSpawn)node).takeDamage(value);
                        return UnitSpawn.getKind();
                    }
                }
            }
        }

        return 0;
    }

    public final int tapAt(int x, int y, int value)
    {
        if(this.buttons != null)
        {
            for(GraphNode node = this.buttons.head; node != null; node = node.next)
            {
                if(((Sprite2)node).contains(x, y))
                {
                    if(!(node instanceof UnitSpawn))
                    {
                        return ObjectSpawn.getSpawnResult();
                    }

                    if(!((UnitSpawn)node).dead)
                    {
                        ((UnitSpawn)node).takeDamage(value);
                        return UnitSpawn.getKind();
                    }
                }
            }
        }

        return 0;
    }

    public final int checkLabel(int x, int y, boolean enable)
    {
        if(this.labels != null)
        {
            for(GraphNode node = this.labels.head; node != null; node = node.next)
            {
                if(((ToggleSwitch)node).contains(x, y) && !((ToggleSwitch)node).enabled)
                {
                    if(enable)
                    {
                        ((ToggleSwitch)node).enable();
                    }

                    return ((ToggleSwitch)node).index;
                }
            }
        }

        return 0;
    }

    public final void updateButtons()
    {
        if(this.buttons != null)
        {
            for(GraphNode node = this.buttons.head; node != null; node = node.next)
            {
                if(node instanceof UnitSpawn)
                {
                    ((UnitSpawn)node).reset();
                }
            }
        }
    }

    public final void updateLabels()
    {
        if(this.labels != null)
        {
            for(GraphNode node = this.labels.head; node != null; node = node.next)
            {
                ((ToggleSwitch)node).disable();
            }
        }
    }

    public final void addLabel(GraphNode node, int x, int y, int z)
    {
        ((Sprite2)node).model.setPosition(x, y, z);
        if(this.labels == null)
        {
            this.labels = new NodeList();
        }

        this.labels.add(node);
    }

    public final void addButton(GraphNode node, int x, int y, int z)
    {
        ((Sprite2)node).model.setPosition(x, y, z);
        if(this.buttons == null)
        {
            this.buttons = new NodeList();
        }

        this.buttons.add(node);
    }

    public final void addSprite(GraphNode node)
    {
        if(this.buttons == null)
        {
            this.buttons = new NodeList();
        }

        this.buttons.add(node);
    }

    public final void render(boolean withItems)
    {
        Globals.scene.renderNode(this.surface);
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
        if(this.buttons != null)
        {
            for(node = this.buttons.head; node != null; node = node.next)
            {
                object = ((Sprite2)node).model;
                Globals.scene.renderNode(object);
            }
        }

        if(this.labels != null)
        {
            for(node = this.labels.head; node != null; node = node.next)
            {
                object = ((Sprite2)node).model;
                Globals.scene.renderNode(object);
            }
        }
    }
}
