/*
 * Wraps another RequestBody so that writing it reports the cumulative byte count to a
 * NetworkProgress through OkHttpHelper. writeTo sends the wrapped body's output through a counting
 * ForwardingSink, while length and type are delegated to the wrapped body.
 */
package com.huawei.cbg.phoenix.filetransfer.network.okhttp.request;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.filetransfer.network.NetworkProgress;
import com.huawei.cbg.phoenix.filetransfer.network.callback.NetworkCallback;
import com.huawei.cbg.phoenix.filetransfer.network.okhttp.OkHttpHelper;
import com.huawei.hms.network.httpclient.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;
import java.io.OutputStream;

public final class ProgressRequestBody extends RequestBody {

    private static final String TAG = "phx:core:ProgressRequestBody";

    private final RequestBody mBody;

    private final NetworkProgress mCallback;

    /**
     * True only when the callback is also a NetworkCallback asking for the main thread; the flag
     * is passed with each progress report.
     */
    private final boolean isMainThread;

    public ProgressRequestBody(RequestBody body, NetworkProgress callback) {
        this.mBody = body;
        this.mCallback = callback;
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
        // -1 means the length is unknown and is passed as the total in progress reports.
        return -1;
    }

    @Override
    public final String contentType() {
        return mBody.contentType();
    }

    @Override
    public final void writeTo(OutputStream sink) throws IOException {
        Sink progressSink = Okio.sink(sink);
        // Buffered, so writes reach ProgressSink in chunks; the flush below pushes the last bytes
        // through and so triggers the final report.
        BufferedSink body = Okio.buffer(new ProgressSink(progressSink));
        mBody.writeTo(body.outputStream());
        body.flush();
    }

    /**
     * Sink that reports the written byte count to the progress callback.
     */
    final class ProgressSink extends ForwardingSink {
        /**
         * A new ProgressSink is made for each writeTo, so a repeated write counts from zero again.
         */
        private long bytesWritten = 0L;

        ProgressSink(Sink sink) {
            super(sink);
        }

        @Override
        public final void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Counted after the bytes pass downstream. For example, a 10000-byte body written as
            // 8192 and then 1808 bytes reports 8192/10000 and then 10000/10000.
            this.bytesWritten += byteCount;
            source.flush();
            OkHttpHelper.getInstance()
                .sendProgressCallback(isMainThread, bytesWritten, contentLength(), mCallback);
        }
    }
}
