/**
 * Sun marker that stays at a fixed offset of 300 on each axis from the camera. updatePosition must
 * run each frame to move it with the camera and render it; the texture bounds are passed at half
 * their given values.
 */
public final class SunLight
{
	private int[] offsets;
	private GameObject sunNode;
	private Vector3 sunPosition;
	
	public SunLight(int u0, int v0, int u1, int v1)
	{
		this.sunPosition = new Vector3();

		this.offsets = new int[3];
		
		offsets[0] = 300;
		offsets[1] = 300;
		offsets[2] = 300;
		
		sunNode = GameObject.createMarkers("sun", 128, u0 / 2, v0 / 2, u1 / 2, v1 / 2, 600, 1, (byte) 2);
		sunNode.setMaterial(ActorFactory.createMaterial(2));
		sunNode.layer = 1;
		sunNode.setPosition(offsets[0], offsets[1], offsets[2]);
	}
	
	public final void updatePosition()
	{
		sunPosition = Globals.scene.camera.getWorldPosition(sunPosition);
		sunNode.setPosition(sunPosition.x + offsets[0], sunPosition.y + offsets[1], sunPosition.z + offsets[2]);
		Globals.scene.renderNode(sunNode);
	}
}
