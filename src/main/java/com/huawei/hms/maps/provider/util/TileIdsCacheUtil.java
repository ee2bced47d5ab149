/*
 * Counts tile requests by tile key in memory, persists the totals in the
 * "com.huawei.hmsmap.tile_ids_cache" preferences, and uploads them as two lists: ordinary tiles
 * and tiles of type "5". recordTileRequest increments a "z_x_y" key, and type "5" tiles carry a
 * "type=" suffix. A main-looper timer, or reaching the cache threshold, runs aggregateLogs, which
 * copies and clears the memory map and adds it to the stored totals. Saving then calls
 * pushImmediately(true), which expands stored counts into repeated tile IDs and uploads only once
 * at least 100 are gathered. Stored keys are deleted in the callback set on each TileIdsReporter.
 */
package com.huawei.hms.maps.provider.util;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.maps.foundation.cache.ReportCacheConfig;
import com.huawei.hms.maps.foundation.utils.ReportSwitch;
import com.huawei.hms.maps.foundation.utils.SharedPreferencesUtil;
import com.huawei.hms.maps.provider.cache.TileIdsReporter;
import com.huawei.hms.maps.provider.client.tile.dto.GetTileRequestDTO;
import com.huawei.hms.maps.utils.LogM;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 这个工具类用于批量上报瓦片信息。
 */
public class TileIdsCacheUtil {

    // 使用内存缓存存储瓦片ID计数，key为"z_x_y"（tileType为5时追加"type="），value为次数
    private final Map<String, Integer> pendingCounts = new ConcurrentHashMap<>();
    /**
     * Total increments since the last flush, not distinct keys. countTileRequest compares it with
     * the cache threshold, and aggregateLogs zeroes it.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * Created once in the constructor. aggregateLogs removes and reposts flushTask, so after each
     * run only one timed flush is pending.
     */
    private Handler handler = null;
    private Runnable flushTask = null;

    private final SharedPreferences tileIdsPrefs;

    /**
     * Runs on the first getInstance call through the holder and posts the first timed flush on the
     * main looper.
     */
    private TileIdsCacheUtil() {
        tileIdsPrefs = SharedPreferencesUtil.getSharedPreferences(
                "com.huawei.hmsmap.tile_ids_cache");

        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(flushTask = this::aggregateLogs, ReportCacheConfig.getAggregateInterval());
    }

    static class TileIdsHolder {
        private static final TileIdsCacheUtil instance = new TileIdsCacheUtil();
    }

    /**
     * 获取单例实例
     *
     * @return Instance of TileIdsCacheUtil
     */
    private static TileIdsCacheUtil getInstance() {
        return TileIdsHolder.instance;
    }

    protected void aggregateLogs() {
        LogM.d("TileIdsCacheUtil", "aggregateLogToSharePref()");
        // Removing the pending task first makes a threshold-triggered flush restart the interval.
        handler.removeCallbacks(flushTask);
        try {
            if (pendingCounts.isEmpty()) {
                LogM.d("TileIdsCacheUtil", "logQueueMap is empty.");
                return;
            }
            // 创建副本，用于批量存储到SharedPreferences
            ConcurrentHashMap<String, Integer> aggregateMap;
            // Copying and clearing share the lock used by the merge in countTileRequest, so no
            // increment can fall between them and be lost.
            synchronized (pendingCounts) {
                aggregateMap = new ConcurrentHashMap<>(pendingCounts);
                pendingCounts.clear();
            }
            // 重置计数，用于判断是否达到聚合阈值
            pendingCount.set(0);
            saveAggregateToPrefs(aggregateMap);
        } finally {
            // Reposting in finally happens even after the empty-map return, which keeps the timer
            // running.
            handler.postDelayed(flushTask, ReportCacheConfig.getAggregateInterval());
        }
    }

    protected void countTileRequest(GetTileRequestDTO getTileRequestDTO) {
        // The check comes before the merge. When it triggers a flush on the calling thread, this
        // request's key is merged afterwards into the emptied map, and the reset counter does not
        // include it.
        if (pendingCount.addAndGet(1) >= ReportCacheConfig.getCacheThreshold()) {
            LogM.d("TileIdsCacheUtil",
                    "The number of cached logs reaches the threshold(" + ReportCacheConfig.getCacheThreshold()
                            + "), make aggregation.");
            aggregateLogs();
        }
        LogM.v("TileIdsCacheUtil", "logCounter is " + pendingCount.get());
        String tileId = buildTileKey(getTileRequestDTO);
        synchronized (pendingCounts) {
            pendingCounts.merge(tileId, 1, Integer::sum);
        }
    }

    /**
     * 记录瓦片请求和收集信息
     *
     * @param getTileRequestDTO 瓦片请求参数
     */
    public static void recordTileRequest(GetTileRequestDTO getTileRequestDTO) {
        if (!ReportSwitch.isReportEnabled()) {
            return;
        }

        getInstance().countTileRequest(getTileRequestDTO);
    }

    private void onReportSuccess(List allKeys) {
        LogM.i("TileIdsCacheUtil", "Report success, update tileIds status.");
        removeFromPrefs(allKeys);
    }

    protected void pushAggregated(boolean needMax) {
        if (tileIdsPrefs == null) {
            return;
        }
        // 获取全部缓存日志信息
        Map<String, ?> allLogs = tileIdsPrefs.getAll();
        if (allLogs == null || allLogs.isEmpty()) {
            return;
        }

        List<String> allKeys = new ArrayList<>();
        List<String> allTypeKeys = new ArrayList<>();

        int count = 0;
        int typeCount = 0;
        for (Map.Entry<String, ?> entry : allLogs.entrySet()) {
            if (!(entry.getValue() instanceof Integer)) {
                continue;
            }
            final int frequency = (int) entry.getValue();
            String keyStr = entry.getKey();
            // Each stored count becomes that many copies of the key. Keys containing "type" go to
            // the type list with "type=" removed; for example, "3_4_5type=" with count 2 adds
            // "3_4_5" twice.
            for (int j = 0; j < frequency; j++) {
                if (keyStr.contains("type")) {
                    allTypeKeys.add(keyStr.replace(
                            "type=", ""));
                    typeCount++;
                } else {
                    allKeys.add(entry.getKey());
                    count++;
                }
            }
            // The limit is checked only after a whole key is expanded, so either list can exceed
            // 100. The needMax test below uses the sum of both lists.
            if (count >= 100 || typeCount >= 100) {
                break;
            }
        }
        LogM.d("TileIdsCacheUtil", "pushImmediately needMax " + needMax);
        if (needMax && (count + typeCount < 100)) {
            LogM.d("TileIdsCacheUtil", "The qualified quantity is less than 100");
            return;
        }
        // Ordinary tiles are sent at once with type "", and type "5" tiles 50 ms later. new
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one.
        uploadTileIds(allKeys, "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                uploadTileIds(allTypeKeys, "5");
            }
        }, 50L);
    }

    /**
     * remove uploaded data from SharedPreference
     */
    private void removeFromPrefs(List<String> removeList) {
        if (removeList.isEmpty() && tileIdsPrefs == null) {
            return;
        }

        SharedPreferences.Editor editor = tileIdsPrefs.edit();
        for (String key : removeList) {
            editor.remove(key);
        }
        editor.apply();
    }

    /**
     * Empty lists are skipped, so a batch with no type "5" tiles makes only one report.
     */
    private void uploadTileIds(List<String> tileIds, String tileType) {
        if (tileIds.size() == 0) {
            return;
        }
        TileIdsReporter util = new TileIdsReporter();

        // Type "5" IDs had "type=" stripped, so the suffix is added back to match the stored keys
        // before removal. Duplicate IDs just remove the same key again.
        util.setCallback(() -> {
            if ("5".equals(tileType)) {
                List<String> storedKeys = new ArrayList<>();
                for (String tileId : tileIds) {
                    storedKeys.add(tileId + "type=");
                }
                onReportSuccess(storedKeys);
            } else {
                onReportSuccess(tileIds);
            }
        });

        util.report(tileIds, tileType);
    }

    /**
     * 聚合存储分析到SharedPreferences
     *
     * @param aggregateMap 内存中聚合的瓦片计数
     */
    protected void saveAggregateToPrefs(Map<String, Integer> aggregateMap) {
        LogM.d("TileIdsCacheUtil", "saveAggregateLogToSharedPref()");
        if (tileIdsPrefs == null) {
            return;
        }
        Map<String, ?> prefsAll = tileIdsPrefs.getAll();
        if (prefsAll == null) {
            return;
        }
        SharedPreferences.Editor editor = tileIdsPrefs.edit();
        // New counts are added to any stored Integer; for example, stored 4 and new 3 are written
        // as 7. A key whose stored value is not an Integer is skipped, and its memory count is
        // lost because the map was already cleared.
        for (Map.Entry<String, Integer> entry : aggregateMap.entrySet()) {
            Integer expectedFrequency = entry.getValue();
            if (entry.getValue() == null) {
                continue;
            }
            String keyString = entry.getKey();
            // 判断本地是否原已有该条数据，有则加值重新插入
            if (prefsAll.containsKey(keyString)) {
                Object obj = prefsAll.get(keyString);
                if (!(obj instanceof Integer)) {
                    continue;
                }
                expectedFrequency = (Integer) obj + entry.getValue();
            }
            editor.putInt(keyString, expectedFrequency);
        }
        // apply() updates the in-memory preferences immediately, so the getAll() in the
        // pushAggregated call right after sees the new totals.
        editor.apply();

        // 立即上报
        pushImmediately(true);
    }

    public static void pushImmediately(boolean needMax) {
        // With reporting disabled, nothing is uploaded, including counts saved earlier.
        if (!ReportSwitch.isReportEnabled()) {
            return;
        }
        LogM.d("TileIdsCacheUtil", "pushImmediately()");
        getInstance().pushAggregated(needMax);
    }

    private String buildTileKey(GetTileRequestDTO getTileRequestDTO) {
        // z is cast to int. Example: z 3, x 4, y 5 gives "3_4_5", or "3_4_5type=" when the tile
        // type is "5". getTileType() must not return null, since equals is called on its result.
        String tileId = (int) getTileRequestDTO.getZ() + "_"
                + getTileRequestDTO.getX() + "_" + getTileRequestDTO.getY();

        // tileType为5的瓦片追加"type="标记，与其他瓦片区分，格式为"z_x_ytype="
        if (getTileRequestDTO.getTileType().equals("5")) {
            tileId = tileId + "type=";
        }
        return tileId;
    }
}
