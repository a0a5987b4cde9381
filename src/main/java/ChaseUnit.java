/**
 * Enemy sprite driven by a per-frame state machine: state 0 waits one update, state 1 steers
 * toward and fires at the first target, state 2 keeps flying while levelling its pitch until the
 * target moves out of detectRange, state 3 plays the death animation with an explosion following
 * the model, and state 4 is dead. The position is refreshed from the model at the start of each
 * update and is what the getters and getPosition return. States 1 to 3 end by moving the model
 * forward by the elapsed time.
 */
public final class ChaseUnit extends Sprite
{
	/**
	 * Per-axis distance beyond which a close unit in state 2 goes back to chasing; static, so one
	 * value is shared by every instance.
	 */
	public static int detectRange = 5000;
	
	/**
	 * Milliseconds until the weapons may fire again; decreased by elapsed each chasing update and
	 * set to 500 after a volley.
	 */
	private int fireCooldown;
	private short state;
	private GameObject model;
	private Vector3 position;
	private Vector3 delta;
	private Vector3 desiredOffset;
	private FixedTransform transform;
	
	public ChaseUnit(int health, int modelId, int x, int y, int z)
	{
		this.state = (short) 0;
		this.position = new Vector3();
		this.delta = new Vector3();
		this.desiredOffset = new Vector3();
		this.transform = new FixedTransform();

		this.health = health;
		this.model = ActorFactory.create(modelId);
		this.model.layer = 1;
		this.model.setPosition(x, y, z);
		this.model.setFrame(1);
	}
	
	public final void update(long elapsed)
	{
		super.update(elapsed);
		// Refreshed first so the death check, steering and getters all use this frame's location.
		position = model.getWorldPosition(position);
		
		// The state checks make the death start only once; without them the animation and
		// explosion would restart on every update while health stays at or below zero.
		if (health <= 0 && state != 3 && state != 4)
		{
			model.play((byte) 1);
			state = 3;
			Effects.startAt(position.x, position.y, position.z);
		}
		
		switch (state)
		{
			case 0:
				state = 1;
				return;
			
			case 1:	
				// Distances before normalizing decide whether the target is in firing range
				int distanceX = delta.x = super.targets[0].getX() - position.x;
				delta.y = super.targets[0].getY() - position.y;
				int distanceZ = delta.z = super.targets[0].getZ() - position.z;
				
				// Within 1000 on every axis switches to state 2, but the rest of this update still
				// steers and may fire.
				if (Math.abs(delta.x) < 1000 && Math.abs(delta.y) < 1000 && Math.abs(delta.z) < 1000)
				{
					state = 2;
				}
				
				// Normalizing comes after the range checks, which need raw distances; distanceX
				// and distanceZ keep them for the firing test below.
				delta.normalize();

				fireCooldown = (int) (fireCooldown - elapsed);
				// Firing ignores the y distance. Example: cooldown 10, elapsed 16 gives -6, so
				// with x and z both within 10000 and weapons present every weapon fires and the
				// cooldown goes back to 500.
				if (Math.abs(distanceX) < 10000 && Math.abs(distanceZ) < 10000 && fireCooldown < 0 && weapons != null)
				{
					fireCooldown = 500;
					transform = model.worldTransform;
					for (int k = 0; k < weapons.length; k++)
					{
						weapons[k].fire(transform, delta, elapsed);
					}
				}
						
				int x;
				
				// The direction is copied out so cross can write its result into delta; the cross
				// product of the model's local Z axis with the target direction gives the turn
				// error.
				desiredOffset.copyFrom(delta);
				delta = model.getLocalAxisZ().cross(desiredOffset, delta);
				delta.y= -delta.y;

				x = 0;
				int y = 0;
				// Components inside ±100 give no turn; outside it the model turns by elapsed per
				// update in that direction, e.g. delta.x 250 with elapsed 20 gives x = 20.
				if(delta.x > 100)
				{
					x = (int) elapsed;
				}
				else if(delta.x < -100)
				{
					x = -(int) elapsed;
				}

				if(delta.y > 100)
				{
					y = (int) elapsed;
				}
				else if(delta.y < -100)
				{
					y = -(int) elapsed;
				}
				
				model.addAngles(y, x, 0);
				break;
				
			case 2:
				delta.x = super.targets[0].getX() - position.x;
				delta.y = super.targets[0].getY() - position.y;
				delta.z = super.targets[0].getZ() - position.z;
				// Any axis beyond detectRange sends the unit back to chasing; the pitch correction
				// below still runs this update.
				if (Math.abs(delta.x) > detectRange || Math.abs(delta.y) > detectRange || Math.abs(delta.z) > detectRange)
				{
					state = 1;
				} 
				
				// desiredOffset is reused as scratch for the angles; outside ±100 the x angle is
				// moved back toward zero by elapsed per update.
				if (model.getAngles(desiredOffset).x > 100)
				{
					model.addAngles(-(int) elapsed, 0, 0);
				}
				else if (model.getAngles(desiredOffset).x < -100)
				{
					model.addAngles((int) elapsed, 0, 0);
				}
				break;
				
			case 3:
				// Stays in state 3 until the death animation stops, keeping the explosion on the
				// model meanwhile.
				if (!model.isPlaying())
				{
					state = 4;
				}
				
				Effects.moveTo(position.x, position.y, position.z);
				break;
				
			// State 4 returns here, so a dead unit no longer moves.
			default:
				return;
		}
		
		model.moveAlongZ((int) elapsed);
	}
	
	public final int getHitRadius()
	{
		return 500;
	}
	
	public final int getX()
	{
		return this.position.x;
	}
	
	public final int getY()
	{
		return this.position.y;
	}
	
	public final int getZ()
	{
		return this.position.z;
	}
	
	/**
	 * Fills and returns the caller's vector, so no new Vector3 is made.
	 */
	public final Vector3 getPosition(Vector3 vector)
	{
		vector.x = position.x;
		vector.y = position.y;
		vector.z = position.z;
		
		return vector;
	}
	
	/**
	 * True only after the death animation has finished, not as soon as health reaches zero.
	 */
	public final boolean isDead()
	{
		if (state == 4)
		{
			return true;
		}
		
		return false;
	}
	
	public final void takeDamage(int damage)
	{
		super.takeDamage(damage);
	}
	
	public final void draw()
	{
		super.draw();
		Globals.scene.renderNode(model);
	}
}
