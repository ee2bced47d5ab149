package unnamed;

import com.huawei.acceptance.moduleoperation.opening.bean.LogApBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LogBean;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.CollectLogsApActivity;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.List;
import java.util.Locale;

/**
 * Log collection from the leader AP and the APs it manages, as the log and information collection
 * screens drive it. Lite devices (LeaderApLogCollector) and standard devices
 * (LeaderApLogDownloader) each implement it.
 */
public abstract class BaseApHandler {
    protected final HttpUtil httpUtil;

    /**
     * The device address, read once from httpUtil.
     */
    protected final String host;

    public BaseApHandler(HttpUtil httpUtil) {
        this.httpUtil = httpUtil;
        this.host = httpUtil.getHost();
    }

    /**
     * A MAC in one form whatever its separators and case: "00:e0-fc.12" gives "00E0FC12".
     */
    public static String normalizeMac(String mac) {
        return mac == null ? "" : mac.replaceAll("[:\\-.\\s]", "").toUpperCase(Locale.ROOT);
    }

    /**
     * Name of the file the chosen logs are fetched into: the log's own name for one log, a dated
     * archive for several.
     */
    public String buildLogPath(List<LogBean> logs) {
        if (logs.size() == 1) {
            return logs.get(0).getFileName();
        }
        return String.format(Locale.ROOT, "APLog_%1$tY%1$tm%1$td%1$tH%1$tM%1$tS.zip", System.currentTimeMillis());
    }

    public abstract void uploadApLogs(String rootSavePath, String fileName, List<LogBean> logFiles,
        LogApBean logApBean, CollectLogsApActivity.ExportCallback callback);

    public abstract void downloadZipFile(String zipName, String path, ResultListener listener);

    public abstract void requestConfig(ResultListener2 listener);

    public abstract void queryApInfo(ResultListener2 listener);

    public abstract void queryLogApList(ResultListener2 listener);

    public abstract void requestLogDiagnosis(int diagFlag, List<String> apIds, String fileBegin, String fileEnd,
        ResultListener2 listener);

    public abstract void saveLogFile(ResultListener2 listener);
}
