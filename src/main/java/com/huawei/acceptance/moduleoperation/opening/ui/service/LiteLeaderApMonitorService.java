/*
 * Runs maintenance and inspection tasks against a lite leader AP, mostly through NETCONF-style
 * requests posted to the common URL or through a LiteLeaderApClient created on first use. Each
 * asynchronous task parses the reply, as XML through NetconfXmlUtil or as JSON for station data.
 * It then fills a list or map that the caller passed in and signals the caller through onStart,
 * onComplete, onFinished or onMessage. loadLogs is the one blocking call and returns log files
 * directly. Some operations defined by the base service are answered at once with a fixed result
 * and send no device query.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.service;

import android.text.TextUtils;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.leaderap.commoneum.LiteAPStateEnum;
import com.huawei.acceptance.moduleoperation.leaderap.commoneum.RadioChannelBandEum;
import com.huawei.acceptance.moduleoperation.leaderap.dto.APDto;
import com.huawei.acceptance.moduleoperation.leaderap.dto.NetConfDto;
import com.huawei.acceptance.moduleoperation.leaderap.dto.RPCDto;
import com.huawei.acceptance.moduleoperation.leaderap.dto.RadioDto;
import com.huawei.acceptance.moduleoperation.leaderap.dto.STADto;
import com.huawei.acceptance.moduleoperation.opening.bean.APHealthBean;
import com.huawei.acceptance.moduleoperation.opening.bean.APPortSpeedBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LeaderAPSpeedDiagnoseResult;
import com.huawei.acceptance.moduleoperation.opening.bean.LogApBean;
import com.huawei.acceptance.moduleoperation.opening.bean.LogBean;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Element;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonUtils;
import unnamed.LeaderApHelper;
import unnamed.NetconfXmlUtil;
import unnamed.PlaceholderOperation;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.StationInfo;
import unnamed.WebRequestHelper;

/**
 * 胖瘦共管运维和巡检service
 *
 */
public class LiteLeaderApMonitorService extends LeaderApDiagnoseService {
    /**
     * Created on first use by getLiteClient and reused for later queries, so read it only through
     * that method.
     */
    private LiteLeaderApClient liteClient;
    private String commonUrl = "";

    public LiteLeaderApMonitorService(HttpUtil httpUtil) {
        super(httpUtil);
        // Uses serverAddress, so this must stay after the super call.
        commonUrl = String.format(Locale.ROOT, HttpUtil.LiteLeaderAPURL.COMMON_URL.getUrl(),
                serverAddress);
        // Set in the constructor so lite mode is already in place before any method of this
        // service sends a request.
        httpUtil.setIsLite(true);
    }

    /**
     * Subtree filter asking for board CPU and memory information. In NETCONF subtree filtering an
     * empty container selects all of its content, so the reply carries the full lists that
     * reportApHealth reads.
     */
    private String getCpuMemoryTAble() {
        String cpuMemory = "<cpu-memory xmlns=\"urn:huawei:yang:huawei-cpu-memory\">";
        cpuMemory += "<board-cpu-infos></board-cpu-infos>";
        cpuMemory += "<board-memory-infos></board-memory-infos>";
        cpuMemory += "</cpu-memory>";
        return cpuMemory;
    }

    /**
     * Companion filter selecting the driver module's temperature2s list, whose current, low and
     * minor values decide the temperature flag.
     */
    private String getDriverTAble() {
        String driveTemperature = "<driver xmlns=\"urn:huawei:yang:huawei-driver\">";
        driveTemperature += "  <temperature2s>";
        driveTemperature += "  </temperature2s>";
        driveTemperature += "</driver>";
        return driveTemperature;
    }

    /**
     * Builds the client once on the same HttpUtil instance this service uses.
     */
    private LiteLeaderApClient getLiteClient() {
        if (liteClient == null) {
            liteClient = new LiteLeaderApClient(httpUtil);
        }
        return liteClient;
    }

    @Override
    public void uploadLogs(List<LogApBean> logInfo, String leaderAp,
                           ResultListener2 onJobFinished) {
        // Fills logInfo with one LogApBean per AP returned by queryAllAps, then calls onStart; the
        // code here sends no log data.
        getLiteClient()
                .queryAllAps(
                        new ResultListener2() {
                            @Override
                            public void onError(Exception exception) {
                                super.onError(exception);
                                onJobFinished.onError(exception);
                            }

                            @Override
                            public void onMessage(String responseStr) {
                                List<APDto> list = NetconfXmlUtil.parseApList(responseStr);
                                for (APDto ap : list) {
                                    LogApBean apBean = new LogApBean();
                                    apBean.setApMac(ap.getApMac());
                                    // leaderAp holds a MAC here, so only the AP whose MAC equals
                                    // it exactly is flagged as leader; String.equals makes the
                                    // comparison case sensitive.
                                    apBean.setLeader(leaderAp.equals(ap.getApMac()));
                                    apBean.setApName(NetconfXmlUtil.getApDisplayName(ap));
                                    apBean.setApIpAddress(ap.getAPIPAddress());
                                    apBean.setApIpV6Address(ap.getAPIPV6Address());
                                    apBean.setApType(ap.getApType());
                                    apBean.setState(ap.getAPRunState());
                                    apBean.setIndex(ap.getApId());
                                    // Entries are appended, so anything already in logInfo stays
                                    // ahead of the new ones.
                                    logInfo.add(apBean);
                                }
                                onJobFinished.onStart();
                            }
                        });
    }

    @Override
    public void queryLogRecords(long startTime, LeaderApBean target,
                                String logFileName, ResultListener2 onResult) {
        // Fetches a single log file by name from the logfile directory, using the DOWNLOAD_LOG_URL
        // template.
        String url =
                String.format(Locale.ROOT, HttpUtil.LiteLeaderAPURL.DOWNLOAD_LOG_URL.getUrl(), serverAddress)
                        + "/logfile/" + logFileName;
        WebRequestHelper.getAsync(url, new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                onResult.onError(e);
            }

            @Override
            public void onResult(int code, String responseStr) {
                if (!TextUtils.isEmpty(responseStr)) {
                    int count = 0;
                    String[] strings = responseStr.split("\n");
                    // Matches a timestamp made of a month abbreviation, a two-digit day, a
                    // four-digit year and a time with fractional parts; the unescaped dots match
                    // any character.
                    Pattern pattern = Pattern.compile("\\w{3} \\d{2} \\d{4} \\d{2}:\\d{2}:\\d{2}.\\d+.\\d");
                    for (String string : strings) {
                        Matcher matcher = pattern.matcher(string);
                        if (matcher.find()) {
                            String[] date = matcher.group().split(" ");
                            if (date.length >= 4) {
                                // Rebuilds the stamp as year-month-day hour:minute:second.
                                // monthToNumber converts the month name, and everything after the
                                // first dot of the time part is dropped.
                                String time = date[2] + "-" + LeaderApHelper.monthToNumber(date[0]) + "-" + date[1] + " " + date[3].split("\\.")[0];
                                time = LeaderApHelper.extractDateTime(time);
                                long logTime = LeaderApHelper.parseTimeMillis(time);
                                // Counts only lines logged at or before startTime and at most
                                // 3,600,000 ms (one hour) earlier; a line one hour and one
                                // millisecond old is skipped.
                                if (startTime >= logTime && startTime - logTime <= 1000 * 60 * 60) {
                                    if (string.contains("DHCP Snooping process DHCP packet failed.")) {
                                        count++;
                                    }
                                }
                            }
                        }
                    }
                    // Reports true while at most three DHCP snooping failures fall within that
                    // hour, so a fourth failure makes the check fail.
                    onResult.onFinished(count <= 3);
                } else {
                    // An empty or null body counts as a pass.
                    onResult.onFinished(true);
                }
            }
        }, "json");
    }

    @Override
    public void reportPortSpeed(Map<Integer, APPortSpeedBean> idx2table,
                                PlaceholderOperation onJobFinished) {
        getLiteClient()
                .queryAllAps(
                        new ResultListener2() {
                            @Override
                            public void onError(Exception exception) {
                                super.onError(exception);
                                onJobFinished.onError(exception);
                            }

                            @Override
                            public void onMessage(String responseStr) {
                                // Marks a quarter of the progress once the AP list arrives.
                                onJobFinished.setValue(0.25);
                                List<APDto> aps = NetconfXmlUtil.parseApList(responseStr);
                                for (APDto ap : aps) {
                                    // Only APs in the NORMAL or DOWNLOAD state get a row, keyed by
                                    // AP id; a later AP with the same id replaces the earlier row.
                                    if (ap.getAPRunState() ==
                                            LiteAPStateEnum.NORMAL.getCode()
                                            || ap.getAPRunState() ==
                                            LiteAPStateEnum.DOWNLOAD.getCode()) {
                                        APPortSpeedBean table = new APPortSpeedBean();
                                        table.setApType(ap.getApType());
                                        table.setMac(ap.getApMac());
                                        idx2table.put(ap.getApId(), table);
                                    }
                                }
                                // onComplete fires with rows that carry only the AP type and MAC.
                                onJobFinished.onComplete();
                            }
                        });
    }

    /**
     * Turns raw station fields into display strings. Numbers become text, signal strength and
     * wireless rate go through LeaderApHelper, and connect rate is shown as tx/rx.
     */
    private StationInfo convertStaDto(STADto s) {
        StationInfo si = new StationInfo();
        si.setIp(s.getStaIp());
        si.setMac(s.getStaMac());
        si.setSignalStrength(LeaderApHelper
                .getSignalStrengthText(this.context, s.getStaRssi()));
        si.setChannelUtilization(String.valueOf(s.getStaChannelUtilRate()));
        si.setBand(String.valueOf(s.getStaAssocBand()));
        si.setHtMode(String.valueOf(s.getStaHtMode()));
        si.setWirelessRate(LeaderApHelper.formatSpeed(String.valueOf(s.getStaWirelessTxRate()),
                String.valueOf(s.getStaWirelessRxRate())));
        si.setConnectRate(s.getStaConnectTxRate() + "/" + s.getStaConnectRxRate());
        si.setInterferenceRate(String.valueOf(s.getStaChannelInterfRate()));
        si.setRfMode(String.valueOf(s.getStaRfMode()));
        // Falls back to the AP MAC when the station reports no AP name.
        si.setApName(StringUtils.isEmpty(s.getStaApName())
                ? s.getStaApmac()
                : s.getStaApName());
        return si;
    }

    @Override
    public void queryApInfos(List<StationInfo> stationList,
                             ResultListener2 onJobFinished) {
        getLiteClient()
                .queryStaAssoc(
                        new ResultListener2() {
                            @Override
                            public void onMessage(String responseStr) {
                                List<StationInfo> infos;
                                try {
                                    // The JSON reply holds the station array under the STA_ASSOC
                                    // table name; each element is parsed as a STADto and then
                                    // converted.
                                    infos =
                                            JsonUtils.parseList(
                                                            new JSONObject(responseStr).getString(
                                                                    LiteLeaderAPService.RPCTable.STA_ASSOC.name),
                                                            STADto.class)
                                                    .stream()
                                                    .map(LiteLeaderApMonitorService.this::convertStaDto)
                                                    .collect(Collectors.toList());
                                    // stationList is replaced only after the whole parse succeeds,
                                    // so a parse failure leaves its previous contents in place.
                                    stationList.clear();
                                    stationList.addAll(infos);
                                } catch (JSONException e) {
                                    LeaderApDiagnoseService.helper.log("error",
                                            "getSTATableData fail");
                                    onJobFinished.onError(e);
                                }
                                // Runs on both paths, so after a JSONException the caller receives
                                // onError followed by onStart.
                                onJobFinished.onStart();
                            }

                            @Override
                            public void onError(Exception exception) {
                                onJobFinished.onError(exception);
                            }
                        });
    }

    @Override
    public void reportApHealth(List<APHealthBean> idxCount,
                               PlaceholderOperation onJobFinished) {
        // Reports 20 percent progress before the request is sent.
        onJobFinished.setValue(0.2);
        String getUsage = getCpuMemoryTAble() + getDriverTAble();
        String checkHealth = JsonUtils.toJson(new NetConfDto("getUsage", NetconfXmlUtil
                .buildGetWithDefaults(getUsage)));
        httpUtil.sendRequest(commonUrl, checkHealth, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                super.onError(code, e);
                onJobFinished.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                // Each value is read as an int from the element reached by following the listed
                // names down from cpu-memory or driver.
                int cpu_usage = NetconfXmlUtil.extractDataInt(data, Arrays.asList("cpu-memory", "board-cpu-infos", "board-cpu-info", "system-cpu-usage"));
                int memory_usage = NetconfXmlUtil.extractDataInt(data, Arrays.asList("cpu-memory", "board-memory-infos", "board-memory-info", "os-memory-usage"));
                int temp_current = NetconfXmlUtil.extractDataInt(data, Arrays.asList("driver", "temperature2s", "temperature2", "current-temperature"));
                int temp_low = NetconfXmlUtil.extractDataInt(data, Arrays.asList("driver", "temperature2s", "temperature2", "low-threshold"));
                int temp_minor = NetconfXmlUtil.extractDataInt(data, Arrays.asList("driver", "temperature2s", "temperature2", "minor-threshold"));
                APHealthBean apHealthBean = new APHealthBean();
                // A single health entry with index 0 describes the device answering at commonUrl.
                apHealthBean.setIdIndex(0);
                apHealthBean.setCpuUseRate(cpu_usage);
                apHealthBean.setMemoryUseRate(memory_usage);
                // Abnormal when the current reading lies outside the band from the low threshold
                // to the minor threshold. With low 0 and minor 80, a reading of 85 is abnormal and
                // a reading of 80 is not.
                apHealthBean.setTemperatureAbnormal(
                   temp_current < temp_low || temp_current > temp_minor
                );
                idxCount.add(apHealthBean);
                onJobFinished.onComplete();
            }
        });
    }

    @Override
    public List<LogBean> loadLogs(String leaderAp) {
        // Lists the logfile directory through a get request; this call blocks until postRequest
        // returns.
        String rpcJson = JsonUtils.toJson(new NetConfDto("getApLogList", NetconfXmlUtil
                .buildGetWithDefaults("<file-operation xmlns='urn:huawei:yang:huawei-file-operation'><dirs><dir><dir-name>logfile/</dir-name></dir></dirs></file-operation>")));

        String response = LeaderApHelper.postRequest(commonUrl, rpcJson, "xml");
        List<Element> elements = NetconfXmlUtil.selectDataElements(response, Arrays.asList("file-operation", "dirs"));
        List<LogBean> result = new ArrayList<>();
        for(Element e : elements) {
            String fsize = e.element("size").getText();
            // Zero-size files are skipped; any other size must parse as a long, or parseLong
            // throws.
            if ("0".equals(fsize)) continue;
            LogBean bean = new LogBean();
            bean.setFileName(e.element("file-name").getText());
            bean.setSize(Long.parseLong(fsize));
            bean.setDate(e.element("modify-time").getText());
            result.add(bean);
        }
        return result;
    }

    @Override
    public void comparePortSpeeds(Map<Integer, APPortSpeedBean> idx2table,
                                  List<APPortSpeedBean> resultTable,
                                  ResultListener2 onJobFinished) {
        // Always answers false without contacting the device.
        onJobFinished.onFinished(false);
    }

    @Override
    public void saveSpeedDiagnoseResult(final String apMac,
                                        final LeaderAPSpeedDiagnoseResult resultTable,
                                        ResultListener2 onJobFinished) {
        // Requests data for all radios. It then copies utilization, interference, signal model and
        // bandwidth from each radio whose frequency and channel equal the values already in
        // resultTable.
        String rfReq = new RPCDto(
                LiteLeaderAPService.RPCTable.RADIO_INFO.name,
                LiteLeaderAPService.QueryCode.ALL.reqCode)
                .getRPCBodyStr();
        httpUtil.sendRequest(commonUrl, rfReq, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String responseStr) {
                List<RadioDto> rs = NetconfXmlUtil.parseRadioList(responseStr);
                for (RadioDto r : rs) {
                    // An empty apMac makes the condition false for every radio, so resultTable is
                    // left unchanged. When several radios match, the last one's values remain.
                    if (!StringUtils.isEmpty(apMac)
                            && resultTable.getSpectrum() == r.getFrequency()
                            && resultTable.getChannel() == r.getChannel()) {
                        resultTable.setChannelUtilization(
                                r.getChUtilizationRate());
                        resultTable.setInterferenceRatio(
                                r.getChInterferenceRate());
                        resultTable.setSignalModel(LeaderApHelper
                                .getSignalModel(String.valueOf(r.getActEirp())));
                        resultTable.setBandwidth(RadioChannelBandEum
                                .convertChannelBand(String.valueOf(r.getBandwidth())));
                    }
                }
                // Completion is signalled through onStart whether or not any radio matched.
                onJobFinished.onStart();
            }

            @Override
            public void onError(int code, Exception e) {
                onJobFinished.onError(e);
            }
        });
    }

    @Override
    public void startDiagnosis(ResultListener2 onJobFinished) {
        // Replies at once with the fixed message "2" and sends no request.
        onJobFinished.onMessage("2");
    }

    @Override
    public void uploadSingleLog(String apMac, LogBean logBean,
                                ResultListener2 onJobFinished) {
        // Reports success immediately without uploading anything.
        onJobFinished.onFinished(true);
    }
}
