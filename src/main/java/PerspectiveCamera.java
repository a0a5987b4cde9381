/*
 * Backs a RenderContext with an M3G Camera: setPerspective keeps both in step, and applyCamera
 * installs the camera on Renderer.graphics3D with one shared identity Transform.
 */
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Transform;

public final class PerspectiveCamera extends RenderContext {
	public Camera camera;
	private static Transform cameraTransform = new Transform();

	public PerspectiveCamera(int width, int height, int fov, int near, int far) {
		super(width, height, fov, near, far, "<JSR-Camera>");
	}

	public final void setPerspective(int fov, int near, int far) {
		super.setPerspective(fov, near, far);
		if (camera == null) {
			camera = new Camera();
		}

		// 0.8 is used when width or height is zero, avoiding division by zero; 240 by 320 gives
		// 0.75.
		float aspect = 0.8F;
		if (width != 0 && height != 0) {
			aspect = (float) width / (float) height;
		}

		camera.setPerspective((float) fov * 0.087890625F, aspect, (float) near, (float) far);
	}

	public final void applyCamera() {
		if (Renderer.graphics3D != null) {
			Renderer.graphics3D.setCamera(camera, cameraTransform);
		}
	}
}
