/**
 * Static factory that wraps the given texture strings in an ImageTexture, returned as a Material2.
 */
public abstract class Material2 {
	public static Material2 create(String[] textures) {
		return new ImageTexture(textures);
	}
}
