/*
 * Stand-in for the M3G (JSR 184) class javax.microedition.m3g.Appearance, written for Cloud Commander.
 * It draws nothing; it keeps what the game sets on it.
 */
package javax.microedition.m3g;

public class Appearance extends Object3D {
	private CompositingMode compositingMode;
	private PolygonMode polygonMode;
	private Material material;
	private Texture2D[] textures = new Texture2D[1];

	public CompositingMode getCompositingMode() {
		return compositingMode;
	}

	public void setCompositingMode(CompositingMode compositingMode) {
		this.compositingMode = compositingMode;
	}

	public void setPolygonMode(PolygonMode polygonMode) {
		this.polygonMode = polygonMode;
	}

	public Material getMaterial() {
		return material;
	}

	public void setMaterial(Material material) {
		this.material = material;
	}

	public Texture2D getTexture(int index) {
		return textures[index];
	}

	public void setTexture(int index, Texture2D texture) {
		textures[index] = texture;
	}
}
