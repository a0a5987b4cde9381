/**
 * Base scene node that adds a render layer and a per-frame transform, queues itself for drawing
 * only when visible and inside the view, and offers static factories that each build one concrete
 * node type.
 */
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
            // Before queueing, the transform is rebuilt from the camera's inverted world transform
            // combined with this node's world transform.
            transform = renderContext.worldTransform.invert(transform);
            transform.multiplyBy(worldTransform);
            actorList.addSprite(layer, this);
        }

    }

    public abstract void renderOpaque();

    public void renderBlended() {
    }

    public abstract GraphNode createActor();

    public static GameObject createAnimatedModel(String name, String path, int size) {
        return new ModelAnimator(name, path, size);
    }

    public static GameObject createMarkers(String name, int textureSize, int u0, int v0, int u1, int v1, int size, int count, byte blendMode) {
        return new MarkerSprite(name, textureSize, u0, v0, u1, v1, size, count, blendMode);
    }

    public static GameObject createStaticModel(String name, String path) {
        return new ModelNode(name, path);
    }

    public abstract void setMaterial(Material2 material);

    public void animate(long deltaMs) {
    }
}
