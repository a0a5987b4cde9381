/**
 * Runs an enemy through a state machine: 0 moves to 1 on the first update, 1 aims at the first
 * target and fires every weapon on a cooldown, 3 plays the death animation while the effect
 * follows the body, and 4 is reported by isDead. Each update first refreshes the cached world
 * position that the coordinate getters, and so the bullet hit test, read.
 */
public final class HomingMissile extends Sprite {
    private short state = 0;
    private GameObject body;
    private Vector3 position = new Vector3();
    private Vector3 direction = new Vector3();
    private int fireCooldown;
    private int fireRange;
    private FixedTransform sharedTransform = new FixedTransform();

    public HomingMissile(int health, int modelId, int fireRange, int x, int y, int z) {
        this.health = health;
        body = ActorFactory.create(modelId);
        body.layer = 1;
        body.setPosition(x, y, z);
        body.setFrame(1);
        this.fireRange = fireRange;
    }

    public final void update(long deltaMs) {
        super.update(deltaMs);
        position = body.getWorldPosition(position);
        // Checked before the switch so the same update already runs state 3; excluding states 3
        // and 4 starts the death sequence only once.
        if (health <= 0 && state != 3 && state != 4) {
            body.play((byte) 1);
            state = 3;
            Effects.startAt(position.x, position.y, position.z);
        }

        switch(state) {
            case 0:
                state = 1;
                break;
            case 1:
                // The cooldown starts at zero, so the first aiming update with deltaMs 20 reaches
                // -20 and fires at once if in range; after the reset to 500, twenty-six 20 ms
                // updates reach -20 again.
                fireCooldown = (int)((long)fireCooldown - deltaMs);
                // range check uses the offsets before normalization
                int dx = direction.x = targets[0].getX() - position.x;
                direction.y = targets[0].getY() - position.y;
                int dz = direction.z = targets[0].getZ() - position.z;
                direction.normalize();
                // Only the X and Z offsets are range-checked, so a height difference never blocks
                // firing.
                if (Math.abs(dx) < fireRange && Math.abs(dz) < fireRange && fireCooldown < 0 && weapons != null) {
                    fireCooldown = 500;
                    sharedTransform = body.worldTransform;

                    for (int i = 0; i < weapons.length; ++i) {
                        weapons[i].fire(sharedTransform, direction, deltaMs);
                    }
                }
                break;
            case 2:
            default:
                break;
            case 3:
                if (!body.isPlaying()) {
                    state = 4;
                }

                Effects.moveTo(position.x, position.y, position.z);
        }

    }

    public final int getHitRadius() {
        return 1000;
    }

    public final int getX() {
        return position.x;
    }

    public final int getY() {
        return position.y;
    }

    public final int getZ() {
        return position.z;
    }

    public final Vector3 getPosition(Vector3 outVector) {
        outVector.x = position.x;
        outVector.y = position.y;
        outVector.z = position.z;
        return outVector;
    }

    public final boolean isDead() {
        return state == 4;
    }

    public final void draw() {
        super.draw();
        Globals.scene.renderNode(body);
    }
}
