/*
 * Stand-in for the AnyOffice SDK's download manager (com.huawei.anyoffice.sdk.download
 * .DownloadManager, not in the tree): a file that a page offers is fetched on a worker thread into
 * the app's cache (the name from the server's disposition or the address), then handed to the
 * FileOpenView on the main thread; clearing the cache deletes the fetched files.
 */
package com.huawei.anyoffice.sdk.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private File folder;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void startDownload(final Context context, final String url, final String userAgent,
        final String contentDisposition, final String mimetype, long contentLength, final FileOpenView view) {
        synchronized (this) {
            folder = new File(context.getCacheDir(), "anyoffice_download");
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = new File(folder, URLUtil.guessFileName(url, contentDisposition, mimetype));
            try {
                fetch(url, userAgent, file);
                main.post(() -> view.open(context, file, mimetype));
            } catch (IOException e) {
                Log.e("DownloadManager", "download of " + url + " failed: " + e.getMessage());
                main.post(() -> view.fail(context, file));
            }
        }, "anyoffice-download").start();
    }

    private static void fetch(String url, String userAgent, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot make " + parent);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
    }

    public synchronized void clearCache() {
        File[] files = folder == null ? null : folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    Log.e("DownloadManager", "cannot delete " + file);
                }
            }
        }
    }
}
