/**
 * Derives each node's world transform from its parent and keeps a bounding sphere in step with it;
 * describe prints one indented debug line per node.
 */
public abstract class TransformNode extends GraphNode {
    public int modelRadius = 0;

    public TransformNode(String id) {
        super(id);
    }

    public TransformNode() {
    }

    public void updateTransform(boolean force) {
        if (dirty || force) {
            if (parent != null) {
                worldTransform = parent.worldTransform.multiplyInto(localTransform, worldTransform);
            } else {
                worldTransform.copyFrom(localTransform);
            }

            int[] scale = worldTransform.scale;
            // The radius scales modelRadius by the largest absolute scale component shifted right
            // by 12, so scale 8192 with modelRadius 100 gives 200.
            int radius = (Math.max(Math.max(Math.abs(scale[0]), Math.abs(scale[1])), Math.abs(scale[2])) * modelRadius) >> 12;
            bounds.set(worldTransform.getTranslationX(), worldTransform.getTranslationY(), worldTransform.getTranslationZ(), radius);
            dirty = false;
            needsUpdate = false;
        }
    }

    public final String describe(String prefix, int indent) {
        for (int i = 0; i < indent; i++) {
            prefix = prefix + "  ";
        }

        return prefix + label + " |\t" + bounds.center.x + "\t\t" + bounds.center.y + "\t\t" + bounds.center.z + "\t\t" + bounds.radius + "\n";
    }
}
