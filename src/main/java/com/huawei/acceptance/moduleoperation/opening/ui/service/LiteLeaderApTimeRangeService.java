/*
 * Manages named time ranges on a lite leader AP through NETCONF edit-config and get requests,
 * posted to the common URL as JSON-wrapped NetConfDto bodies. A record's space-separated date
 * range is expanded into period-range elements, one per weekday token, each carrying day-of-week,
 * start-time and end-time. Removal builds the same elements marked with the remove operation and
 * wraps them in the named instance. Querying fetches every instance and turns each period range of
 * the requested name back into a record whose date range is the weekday's dayTip. buildPeriodRange
 * accepts that form again, so queried records can be passed straight to the remove methods.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.service;

import androidx.annotation.NonNull;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.datacommon.database.bean.TimeManageRecordBean;
import com.huawei.acceptance.moduleoperation.leaderap.dto.NetConfDto;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.dom4j.Element;

import unnamed.FileLogger;
import unnamed.JsonUtils;
import unnamed.MathUtils;
import unnamed.NetconfXmlUtil;
import unnamed.ResultListener;
import unnamed.ResultListener2;

public class LiteLeaderApTimeRangeService extends TimeLeaderAPService {
    protected static final FileLogger logger = FileLogger.getInstance();
    protected LeaderApBean leaderAp;
    /**
     * Endpoint built from COMMON_URL and the server address; every request in this class goes
     * here.
     */
    private String commonUrl = "";

    public LiteLeaderApTimeRangeService(HttpUtil httpUtil,
                                        LeaderApBean leaderAp) {
        super(httpUtil);
        // Uses serverAddress, so this must stay after the super call.
        commonUrl = String.format(Locale.ROOT,
                HttpUtil.LiteLeaderAPURL.COMMON_URL.getUrl(),
                serverAddress);
        // Switches the HttpUtil into lite mode during construction, before any request is sent.
        httpUtil.setIsLite(true);
        setLeaderAp(leaderAp);
    }

    /**
     * Wraps period-range fragments in the instance named name. Every delete goes through here.
     */
    private String buildTimeRangeXml(String name, String loop) {
        return "<time-range xmlns=\"urn:huawei:yang:huawei-time-range\">" +
                "   <time-range-instances>" +
                "    <time-range-instance>" +
                "     <name>" + name + "</name>" +
                "     <period-ranges> " +
                loop +
                "    </period-ranges>" +
                "    </time-range-instance>" +
                "   </time-range-instances>" +
                "  </time-range>";
    }

    /**
     * Resolves a date-range token to a WEEK day name by matching the token's number code, day name
     * or dayTip, taking the first matching entry. A token that matches none makes get() throw
     * NoSuchElementException. Only the closing tag is added here because the caller appends the
     * opening one.
     */
    private String buildPeriodRange(TimeManageRecordBean bean, String value, int code) {
        String day = Arrays.stream(WEEK.values()).filter(w ->
                w.getCode() == code || w.getDay().equals(value) || w.getDayTip().equals(value)
        ).findFirst().get().getDay();
        return this.buildTimeSpanXml(bean, day) + "</period-range>";
    }

    /**
     * Each space-separated token of the date range becomes one period-range. With isRemove, the
     * element carries the NETCONF remove operation. For example, begin 08:00, end 18:00 and two
     * weekday tokens give two elements that differ only in day-of-week.
     */
    private String buildDateRangeXml(TimeManageRecordBean bean, boolean isRemove) {
        StringBuilder builder = new StringBuilder();
        String[] names = bean.getDateRange().split(" ");
        String periodRangeHelp = isRemove
                ? "<period-range xmlns:xc='urn:ietf:params:xml:ns:netconf:base:1.0' xc:operation='remove'>"
                : "<period-range>";
        for (int i = 0; i < names.length; i++) {
            builder.append(periodRangeHelp);
            String value = names[i];
            // The numeric form of the token lets buildPeriodRange match by WEEK code as well as by
            // name.
            int code = MathUtils.stringToInt(names[i]);
            // A daily token returns at once with one range per WEEK value, so any other tokens in
            // the same date range are left out.
            if (value.equals("daily")) {
                // "daily" expands to one period range per weekday
                StringBuilder builder1 = new StringBuilder();
                Arrays.stream(WEEK.values()).forEach(week -> {
                    builder1.append(periodRangeHelp);
                    builder1.append(buildTimeSpanXml(bean, week.getDay()));
                    builder1.append("</period-range>");
                });
                return builder1.toString();
            }
            builder.append(buildPeriodRange(bean, value, code));
        }
        return builder.toString();
    }

    /**
     * Collects records for timeRange only. Instances with other names are walked but add nothing,
     * and a reply with no matching instance yields an empty list.
     */
    private List<TimeManageRecordBean> parseTimeRanges(String timeRange, String output) {
        List<TimeManageRecordBean> timeManageRecordBeanList = new ArrayList<>();

        List<Element> timeRangeList = NetconfXmlUtil.selectDataElements(output, Arrays.asList("time-range", "time-range-instances"));
        for (Element node : timeRangeList) {
            final String name = node.elementText("name");
            // Each period-ranges child of an instance is passed on with the instance name, so the
            // name filter is applied entry by entry.
            node.elements("period-ranges").stream().forEach(periodRange ->
                parseTimeRangeElement(timeRange, timeManageRecordBeanList, name, periodRange)
            );
        }
        return timeManageRecordBeanList;
    }

    /**
     * Concatenates the remove-marked fragments of all records so one request deletes them
     * together; an empty list gives an empty fragment.
     */
    private String buildRemoveXml(List<TimeManageRecordBean> timeManageRecordBeanList) {
        StringBuilder builder = new StringBuilder();
        for (TimeManageRecordBean bean : timeManageRecordBeanList) {
            builder.append(buildDateRangeXml(bean, true));
        }
        return builder.toString();
    }

    @NonNull
    private String buildTimeSpanXml(TimeManageRecordBean bean, String day) {
        return "<day-of-week>" + day + "</day-of-week>"
                    + "<start-time>" + bean.getTimeBegin() + "</start-time>"
                    + "<end-time>" + bean.getTimeEnd() + "</end-time>";
    }

    private void parseTimeRangeElement(String timeRange, List timeManageRecordBeanList, String name, Element periodRange) {
        parseInstances(timeRange, timeManageRecordBeanList, name, periodRange);
    }

    private void parseInstances(String timeRange, List<TimeManageRecordBean> timeManageRecordBeanList, String name, Element node) {
        for (Element instance : node.elements()) {
            // day-of-week must name a WEEK day, which is mapped to that day's dayTip. That is the
            // form buildPeriodRange accepts, so a queried record can be removed as it is.
            String day = instance.elementText("day-of-week");
            String dateRange = Arrays.stream(WEEK.values()).filter(w ->
                            w.getDay().equals(day))
                    .findFirst().get().getDayTip();
            String startTime = instance.elementText("start-time");
            String stopTime = instance.elementText("end-time");
            if (timeRange.equals(name)) {
                TimeManageRecordBean bean = new TimeManageRecordBean();
                bean.setTimeBegin(startTime);
                bean.setTimeEnd(stopTime);
                bean.setDateRange(dateRange);
                bean.setFrom(timeRange);
                bean.setActive(true);
                timeManageRecordBeanList.add(bean);
            }
        }
    }

    private void setLeaderAp(LeaderApBean leaderAp) {
        this.leaderAp = leaderAp;
    }

    @Override
    public void addTimeRange(String timeRange, TimeManageRecordBean timeManageRecordBean,
                               ResultListener2 onJobFinished) {
        String periodRanges = buildDateRangeXml(timeManageRecordBean, false);
        // Sends the new period ranges inside the named instance as an edit-config; the raw reply
        // goes to onMessage without being checked.
        String rpc = JsonUtils.toJson(new NetConfDto("addTimeRange",
                NetconfXmlUtil.buildEditConfig(
                        "<time-range xmlns=\"urn:huawei:yang:huawei-time-range\">"
                                + "        <time-range-instances>"
                                + "          <time-range-instance>"
                                + "            <name>" + timeRange + "</name>"
                                + "            <period-ranges>" + periodRanges
                                + "            </period-ranges>"
                                + "          </time-range-instance>"
                                + "        </time-range-instances>"
                                + "      </time-range>"
                    )
                    )
                );
        httpUtil.sendRequest(commonUrl, rpc, "xml",
                new ResultListener() {
                    @Override
                    public void onError(int code, Exception e) {
                        onJobFinished.onError(e);
                    }

                    @Override
                    public void onResult(int code, String data) {
                        onJobFinished.onMessage(data);
                    }
                });
    }

    @Override
    public void queryTimeRange(String timeRange, ResultListener2 onJobFinished) {
        // The empty time-range-instances container asks for every instance; filtering by name
        // happens in parseTimeRanges.
        String rpc = JsonUtils.toJson(
                new NetConfDto("queryTimeRange",
                        NetconfXmlUtil.buildGetWithDefaults(
                                "<time-range xmlns=\"urn:huawei:yang:huawei-time-range\">"
                                        + "        <time-range-instances>"
                                        + "        </time-range-instances>"
                                        + "      </time-range>"
                )
               ));

        httpUtil.sendRequest(commonUrl, rpc, "xml",
                new ResultListener() {
                    @Override
                    public void onError(int code, Exception e) {
                        onJobFinished.onError(e);
                    }

                    @Override
                    public void onResult(int code, String data) {
                        onJobFinished.onItems(parseTimeRanges(timeRange,
                                data));
                    }
                });
    }

    @Override
    public void removeTimeRange(String timeRange, TimeManageRecordBean timeManageRecordBean,
                                 ResultListener2 onJobFinished) {
        // Builds the same XML as an add, except that each period-range carries the remove
        // operation.
        deleteTimeRange(timeRange, buildDateRangeXml(timeManageRecordBean, true), onJobFinished);
    }

    @Override
    public void removeTimeRanges(String timeRange,
                                  List<TimeManageRecordBean> timeManageRecordBeanList,
                                  ResultListener2 onJobFinished) {
        deleteTimeRange(timeRange, buildRemoveXml(timeManageRecordBeanList), onJobFinished);
    }

    /**
     * Both remove methods end here. The remove-marked fragment is placed inside the named instance
     * and sent as one edit-config, and the raw reply is passed to onMessage.
     */
    private void deleteTimeRange(String timeRange, String timeRangeXmlFragment, ResultListener2 resultListener) {
        String rpc = JsonUtils.toJson(new NetConfDto("delete",
                NetconfXmlUtil.buildEditConfig(
                        this.buildTimeRangeXml(timeRange, timeRangeXmlFragment)
                    )
                    )
                );

        httpUtil.sendRequest(commonUrl, rpc, "xml",
                new ResultListener() {
                    @Override
                    public void onError(int code, Exception e) {
                        resultListener.onError(e);
                    }

                    @Override
                    public void onResult(int code, String data) {
                        resultListener.onMessage(data);
                    }
                });
    }
}
