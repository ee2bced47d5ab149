/*
 * Applies a political view type to registered HWMap instances, first from the "politicalView"
 * value stored in the "com.huawei.hmsmap.lastProvider" preferences and then from ticks delivered
 * to IntervalObserver. registerMap adds a map and calls startInterval, which reapplies the stored
 * value every time but subscribes only while isInitialized is false. On each tick the observer
 * stops polling if checkMcc fails. When the MCC is "0", it applies the auth value or stored value
 * once one is available and then stops; it also stops regardless after tick 10. Stopping clears
 * the map list and disposes the subscription handle, and getUseOriginView(true) makes
 * updateMapView skip all maps.
 */
package com.huawei.hms.maps.provider.util;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.maps.foundation.consts.MccAllowList;
import com.huawei.hms.maps.foundation.consts.MccRule;
import com.huawei.hms.maps.foundation.utils.MccUtil;
import com.huawei.hms.maps.foundation.utils.SharedPreferencesUtil;
import com.huawei.hms.maps.provider.authdata.AuthDataCache;
import com.huawei.hms.maps.utils.LogM;
import com.huawei.map.mapapi.HWMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.d7;
import unnamed.jn2;
import unnamed.m50;
import unnamed.zu;

/**
 * A utility class for managing the display of view type based on observable events.
 * It reacts to a timer and updates map view types according to certain conditions.
 */
public class RxjavaTimeUtils {

    /**
     * Opened lazily by getLastProviderFromCache and reused by IntervalObserver, which treats a
     * null value as an empty stored view.
     */
    private SharedPreferences prefs = null;

    /**
     * Handle of the running subscription. disposeInterval sets it to null, so a second call does
     * nothing.
     */
    private m50 intervalDisposable;
    /**
     * Adds and removes take the class lock. The list is cleared whenever polling stops, so maps
     * registered before that point get no further updates unless they are registered again.
     */
    private volatile List<HWMap> maps = new ArrayList<>();

    /**
     * Static flags shared by all callers. isInitialized gates subscribing, hasCache records that a
     * non-empty stored view was found and selects the tick branch, and isUseOriginView suppresses
     * view updates. Only the error callback resets isInitialized to false.
     */
    private static boolean isInitialized = false;
    private static boolean hasCache = false;
    private static boolean isUseOriginView = false;
    private static String cachedPoliticalView;

    /**
     * Private constructor to restrict instantiation.
     */
    private RxjavaTimeUtils() {
    }

    /**
     * Returns the singleton instance of RxjavaTimeUtils.
     *
     * @return the single instance of RxjavaTimeUtils.
     */
    private static RxjavaTimeUtils getInstance() {
        return RxjavaTimeUtils.RxjavaHolder.instance;
    }

    private void startInterval() {

        LogM.i("RxjavaTimeUtils", "startInterval, isInitialized:" + isInitialized);
        // The flag is read before getLastProviderFromCache runs, so later registrations still
        // reapply the stored view to every map, including the new one, before returning.
        boolean cacheIsNull = isInitialized;
        getLastProviderFromCache();
        if (cacheIsNull) {
            return;
        }
        LogM.d("RxjavaTimeUtils", "start p observer");
        // Disposing any previous handle first keeps a single subscription alive when this path
        // runs again after the error callback has reset the flag.
        disposeInterval();

        // The first callback receives each emitted value as a Long tick. The second receives a
        // Throwable, logs it, resets isInitialized and stops polling, which lets the next
        // registerMap subscribe again.
        intervalDisposable =
                jn2.m(3000L, TimeUnit.MILLISECONDS)
                        .n(d7.e())
                        .s(new IntervalObserver(),
                                new zu() {
                                    public void onError(Throwable throwable) {
                                        LogM.e("RxjavaTimeUtils", "observer exception, dispose");
                                        RxjavaTimeUtils.isInitialized = false;
                                        maps.clear();
                                        disposeInterval();
                                    }

                                    @Override
                                    public void accept(Object o) {
                                        onError((Throwable) o);
                                    }

                                });

        // Set after subscribing, so later calls return early. The tick path disposes the
        // subscription without clearing this flag, so after that a registerMap call applies the
        // stored view but starts no new polling.
        isInitialized = true;
    }

    static class RxjavaHolder {
        private static final RxjavaTimeUtils instance = new RxjavaTimeUtils();
    }

    /**
     * Registers an HWMap to be managed by the RxjavaTimeUtils.
     *
     * @param map the HWMap to be registered.
     */
    public static void registerMap(HWMap map) {
        getInstance().addMap(map);
    }

    /**
     * Unregisters an HWMap from being managed by RxjavaTimeUtils.
     *
     * @param map the HWMap to be unregistered.
     */
    public static void unregisterMap(HWMap map) {
        getInstance().removeMap(map);
    }

    private void addMap(HWMap map) {
        // The contains check keeps each map in the list at most once, so a repeated registerMap
        // does not set the type twice per update.
        synchronized (RxjavaTimeUtils.class) {
            if (!maps.contains(map)) {
                maps.add(map);

            }

        }
        // Runs outside the lock and on every registration, even while polling is already running.
        startInterval();

    }

    private void disposeInterval() {
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
            intervalDisposable = null;
            Log.d("RxjavaTimeUtils", "dispose:");
        }
    }

    private void removeMap(HWMap map) {
        synchronized (RxjavaTimeUtils.class) {
            maps.remove(map);

        }
    }

    private void updateMapView(String type) {
        // While the flag is set, no map is touched, including during the stored-value pass in
        // getLastProviderFromCache.
        if (isUseOriginView) {
            Log.d("RxjavaTimeUtils", "=====updateMap finish=====");
            return;
        }
        for (HWMap map : maps) {
            if (map != null) {
                map.setViewType(type);
                Log.d("RxjavaTimeUtils", "setViewType");
            }
        }

        Log.d("RxjavaTimeUtils", "=====setViewType finish=====");
    }

    /**
     * Sets whether the original view is used; while true, view type updates are skipped.
     *
     * @param flag true to skip view type updates
     */
    public static void getUseOriginView(boolean flag) {
        isUseOriginView = flag;
    }

    /**
     * get the political view from cache first.
     */
    private void getLastProviderFromCache() {
        if (prefs == null) {
            prefs = SharedPreferencesUtil.getSharedPreferences(
                    "com.huawei.hmsmap.lastProvider");
        }
        if (prefs == null) {
            return;
        }
        // The "" default means nothing is stored. Only a non-empty value is applied; it also sets
        // hasCache, which makes later ticks compare against this cached value.
        cachedPoliticalView = prefs.getString("politicalView", "");

        LogM.d("RxjavaTimeUtils",
                "start to get cache：" + cachedPoliticalView);
        if (!TextUtils.isEmpty(cachedPoliticalView)) {// 如果cache不是空，则update view type
            LogM.d("RxjavaTimeUtils", "cache is not empty, start to update the view type");

            updateMapView(cachedPoliticalView);
            hasCache = true;
        }
    }

    /**
     * Checks if the MCC is allowed for use.
     *
     * @return true if the MCC is valid or empty; false otherwise.
     */
    private boolean checkMcc() {
        String mcc = MccUtil.getMcc();
        // Passes when the MCC matches MccRule.PRIMARY or MccAllowList.DEFAULT, or is empty. Any
        // other value stops polling on the next tick.
        return MccRule.PRIMARY.matches(mcc) || "".equals(mcc)
                || MccAllowList.DEFAULT.matches(mcc);
    }

    class IntervalObserver implements zu {

        private IntervalObserver() {
        }

        public void onTick(Long aLong) {
            // 检查MCC是否允许
            if (!checkMcc()) {
                LogM.i("RxjavaTimeUtils", "allow failed:" + MccUtil.getMcc());
                maps.clear();
                disposeInterval();
                return;
            }
            LogM.d("RxjavaTimeUtils",
                    "observe callback, time: " + (aLong + 1L));
            // MCC为0，需更新视图
            if ("0".equals(MccUtil.getMcc())) {
                // Reached only for MCC "0". For other allowed MCCs, ticks only count toward the
                // limit below.
                LogM.d("RxjavaTimeUtils", "start to handle view type");
                // With a cached view one comparison against the auth value decides, and polling
                // stops once the auth value is available.
                if (hasCache) {
                    LogM.d("RxjavaTimeUtils",
                            "observe callback, time: " + (aLong + 1L) + ", has cache case");
                    // A null auth value means it is not yet available, so polling continues. Once
                    // it arrives, it is applied only if it differs from the cached value, and
                    // polling ends either way. cachedPoliticalView is non-null here because
                    // hasCache is set only after a non-empty read.
                    String authPoliticalView = AuthDataCache.getPoliticalView();
                    if (authPoliticalView == null) {
                        LogM.v("RxjavaTimeUtils", "continue..");
                    } else {
                        if (!cachedPoliticalView.equals(authPoliticalView)) {
                            LogM.d("RxjavaTimeUtils", "view type not same, need to update");
                            updateMapView(authPoliticalView);
                        } else {
                            LogM.d("RxjavaTimeUtils", "view type equals, no need to update");
                        }

                        maps.clear();
                        disposeInterval();
                    }
                } else {
                    // Without a cached value, the preferences are re-read on every tick. The first
                    // non-empty value ends polling and is applied unless it equals "46".
                    String politicalView = "";
                    if (prefs != null) {
                        politicalView = prefs.getString("politicalView", "");
                    }

                    LogM.d("RxjavaTimeUtils",
                            "observe callback, time: " + (aLong + 1L) + "has no cache, CurrentView："
                                    + politicalView);
                    if (TextUtils.isEmpty(politicalView)) {
                        LogM.v("RxjavaTimeUtils", "continue..");
                    } else {
                        if (!politicalView.equals("46")) {
                            updateMapView(politicalView);
                        }

                        maps.clear();
                        disposeInterval();
                    }

                }
            }
            // 超过10次后结束轮询，清除观察者
            if (aLong >= 10L) {
                // Runs after the branches above, so it also ends polling for MCCs other than "0".
                // Tick value 10 is logged as time 11. If polling already stopped on this tick,
                // disposeInterval finds a null handle and does nothing.
                maps.clear();
                disposeInterval();
            }
        }

        @Override
        public void accept(Object o) {
            // Casts the value to Long for onTick; any other type would throw ClassCastException
            // here.
            onTick((Long)o);
        }
    }
}
