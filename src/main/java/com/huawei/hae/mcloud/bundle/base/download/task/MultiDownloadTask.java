/*
 * Downloads one file over HTTP in several byte ranges and can resume from partly written data.
 * done first sends a probe request and reads the total length from Content-Range and a check code
 * from the headers. Depending on these it reports an error, falls back to DownloadTask, or reports
 * an already complete file. Otherwise it lays out new ranges (splitRequest) or reloads them from a
 * range cache file (buildRequestsFormCache), sends one callback request per unfinished range, and
 * blocks until addCount has counted every range. Each range writes into its own region of a
 * memory-mapped temp file and advances its stored start in the cache, which is how a later run
 * finds the remaining bytes. Start, progress and error events go to a WrapHandler as Message
 * objects, while finishRangeCount and writedLength are per-instance state cleared by reset.
 */
package com.huawei.hae.mcloud.bundle.base.download.task;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.hae.mcloud.bundle.base.download.DownloadConstants;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadInfo;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadRequest;
import com.huawei.hae.mcloud.bundle.base.download.model.DownloadResponse;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.NetworkResponse;
import com.huawei.hae.mcloud.bundle.base.network.callback.InputStreamCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.FileUtils;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.base.util.MapUtils;
import com.huawei.hae.mcloud.bundle.base.util.SDCardUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URLDecoder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * MultiDownloadTask.java
 * The multi-thread downloader,implements the IDownloadTask Interface
 */
public class MultiDownloadTask implements IDownloadTask {
	/**
	 * @param url:
	 *        The url you want to cancel
	 */
	@Override
	public void cancel(String url) {
		Network.cancel(url);
	}

	/**
	 * Perform a download process
	 * 
	 * @param request
	 *            :The downloadRequest contains base parameters
	 */
	@Override
	public void done(final DownloadRequest request) {
		// Checked before any network work, so a stopped request sends no probe request.
		if (!request.isOnGoing()) {
			// The download task has stop
			return;
		}

		// Fall back to the single-thread task
		if (request.isSingleThread()) {
			new DownloadTask().done(request);
			return;
		}

		// Synchronous probe request. Its body stream is closed in processNetworkResponse, and only
		// the status, headers and derived values are kept.
		DownloadResponse response = sendRequest(request);
		final WrapHandler mHandler = new WrapHandler(request);

		// An error is reported only while the request is still ongoing, so a request stopped in
		// the meantime ends without an error message.
		if (!isSuccessful(response.getCode())) {
			if (request.isOnGoing()) {
				// The download failed,send error message
				sendErrorMessage(response.getErrorMessage(), response.getCode(), mHandler);
			}
			return;
		}

		if (StringUtils.isEmpty(response.getFileName())) {
			sendErrorMessage("Filename should be not null", 12001, mHandler);
			return;
		}

		// Without a positive total from Content-Range the file cannot be split, so the
		// single-thread DownloadTask handles the whole download.
		if (StringUtils.isEmptyOrZero(response.getFileLength())) {
			MLog.p("Download", "The server does not support the breakpoint download.Use DownloadTask!");
			new DownloadTask().done(request);
			return;
		}

		inflateHandler(response, mHandler);

		// A complete, verified file gets one progress message with its full length and no start
		// message. A mismatching file has already been deleted by hasDownloaded.
		if (hasDownloaded(response)) {
			MLog.p("Download", "The file hasDownloaded!");
			File file = FileUtils.newFile(response.getSavePath(), response.getFileName());
			// The completed file's length
			sendProgress((int) file.length(), mHandler);
			return;
		}
		// Must run before buildRequestsFormCache, which adds to writedLength, and before any range
		// callback, since the callbacks call addCount.
		reset();
        List<DownloadRequest> rangeRequestList = null;

		// A changed server file discards all partial data and lays out new ranges. Otherwise the
		// ranges and the bytes already written are read back from the cache file.
		if (hasUpdatedByServer(request, response)) {
			deleteTempFile(request);
			saveCheckCode(request, response.getCheckCode());
			rangeRequestList = splitRequest(request, response);
		} else {
            rangeRequestList = buildRequestsFormCache(request);
		}

		// Checked after the ranges are built, so writedLength already holds the resumed bytes; see
		// getNeedSpace.
		if (!SDCardUtils.isFreeSpaceEnough(getNeedSpace(response.getFileLength()))) {
			sendErrorMessage("The free space of sdcard is not enough", 12002,
					mHandler);
			return;
		}
		// The start message carries the bytes already on disk, cast to int.
		sendOnStart((int) writedLength, mHandler);
		final int count = rangeRequestList.size();
		for (int i = 0; i < count; i++) {
			final DownloadRequest rangeRequest = rangeRequestList.get(i);
			final int index = i;
			// A range finished before the resume has a stored start past its last byte, so it is
			// only counted. The last range's end is exclusive.
			long lastByte = index == count - 1 ? rangeRequest.getEnd() - 1 : rangeRequest.getEnd();
			if (rangeRequest.getStart() > lastByte) {
				addCount();
				continue;
			}
			// Each unfinished range gets its own request. Its callback counts the range once
			// whether it succeeds or fails.
			sendRequest(rangeRequest, new InputStreamCallback() {
				@Override
				public void onSuccess(Map<String, String> headers, InputStream body) {
					if (headers != null) {
						MLog.p("Download", headers.toString());
					}
					saveRangeFile(body, index, rangeRequest, response, count, request, mHandler);
					addCount();
				}

				@Override
				public void onFailure(int code, String errorMessage) {
					sendErrorMessage(errorMessage, code, mHandler);
					addCount();
				}

			});
		}
		// This blocks the calling thread until addCount has run once per range. Success, failure
		// and an already finished range each count once, so count calls are needed.
		while (finishRangeCount < count) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				MLog.w("Download", "", e);
			}
		}
		MLog.p("Download", StringUtils.formatWithDefault("download finish"));
		// A status code of 1 after all ranges are counted removes the .tmp file, the range cache
		// and the stored check code.
		if (request.getStatusCode() == 1) {
			deleteTempFile(request);
		}

	}

	/**
	 * Gives the handler the total size parsed from the probe's length string, a DownloadInfo built
	 * from the response, and the temp file name. done calls it only after the length was found
	 * non-empty and non-zero.
	 */
	void inflateHandler(DownloadResponse response, WrapHandler handler) {
		handler.setTotalSize(Long.parseLong(response.getFileLength()));
		handler.setDownloadInfo(buildDownloadInfo(response));
		handler.setTmpFileName(response.getTmpFileName());
	}

	/**
	 * Number of ranges counted so far. It is volatile so the waiting loop in done sees increments
	 * made by addCount on any thread.
	 */
	private volatile int finishRangeCount;

	/**
	 * Both counters live on the instance, so runs of done on one instance must not overlap. reset
	 * clears them for each new download.
	 */
	private void reset() {
		finishRangeCount = 0;
		writedLength = 0;
	}

	/**
	 * Bytes written by earlier runs, summed by buildRequestsFormCache. It stays 0 when
	 * splitRequest lays out new ranges.
	 */
	private long writedLength;

	/**
	 * Space needed is a 1 MiB margin plus the total length minus the bytes already written.
	 * Example: a length of 10485760 with 4194304 written needs 1048576 + 6291456 = 7340032 bytes.
	 */
	long getNeedSpace(String fileLength) {
		return 1048576L + Long.parseLong(fileLength) - writedLength;
	}

	/**
	 * Removes the fileName + ".tmp" file, the range cache file and the check code stored under the
	 * request key, so the next run lays out fresh ranges.
	 */
	private void deleteTempFile(DownloadRequest request) {
		MLog.p("Download", "MultiDownloadTask deleteTempFile");
		FileUtils.deleteFile(new File(request.getSavePath(), request.getFileName() + ".tmp"));
		FileUtils.deleteFile(new File(request.getSavePath(), request.getCacheTempFileName()));
		removeCheckCode(request);
	}

	/**
	 * start and end are stored on the clone for saveRangeFile and written as they are into the
	 * Range header. For example, start 0 and end 5242879 give "bytes=0-5242879".
	 */
	private DownloadRequest buildRangeRequest(DownloadRequest request, long start, long end) {
		DownloadRequest rangeRequest = request.clone();
		String range = StringUtils.formatWithDefault("bytes=%d-%d", start, end);
		rangeRequest.setStart(start);
		rangeRequest.setEnd(end);
		rangeRequest.getHeader().put("Range", range);
		MLog.p("Download", "buildRangeRequest range = " + range);
		return rangeRequest;
	}

	/**
	 * Without a check code, the temp file's length is the only test: mapping the last range grows
	 * that file to the total length, so any other length counts as changed. With a check code, any
	 * difference from the cached one, including nothing cached, counts as changed.
	 */
	private boolean hasUpdatedByServer(DownloadRequest request, DownloadResponse response) {
		if (StringUtils.isEmpty(response.getCheckCode())) {
			File tmpFile = FileUtils.newFile(response.getSavePath(), response.getTmpFileName());
			return Long.parseLong(response.getFileLength()) != tmpFile.length();
		} else if (!response.getCheckCode().equals(getCheckCodeFromCache(request))) {
			return true;
		} else {
			return false;
		}
	}

	private DownloadInfo buildDownloadInfo(DownloadResponse response) {
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setTaskId(response.getTaskId());
		downloadInfo.setFileName(response.getFileName());
		downloadInfo.setSavePath(response.getSavePath());
		downloadInfo.setUrl(response.getUrl());
		return downloadInfo;
	}

	/**
	 * Error events use what 1 and carry the code and message in the data Bundle under "code" and
	 * "message".
	 */
	void sendErrorMessage(String errorMessage, int errorCode, Handler handler) {
		Message message = Message.obtain(handler, 1);
		Bundle bundle = new Bundle();
		bundle.putInt("code", errorCode);
		bundle.putString("message", errorMessage);
		message.setData(bundle);
		message.sendToTarget();
	}

	/**
	 * Progress events use what 3 with a byte count in arg1. saveRangeFile sends each chunk's
	 * length, and done sends a complete file's full length.
	 */
	void sendProgress(int progress, Handler handler) {
		Message message = Message.obtain();
		message.what = 3;
		message.arg1 = progress;
		handler.sendMessage(message);
	}

	/**
	 * Start events use what 4, with arg1 holding the bytes already written.
	 */
	private void sendOnStart(int progress, Handler handler) {
		Message message = Message.obtain();
		message.what = 4;
		message.arg1 = progress;
		handler.sendMessage(message);
	}

	/**
	 * Any 2xx code counts as success; for example, 206 passes and 416 fails.
	 */
	boolean isSuccessful(int errorCode) {
		return errorCode >= 200
				&& errorCode < 300;
	}

	@SuppressWarnings("unchecked")
	private void sendRequest(DownloadRequest request, InputStreamCallback callback) {
		if (request.getBody() == null) {
			Network.get(request.getUrl(), request.getHeader(), null, callback);
		} else if (request.getBody() instanceof Map) {
			Network.post(request.getUrl(), request.getHeader(), (Map) request.getBody(), callback);
		} else {
			Network.post(request.getUrl(), request.getHeader(), (String) request.getBody(), callback);
		}
	}

	@SuppressWarnings("unchecked")
	private DownloadResponse sendRequest(DownloadRequest request) {
		NetworkResponse<InputStream> response = null;
		if (request.getBody() == null) {
			response = Network.get(request.getUrl(), request.getHeader(), null, InputStream.class);
		} else if (request.getBody() instanceof Map) {
			response = Network.post(request.getUrl(), request.getHeader(), (Map) request.getBody(),
					InputStream.class, null);
		} else {
			response = Network.post(request.getUrl(), request.getHeader(), (String) request.getBody(),
					InputStream.class, null);
		}
		return processNetworkResponse(response, request);
	}

    /**
     * A client-set file name takes priority over Content-Disposition. The total length comes from
     * Content-Range and the task id from the request's "taskId" header. The body stream is closed
     * here because only the headers are used.
     */
    private DownloadResponse processNetworkResponse(NetworkResponse<InputStream> response, DownloadRequest request) {
        if (response.headers != null) {
            MLog.p("Download", response.headers.toString());
        }
        DownloadResponse downloadResponse = new DownloadResponse();
        downloadResponse.setCode(response.code);
        downloadResponse.setFileName(getFileName(response.headers, request.getFileName()));
        downloadResponse.setSavePath(request.getSavePath());
        downloadResponse.setFileLength(getFileLength(MapUtils.getValueIgnoreCase(response.headers,
                "Content-Range")));
        downloadResponse.setCheckCode(getCheckCode(response.headers));
        downloadResponse.setTaskId(MapUtils.getString(request.getHeader(), "taskId"));
        downloadResponse.setUrl(request.getUrl());
        downloadResponse.setErrorMessage(getErrorMessage(response.exception));
        IOUtils.close(response.result);
        return downloadResponse;
    }

    /**
     * Get fileLength from response header
     * @param contentRange the Content-Range header value
     * @return fileLength
     */
    private String getFileLength(String contentRange) {
        // Takes the text after the first "/", so "bytes 0-99/1000" gives "1000". Without a "/",
        // indexOf returns -1 and the whole value is kept.
        String fileLength = null;
        if (StringUtils.isNotEmptyNorZero(contentRange)) {
            MLog.p("Download", StringUtils.formatWithDefault(
                    "contentRange = %s", contentRange));
            fileLength = contentRange.substring(contentRange.indexOf("/") + 1, contentRange.length());
            // An unknown total ("*") is treated like a missing one.
            if ("*".equals(fileLength.trim())) {
                fileLength = null;
            }
        }
        return fileLength;
    }

    /**
     * Save checkCode
     */
    private void saveCheckCode(DownloadRequest request, String checkCode) {
		if (!StringUtils.isEmpty(checkCode)) {
			SPUtils.put(AppUtils.getContext(), request.getKey(), checkCode);
		}
	}

	/**
	 * Get checkCode
	 */
	private String getCheckCodeFromCache(DownloadRequest request) {
		return SPUtils.getString(AppUtils.getContext(), request.getKey(), null);
	}

	/**
	 * Remove checkCode
	 */
	private void removeCheckCode(DownloadRequest request) {
		SPUtils.remove(AppUtils.getContext(), request.getKey());
	}

	/**
	 * The checkCode is determined by below order
	 * 1,EDM-Content-CRC32
	 * 2,MD5String
	 * 3,Content-MD5
	 * 4,null
	 * @param headers -The headers of response.
	 * @return - checkCode
	 */
	protected String getCheckCode(Map<String, String> headers) {
		// The first non-empty header wins. hasDownloaded later compares the value against both the
		// file's CRC32 and its MD5.
		String checkCode = MapUtils.getValueIgnoreCase(headers, "EDM-Content-CRC32");
		if (StringUtils.isEmpty(checkCode)) {
			checkCode = MapUtils.getValueIgnoreCase(headers, "MD5String");
			if (StringUtils.isEmpty(checkCode)) {
				checkCode = MapUtils.getValueIgnoreCase(headers, "Content-MD5");
			}
		}

		return checkCode;
	}

	/**
	 * @param headers -The headers of response.
	 * @param clientFileName -The fileName you set
	 * @return String -The fileName
	 */
	String getFileName(Map<String, String> headers, String clientFileName) {
		// The server's name is consulted only when the caller gave none.
		if (StringUtils.isEmpty(clientFileName)) {
			return getFileNameFromService(headers);
		} else {
			return clientFileName;
		}
	}

	/**
	 * @param headers -The headers of response.
	 * @return String -The fileName
	 */
	private String getFileNameFromService(Map<String, String> headers) {
		String contentDisposition = MapUtils.getValueIgnoreCase(headers, "Content-Disposition");
		// Falls back to the raw header value when it cannot be parsed
		String fileName = contentDisposition;
		if (StringUtils.isNotEmpty(contentDisposition)) {
			Pattern pattern = Pattern.compile("attachment;( )?filename=(.+)");
			Matcher matcher = pattern.matcher(contentDisposition);
			// matches() requires the whole header to fit the pattern. For example, attachment;
			// filename="a%20b.txt" gives group 2 "a%20b.txt", which is decoded to "a b.txt", cut
			// at the first ";" and unquoted to a b.txt.
			if (matcher.matches()) {
				try {
					fileName = URLDecoder.decode(matcher.group(2), "UTF-8").split(";")[0].replace("\"", "");
				} catch (Exception e) {
					MLog.p("Download", "checkFileName:" + e);
				}
			}
		}
		// Applied both to a parsed name and to a raw header value, so only the last path segment
		// is ever returned.
		fileName = getBaseName(fileName);
		MLog.p("Download", StringUtils.formatWithDefault("getFileNameFromService,fileName is %s", fileName));
		return fileName;
	}

	/**
	 * @param fileName -The fileName given by the server
	 * @return String -The last path segment of the fileName, or null if it names no file
	 */
	private String getBaseName(String fileName) {
		if (fileName == null) {
			return null;
		}
		// Either separator counts, so "dir/sub\x.apk" gives "x.apk". A name ending in a separator
		// gives an empty string.
		int separator = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		String name = fileName.substring(separator + 1);
		// These two names refer to directories rather than a file, so null is returned for them.
		if (".".equals(name) || "..".equals(name)) {
			return null;
		}
		return name;
	}

	String getErrorMessage(Throwable e) {
		return e != null ? e.getMessage() : null;
	}

	/**
	 * Whether the file has already been downloaded completely; a mismatching file is deleted
	 * @param response
	 * @return
	 */
	protected boolean hasDownloaded(DownloadResponse response) {
		// Without a check code, a matching size counts as complete. With a check code, the file
		// must match it as CRC32 or as MD5, compared ignoring case. Any mismatch deletes the file.
		File file = FileUtils.newFile(response.getSavePath(), response.getFileName());
		if (file.exists()) {
			if (StringUtils.isEmpty(response.getCheckCode())) {
				if (Long.parseLong(response.getFileLength()) == file.length()) {
					return true;
				} else {
					FileUtils.deleteFile(file);
					return false;
				}
			} else {
				String crc32 = FileUtils.calculateCrc32(file);
				MLog.p("Download", StringUtils.formatWithDefault("checkCode is %s,crc32 is %s",
						response.getCheckCode(), crc32));
				if (response.getCheckCode().equalsIgnoreCase(crc32)) {
					return true;
				} else {
					String md5 = FileUtils.getMd5ByFile(file);
					MLog.p("Download", StringUtils.formatWithDefault("checkCode is %s,md5 is %s",
							response.getCheckCode(), md5));
					if (response.getCheckCode().equalsIgnoreCase(md5)) {
						return true;
					} else {
						FileUtils.deleteFile(file);
						return false;
					}
				}
			}
		} else {
			return false;
		}
	}

	/**
	 * Split request to its ranges,write its ranges to cache
	 * @param request
	 * @param response
	 * @return rangeDownloadRequestList
	 */
	private List<DownloadRequest> splitRequest(DownloadRequest request, DownloadResponse response) {
		MLog.p("Download", "splitRequest");
		List<DownloadRequest> requestList = new ArrayList<DownloadRequest>();
		RandomAccessFile accessFile = null;
		FileChannel channel = null;
		try {
			File file = FileUtils.newFile(request.getSavePath(), request.getCacheTempFileName());
			accessFile = new RandomAccessFile(file, "rws");
			long fileLength = Long.parseLong(response.getFileLength());
			// One range per full 4 MiB (4194304 bytes), capped at RANGE_COUNTS_MAX and never fewer
			// than 1. For example, 10485760 bytes give 2 ranges and 1000 bytes give 1.
			int rangeCount = (int) Math.min(fileLength / 4194304L,
					DownloadConstants.RANGE_COUNTS_MAX);
			if (rangeCount == 0) {
				rangeCount = 1;
			}

			long start = 0;
			long end = 0;
			long each = fileLength / rangeCount;
			channel = accessFile.getChannel();
			// The cache holds one start/end pair of longs per range, in range order. saveRangeFile
			// updates a range's start at offset EACH_TEMP_SIZE * index, and buildRequestsFormCache
			// reads the pairs back in order.
			MappedByteBuffer mBuffer = channel.map(FileChannel.MapMode.READ_WRITE, 0, (DownloadConstants.EACH_TEMP_SIZE)
					* rangeCount);
			// Trace for 10485760 bytes in 2 ranges (each 5242880): range 0 is 0 to 5242879, and
			// range 1 starts at that end, 5242879, and ends at 10485760, which is exclusive for
			// the last range.
			for (int i = 0; i < rangeCount; i++) {
				if (i == rangeCount - 1) {
					end = fileLength;
				} else {
					end = (i + 1) * each - 1;
				}
				requestList.add(buildRangeRequest(request, start, end));
				mBuffer.putLong(start);
				mBuffer.putLong(end);
				start = end;
			}
		} catch (Exception e) {
			// On failure the cache is discarded, and the ranges built before the failure are still
			// returned.
			MLog.w("Download", "", e);
			deleteTempFile(request);
		} finally {
			IOUtils.close(channel, accessFile);
		}
		return requestList;
	}

    /**
     * Save file by inputStream's ranges
     */
    private void saveRangeFile(InputStream body, final int index, DownloadRequest request, DownloadResponse response,
                               final int count, DownloadRequest trueRequest, Handler handler) {
        byte[] bystes = new byte[DownloadConstants.BUFFER_SIZE];
        RandomAccessFile accessFile = null;
        FileChannel outfc = null;
        FileChannel infc = null;
        int len = 0;
        int writed = 0;
        try {
            accessFile = new RandomAccessFile(FileUtils.newFile(response.getSavePath(),
                    response.getTmpFileName()), "rws");
            outfc = accessFile.getChannel();
            long rangeSize = 0;
            // The last range's end is exclusive and the others are inclusive. So 0 to 5242879 maps
            // 5242880 bytes, and 5242879 to 10485760 maps 5242881.
            if (index == count - 1) {
                rangeSize = request.getEnd() - request.getStart();
            } else {
                rangeSize = request.getEnd() - request.getStart() + 1;
            }
            MLog.p("Download", StringUtils.formatWithDefault("saveRangeFile：index = %d,start = %d,size = %d",
                    index, request.getStart(), rangeSize));
            // Writes go through this mapped window, which starts at the range's current stored
            // start, so a resumed range continues where it stopped.
            MappedByteBuffer out = outfc.map(FileChannel.MapMode.READ_WRITE, request.getStart(), rangeSize);
            RandomAccessFile cacheFile = new RandomAccessFile(FileUtils.newFile(request.getSavePath(),
                    request.getCacheTempFileName()), "rws");
            infc = cacheFile.getChannel();
            MappedByteBuffer cacheBuffer = infc.map(FileChannel.MapMode.READ_WRITE, 0,
                    (DownloadConstants.EACH_TEMP_SIZE) * count);
            accessFile.seek(request.getStart());
            // Reading stops early once the outer request is no longer ongoing. The stored start
            // then marks where a later run resumes.
            while ((len = body.read(bystes)) != -1) {
                if (!trueRequest.isOnGoing()) {
                    MLog.p("Download", StringUtils.formatWithDefault(
                            "saveRangeFile：index = %d,writed = %d", index, writed));
                    break;
                }
                out.put(bystes, 0, len);
                // After each chunk, the range's stored start moves forward by the chunk length. A
                // finished range's start therefore passes its last byte, and done counts such a
                // range without a request on resume.
                cacheBuffer.putLong(DownloadConstants.EACH_TEMP_SIZE * index, cacheBuffer
                        .getLong(DownloadConstants.EACH_TEMP_SIZE * index) + len);
                sendProgress(len, handler);
                writed += len;
            }
        } catch (Exception e) {
            sendProgress(len, handler);
            MLog.w("Download", "", e);
        } finally {
            IOUtils.close(accessFile, outfc, body, infc, infc);
        }
    }

	private List<DownloadRequest> buildRequestsFormCache(DownloadRequest request) {

		MLog.p("Download", "buildRequestsFormCache");
		List<DownloadRequest> rangeRequestList = new ArrayList<DownloadRequest>();
		RandomAccessFile cacheFile = null;
		FileChannel infc = null;
		try {
			cacheFile = new RandomAccessFile(FileUtils.newFile(request.getSavePath(),
					request.getCacheTempFileName()), "rws");
			infc = cacheFile.getChannel();
            // Maps room for RANGE_COUNTS_MAX + 1 pairs, so after the largest number of ranges
            // splitRequest writes, one more pair can still be read. Mapping past the file's end
            // grows the file.
            MappedByteBuffer cacheBuffer = infc.map(FileChannel.MapMode.READ_WRITE, 0,
                    (DownloadConstants.EACH_TEMP_SIZE) * (DownloadConstants.RANGE_COUNTS_MAX + 1));
			long start = 0;
			long end = 0;
			start = cacheBuffer.getLong();
			long nextEnd = cacheBuffer.getLong();
			// A stored end of 0 ends the scan, because every range written by splitRequest has a
			// non-zero end.
			while (nextEnd != 0) {
				// A range's written bytes are its stored start minus the previous range's end,
				// which was its start when laid out. For example, pairs (1000, 5242879) and
				// (5242879, 10485760) give 1000 + 0 = 1000 bytes.
				writedLength += (start - end);
				end = nextEnd;
				rangeRequestList.add(buildRangeRequest(request, start, end));
				start = cacheBuffer.getLong();
				nextEnd = cacheBuffer.getLong();
			}
		} catch (Exception e) {
			MLog.w("Download", "", e);
		} finally {
			IOUtils.close(infc, cacheFile);
		}
		return rangeRequestList;
	}

	/**
	 * It is synchronized because range callbacks may call it at the same time, and ++ on the
	 * counter is not atomic.
	 */
	private synchronized void addCount() {
		finishRangeCount++;
		MLog.p("Download", StringUtils.formatWithDefault("finishRangeCount = %d", finishRangeCount));
	}
}
