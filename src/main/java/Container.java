/**
 * Scene-graph group that can also own cameras. addCamera appends each camera to a growing array.
 * updateTransform takes the world transform from the parent's world transform and this node's
 * local transform, then passes the update down the child list. It then rebuilds bounds from this
 * node's own position plus its children's bounds. When cameras exist, that refresh runs first and
 * each initialized camera is then updated, so the cameras read current transforms.
 */
public final class Container extends GroupNode
{
	public Camera[] cameras = null;

	public Container(String label)
	{
		super(label);
	}

	public final void addCamera(Camera camera)
	{
		// The array starts null and grows by exactly one slot per call, so its length always
		// equals the number of cameras added.
		if (cameras == null)
		{
			cameras = new Camera[1];
			cameras[0] = camera;
			return;
		}

		Camera[] grown = new Camera[cameras.length + 1];
		System.arraycopy(cameras, 0, grown, 0, cameras.length);
		grown[cameras.length] = camera;
		cameras = grown;
	}

	public final void updateTransform(boolean force)
	{
		GraphNode child;
		if (cameras != null)
		{
			if ((needsUpdate) || (force))
			{
				if ((dirty) || (force))
				{
					if (parent != null) worldTransform = parent.worldTransform.multiplyInto(localTransform, worldTransform);
					else worldTransform.copyFrom(localTransform);
				}
				// Children recompute their world transform whenever this node's changed, because
				// theirs is built from it.
				for (child = firstChild; child != null; child = child.next) child.updateTransform((dirty) || (force));
				// Bounds start as a zero-radius point at the world translation and then grow to
				// take in every child's bounds.
				bounds.set(worldTransform.getTranslationX(), worldTransform.getTranslationY(), worldTransform.getTranslationZ(), 0);
				for (child = firstChild; child != null; child = child.next) bounds.include(child.bounds);
				needsUpdate = false;
				dirty = false;
			}
		
			for (int i = cameras.length - 1; i >= 0; --i) if (cameras[i].isInitialized()) cameras[i].update();
		}
		// This path serves a container without cameras; when it already ran above, the cleared
		// flags make it skip unless force is set.
		if ((needsUpdate) || (force))
		{
			if ((dirty) || (force))
			{
				if (parent != null) worldTransform = parent.worldTransform.multiplyInto(localTransform, worldTransform);
				else worldTransform.copyFrom(localTransform);
			}
			for (child = firstChild; child != null; child = child.next) child.updateTransform((dirty) || (force));
			bounds.set(worldTransform.getTranslationX(), worldTransform.getTranslationY(), worldTransform.getTranslationZ(), 0);
			for (child = firstChild; child != null; child = child.next) bounds.include(child.bounds);
			needsUpdate = false;
			dirty = false;
		}
	}
}
