/*
 * Talks to a leader access point over HTTPS to configure it, list AP groups and APs, ask for log
 * diagnosis, save logs, and download log and zip files. Config and query calls go through httpUtil
 * and pass results or errors to a ResultListener2. Log download is a chain. uploadApLogs posts a
 * prepare request for the first bean. On an "ErrorMsg=0" reply it fetches that file with the
 * shared Apache client. finishOrContinue then removes the bean and starts again on the next one
 * until the list is empty. Both downloaders call initHttpClient first, so the static client and
 * target host are set before execute.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.moduleoperation.opening.bean.InfoCollectionBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LogApBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LogBean;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.CollectLogsApActivity;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.dom4j.Element;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderApLogDownloader extends BaseApHandler {

    /**
     * 有问题的文件
     */
    private List<String> errorLogFileList = new ArrayList<>();

    /**
     * leader用户信息
     */
    protected LeaderApBean apBean;

    /**
     * Static and shared by all instances. Each initHttpClient call overwrites it with the latest
     * host and port.
     */
    private static HttpHost POST_TARGET = null;


    /**
     * Created lazily once and then reused by every instance. Later calls keep the first scheme
     * registry and parameters.
     */
    private static volatile DefaultHttpClient client = null;

    public LeaderApLogDownloader(HttpUtil httpUtil, LeaderApBean apBean) {
        super(httpUtil);
        this.setApBean(apBean);
    }

    /**
     * With no application context it returns early and leaves the client and target unchanged. The
     * timeouts are in milliseconds: 600000 for connect (ten minutes) and 18008 for socket reads.
     */
    private static void initHttpClient(String webUrl, int port) {
        Context mContext = SingleApplication.getInstance().getApplicationContext();
        if (null == mContext) {
            return;
        }
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        params.setParameter("http.connection.timeout", 600000);
        params.setParameter("http.socket.timeout", 18008);
        // 为HttpClient注册HTTPS模式
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(
                new Scheme("https", HttpUtils.createSslSocketFactory(), port));
        ThreadSafeClientConnManager manager =
                new ThreadSafeClientConnManager(params, schemeRegistry);
        // A new manager is built on each call but used only the first time. An existing client
        // keeps its original connection manager.
        if (client == null) {
            client = new DefaultHttpClient(manager, params);
        }
        POST_TARGET = new HttpHost(webUrl, port, "https");
    }

    /**
     * 根据通知的文件列表下载文件
     *
     * @param beans       文件列表
     * @param apBean      ap信息
     */
    @Override
    public void uploadApLogs(String logFileSize, String logFileName,
                                 List<LogBean> beans, LogApBean apBean,
                                 CollectLogsApActivity.ExportCallback exportCallback) {
        // The caller must pass a non-empty, mutable list. Only the head bean is handled per call,
        // and later beans are reached through finishOrContinue.
        LogBean finalLogbean = beans.get(0);
        String finalWebUrl =
                String.format(Locale.ROOT, HttpUtil.LeaderAPURL.CUSTOMIZE_URL.getUrl(), this.host);
        String domainName = apBean.getApName();
        // The prepare request names the AP, the file and its size under customize code 124.
        String params = String.format(Locale.ROOT, "htmlID=1000&APSysName=%s&Filename=%s&FileLenth=%d&CustomizeCode=124",
                domainName, finalLogbean.getFileName(), finalLogbean.getSize());
        RequestBody body = RequestBody.create(WebRequestHelper.jsonMediaType, params);
        Request.Builder builder = new Request.Builder().post(body).tag(null);
        Request request = WebRequestHelper.buildGetRequest(builder, finalWebUrl,
                "json");
        OkHttpClient okHttpClient = HttpClientProvider.getClient();
        try {
            Response response = okHttpClient.newCall(request).execute();
            String jsonString = "";
            if (response.body() != null) {
                jsonString = response.body().string();
            }
            // Only a body exactly equal to "ErrorMsg=0" counts as success. For example,
            // "ErrorMsg=1" or an empty body records the file as failed and skips to the next bean
            // without downloading.
            if (TextUtils.isEmpty(jsonString) || !jsonString.equals("ErrorMsg=0")) {
                errorLogFileList.add(finalLogbean.getFileName());
                finishOrContinue(beans, finalLogbean, apBean, exportCallback);
            } else {
                // The lambda acts as the ExportCallback, so when downloadLogFile signals
                // completion the chain moves to the next bean. The code it receives is ignored.
                downloadLogFile(finalLogbean.getFileName(), apBean,
                        errorCode -> continueDownload(beans, finalLogbean, apBean, exportCallback, errorCode));
            }
        } catch (IOException io) {
            // An IOException here records the file as failed and moves to the next one.
            FileLogger.getInstance().log("error", "download fail");
            errorLogFileList.add(finalLogbean.getFileName());
            finishOrContinue(beans, finalLogbean, apBean, exportCallback);
        }
    }

    private void setApBean(LeaderApBean apBean) {
        this.apBean = apBean;
    }

    /**
     * 下载一个文件，若下载完成，再进行下一个文件的下载
     *
     * @param fileName       文件名称
     * @param apBean         ap信息
     * @param exportCallback 文件导出回调函数
     */
    private void downloadLogFile(String fileName, LogApBean apBean,
                                 CollectLogsApActivity.ExportCallback exportCallback) {
        // The token goes into the URL query as a URL-encoded "tTag=<token>;htmlID=1000;". The
        // cookie header carries the device path built from the formatted AP MAC and the file name,
        // plus the session cookie and admin name.
        String currentSsid = this.resolveSsid();
        String token = SingleApplication.getInstance().getDeviceToken();
        String cookie = SingleApplication.getInstance().getDeviceWebSessionID();
        String url = String.format(Locale.ROOT, HttpUtil.LeaderAPURL.DOWNLOAD_LOG_URL.getUrl(), currentSsid,
                "download=tTag%3D" + token + "%3BhtmlID%3D1000%3B");
        HttpGet httpGet = RequestFactory.createGetRequest(url, 600000,
                "resetFlag=0; language=property-zh_CN.js; filename=flash:/APSysName:"
                    + NetworkStrings.formatMac(apBean.getApMac(), 1)
                    + "/" + fileName + "; " + cookie + "; userName=" + this.apBean.getAdmin(), token,
                currentSsid);
        initHttpClient(currentSsid, 443);
        String filePath = FileUtils2.getExternalRootPath()
            + "APLog" + File.separator + apBean.getApName() + File.separator;
        try {
            // The canonical target must lie under the APLog folder. A name such as "../x" resolves
            // outside it, and the path is counted as a failed download.
            if (!isWithinFolder(FileUtils2.getExternalRootPath() + "APLog", filePath + fileName)) {
                throw new IOException("invalid log file path");
            }
            HttpResponse response = client.execute(POST_TARGET, httpGet);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new IOException("log download status " + response.getStatusLine().getStatusCode());
            }
            HttpUtils.saveStreamToFile(filePath, fileName,
                    response.getEntity().getContent());
        } catch (IOException e) {
            errorLogFileList.add(fileName);
            FileLogger.getInstance().log(
                    "error",
                    e.getMessage());
        } finally {
            // Runs after success and failure alike, so the chain always advances. The status
            // passed is always 200.
            exportCallback.onSelected(200);
        }
    }

    /**
     * 下载完成之后继续下载
     *
     * @param beans          日志信息
     * @param apBean         ap信息
     * @param exportCallback 日志下载回调
     * @param code           下载完成的错误码
     */
    private void continueDownload(List<LogBean> beans, LogBean logBean, LogApBean apBean, CollectLogsApActivity.ExportCallback exportCallback,
                                  int code) {
        finishOrContinue(beans, logBean, apBean, exportCallback);
    }

    private void finishOrContinue(List<LogBean> beans, LogBean logBean, LogApBean apBean, CollectLogsApActivity.ExportCallback exportCallback) {
        // Removes the first equal element from the caller's own list, so each step shortens it by
        // one.
        beans.remove(logBean);
        if (CollectionUtils.isEmpty(beans)) {
            // With the list now empty, the overall export is reported as done with 200. Per-file
            // failures are kept only in errorLogFileList.
            exportCallback.onSelected(200);
        } else {
            // Each next file starts inside the previous file's call, because every step is
            // synchronous. The stack grows by a few frames per file.
            this.uploadApLogs("", "", beans, apBean, exportCallback);
        }
    }

    /**
     * 获取对应leader的ap信息
     *
     * @param responseBody 响应的log列表
     * @return ap信息
     */
    private List<LogApBean> parseLogApBeans(Iterator<Element> responseBody) {
        // Each top-level element becomes one LogApBean, and its children are matched by tag name.
        // Unknown tags are skipped, and a missing tag leaves that field at its default.
        List<LogApBean> apBeans = new ArrayList<>();
        while (responseBody.hasNext()) {
            Element element = responseBody.next();
            LogApBean logApBean = new LogApBean();
            Iterator<?> iterator = element.elementIterator();
            while (iterator.hasNext()) {
                element = (Element) iterator.next();
                if (element.getName().equals("hwWlanIDIndexedApMac")) {
                    logApBean.setApMac(element.getText());
                    // A bean is marked as leader when its MAC text equals this leader's MAC after
                    // BaseApHandler.normalizeMac.
                    logApBean.setLeader(logApBean.getApMac().equals(BaseApHandler.normalizeMac(this.apBean.getMac())));
                }
                if (element.getName().equals("hwWlanIDIndexedApName")) {
                    logApBean.setApName(element.getText());
                }
                if (element.getName().equals("hwWlanIDIndexedApIpAddress")) {
                    logApBean.setApIpAddress(element.getText());
                }
                if (element.getName().equals("hwWlanIDIndexedApIpv6Address")) {
                    logApBean.setApIpV6Address(element.getText());
                }
                if (element.getName().equals("hwWlanIDIndexedApTypeInfo")) {
                    logApBean.setApType(element.getText());
                }
                if (element.getName().equals("hwWlanIDIndexedApRunState")) {
                    // Integer.parseInt throws NumberFormatException when the run-state or ID text
                    // is not a plain integer.
                    logApBean.setState(Integer.parseInt(element.getText()));
                }
                if (element.getName().equals("hwWlanIDIndexedApId")) {
                    logApBean.setIndex(Integer.parseInt(element.getText()));
                }
            }
            apBeans.add(logApBean);
        }
        return apBeans;
    }

    /**
     * 解析设备组中ap的响应消息体
     *
     * @param responseBody 响应消息体
     * @return 返回一个设备组的信息列表
     * @throws JSONException json异常
     */
    private List<InfoCollectionBean> parseApList(String responseBody) throws JSONException {
        JSONObject jsonObject = new JSONObject(responseBody);
        int total = jsonObject.getInt("total");
        JSONArray data = jsonObject.getJSONArray("data");
        List<InfoCollectionBean> beans = new ArrayList<>();
        // The loop runs to the "total" field, not to data's length, so a total larger than the
        // array makes getJSONArray throw JSONException.
        for (int i = 0; i < total; i++) {
            JSONArray array = data.getJSONArray(i);
            // Each row is positional. Column 0 is the ID, 1 is the HTML-escaped name, 16 is the
            // state, and 36 is the master flag. For example, a row with 7 at index 16 and 1 at
            // index 36 yields a master bean.
            int connected = array.getInt(16);
            // 只保留状态为7或8的ap
            if (connected != 7 && connected != 8) {
                continue;
            }
            InfoCollectionBean bean = new InfoCollectionBean();
            bean.setApName(LeaderApHelper.unescapeHtml(array.getString(1)));
            bean.setApId(array.getInt(0));
            bean.setMaster(array.getInt(36) == 1);
            beans.add(bean);
        }
        return beans;
    }

    /**
     * 发送开启ssh首次登录的配置
     *
     * @param callback 结果回调
     */
    @Override
    public void requestConfig(ResultListener2 callback) {
        final String url = "https://" + host + "/config.cgi";
        String data = "<wlan/><ap-system-profile>name default</ap-system-profile><ssh>client first-time enable</ssh>";
        // 将请求包发送并添加监听回调
        httpUtil.sendRequest(url, httpUtil.buildConfigXml(true, data), "xml", new ResultListener() {

            @Override
            public void onError(int state, Exception error) {
                // Only the exception is forwarded; the state value is dropped.
                callback.onError(error);
            }

            @Override
            public void onResult(int statusCode, String responseBody) {
                FileLogger.getInstance().log(
                        "info", "getConfigOK");
                // Any reply counts as success, whatever the status code or body.
                callback.onFinished(true);
            }
        });
    }

    /**
     * 查询设备组
     *
     * @param callback ap组接口
     */
    @Override
    public void queryApInfo(ResultListener2 callback) {
        final String url = "https://" + host + "/customize.cgi";
        // Asks for up to 100 AP groups starting at index 0 under customize code 138.
        String params = String.format(Locale.ROOT, "htmlID=1000&ApGroupName=\"\"&ApGroupCount=100&ApGroupIndex=0&CustomizeCode=138");
        // 将请求包发送并添加监听回调
        httpUtil.sendRequest(url, params,
                "json", new ResultListener() {
                    @Override
                    public void onError(int state, Exception error) {
                        super.onError(state, error);
                        callback.onError(error);
                    }

                    @Override
                    public void onResult(int statusCode, String responseBody) {
                        try {
                            List<InfoCollectionBean> result = parseApList(responseBody);
                            callback.onItems(result);
                        } catch (JSONException e) {
                            FileLogger.getInstance().log("error", "request fail");
                            // A malformed body is reported through onError, the same path as a
                            // transport failure.
                            callback.onError(e);
                        }
                    }
                });
    }

    /**
     * 查询ap列表
     *
     * @param systemFileDownloadCallback ap列表
     */
    @Override
    public void queryLogApList(ResultListener2 systemFileDownloadCallback) {
        final String url = "https://" + host + "/config.cgi";
        // Reads up to 800 rows of the AP table, one child tag per field that parseLogApBeans maps.
        String content = "<hwWlanIDIndexedApEntry position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiUtility.hwWlan.hwWlanAp."
                + "hwWlanApObjects.hwWlanIDIndexedApTable\" number=\"800\" ><hwWlanIDIndexedApMac/><hwWlanIDIndexedApName/><hwWlanIDIndexedApIpAddress/><hwWlanIDIndexedApIpv6Address/>"
                + "<hwWlanIDIndexedApTypeInfo/><hwWlanIDIndexedApRunState/>"
                + "<hwWlanIDIndexedApId/></hwWlanIDIndexedApEntry>";
        // 将请求包发送并添加监听回调
        httpUtil.sendRequest(url, httpUtil.buildConfigXml(false, content), "xml",
                new ResultListener() {

                    @Override
                    public void onError(int state, Exception error) {
                        systemFileDownloadCallback.onError(error);
                    }

                    @Override
                    public void onResult(int statusCode, String responseBody) {
                        // The whole raw response body is written to the file log before parsing.
                        FileLogger.getInstance().log("info",
                                responseBody);
                        Iterator<Element> responseBody1 = LeaderApHelper.getFeatureElements(responseBody);
                        List<LogApBean> apBeans = parseLogApBeans(responseBody1);
                        systemFileDownloadCallback.onItems(apBeans);
                    }
                });
    }

    /**
     * 向leader-ac发送获取日志文件名列表
     *
     * @param diagFlag   ACFlag取值
     * @param apIds      apIds
     * @param fileBegin  文件开始时间
     * @param fileEnd    文件结束时间
     * @param pushResult 推送回调
     */
    @Override
    public void requestLogDiagnosis(int diagFlag,
                                    List<String> apIds, String fileBegin,
                                    String fileEnd, ResultListener2 pushResult) {
        // DiagFlag is fixed at 1, while the caller's diagFlag goes into ACFlag. In the time
        // values, spaces become dots and colons become hyphens; for example "08:15 x" becomes
        // "08-15.x".
        String format = String.format(Locale.ROOT, "htmlID=1000&DiagFlag=1&DebugFlag=0&TimeBegin=%s&TimeEnd=%s&CustomizeCode=105&ACFlag=%d",
                fileBegin.replace(" ", ".").replace(":", "-"),
                fileEnd.replace(" ", ".")
                        .replace(":", "-"), diagFlag);
        StringBuilder params = new StringBuilder(format);
        if (!CollectionUtils.isEmpty(apIds)) {
            // IDs are joined with a URL-encoded comma. For example, ["3","7"] adds "&ApID=3%2c7".
            // A null or empty list leaves ApID out.
            params.append(String.format(Locale.ROOT, "&ApID=%s", String.join("%2c", apIds)));
        }
        // The request goes to the business SSID host when one is set, not always to the
        // constructor host.
        String url = String.format(Locale.ROOT, "https://%s/customize.cgi", resolveSsid());
        this.httpUtil.sendRequest(url, params.toString(),
                "xml", new ResultListener() {
                    @Override
                    public void onError(int state, Exception e) {
                        super.onError(state, e);
                        pushResult.onError(e);
                    }

                    @Override
                    public void onResult(int statusCode, String responseBody) {
                        // The raw body is passed on without any parsing.
                        pushResult.onMessage(responseBody);
                    }
                });
    }

    /**
     * 向leader-ac发送保存文件请求
     *
     * @param callback 保存日志接口
     */
    @Override
    public void saveLogFile(ResultListener2 callback) {
        String url = "https://" + host + "/config.cgi";
        String content =
                "<quit/>" + "<save> logfile " + "</save>";
        httpUtil.sendRequest(url, httpUtil.buildConfigXml(true, content), "xml",
                new ResultListener() {

                    @Override
                    public void onError(int state, Exception error) {
                        super.onError(state, error);
                        callback.onError(error);
                    }

                    @Override
                    public void onResult(int statusCode, String responseBody) {
                        FileLogger.getInstance().log(
                                "info", "saveLogFile:"
                                        + responseBody);
                        // A saved log file is signalled with onStart, not onFinished, whatever the
                        // response body.
                        callback.onStart();
                    }
                });
    }

    @Override
    public void downloadZipFile(String zipName, String path, ResultListener httpCallback) {
        String currentSsid = this.resolveSsid();
        String token = SingleApplication.getInstance().getDeviceToken();
        String cookie = SingleApplication.getInstance().getDeviceWebSessionID();
        // Same cookie and token scheme as the log download, but with htmlID 1021 and a device path
        // under AllInFormation.
        String url = String.format(Locale.ROOT, HttpUtil.LeaderAPURL.DOWNLOAD_ZIP_URL.getUrl(), currentSsid,
                "download=tTag%3D" + token + "%3BhtmlID%3D1021%3B");
        HttpGet httpGet = RequestFactory.createGetRequest(url, 600000,
                "resetFlag=0; language=property-zh_CN.js; filename=flash:/AllInFormation:" + zipName.trim().replace(";", "%3B")
                        + "; " + cookie + "; userName=" + apBean.getAdmin(), token,
                currentSsid);
        initHttpClient(currentSsid, 443);
        try {
            // With an empty path, the zip name resolves against the working directory, and the
            // check compares it with the canonical form of "".
            if (!isWithinFolder(path, resolveChild(path, zipName).getPath())) {
                throw new IOException("invalid zip file path");
            }
            HttpResponse response = client.execute(POST_TARGET, httpGet);
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new IOException("zip download status " + response.getStatusLine().getStatusCode());
            }
            HttpUtils.saveStreamToFile(path, zipName, response.getEntity().getContent());
            // Both outcomes report 0 as the state; the two cases differ only in which method is
            // called.
            httpCallback.onResult(0, "");
        } catch (IOException e) {
            httpCallback.onError(0, e);
            FileLogger.getInstance().log(
                    "error",
                    e.getMessage());
        }
    }

    private static File resolveChild(String baseDir, String child) {
        // A null or empty base directory yields the child path alone.
        return TextUtils.isEmpty(baseDir) ? new File(child) : new File(baseDir, child);
    }

    /**
     * Both paths are made canonical, so "..", "." and symlinks are resolved before comparing. A
     * separator is added to the base so a sibling such as "/r/APLog2/x" does not match base
     * "/r/APLog". The base itself is not counted as inside. getCanonicalPath may throw
     * IOException.
     */
    private static boolean isWithinFolder(String baseDir, String targetPath) throws IOException {
        String base = new File(baseDir == null ? "" : baseDir).getCanonicalPath();
        String target = new File(targetPath).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }

    private String resolveSsid() {
        // Uses the business SSID value when WebRequestHelper.getValue returns non-null, and
        // otherwise falls back to host.
        return WebRequestHelper.getValue(this.apBean.getBusinessSsid()) == null ? this.host : WebRequestHelper.getValue(this.apBean.getBusinessSsid());
    }

}
