package com.huawei.acceptance.libcommon.util.httpclient;

import com.huawei.acceptance.libcommon.constant.DeviceConstants;
import com.huawei.acceptance.libcommon.tools.file.AppFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.HttpClientProvider;

/**
 * The long requests to the AP the phone is on (DeviceConstants.HOST, in the session of the AP
 * login, with the app's own trust): a form posted to one of its pages, its answer handed to a
 * callback; and a file of the AP fetched from its download page into the offline diagnosis
 * folder, the file's name on the AP sent with the session as the AP's web pages send it
 * ("filename=flash:/...").
 */
public final class HttpClientUtil {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    private HttpClientUtil() {
    }

    /**
     * The answer of a form post: its text, or the reason it failed.
     */
    public interface RequestCallback {
        void onSuccess(String answer);

        void onFailure(String error);
    }

    /**
     * Told where a fetched file was kept and how long it is.
     */
    public interface DownloadListener {
        void onFileInfo(String filePath, long fileSize);
    }

    /**
     * Posts the entity's form to page (a path on the AP) and tells the callback, on this thread.
     */
    public static void post(String page, RequestEntity entity, int timeoutMillis, String token,
        RequestCallback callback) throws IOException {
        Request.Builder builder = new Request.Builder().url("https://" + DeviceConstants.HOST + page)
            .post(RequestBody.create(FORM, bodyOf(entity)));
        if (token != null && !token.isEmpty()) {
            builder.header("Cookie", token);
        }
        String answer;
        try (Response response = client(timeoutMillis).newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            answer = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                callback.onFailure(response.code() + " " + answer);
                return;
            }
        } catch (IOException e) {
            callback.onFailure(e.toString());
            return;
        }
        callback.onSuccess(answer);
    }

    /**
     * Fetches the file with the params' form; the kept file's path, or a text with "Exception".
     */
    public static String download(DownloadParams params, DownloadListener listener) throws IOException {
        return fetch(params, RequestBody.create(FORM, bodyOf(params.getRequest())), listener);
    }

    /**
     * Fetches the file from the params' address alone.
     */
    public static String downloadWithUrl(DownloadParams params, DownloadListener listener) throws IOException {
        return fetch(params, null, listener);
    }

    /**
     * The folder the files of the AP with that Wi-Fi name suffix are kept in.
     */
    public static File folderOf(String ssidSuffix) {
        String name = ssidSuffix == null || ssidSuffix.isEmpty() || ssidSuffix.contains("..") ? "AP" : ssidSuffix;
        return new File(AppFileUtils.getAppDir() + File.separator + "OfflineDiagnosis", name);
    }

    private static String fetch(DownloadParams params, RequestBody form, DownloadListener listener) {
        String fileName = params.getFileName() == null ? "" : params.getFileName();
        String localName = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf(':')) + 1);
        if (localName.isEmpty() || localName.contains("..")) {
            return "Exception: no file name";
        }
        Request.Builder builder = new Request.Builder().url(params.getUrl());
        if (form != null) {
            builder.post(form);
        }
        String flashName = fileName.startsWith("flash:") ? fileName : "flash:/" + fileName;
        builder.header("Cookie", (params.getToken() == null ? "" : params.getToken() + "; ") + "filename=" + flashName);
        File folder = folderOf(params.getSsidSuffix());
        File target = new File(folder, localName);
        try (Response response = client(params.getTimeout()).newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return "Exception: " + response.code();
            }
            if (!folder.exists() && !folder.mkdirs()) {
                return "Exception: no folder";
            }
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int read = in.read(buffer); read >= 0; read = in.read(buffer)) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            return "Exception: " + e;
        }
        listener.onFileInfo(target.getPath(), target.length());
        return target.getPath();
    }

    private static String bodyOf(RequestEntity entity) {
        String text = entity == null ? null : entity.getStringEntity();
        return text == null ? "" : text;
    }

    private static OkHttpClient client(int timeoutMillis) {
        OkHttpClient client = HttpClientProvider.getClient();
        return timeoutMillis <= 0 ? client
            : client.newBuilder().readTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build();
    }
}
