/*
 * Application start-up plus a small store of process-wide state. onCreate calls init, which runs
 * the base start-up, records the application context and hands it to AppContextHolder; onCreate
 * then passes itself to SingleApplication. initData is a separate call that creates the working
 * directories, initializes SingleApplication and makes sure the log file exists. The object also
 * keeps a map of spare servers and a data-usage prompt flag.
 */
package com.huawei.acceptance.modulewifitool;

import android.content.Context;
import android.os.StrictMode;
import android.text.TextUtils;

import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.libcommon.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppContextHolder;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.FileLogger;
import unnamed.FileUtils2;

/**
 * Application提前处理逻辑
 **/
public class WlanAcceptanceApplication extends BaseApplication {
    /**
     * Built with new under instanceLock on the first getInstance call and kept for the process. It
     * is a different object from the one the system starts, so its map and flag are its own.
     */
    private static WlanAcceptanceApplication instance3 = null;
    private static final Object instanceLock = new Object();
    /**
     * Null until init runs. initData passes it to SingleApplication, so init must come first.
     */
    private static Context appContext;

    /**
     * Keyed by the name given to addSpareServer; a repeated key replaces the earlier model.
     */
    private Map<String, ServerModel> spareServers = new HashMap<>();

    /**
     * 全局变量：用于储存流量提示标记
     */
    private boolean gprsFlag = false;

    public static void setContext(Context context) {
        appContext = context;
    }

    public static WlanAcceptanceApplication getInstance() {
        synchronized (instanceLock) {
            if (instance3 == null) {
                instance3 = new WlanAcceptanceApplication();
            }
            return instance3;
        }
    }

    /**
     * 添加备用服务器信息
     *
     * @param spareServer 备用服务器键值
     * @param model       服务器model
     */
    public void addSpareServer(String spareServer, ServerModel model) {
        spareServers.put(spareServer, model);
        FileLogger.getInstance().log("debug", "add failure server ");

    }

    /**
     * Start-up of the application the system creates: the contexts that FileUtils2, FileLogger
     * and AppContextHolder read are set here, before any screen runs.
     */
    @Override
    public void onCreate() {
        init(this);
        SingleApplication.getInstance().setContext(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public Map<String, ServerModel> getSpareServer() {
        return spareServers;
    }

    /**
     * Holds the base start-up: super.onCreate runs here rather than in onCreate, so each call
     * repeats it.
     */
    public void init(Context applicationContext) {
        super.onCreate();
        // getApplicationContext keeps the stored context at application scope even when an
        // activity is passed in.
        setContext(applicationContext.getApplicationContext());
        AppContextHolder.getInstance().init(appContext);
        // 启用严格模式
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    public void initData() {
        // Every directory sits under the external root. The first three calls create the root and
        // two separate directories, and the rest add fixed subfolders by name.
        FileUtils2.createDirectory(FileUtils2.getExternalRootPath());
        FileUtils2.createDirectory(FileUtils2.getWlanPlannerDirPath());
        FileUtils2.createDirectory(FileUtils2.getInsightDirPath());

        FileUtils2.createDirectory(FileUtils2.getExternalRootPath() + "ApInfo");
        FileUtils2.createDirectory(FileUtils2.getExternalRootPath() + "HighSpeed");
        FileUtils2.createDirectory(FileUtils2.getExternalRootPath() + "Apeacel");
        FileUtils2.createDirectory(FileUtils2.getExternalRootPath() + "Home");
        FileUtils2.createDirectory(FileUtils2.getExternalRootPath() + "Station");
        FileUtils2.createDirectory(FileUtils2.getExternalRootPath() + "Ping");
        FileUtils2.createDirectory(FileUtils2.getExternalRootPath() + "Wifimonitor");
        FileUtils2.createDirectory(FileUtils2.getExternalRootPath() + "Pic");
        FileUtils2.createDirectory(FileUtils2.getExternalRootPath() + "BOQ");
        FileUtils2.createDirectory(FileUtils2.getExternalRootPath() + "Wlan");
        FileUtils2.createDirectory(FileUtils2.getExternalRootPath() + "OfflineDiagnosis");
        FileUtils2.createDirectory(FileUtils2.getExternalRootPath() + "Roam");
        FileUtils2.createDirectory(FileUtils2.getExternalRootPath() + "Operation/excel");
        FileUtils2.createDirectory(FileUtils2.getExternalRootPath() + "WholenetworkAccept");

        SingleApplication.getInstance().initialize(appContext);
        clearPath(FileUtils2.getLogFilePath());
    }

    /**
     * 获取流量提示标记
     *
     * @return 流量提示标记
     */
    public boolean isGprsFlag() {
        return gprsFlag;
    }

    /**
     * 根据URL地址，判断是否为备用地址
     *
     * @param url 业务服务器URL
     * @return 是否为备用服务
     */
    public boolean isSpareServer(String url) {
        // Matches on each model's URL, not on the key; null models are skipped and an empty map
        // gives false. Example: a model with URL u stored under any key makes isSpareServer(u)
        // true.
        boolean result = false;
        for (Map.Entry<String, ServerModel> entry : spareServers.entrySet()) {
            ServerModel model = entry.getValue();
            if (model != null && model.getUrl().equals(url)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 设置流量提示标记
     *
     * @param gprsFlag 流量提示标记
     */
    public void setGprsFlag(boolean gprsFlag) {
        this.gprsFlag = gprsFlag;
    }

    /**
     * Creates the file only when the validated path is non-empty and nothing exists there; an
     * existing log file is left as it is, not emptied.
     */
    private void clearPath(String path) {
        String logPath = FileUtils2.validatePath(path);
        if (!TextUtils.isEmpty(logPath) && !FileUtils2.fileExists(logPath)) {
            FileUtils2.createFile(logPath);
        }
    }
}
