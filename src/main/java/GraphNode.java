/**
 * Base scene-graph node holding a local transform, a world transform and bounds. Every setter that
 * moves or rotates the node changes localTransform, marks the node dirty and calls invalidate.
 * invalidate flags needsUpdate on the node and on each ancestor up to the root. Subclasses supply
 * accept, which adds the node to an ActorList, along with updateTransform and describe. The
 * animation hooks do nothing by default.
 */
public abstract class GraphNode {
	public GroupNode parent;
	public FixedTransform localTransform;
	public FixedTransform worldTransform;
	public Bounds bounds;
	public boolean visible;
	public boolean dirty;
	public boolean needsUpdate;
	public String label;
	public GraphNode next;

	/**
	 * New nodes start visible, dirty and needing an update, so the first transform pass computes
	 * them.
	 */
	public GraphNode(String label) {
		parent = null;
		this.label = label;
		visible = true;
		localTransform = new FixedTransform();
		worldTransform = new FixedTransform();
		bounds = new Bounds();
		dirty = true;
		needsUpdate = true;
	}

	public GraphNode() {
		this("<GraphNode>");
	}

	public abstract void accept(RenderContext context, ActorList list);

	public abstract void updateTransform(boolean force);

	/**
	 * Walks the whole parent chain without stopping at ancestors that are already flagged, so the
	 * cost grows with depth.
	 */
	public final void invalidate() {
		needsUpdate = true;
		if (parent != null) {
			parent.invalidate();
		}
	}

	@Override
	public String toString() {
		// Builds the subtree text by starting describe with an empty prefix and depth 0.
		return describe("", 0);
	}

	public abstract String describe(String prefix, int depth);

	public final void translate(int x, int y, int z) {
		localTransform.translate(x, y, z);
		dirty = true;
		invalidate();
	}

	public final void setPosition(int x, int y, int z) {
		localTransform.setTranslation(x, y, z);
		dirty = true;
		invalidate();
	}

	public final void moveAlongZ(int z) {
		localTransform.moveAlongZ(z);
		dirty = true;
		invalidate();
	}

	public boolean isPlaying() {
		return false;
	}

	public void play(byte loopMode) {
	}

	public void setFrame(int frame) {
	}

	public final Vector3 getLocalPosition(Vector3 point) {
		return localTransform.getTranslation(point);
	}

	public final Vector3 getWorldPosition(Vector3 point) {
		return worldTransform.getTranslation(point);
	}

	public final int getLocalX() {
		return localTransform.getTranslationX();
	}

	public final int getWorldX() {
		return worldTransform.getTranslationX();
	}

	public final int getLocalY() {
		return localTransform.getTranslationY();
	}

	public final int getWorldY() {
		return worldTransform.getTranslationY();
	}

	public final int getLocalZ() {
		return localTransform.getTranslationZ();
	}

	public final int getWorldZ() {
		return worldTransform.getTranslationZ();
	}

	public final Vector3 getLocalAxisZ() {
		return localTransform.getAxisZVector();
	}

	/**
	 * Sets the mode on both transforms. Unlike the other setters, it does not mark the node dirty
	 * or invalidate it.
	 */
	public final void setOrder(short order) {
		localTransform.setMode(order);
		worldTransform.setMode(order);
	}

	public final void addAngles(int x, int y, int z) {
		localTransform.addAngles(x, y, z);
		dirty = true;
		invalidate();
	}

	public final Vector3 getAngles(Vector3 point) {
		return localTransform.getAngles(point);
	}

	public final void setAngles(int x, int y, int z) {
		localTransform.setAngles(x, y, z);
		dirty = true;
		invalidate();
	}

	/**
	 * Delegates to FixedTransform.invert with the caller's transform; the node is not marked
	 * dirty.
	 */
	public final FixedTransform invertLocal(FixedTransform transform) {
		return localTransform.invert(transform);
	}

	public final void setBasis(Vector3 xAxis, Vector3 yAxis, Vector3 zAxis) {
		localTransform.setAxes(xAxis, yAxis, zAxis);
		dirty = true;
		invalidate();
	}
}
