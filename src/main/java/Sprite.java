public abstract class Sprite {
	public Sprite[] children = null;
	public Modifier[] modifiers = null;
	public int timeLeft;

	public abstract int getType();

	public abstract int getX();

	public abstract int getY();

	public abstract int getZ();

	public abstract Vector3 transform(Vector3 destination);

	public void updateAll(long time) {
		if (modifiers != null) {
			for (int i = 0; i < modifiers.length; i++) {
				modifiers[i].update(time);
				if (children != null) {
					modifiers[i].setObjects(children);
				}
			}
		}
		if (isAlive() && children != null) {
			for (int i = 0; i < children.length; i++) {
				children[i].removeChild(this);
			}
		}
	}

	public void reduceTimeLeft(int time) {
		timeLeft -= time;
	}

	public abstract boolean isAlive();

	public void tick() {
		if (modifiers != null) {
			for (int i = 0; i < modifiers.length; i++) {
				modifiers[i].reset();
			}
		}
	}

	public final void addChild(Sprite child) {
		Sprite[] newChildren;
		if (children == null) {
			newChildren = new Sprite[1];
		} else {
			newChildren = new Sprite[children.length + 1];
			System.arraycopy(children, 0, newChildren, 0, children.length);
		}
		children = newChildren;
		children[this.children.length - 1] = child;
	}

	public final void removeChild(Sprite child) {
		if (children == null || child == null) {
			return;
		}

		for (int i = 0; i < children.length; i++) {
			if (children[i] == child) {
				if (children.length == 1) {
					children = null;
				} else {
					Sprite[] newChildren = new Sprite[children.length - 1];
					System.arraycopy(children, 0, newChildren, 0, i);
					System.arraycopy(children, i + 1, newChildren, i, children.length - i - 1);
					children = newChildren;
				}
				return;
			}
		}
	}

	public final void addModifier(Modifier modifier) {
		Modifier[] mod;
		if (modifiers == null) {
			mod = new Modifier[1];
		} else {
			mod = new Modifier[modifiers.length + 1];
			System.arraycopy(modifiers, 0, mod, 0, modifiers.length);
		}
		modifiers = mod;
		modifiers[modifiers.length - 1] = modifier;
	}

}
