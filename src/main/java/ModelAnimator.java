/*
 * Wraps a loaded 3D model as a game object that plays its keyframe animation and draws it in two
 * passes. Loading reads a scrambled .m3g resource, splits its nodes into opaque and blended lists
 * by a specular-colour test, and records the longest animation duration. animate turns elapsed
 * game time into a frame number. renderOpaque and renderBlended apply that frame to each node and
 * draw it with the object's own transform. Copies made by createActor share the node arrays but
 * keep their own playback state.
 */
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.KeyframeSequence;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Material;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.Node;
import javax.microedition.m3g.Object3D;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

public final class ModelAnimator
extends GameObject
{
	/**
	 * Longest keyframe sequence duration found at load time; zero means the model is static, and
	 * the render methods then skip animate.
	 */
	private int maxDuration;
	private int startFrame;
	private int endFrame;
	private int currentFrame;
	private long lastTime;
	private boolean playing;
	private byte loopMode;

	/// m3g
	private static Transform sharedTransform = new Transform();
	/**
	 * Static scratch buffer and transform shared by all instances; each render call refills them
	 * before drawing.
	 */
	private static float[] matrixBuffer = new float[16];
	/**
	 * Each list grows one slot per addNode; a list stays null when nothing was added or loading
	 * failed, and its render method then draws nothing.
	 */
	private Node[] opaqueNodes;
	private Node[] blendedNodes;

	private static PolygonMode defaultPolygonMode;
	private static PolygonMode reversedPolygonMode;
	private static CompositingMode blendMode;

	public ModelAnimator(String name, String model, int size)
	{
		super(name);

		initStates();
		loadModel(model);

		modelRadius = size;
	}
	/**
	 * Copy for createActor: the node arrays are assigned, not cloned, so both objects draw the
	 * same scene nodes, while frame, timing and loop state are copied and then advance
	 * independently.
	 */
	private ModelAnimator(ModelAnimator source)
	{
		super(source.label + "Copy");

		initStates();

		modelRadius = source.modelRadius;

		opaqueNodes = source.opaqueNodes;
		blendedNodes = source.blendedNodes;

		layer = source.layer;
		visible = source.visible;

		maxDuration = source.maxDuration;
		startFrame = source.startFrame;
		endFrame = source.endFrame;
		currentFrame = source.currentFrame;
		lastTime = source.lastTime;
		playing = source.playing;
		loopMode = source.loopMode;
	}

	/**
	 * Creates the three shared render states once; later calls find them non-null and do nothing.
	 */
	private static void initStates()
	{
		if (defaultPolygonMode == null)
		{
			defaultPolygonMode = new PolygonMode();
			defaultPolygonMode.setCulling(PolygonMode.CULL_BACK);
			defaultPolygonMode.setShading(PolygonMode.SHADE_FLAT);
		}
		if (reversedPolygonMode == null)
		{
			reversedPolygonMode = new PolygonMode();
			reversedPolygonMode.setCulling(PolygonMode.CULL_NONE);
			reversedPolygonMode.setShading(PolygonMode.SHADE_FLAT);
		}

		if (blendMode == null)
		{
			blendMode = new CompositingMode();
			blendMode.setBlending(CompositingMode.ALPHA);
			// Blended parts test depth but don't write it, so geometry drawn behind them
			// afterwards is not rejected by the depth test.
			blendMode.setDepthTestEnable(true);
			blendMode.setDepthWriteEnable(false);
		}
	}

	@SuppressWarnings("unused")
	private void loadModel(String model)
	{
		try
		{
			Object3D[] objects = Loader.load(ScrambledResources.loadBytes(model + ".m3g"), 0);

			for(int i = 0; i < objects.length; ++i)
			{
				int childIndex;
				Node child;
				Transform composite;
				// A World root is unpacked into its direct children; only Group and Mesh children
				// are kept, and other node types are dropped.
				if ((objects[i] instanceof World))
				{
					for(int j = 0; j < ((World)objects[i]).getChildCount(); ++j)
					{
						Node node = ((World)objects[i]).getChild(j);

						int k = 0;
						int l = findMaxDuration(node, 0);

						if ((node instanceof Group))
						{
							if (l == 0)
							{
								// unanimated group: detach its meshes and keep their composite transforms
								for (childIndex = 0; childIndex < ((Group)node).getChildCount(); ++childIndex)
								{
									child = ((Group)node).getChild(childIndex);
									if ((child instanceof Mesh))
									{
										composite = new Transform();
										
										child.getCompositeTransform(composite);
										
										((Group)node).removeChild(child);
										// removeChild shifts later children down one index, so
										// stepping back keeps the loop from skipping the next
										// child.
										--childIndex;
										// Baking the composite transform lets the detached mesh
										// keep its placement once the group is no longer its
										// parent.
										child.setTransform(composite);
										addNode(child);
									}
								}
							}
							else
							{
								addNode(node);
								maxDuration = (maxDuration < l ? l : maxDuration);
							}
						}
						else if ((node instanceof Mesh))
						{
							// A top-level mesh is kept whether or not it is animated; l only
							// raises maxDuration.
							addNode(node);
							maxDuration = (maxDuration < l ? l : maxDuration);
						}
					}
				}
				else if ((objects[i] instanceof Group))
				{
					int duration = findMaxDuration((Group)objects[i], 0);
					if (duration == 0)
					{
						// unanimated group: detach its meshes and keep their composite transforms
						for (childIndex = 0; childIndex < ((Group)objects[i]).getChildCount(); ++childIndex)
						{
							child = ((Group)objects[i]).getChild(childIndex);
							if ((child instanceof Mesh))
							{
								composite = new Transform();
								child.getCompositeTransform(composite);

								((Group)objects[i]).removeChild(child);
								--childIndex;
								child.setTransform(composite);
								addNode(child);
							}
						}
					}
					else
					{
						addNode((Group)objects[i]);
						maxDuration = (maxDuration < duration ? duration : maxDuration);
					}
				}
			}

			// With any animation present, playback starts looping over frames 0 to maxDuration;
			// lastTime -1 makes the next animate call take its game time as the start.
			if (maxDuration != 0)
			{
				startFrame = 0;
				endFrame = maxDuration;
				currentFrame = startFrame;
				lastTime = -1L;
				playing = true;
				loopMode = 2;
			}
		}
		catch(Exception e)
		{
			// Any failure while loading leaves the object with no nodes rather than propagating
			// the exception.
			opaqueNodes = null;
			blendedNodes = null;
		}
	}

	private void addNode(Node node)
	{
		// Nodes that pass the specular test go to the blended list and all others to the opaque
		// list; setMaterial later gives each list its own render states.
		if (hasGreenMaterial(node))
		{
			if (blendedNodes == null)
			{
				blendedNodes = new Node[1];
				blendedNodes[0] = node;
				return;
			}

			Node[] grown = new Node[blendedNodes.length + 1];
			System.arraycopy(blendedNodes, 0, grown, 0, blendedNodes.length);
			grown[blendedNodes.length] = node;
			blendedNodes = grown;
			return;
		}

		if (opaqueNodes == null)
		{
			opaqueNodes = new Node[1];
			opaqueNodes[0] = node;
			return;
		}

		Node[] grown = new Node[opaqueNodes.length + 1];
		System.arraycopy(opaqueNodes, 0, grown, 0, opaqueNodes.length);
		grown[opaqueNodes.length] = node;
		opaqueNodes = grown;
	}

	/**
	 * Returns true when any submesh of the node, or of a Group's direct Mesh children, has a
	 * material whose specular colour equals 0x00FF00; deeper descendants are not checked.
	 */
	private static boolean hasGreenMaterial(Node node)
	{
		if ((node instanceof Group))
		{
			for (int i = 0; i < ((Group)node).getChildCount(); ++i)
			{
				Node child = ((Group)node).getChild(i);
				if ((child instanceof Mesh))
				{
					for (int j = 0; j < ((Mesh)child).getSubmeshCount(); ++j)
					{
						Appearance appearance = ((Mesh)child).getAppearance(j);
						Material material;
						if (((material = appearance.getMaterial()) != null) && (material.getColor(Material.SPECULAR) == 0x00FF00)) return true;
					}
				}
			}
		}
		else if ((node instanceof Mesh))
		{
			for (int k = 0; k < ((Mesh)node).getSubmeshCount(); ++k)
			{
				Appearance appearance = ((Mesh)node).getAppearance(k);
				Material material;
				if (((material = appearance.getMaterial()) != null) && (material.getColor(Material.SPECULAR) == 0x00FF00)) return true;
			}
		}
		return false;
	}

	/**
	 * Returns the larger of the passed duration and every keyframe sequence duration on the node,
	 * its children and, through recursion, all nested groups; tracks of 40 and 120 starting from 0
	 * give 120.
	 */
	private int findMaxDuration(Node node, int duration)
	{
		KeyframeSequence sequence;
		for (int i = 0; i < node.getAnimationTrackCount(); ++i)
		{
			if (((sequence = node.getAnimationTrack(i).getKeyframeSequence()).getDuration() > duration))
			{
				duration = sequence.getDuration();
			}
		}
		if ((node instanceof Group))
		{
			for (int j = 0; j < ((Group)node).getChildCount(); ++j)
			{
				Node child = ((Group)node).getChild(j);

				for (int k = 0; k < child.getAnimationTrackCount(); ++k)
				{
					if (((sequence = child.getAnimationTrack(k).getKeyframeSequence()).getDuration() > duration))
					{
						duration = sequence.getDuration();
					}
				}
				if ((child instanceof Group)) duration = findMaxDuration((Group)child, duration);
			}
		}
	
		return duration;
	}

	public final void renderOpaque()
	{
		if (opaqueNodes != null)
		{
			// The object's transform is copied into the shared m3g Transform through the float
			// buffer before drawing.
			super.transform.toFloatArray(matrixBuffer);
			sharedTransform.set(matrixBuffer);

			if (maxDuration > 0)
			{
				for (int i = 0; i < opaqueNodes.length; ++i)
				{
					// Because copies share these nodes, each instance sets its own frame on them
					// right before drawing them.
					opaqueNodes[i].animate(currentFrame);

					Renderer.graphics3D.render(opaqueNodes[i], sharedTransform);
				}
	
			}
			else for (int i = 0; i < opaqueNodes.length; ++i) Renderer.graphics3D.render(opaqueNodes[i], sharedTransform);
		}
	}

	public final void renderBlended()
	{
		if (blendedNodes != null)
		{
			// Same steps as renderOpaque, applied to the blended list, which setMaterial gave
			// alpha blending.
			super.transform.toFloatArray(matrixBuffer);
			sharedTransform.set(matrixBuffer);

			if (maxDuration > 0)
			{
				for (int i = 0; i < blendedNodes.length; ++i)
				{
					blendedNodes[i].animate(currentFrame);

					Renderer.graphics3D.render(blendedNodes[i], sharedTransform);
				}
	
			}
			else for (int i = 0; i < blendedNodes.length; ++i) Renderer.graphics3D.render(blendedNodes[i], sharedTransform);
		}
	}

	public final void animate(long gameTime)
	{
		if (playing)
		{
			if(lastTime == -1L) lastTime = gameTime;
			// Frames advance one per 32 time units since lastTime: 320 units after the start, with
			// startFrame 0, gives frame 10.
			currentFrame = (startFrame + (int)(gameTime - lastTime >> 5));
			if (currentFrame > endFrame)
			{
				// Loop mode 2 wraps the frame and shifts lastTime to match: with start 0, end 100
				// and frame 130, the frame becomes 30 and lastTime is set 960 units before
				// gameTime. Any other mode stops on the end frame.
				if (loopMode == 2)
				{
					currentFrame -= (endFrame - startFrame) * (currentFrame / (endFrame - startFrame));
					lastTime = (gameTime - (currentFrame - startFrame << 5));
				}
				else
				{
					playing = false;
					currentFrame = endFrame;
					lastTime = -1L;
				}
			}
		}
	}

	public final void play(byte loopMode)
	{
		// Resetting lastTime makes the next animate count from startFrame; the start and end
		// frames are left as they are.
		this.loopMode = loopMode;
		lastTime = -1L;
		playing = true;
	}

	public final void setFrame(int frame)
	{
		// Frames outside 0 to maxDuration fall back to 0, and playback stops so animate no longer
		// overwrites the chosen frame.
		currentFrame = (((frame >= 0) && (frame <= maxDuration)) ? frame : 0);
		playing = false;
	}

	public final boolean isPlaying()
	{
		return playing;
	}

	public final GraphNode createActor()
	{
		return new ModelAnimator(this);
	}

	/**
	 * The changes are made on the nodes' own appearances, which copies from createActor share, so
	 * every copy shows the new textures.
	 */
	public final void setMaterial(Material2 material)
	{
		if (opaqueNodes != null)
		{
			for (int i = 0; i < opaqueNodes.length; ++i)
			{
				applyTextureToNode(opaqueNodes[i], ((ImageTexture)material).textures, false);
			}
		}
		if (blendedNodes != null)
		{
			for (int i = 0; i < blendedNodes.length; ++i)
			{
				applyTextureToNode(blendedNodes[i], ((ImageTexture)material).textures, true);
			}
		}
	}

	/**
	 * Walks a node and its group descendants. For each submesh it sets blending and culling by the
	 * transparent flag, removes the material, and replaces texture unit 0 only when a texture is
	 * already set there.
	 */
	private void applyTextureToNode(Node node, Texture2D[] textures, boolean transparent)
	{
		if ((node instanceof Mesh))
		{
			int subMeshID = ((Mesh)node).getUserID();
			for (int j = 0; j < ((Mesh)node).getSubmeshCount(); ++j)
			{
				Appearance appearance = ((Mesh)node).getAppearance(j);
				if (transparent)
				{
					appearance.setCompositingMode(blendMode);
					appearance.setPolygonMode(reversedPolygonMode);
				}
				else
				{
					appearance.setCompositingMode(null);
					appearance.setPolygonMode(defaultPolygonMode);
				}

				appearance.setMaterial(null);

				if ((appearance.getTexture(0) != null) && (textures != null))
				{
					// The mesh user ID picks the texture, and an ID past the array end uses
					// texture 0, so with 3 textures an ID of 5 gets textures[0].
					appearance.setTexture(0, textures[(subMeshID < textures.length ? subMeshID : 0)]);
				}
				((Mesh)node).setAppearance(j, appearance);
			}
		}
		else if ((node instanceof Group))
		{
			for (int i = 0; i < ((Group)node).getChildCount(); ++i) applyTextureToNode(((Group)node).getChild(i), textures, transparent);
		}
	}
}
