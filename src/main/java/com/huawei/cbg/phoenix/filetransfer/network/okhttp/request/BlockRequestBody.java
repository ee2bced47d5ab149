/*
 * Supplies one slice of a file as an HTTP request body for the HMS network client. The constructor
 * fixes the file, byte offset, slice length and media type, and contentLength reports the slice
 * length. writeTo reopens the file on each call, skips to the offset and copies exactly that many
 * bytes to the caller's stream.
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
 * 请求体文件部分的封装，按偏移和长度写入文件的一个分块
 */
final class BlockRequestBody extends RequestBody {
    private static final String TAG = "phx:core:BlockRequestBody";

    /**
     * Bytes skipped before the slice starts; with offset 1024 and length 512, bytes 1024 through
     * 1535 are sent.
     */
    private final long offset;

    private final MediaType mContentType;

    private final File file;

    private final long length;

    /**
     * @param file         文件
     * @param offset       分块文件偏移
     * @param length       当前分块长度
     * @param mContentType 内容类型
     */
    BlockRequestBody(File file, final long offset, final long length, final MediaType mContentType) {
        this.file = file;
        this.offset = offset;
        this.length = length;
        this.mContentType = mContentType;
    }

    /**
     * @return 当前分块长度
     */
    public final long contentLength() {
        return length;
    }

    public final byte[] body() {
        return new byte[0];
    }

    public final String contentType() {
        // A missing media type gives a null content type rather than an exception.
        return mContentType == null ? null : mContentType.toString();
    }

    public final void writeTo(OutputStream out) throws IOException {
        // 输出流由调用方管理，这里不关闭 sink
        BufferedSink sink = Okio.buffer(Okio.sink(out));
        Source source = null;
        BufferedSource bsr = null;
        try {
            // On API 29 (Android 10) and later the file is opened through a content URI resolved
            // from its canonical path; earlier versions read the File directly.
            if (Build.VERSION.SDK_INT >= 29) {
                String filePath = file.getCanonicalPath();
                Uri uri = PxResourceUtil.getUriByPath(PhX.getApplicationContext(), filePath);
                source = Okio.source(PhX.getApplicationContext().getContentResolver().openInputStream(uri));
            } else {
                source = Okio.source(file);
            }
            bsr = Okio.buffer(source);
            bsr.skip(offset);
            // The whole slice is read into memory at once; skip or readByteArray throws
            // EOFException when the file is too short, e.g. offset 1024 and length 512 on a
            // 1300-byte file.
            sink.write(bsr.readByteArray(length));
            sink.flush();
        } finally {
            // Close failures are only logged, so they cannot replace an exception thrown by the
            // copy.
            if (source != null) {
                try {
                    source.close();
                } catch (IOException e1) {
                    PhX.log().e(TAG, e1.getMessage());
                }
            }
            if (bsr != null) {
                try {
                    bsr.close();
                } catch (IOException e1) {
                    PhX.log().e(TAG, e1.getMessage());
                }
            }
        }
    }
}
