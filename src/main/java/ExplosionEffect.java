import java.util.Random;

public final class ExplosionEffect {
	private int force, lifetime, drift, spread;
	private int[] offsets;
    public GameObject effect;
	public ExplosionEffect(int power, Material2 material, int x, int y, int z, int direction, int height, int liferange, int startrange, int drift) {
		this(power, material, x, y, z, direction, height, liferange, startrange, drift, liferange >> 1);
	}

	private ExplosionEffect(int power, Material2 material, int x, int y, int z, int direction, int height, int liferange, int startrange, int drift, int spread) {
		this.force = liferange;
		this.lifetime = startrange;
		this.drift = drift;
		this.spread = spread;
		this.offsets = new int[power];
		effect = GameObject.createBody("AEExplosion", x, y, z, direction, height, liferange, power, (byte) 2);
		effect.draw(material);
		MarkerSprite markerSprite = (MarkerSprite) effect;
		int[] positions = markerSprite.getPositions();
		int[] scales = markerSprite.getScales();
		Random r = new Random();
		for (int i = 0; i < power; i++) {
			positions[3 * i] = r.nextInt(this.spread) - (this.spread >> 1);
			positions[3 * i + 1] = r.nextInt(this.spread) - (this.spread >> 1);
			positions[3 * i + 2] = r.nextInt(this.spread) - (this.spread >> 1);
			scales[i] = 0;
			offsets[i] = r.nextInt(drift) - (drift >> 1) + this.lifetime;
		}
		effect.active = false;
	}

	public void reset() {
		MarkerSprite markerSprite = (MarkerSprite) effect;
		int[] positions = markerSprite.getPositions();
		int[] scales = markerSprite.getScales();
		int[] colors = markerSprite.getColors();
		Random r = new Random();
		for (int i = 0; i < scales.length; i++) {
			positions[3 * i] = r.nextInt(spread) - (spread >> 1);
			positions[3 * i + 1] = r.nextInt(spread) - (spread >> 1);
			positions[3 * i + 2] = r.nextInt(spread) - (spread >> 1);
			scales[i] = 0;
			colors[i] = 0xFFFFFFFF;
			offsets[i] = r.nextInt(drift) - (drift >> 1) + lifetime;
		}
		effect.active = true;
	}

	public void advance(int frameTime) {
		int[] scales = ((MarkerSprite) effect).getScales();
		int[] colors = ((MarkerSprite) effect).getColors();

		int scaleIncrease = (frameTime * force) / lifetime;
		effect.active = false;

		for (int i = 0; i < scales.length; i++) {
			if (offsets[i] > 0 && offsets[i] < lifetime) {
				scales[i] += scaleIncrease;
				effect.active = true;
			} else if (offsets[i] > -1024) {
				// Fade out the particle once it has stopped growing.
				int alpha = ((colors[i] >> 24) & 0xFF) - (frameTime >> 2);
				if (alpha < 0) {
					alpha = 0;
				} else {
					effect.active = true;
				}
				colors[i] = (alpha << 24) | 0xFFFFFF;
			} else {
				scales[i] = 0;
			}
			offsets[i] -= frameTime;
		}
	}

	public boolean isActive() {
		return effect.active;
	}
}
