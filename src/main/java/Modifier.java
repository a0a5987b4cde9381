/**
 * Per-frame update, hit tests on a target array, firing from a transform, and drawing.
 */
public interface Modifier {
	void update(long time);

	void hitTargets(Sprite[] targets);

	void fire(FixedTransform transform, Vector3 direction, long time);

	void draw();
}
