public abstract class GameObject extends TransformNode {
    public int layer;
    public FixedTransform transform = new FixedTransform();

    public GameObject(String name) {
        super(name);
        layer = 0;
    }

    public GameObject() {
        layer = 0;
    }

    public void accept(RenderContext renderContext, ActorList actorList) {
        if (visible && renderContext.isInView(bounds)) {
            transform = renderContext.worldTransform.invert(transform);
            transform.multiplyBy(worldTransform);
            actorList.addSprite(layer, this);
        }

    }

    public abstract void onUpdate();

    public void onFrame() {
    }

    public abstract GraphNode createActor();

    public static GameObject createSprite(String id, String firstFrameLabel, int frameCount) {
        return new ModelAnimator(id, firstFrameLabel, frameCount);
    }

    public static GameObject createBody(String id, int left, int top, int z, int selectionSize, int deadPoint, int geometryType, int count, byte biasShift) {
        return new MarkerSprite(id, left, top, z, selectionSize, deadPoint, geometryType, count, biasShift);
    }

    public static GameObject createLabel(String modelPath, String meshName) {
        return new ModelNode(modelPath, meshName);
    }

    public abstract void draw(Material2 material);

    public void tick(long deltaMs) {
    }
}
