/*
 * Animates a burst of particles held in a marker sprite. Each particle starts at a random position
 * around the origin, with zero scale and a countdown. Each advance call lowers every countdown by
 * the frame time, grows the particles whose countdown lies strictly between zero and the lifetime,
 * and fades the rest. Through needsUpdate it reports whether anything still changed, and reset
 * rearms the burst so it can be reused.
 */
import java.util.Random;

public final class ExplosionEffect {
	/**
	 * growth is the total scale a particle gains over one lifetime, spread is the width of the
	 * cube that positions are drawn from, and drift is the width of the random jitter added to
	 * each countdown.
	 */
	private int growth, lifetime, drift, spread;
	/**
	 * Holds one countdown per particle, kept parallel to the sprite's scales and colors arrays;
	 * positions use three ints per particle.
	 */
	private int[] offsets;
    public GameObject effect;
	public ExplosionEffect(int count, Material2 material, int textureSize, int u0, int v0, int u1, int v1, int size, int lifetime, int drift) {
		// spread defaults to half the size, so size 16 gives spread 8 and positions in -4..3 on
		// each axis. Random.nextInt needs a positive bound, so size must be at least 2 and drift
		// at least 1.
		this(count, material, textureSize, u0, v0, u1, v1, size, lifetime, drift, size >> 1);
	}

	private ExplosionEffect(int count, Material2 material, int textureSize, int u0, int v0, int u1, int v1, int size, int lifetime, int drift, int spread) {
		this.growth = size;
		this.lifetime = lifetime;
		this.drift = drift;
		this.spread = spread;
		this.offsets = new int[count];
		effect = GameObject.createMarkers("AEExplosion", textureSize, u0, v0, u1, v1, size, count, (byte) 2);
		effect.setMaterial(material);
		MarkerSprite markerSprite = (MarkerSprite) effect;
		int[] positions = markerSprite.getPositions();
		int[] scales = markerSprite.getScales();
		Random r = new Random();
		for (int i = 0; i < count; i++) {
			positions[3 * i] = r.nextInt(this.spread) - (this.spread >> 1);
			positions[3 * i + 1] = r.nextInt(this.spread) - (this.spread >> 1);
			positions[3 * i + 2] = r.nextInt(this.spread) - (this.spread >> 1);
			scales[i] = 0;
			// Countdown is the lifetime plus jitter; drift 10 gives values from lifetime-5 to
			// lifetime+4.
			offsets[i] = r.nextInt(drift) - (drift >> 1) + this.lifetime;
		}
		// The effect starts inactive, so isActive stays false until reset runs.
		effect.needsUpdate = false;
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
		effect.needsUpdate = true;
	}

	public void advance(int frameTime) {
		int[] scales = ((MarkerSprite) effect).getScales();
		int[] colors = ((MarkerSprite) effect).getColors();

		// Per-call growth step, with the remainder dropped; growth 32, lifetime 1000 and frameTime
		// 50 add 1 per call.
		int scaleIncrease = (frameTime * growth) / lifetime;
		effect.needsUpdate = false;

		for (int i = 0; i < scales.length; i++) {
			// Only a countdown strictly inside (0, lifetime) grows. One at or above the lifetime,
			// or already at or below zero, takes the fade branch until it drops to -1024 or below.
			if (offsets[i] > 0 && offsets[i] < lifetime) {
				scales[i] += scaleIncrease;
				effect.needsUpdate = true;
			} else if (offsets[i] > -1024) {
				// Fade out the particle once it has stopped growing.
				int alpha = ((colors[i] >> 24) & 0xFF) - (frameTime >> 2);
				if (alpha < 0) {
					alpha = 0;
				} else {
					effect.needsUpdate = true;
				}
				colors[i] = (alpha << 24) | 0xFFFFFF;
			} else {
				scales[i] = 0;
			}
			offsets[i] -= frameTime;
		}
	}

	public boolean isActive() {
		return effect.needsUpdate;
	}
}
