/**
 * Wraps an optional model together with a 2D box centred on (x, y): intersects tests a segment
 * against the box after moving it to box-relative coordinates, and contains tests a point against
 * the stored edges. describe, accept and updateTransform forward to the model, so they need a
 * model, which is absent when modelId is -1.
 */
public class Sprite2 extends GraphNode
{
	public int right;
	public int bottom;
	public int top;
	public int centerY;
	public int centerX;
	public int left;
	public int halfWidth;
	public int halfHeight;
	public GameObject model;
	
	public Sprite2(int modelId, int width, int height, int x, int y)
	{
		if (modelId == -1)
		{
			model = null;
		}
		else
		{
			model = ActorFactory.create(modelId);
			model.layer = 1;	
		}
		
		// Integer halves drop the odd pixel: x = 100 and width 41 give halfWidth 20, left 80 and
		// right 120.
		right = x + width / 2;
		bottom = y + height / 2;
		left = x - width / 2;
		top = y - height / 2;
		
		this.centerX = x;
		this.centerY = y;
		halfWidth = width / 2;
		halfHeight = height / 2;
	}
	
	public final boolean intersects(int x1, int y1, int x2, int y2)
	{
		return Geometry.clipLine(x1 - centerX, y1 - centerY, x2 - centerX, y2 - centerY, halfWidth, halfHeight);
	}
	
	public final boolean contains(int x, int y)
	{
		return Geometry.isInside(x, y, right, bottom, left, top);
	}
	
	public final String describe(String id, int layer)
	{
		return model.toString();
	}

	public final void accept(RenderContext context, ActorList list)
	{
		model.accept(context, list);
	}
	
	public final void updateTransform(boolean force)
	{
		model.updateTransform(force);
	}
}
