/*
 * Counts tile requests per layer and tile in memory, adds those counts to per-key totals kept in
 * SharedPreferences, and reports batches grouped by layer. recordLayerTile builds a
 * "dataKey|z_x_y" key and increments it. A main-looper timer, or reaching the cache threshold,
 * runs aggregateLogs, which moves the memory counts into storage through saveAggregateToPrefs.
 * That save calls pushImmediately(true), which gathers stored counts and uploads them only once at
 * least 100 requests are collected; pushImmediately(false) uploads whatever it gathers. Stored
 * keys are removed only in the callback handed to LayerTileReporter.report.
 */
package com.huawei.hms.maps.provider.util;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.maps.foundation.cache.ReportCacheConfig;
import com.huawei.hms.maps.foundation.utils.ReportSwitch;
import com.huawei.hms.maps.foundation.utils.SharedPreferencesUtil;
import com.huawei.hms.maps.provider.cache.LayerTileReporter;
import com.huawei.hms.maps.provider.client.tile.dto.GetTileRequestDTO;
import com.huawei.hms.maps.provider.client.tile.dto.LayerTileInfo;
import com.huawei.hms.maps.utils.LogM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 这个工具类用于批量上报图层瓦片信息。
 */
public class LayerTileReportUtil {
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 3, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>());

    // 使用内存缓存存储图层瓦片计数，key为"dataKey|z_x_y",value为次数
    private final Map<String, Integer> logCountMap = new ConcurrentHashMap<>();
    /**
     * Counts increments since the last flush across all keys, not distinct keys. incrementCount
     * compares it with ReportCacheConfig.getCacheThreshold(), and aggregateLogs resets it to zero.
     */
    private final AtomicInteger cachedTileCount = new AtomicInteger(0);

    /**
     * Created once in the constructor. aggregateLogs removes and reposts this same task, so after
     * each run only one timed flush is pending.
     */
    private Handler handler = null;
    private Runnable aggregateTask = null;

    // SharedPreferences用于持久化存储数据，key为"dataKey|z_x_y",value为次数
    private final SharedPreferences cachePrefs;

    /**
     * Runs on the first getInstance call through the holder. Posting the first aggregation here
     * starts the periodic flush on the main looper as soon as the singleton exists.
     */
    private LayerTileReportUtil() {
        // pushAggregated and saveAggregateToPrefs check this for null and return without
        // persisting or uploading.
        cachePrefs = SharedPreferencesUtil.getSharedPreferences(
                "com.huawei.hmsmap.layer_tile_info_cache");

        handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(aggregateTask = this::aggregateLogs, ReportCacheConfig.getAggregateInterval());
    }

    /**
     * The class loader creates the instance on first access to this holder, so creation is lazy
     * and happens once.
     */
    static class LayerTileReportHolder {
        private static final LayerTileReportUtil instance = new LayerTileReportUtil();
    }

    /**
     * 获取单例实例
     *
     * @return Instance of LayerTileReportUtil
     */
    private static LayerTileReportUtil getInstance() {
        return LayerTileReportHolder.instance;
    }

    /**
     * 将批量存储的信息按图层分组转换为List格式并上报
     *
     * @param dataMap 瓦片计数，key为"dataKey|z_x_y"
     */
    private void uploadLayerTileInfo(Map<String, Integer> dataMap) {
        // Each layer's list is rebuilt from its previous list plus the new tile repeated by its
        // count. Example: {"road|3_4_5"=2, "road|3_4_6"=1} gives layer "road" with tiles 3_4_5,
        // 3_4_5, 3_4_6, in the map's iteration order.
        Map<String, List<String>> groupedData = new HashMap<>();
        // 遍历数据分组
        for (Map.Entry<String, Integer> entry : dataMap.entrySet()) {
            List<String> tileList = new ArrayList<>();
            String keyString = entry.getKey();
            // 按照最后一个分隔符拆分
            int splitIndex = keyString.lastIndexOf('|');
            // Splitting at the last '|' leaves any '|' inside the dataKey part in layerId. For
            // "a|b|3_4_5" the layer is "a|b" and the tile is "3_4_5".
            String layerId = keyString.substring(0, splitIndex);
            String tileId = keyString.substring(splitIndex + 1);

            if (groupedData.containsKey(layerId)) {
                tileList.addAll(groupedData.get(layerId));
            }

            // 根据频次添加到瓦片列表
            int frequency = entry.getValue();
            for (int i = 0; i < frequency; i++) {
                tileList.add(tileId);
            }
            groupedData.put(layerId, tileList);
        }

        // 转换为LayerTileInfo对象列表
        List<LayerTileInfo> layerTileInfos = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : groupedData.entrySet()) {
            LayerTileInfo layerTileInfo = new LayerTileInfo();
            layerTileInfo.setLayerId(entry.getKey());
            layerTileInfo.setTileIds(
                    entry.getValue().toArray(new String[0]));
            layerTileInfos.add(layerTileInfo);
        }

        // 上报服务
        LayerTileReporter util = new LayerTileReporter();
        // The callback receives the ungrouped dataMap, so it deletes exactly the stored keys that
        // went into this batch.
        util.report(layerTileInfos, () -> {
            removeCachedEntries(dataMap);
        });
    }

    protected void aggregateLogs() {
        LogM.d("LayerTileReportUtil", "aggregateLogToSharePref()");
        // Removing the pending task first means a threshold-triggered call restarts the interval,
        // so the earlier timer does not fire shortly afterwards.
        handler.removeCallbacks(aggregateTask);
        try {
            if (logCountMap.isEmpty()) {
                LogM.d("LayerTileReportUtil", "logQueueMap is empty.");
                return;
            }
            // 创建副本，用于批量存储到SharedPreferences
            ConcurrentHashMap<String, Integer> aggregateMap;
            // Copying and clearing happen under the same lock that incrementCount uses for merge.
            // No increment can land between the copy and the clear and be lost.
            synchronized (logCountMap) {
                aggregateMap = new ConcurrentHashMap<>(logCountMap);
                logCountMap.clear();
            }
            // 重置计数，用于判断是否达到聚合阈值
            cachedTileCount.set(0);
            // Stored totals include this batch before any upload is tried, so the counts survive
            // even when the upload below does not happen.
            saveAggregateToPrefs(aggregateMap);
        } finally {
            // Reposting in finally keeps the timer running after the empty-map return and if
            // saving throws.
            handler.postDelayed(aggregateTask, ReportCacheConfig.getAggregateInterval());
        }
    }

    /**
     * 记录图层瓦片信息(外部调用入口)
     *
     * @param getTileRequestDTO 图层瓦片请求参数
     */
    public static void recordLayerTile(GetTileRequestDTO getTileRequestDTO) {
        if (!ReportSwitch.isReportEnabled()) {
            return;
        }

        // z is cast to int, which drops any fraction. Example: dataKey "k", z 3, x 4, y 5 gives
        // "k|3_4_5".
        String keyString = getTileRequestDTO.getDataKey()
                + '|' + (int) getTileRequestDTO.getZ() + '_' + getTileRequestDTO.getX() + '_'
                + getTileRequestDTO.getY();
        getInstance().incrementCount(keyString);
    }

    protected void pushAggregated(boolean needMax) {
        if (cachePrefs == null) {
            return;
        }
        // 获取全部缓存日志信息
        Map<String, ?> allLogs = cachePrefs.getAll();
        if (allLogs == null || allLogs.isEmpty()) {
            return;
        }

        Map<String, Integer> dataMap = new HashMap<>();

        int count = 0;
        // 筛选出符合日志上报条件的日志
        for (Map.Entry<String, ?> entry : allLogs.entrySet()) {
            if (!(entry.getValue() instanceof Integer)) {
                continue;
            }
            final int frequency = (int) entry.getValue();
            count += frequency;
            dataMap.put(entry.getKey(), frequency);

            if (count >= 100) {
                break;
            }
        }

        LogM.d("LayerTileReportUtil", "pushImmediately needMax " + needMax);

        // With needMax, a batch under 100 is not uploaded and stays stored. Without needMax, any
        // non-empty selection is sent.
        if (needMax && (count < 100)) {
            LogM.d("LayerTileReportUtil", "The qualified quantity is less than 100");
            return;
        }

        uploadLayerTileInfo(dataMap);
    }

    protected void incrementCount(String keyString) {
        // When the threshold is reached, aggregateLogs runs on the calling thread and zeroes the
        // counter before this key is merged. The key therefore waits for the next flush, and the
        // counter does not include it.
        if (cachedTileCount.addAndGet(1)  >= ReportCacheConfig.getCacheThreshold()) {
            LogM.d("LayerTileReportUtil",
                    "The number of cached logs reaches the threshold(" + ReportCacheConfig.getCacheThreshold()
                            + "), make aggregation.");
            aggregateLogs();
        }
        LogM.v("LayerTileReportUtil", "cachedTileNum is " + cachedTileCount.get());
        synchronized (logCountMap) {
            logCountMap.merge(keyString, 1, Integer::sum);
        }
    }

    /**
     * 聚合存储分析到SharedPreferences
     *
     * @param aggregateMap 内存中聚合的瓦片计数
     */
    protected void saveAggregateToPrefs(Map<String, Integer> aggregateMap) {
        LogM.d("LayerTileReportUtil", "saveAggregateLogToSharedPref()");
        if (cachePrefs == null) {
            return;
        }
        Map<String, ?> prefsAll = cachePrefs.getAll();
        if (prefsAll == null) {
            return;
        }
        SharedPreferences.Editor editor = cachePrefs.edit();
        // New counts are added to any stored Integer for the same key; for example, stored 4 plus
        // new 3 is written as 7. If the stored value is not an Integer, the key is skipped and its
        // memory count is lost, because the caller already cleared the map.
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
        // apply() updates the in-memory preferences at once, so the getAll() in the pushAggregated
        // call that follows sees these totals.
        editor.apply();

        // 立即上报
        pushImmediately(true);
    }

    public static void pushImmediately(boolean needMax) {
        LogM.d("LayerTileReportUtil", "pushImmediately()");
        getInstance().pushAggregated(needMax);
    }

    /**
     * remove uploaded data from SharedPreferences
     */
    private void removeFromPrefs(Map<String, Integer> dataMap) {
        if (dataMap.isEmpty() && cachePrefs == null) {
            return;
        }
        SharedPreferences.Editor editor = cachePrefs.edit();
        for (Map.Entry<String, Integer> entry : dataMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            editor.remove(entry.getKey());
        }
        editor.apply();
    }

    private void removeCachedEntries(Map uploadedEntries) {
        removeFromPrefs(uploadedEntries);
    }
}
