/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.Mesh, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public class Mesh extends Node {
	private VertexBuffer vertexBuffer;
	private TriangleStripArray triangles;
	private Appearance[] appearances;

	public Mesh(VertexBuffer vertices, TriangleStripArray triangles, Appearance appearance) {
		vertexBuffer = vertices;
		this.triangles = triangles;
		appearances = new Appearance[] { appearance };
	}

	public VertexBuffer getVertexBuffer() {
		return vertexBuffer;
	}

	public int getSubmeshCount() {
		return appearances.length;
	}

	public Appearance getAppearance(int index) {
		return appearances[index];
	}

	public void setAppearance(int index, Appearance appearance) {
		appearances[index] = appearance;
	}
}
