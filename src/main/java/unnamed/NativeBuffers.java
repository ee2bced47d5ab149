/*
 * Sets the given buffer to native byte order, a change the caller keeps, and returns a float view
 * of it.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class NativeBuffers {
  public static FloatBuffer asNativeFloatBuffer(ByteBuffer byteBuffer) {
    return byteBuffer.order(ByteOrder.nativeOrder()).asFloatBuffer();
  }  
}
