/*
 * Wraps another RequestBody so that each chunk written to the network reports cumulative upload
 * progress. writeTo routes the inner body's output through a counting sink. That sink forwards
 * each write, then passes the running byte total and the total length to OkHttpHelper, along with
 * whether the callback asked for the main thread.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.request;

import com.huawei.hae.mcloud.bundle.base.network.NetworkProgress;
import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.OkHttpHelper;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Sink;
import okio.ForwardingSink;
import okio.Okio;

final class ProgressRequestBody extends RequestBody {

    private final RequestBody mBody;
    private final NetworkProgress mCallback;
    private final boolean isMainThread;

    public ProgressRequestBody(RequestBody body, NetworkProgress callback) {
        super();
        this.mBody = body;
        this.mCallback = callback;
        // False unless the callback is also a NetworkCallback that reports true from
        // isMainThread().
        this.isMainThread = null != callback && callback instanceof NetworkCallback && ((NetworkCallback) callback).isMainThread();
    }

    @Override
    public MediaType contentType() {
        return mBody.contentType();
    }

    @Override
    public long contentLength() {
        // Returns -1 when the inner body cannot report its length.
        long contentLength = -1;
        try {
            contentLength = mBody.contentLength();
        } catch (IOException e) {
            MLog.w("Network", "", e);
        }
        return contentLength;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink mBufferedSink = Okio.buffer(new ProgressSink(sink));
        mBody.writeTo(mBufferedSink);
        // Flushing pushes the last buffered bytes through ProgressSink before returning, so the
        // final total is reported.
        mBufferedSink.flush();
    }

    private final class ProgressSink extends ForwardingSink {

        private long bytesWritten = 0;

        public ProgressSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Running total across all writes of this body.
            bytesWritten += byteCount;
            source.flush();

            // The total length is recomputed on each write and is -1 when unknown.
            OkHttpHelper.getInstance().sendProgressCallback(isMainThread, bytesWritten, contentLength(), mCallback);
        }
    }

}
