/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.Transform, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public class Transform {
	float[] matrix = new float[16];

	public Transform() {
		setIdentity();
	}

	public void setIdentity() {
		for (int i = 0; i < 16; i++) {
			matrix[i] = (i % 5 == 0) ? 1.0F : 0.0F;
		}
	}

	public void set(float[] m) {
		System.arraycopy(m, 0, matrix, 0, 16);
	}

	public void postTranslate(float tx, float ty, float tz) {
		for (int row = 0; row < 16; row += 4) {
			matrix[row + 3] += matrix[row] * tx + matrix[row + 1] * ty + matrix[row + 2] * tz;
		}
	}

	public void postScale(float sx, float sy, float sz) {
		for (int row = 0; row < 16; row += 4) {
			matrix[row] *= sx;
			matrix[row + 1] *= sy;
			matrix[row + 2] *= sz;
		}
	}
}
