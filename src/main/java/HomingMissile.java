public final class HomingMissile extends Sprite {
    private short state = 0;
    private GameObject body;
    private Vector3 position = new Vector3();
    private Vector3 direction = new Vector3();
    private int timeLeft2;
    private int hitRadius;
    private FixedTransform sharedTransform = new FixedTransform();

    public HomingMissile(int timeLeft, int flyScriptType, int hitRadius, int heading, int pitch, int bank) {
        this.timeLeft = timeLeft;
        body = ActorFactory.create(flyScriptType);
        body.layer = 1;
        body.setPosition(heading, pitch, bank);
        body.setFrame(1);
        this.hitRadius = hitRadius;
    }

    public final void updateAll(long deltaMs) {
        super.updateAll(deltaMs);
        position = body.getWorldPosition(position);
        if (timeLeft <= 0 && state != 3 && state != 4) {
            body.play((byte) 1);
            state = 3;
            Effects.startAt(position.x, position.y, position.z);
        }

        switch(state) {
            case 0:
                state = 1;
                break;
            case 1:
                timeLeft2 = (int)((long)timeLeft2 - deltaMs);
                // range check uses the offsets before normalization
                int dx = direction.x = children[0].getX() - position.x;
                direction.y = children[0].getY() - position.y;
                int dz = direction.z = children[0].getZ() - position.z;
                direction.normalize();
                if (Math.abs(dx) < hitRadius && Math.abs(dz) < hitRadius && timeLeft2 < 0 && modifiers != null) {
                    timeLeft2 = 500;
                    sharedTransform = body.worldTransform;

                    for (int i = 0; i < modifiers.length; ++i) {
                        modifiers[i].onEvent(sharedTransform, direction, deltaMs);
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

    public final int getType() {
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

    public final Vector3 transform(Vector3 outVector) {
        outVector.x = position.x;
        outVector.y = position.y;
        outVector.z = position.z;
        return outVector;
    }

    public final boolean isAlive() {
        return state == 4;
    }

    public final void tick() {
        super.tick();
        Globals.scene.renderNode(body);
    }
}
