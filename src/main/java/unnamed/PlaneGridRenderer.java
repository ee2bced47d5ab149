/*
 * Draws tracked planes as textured, semi-transparent grid meshes with OpenGL ES 3.0. initialize
 * must run first, on the GL thread: it loads a repeating texture, links the shader program, and
 * creates the index and vertex buffers plus a vertex array object that ties them together. Each
 * draw call filters the planes, sorts them far to near and sets the blending, texture and grid
 * uniforms they share. Then, for each plane, it rebuilds a triangle-strip mesh from the polygon
 * into reusable direct buffers and uploads it through GlBuffer before drawing. Two things are kept
 * per plane across frames: a stable index, which rotates its grid pattern, and a colour.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.Matrix;

import com.huawei.netlive.common.utils.LogUtils;
import com.huawei.netlive.renderlight.R;
import com.huawei.netlive.renderlight.domain.mark.entity.glrender.Texture;
import com.huawei.netlive.sceneengine.enums.TrackingState;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlaneGridRenderer {

    /**
     * Shrinks the grid's second UV axis by 1/√3 (about 0.577), so one axis scales by 10 and the
     * other by about 5.774.
     */
    private static final float inverseSqrt3 = (float) (1.0 / Math.sqrt(3f));

    /**
     * Sent as a single vec4 to u_GridControl on every draw.
     */
    private static final float[] gridControl = new float[]{0.2f, 0.4f, 2.0f, 1.5f};

    private static final float[] whiteColor = new float[]{255.0f, 255.0f, 255.0f};
    private static final float[] cyanColor = new float[]{0.0f, 206.0f, 209.0f};

    private Texture texture;

    private int textureId;

    private int programId;

    /**
     * Filled once per draw call from the inverse camera pose and shared by every plane drawn in
     * that call.
     */
    private final float[] viewMatrix = new float[16];
    /**
     * Set by updateBuffers for the current plane and read by drawPlane, so updateBuffers must run
     * first for each plane.
     */
    private final float[] modelMatrix = new float[16];
    private final float[] modelViewMatrix = new float[16];
    private final float[] modelViewProjectionMatrix = new float[16];

    /**
     * A 2x2 matrix in column-major order, recomputed per plane from its index.
     */
    private final float[] planeUvMatrix = new float[4];
    /**
     * Filled per plane from the centre pose's transformed axis 1 before the plane is drawn.
     */
    private final float[] normalVector = new float[3];

    /**
     * A plane's first appearance gets the current map size, so planes are numbered 0, 1, 2… in
     * order of first draw. Entries are never removed here, so each number stays the same across
     * frames.
     */
    private final Map<ArPlaneWrapper, Integer> indexByPlane = new HashMap<>();

    /**
     * A colour array is stored once per plane, so a plane keeps the same colour on later frames.
     */
    private final Map<ArPlaneWrapper, float[]> colorByPlane = new HashMap<>();

    /**
     * Starts at 2304 bytes, i.e. 576 ints. updateBuffers replaces it with a buffer of doubled
     * capacity when a polygon needs more indices.
     */
    private IntBuffer indexData = ByteBuffer.allocateDirect(256 * 9).order(ByteOrder.nativeOrder()).asIntBuffer();

    /**
     * Holds six floats per polygon point and is regrown by doubling in updateBuffers.
     */
    private FloatBuffer vertexData = NativeBuffers.asNativeFloatBuffer(ByteBuffer.allocateDirect(256 * 6));

    private GlBuffer indexBuffer;
    private GlBuffer vertexBuffer;
    private int vertexArrayId = 0;

    /**
     * Becomes true after the first colour is handed out and is never reset. Only one plane ever
     * receives white.
     */
    private boolean colorAssigned = false;


    /**
     * 创建对象
     */
    public void initialize(Context context) throws IOException {
        // REPEAT wrapping lets the ×10 UV scaling in drawPlane tile the texture across the plane.
        texture =
            Texture.createFromAsset(
                context.getAssets(), "background.png", Texture.WrapMode.REPEAT, Texture.ColorFormat.LINEAR);
        // Read the texture.
        textureId = texture.getTextureId();

        programId =
            ShaderUtils.createProgram(
                R.raw.plane_vertex,
                R.raw.plane_fragment,
                /* defines= */ null,
                context);
        // Both buffers start with no storage, so the first non-empty upload allocates it with
        // glBufferData.
        indexBuffer = new GlBuffer(GLES30.GL_ELEMENT_ARRAY_BUFFER, Integer.BYTES, null);
        vertexBuffer = new GlBuffer(GLES30.GL_ARRAY_BUFFER, Float.BYTES, null);
        int[] vertexArrays = new int[1];
        GLES30.glGenVertexArrays(1, vertexArrays, 0);
        GlUtils.checkGlError("Failed to generate a vertex array", "glGenVertexArrays");
        vertexArrayId = vertexArrays[0];

        GLES30.glBindVertexArray(vertexArrayId);
        GlUtils.checkGlError("Failed to bind vertex array object", "glBindVertexArray");
        // Binding the element buffer while the vertex array is bound stores it in that array.
        // Later glDrawElements calls read indices from indexBuffer with no separate bind.
        if (indexBuffer != null) {
            GLES30.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexBuffer.getBufferId());
        }
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vertexBuffer.getBufferId());
        GlUtils.checkGlError("Failed to bind vertex buffer", "glBindBuffer");
        // Stride 0 with size 3 reads tightly packed three-float vertices. Each six-float point
        // record therefore becomes two vertices, which is why the indices use 2*i and 2*i+1.
        GLES30.glVertexAttribPointer(
            0, 3, GLES30.GL_FLOAT, /* normalized= */ false, /* stride= */ 0, /* offset= */ 0);
        GlUtils.checkGlError("Failed to associate vertex buffer with vertex array", "glVertexAttribPointer");
        GLES30.glEnableVertexAttribArray(0);
        GlUtils.checkGlError("Failed to enable vertex buffer", "glEnableVertexAttribArray");
        // Unbind the vertex array object before binding the index buffer so that the index buffer
        // doesn't get bound to the vertex array object.
        GLES30.glBindVertexArray(0);

        // Unbind any array and element buffers.
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, /* buffer= */ 0);
        GLES30.glBindBuffer(GLES30.GL_ELEMENT_ARRAY_BUFFER, /* buffer= */ 0);
    }

    public void draw(
        Collection<ArPlaneWrapper> allPlanes, PoseTransform cameraPose, float[] cameraPerspective) {

        // Returns before touching any GL state, so nothing needs restoring.
        if (allPlanes == null || cameraPose == null) {
            return;
        }
        List<PlaneDistance> sortedPlanes = new ArrayList<>();

        for (ArPlaneWrapper plane : allPlanes) {
            // Skips planes that are not currently tracked or have been merged into another plane.
            if (plane.getTrackingState() != TrackingState.TRACKING || plane.getSubsumedBy() != null) {
                continue;
            }
            float distance = DistanceUtils.calculateDistanceToPlane(plane.getCenterPose(), cameraPose);
            // Drops planes whose computed distance is negative.
            if (distance < 0) {
                continue;
            }
            sortedPlanes.add(new PlaneDistance(distance, plane));
        }

        // Back-to-front order lets each translucent grid blend over the ones already drawn behind
        // it.
        sortedPlanes.sort(PlaneGridRenderer::compareByDistance);
        cameraPose.inverse().toMatrix(viewMatrix, 0);
        GLES30.glEnable(GLES30.GL_BLEND);
        GLES30.glBlendFuncSeparate(
            GLES30.GL_DST_ALPHA, GLES30.GL_ONE, GLES30.GL_ZERO, GLES30.GL_ONE_MINUS_SRC_ALPHA);
        GLES30.glBlendFuncSeparate(
            GLES30.GL_SRC_ALPHA, GLES30.GL_ONE, GLES30.GL_ZERO, GLES30.GL_ONE_MINUS_SRC_ALPHA);
        // Set up the shader.
        GLES30.glDepthMask(false);
        GLES30.glUseProgram(programId);

        // Set the texture.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureId);
        // Points the sampler at texture unit 0, which matches the glActiveTexture call above.
        GLES30.glUniform1i(GLES30.glGetUniformLocation(programId, "u_Texture"), 0);

// Set the grid control parameter.
        int gridControlHandle = GLES30.glGetUniformLocation(programId, "u_GridControl");
        GLES30.glUniform4fv(gridControlHandle, gridControl.length / 4, gridControl, 0);

        drawSortedPlanes(sortedPlanes, cameraPerspective);

        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
        GLES30.glDisable(GLES30.GL_BLEND);
        GLES30.glDisable(GLES30.GL_DEPTH_TEST);
        // Depth writes were turned off so the translucent planes do not hide one another; this
        // restores them for later drawing.
        GLES30.glDepthMask(true);
    }

    private void drawSortedPlanes(List<PlaneDistance> sortedPlanes, float[] cameraPerspective) {
        for (PlaneDistance sortedPlane : sortedPlanes) {

            ArPlaneWrapper plane = sortedPlane.getPlane();
            PoseTransform centerPose = plane.getCenterPose();
            if (centerPose == null) {
                continue;
            }
            // Holds the centre pose as a 4x4 matrix. updateBuffers copies it into modelMatrix.
            float[] translation = new float[16];
            centerPose.toMatrix(translation, 0);
            centerPose.getTransformedAxis(1, 1f, normalVector, 0);
            updateBuffers(
                translation, plane.getExtentX(), plane.getExtentZ(), plane.getPolygon());

            Integer planeIndex = indexByPlane.get(plane);
            // Indices are assigned in the order planes are first drawn, which is far-to-near order
            // on that frame.
            if (planeIndex == null) {
                planeIndex = indexByPlane.size();
                indexByPlane.put(plane, planeIndex);
            }
            float[] planeColor = colorFor(plane);
            drawPlane(planeIndex, cameraPerspective, planeColor);
        }
    }

    private float[] colorFor(ArPlaneWrapper plane) {
        float[] planeColor;

        // Returns the stored colour if there is one. Otherwise the first plane ever coloured gets
        // white and every later new plane gets cyan, and the choice is stored.
        if (colorByPlane.get(plane) != null) {
            planeColor = colorByPlane.get(plane);
        } else {
            if (!colorAssigned) {
                colorAssigned = true;
                planeColor = whiteColor;
            } else {
                planeColor = cyanColor;
            }
            colorByPlane.put(plane, planeColor);
        }
        return planeColor;
    }

    private static int compareByDistance(PlaneDistance pd0, PlaneDistance pd1) {
        // Reversed so that planes are sorted from far to near.
        return Float.compare(pd1.getDistance(), pd0.getDistance());
    }

    /**
     * The model matrix is copied even when the polygon is null. With a null polygon both limits
     * become 0 and the uploads set the draw count to zero.
     */
    private void updateBuffers(float[] transformMatrix, float extentX, float extentZ, FloatBuffer polygon) {
        System.arraycopy(transformMatrix, 0, modelMatrix, 0, 16);

        if (polygon == null) {
            // Set the limit to 0 so that the buffers hold no data.
            vertexData.limit(0);
            indexData.limit(0);
            return;
        }
        polygon.rewind();
        // The polygon holds one x,z pair per point, so a limit of 20 floats gives 10 points, 60
        // vertex floats and 30 indices.
        int numPoints = polygon.limit() / 2;
        int numIndices = numPoints * 3;

        if (vertexData.capacity() < numPoints * 6) {
            // Double the capacity until the data fits.
            int newSize = vertexData.capacity();
            // The capacity doubles until the data fits. For example, 1000 indices against a
            // 576-int capacity grows it to 1152; newSize counts elements, so the byte size is
            // newSize times 4.
            while (newSize < numPoints * 6) {
                newSize *= 2;
            }
            vertexData = NativeBuffers.asNativeFloatBuffer(ByteBuffer.allocateDirect(newSize * 4));
        }
        vertexData.rewind();
        // The limit marks exactly how much the upload sends, even when the buffer has spare
        // capacity.
        vertexData.limit(numPoints * 6);

        if (indexData.capacity() < numIndices) {
            // Double the capacity until the data fits.
            int newSize = indexData.capacity();
            while (newSize < numIndices) {
                newSize *= 2;
            }
            indexData = ByteBuffer.allocateDirect(newSize * Integer.BYTES).order(
                ByteOrder.nativeOrder()).asIntBuffer();
        }
        indexData.rewind();
        indexData.limit(numIndices);
        fillMeshBuffers(extentX, extentZ, polygon, numPoints);
    }

    /**
     * Each point yields an outer vertex at the polygon point and an inner vertex scaled toward the
     * local origin. The index list stitches them into one triangle strip of 3 × numPoints indices.
     */
    private void fillMeshBuffers(float extentX, float extentZ, FloatBuffer polygon, int numPoints) {
        // Each point is written as six floats: its two coordinates, 0, the two scaled coordinates and 1.
        float uReduction = extentX != 0 ? Math.max((extentX - 0.5f) / extentX, 0.0f) : 0.0f;
        float vReduction = extentZ != 0 ? Math.max((extentZ - 0.5f) / extentZ, 0.0f) : 0.0f;

        while (polygon.hasRemaining()) {
            float u = polygon.get();
            float v = polygon.get();
            vertexData.put(u);
            vertexData.put(v);
            vertexData.put(0.0f);
            vertexData.put(u * uReduction);
            vertexData.put(v * vReduction);
            vertexData.put(1.0f);
        }

        // Fill in the data for the plane.
        indexData.put((short) (2 * (numPoints - 1)));
        for (int i = 0; i < numPoints; ++i) {
            indexData.put((short) (2 * i));
            indexData.put((short) (2 * i + 1));
        }
        // It then fills the interior by zigzagging between inner vertices from both ends. For 4
        // points the full list is 6,0,1,2,3,4,5,6,7,1,5,3, which is 12 = 3 × 4 indices.
        indexData.put(1);
        for (int i = 1; i < numPoints / 2; ++i) {
            indexData.put((short) (2 * (numPoints - 1 - i) + 1));
            indexData.put((short) (2 * i + 1));
        }
        // With an odd point count, the middle inner vertex closes the zigzag and keeps the total
        // at 3 × numPoints.
        if (numPoints % 2 != 0) {
            indexData.put((short) (2 * (numPoints / 2) + 1));
        }
    }

    private void drawPlane(Integer planeIndex, float[] cameraPerspective, float[] planeColor) {
        // The grid rotation angle is 0.144 radians times the plane index. Plane 3, for example,
        // gets 0.432; BigDecimal keeps the product exact before it is parsed to a float.
        BigDecimal colorScaleRgb = new BigDecimal("0.144");
        BigDecimal planeIndexDecimal = new BigDecimal(planeIndex);
        BigDecimal colorScale = colorScaleRgb.multiply(planeIndexDecimal);
        float colorScaleFloat = Float.parseFloat(colorScale.toString());
        // Rotate and scale the grid UVs by an angle that depends on the plane index.
        float scaleX = 10;
        float scaleY = inverseSqrt3 * 10;
        // Plane 0 gets angle 0, giving [10, 0, 0, 5.774]: no rotation, only the two axis scales.
        planeUvMatrix[0] = scaleX * (float) Math.cos(colorScaleFloat);
        planeUvMatrix[1] = -scaleY * (float) Math.sin(colorScaleFloat);
        planeUvMatrix[2] = scaleX * (float) Math.sin(colorScaleFloat);
        planeUvMatrix[3] = scaleY * (float) Math.cos(colorScaleFloat);


        // Combines the view matrix set in draw with the model matrix from the latest updateBuffers
        // call, then applies the projection.
        Matrix.multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(
            modelViewProjectionMatrix, 0, cameraPerspective, 0, modelViewMatrix, 0);

// Plane Matrix
        int modelUniform = GLES30.glGetUniformLocation(programId, "u_Model");
        // The length/16 and length/4 expressions each evaluate to a count of 1 matrix.
        GLES30.glUniformMatrix4fv(modelUniform, modelMatrix.length/16, false, modelMatrix, 0);

// Model View Projection Matrix
        int modelViewProjectionUniform =
            GLES30.glGetUniformLocation(programId, "u_ModelViewProjection");
        GLES30.glUniformMatrix4fv(
            modelViewProjectionUniform, modelViewProjectionMatrix.length/16, false, modelViewProjectionMatrix, 0);

// Plane UV Matrix
        int planeUvMatrixUniform = GLES30.glGetUniformLocation(programId, "u_PlaneUvMatrix");

        GLES30.glUniformMatrix2fv(planeUvMatrixUniform, planeUvMatrix.length/4, false, planeUvMatrix, 0);

        // Plane Normal
        int normalUniform = GLES30.glGetUniformLocation(programId, "u_Normal");
        GLES30.glUniform3fv(normalUniform, normalVector.length/3, normalVector, 0);


        int colorUniform = GLES30.glGetUniformLocation(programId, "color");
        GLES30.glUniform3f(colorUniform, planeColor[0], planeColor[1], planeColor[2]);

// Upload the vertex data
        vertexBuffer.upload(vertexData);
        // Set the ibo
        indexBuffer.upload(indexData);


        GLES30.glBindVertexArray(vertexArrayId);
        GlUtils.checkGlError("Failed to bind vertex array object", "glBindVertexArray");

        // The call below will use the vertex attribute configuration stored in the bound VAO to draw the data.
        GLES30.glDrawElements(
            GLES30.GL_TRIANGLE_STRIP, indexBuffer.getCount(), GLES30.GL_UNSIGNED_INT, 0);
        GlUtils.checkGlError("Failed to draw vertex array object with indices", "glDrawElements");
        GLES30.glBindVertexArray(0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, /* buffer= */ 0);
        GLES30.glBindBuffer(GLES30.GL_ELEMENT_ARRAY_BUFFER, /* buffer= */ 0);
    }

    /**
     * Wraps one GL buffer object. count and capacity are in elements, and elementBytes converts
     * them to bytes for GL calls.
     */
    public static class GlBuffer {
        private static final String logTag = "ARSceneRender_".concat(GlBuffer.class.getSimpleName());
        private final int[] bufferIds = new int[]{0};
        private final int target;
        private final int elementBytes;
        /**
         * The number of elements in the latest non-empty upload, or 0 after an empty or null
         * upload.
         */
        private int count;
        /**
         * The size in elements of the storage GL has allocated. Uploads of up to this many
         * elements reuse it with glBufferSubData.
         */
        private int capacity;

        /**
         * Must run with a current GL context. A non-direct buffer throws before any GL call, while
         * GL failures are caught, the buffer is released and the error is logged, which leaves the
         * id at 0.
         */
        public GlBuffer(int target, int elementBytes, Buffer entries) {
            if (entries != null) {
                if (!entries.isDirect()) {
                    throw new IllegalArgumentException("If non-null, entries buffer must be a direct buffer");
                }
                // An empty buffer is treated like null, so no storage is allocated and count and
                // capacity stay 0.
                if (entries.limit() == 0) {
                    entries = null;
                }
            }

            this.target = target;
            this.elementBytes = elementBytes;
            boolean buffEmpty = entries == null;
            this.count = buffEmpty ? 0 : entries.limit();
            this.capacity = buffEmpty ? 0 : entries.limit();

            try {
                GLES30.glGenBuffers(1, bufferIds, 0);
                GlUtils.checkGlError("Failed to generate buffers", "glGenBuffers");

                GLES30.glBindBuffer(target, bufferIds[0]);
                GlUtils.checkGlError("Failed to bind buffer object", "glBindBuffer");
                if (!buffEmpty) {
                    entries.rewind();
                    GLES30.glBufferData(target, entries.limit() * elementBytes, entries, GLES30.GL_DYNAMIC_DRAW);
                }
                GlUtils.checkGlError("Failed to populate buffer object", "glBufferData");
            } catch (Throwable t) {
                release();
                LogUtils.e(logTag, "Failed to generate buffers ", t);
            }

        }

        /**
         * The id is reset to 0 after deletion, so calling release again does nothing.
         */
        public final void release() {
            if (bufferIds[0] != 0) {
                GLES30.glDeleteBuffers(1, bufferIds, 0);
                GlUtils.logGlError(5, logTag, "Failed to free buffer object", "glDeleteBuffers");
                bufferIds[0] = 0;
            }
        }

        public int getBufferId() {
            return bufferIds[0];
        }

        public int getCount() {
            return count;
        }


        public void upload(Buffer entries) {
            // The old GL data is left in place; only count drops to 0, so a later draw uses no
            // elements.
            if (entries == null || entries.limit() == 0) {
                count = 0;
                return;
            }
            // This check sits outside the try, so the exception reaches the caller instead of
            // being logged.
            if (!entries.isDirect()) {
                throw new IllegalArgumentException("If non-null, entries buffer must be a direct buffer.");
            }

            try {
                GLES30.glBindBuffer(target, bufferIds[0]);
                GlUtils.checkGlError("Failed to bind vertex buffer object.", "glBindBuffer");
                entries.rewind();
                // Data that fits overwrites the start of the existing storage. Larger data
                // reallocates the storage and raises capacity to the new element count.
                if (entries.limit() <= capacity) {
                    GLES30.glBufferSubData(target, 0, entries.limit() * elementBytes, entries);
                    GlUtils.checkGlError("Failed to populate vertex buffer object.", "glBufferSubData");
                    count = entries.limit();
                } else {
                    GLES30.glBufferData(target, entries.limit() * elementBytes, entries, GLES30.GL_DYNAMIC_DRAW);
                    GlUtils.checkGlError("Failed to populate vertex buffer object.", "glBufferData");
                    count = entries.limit();
                    capacity = entries.limit();
                }
            } catch (Throwable t) {
                // Errors are only logged, so count may still hold the previous upload's value.
                LogUtils.e(logTag, "Failed to set buffers ", t);
            }
        }
    }
}
