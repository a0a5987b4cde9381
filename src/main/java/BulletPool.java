/**
 * Keeps a fixed pool of projectiles in flat int arrays, three coordinates per slot, plus a
 * lifetime per slot where zero marks the slot free. fire claims the first free slot. update counts
 * live lifetimes down by the elapsed milliseconds and moves each live bullet by its stored step.
 * hitTargets frees any bullet that lands inside a target's box, and draw hands the whole position
 * array to one marker sprite.
 */
public final class BulletPool implements Modifier {
    private GameObject sprite;
    private int[] positions;
    private int[] velocities;
    private int[] lifetimes;
    private int maxBullets;
    private int damage;
    private static Vector3 tempVec1 = new Vector3();
    private static Vector3 tempVec2 = new Vector3();

    public BulletPool(int maxBullets, int damagePerHit) {
        this.maxBullets = maxBullets;
        damage = damagePerHit;
        positions = new int[maxBullets * 3];
        velocities = new int[maxBullets * 3];
        lifetimes = new int[maxBullets];

        for (int i = 0; i < maxBullets; ++i) {
            positions[3 * i] = positions[3 * i + 1] = positions[3 * i + 2] = velocities[3 * i] = velocities[3 * i + 1] = velocities[3 * i + 2] = 100000;
            lifetimes[i] = 0;
        }

        sprite = GameObject.createMarkers("machineBullets", 128, 96, 0, 112, 16, 100, maxBullets, (byte) 2);
        sprite.setMaterial(ActorFactory.createMaterial(2));
        sprite.layer = 1;
    }

    public final void fire(FixedTransform transform, Vector3 forward, long deltaMs) {
        // The per-update step is fixed when the bullet is fired: with deltaMs 20 the speed is 100,
        // and that step is reused on every later update whatever those frames take.
        int velocity = 5 * (int) deltaMs;

        for (int i = 0; i < maxBullets; ++i) {
            if (lifetimes[i] == 0) {
                int index = 3 * i;
                positions[index] = transform.getTranslationX();
                positions[index + 1] = transform.getTranslationY();
                positions[index + 2] = transform.getTranslationZ();
                // Without a forward vector the bullet travels along the transform's negated Z
                // axis; speed 100 and an axis value of 2048 give (-100 * 2048) >> 12 = -50 per
                // update.
                if (forward == null) {
                    velocities[index] = -velocity * transform.getAxisZX() >> 12;
                    velocities[index + 1] = -velocity * transform.getAxisZY() >> 12;
                    velocities[index + 2] = -velocity * transform.getAxisZZ() >> 12;
                } else {
                    velocities[index] = velocity * forward.x >> 12;
                    velocities[index + 1] = velocity * forward.y >> 12;
                    velocities[index + 2] = velocity * forward.z >> 12;
                }

                lifetimes[i] = 10000;
                return;
            }
        }

    }

    public final void hitTargets(Sprite[] targets) {
        if (targets != null) {
            for (int i = 0; i < maxBullets; ++i) {
                if (lifetimes[i] > 0) {
                    int index = 3 * i;

                    for (int j = 0; j < targets.length; ++j) {
                        // The test is a box, not a sphere: each axis offset must be strictly below
                        // the hit radius, so with radius 1000 an offset of 999 on every axis hits
                        // but 1000 on any one axis misses.
                        if (Math.abs(targets[j].getX() - positions[index]) < targets[j].getHitRadius() && Math.abs(targets[j].getY() - positions[index + 1]) < targets[j].getHitRadius() && Math.abs(targets[j].getZ() - positions[index + 2]) < targets[j].getHitRadius()) {
                            targets[j].takeDamage(damage);
                            positions[index] = positions[index + 1] = positions[index + 2] = 100000;
                            lifetimes[i] = 0;
                            // Leaving the target loop here means one bullet damages at most one
                            // target, the first match in array order.
                            break;
                        }
                    }
                }
            }
        }

    }

    public final void update(long deltaMs) {
        for (int i = 0; i < maxBullets; ++i) {
            // A lifetime at or below zero parks the slot and sets it to exactly zero, which is the
            // value fire looks for; a bullet whose lifetime runs out still moves one step that
            // frame and is parked on the next update.
            if (lifetimes[i] <= 0) {
                int index = 3 * i;
                positions[index] = positions[index + 1] = positions[index + 2] = 100000;
                lifetimes[i] = 0;
            } else if (lifetimes[i] > 0) {
                lifetimes[i] = (int) ((long) lifetimes[i] - deltaMs);
                int index = 3 * i;
                positions[index] += velocities[index];
                positions[index + 1] += velocities[index + 1];
                positions[index + 2] += velocities[index + 2];
            }
        }

    }

    public final void draw() {
        ((MarkerSprite) sprite).setPositions(positions);
        Globals.scene.renderNode(sprite);
    }
}
