/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.VertexBuffer, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public class VertexBuffer extends Object3D {
	private VertexArray positions;
	private float positionScale;
	private float[] positionBias;
	private VertexArray texCoords;
	private float texCoordScale;
	private float[] texCoordBias;
	private int defaultColor = 0xFFFFFFFF;

	public void setPositions(VertexArray positions, float scale, float[] bias) {
		this.positions = positions;
		positionScale = scale;
		positionBias = bias;
	}

	public void setTexCoords(int index, VertexArray texCoords, float scale, float[] bias) {
		this.texCoords = texCoords;
		texCoordScale = scale;
		texCoordBias = bias;
	}

	public void setDefaultColor(int argb) {
		defaultColor = argb;
	}
}
