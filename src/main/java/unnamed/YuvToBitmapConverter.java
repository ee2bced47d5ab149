/*
 * Turns a three-plane YUV Image into an ARGB_8888 Bitmap. It copies each plane's buffer into an
 * array, then reads Y per pixel and U/V once per 2x2 block using the plane strides. Each pixel is
 * converted with fixed-point integer arithmetic.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class YuvToBitmapConverter {

    public static Bitmap toBitmap(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[][] yuvBytes = new byte[3][];
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Image.Plane[] planes = image.getPlanes();
        fillPlanes(planes, yuvBytes);
        int yRowStride = planes[0].getRowStride();
        final int uvRowStride = planes[1].getRowStride();
        final int uvPixelStride = planes[1].getPixelStride();
        // multiplyExact throws ArithmeticException if width*height overflows int.
        int[] rgbArray = new int[Math.multiplyExact(width, height)];
        convertYuv(yuvBytes[0], yuvBytes[1], yuvBytes[2], width, height, yRowStride, uvRowStride, uvPixelStride, rgbArray);
        bitmap.setPixels(rgbArray, 0, width, 0, 0, width, height);
        return bitmap;
    }

    public static void convertYuv(byte[] y, byte[] u, byte[] v, int width, int height, int yRowStride,
                                  final int uvRowStride, final int uvPixelStride, int[] rgbArray) {
        int yp = 0;
        for (int i = 0; i < height; i++) {
            int pY = yRowStride * i;
            // Each chroma row serves two image rows, so image row 5 reads chroma row 2.
            int pUV = uvRowStride * (i >> 1);
            for (int j = 0; j < width; j++) {
                // With a pixel stride of 2 and j=7, the offset is pUV+6.
                int uvOffset = pUV + (j >> 1) * uvPixelStride;
                if (uvOffset < u.length && uvOffset < v.length) {
                    rgbArray[yp] = yuvToRgb(y[pY + j] & 0xff, u[uvOffset] & 0xff, v[uvOffset] & 0xff);
                    yp++;
                }
            }
        }
    }

    private static void fillPlanes(Image.Plane[] planes, byte[][] yuvBytes) {
        for (int i = 0; i < planes.length; i++) {
            final ByteBuffer buffer = planes[i].getBuffer();
            if (yuvBytes[i] == null) {
                // Arrays are sized to the buffer capacity, not its remaining bytes.
                yuvBytes[i] = new byte[buffer.capacity()];
            }
            ((Buffer) buffer).rewind();
            buffer.get(yuvBytes[i]);
        }
    }

    private static int yuvToRgb(int y, int u, int v) {
        // Luma values below 16 count as 0.
        int y1192 = 1192 * Math.max((y - 16), 0);
        u = u - 128;
        v = v - 128;

        int r = y1192 + 1634 * v;
        int g = y1192 - 833 * v - 400 * u;
        int b = y1192 + 2066 * u;

        // Clamps each channel to 0..262143, which fits 18 bits.
        r = r > 262143 ? 262143 : Math.max(r, 0);
        g = g > 262143 ? 262143 : Math.max(g, 0);
        b = b > 262143 ? 262143 : Math.max(b, 0);
        // Keeps bits 10..17 of each 18-bit channel: r<<6 moves them to 16..23, g>>2 to 8..15 and
        // b>>10 to 0..7. Alpha is fixed at 255, so r=262143 becomes 0xff in the red byte.
        return 0xff000000 | ((r << 6) & 0xff0000) | ((g >> 2) & 0xff00) | ((b >> 10) & 0xff);
    }

}
