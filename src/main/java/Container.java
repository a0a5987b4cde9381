public final class Container extends GroupNode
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

	public final void setVisible(boolean force)
	{
		GraphNode child;
		if (children != null)
		{
			if ((active) || (force))
			{
				if ((dirty) || (force))
				{
					if (parent != null) worldTransform = parent.worldTransform.multiplyInto(localTransform, worldTransform);
					else worldTransform.copyFrom(localTransform);
				}
				for (child = firstChild; child != null; child = child.next) child.setVisible((dirty) || (force));
				bounds.set(worldTransform.getTranslationX(), worldTransform.getTranslationY(), worldTransform.getTranslationZ(), 0);
				for (child = firstChild; child != null; child = child.next) bounds.include(child.bounds);
				active = false;
				dirty = false;
			}
		
			for (int i = children.length - 1; i >= 0; --i) if (children[i].isInitialized()) children[i].update();
		}
		if ((active) || (force))
		{
			if ((dirty) || (force))
			{
				if (parent != null) worldTransform = parent.worldTransform.multiplyInto(localTransform, worldTransform);
				else worldTransform.copyFrom(localTransform);
			}
			for (child = firstChild; child != null; child = child.next) child.setVisible((dirty) || (force));
			bounds.set(worldTransform.getTranslationX(), worldTransform.getTranslationY(), worldTransform.getTranslationZ(), 0);
			for (child = firstChild; child != null; child = child.next) bounds.include(child.bounds);
			active = false;
			dirty = false;
		}
	}
}
