/*
 Fixed point maths: values are 20.12 (4096 is 1.0), angles are 4096ths of a full turn.
 */
public final class FixedMath {
	private static final double TURN = 2 * Math.PI;

	public static int sin(int angle) {
		// Angle 1024 is a quarter turn and gives 4096; adding 0.5 before the floor rounds to
		// nearest.
		return (int) Math.floor(Math.sin(angle * TURN / 4096) * 4096 + 0.5);
	}

	public static int cos(int angle) {
		return (int) Math.floor(Math.cos(angle * TURN / 4096) * 4096 + 0.5);
	}

	// 1 / sqrt(value)
	public static int rsqrt(int value) {
		if (value <= 0) {
			return 0;
		}
		// 262144 is 4096 times 64, and 64 is the square root of 4096, so the result stays in
		// 20.12: 16384 (4.0) gives 2048 (0.5).
		return (int) (262144 / Math.sqrt(value));
	}

	public static int asin(int value) {
		if (value >= 4096) {
			return 1024;
		}
		if (value <= -4096) {
			return -1024;
		}
		// The cosine side is sqrt(4096² − value²), and 16777216 is 4096².
		return atan2(value, (int) Math.sqrt(16777216.0 - (double) value * value));
	}

	public static int atan2(int y, int x) {
		if (x == 0 && y == 0) {
			return 0;
		}
		double angle;
		// Dividing by the larger magnitude keeps atan's argument within −1..1, and the steep case
		// uses ±π/2 − atan(x/y).
		if (Math.abs(x) >= Math.abs(y)) {
			angle = atan((double) y / x);
			if (x < 0) {
				angle += y < 0 ? -Math.PI : Math.PI;
			}
		} else {
			angle = (y > 0 ? Math.PI / 2 : -Math.PI / 2) - atan((double) x / y);
		}
		return (int) Math.floor(angle * 4096 / TURN + 0.5);
	}

	// arc tangent for -1 <= t <= 1 (CLDC's Math has none)
	private static double atan(double t) {
		double a = Math.abs(t);
		return Math.PI / 4 * t - t * (a - 1) * (0.2447 + 0.0663 * a);
	}
}
