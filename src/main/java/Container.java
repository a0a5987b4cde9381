public final class Container extends SceneNode
{
	public Camera[] children = null;

	public Container(String label)
	{
		super(label);
	}

	public final void addChild(Camera obj)
	{
		if (children == null)
		{
			children = new Camera[1];
			children[0] = obj;
			return;
		}

		Camera[] grown = new Camera[children.length + 1];
		System.arraycopy(children, 0, grown, 0, children.length);
		grown[children.length] = obj;
		children = grown;
	}

	public final void update(boolean force)
	{
		GraphNode child;
		if (children != null)
		{
			if ((boundsDirty) || (force))
			{
				if ((dirty) || (force))
				{
					if (parent != null) worldTransform = parent.worldTransform.multiply(localTransform, worldTransform);
					else worldTransform.set(localTransform);
				}
				for (child = firstChild; child != null; child = child.next) child.update((dirty) || (force));
				bounds.setBounds(worldTransform.getX(), worldTransform.getY(), worldTransform.getZ(), 0);
				for (child = firstChild; child != null; child = child.next) bounds.include(child.bounds);
				boundsDirty = false;
				dirty = false;
			}
		
			for (int i = children.length - 1; i >= 0; --i) if (children[i].needsUpdate()) children[i].apply();
		}
		if ((boundsDirty) || (force))
		{
			if ((dirty) || (force))
			{
				if (parent != null) worldTransform = parent.worldTransform.multiply(localTransform, worldTransform);
				else worldTransform.set(localTransform);
			}
			for (child = firstChild; child != null; child = child.next) child.update((dirty) || (force));
			bounds.setBounds(worldTransform.getX(), worldTransform.getY(), worldTransform.getZ(), 0);
			for (child = firstChild; child != null; child = child.next) bounds.include(child.bounds);
			boundsDirty = false;
			dirty = false;
		}
	}
}
