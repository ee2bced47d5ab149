package unnamed;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;

import java.io.File;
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

    public static String resolve(String text) {
        return normalize(text);
    }

    public static String filter(String text) {
        return normalize(text);
    }

    public static String decodeSsid(String ssid) {
        return normalize(ssid);
    }

    public static String getBaseVersion(String version) {
        return normalize(version);
    }

    public static String normalizeVersion(String version) {
        return normalize(version);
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

    public static String nullToEmpty(String text) {
        return emptyIfNull(text);
    }

    public static String safeText(String text) {
        return emptyIfNull(text);
    }

    /**
     * Deletes the files of the folder whose path starts with the given prefix.
     */
    public static void cleanFiles(String pathPrefix, String directory) {
        File[] files = new File(directory).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getPath().startsWith(pathPrefix) && !file.delete()) {
                FileLogger.getInstance().log("error", "delete file fail");
            }
        }
    }

    public static void processFiles(String pathPrefix, String directory) {
        cleanFiles(pathPrefix, directory);
    }

    /**
     * The language code the login SDK shows its pages in: the app's stored language (1 Chinese).
     */
    public static String getLoginEnv(Context context) {
        return SettingsStore.getInstance(context).getInt("language", 0) == 1 ? "zh_CN" : "en_US";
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
     * True when the device is on Wi-Fi, so the items measured on the connected AP can run.
     */
    public static boolean isWithinBounds(Context context) {
        return isWifiConnected(context);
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
     * The file name's extension after the last dot, lower case; empty when there is none.
     */
    public static String getFileSuffix(String path) {
        int dot = path.lastIndexOf('.');
        int sep = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return dot < 0 || dot < sep ? "" : path.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * True inside the rough bounding box of mainland China (latitude 3.86 to 53.55, longitude
     * 73.66 to 135.05).
     */
    public static boolean isInChina(double latitude, double longitude) {
        return latitude >= 3.86 && latitude <= 53.55 && longitude >= 73.66 && longitude <= 135.05;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * Path of the readable form of a saved report. The app writes its reports in plain text, so it
     * is the file itself.
     */
    public static String decryptFile(String path) {
        return path;
    }

    /**
     * Asks the user to turn Bluetooth on; the adapter's state broadcast tells the result.
     */
    public static void requestBluetoothEnable(Activity activity) {
        activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
    }

    /**
     * Window flags of a live session screen: the screen stays on.
     */
    public static void applyWindowFlags(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Window of a bottom dialog: no frame of its own behind the dialog's layout.
     */
    public static void applyWindowStyle(Window window) {
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    public static void requireNonNull(Window window) {
        applyWindowStyle(window);
    }

    /**
     * Forgets the login to the AP the phone is on (its web session tokens).
     */
    public static void clearLoginInfo(Context context) {
        PreferenceHelper.getInstance(context).putString("htmltoken", "");
        PreferenceHelper.getInstance(context).putString("logindevicetoken", "");
    }

    /**
     * Opens the phone's file picker, where the user finds the saved files to hand on.
     */
    public static void openDirectory(Context context) {
        ActivityLauncher.launch(context,
            new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE));
    }
}
