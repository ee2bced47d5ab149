package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Thread and clean-up helpers: sleeps that keep the interrupt flag instead of throwing, and
 * tear-down of web views and HTTP calls.
 */
public class ThreadUtils {
    private static int logLevel;
    private static int stage;

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void sleepMillis(long millis) {
        sleep(millis);
    }

    public static void sleepSeconds(long seconds) {
        sleep(seconds * 1000L);
    }

    public static void pause(long millis) {
        sleep(millis);
    }

    public static void pauseFor(long millis) {
        sleep(millis);
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setStage(int value) {
        stage = value;
    }

    /**
     * Reads a text file from the assets. A missing or unreadable file gives "".
     */
    public static String readJsonFile(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * One unticked item per file in the folder whose name ends with the extension; a missing
     * folder gives an empty list.
     */
    public static List<HistoryItem3> loadHistoryItems(String dirPath, String extension) {
        List<HistoryItem3> items = new ArrayList<>();
        String[] names = new File(dirPath).list();
        if (names == null) {
            return items;
        }
        for (String name : names) {
            if (name.endsWith(extension)) {
                HistoryItem3 item = new HistoryItem3();
                item.setFileName(name);
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Detaches the web view from its parent and destroys it; null is ignored.
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }

    /**
     * Cancels the queued and running calls of the client whose request carries the tag.
     */
    public static void cancelByTag(OkHttpClient client, Object tag) {
        if (client == null || tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
