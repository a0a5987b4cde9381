public final class ChaseUnit extends Sprite
{
	public static int detectRange = 5000;
	
	private int fireCooldown;
	private short state;
	private GameObject node;
	private Vector3 position;
	private Vector3 delta;
	private Vector3 desiredOffset;
	private FixedTransform transform;
	
	public ChaseUnit(int lifeTime, int modelId, int boundX, int boundY, int boundR)
	{
		this.state = (short) 0;
		this.position = new Vector3();
		this.delta = new Vector3();
		this.desiredOffset = new Vector3();
		this.transform = new FixedTransform();

		this.timeLeft = lifeTime;
		this.node = ActorFactory.create(modelId);
		this.node.layer = 1;
		this.node.setPosition(boundX, boundY, boundR);
		this.node.setFrame(1);
	}
	
	public final void updateAll(long elapsed)
	{
		super.updateAll(elapsed);
		position = node.getWorldPosition(position);
		
		if (timeLeft <= 0 && state != 3 && state != 4)
		{
			node.play((byte) 1);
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
				int distanceX = delta.x = super.children[0].getX() - position.x;
				delta.y = super.children[0].getY() - position.y;
				int distanceZ = delta.z = super.children[0].getZ() - position.z;
				
				if (Math.abs(delta.x) < 1000 && Math.abs(delta.y) < 1000 && Math.abs(delta.z) < 1000)
				{
					state = 2;
				}
				
				delta.normalize();

				fireCooldown = (int) (fireCooldown - elapsed);
				if (Math.abs(distanceX) < 10000 && Math.abs(distanceZ) < 10000 && fireCooldown < 0 && modifiers != null)
				{
					fireCooldown = 500;
					transform = node.worldTransform;
					for (int k = 0; k < modifiers.length; k++)
					{
						modifiers[k].onEvent(transform, delta, elapsed);
					}
				}
						
				int x;
				
				desiredOffset.copyFrom(delta);
				delta = node.getLocalAxisZ().cross(desiredOffset, delta);
				delta.y= -delta.y;

				x = 0;
				int y = 0;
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
				
				node.addAngles(y, x, 0);
				break;
				
			case 2:
				delta.x = super.children[0].getX() - position.x;
				delta.y = super.children[0].getY() - position.y;
				delta.z = super.children[0].getZ() - position.z;
				if (Math.abs(delta.x) > detectRange || Math.abs(delta.y) > detectRange || Math.abs(delta.z) > detectRange)
				{
					state = 1;
				} 
				
				if (node.getAngles(desiredOffset).x > 100)
				{
					node.addAngles(-(int) elapsed, 0, 0);
				}
				else if (node.getAngles(desiredOffset).x < -100)
				{
					node.addAngles((int) elapsed, 0, 0);
				}
				break;
				
			case 3:
				if (!node.isPlaying())
				{
					state = 4;
				}
				
				Effects.moveTo(position.x, position.y, position.z);
				break;
				
			default:
				return;
		}
		
		node.moveAlongZ((int) (elapsed * 1L));
	}
	
	public final int getType()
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
	
	public final Vector3 transform(Vector3 vector)
	{
		vector.x = position.x;
		vector.y = position.y;
		vector.z = position.z;
		
		return vector;
	}
	
	public final boolean isAlive()
	{
		if (state == 4)
		{
			return true;
		}
		
		return false;
	}
	
	public final void reduceTimeLeft(int time)
	{
		super.reduceTimeLeft(time);
	}
	
	public final void tick()
	{
		super.tick();
		Globals.scene.renderNode(node);
	}
}
