/*
 * Runs on the decode thread's looper and turns each decode message into a ZXing decode of one
 * whole YUV frame. The frame's bytes arrive in obj and its width and height in arg1 and arg2.
 * Every frame gets exactly one reply on the result handler: a success message carrying the Result,
 * or a failure message with no object.
 */
package com.huawei.operation.util.zxing.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.acceptance.R;

import java.util.Map;

/**
 * Decodes the preview frames on the decode thread: a frame that holds a code is answered with
 * decode_succeeded and the result, any other with decode_failed; quit ends the thread.
 */
final class DecodeHandler extends Handler {
    private final MultiFormatReader reader = new MultiFormatReader();

    private final Handler resultHandler;

    DecodeHandler(Handler resultHandler, Map<DecodeHintType, Object> hints) {
        this.resultHandler = resultHandler;
        // Hints are set once here, and decodeWithState reuses them for every frame.
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.mjet_barcode_decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.mjet_barcode_quit) {
            // Quitting this thread's looper ends the loop started in DecodeThread.run, and no
            // later messages are handled.
            Looper.myLooper().quit();
        }
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        try {
            PlanarYUVLuminanceSource source =
                new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            result = null;
        } finally {
            // reset runs after every attempt, whether it succeeded or failed, so no reader state
            // carries over from one frame to the next.
            reader.reset();
        }
        if (result != null) {
            Message.obtain(resultHandler, R.id.mjet_barcode_decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(resultHandler, R.id.mjet_barcode_decode_failed).sendToTarget();
        }
    }
}
