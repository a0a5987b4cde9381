/**
 * Integer 2D tests against a rectangle centred on the origin. Outcodes flag which sides a point
 * lies beyond, and clipLine uses them to reject a segment or clip it parametrically.
 */
public final class Geometry {
	/**
	 * Bits: 1 is left of -halfWidth, 2 is right of halfWidth, 4 is below -halfHeight and 8 is
	 * above halfHeight. A result of 0 means inside or on the edge.
	 */
	private static int computeOutcode(int x, int y, int halfWidth, int halfHeight) {
		int outcode = 0;
		if (x < -halfWidth) {
			outcode = 1;
		}
		if (x > halfWidth) {
			outcode |= 2;
		}
		if (y < -halfHeight) {
			outcode |= 4;
		}
		if (y > halfHeight) {
			outcode |= 8;
		}
		return outcode;
	}

	public static boolean clipLine(int x1, int y1, int x2, int y2, int width, int height) {
		int[] coord1 = { x1, y1 };
		int[] coord2 = { x2, y2 };
		int[] dimensions = { width, height };
		int outcode1 = computeOutcode(coord1[0], coord1[1], width, height);
		int outcode2 = computeOutcode(coord2[0], coord2[1], width, height);
		// A shared bit means both ends lie beyond the same side, so the segment cannot cross the
		// box.
		if ((outcode1 & outcode2) == 0) {
			float tMin = 0.0F;
			float tMax = 1.0F;
			int direction = 1;
			try {
				for (int i = 0; i < 2; i++) {
					// Raises tMin to where the segment enters through a side the start lies
					// beyond. It lowers tMax to where the segment leaves through a side the end
					// lies beyond. Example: x1 = -20, x2 = 20 and width 10 give tMin = (20 - 10) /
					// 40 = 0.25, which is the point x = -10.
					if ((outcode1 & direction) != 0) {
						tMin = Math.max(tMin, (float) (-coord1[i] - dimensions[i]) / (coord2[i] - coord1[i]));
					} else if ((outcode2 & direction) != 0) {
						tMax = Math.min(tMax, (float) (-coord1[i] - dimensions[i]) / (coord2[i] - coord1[i]));
					}
					direction <<= 1;
					if ((outcode1 & direction) != 0) {
						tMin = Math.max(tMin, (float) (-coord1[i] + dimensions[i]) / (coord2[i] - coord1[i]));
					} else if ((outcode2 & direction) != 0) {
						tMax = Math.min(tMax, (float) (-coord1[i] + dimensions[i]) / (coord2[i] - coord1[i]));
					}
					direction <<= 1;
				}
			} catch (Exception e) {
			}
			// The segment touches the box only if some of the range from tMin to tMax is left.
			if (tMin <= tMax) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Bounds are exclusive, so a point exactly on any edge counts as outside.
	 */
	public static boolean isInside(int x, int y, int rightBound, int bottomBound, int leftBound, int topBound) {
		if (x < rightBound && x > leftBound && y < bottomBound && y > topBound) {
			return true;
		}
		return false;
	}
}
