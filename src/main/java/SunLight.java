public final class SunLight
{
	private int[] offsets;
	private GameObject sunNode;
	private Vector3 sunPosition;
	
	public SunLight(int x, int y, int z, int boundX)
	{
		this.sunPosition = new Vector3();

		this.offsets = new int[3];
		
		offsets[0] = 300;
		offsets[1] = 300;
		offsets[2] = 300;
		
		sunNode = GameObject.createBody("sun", 128, x / 2, y / 2, z / 2, boundX / 2, 600, 1, (byte) 2);
		sunNode.draw(ActorFactory.createMaterial(2));
		sunNode.layer = 1;
		sunNode.rotate(offsets[0], offsets[1], offsets[2]);
	}
	
	public final void updatePosition()
	{
		sunPosition = Globals.scene.scene.transformPointInverse(sunPosition);
		sunNode.rotate(sunPosition.x + offsets[0], sunPosition.y + offsets[1], sunPosition.z + offsets[2]);
		Globals.scene.renderNode(sunNode);
	}
}
