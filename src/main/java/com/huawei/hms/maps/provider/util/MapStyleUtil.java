package com.huawei.hms.maps.provider.util;

import com.huawei.hms.maps.provider.cache.LocalMapStyleCache;
import com.huawei.hms.maps.utils.LogM;

/**
 * Singleton that applies the local and custom map styles according to the status
 * reported by the local and custom style caches. The local style is applied only once
 * until the applied flag is reset.
 */
public class MapStyleUtil {

    private StyleCallback customStyleCallback;
    private StyleCallback localStyleCallback;
    /**
     * Static, so the applied state is shared across the process and changes only through
     * setStyleApplied.
     */
    private static boolean hasAppliedStyle = false;

    // Private constructor to enforce singleton pattern
    private MapStyleUtil() {
        // CustomMapStyleCache is itself the custom style callback, so callers never need to
        // register one.
        setCustomStyleCallback(CustomMapStyleCache.getInstance());
    }

    static class MapStyleHolder {
        private static final MapStyleUtil instance = new MapStyleUtil();
    }

    /**
     * Returns the singleton instance of the MapStyleUtil class.
     *
     * @return the single instance of MapStyleUtil
     */
    public static MapStyleUtil getInstance() {
        return MapStyleHolder.instance;
    }


    /**
     * Checks the status of the local and custom style caches and triggers the matching callbacks.
     */
    public void notifyStyleStatus() {
        int customStyleStatus = CustomMapStyleCache.getInstance().getStatus();
        LogM.d("MapStyleUtil", " localMapStyleCache.STATUS = " + LocalMapStyleCache.getStatus()
                + ", GetCustomMapStyleCache.STATUS = " + customStyleStatus);

        // Nothing is applied while either cache reports status 1
        if (LocalMapStyleCache.getStatus() == 1
                || customStyleStatus == 1) {
            return;
        }

        // Apply local style once when its cache reports status 2
        if (!hasAppliedStyle && LocalMapStyleCache.getStatus() == 2) {
            // The flag is set only after the callback runs; with no local callback registered it
            // stays false and the local style is tried again on the next notification.
            if (localStyleCallback != null) {
                localStyleCallback.apply();
                setStyleApplied(true);
            }
        }

        // Apply custom style when its cache reports status 2
        if (customStyleStatus == 2 && customStyleCallback != null) {
            // No once-only flag here: the custom style is applied again on every notification
            // while its status is 2.
            customStyleCallback.apply();
        }
    }

    /**
     * Interface representing a callback for applying styles.
     */
    public interface StyleCallback {
        void apply();
    }

    /**
     * Sets the callback to be invoked when a custom style is ready to be applied.
     *
     * @param customStyleCallback the callback to apply custom style
     */
    public void setCustomStyleCallback(StyleCallback customStyleCallback) {
        this.customStyleCallback = customStyleCallback;
    }

    /**
     * Sets the callback to be invoked when a local style is ready to be applied.
     *
     * @param localStyleCallback the callback to apply local style
     */
    public void setLocalStyleCallback(StyleCallback localStyleCallback) {
        this.localStyleCallback = localStyleCallback;
    }

    /**
     * Marks whether the local style has been applied. While true, the local style is not applied again.
     *
     * @param hasCloseStyle whether the local style has been applied
     */
    public static void setStyleApplied(boolean hasCloseStyle) {
        MapStyleUtil.hasAppliedStyle = hasCloseStyle;
    }
}
