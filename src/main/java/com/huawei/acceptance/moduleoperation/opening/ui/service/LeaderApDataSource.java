/*
 * Collects diagnostic data from a leader AP controller over HTTPS and turns the replies into beans
 * for the calling screens. Most public methods send one request through httpUtil, either an XML
 * config query to configUrl or a form body to customizeUrl, and then parse the reply in the
 * callback. They report through a ResultListener2 or a PlaceholderOperation, and never through a
 * return value. reportApHealth chains three requests before it finishes, and comparePortSpeeds
 * reads the AP map that reportPortSpeed fills, so reportPortSpeed must run first. loadLogs,
 * uploadSingleLog and queryLogRecords block the calling thread, and queryLogRecords also reuses
 * the inherited httpClient and resets the inherited httpHost.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.service;

import android.text.TextUtils;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.commoneum.RadioChannelBandEum;
import com.huawei.acceptance.moduleoperation.opening.bean.APHealthBean;
import com.huawei.acceptance.moduleoperation.opening.bean.APPortSpeedBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LeaderAPSpeedDiagnoseResult;
import com.huawei.acceptance.moduleoperation.opening.bean.LogApBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LogBean;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.dom4j.Element;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileLogger;
import unnamed.NetworkStrings;
import unnamed.RequestFactory;
import unnamed.ResultListener;
import unnamed.PlaceholderOperation;
import unnamed.HttpUtils;
import unnamed.LeaderApHelper;
import unnamed.StationInfo;
import unnamed.AppConstants;
import unnamed.FileUtils2;
import unnamed.ResultListener2;
import unnamed.MathUtils;

/*
   Leader AP数据的采集
*/
public class LeaderApDataSource extends LeaderApDiagnoseService {
    /**
     * Captures two digit runs separated by whitespace. reportApHealth reads group 1 as an AP index
     * and group 2 as that AP's value, so "3   45" gives 3 and "45".
     */
    private static final Pattern SPACE_PAIR_PATTERN = Pattern.compile("(\\d+)\\s+(\\d+)");

    /**
     * Built once in the constructor from serverAddress. Every XML config query and every CLI
     * display command in this class goes to this address.
     */
    private String configUrl = "";
    /**
     * Target of the form-encoded requests that carry a CustomizeCode, both the asynchronous ones
     * and the blocking postRequest calls.
     */
    private String customizeUrl = "";

    public LeaderApDataSource(HttpUtil httpUtil) {
        // The superclass call must come first, because serverAddress and context are inherited and
        // the URL formatting below reads serverAddress.
        super(httpUtil);
        // 配置接口
        configUrl = String.format(Locale.ROOT, HttpUtil.LeaderAPURL.CONFIG_URL.getUrl(), serverAddress);

        // 定制化接口
        customizeUrl = String.format(Locale.ROOT, HttpUtil.LeaderAPURL.CUSTOMIZE_URL.getUrl(), serverAddress);
        // Applies to the shared httpUtil instance, so it affects every later request made through
        // that helper and not only requests from this class.
        httpUtil.setIsLite(false);
    }

    /**
     * Builds one StationInfo from one station entry and appends it to the list. IP, MAC and RSSI
     * are read by walking the children, with RSSI turned into a strength label. The other fields
     * are read by name with elementText. The TX and RX values for wireless and connect rate are
     * each merged into one string by formatSpeed.
     */
    private void parseStation(List<StationInfo> stationInfoList, Element stationDataEntyElement) {
        // 具体每一个sta信息
        Iterator<Element> stationDataList = stationDataEntyElement.elementIterator();
        StationInfo stationInfo = new StationInfo();
        while (stationDataList.hasNext()) {
            Object thisStation = stationDataList.next();
            if (thisStation instanceof Element) {
                Element stationElement = (Element) thisStation;
                if ("hwWlanStaIP".equals(stationElement.getName())) {
                    stationInfo.setIp(stationElement.getText());
                } else if ("hwWlanStaMac".equals(stationElement.getName())) {
                    stationInfo.setMac(NetworkStrings.formatMac(stationElement.getText(), 1));
                } else if ("hwWlanStaRssi".equals(stationElement.getName())) {
                    stationInfo.setSignalStrength(getSignalStrength(stationElement.getText()));
                } else {
                    FileLogger.getInstance().log("info", "getRssiData not target element");
                }
            }
        }

        stationInfo.setChannelUtilRate(stationDataEntyElement.elementText("hwWlanStaChannelUtilRate"));
        stationInfo.setAssocBand(stationDataEntyElement.elementText("hwWlanStaAssocBand"));
        stationInfo.setHtMode(stationDataEntyElement.elementText("hwWlanStaHtMode"));
        stationInfo.setWirelessRate(LeaderApHelper.formatSpeed(stationDataEntyElement.elementText("hwWlanStaWirelessTxRate"), stationDataEntyElement.elementText("hwWlanStaWirelessRxRate")));
        stationInfo.setConnectRate(LeaderApHelper.formatSpeed(stationDataEntyElement.elementText("hwWlanStaConnectTxRate"), stationDataEntyElement.elementText("hwWlanStaConnectRxRate")));
        stationInfo.setChannelInterfRate(stationDataEntyElement.elementText("hwWlanStaChannelInterfRate"));
        stationInfo.setRfMode(stationDataEntyElement.elementText("hwWlanStaRfMode"));
        stationInfo.setApName(stationDataEntyElement.elementText("hwWlanStaApName"));
        stationInfoList.add(stationInfo);
    }

    /**
     * Treats the RSSI text as an unsigned 32-bit number and converts it to a signed one by
     * subtracting 2^32, which is two times Integer.MAX_VALUE plus 2. For example, "4294967246"
     * becomes -50, which gives strong. A value of -60 gives medium and -70 gives weak. Text that
     * is not a number makes Long.parseLong throw NumberFormatException.
     */
    private String getSignalStrength(String hwWlanStaRssi) {
        int rssi = MathUtils.stringToInt(String.valueOf(Long.parseLong(hwWlanStaRssi) - (long) Integer.MAX_VALUE - (long) Integer.MAX_VALUE - 2));
        if (rssi >= -55) {
            return context.getString(R.string.strong);
        } else if (rssi >= -66) {
            return context.getString(R.string.medium);
        } else {
            return context.getString(R.string.weak);
        }
    }

    /**
     * A raw Map lookup by the AP's index. If apTypeMap has no entry for that index, Map.get
     * returns null and the AP type is set to null.
     */
    private static void fillApType(Map typeMap, APHealthBean healthBean) {
        healthBean.setApType((String) typeMap.get(healthBean.getIdIndex()));
    }

    /**
     * Keeps only the APs whose index is in queryCpuApSet, and uses typeMap, the
     * index-to-temperature text map from reportApHealth, to flag each bean. For example, 96 or -6
     * is abnormal, while 95 and -5 are not. AP types are filled in one pass over the finished
     * list, after all entries are parsed.
     */
    private void parseHealthData(String healthRawData, Map<Integer, String> typeMap, List<APHealthBean> healthyList,
                                 Set<Integer> queryCpuApSet, Map<Integer, String> apTypeMap) {
        Iterator<Element> apData = LeaderApHelper.getFeatureElements(healthRawData);

        // 每一款AP的CPU和temperature
        while (apData.hasNext()) {
            Object thisApData = apData.next();
            if (thisApData instanceof Element) {
                Element apElement = (Element) thisApData;
                APHealthBean apHealthBean = parseHealthElement(apElement);
                int temperatureNum = MathUtils.stringToInt(typeMap.get(apHealthBean.getIdIndex()));
                apHealthBean.setTemperatureAbnormal(temperatureNum < -5 || temperatureNum > 95);

                // 仅保留射频模式为7或8的AP
                if (queryCpuApSet.contains(apHealthBean.getIdIndex())) {
                    healthyList.add(apHealthBean);
                }
            }
        }

        healthyList.stream().forEach(thisHealth -> fillApType(apTypeMap, thisHealth));
    }

    /**
     * Parses the text of "display ap port all". It looks for the header row while ignoring spaces,
     * skips that row and the row after it, and then reads data rows until it reaches a dashed
     * line. If no header is found, the cursor is reset to zero and parsing starts at the first
     * line. Columns are split on whitespace: 0 is the AP index, 1 the port type, 3 the state and 5
     * the speed.
     */
    private void parsePortSpeeds(List<APPortSpeedBean> speedBeans, Map<Integer, APPortSpeedBean> portSpeedMap, String rawXml) {
        String[] portSpeeds = rawXml.split("\r\n");
        // 取出数据进行处理
        int cursor = 0;
        while (true) {
            // 未找到表头时从第一行开始解析
            if (cursor >= portSpeeds.length) {
                cursor = 0;
                break;
            }
            if (portSpeeds[cursor].replace(" ", "").contains("AP-IDPortTrunkIDStateModeSpeedDuplexTX-PacketsTx"
                    + "-ErrorPackets")) {
                cursor = cursor + 2;
                break;
            }
            cursor++;
        }
        for (; cursor < portSpeeds.length; cursor++) {
            if (portSpeeds[cursor].contains("---------------")) {
                break;
            }
            String[] singlePortSpeeds = portSpeeds[cursor].split("\\s+");

            // 去掉状态是down的端口
            if (!singlePortSpeeds[3].equals("down")) {
                // The index must already be a key in portSpeedMap, which reportPortSpeed fills.
                // Each result row gets a new bean that copies the MAC and type, so the shared map
                // entry is never changed.
                APPortSpeedBean portSpeedBean = portSpeedMap.get(MathUtils.stringToInt(singlePortSpeeds[0]));
                APPortSpeedBean temp = new APPortSpeedBean(portSpeedBean.getMac(), portSpeedBean.getApType());
                temp.setPortType(singlePortSpeeds[1]);
                temp.setSpeed(MathUtils.stringToInt(singlePortSpeeds[5]));
                speedBeans.add(temp);
            }
        }
    }

    /**
     * Walks every station entry in the XML reply and adds one StationInfo for each, in reply
     * order.
     */
    private void parseStations(List<StationInfo> stationInfoList, String stationData) {
        Iterator<Element> stationDataList = LeaderApHelper.getFeatureElements(stationData);
        // 每一条Sta信息
        while (stationDataList.hasNext()) {
            Object thisStation = stationDataList.next();
            if (thisStation instanceof Element) {
                Element stationDataEntyElement = (Element) thisStation;
                parseStation(stationInfoList, stationDataEntyElement);
            }
        }
    }

    static Pattern getSpacePattern() {
        return SPACE_PAIR_PATTERN;
    }

    /**
     * Sets HTTP/1.1 with a UTF-8 content charset, a 600-second connect timeout and an 18008 ms
     * socket timeout, and registers HTTPS on port 443 with the helper's SSL socket factory. An
     * existing httpClient is kept as it is and never rebuilt. httpHost is always replaced, so it
     * points at the given ip.
     */
    private void initHttpClient(String ip) {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");
        //设置连接超时和 Socket 超时
        params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 600 * 1000);
        params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 18008);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(
                new Scheme("https", HttpUtils.createSslSocketFactory(), 443));
        ClientConnectionManager conManager =
                new ThreadSafeClientConnManager(params, schemeRegistry);
        if (httpClient == null) {
            httpClient = new DefaultHttpClient(conManager, params);
        }
        httpHost = new HttpHost(ip, 443, "https");
    }

    /**
     * Second step of the health chain. It sends the CustomizeCode=138 request, the same AP list
     * that reportPortSpeed uses, and passes the JSON reply to parseCpuMemory. A transport error
     * ends the chain through progress.onError.
     */
    private void requestApGroups(Map<Integer, String> indexRadioBandMap, List<APHealthBean> healthList, PlaceholderOperation progress) {
        httpUtil.sendRequest(customizeUrl,
                "htmlID=1000&ApGroupName=\"\"&ApGroupCount=100&ApGroupIndex=0&CustomizeCode=138", "json", new ResultListener() {
                    @Override
                    public void onResult(int httpStatus, String apGrouping) {
                        parseCpuMemory(indexRadioBandMap, healthList, apGrouping, progress);
                    }

                    @Override
                    public void onError(int responseCode, Exception e) {
                        progress.onError(e);
                    }
                });
    }

    /**
     * Reads one AP's MAC, CPU and memory use, and index from the children of one table entry.
     * Unknown children are only logged. A missing child leaves that field at the bean's default
     * value.
     */
    private APHealthBean parseHealthElement(Element apElement) {
        Iterator<Element> singleAPHealthData = apElement.elementIterator();
        APHealthBean apHealthBean = new APHealthBean();
        while (singleAPHealthData.hasNext()) {
            Object cpuTemperatureElement = singleAPHealthData.next();
            if (cpuTemperatureElement instanceof Element) {
                Element health = (Element) cpuTemperatureElement;
                if (health.getName().equals("hwWlanIDIndexedApMac")) {
                    apHealthBean.setApMac(NetworkStrings.formatMac(health.getText(), 1));
                } else if (health.getName().equals("hwWlanIDIndexedApCpuUseRate")) {
                    apHealthBean.setCpuUseRate(MathUtils.stringToInt(health.getText()));
                } else if (health.getName().equals("hwWlanIDIndexedApMemoryUseRate")) {
                    apHealthBean.setMemoryUseRate(MathUtils.stringToInt(health.getText()));
                } else if (health.getName().equals("hwWlanIDIndexedApId")) {
                    apHealthBean.setIdIndex(MathUtils.stringToInt(health.getText()));
                } else {
                    FileLogger.getInstance().log("info", "getAPHealData not target element");
                }
            }
        }
        return apHealthBean;
    }

    /**
     * Third step of the health chain. It queries MAC, CPU and memory use for every AP. The reply
     * is filtered and merged in parseHealthData, and only after that does progress.onComplete mark
     * the chain done.
     */
    private void requestCpuMemory(Map<Integer, String> indexRadioBand, List<APHealthBean> healthList,
                                  Set<Integer> queryCpuApSet, Map<Integer, String> apTypeMap, PlaceholderOperation progress) {
        String allApFields = "<hwWlanIDIndexedApEntry position=\"iso.org.dod.internet.private.enterprises.huawei" +
                ".huaweiUtility.hwWlan.hwWlanAp.hwWlanApObjects.hwWlanIDIndexedApTable\"><hwWlanIDIndexedApMac/><hwWlanIDIndexedApCpuUseRate/><hwWlanIDIndexedApMemoryUseRate/></hwWlanIDIndexedApEntry>";
        // 获取Cpu
        String query = httpUtil.buildConfigXml(false, allApFields);
        httpUtil.sendRequest(configUrl, query, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String healthRawData) {
                parseHealthData(healthRawData, indexRadioBand, healthList, queryCpuApSet, apTypeMap);
                progress.onComplete();
            }

            @Override
            public void onError(int responseCode, Exception e) {
                progress.onError(e);
            }
        });
    }

    /**
     * Searches the radio rows for the first one whose column 0 equals regMac and whose band
     * (column 4) and channel (column 8) match the result. From that row it copies utilization
     * (15), interference (18), signal model (11) and bandwidth (10). onStart is called whether or
     * not a row matched and also after a JSON error, so the caller always goes on. Fields that
     * found no match keep their previous values.
     */
    private void parseRadioData(String regMac, String radioRawData, LeaderAPSpeedDiagnoseResult leaderAPSpeedDiagnoseResult,
                                ResultListener2 onDiagnosisResultListener) {
        try {
            JSONObject subManage = new JSONObject(radioRawData);
            JSONArray apInfos = subManage.getJSONArray("data");
            for (int i = 0; i < apInfos.length(); i++) {
                JSONArray jsonArray = apInfos.getJSONArray(i);
                int hwWlanRadioRfBand = MathUtils.stringToInt(jsonArray.get(4).toString());
                int hwWlanRadioRfChannel = MathUtils.stringToInt(jsonArray.get(8).toString());

                if (!NetworkStrings.isNullOrEmpty(regMac) && regMac.equals(jsonArray.get(0))
                        && hwWlanRadioRfBand == leaderAPSpeedDiagnoseResult.getSpectrum()
                        && hwWlanRadioRfChannel == leaderAPSpeedDiagnoseResult.getChannel()) {
                    leaderAPSpeedDiagnoseResult.setChannelUtilization(MathUtils.stringToInt(jsonArray.get(15).toString()));
                    leaderAPSpeedDiagnoseResult.setInterferenceRatio(MathUtils.stringToInt(jsonArray.get(18).toString()));
                    leaderAPSpeedDiagnoseResult.setSignalModel(LeaderApHelper.getSignalModel(jsonArray.get(11).toString()));
                    leaderAPSpeedDiagnoseResult.setBandwidth(RadioChannelBandEum.convertChannelBand(jsonArray.get(10).toString()));
                    break;
                }
            }
            onDiagnosisResultListener.onStart();
        } catch (JSONException e) {
            FileLogger.getInstance().log("error", "cover radio data fail");
            onDiagnosisResultListener.onStart();
        }
    }

    /**
     * Moves progress to 0.2, then builds two things from the AP list: a map from AP index (column
     * 0) to type name (column 5), and the set of indexes whose RF mode (column 16) is 7 or 8. A
     * row with a duplicate index overwrites the earlier type. If the JSON cannot be parsed,
     * progress.reset stops the chain and CPU data is never requested.
     */
    private void parseCpuMemory(Map<Integer, String> indexRadioBand,
                                List<APHealthBean> healthList, String apGroupingRaw, PlaceholderOperation progress) {
        progress.setValue(0.2);
        try {
            JSONObject json = new JSONObject(apGroupingRaw);
            // 总共的AP数量
            int total = json.getInt("total");
            JSONArray apTypeArray = json.getJSONArray("data");

            // AP索引到AP型号的映射
            Map apTypeMap = new HashMap<Integer, String>();
            Set<Integer> queryCpuApSet = new HashSet<>();
            // The loop reads no more rows than "data" holds, even when "total" is larger.
            for (int i = 0; i < Math.min(total, apTypeArray.length()); i++) {
                int intApId = apTypeArray.getJSONArray(i).getInt(0);
                // 筛选出射频模式为7或8的AP
                int intApRFMode = apTypeArray.getJSONArray(i).getInt(16);
                if (intApRFMode == 7 || intApRFMode == 8) {
                    queryCpuApSet.add(intApId);
                }
                String apTypeName = apTypeArray.getJSONArray(i).getString(5);
                apTypeMap.put(intApId, apTypeName);
            }
            requestCpuMemory(indexRadioBand, healthList, queryCpuApSet, apTypeMap, progress);
        } catch (JSONException e) {
            FileLogger.getInstance().log("error", "getCpuMemory error");
            progress.reset();
        }
    }

    /**
     * Each non-empty line is split on whitespace. Field 4 is the size, fields 5, 6 and 7 are month
     * name, day and year, and field 8 is the file name. The date is stored as year-month-day, with
     * the month turned into a number by monthToNumber. Entries of size "0" are dropped, and the
     * rest are sorted by sortLogs before they are returned.
     */
    private static List<LogBean> parseLogList(String logRawData) {
        String[] logList = logRawData.split("\r\n");
        List<LogBean> logs = new ArrayList<>();
        for (String apLog : logList) {
            if (!TextUtils.isEmpty(apLog)) {
                String[] singleApLog = apLog.split("\\s+");
                // 大小为0则不显示
                if (!singleApLog[4].equals("0")) {
                    LogBean tempLog = new LogBean();
                    tempLog.setSize(Long.parseLong(singleApLog[4]));

                    // 计算日志的时间,元素的下标如下：5号-月份，6号-日，7号-年
                    tempLog.setDate(singleApLog[7] + "-" + LeaderApHelper.monthToNumber(singleApLog[5]) + "-" + singleApLog[6]);

                    // 获得日志名,元素的下标如下：8号-日志名称
                    tempLog.setFileName(singleApLog[8]);
                    logs.add(tempLog);
                }
            }
        }

        // 按照日期排序
        LeaderApHelper.sortLogs(logs);
        return logs;
    }

    /**
     * 查询所有的AP Mac
     *
     * @param interAps          读AP结果回调
     * @param logAPStatusLister 查询状态回调
     */
    @Override
    public void uploadLogs(List<LogApBean> interAps, String leaderApMac, ResultListener2 logAPStatusLister) {
        // Asks for the MAC and name of up to 800 APs. parseApList receives leaderApMac along with
        // the entries, and its results are appended to interAps, so entries already in the list
        // stay in place.
        String allApInfoXml = "<hwWlanIDIndexedApEntry position=\"iso.org.dod.internet.private.enterprises.huawei" +
                ".huaweiUtility.hwWlan.hwWlanAp.hwWlanApObjects.hwWlanIDIndexedApTable\" " +
                "number=\"800\" ><hwWlanIDIndexedApMac/><hwWlanIDIndexedApName/></hwWlanIDIndexedApEntry>";
        String query = httpUtil.buildConfigXml(false, allApInfoXml);
        httpUtil.sendRequest(configUrl, query, "xml", new ResultListener() {
            @Override
            public void onResult(int responseCode, String msg) {
                // onStart signals that interAps is now filled. The list is changed inside the
                // callback, so the caller should read it only after this signal.
                Iterator<Element> elementIter = LeaderApHelper.getFeatureElements(msg);
                interAps.addAll(LeaderApHelper.parseApList(elementIter, leaderApMac));

                // 读AP完毕
                logAPStatusLister.onStart();
            }

            @Override
            public void onError(int responseCode, Exception e) {
                logAPStatusLister.onError(e);
            }
        });
    }

    @Override
    public void queryLogRecords(long startTime, LeaderApBean leader, String logName, ResultListener2 onLogRecordResultListener) {
        // Starts as true and changes only after the whole log has been read. An IOException
        // therefore reports true, and the finally block always reports exactly one result.
        boolean queryOnline = true;
        String cloudToken = SingleApplication.getInstance().getDeviceToken();
        String webId = SingleApplication.getInstance().getDeviceWebSessionID();
        String httpUrl = "https://" + serverAddress + "/view/main/465/download.cgi?download=tTag%3D"
                + cloudToken + "%3BhtmlID%3D1000%3B";
        // The cookie carries the leader MAC formatted by formatMac, the log file name, the web
        // session ID and the admin user name. Together with the device token in the URL, these
        // identify the file to download.
        String cookie = "resetFlag=0; language=property-zh_CN.js; filename=flash:/APSysName:"
                + NetworkStrings.formatMac(leader.getMac(), 1) + "/" + logName + "; " + webId + "; userName=" + leader.getAdmin();
        HttpGet request = RequestFactory.createGetRequest(httpUrl, 6 * 1000000, cookie, cloudToken, serverAddress);
        // Must run before execute, because it sets httpHost to serverAddress and creates
        // httpClient if there is none yet. The download then runs on the calling thread.
        initHttpClient(serverAddress);
        InputStream responseStream = null;
        BufferedReader bufferedReader = null;
        try {
            responseStream = httpClient.execute(httpHost, request).getEntity().getContent();
            bufferedReader = new BufferedReader(new InputStreamReader(responseStream, StandardCharsets.UTF_8));
            int dhcpSnoopingErrorCounts = 0;
            String line;
            // Finds timestamps written as a month name, day, year and time with a fractional part.
            // Lines without one are skipped.
            Pattern pattern = Pattern.compile("\\w{3} \\d{2} \\d{4} \\d{2}:\\d{2}:\\d{2}.\\d+.\\d");
            while ((line = bufferedReader.readLine()) != null) {
                Matcher matcher = pattern.matcher(line);
                if (!matcher.find()) {
                    continue;
                }
                String timeStr = matcher.group();
                String[] timeArr = timeStr.split(" ");
                if (timeArr.length < 4) {
                    continue;
                }
                // Builds "year-month-day hh:mm:ss" from the four space-separated parts and drops
                // everything after the first dot in the time part, then converts the result to
                // milliseconds for comparison with startTime.
                long lineOperationTime = LeaderApHelper.parseTimeMillis(LeaderApHelper.extractDateTime(timeArr[2] + "-" + LeaderApHelper.monthToNumber(timeArr[0]) + "-" + timeArr[1] + " " + timeArr[3].split("\\.")[0]));
                // 统计开始时间前一小时内的DHCP Snooping失败日志
                if (startTime >= lineOperationTime && startTime - lineOperationTime <= 3600000
                        && line.contains("DHCP Snooping process DHCP packet failed.")) {
                    dhcpSnoopingErrorCounts++;
                }
            }

            // More than three failures within the hour marks the query as not online. For example,
            // three matching lines still report true, and four report false.
            queryOnline = dhcpSnoopingErrorCounts <= 3;
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "Get Log error");
        } finally {
            FileUtils2.closeQuietly(bufferedReader);
            FileUtils2.closeQuietly(responseStream);
            onLogRecordResultListener.onFinished(queryOnline);
        }
    }

    @Override
    public void reportPortSpeed(Map<Integer, APPortSpeedBean> portSpeedMap, PlaceholderOperation progress) {
        // Uses the same CustomizeCode=138 AP list request as the health chain. Here it builds the
        // index-to-AP map that comparePortSpeeds needs later.
        httpUtil.sendRequest(customizeUrl,
                "htmlID=1000&ApGroupName=\"\"&ApGroupCount=100&ApGroupIndex=0&CustomizeCode=138", "json", new ResultListener() {
                    @Override
                    public void onError(int responseCode, Exception e) {
                        progress.onError(e);
                    }

                    @Override
                    public void onResult(int responseCode, String apTypeRaw) {
                        // Moves progress to 0.25 as soon as a reply arrives, before any parsing.
                        // If the JSON cannot be parsed, progress.onMessage is called with an empty
                        // string, and onComplete is never called.
                        progress.setValue(0.25);
                        try {
                            JSONObject json = new JSONObject(apTypeRaw);
                            // 总共的AP数量
                            int total = json.getInt("total");
                            JSONArray apTypeArray = json.getJSONArray("data");
                            // This also reads no more rows than the array holds. Columns
                            // are 0 for the index, 2 for the MAC and 5 for the type, and an entry
                            // with an equal index replaces the earlier one.
                            for (int i = 0; i < Math.min(total, apTypeArray.length()); i++) {
                                int indIndex = apTypeArray.getJSONArray(i).getInt(0);
                                String apMac = NetworkStrings.formatMac(apTypeArray.getJSONArray(i).getString(2),
                                        1);
                                String apType = apTypeArray.getJSONArray(i).getString(5);
                                APPortSpeedBean portSpeedBean = new APPortSpeedBean(apMac, apType);
                                portSpeedMap.put(indIndex, portSpeedBean);
                            }
                            // 解析接口编号和AP Mac，拼接完成
                            progress.onComplete();
                        } catch (JSONException e) {
                            FileLogger.getInstance().log("error", "getNetError");
                            progress.onMessage("");
                        }
                    }
                });
    }

    @Override
    public void queryApInfos(List<StationInfo> stationInfoList, ResultListener2 readApListListener) {
        String allApsConfigXml = "<hwWlanStationEntry position=\"iso.org.dod.internet.private.enterprises.huawei" +
                ".huaweiUtility.hwWlan.hwWlanStation.hwWlanStationObjects.hwWlanStationTable\" number=\"300\" " +
                "><hwWlanStaSsid/><hwWlanStaMac/><hwWlanStaRssi/><hwWlanStaIP/><hwWlanStaApName/>" +
                "<hwWlanStaChannelUtilRate/><hwWlanStaRfMode/><hwWlanStaAssocBand/><hwWlanStaHtMode/>" +
                "<hwWlanStaWirelessRxRate/><hwWlanStaWirelessTxRate/><hwWlanStaChannelInterfRate/>" +
                "<hwWlanStaConnectRxRate/><hwWlanStaConnectTxRate/></hwWlanStationEntry>";
        String query = httpUtil.buildConfigXml(false, allApsConfigXml);
        // Station data is queried from configUrl, and the query asks for
        // at most 300 entries.
        httpUtil.sendRequest(configUrl, query, "xml", new ResultListener() {
            @Override
            public void onResult(int responseCode, String stationData) {
                // Entries are appended to the caller's list, and onStart runs only after all of
                // them are parsed.
                parseStations(stationInfoList, stationData);
                readApListListener.onStart();
            }

            @Override
            public void onError(int responseCode, Exception e) {
                readApListListener.onError(e);
            }
        });
    }

    /**
     * 获取AP的健康状态，主要包括Cpu和Temperature，如果有的AP超标则提醒<br>
     *
     * @param healthyList healthyList
     * @param progress    progress
     */
    @Override
    public void reportApHealth(List<APHealthBean> healthyList, PlaceholderOperation progress) {
        // Health data comes from a chain of requests. This CLI query gives AP index and
        // temperature, requestApGroups fetches AP types and RF modes, and requestCpuMemory fetches
        // CPU and memory. The chain only ends with progress.onComplete after parseHealthData, and an
        // error at any step goes to progress.onError.
        String cliQuery =
                httpUtil.buildConfigXml(true, "<diagnose/><display> ap performance statistics all " + "</display>");
        // First step of the chain. The reply is CLI text, and it is scanned only for index and
        // value pairs.
        httpUtil.sendRequest(configUrl, cliQuery, "xml", new ResultListener() {
            @Override
            public void onError(int responseCode, Exception e) {
                progress.onError(e);
            }

            @Override
            public void onResult(int httpStatus, String rawTemperature) {
                progress.setValue(0.2);

                // An empty reply stops the chain here through reset, as an unparsable AP list
                // does in parseCpuMemory.
                if (TextUtils.isEmpty(rawTemperature)) {
                    progress.reset();
                    return;
                }

                // 匹配以空白分隔的AP索引及其温度值
                Pattern pattern = getSpacePattern();
                Matcher matcher = pattern.matcher(rawTemperature);

                // Every pair in the reply is collected. A later pair with the same index
                // overwrites the earlier one.
                Map indexRadioBand = new HashMap<Integer, String>();
                while (matcher.find()) {
                    indexRadioBand.put(MathUtils.stringToInt(matcher.group(1)),
                            matcher.group(2));
                }
                requestApGroups(indexRadioBand, healthyList, progress);
            }
        });
    }

    @Override
    public List<LogBean> loadLogs(String sysName) {
        String customizeTemplate = "htmlID=1000&APSysName=%s&CustomizeCode=123";
        String body = String.format(Locale.ROOT, customizeTemplate, sysName);
        String parsedBody = LeaderApHelper.postRequest(customizeUrl, body, "json");
        if (!TextUtils.isEmpty(parsedBody)) {
            return parseLogList(parsedBody);
        }
        return null;
    }

    @Override
    public void comparePortSpeeds(Map<Integer, APPortSpeedBean> portSpeedMap, List<APPortSpeedBean> speedBeans,
                                  ResultListener2 portSpeedDiagnoseResultListener) {
        String singlePortCli = httpUtil.buildConfigXml(true, "<display> ap port all </display>");
        httpUtil.sendRequest(configUrl, singlePortCli, "xml",
                new ResultListener() {
                    @Override
                    public void onResult(int responseCode, String cliQueryResult) {
                        // 逐条解析速率接口的数据
                        if (cliQueryResult.contains("<ok/>")) {
                            // Without <ok/> the reply is not parsed, and the listener gets false,
                            // so speedBeans stays unchanged.
                            parsePortSpeeds(speedBeans, portSpeedMap, cliQueryResult);
                        }

                        // 返回结果包含<ok/>则回调true
                        portSpeedDiagnoseResultListener.onFinished(cliQueryResult.contains("<ok/>"));
                    }

                    @Override
                    public void onError(int responseCode, Exception e) {
                        portSpeedDiagnoseResultListener.onError(e);
                    }
                });
    }

    /**
     * 查询射频信息并填充到诊断结果中<br>
     *
     * @param apMac                          AP的Mac
     * @param leaderAPSpeedDiagnoseResult    诊断结果
     * @param onDiagnosisResultListener      诊断结果回调
     */
    @Override
    public void saveSpeedDiagnoseResult(String apMac, LeaderAPSpeedDiagnoseResult leaderAPSpeedDiagnoseResult,
                                        ResultListener2 onDiagnosisResultListener) {
        String radioName = "htmlID=1000&num=100&apMac=\"0000-0000-0000\"&startIndexMac=\"0000-0000-0000\"&startIndexRadioId=0&frequency=\"\"&radioID=5&isData=0&CustomizeCode=154";
        httpUtil.sendRequest(customizeUrl, radioName, "json", new ResultListener() {
            @Override
            public void onResult(int responseCode, String radioRawData) {
                parseRadioData(apMac, radioRawData, leaderAPSpeedDiagnoseResult, onDiagnosisResultListener);
            }

            @Override
            public void onError(int errorCode, Exception e) {
                onDiagnosisResultListener.onError(e);
            }
        });
    }

    @Override
    public void startDiagnosis(ResultListener2 onDiagnosisResultListener) {
        String command = httpUtil.buildConfigXml(true, "<display> version </display>");
        httpUtil.sendRequest(configUrl, command, "xml", new ResultListener() {
            @Override
            public void onError(int responseCode, Exception e) {
                onDiagnosisResultListener.onError(e);
            }

            @Override
            public void onResult(int responseCode, String msg) {
                // The controller type is sent as text through onMessage, never through onFinished.
                Matcher matcher = AppConstants.rcPattern.matcher(msg);
                // Stays at 20 when the reply is empty or rcPattern finds no match. For example,
                // version 21 gives "20", and version 22 or higher gives "2".
                int controllerType = 20;
                // 版本号不小于22时类型为2，否则为20
                if (!TextUtils.isEmpty(msg) && matcher.find()) {
                    int realVersion = MathUtils.stringToInt(matcher.group(1));
                    if (realVersion >= 22) {
                        controllerType = 2;
                    }
                }
                onDiagnosisResultListener.onMessage(String.valueOf(controllerType));
            }
        });
    }

    @Override
    public void uploadSingleLog(String leaderMac, LogBean needDownload, ResultListener2 listener) {
        String singleLogUrl = "htmlID=1000&APSysName=%s&Filename=%s&FileLenth=%d&CustomizeCode=124";
        String body = String.format(Locale.ROOT, singleLogUrl, leaderMac, needDownload.getFileName(), needDownload.getSize());
        String parsedBody = LeaderApHelper.postRequest(customizeUrl, body, "json");
        listener.onFinished(!TextUtils.isEmpty(parsedBody) && parsedBody.equals("ErrorMsg=0"));
    }
}
