package com.huawei.acceptance.modulestation.common;

/**
 * An alarm list that the filter screen (MineWarnActivity) hands its choice to: the alarm levels,
 * the alarm or AP ids and the statuses, each as an escaped JSON array.
 *
 * type: 0 the CampusInsight alarms, 1 the controller's alarms.
 */
public interface FilterCallback {
    void onFilter(int type, String alarmLevel, String ids, String alarmStatus);
}
