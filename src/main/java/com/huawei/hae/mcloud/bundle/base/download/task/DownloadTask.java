/*
 * Downloads a whole file in one request and writes it into a memory-mapped temporary file in the
 * save path. done fetches the stream and builds a DownloadResponse from the response headers and
 * the request. It then checks the file names and Content-Length before anything touches disk. Only
 * after those checks does it either report an already-downloaded file as progress or, after a
 * free-space check, delete old copies and stream the body into the temp file. Each step reports
 * through a WrapHandler bound to the request.
 */
package com.huawei.hae.mcloud.bundle.base.download.task;

import android.os.Handler;

import com.huawei.hae.mcloud.bundle.base.download.DownloadConstants;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadRequest;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadResponse;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.NetworkResponse;
import com.huawei.hae.mcloud.bundle.base.util.FileUtils;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.base.util.MapUtils;
import com.huawei.hae.mcloud.bundle.base.util.SDCardUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Map;

public class DownloadTask extends MultiDownloadTask {

    @Override
    public void done(DownloadRequest request) {
        NetworkResponse<InputStream> response = getNetworkResponse(request);
        DownloadResponse downloadRes = getDownloadResponse(response, request);
        WrapHandler handler = new WrapHandler(request);
        if (isSuccessful(downloadRes.getCode())) {
            // An empty name, or a ".." segment in either the final or the temp name, stops the
            // download with code 12001, so neither name can climb out of the save path.
            if (StringUtils.isEmpty(downloadRes.getFileName())) {
                sendErrorMessage("Filename should be not null", 12001,
                        handler);
            } else if (hasParentReference(downloadRes.getFileName())
                    || hasParentReference(downloadRes.getTmpFileName())) {
                sendErrorMessage("Filename is invalid", 12001,
                        handler);
            } else if (StringUtils.isEmptyOrZero(downloadRes.getFileLength())) {
                // This check must come before writeFile, which parses the length as the mapping
                // size; an empty or "0" value stops here with 12003.
                sendErrorMessage("The server does not support the breakpoint download and dose not return to " +
                                "content-length",
                        12003, handler);
            } else {
                inflateHandler(downloadRes, handler);
                if (hasDownloaded(downloadRes)) {
                    MLog.p("Download", "The file hasDownloaded!");
                    File cacheFile = FileUtils.newFile(downloadRes.getSavePath(), downloadRes.getFileName());
                    // The cached file's full length is sent as a single progress step instead of
                    // per-chunk updates.
                    sendProgress((int) cacheFile.length(), handler);
                } else if (!SDCardUtils.isFreeSpaceEnough(getNeedSpace(downloadRes.getFileLength()))) {
                    sendErrorMessage("The free space of sdcard is not enough",
                            12002, handler);
                } else {
                    // Removing any old temp and final file first means the mapping starts on a
                    // freshly created file.
                    deleteFile(downloadRes);
                    writeFile(downloadRes, response.result, request, handler);
                }
            }
        } else if (request.isOnGoing()) {
            sendErrorMessage(downloadRes.getErrorMessage(), downloadRes.getCode(), handler);
        }
        IOUtils.close(response.result);
    }

    private NetworkResponse<InputStream> getNetworkResponse(DownloadRequest request) {
        // The whole file is fetched, so any range header is dropped
        request.getHeader().remove("Range");
        // A null body means GET, a Map body is posted as a map, and any other body is cast to
        // String and posted as is.
        if (request.getBody() == null) {
            return Network.get(request.getUrl(), request.getHeader(), null, InputStream.class);
        } else {
            if (request.getBody() instanceof Map) {
                return Network.post(request.getUrl(), request.getHeader(), (Map) request.getBody(),
                        InputStream.class, null);
            } else {
                return Network.post(request.getUrl(), request.getHeader(), (String) request.getBody(),
                        InputStream.class, null);
            }
        }
    }

    private static boolean hasParentReference(String name) {
        if (name == null) {
            return false;
        }
        // Splits on either slash or backslash and flags only a segment that is exactly "..":
        // "a/../b" and "a\..\b" give true, while "..a" and "a..b" give false.
        for (String part : name.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }

    private void deleteFile(DownloadResponse rangeRes) {
        MLog.p("Download", "DownloadTask deleteFile");
        FileUtils.deleteFile(new File(rangeRes.getSavePath(), rangeRes.getTmpFileName()));
        FileUtils.deleteFile(new File(rangeRes.getSavePath(), rangeRes.getFileName()));
    }

    private DownloadResponse getDownloadResponse(NetworkResponse<InputStream> response, DownloadRequest request) {
        if (response.headers != null) {
            MLog.p("Download", response.headers.toString());

        }
        DownloadResponse rangeRes = new DownloadResponse();
        rangeRes.setCode(response.code);
        rangeRes.setFileName(getFileName(response.headers, request.getFileName()));
        rangeRes.setSavePath(request.getSavePath());
        // The header name is matched ignoring case; the value stays a string and is validated in
        // done.
        rangeRes.setFileLength(MapUtils.getValueIgnoreCase(response.headers, "Content-Length"));
        rangeRes.setTaskId(MapUtils.getString(request.getHeader(), "taskId"));
        rangeRes.setUrl(request.getUrl());
        rangeRes.setCheckCode(getCheckCode(response.headers));
        rangeRes.setErrorMessage(getErrorMessage(response.exception));
        return rangeRes;
    }

    private void writeFile(DownloadResponse response, InputStream in,
                           DownloadRequest request, Handler handler) {
        int len = 0;
        RandomAccessFile raf = null;
        FileChannel channelOut = null;
        try {
            String fileSize = response.getFileLength();
            String fileName = response.getTmpFileName();
            MLog.p("Download", StringUtils.formatWithDefault("DownloadTask.saveRangeFile：fileSize = %s," +
                    "fileName = %s", fileSize, fileName));
            // Mode "rws" makes every write to content and metadata synchronous.
            raf = new RandomAccessFile(FileUtils.newFile(request.getSavePath(), fileName), "rws");
            channelOut = raf.getChannel();
            // The temp file is memory-mapped to its full expected length
            MappedByteBuffer mappedByteBuffer = channelOut.map(FileChannel.MapMode.READ_WRITE, 0,
                    Long.parseLong(fileSize));
            byte[] temp = new byte[DownloadConstants.BUFFER_SIZE];
            int count = 0;
            // The loop ends at end of stream or as soon as the request is no longer ongoing; a
            // cancelled download leaves its partial temp file on disk.
            while ((len = in.read(temp)) != -1) {
                if (!request.isOnGoing()) {
                    MLog.p("Download", StringUtils.formatWithDefault("DownloadTask.saveRangeFile：writed = %d",
                            count));
                    break;
                }
                // If the server sends more bytes than Content-Length, put overflows the mapped
                // region and the exception is handled by the catch below.
                mappedByteBuffer.put(temp, 0, len);
                sendProgress(len, handler);
                count += len;
            }
        } catch (Exception e) {
            // Any failure, such as a non-numeric length or an I/O error, closes the file, deletes
            // both files and reports the message with the response's HTTP code.
            MLog.w("Download", "", e);
            IOUtils.close(raf, channelOut);
            deleteFile(response);
            // The cast holds because done always passes its WrapHandler here.
            sendErrorMessage(e.getMessage(), response.getCode(), (WrapHandler) handler);
        } finally {
            IOUtils.close(raf, channelOut, in);
        }
    }

}
