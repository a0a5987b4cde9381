/*
 A bounding sphere.
 */
public final class Bounds {
	public Vector3 center = new Vector3();
	public int radius;

	public final void set(int x, int y, int z, int radius) {
		center.set(x, y, z);
		this.radius = radius;
	}

	// grows the sphere until it holds the other one too
	public final void include(Bounds other) {
		// Deltas are kept as long so that their squares and the later products with shift cannot
		// overflow an int.
		long dx = other.center.x - center.x;
		long dy = other.center.y - center.y;
		long dz = other.center.z - center.z;
		int distance = (int) Math.sqrt((double) (dx * dx + dy * dy + dz * dz));
		if (distance + other.radius <= radius) {
			return;
		}
		if (distance + radius <= other.radius) {
			set(other.center.x, other.center.y, other.center.z, other.radius);
			return;
		}
		// The new sphere spans from this one's far side to the other's far side: radius 10 and
		// other radius 4 at distance 20 give (20+10+4+1)/2 = 17.
		int newRadius = (distance + radius + other.radius + 1) / 2;
		if (distance > 0) {
			int shift = newRadius - radius;
			// Moving the centre toward the other by the radius gain (7 in that example) keeps this
			// sphere's far edge in place.
			center.set(center.x + (int) (dx * shift / distance), center.y + (int) (dy * shift / distance), center.z + (int) (dz * shift / distance));
		}
		radius = newRadius;
	}
}
