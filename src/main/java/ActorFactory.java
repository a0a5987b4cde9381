import java.util.Hashtable;

/*
 The registry of the loaded models and materials, by id. Models are copied for each actor that shows them.
 */
public final class ActorFactory {
	private static Hashtable models = new Hashtable();
	private static Hashtable materials = new Hashtable();

	// a material: the texture image at path + ".png"
	public static void load(int id, String path) {
		materials.put(new Integer(id), Material2.create(new String[] { path }));
	}

	// an animated model, drawn with a loaded material
	public static void load(int id, String path, int size, int materialId) {
		GameObject model = GameObject.createAnimatedModel(path, path, size);
		model.setMaterial(createMaterial(materialId));
		models.put(new Integer(id), model);
	}

	// a static model such as the sky box, drawn with a loaded material
	public static void load(int id, String path, int materialId) {
		GameObject model = GameObject.createStaticModel(path, path);
		model.setMaterial(createMaterial(materialId));
		models.put(new Integer(id), model);
	}

	public static GameObject create(int id) {
		// An id that was never loaded throws NullPointerException here. GameHarness.loaded()
		// relies on that to tell when loading is done.
		return (GameObject) ((GameObject) models.get(new Integer(id))).createActor();
	}

	public static Material2 createMaterial(int id) {
		// An unknown id gives null, so a material must be loaded before the models that name it.
		return (Material2) materials.get(new Integer(id));
	}
}
