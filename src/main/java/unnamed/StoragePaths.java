/*
 * Builds folder paths for AR road test data under RoadTestData in the app's external files
 * directory, creating each folder every time its path is asked for. It also reports whether the
 * device has the AR camera feature.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

/**
 * Folders of the AR road test under the app's external files.
 */
public class StoragePaths {
    public static boolean isArSupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AR);
    }

    public static String getCacheDir(Context context) {
        return dir(context, "cacheTrailImage");
    }

    public static String getResourceDir(Context context) {
        return dir(context, "resource");
    }

    public static String getModelPath(Context context) {
        return dir(context, "model");
    }

    public static String getConfigPath(Context context) {
        return dir(context, "config");
    }

    public static String getConnectDataDir(Context context) {
        return dir(context, "connectData");
    }

    public static String getPositionDataDir(Context context) {
        return dir(context, "positionDirectionData");
    }

    private static String dir(Context context, String name) {
        File dir = new File(context.getExternalFilesDir(null), "RoadTestData" + File.separator + name);
        // The result of mkdirs is ignored, so the path is returned even if the folder could not be
        // made; a folder that already exists is left as it is.
        dir.mkdirs();
        return dir.getPath();
    }
}
