/*
 * Turns log calls into "_phx_log" tracking events that hold the tag, level name and message. log()
 * looks up the tracker through reflection on first use and caches it once found. While the lookup
 * keeps failing, it is retried on every call and the record is dropped.
 */
package com.huawei.cbg.phoenix.log;

import android.content.Context;
import android.util.Log;

import com.huawei.cbg.phoenix.modules.IPhxTrack;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedHashMap;

/**
 * 数据上报日志工具
 */
public class PhxReportLog extends BasePhxLog {
    private static final String TAG = "phx:log:PhxReportLog";
    private static final String TRACK_CLASS_NAME = "com.huawei.cbg.phoenix.PhX";
    private static final String TRACK_METHOD_NAME = "tracker";
    //入参key
    private static final String TRACK_KEY_TAG = "tag";
    private static final String TRACK_KEY_LEVEL = "level";
    private static final String TRACK_KEY_MESSAGE = "message";
    private IPhxTrack track;

    public PhxReportLog(int level) {
        super(level);
    }

    public PhxReportLog(Context context) {
        // The context is ignored; the level is fixed at 6.
        this(6);
    }


    /**
     * 反射获取phoenix track
     */
    private IPhxTrack getTrack() {
        // Loads the class by name, builds an instance through its no-arg constructor made
        // accessible, and calls its no-arg "tracker" method. It returns null on any listed
        // reflection failure, or when the result is not an IPhxTrack.
        IPhxTrack iPhxTrack = null;
        Class<?> clazz = null;
        try {
            clazz = Class.forName(TRACK_CLASS_NAME);
            Method method = clazz.getDeclaredMethod(TRACK_METHOD_NAME);
            Constructor<?> cons = clazz.getDeclaredConstructor();
            cons.setAccessible(true);
            Object obj = method.invoke(cons.newInstance());
            if (obj instanceof IPhxTrack) {
                iPhxTrack =  (IPhxTrack) obj;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            Log.e(TAG, "get track by reflect error");
        }
        return iPhxTrack;
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable throwable) {
        if (track == null) {
            track = getTrack();
        }
        if (track != null) {
            // LinkedHashMap keeps the keys in the order tag, level, message.
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put(TRACK_KEY_TAG, tag);
            map.put(TRACK_KEY_LEVEL, getLevelName(priority));
            map.put(TRACK_KEY_MESSAGE, message);
            track.event("_phx_log", map);
        }
    }
}
