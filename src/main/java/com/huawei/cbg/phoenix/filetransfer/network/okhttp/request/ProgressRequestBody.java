package com.huawei.cbg.phoenix.filetransfer.network.okhttp.request;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.filetransfer.network.NetworkProgress;
import com.huawei.cbg.phoenix.filetransfer.network.callback.NetworkCallback;
import com.huawei.cbg.phoenix.filetransfer.network.okhttp.OkHttpHelper;
import com.huawei.hms.network.httpclient.RequestBody;

import g.c_2;
import g.d_2;
import g.g_2;
import g.l;
import g.s;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Wraps a request body and reports bytes written against the wrapped body's length after each
 * write.
 */
public final class ProgressRequestBody extends RequestBody {

    private static final String TAG = "phx:core:ProgressRequestBody";

    private final RequestBody mBody;

    private final NetworkProgress mCallback;

    private final boolean isMainThread;

    public ProgressRequestBody(RequestBody body, NetworkProgress callback) {
        this.mBody = body;
        this.mCallback = callback;
        // The callback runs on the main thread only if it is also a NetworkCallback that asks for
        // it.
        this.isMainThread = callback instanceof NetworkCallback
            && ((NetworkCallback) callback).isMainThread();
    }

    public final byte[] body() {
        return new byte[0];
    }

    @Override
    public final long contentLength() {
        try {
            return mBody.contentLength();
        } catch (IOException e) {
            PhX.log().e(TAG, "contentLength", e);
        }
        // An unknown length is reported as -1, and progress callbacks receive that as the total.
        return -1;
    }

    @Override
    public final String contentType() {
        return mBody.contentType();
    }

    @Override
    public final void writeTo(OutputStream sink) throws IOException {
        s progressSink = l.a(sink);
        d_2 body = l.a(new ProgressSink(progressSink));
        mBody.writeTo(body.N());
        body.flush();
    }

    /**
     * Sink that reports the written byte count to the progress callback.
     */
    final class ProgressSink extends g_2 {
        private long bytesWritten = 0L;

        ProgressSink(s sink) {
            super(sink);
        }

        @Override
        public final void write(c_2 source, long byteCount) {
            super.write(source, byteCount);
            // The count grows only after super.write returns, so bytes from a failed write are not
            // counted.
            this.bytesWritten += byteCount;
            source.flush();
            // The total is asked for again on every write, and one callback fires per write call.
            OkHttpHelper.getInstance()
                .sendProgressCallback(isMainThread, bytesWritten, contentLength(), mCallback);
        }
    }
}
