/*
 * Builds the decode hints from the requested formats, character set and point callback. When
 * started, it prepares a looper, creates the DecodeHandler on it and loops. getHandler blocks on a
 * one-shot latch until run has created the handler, so a caller can ask for it right after start
 * without racing the thread.
 */
package com.huawei.operation.util.zxing.decode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.huawei.operation.util.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames: its handler takes a frame (decode message) and answers
 * the capture handler with the result or a failure.
 */
final class DecodeThread extends Thread {
    private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    private final Handler resultHandler;

    private final CountDownLatch handlerReady = new CountDownLatch(1);

    private Handler handler;

    DecodeThread(Context context, Collection<BarcodeFormat> decodeFormats, String characterSet,
        ResultPointCallback resultPointCallback, Handler resultHandler, CameraManager cameraManager) {
        this.resultHandler = resultHandler;
        // A null or empty format collection adds no POSSIBLE_FORMATS hint, and MultiFormatReader
        // then tries its default set of formats.
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    Handler getHandler() {
        try {
            // This waits until run counts the latch down, so a call made before start blocks until
            // the thread actually runs.
            handlerReady.await();
        } catch (InterruptedException e) {
            // On interrupt the flag is restored and the field is returned as it is, which may
            // still be null.
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // The looper must exist before the handler is created, because the handler binds to the
        // current thread's looper.
        Looper.prepare();
        handler = new DecodeHandler(resultHandler, hints);
        handlerReady.countDown();
        Looper.loop();
    }
}
