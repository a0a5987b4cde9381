public interface Modifier {
	void update(long time);

	void setObjects(Sprite[] sprites);

	void onEvent(FixedTransform transform, Vector3 pos, long time);

	void reset();
}
