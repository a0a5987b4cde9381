/*
 * Scene object backed by an M3G model. The constructor loads the file and keeps its first Group.
 * When the node is visible, accept sets its transform from the camera's world transform and queues
 * it in its layer. renderOpaque then draws the model with rotation only. Copies made by
 * createActor share the loaded model, and setMaterial walks the model's meshes to swap textures.
 */
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;

public final class ModelNode extends GameObject {
	/**
	 * Static scratch objects shared by every instance and reused on each render, so no Transform
	 * or array is allocated per frame.
	 */
	private static Transform orientation = new Transform();
	private static float[] matrixBuffer;
	private Node model;
	private static CompositingMode compositingMode;

	public ModelNode(String name, String modelName) {
		super(name);
		loadModel(modelName);
		modelRadius = 0;
		// One compositing mode with depth test and depth write disabled is created once. It is
		// given to every submesh that setMaterial touches.
		if (compositingMode == null) {
			compositingMode = new CompositingMode();
			compositingMode.setDepthTestEnable(false);
			compositingMode.setDepthWriteEnable(false);
		}
	}

	private ModelNode(ModelNode source) {
		super(source.label + "Copy");
		modelRadius = 0;
		model = source.model;
		layer = source.layer;
		visible = source.visible;
	}

	private void loadModel(String path) {
		try {
			// The scene graph comes from the first Group among the loaded roots. If none is found
			// or loading throws, model stays null.
			Object3D[] objects = Loader.load(ScrambledResources.loadBytes(path + ".m3g"), 0);
			for (int i = 0; i < objects.length; i++) {
				if (objects[i] instanceof Group) {
					model = (Node) objects[i];
					return;
				}
			}
		} catch (Exception e) {
			model = null;
		}
	}

	@Override
	public final void renderOpaque() {
		transform.toFloatArray(matrixBuffer);
		// Clear the translation column so only the orientation is applied
		matrixBuffer[11] = matrixBuffer[7] = matrixBuffer[3] = 0.0F;
		// Transform.set reads the 16 values in row-major order, so indices 3, 7 and 11 are the
		// translation entries that were zeroed.
		orientation.set(matrixBuffer);
		Renderer.graphics3D.render(model, orientation);
	}

	@Override
	public final void accept(RenderContext context, ActorList list) {
		if (visible) {
			// Inverts the camera's world transform into this node's transform before queuing, so
			// renderOpaque works from that result.
			transform = context.worldTransform.invert(transform);
			list.addSprite(layer, this);
		}
	}

	@Override
	public final GraphNode createActor() {
		// The copy shares the same M3G node, so a texture change made through one copy shows in
		// all of them.
		return new ModelNode(this);
	}

	@Override
	public final void setMaterial(Material2 material) {
		applyTextures((Group) model, ((ImageTexture) material).textures);
	}

	private void applyTextures(Group group, Texture2D[] textures) {
		for (int index = 0; index < group.getChildCount(); index++) {
			Node child;
			if ((child = group.getChild(index)) instanceof Mesh) {
				int userID = ((Mesh) child).getUserID();
				for (int submesh = 0; submesh < ((Mesh) child).getSubmeshCount(); submesh++) {
					Appearance appearance;
					(appearance = ((Mesh) child).getAppearance(submesh)).setMaterial(null);
					appearance.setCompositingMode(compositingMode);
					if (appearance.getTexture(0) != null) {
						// The mesh's user ID picks the texture, falling back to textures[0] when
						// the ID is out of range, and a null array clears the texture. Example:
						// user ID 3 with two textures uses textures[0].
						appearance.setTexture(0, textures != null ? (userID < textures.length ? textures[userID] : textures[0]) : null);
					}
				}
			} else if (child instanceof Group) {
				applyTextures((Group) child, textures);
			}
		}
	}

	static {
		matrixBuffer = new float[16];
	}
}
