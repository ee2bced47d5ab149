/*
 * Decodes a MaxiCode symbol that is not rotated. It takes the bounding box of all dark pixels and
 * samples it into a 30 by 33 module grid, shifting every odd row by half a module for the
 * staggered layout. It then passes the grid to MaxiCodeDecoder and wraps the text and raw bytes in
 * a Result2 with no corner points and with error-correction metadata.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.Map;

/**
 * 此实现假定MaxiCode条形码不旋转。
 */
public final class MaxiCodeReader implements Reader2 {

    private static final Point2[] NO_POINTS = new Point2[0];

    private static final int MATRIX_WIDTH = 30;

    private static final int MATRIX_HEIGHT = 33;

    private final MaxiCodeDecoder decoder = new MaxiCodeDecoder();

    private static BitMatrix sampleGrid(BitMatrix image)
            throws NotFoundException {

        // The array holds left, top, width and height of the set pixels; null means the image has
        // no dark pixels, which is reported as NotFoundException.
        int[] enclosingRectangle = image.getEnclosingRectangle();
        if (enclosingRectangle == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        int left = enclosingRectangle[0];
        int top = enclosingRectangle[1];
        int width = enclosingRectangle[2];
        int height = enclosingRectangle[3];

        // 假设矩阵位于围绕区域的中心
        BitMatrix bits = new BitMatrix(MATRIX_WIDTH, MATRIX_HEIGHT);
        for (int y = 0; y < MATRIX_HEIGHT; y++) {
            // Each row samples the centre of its band, clamped inside the box. With height 330,
            // row 0 reads pixel row top+5, and row 32 reads (10560+165)/33 = 325.
            int iy = top + Math.min((y * height + height / 2) / MATRIX_HEIGHT, height - 1);
            for (int x = 0; x < MATRIX_WIDTH; x++) {
                // 每隔一行错位
                int xOffset = (y & 0x01) * width / 2;

                int ix = left + Math.min((x * width + width / 2 + xOffset) / MATRIX_WIDTH, width - 1);

                if (image.get(ix, iy)) {
                    bits.set(x, y);
                }
            }
        }
        return bits;
    }

    @Override
    public Result2 decode(BinaryBitmap image, Map<DecodeHintType,?> hints)
            throws NotFoundException, ChecksumException, FormatException {
        BitMatrix bits = sampleGrid(image.getBlackMatrix());
        DecodedData decoderResult = decoder.decode(bits, hints);
        Result2 result = new Result2(decoderResult.getText(), decoderResult.getRawBytes(), NO_POINTS, BarcodeFormat.MAXICODE);
        // Errors corrected is always recorded; the EC level is added only when the decoder reports
        // one.
        result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, decoderResult.getErrorsCorrected());

        String ecLevel = decoderResult.getEcLevel();
        if (ecLevel != null) {
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
        }
        return result;
    }

    /**
     * The reader keeps no state between decodes, so there is nothing to clear.
     */
    @Override
    public void reset() {
        // 不需要做任何事
    }

}
