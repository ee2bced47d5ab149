package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.text.Normalizer;

/**
 * Network state and settings screens, and the NFKC normalising of text before it is checked.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    /**
     * NFKC form of the text; null stays null.
     */
    public static String normalize(String text) {
        return text == null ? null : Normalizer.normalize(text, Normalizer.Form.NFKC);
    }

    public static String normalizeLocale(String locale) {
        return normalize(locale);
    }

    public static String normalizePath(String path) {
        return normalize(path);
    }

    public static String normalizeAddress(String address) {
        return normalize(address);
    }

    public static String normalizeUrl(String url) {
        return normalize(url);
    }

    public static String trimWhitespace(String text) {
        return NetworkStrings.trimWhitespace(text);
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    public static String safeString(String text) {
        return emptyIfNull(text);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The app's version code, or 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void openWifiSettings(Context context) {
        ActivityLauncher.launch(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static void openNetworkSettings(Context context) {
        ActivityLauncher.launch(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    public static void openSettings(Context context) {
        ActivityLauncher.launch(context, new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * Lower case in the root locale; null stays null.
     */
    public static String toLowerCase(String text) {
        return text == null ? null : text.toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * Makes sure the folder exists that the files named prefix... are written to.
     */
    public static void processFiles(String prefix, String dir) {
        new java.io.File(dir).mkdirs();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
