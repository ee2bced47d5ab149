/*
 * Supplies a whole file as an HTTP request body for the HMS network client. The length is fixed at
 * construction and reported by contentLength, while writeTo reopens the file on each call and
 * streams all of it to the caller's output stream. Read errors are logged and passed on to the
 * caller.
 */
package com.huawei.cbg.phoenix.filetransfer.network.okhttp.request;

import android.net.Uri;
import android.os.Build;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.util.PxResourceUtil;
import com.huawei.hms.network.base.common.MediaType;
import com.huawei.hms.network.httpclient.RequestBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 请求体文件部分的封装，写入整个文件
 */
final class FileRequestBody extends RequestBody {
    private static final String TAG = "phx:core:FileRequestBody";

    private final File file;

    private final long length;

    private final MediaType mContentType;

    /**
     * @param file         文件
     * @param mContentType 内容类型
     */
    FileRequestBody(File file, final MediaType mContentType) {
        this.file = file;
        this.mContentType = mContentType;
        // The size is read once here, so contentLength keeps the size at construction even if the
        // file later changes; File.length gives 0 for a missing file.
        this.length = file.length();
    }

    /**
     * @return 文件长度
     */
    public final long contentLength() {
        return length;
    }

    public final byte[] body() {
        return new byte[0];
    }

    public final String contentType() {
        return mContentType == null ? null : mContentType.toString();
    }

    public final void writeTo(OutputStream out) throws IOException {
        Source source = null;
        BufferedSource source1 = null;
        try {
            // Same API 29 split as the block body: a content URI from the canonical path,
            // otherwise the File itself.
            if (Build.VERSION.SDK_INT >= 29) {
                String filePath = file.getCanonicalPath();
                Uri uri = PxResourceUtil.getUriByPath(PhX.getApplicationContext(), filePath);
                source = Okio.source(PhX.getApplicationContext().getContentResolver().openInputStream(uri));
            } else {
                source = Okio.source(file);
            }
            source1 = Okio.buffer(source);
            // The sink wraps the caller's stream and is flushed but never closed, leaving the
            // stream open.
            BufferedSink sink = Okio.buffer(Okio.sink(out));
            // writeAll copies in buffered segments until the source is exhausted, instead of
            // loading the file at once.
            sink.writeAll(source1);
            sink.flush();
        } catch (IOException e) {
            // Logged and rethrown so the request still fails.
            PhX.log().e(TAG, "write to error," + e.getMessage());
            throw e;
        } finally {
            // Close errors are logged, not thrown, so they cannot mask the write result.
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e) {
                    PhX.log().e(TAG, "", e);
                }
            }
            if (source1 != null) {
                try {
                    source1.close();
                } catch (IOException e) {
                    PhX.log().e(TAG, "", e);
                }
            }
        }
    }
}
