import javax.microedition.lcdui.Display;

public final class Vehicle extends Sprite {
	private RenderContext context;
	private static Vector3 tmpVector = new Vector3();
	private int numerator = 4;
	private int denominator = 5;
	private static int velocityX;
	private static int velocityY;
	public static Display display;
	public static boolean vibrateEnabled;
	private int maxHealth;
	public TimedExplosion[] listeners;
	private long[] pressTimes;
	private long[] lastPressTimes;
	private long now;

	public Vehicle(RenderContext context, int maxHealth) {
		this.context = context;
		this.context.setOrder((short) 2);
		this.maxHealth = maxHealth;
		timeLeft = maxHealth;
		pressTimes = new long[4];
		lastPressTimes = new long[4];
	}

	@Override
	public final void updateAll(long deltaTime) {
		super.updateAll(deltaTime);
		if (deltaTime > 0L) {
			numerator = (int) deltaTime * 4;
			denominator = (int) deltaTime * 5;
		}
		velocityX = velocityX * numerator / denominator;
		velocityY = velocityY * numerator / denominator;
		context.addAngles(-velocityX, velocityY, 0);
		tmpVector = context.getAngles(tmpVector);
		context.setAngles(tmpVector.x, tmpVector.y, 6 * velocityY);
		context.moveAlongZ(-(int) deltaTime * 4 / 3);
	}

	// Ramps from 0.5 up to 1.0 while the same button stays held
	private float getPressFactor(int buttonIndex) {
		now = System.currentTimeMillis();
		for (int i = 0; i < 4; i++) {
			if (i != buttonIndex) {
				lastPressTimes[i] = 0L;
			}
		}
		if (now - lastPressTimes[buttonIndex] > 200L) {
			pressTimes[buttonIndex] = now;
		}
		lastPressTimes[buttonIndex] = now;
		return Math.min(0.5F + (now - pressTimes[buttonIndex]) / 1000.0F, 1.0F);
	}

	public final void moveUp(long deltaTime) {
		velocityY -= (int) (getPressFactor(0) * (deltaTime * 5L) / 15.0F);
	}

	public final void moveDown(long deltaTime) {
		velocityY += (int) (getPressFactor(1) * (deltaTime * 5L) / 15.0F);
	}

	public final void accelerateX(long deltaTime, boolean direction) {
		velocityX = (direction ? velocityX + (int) (getPressFactor(2) * (deltaTime * 5L) / 15.0F)
				: velocityX - (int) (getPressFactor(2) * (deltaTime * 5L) / 15.0F));
	}

	public final void brakeX(long deltaTime, boolean direction) {
		velocityX = (direction ? velocityX - (int) (getPressFactor(3) * (deltaTime * 5L) / 15.0F)
				: velocityX + (int) (getPressFactor(3) * (deltaTime * 5L) / 15.0F));
	}

	public final void notifyListener(long unused, int listenerIndex) {
		if (modifiers != null && listenerIndex < modifiers.length) {
			modifiers[listenerIndex].onEvent(context.worldTransform, null, unused);
		}
	}

	public final int getType() {
		return 500;
	}

	public final int getX() {
		return context.getLocalX();
	}

	public final int getY() {
		return context.getLocalY();
	}

	public final int getZ() {
		return context.getLocalZ();
	}

	public final Vector3 transform(Vector3 vector) {
		return context.getLocalPosition(vector);
	}

	public final boolean isAlive() {
		return false;
	}

	@Override
	public final void reduceTimeLeft(int amount) {
		super.reduceTimeLeft(amount);
		if (vibrateEnabled) {
			display.vibrate(200);
		}
	}

	public final int getHealthPercent() {
		return timeLeft * 100 / maxHealth;
	}

	public final void addListener(TimedExplosion listener) {
		Vehicle vehicle;
		TimedExplosion[] newListeners;
		if (listeners == null) {
			vehicle = this;
			newListeners = new TimedExplosion[1];
		} else {
			newListeners = new TimedExplosion[listeners.length + 1];
			System.arraycopy(listeners, 0, newListeners, 0, listeners.length);
			vehicle = this;
		}
		vehicle.listeners = newListeners;
		listeners[listeners.length - 1] = listener;
	}

	public final void removeListener(TimedExplosion listener) {
		if (listeners == null || listener == null) {
			return;
		}
		for (int i = 0; i < listeners.length; i++) {
			if (listeners[i] == listener) {
				if (listeners.length == 1) {
					listeners = null;
					return;
				}
				TimedExplosion[] newListeners;
				System.arraycopy(listeners, 0, newListeners = new TimedExplosion[listeners.length - 1], 0, i);
				System.arraycopy(listeners, i + 1, newListeners, i, listeners.length - i - 1);
				listeners = newListeners;
				return;
			}
		}
	}
}
