/*
 * Draws a point cloud with OpenGL ES 2.0 from one reusable vertex buffer. init must run first with
 * a current GL context: it allocates the buffer, builds the shader program and looks up its
 * attribute and uniform locations. drawPoints then uploads the cloud's points into that buffer,
 * growing it when needed. It draws them as points with a model-view-projection matrix, and a null
 * cloud returns early.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.huawei.netlive.renderlight.R$raw;

import java.nio.Buffer;

/**
 * 绘制点云
 */
public class PointCloudRenderer {
    private static final String TAG = "ARSceneRender_PointCloudDisplay";

    private int positionLocation;
    private int colorLocation;
    private int mvpLocation;
    private int pointSizeLocation;

    private int pointCount = 0;
    private int program;
    private int vertexBuffer;
    private int bufferCapacity;

    public void init(Context context) {
        ShaderUtils.checkGlError(TAG, "before create");

        final int[] buffers = new int[1];
        GLES20.glGenBuffers(1, buffers, 0);
        vertexBuffer = buffers[0];
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);

        // The starting size is 16000 bytes: 1000 points of four floats at four bytes each,
        // matching the 16-byte stride used when drawing.
        bufferCapacity = 1000 * 4 * 4;
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, bufferCapacity, null, GLES20.GL_DYNAMIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        ShaderUtils.checkGlError(TAG, "buffer alloc");

        program = ShaderUtils.createProgram(R$raw.pointcloud_vertex, R$raw.pointcloud_fragment, null, context);
        GLES20.glUseProgram(program);

        ShaderUtils.checkGlError(TAG, "program");

        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        colorLocation = GLES20.glGetUniformLocation(program, "u_Color");
        mvpLocation = GLES20.glGetUniformLocation(program, "u_ModelViewProjection");
        pointSizeLocation = GLES20.glGetUniformLocation(program, "u_PointSize");

        ShaderUtils.checkGlError(TAG, "program params");
    }



    public void drawPoints(PointCloudWrapper pointCloud, float[] cameraView, float[] cameraPerspective) {
        ShaderUtils.checkGlError(TAG, "start update");

        if (pointCloud == null) {
            return;
        }

        ShaderUtils.checkGlError(TAG, "before update");


        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);
        Buffer pointsBuffer = pointCloud.getPoints();
        // Each point takes four values from the buffer, so 400 remaining values give 100 points.
        pointCount = pointsBuffer.remaining() / 4;
        if (bufferCapacity >= pointCount * 4 * 4) {
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, pointCount * 4 * 4, pointsBuffer);
        } else {
            // size more, re-alloc buffer
            while (bufferCapacity < pointCount * 4 * 4) {
                bufferCapacity *= 2;
            }
            // glBufferData with null reallocates storage at the new size before the points are
            // written into it.
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, bufferCapacity, null, GLES20.GL_DYNAMIC_DRAW);
            GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, pointCount * 4 * 4, pointsBuffer);
        }
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        ShaderUtils.checkGlError(TAG, "end update and before draw");

        float[] mvp = new float[16];
        // The matrix is perspective times view; the points get no model transform of their own.
        Matrix.multiplyMM(mvp, 0, cameraPerspective, 0, cameraView,0);
        GLES20.glUseProgram(program);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vertexBuffer);
        // Four floats per vertex, tightly packed at a 16-byte stride from offset zero of the bound
        // buffer.
        GLES20.glVertexAttribPointer(positionLocation, 4, GLES20.GL_FLOAT, false, 4 * 4, 0);
        GLES20.glUniform4f(colorLocation, 0.1215f, 0.7372f, 0.8235f, 1.0f);
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvp, 0);
        GLES20.glUniform1f(pointSizeLocation, 10.0f);

        GLES20.glDrawArrays(GLES20.GL_POINTS, 0, pointCount);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);

        ShaderUtils.checkGlError(TAG, "after draw");
    }
}
