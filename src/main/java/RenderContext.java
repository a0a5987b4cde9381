/*
 The camera node of a scene: where it stands and how wide it sees. It draws nothing itself; its frustum
 test decides which nodes are handed on to be drawn.
 */
public abstract class RenderContext extends TransformNode {
	public int width;
	public int height;
	private int near;
	private int far;
	// sine and cosine of half the vertical and half the horizontal field of view
	private int sinHalfY, cosHalfY, sinHalfX, cosHalfX;
	private static Vector3 viewPoint = new Vector3();

	public RenderContext(int width, int height, int fov, int near, int far, String label) {
		super(label);
		this.width = width;
		this.height = height;
		setPerspective(fov, near, far);
	}

	public static RenderContext create(int width, int height, int fov, int near, int far) {
		return new PerspectiveCamera(width, height, fov, near, far);
	}

	// fov in 4096ths of a full turn, seen vertically; the aspect widens it horizontally
	public void setPerspective(int fov, int near, int far) {
		this.near = near;
		this.far = far;
		sinHalfY = FixedMath.sin(fov / 2);
		cosHalfY = FixedMath.cos(fov / 2);
		int tanHalfX = (int) ((long) sinHalfY * 4096 / cosHalfY);
		if (width != 0 && height != 0) {
			tanHalfX = tanHalfX * width / height;
		}
		int inverseLength = FixedMath.rsqrt(4096 + (int) ((long) tanHalfX * tanHalfX >> 12));
		sinHalfX = tanHalfX * inverseLength >> 12;
		cosHalfX = inverseLength;
	}

	public abstract void applyCamera();

	// whether a bounding sphere is at least partly inside the view; the camera looks along its -z axis
	public final boolean isInView(Bounds bounds) {
		viewPoint.copyFrom(bounds.center);
		viewPoint = worldTransform.inverseTransformPoint(viewPoint);
		int depth = -viewPoint.z;
		int r = bounds.radius;
		if (depth + r < near || depth - r > far) {
			return false;
		}
		int along = (int) ((long) depth * sinHalfY >> 12);
		if ((int) ((long) viewPoint.y * cosHalfY >> 12) - along > r || (int) ((long) -viewPoint.y * cosHalfY >> 12) - along > r) {
			return false;
		}
		along = (int) ((long) depth * sinHalfX >> 12);
		return (int) ((long) viewPoint.x * cosHalfX >> 12) - along <= r && (int) ((long) -viewPoint.x * cosHalfX >> 12) - along <= r;
	}

	public final FixedTransform getCameraTransform(FixedTransform result) {
		return worldTransform.invert(result);
	}

	public final void accept(RenderContext context, ActorList list) {
	}
}
