/*
 * Draws one shared textured quad mesh once per marker, at count positions, each with its own color
 * and optional size. The constructor builds the mesh and picks the compositing mode from
 * blendMode. createActor gives copies their own positions, colors and scales but shares the mesh.
 * accept composes the view-relative transform and registers the sprite in its layer. renderOpaque
 * draws only blendMode 0 and renderBlended draws every other mode, so each sprite is drawn in just
 * one of the two passes.
 */
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.CompositingMode;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public final class MarkerSprite extends GameObject
{
    private static Transform markerTransform;
    private static Vector3 tempVector;
    private Appearance appearance;
    private static PolygonMode polygonMode;
    /**
     * Marker count; positions holds an x, y, z triple per marker, and colors and scales hold one
     * entry each.
     */
    private int count;
    private Mesh mesh;
    /**
     * The render loops read 3 * count entries from it, so setPositions must supply at least that
     * many.
     */
    private int[] positions;
    /**
     * ARGB default vertex colour per marker; -1 is opaque white.
     */
    private int[] colors;
    /**
     * When null, every marker uses baseScale. Otherwise each entry is a full size that is halved
     * when drawn.
     */
    private int[] scales;
    /**
     * Half of size, because the quad spans -1 to 1, so its scale acts as a half-extent.
     */
    private float baseScale;
    private byte blendMode;
    
    public MarkerSprite(final String name, final int textureSize, final int u0, final int v0, final int u1, final int v1, final int size, final int count, final byte blendMode) {
        super(name);
        this.blendMode = blendMode;
        (this.appearance = new Appearance()).setCompositingMode(new CompositingMode());
        // 0 replaces with depth writes, 1 and 3 alpha blend, and 2 adds; any other value keeps the
        // default CompositingMode.
        switch (blendMode) {
            case 0: {
                this.appearance.getCompositingMode().setBlending(CompositingMode.REPLACE);
                this.appearance.getCompositingMode().setDepthWriteEnable(true);
                this.appearance.getCompositingMode().setDepthTestEnable(true);
                break;
            }
            case 1:
            case 3: {
                this.appearance.getCompositingMode().setBlending(CompositingMode.ALPHA);
                this.appearance.getCompositingMode().setDepthWriteEnable(false);
                this.appearance.getCompositingMode().setDepthTestEnable(true);
                break;
            }
            case 2: {
                this.appearance.getCompositingMode().setBlending(CompositingMode.ALPHA_ADD);
                this.appearance.getCompositingMode().setDepthWriteEnable(false);
                this.appearance.getCompositingMode().setDepthTestEnable(true);
                break;
            }
        }
        // One PolygonMode is shared by every instance and is created on the first construction.
        if (MarkerSprite.polygonMode == null) {
            MarkerSprite.polygonMode = new PolygonMode();
            MarkerSprite.polygonMode.setCulling(PolygonMode.CULL_BACK);
            MarkerSprite.polygonMode.setShading(PolygonMode.SHADE_FLAT);
            MarkerSprite.polygonMode.setPerspectiveCorrectionEnable(false);
        }
        this.appearance.setPolygonMode(MarkerSprite.polygonMode);
        this.count = count;
        this.positions = new int[3 * count];
        this.colors = new int[count];
        for (int i = 0; i < this.colors.length; ++i) {
            this.colors[i] = -1;
        }
        final VertexBuffer vertexBuffer = new VertexBuffer();
        final VertexArray vertexArray = new VertexArray(4, 3, 1);
        final VertexArray vertexArray2 = new VertexArray(4, 2, 1);
        // Unit quad corners at (-1,1), (1,1), (1,-1) and (-1,-1) in the z = 0 plane.
        vertexArray.set(0, 4, new byte[] { -1, 1, 0, 1, 1, 0, 1, -1, 0, -1, -1, 0 });
        // Texture coordinates are texel values that must each fit in a byte. They are scaled by 1
        // / textureSize, so u1 = 64 in a 128 texture gives 0.5.
        vertexArray2.set(0, 4, new byte[] { (byte)u0, (byte)v0, (byte)u1, (byte)v0, (byte)u1, (byte)v1, (byte)u0, (byte)v1 });
        vertexBuffer.setPositions(vertexArray, 1.0f, new float[] { 0.0f, 0.0f, 0.0f });
        vertexBuffer.setTexCoords(0, vertexArray2, 1.0f / textureSize, new float[] { 0.0f, 0.0f });
        // Two strips of three indices make the two triangles 0,2,1 and 3,2,0.
        final int[] array = { 0, 2, 1, 3, 2, 0 };
        final int[] array2 = { 3, 3 };
        final TriangleStripArray triangleStripArray = new TriangleStripArray(array, array2);
        this.mesh = new Mesh(vertexBuffer, triangleStripArray, this.appearance);
        // Bounding radius and base scale are both half of size, e.g. size 16 gives 8.
        super.modelRadius = size >> 1;
        this.baseScale = size >> 1;
        this.scales = null;
    }
    
    /**
     * Copies positions, colors and scales so each instance can move and recolour its markers on
     * its own. The mesh is shared, and with it the vertex buffer and the appearance it was built
     * with.
     */
    private MarkerSprite(final MarkerSprite markerSprite) {
        super(markerSprite.label);
        this.count = markerSprite.count;
        this.blendMode = markerSprite.blendMode;
        this.positions = new int[3 * this.count];
        this.colors = new int[this.count];
        System.arraycopy(markerSprite.colors, 0, this.colors, 0, this.colors.length);
        System.arraycopy(markerSprite.positions, 0, this.positions, 0, this.positions.length);
        this.mesh = markerSprite.mesh;
        super.modelRadius = markerSprite.modelRadius;
        this.baseScale = markerSprite.baseScale;
        this.visible = markerSprite.visible;
        super.layer = markerSprite.layer;
        if (markerSprite.scales != null) {
            this.scales = new int[this.count];
            System.arraycopy(markerSprite.scales, 0, this.scales, 0, this.scales.length);
        }
    }
    
    @Override
    public final GraphNode createActor() {
        return new MarkerSprite(this);
    }
    
    @Override
    public final void accept(final RenderContext renderContext, final ActorList list) {
        if (this.visible) {
            // Reuses transform as output, combining the inverse of the context's worldTransform
            // with this object's worldTransform.
            super.transform = renderContext.worldTransform.invert(super.transform);
            super.transform.multiplyBy(this.worldTransform);
            list.addSprite(super.layer, this);
        }
    }
    
    @Override
    public final void renderOpaque() {
        // Opaque pass only; renderBlended handles every nonzero blendMode.
        if (this.blendMode == 0) {
            int index = 0;
            for (int i = 0; i < this.count; ++i) {
                MarkerSprite.tempVector.set(this.positions[index], this.positions[index + 1], this.positions[index + 2]);
                // Each point is mapped through transform, then drawn with a translate-then-scale
                // matrix, so the quad keeps its orientation. For example, scales[i] = 8 gives a
                // half-extent of 4.
                MarkerSprite.tempVector = super.transform.transformPoint(MarkerSprite.tempVector);
                MarkerSprite.markerTransform.setIdentity();
                MarkerSprite.markerTransform.postTranslate(MarkerSprite.tempVector.x, MarkerSprite.tempVector.y, MarkerSprite.tempVector.z);
                if (this.scales != null) {
                    MarkerSprite.markerTransform.postScale((float)(this.scales[i] >> 1), (float)(this.scales[i] >> 1), (float)(this.scales[i] >> 1));
                }
                else {
                    MarkerSprite.markerTransform.postScale(this.baseScale, this.baseScale, this.baseScale);
                }
                // All markers share one vertex buffer, so its default colour is set right before
                // each draw.
                this.mesh.getVertexBuffer().setDefaultColor(this.colors[i]);
                Renderer.graphics3D.render(this.mesh, MarkerSprite.markerTransform);
                index += 3;
            }
        }
    }
    
    @Override
    public final void renderBlended() {
        // Draws markers the same way as renderOpaque, but only for nonzero blendMode.
        if (this.blendMode != 0) {
            int index = 0;
            for (int i = 0; i < this.count; ++i) {
                MarkerSprite.tempVector.set(this.positions[index], this.positions[index + 1], this.positions[index + 2]);
                MarkerSprite.tempVector = super.transform.transformPoint(MarkerSprite.tempVector);
                MarkerSprite.markerTransform.setIdentity();
                MarkerSprite.markerTransform.postTranslate(MarkerSprite.tempVector.x, MarkerSprite.tempVector.y, MarkerSprite.tempVector.z);
                if (this.scales != null) {
                    MarkerSprite.markerTransform.postScale((float)(this.scales[i] >> 1), (float)(this.scales[i] >> 1), (float)(this.scales[i] >> 1));
                }
                else {
                    MarkerSprite.markerTransform.postScale(this.baseScale, this.baseScale, this.baseScale);
                }
                this.mesh.getVertexBuffer().setDefaultColor(this.colors[i]);
                Renderer.graphics3D.render(this.mesh, MarkerSprite.markerTransform);
                index += 3;
            }
        }
    }
    
    @Override
    public final void setMaterial(final Material2 material2) {
        // Expects an ImageTexture and wraps the image of its first texture in a new Texture2D on
        // every call.
        this.appearance.setTexture(0, new Texture2D(((ImageTexture)material2).textures[0].getImage()));
    }
    
    /**
     * Returns the live array, so callers move markers by editing it in place.
     */
    public final int[] getPositions() {
        return this.positions;
    }
    
    public final void setPositions(final int[] positions) {
        this.positions = positions;
    }
    
    public final int[] getColors() {
        return this.colors;
    }
    
    /**
     * On first call, creates scales filled with baseScale doubled, so drawing looks unchanged. For
     * example, size 10 gives baseScale 5 and entries of 10. From then on rendering reads this
     * array.
     */
    public final int[] getScales() {
        if (this.scales == null) {
            this.scales = new int[this.count];
            for (int i = 0; i < this.scales.length; ++i) {
                this.scales[i] = (int)this.baseScale << 1;
            }
        }
        return this.scales;
    }
    
    static {
        // Scratch objects shared by both render passes of every instance.
        MarkerSprite.markerTransform = new Transform();
        MarkerSprite.tempVector = new Vector3();
    }
}
