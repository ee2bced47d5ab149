/*
 * Abstract base for leader AP diagnosis services, covering log upload and query, port-speed
 * comparison and reporting, health reports and saved speed results. The constructor fixes httpUtil
 * and copies its host into serverAddress. The Android context is not a constructor argument and
 * must be supplied separately through setContext. httpHost and httpClient are static, so one value
 * is shared by every instance of every subclass, not held per service.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.service;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.opening.bean.APHealthBean;
import com.huawei.acceptance.moduleoperation.opening.bean.APPortSpeedBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LeaderAPSpeedDiagnoseResult;
import com.huawei.acceptance.moduleoperation.opening.bean.LogApBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LogBean;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.ResultListener2;
import unnamed.FileLogger;
import unnamed.PlaceholderOperation;
import unnamed.StationInfo;

public abstract class LeaderApDiagnoseService {

    protected static final FileLogger helper = FileLogger.getInstance();

    protected Context context;

    protected HttpUtil httpUtil;

    protected String serverAddress;

    /**
     * Static, so assigning it from any instance changes it for all instances.
     */
    protected static HttpHost httpHost;

    /**
     * Static and volatile, so a client set on one thread is visible to reads on other threads. Any
     * instance sees the same client.
     */
    protected static volatile DefaultHttpClient httpClient;

    /**
     * serverAddress is taken from httpUtil once here, and later host changes on httpUtil are not
     * followed.
     */
    public LeaderApDiagnoseService(HttpUtil httpUtil) {
        this.httpUtil = httpUtil;
        this.serverAddress = httpUtil.getHost();
    }

    /**
     * context stays null until this is called, since the constructor does not set it.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public abstract void uploadLogs(List<LogApBean> logs, String diagnoseId, ResultListener2 op);

    public abstract void queryLogRecords(long startTime, LeaderApBean leaderAPBean,
                                         String nextPage, ResultListener2 op);

    public abstract void reportPortSpeed(Map<Integer, APPortSpeedBean> portSpeeds,
                                         PlaceholderOperation op);

    public abstract void queryApInfos(List<StationInfo> sta, ResultListener2 operation);

    public abstract void reportApHealth(List<APHealthBean> data, PlaceholderOperation operation);

    /**
     * The only abstract method here that returns its result directly rather than through a
     * callback.
     */
    public abstract List<LogBean> loadLogs(String starTime);

    public abstract void comparePortSpeeds(Map<Integer, APPortSpeedBean> portSpeeds,
                                           List<APPortSpeedBean> targetPortSpeeds,
                                           ResultListener2 operation);

    public abstract void saveSpeedDiagnoseResult(String diagnoseId,
                                                 LeaderAPSpeedDiagnoseResult diagnoseResult,
                                                 ResultListener2 operation);

    public abstract void startDiagnosis(ResultListener2 operation);

    public abstract void uploadSingleLog(String diagnoseUUID, LogBean log, ResultListener2 operation);
}
