/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.VertexArray, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public class VertexArray extends Object3D {
	private int componentCount;
	private byte[] values;

	public VertexArray(int numVertices, int numComponents, int componentSize) {
		componentCount = numComponents;
		values = new byte[numVertices * numComponents];
	}

	public void set(int firstVertex, int numVertices, byte[] values) {
		System.arraycopy(values, 0, this.values, firstVertex * componentCount, numVertices * componentCount);
	}
}
