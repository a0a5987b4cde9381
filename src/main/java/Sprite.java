/**
 * Base for game entities that carry health, a list of targets and a list of Modifier weapons.
 * update advances every weapon with the given time and, when targets exist, lets each weapon hit
 * them. Once isDead reports true, the sprite removes itself from each target's own list. addTarget
 * and addWeapon grow their arrays by one copy per call and accept duplicates. removeTarget drops
 * only the first matching reference and sets the array to null when it empties, so callers must
 * handle null lists.
 */
public abstract class Sprite {
	public Sprite[] targets = null;
	public Modifier[] weapons = null;
	public int health;

	public abstract int getHitRadius();

	public abstract int getX();

	public abstract int getY();

	public abstract int getZ();

	public abstract Vector3 getPosition(Vector3 destination);

	public void update(long time) {
		if (weapons != null) {
			for (int i = 0; i < weapons.length; i++) {
				weapons[i].update(time);
				if (targets != null) {
					weapons[i].hitTargets(targets);
				}
			}
		}
		if (isDead() && targets != null) {
			for (int i = 0; i < targets.length; i++) {
				targets[i].removeTarget(this);
			}
		}
	}

	public void takeDamage(int damage) {
		health -= damage;
	}

	public abstract boolean isDead();

	public void draw() {
		if (weapons != null) {
			for (int i = 0; i < weapons.length; i++) {
				weapons[i].draw();
			}
		}
	}

	public final void addTarget(Sprite target) {
		Sprite[] grown;
		if (targets == null) {
			grown = new Sprite[1];
		} else {
			grown = new Sprite[targets.length + 1];
			System.arraycopy(targets, 0, grown, 0, targets.length);
		}
		targets = grown;
		targets[this.targets.length - 1] = target;
	}

	public final void removeTarget(Sprite target) {
		if (targets == null || target == null) {
			return;
		}

		for (int i = 0; i < targets.length; i++) {
			if (targets[i] == target) {
				if (targets.length == 1) {
					targets = null;
				} else {
					Sprite[] shrunk = new Sprite[targets.length - 1];
					System.arraycopy(targets, 0, shrunk, 0, i);
					System.arraycopy(targets, i + 1, shrunk, i, targets.length - i - 1);
					targets = shrunk;
				}
				return;
			}
		}
	}

	public final void addWeapon(Modifier weapon) {
		Modifier[] grown;
		if (weapons == null) {
			grown = new Modifier[1];
		} else {
			grown = new Modifier[weapons.length + 1];
			System.arraycopy(weapons, 0, grown, 0, weapons.length);
		}
		weapons = grown;
		weapons[weapons.length - 1] = weapon;
	}

}
