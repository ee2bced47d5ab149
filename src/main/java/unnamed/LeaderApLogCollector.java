/*
 * Drives log collection and AP queries on a leader AP over its lite HTTP interface. Two URLs are
 * built from host once, at construction. commonUrl takes JSON-wrapped edit-config XML, and
 * downloadUrl takes JSON file or export requests whose responses are saved to a path.
 * requestLogDiagnosis sends nothing; it only stores the range and AP ids that downloadZipFile
 * reads later. The two AP queries share a lazily created LiteLeaderApClient, keep only active APs,
 * and mark the one whose normalized MAC matches leaderBean.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.leaderap.dto.APDto;
import com.huawei.acceptance.moduleoperation.leaderap.dto.NetConfDto;
import com.huawei.acceptance.moduleoperation.opening.bean.InfoCollectionBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LogApBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LogBean;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.CollectLogsApActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderApClient;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * Log collection against a leader AP over its lite HTTP interface; the time range and AP list used
 * by downloadZipFile come from requestLogDiagnosis.
 */
public class LeaderApLogCollector extends BaseApHandler {
    /**
     * Leader AP record; its MAC decides which listed AP is flagged as leader in both AP queries.
     */
    protected LeaderApBean leaderBean;
    private String commonUrl = "";
    private String downloadUrl = "";
    private LiteLeaderApClient service;
    private String startTime;
    private String endTime;
    private List<String> apIds;

    public LeaderApLogCollector(HttpUtil httpUtil, LeaderApBean leaderApBean) {
        super(httpUtil);
        // Both URLs are fixed here from host, so later changes to host do not reach them.
        commonUrl = String.format(Locale.ROOT, HttpUtil.LiteLeaderAPURL.COMMON_URL.getUrl(), host);
        downloadUrl = String.format(Locale.ROOT, HttpUtil.LiteLeaderAPURL.DOWNLOAD_LOG_URL.getUrl(), host);
        // The lite flag is set on the HttpUtil object passed in, so every other holder of that
        // same object sees it too.
        httpUtil.setIsLite(true);
        setLeaderBean(leaderApBean);
    }

    @Override
    public void uploadApLogs(
            String rootSavePath, String token, List<LogBean> logFiles, LogApBean logApBean,
            CollectLogsApActivity.ExportCallback callback
    ) {
        // The response is saved under an APLog folder and then the AP name, appended to the
        // external root path from FileUtils2.
        String saveFilePath =
                FileUtils2.getExternalRootPath() + "APLog" + File.separator + logApBean.getApName() + File.separator;
        // Each file is listed as a quoted logfile path, so files a.log and b.log give
        // {"files":["logfile/a.log","logfile/b.log"]}, and an empty list gives {"files":[]}.
        // Success and error alike pass only the response code to callback.onSelected, after the
        // base listener has run.
        WebRequestHelper.postAsync(
                saveFilePath, downloadUrl, token,
                "{\"files\":[" + String.join(",", logFiles.stream().map(LeaderApLogCollector::buildLogFilePath).collect(
                        Collectors.toList())) + "]}"
                , new ResultListener() {
                    @Override
                    public void onError(int responseCode, Exception e) {
                        super.onError(responseCode, e);
                        callback.onSelected(responseCode);
                    }

                    @Override
                    public void onResult(int responseCode, String response) {
                        super.onResult(responseCode, response);
                        callback.onSelected(responseCode);
                    }
                });
    }

    @Override
    public void downloadZipFile(String token, String saveFilePath, ResultListener resultListener) {
        // Needs requestLogDiagnosis first; AP ids are joined with spaces, so ["3","7"] becomes "3 7", and
        // content mode is 1.
        String contentRequest = buildExportRequest(String.join(" ", apIds), 1, startTime, endTime);
        // Each outcome goes to the base listener first and is then passed on unchanged to the
        // caller's listener.
        WebRequestHelper.postAsync(
                saveFilePath, downloadUrl, token, contentRequest, new ResultListener() {
                    @Override
                    public void onError(int responseCode, Exception e) {
                        super.onError(responseCode, e);
                        resultListener.onError(responseCode, e);
                    }

                    @Override
                    public void onResult(int responseCode, String response) {
                        super.onResult(responseCode, response);
                        resultListener.onResult(responseCode, response);
                    }
                });
    }

    @NonNull
    private String buildExportRequest(String joinApMac, int contentMode, String startTime, String endTime) {
        // String values are placed between quotes as given, and contentMode as a bare number. For
        // example, ("3 7", 1, "10:30:00", "11:00:00") gives apIdList "3 7", content 1 and the two
        // times. joinApMac receives the space-joined AP ids.
        return "{" +
                "    \"funcName\": \"CM_LeaderApCollectLogExport\"," +
                "    \"apIdList\": \"" + joinApMac + "\"," +
                "    \"content\":" + contentMode + " ," +
                "    \"startTime\":\"" + startTime + "\"," +
                "    \"endTime\":\"" + endTime + "\"" +
                "}";
    }

    @Override
    public void requestConfig(ResultListener2 resultListener) {
        // Wraps the sshc fragment in an edit-config document named firstTimeEnable and sends it to
        // commonUrl. Any onResult, whatever its code or body, is reported as onFinished(true), and
        // errors pass on only the exception.
        NetConfDto netConfDto =
                new NetConfDto("firstTimeEnable", NetconfXmlUtil.buildEditConfig(buildSshcEnableXml()));
        httpUtil.sendRequest(commonUrl, JsonUtils.toJson(netConfDto), "xml", new ResultListener() {
            @Override
            public void onError(int responseCode, Exception e) {
                resultListener.onError(e);
            }

            @Override
            public void onResult(int responseCode, String response) {
                resultListener.onFinished(true);
            }
        });
    }

    private String buildSshcEnableXml() {
        return "  <sshc xmlns=\"urn:huawei:yang:huawei-sshc\">" +
                "        <client>" +
                "            <first-time-enable> enable           </first-time-enable> " +
                "        </client> " +
                "      </sshc>";
    }

    private LiteLeaderApClient getService() {
        // Created on first use and then shared by queryApInfo and queryLogApList, both backed by
        // the same httpUtil.
        if (service == null) {
            service = new LiteLeaderApClient(httpUtil);
        }
        return service;
    }

    @Override
    public void queryApInfo(ResultListener2 resultListener) {
        getService().queryAllAps(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                resultListener.onError(e);
            }

            @Override
            public void onMessage(String response) {
                // Only APs that LeaderApHelper.isActiveState reports as active are kept. The name
                // falls back to the AP type when it is null or empty. The leader flag is set when
                // the AP's MAC and the leader's MAC are equal after both pass through
                // normalizeMac.
                List<APDto> list = NetconfXmlUtil.parseApList(response);
                List<InfoCollectionBean> filteredList = new ArrayList<>();
                for (APDto ap : list) {
                    if (!LeaderApHelper.isActiveState(true, ap.getAPRunState())) {
                        continue;
                    }
                    InfoCollectionBean bean = new InfoCollectionBean();
                    bean.setApName(TextUtils.isEmpty(ap.getAPName()) ? ap.getApType() : ap.getAPName());
                    bean.setApId(ap.getApId());
                    bean.setMaster(normalizeMac(ap.getApMac()).equals(normalizeMac(leaderBean.getMac())));
                    filteredList.add(bean);
                }
                resultListener.onItems(filteredList);
            }
        });
    }

    @Override
    public void queryLogApList(ResultListener2 resultListener) {
        getService().queryAllAps(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                super.onError(e);
                resultListener.onError(e);
            }

            @Override
            public void onMessage(String response) {
                // Same filter, naming and leader test as queryApInfo, but the bean also carries
                // addresses, MAC, type and run state. The leader test reads the MAC that was just
                // copied into the bean.
                List<APDto> list = NetconfXmlUtil.parseApList(response);
                List<LogApBean> filteredList = new ArrayList<>();
                for (APDto ap : list) {
                    if (!LeaderApHelper.isActiveState(true, ap.getAPRunState())) {
                        continue;
                    }
                    LogApBean bean = new LogApBean();
                    bean.setApIpAddress(ap.getAPIPAddress());
                    bean.setApIpV6Address(ap.getAPIPV6Address());
                    bean.setApMac(ap.getApMac());
                    bean.setApName(TextUtils.isEmpty(ap.getAPName()) ? ap.getApType() : ap.getAPName());
                    bean.setLeader(normalizeMac(bean.getApMac()).equals(normalizeMac(leaderBean.getMac())));
                    bean.setApType(ap.getApType());
                    bean.setState(ap.getAPRunState());
                    filteredList.add(bean);
                }
                resultListener.onItems(filteredList);
            }
        });
    }

    @Override
    public void requestLogDiagnosis(
            int exportType, List<String> apIdList, String startTime, String endTime, ResultListener2 logArchiveResultHandler
    ) {
        // No request is sent: the values are stored for downloadZipFile, and the handler is
        // answered at once with an empty JSON list through onMessage. Seconds are appended to both
        // times, so 10:30 becomes 10:30:00.
        this.startTime = startTime + ":00";
        this.endTime = endTime + ":00";
        this.apIds = apIdList;
        logArchiveResultHandler.onMessage(JsonUtils.toJson(new ArrayList<>()));
    }

    @Override
    public void saveLogFile(ResultListener2 resultListener) {
        String editConfigXml = "<save-logfile xmlns=\"urn:huawei:yang:huawei-syslog\">" +
                "    <log-type>log</log-type> " +
                " </save-logfile>";
        // Sent to commonUrl under the name saveLog. A result with any code is reported through
        // onStart rather than as a finished state.
        NetConfDto netConfDto = new NetConfDto("saveLog", NetconfXmlUtil.buildEditConfig(editConfigXml));
        httpUtil.sendRequest(commonUrl, JsonUtils.toJson(netConfDto), "xml", new ResultListener() {
            @Override
            public void onError(int responseCode, Exception e) {
                resultListener.onError(e);
            }

            @Override
            public void onResult(int responseCode, String response) {
                resultListener.onStart();
            }
        });
    }

    private static String buildLogFilePath(LogBean logBean) {
        // A LogBean named a.log becomes "logfile/a.log", quotes included, ready for the JSON array
        // in uploadApLogs.
        return "\"" + "logfile/" + logBean.getFileName() + "\"";
    }

    private void setLeaderBean(LeaderApBean bean) {
        leaderBean = bean;
    }
}
