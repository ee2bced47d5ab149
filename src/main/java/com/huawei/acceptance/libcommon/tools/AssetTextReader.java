package com.huawei.acceptance.libcommon.tools;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import unnamed.FileItem;
import java.nio.charset.StandardCharsets;

import unnamed.BaseWebViewClient;
import unnamed.FileLogger;

/**
 * Reads text files from the assets and sets up the web pages that show them.
 */
public final class AssetTextReader {
    private AssetTextReader() {
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * The label followed by an SSID's radios (bits: 1 the 2.4G radio, 2 the 5G one, 4 a second
     * 5G one), joined with "&".
     */
    public static String getRadiosText(Integer radios, String label) {
        String[] names = {"2.4G", "5G", "5G-2"};
        StringBuilder text = new StringBuilder(label);
        for (int i = 0; i < names.length; i++) {
            if (radios != null && (radios & (1 << i)) != 0) {
                text.append(text.length() == label.length() ? "" : "&").append(names[i]);
            }
        }
        return text.toString();
    }

    /**
     * Whole UTF-8 text of an asset file, or "" when it cannot be read.
     */
    public static String readAsset(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "read asset fail");
            return "";
        }
    }

    public static String readText(Context context, String fileName) {
        return readAsset(context, fileName);
    }

    /**
     * The page title goes to titleView; loadingView shows until the page has loaded.
     */
    public static void initWebView(WebView webView, TextView titleView, TextView loadingView) {
        webView.setWebViewClient(new BaseWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (titleView != null) {
                    titleView.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (loadingView != null) {
                    loadingView.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }

    public static void attachLoadingViews(WebView webView, TextView titleView, TextView loadingView) {
        initWebView(webView, titleView, loadingView);
    }

    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    /**
     * The files and folders in dir whose names end in suffix ("" for all), by name; none when dir
     * is missing.
     */
    public static List<FileItem> getFileList(String dir, String suffix) {
        List<FileItem> items = new ArrayList<>();
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return items;
        }
        Arrays.sort(files, Comparator.comparing(File::getName));
        for (File file : files) {
            if (file.getName().endsWith(suffix)) {
                FileItem item = new FileItem();
                item.setName(file.getName());
                item.setDirName(dir);
                item.setPath(file.getPath());
                item.setLastModified(file.lastModified());
                items.add(item);
            }
        }
        return items;
    }
}
