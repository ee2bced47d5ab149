/*
 * Decodes an Aztec symbol from a bitmap in up to two attempts. It runs detection with false, then
 * decodes; if either step throws, it tries again with true. The points, corrected-error count and
 * decoded data from the successful attempt become a Result2. That result carries metadata for byte
 * segments, error-correction level, total errors corrected and the symbology identifier.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;

import java.util.List;
import java.util.Map;

public final class AztecDecoder implements Reader2 {
    @Override
    public Result2 decode(BinaryBitmap image, Map<DecodeHintType, ?> hints)
            throws NotFoundException, FormatException {
        // Exceptions from the first attempt are kept so that, if the retry also fails, the first
        // failure is the one reported.
        FormatException formatException = null;
        NotFoundException notFoundException = null;
        int errorsCorrected = 0;
        AztecDetector detector = new AztecDetector(image.a());
        DecodedData decodedData = null;
        Point[] points = null;
        try {
            // A NotFoundException or FormatException from detection or decoding leaves decodedData
            // null, which triggers the retry below.
            AztecDetectorResult detectorResult = detector.detect(false);
            points = detectorResult.b();
            errorsCorrected = detectorResult.c();
            HighLevelDecoder highLevelDecoder = new HighLevelDecoder();
            decodedData = highLevelDecoder.decode(detectorResult);
        } catch (NotFoundException e) {
            notFoundException = e;
        } catch (FormatException e) {
            formatException = e;
        }
        // 首次失败时再以另一种方式检测一次
        if (decodedData == null)
            try {
                // The retry overwrites points and errorsCorrected, so only the successful
                // attempt's values reach the result.
                AztecDetectorResult detectorResult = detector.detect(true);
                points = detectorResult.b();
                errorsCorrected = detectorResult.c();
                HighLevelDecoder highLevelDecoder = new HighLevelDecoder();
                decodedData = highLevelDecoder.decode(detectorResult);
            } catch (NotFoundException|FormatException e) {
                // The first attempt's NotFoundException wins, then its FormatException; the
                // retry's own exception is thrown only when the first attempt stored neither.
                if (notFoundException != null)
                    throw notFoundException;
                if (formatException != null)
                    throw formatException;
                throw e;
            }
        if (hints != null) {
            // Points are reported one by one, in order, only when the caller supplied a callback
            // under NEED_RESULT_POINT_CALLBACK.
            ResultPointCallback resultPointCallback = (ResultPointCallback)hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if (resultPointCallback != null)
                for (Point point : points)
                    resultPointCallback.a(point);
        }
        Result2 result = new Result2(decodedData.getText(), decodedData.getRawBytes(), decodedData.getNumBits(), points, BarcodeFormat.AZTEC, System.currentTimeMillis());
        List list = decodedData.getByteSegments();
        if (list != null)
            result.putMetadata(ResultMetadataType.BYTE_SEGMENTS, list);
        String str = decodedData.getEcLevel();
        if (str != null)
            result.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, str);
        // The reported count adds the decoder's error count to the detector's; for example, 2 from
        // detection plus 3 from decoding gives 5.
        errorsCorrected += decodedData.getErrorCount().intValue();
        result.putMetadata(ResultMetadataType.ERRORS_CORRECTED, Integer.valueOf(errorsCorrected));
        // The identifier is ]z followed by the modifier, so modifier 0 gives ]z0.
        result.putMetadata(ResultMetadataType.SYMBOLOGY_IDENTIFIER, (new StringBuilder("]z")).append(decodedData.getSymbologyModifier()).toString());
        return result;
    }

    @Override
    public void reset() {}
}
