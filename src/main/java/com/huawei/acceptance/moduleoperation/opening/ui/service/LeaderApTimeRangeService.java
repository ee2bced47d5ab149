/*
 * Manages the named time ranges of a leader AP by sending CLI-style commands, wrapped in
 * configuration XML, to the AP's configuration URL and reporting back through a ResultListener2.
 * Adding and removing both build one text line of the form "name begin to end dates" with
 * formatTimeRange, enclose it in time-range or undo tags, and append return and save steps. Batch
 * removal puts every undo into a single request. Querying displays all time ranges and parses the
 * plain-text output, keeping only the entries listed under the requested name. Every request goes
 * to configUrl, which the constructor derives from the server address set by the superclass.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.service;

import androidx.annotation.NonNull;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.datacommon.database.bean.TimeManageRecordBean;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.FileLogger;
import unnamed.LeaderApHelper;
import unnamed.ResultListener;
import unnamed.ResultListener2;

public class LeaderApTimeRangeService extends TimeLeaderAPService {
    private static final FileLogger logger = FileLogger.getInstance();

    /**
     * Configuration endpoint, made by putting the server address into the CONFIG_URL template; it
     * stays empty until the constructor fills it.
     */
    private String configUrl = "";
    protected LeaderApBean leaderAp;

    public LeaderApTimeRangeService(HttpUtil httpUtil, LeaderApBean leaderAp) {
        super(httpUtil);
        setLeaderAp(leaderAp);
        // Uses serverAddress, so this must stay after the super call.
        configUrl = String.format(Locale.ROOT, HttpUtil.LeaderAPURL.CONFIG_URL.getUrl(), serverAddress);
    }

    /**
     * Builds the command body that add and remove share. For example, name work, begin 08:00, end
     * 18:00 and date range working-day give "work 08:00 to 18:00 working-day".
     */
    private String formatTimeRange(String timeRange, TimeManageRecordBean timeManageRecordBean) {
        return timeRange + " " + timeManageRecordBean.getTimeBegin() + " to "
                + timeManageRecordBean.getTimeEnd() + " "
                + timeManageRecordBean.getDateRange();
    }

    /**
     * Reads the plain-text output of the display command. Each line containing Time-range opens a
     * block and sets flag to whether that block belongs to timeRange. While the flag is set, each
     * following line that starts with an HH:MM to HH:MM span becomes an active record. Lines of
     * any other shape are ignored, and output with no matching block yields an empty list.
     */
    private List<TimeManageRecordBean> parseTimeRangeOutput(String timeRange, String output) {
        List<TimeManageRecordBean> timeManageRecordBeanList = new ArrayList<>();
        boolean flag = false;
        // The name must appear as a whole word, so a request for T1 does not collect the entries
        // under T10.
        Pattern namePattern = Pattern.compile("(?<![\\w-])" + Pattern.quote(timeRange) + "(?![\\w-])");
        String[] outputLines = output.split("\\n");
        for (String s : outputLines) {
            String trimmedLine = s.trim();
            if (trimmedLine.contains("Time-range")) {
                flag = namePattern.matcher(trimmedLine).find();
            } else if (flag && trimmedLine.matches("(\\d{2}:\\d{2}\\s+to\\s+\\d{2}:\\d{2}).*")) {
                // Splitting on whitespace puts the begin time at index 0, the word "to" at index 1
                // and the end time at index 2.
                String[] times = trimmedLine.split("\\s+");
                TimeManageRecordBean record = new TimeManageRecordBean();
                record.setTimeBegin(times[0]);
                record.setTimeEnd(times[2]);
                // The span "08:00 to 18:00" is exactly 14 characters long, so the text after it is
                // taken as the date range; " daily" is trimmed to "daily".
                record.setDateRange(trimmedLine.substring(14).trim());
                record.setFrom(timeRange);
                record.setActive(true);
                timeManageRecordBeanList.add(record);
            }
        }
        return timeManageRecordBeanList;
    }

    @NonNull
    private String buildUndoCommands(String timeRange, List<TimeManageRecordBean> formatList) {
        // For LeaderApLight this builds one undo element per record. For any other name it builds
        // two per record, one under the given name and one under guest-wifi, so both entries are
        // removed together. A single return and save closes the batch, and an empty list produces
        // only those two steps.
        String undo = "<undo> time-range ";
        StringBuilder builder = new StringBuilder();
        if ("LeaderApLight".equals(timeRange)) {
            for (TimeManageRecordBean date : formatList) {
                builder.append(undo + LeaderApHelper.formatTimeRecord(date, timeRange)
                        + "</undo>");
            }
        } else {
            for (TimeManageRecordBean date : formatList) {
                builder.append(undo + LeaderApHelper.formatTimeRecord(date, timeRange)
                        + "</undo>");
                builder.append(undo + LeaderApHelper.formatTimeRecord(date, "guest-wifi")
                        + "</undo>");
            }
        }
        builder.append("<return/><save/>");
        return builder.toString();
    }

    private void setLeaderAp(LeaderApBean leaderAp) {
        this.leaderAp = leaderAp;
    }

    /**
     * Shared by both remove methods. It posts an already wrapped XML config and forwards the raw
     * response text to onMessage. On failure it logs through httpUtil and then passes the
     * exception to onError.
     */
    private void sendConfig(String config, ResultListener2 onJobFinished) {
        httpUtil.sendRequest(configUrl, config, "xml",
                new ResultListener() {
                    @Override
                    public void onError(int code, Exception exception) {
                        httpUtil.logRequestError();
                        onJobFinished.onError(exception);
                    }

                    @Override
                    public void onResult(int code, String response) {
                        logger.log("error", "updateVapTimeRange time-range");
                        onJobFinished.onMessage(response);
                    }
                });
    }

    @Override
    public void addTimeRange(String timeRange, TimeManageRecordBean timeRecord,
                               ResultListener2 onJobFinished) {
        // Wraps the command in a time-range element, then returns to the top view and saves so the
        // new entry persists.
        String cmd = "<time-range> "
                + formatTimeRange(timeRange, timeRecord)
                + "</time-range><return/><save/>";
        httpUtil.sendRequest(configUrl,
                httpUtil.buildConfigXml(true, cmd),
                "xml",
                new ResultListener() {
                    @Override
                    public void onError(int code, Exception exception) {
                        onJobFinished.onError(exception);
                    }

                    @Override
                    public void onResult(int code, String response) {
                        logger.log("error", " add time-range ");
                        onJobFinished.onMessage(response);
                    }
                });
    }

    @Override
    public void queryTimeRange(String timeRange, ResultListener2 onJobFinished) {
        // Asks for every time range at once; filtering by name happens in parseTimeRangeOutput
        // when the response arrives.
        String config = "<display> time-range all </display>";

        httpUtil.sendRequest(configUrl,
                httpUtil.buildConfigXml(true, config),
                "xml",
                new ResultListener() {
                    @Override
                    public void onError(int code, Exception exception) {
                        onJobFinished.onError(exception);
                    }

                    @Override
                    public void onResult(int code, String response) {
                        // Results arrive through onItems rather than onMessage, so callers of
                        // queryTimeRange receive a list, which may be empty.
                        onJobFinished.onItems(
                                parseTimeRangeOutput(timeRange, response));
                    }
                });
    }

    @Override
    public void removeTimeRange(String timeRange,
                                 TimeManageRecordBean timeRecord,
                                 ResultListener2 onJobFinished) {
        // Uses the same formatTimeRange text as addTimeRange, so passing the record that was added
        // produces its matching undo line.
        String cmd = "<undo> time-range "
                + formatTimeRange(timeRange, timeRecord)
                + "</undo><return/><save/>";
        logger.log("error", "===============undo time-range command:" + cmd);
        sendConfig(httpUtil.buildConfigXml(true, cmd), onJobFinished);
    }

    @Override
    public void removeTimeRanges(String timeRange,
                                  List<TimeManageRecordBean> formatList,
                                  ResultListener2 onJobFinished) {
        // All undos travel in a single request, so the save at the end runs once for the whole
        // batch.
        sendConfig(
                httpUtil.buildConfigXml(
                        true, buildUndoCommands(timeRange, formatList)),
                onJobFinished);
    }
}
