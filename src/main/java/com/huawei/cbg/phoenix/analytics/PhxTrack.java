/*
 * Fans analytics calls out to a name-keyed set of ITrack trackers and keeps auto-track and
 * crash-report switches persisted in PxSharedPreferences. Event calls whose id is a built-in phx
 * event go only to the tracker registered as TRACKER_OPS; other events go to every tracker that no
 * registered IEventFilter intercepts. Page, user id and common-data calls reach every tracker
 * without filtering. The two switches are read from preferences at construction, pushed to each
 * tracker as it is added and re-pushed to all trackers whenever they are set.
 */
package com.huawei.cbg.phoenix.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.autotrack.PhxAutoTrackUserConfigs;
import com.huawei.cbg.phoenix.cache.PxSharedPreferences;
import com.huawei.cbg.phoenix.log.PhxDesensitizationUtil;
import com.huawei.cbg.phoenix.modules.IEventFilter;
import com.huawei.cbg.phoenix.modules.IPhxTrack;
import com.huawei.cbg.phoenix.modules.ITrack;
import com.huawei.hms.network.b.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * default track.
 *
 */
public class PhxTrack implements IPhxTrack {
    private static final String TAG = "phx:core:PhxTrack";

    /**
     * Both flags default to false when no stored value exists; the stored Boolean is unboxed here.
     */
    private boolean isAutoTrackEnabled = (Boolean) PxSharedPreferences.get("KEY_IS_AUTOTRACK_ENABLED", Boolean.FALSE);
    private boolean isCrashTrackEnabled = (Boolean) PxSharedPreferences.get("KEY_IS_CRASHTRACK_ENABLED", Boolean.FALSE);

    /**
     * map to save all trackers.
     */
    private HashMap<String, ITrack> customTracks = new HashMap<>();
    /**
     * Last configs passed to setAutoTrackEnable, null until then; handed to each tracker added
     * later.
     */
    private PhxAutoTrackUserConfigs userConfigs;

    private ITrack defaultTrack;

    /**
     * List to save all track event interceptors.
     */
    private List<IEventFilter> eventFilters = new ArrayList<>();

    /**
     * PhxTrack.
     *
     * @param context context
     */
    public PhxTrack(final Context context) {

    }

    /**
     * Returns true as soon as one filter intercepts the event for this tracker name, checking
     * filters in the order they were added; with no filters nothing is intercepted.
     */
    private boolean isIntercepted(final String event, final String trackName) {
        boolean interceptFlag = false;
        for (int i = 0; i < eventFilters.size(); i++) {
            interceptFlag = eventFilters.get(i).intercept(event, trackName);
            if (interceptFlag) {
                break;
            }
        }
        return interceptFlag;
    }

    /**
     * Matches whole ids only: for example "_phx_page" is built-in while "_phx_page_view" is not,
     * and "_phx_performance_" must match with its trailing underscore.
     */
    private boolean isPhoenixEvent(String eventName) {
        switch (eventName) {
            case "_phx_crash":
            case "_phx_startup":
            case "_phx_anr":
            case "_phx_log":
            case "_phx_page":
            case "_phx_sdk_statistics":
            case "_phx_performance_":
                return true;
            default:
                return false;
        }
    }

    /**
     * Current switch states are applied before the tracker is stored, so a late tracker starts in
     * step with the others; a name already in the map is replaced.
     */
    private void mapAddTrack(String name, ITrack tracker) {
        tracker.setAutoTrackEnable(isAutoTrackEnabled, userConfigs);
        tracker.setCrashReportEnable(isCrashTrackEnabled);
        customTracks.put(name, (ITrack) b.a(tracker));
    }

    @Override
    public void addTrack(final String name, final ITrack tracker) {
        if (tracker == null) {
            PhX.log().e(TAG, "tracker is null!");
            return;
        }
        mapAddTrack(name, tracker);
    }

    /**
     * isDefault has no effect; registration is the same as in the two-argument form.
     */
    @Override
    @Deprecated
    public void addTrack(final String name, final ITrack tracker, final boolean isDefault) {
        if (tracker == null) {
            PhX.log().e(TAG, "tracker is null!");
            return;
        }
        mapAddTrack(name, tracker);
    }

    @Override
    public void addTrackEventFilter(IEventFilter interceptor) {
        eventFilters.add(interceptor);
    }

    @Deprecated
    @Override
    public void event(final String id, final LinkedHashMap<String, String> map) {
        // For example "_phx_crash" goes only to TRACKER_OPS and is dropped if no such tracker is
        // registered, while "buy" goes to each tracker its filters let through.
        if (isPhoenixEvent(id)) {
            ITrack defaultTrack = customTracks.get("TRACKER_OPS");
            if (defaultTrack != null) {
                defaultTrack.event(id, map);
            }
            return;
        }

        // HashMap order is unspecified, so trackers receive the event in no fixed order.
        for (HashMap.Entry<String, ITrack> entry : customTracks.entrySet()) {
            if (!isIntercepted(id, entry.getKey())) {
                // The map is desensitized anew for each receiving tracker, with the event id
                // passed along.
                LinkedHashMap<String, String> desensitiveMap = PhxDesensitizationUtil.desensitize(id, map);
                entry.getValue().event(id, desensitiveMap);
            }
        }
    }

    @Override
    public void eventReport(final String id, final LinkedHashMap<String, Object> map) {
        if (isPhoenixEvent(id)) {
            ITrack defaultTrack = customTracks.get("TRACKER_OPS");
            if (defaultTrack != null) {
                defaultTrack.eventReport(id, map);
            }
            return;
        }

        for (HashMap.Entry<String, ITrack> entry : customTracks.entrySet()) {
            if (!isIntercepted(id, entry.getKey())) {
                entry.getValue().eventReport(id, map);
            }
        }
    }

    @Override
    public void eventReportNow(final String id, final LinkedHashMap<String, Object> map) {
        if (isPhoenixEvent(id)) {
            ITrack defaultTrack = customTracks.get("TRACKER_OPS");
            if (defaultTrack != null) {
                defaultTrack.eventReportNow(id, map);
            }
            return;
        }

        for (HashMap.Entry<String, ITrack> entry : customTracks.entrySet()) {
            if (!isIntercepted(id, entry.getKey())) {
                entry.getValue().eventReportNow(id, map);
            }
        }
    }

    @Override
    public boolean getAutoTrackEnable() {
        return isAutoTrackEnabled;
    }

    @Override
    public ITrack getByName(String name) {
        return customTracks.get(name);
    }

    @Override
    public boolean getCrashReportEnable() {
        return isCrashTrackEnabled;
    }

    @Override
    @Deprecated
    public ITrack getDefault() {
        // Falls back to the TRACKER_OPS tracker while no default is set.
        return defaultTrack == null ? customTracks.get("TRACKER_OPS") : defaultTrack;
    }

    @Override
    public void pageEnd(final String page) {
        // Page calls skip both the event filters and the built-in id routing.
        for (HashMap.Entry<String, ITrack> entry : customTracks.entrySet()) {
            entry.getValue().pageEnd(page);
        }
    }

    @Override
    public void pageStart(final String page, final String nextPage) {
        for (HashMap.Entry<String, ITrack> entry : customTracks.entrySet()) {
            entry.getValue().pageStart(page, nextPage);
        }
    }

    @Override
    public void setAutoTrackEnable(boolean enable, PhxAutoTrackUserConfigs userConfigs) {
        // userConfigs is stored on every call, even when the switch does not change.
        this.userConfigs = userConfigs;

        // The preference is written only on a real change, but every tracker is updated
        // regardless.
        if (isAutoTrackEnabled != enable) {
            isAutoTrackEnabled = enable;
            PxSharedPreferences.put("KEY_IS_AUTOTRACK_ENABLED", Boolean.valueOf(enable));
        }
        for (ITrack track : customTracks.values()) {
            track.setAutoTrackEnable(enable, userConfigs);
        }
    }

    @Override
    public void setCommonCustomReportData(LinkedHashMap<String, Object> commonCustomReportData) {
        for (Map.Entry<String, ITrack> entry : customTracks.entrySet()) {
            entry.getValue().setCommonCustomReportData(commonCustomReportData);
        }
    }

    @Override
    public void setCrashReportEnable(boolean enable) {
        if (isCrashTrackEnabled != enable) {
            isCrashTrackEnabled = enable;
            PxSharedPreferences.put("KEY_IS_CRASHTRACK_ENABLED", Boolean.valueOf(enable));
        }
        for (ITrack track : customTracks.values()) {
            track.setCrashReportEnable(enable);
        }
    }

    @Deprecated
    @Override
    public void setUserId(final String userId) {
        // Empty or null ids are logged and not forwarded to any tracker.
        if (TextUtils.isEmpty(userId)) {
            PhX.log().e(TAG, "userId is null");
            return;
        }
        for (ITrack track : customTracks.values()) {
            track.setUserId(userId);
        }
    }
}
