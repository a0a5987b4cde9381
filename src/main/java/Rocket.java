/**
 * Fires one projectile at a time from a point offset from the camera and moves it on each update.
 * Its recent positions are kept in a ring buffer that is drawn as markers. The projectile damages
 * the first target whose box contains it. A shot starts in fire only when the previous one has
 * ended (lifeTime exactly 0). update advances it, hitTargets can end it early, and draw renders
 * the trail.
 */
public final class Rocket implements Modifier
{		
	private GameObject sprite;
	
	/**
	 * Static scratch vectors shared by every Rocket instance.
	 */
	private static Vector3 tmpVector = new Vector3();
	private static Vector3 tmpPoint = new Vector3();
	
	/**
	 * Holds five xyz points; trailIndex steps by 3 and wraps to 0 after reaching 15.
	 */
	private int[] trail = new int[15];
	private int trailIndex = 0;
	private int[] position = new int[3];
	private int[] velocity = new int[3];
	/**
	 * Counts down by frameTime; 0 means idle and ready to fire.
	 */
	private int lifeTime;
	
	public int remaining;
	private int damage;
	private int originX, originY, originZ;
	
	public Rocket( int quantity, int damage, int x, int y, int z )
	{
		this.remaining = quantity;
		this.damage = damage;
		this.originX = x;
		this.originY = y;
		this.originZ = z;
		
		sprite = GameObject.createMarkers( "rockets", 128, 112, 0, 127, 16, 200, 5, (byte)2 );
		sprite.setMaterial( ActorFactory.createMaterial(2) );
		sprite.layer = 1;
	}
	
	public final void fire( FixedTransform cameraTransform, Vector3 fireDirection, long frameTime )
	{
		if ( remaining <= 0 )
			return;
		
		// Speed scales with frame time, e.g. frameTime 20 gives velocityComp 100.
		int velocityComp = (int)frameTime * 5;
		
		if ( lifeTime == 0 )
		{
			// reinitialize lifetime to start trail over
			tmpVector.set( originX, originY, originZ );
			// The origin offset is rotated by the camera, then added to the camera translation.
			tmpPoint = cameraTransform.transformVector( tmpVector, tmpPoint );
			
			position[0] = cameraTransform.getTranslationX() + tmpPoint.x;
			position[1] = cameraTransform.getTranslationY() + tmpPoint.y;
			position[2] = cameraTransform.getTranslationZ() + tmpPoint.z;
			
			if ( fireDirection == null )
			{
				// With no direction the shot flies along negative camera Z; >>12 treats 4096 as
				// one, so an axis of -4096 with velocityComp 100 gives 100.
				velocity[0] = (-velocityComp * cameraTransform.getAxisZX()) >> 12;
				velocity[1] = (-velocityComp * cameraTransform.getAxisZY()) >> 12;			
				velocity[2] = (-velocityComp * cameraTransform.getAxisZZ()) >> 12;
			}
			else
			{
				velocity[0] = (velocityComp * fireDirection.x) >> 12;
				velocity[1] = (velocityComp * fireDirection.y) >> 12;			
				velocity[2] = (velocityComp * fireDirection.z) >> 12;
			}
			
			lifeTime = 5000;
			remaining--;
		}
	}
	
	public final void hitTargets( Sprite[] targets )
	{
		if ( targets == null || lifeTime <= 0 )
			return;
		
		for ( int i = 0; i < targets.length; ++i )
		{
			// Per-axis box test; only the first matching target takes damage.
			if ( Math.abs( targets[i].getX() - position[0] ) < targets[i].getHitRadius() &&
				 Math.abs( targets[i].getY() - position[1] ) < targets[i].getHitRadius() &&
				 Math.abs( targets[i].getZ() - position[2] ) < targets[i].getHitRadius() )
			{
				targets[i].takeDamage( this.damage );
				// Parking the shot far away and zeroing lifeTime ends it, so the next fire can
				// start a new one.
				this.position[0] = this.position[1] = this.position[2] = 100000;
				
				lifeTime = 0;
				return;
			}
		}
	}
	
	public final void update( long frameTime )
	{
		if ( lifeTime <= 0 )
		{
			// set it offscreen
			this.position[0] = this.position[1] = this.position[2] = 100000;
			
			// Idle updates still write points so old trail entries are overwritten off screen.
			this.trail[this.trailIndex++] = 100000;
			this.trail[this.trailIndex++] = 100000;
			this.trail[this.trailIndex++] = 100000;

			lifeTime = 0;
		}
		else if ( lifeTime > 0 )
		{
			// lifeTime can drop below zero here; fire needs exactly 0, so it waits for the next
			// update to clamp it.
			lifeTime = (int)( lifeTime - frameTime );
			
			this.trail[this.trailIndex++] = this.position[0] += this.velocity[0];
			this.trail[this.trailIndex++] = this.position[1] += this.velocity[1];
			this.trail[this.trailIndex++] = this.position[2] += this.velocity[2];
		}	
		
		if ( trailIndex >= trail.length )
			trailIndex = 0;
	}

	public final void draw()
	{
		((MarkerSprite)sprite).setPositions( trail );
		Globals.scene.renderNode( sprite );
	}
}
