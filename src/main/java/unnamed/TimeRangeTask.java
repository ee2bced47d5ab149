/*
 * Sends one XML config command to the leader AP that httpUtil addresses, adding or undoing the
 * record's time range and saving the configuration. It then always runs next, so a chain of these
 * tasks keeps moving even when one request fails.
 */
package unnamed;

import com.huawei.acceptance.datacommon.database.bean.TimeManageRecordBean;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.Locale;

/**
 * Writes or removes one time plan's time range on a standard leader AP (config.cgi, saved), then
 * runs the next step whatever the device answered.
 */
public class TimeRangeTask {
    private final HttpUtil httpUtil;

    private final TimeManageRecordBean record;

    private final boolean remove;

    private final Runnable next;

    public TimeRangeTask(HttpUtil httpUtil, TimeManageRecordBean record, boolean remove, Runnable next) {
        this.httpUtil = httpUtil;
        this.record = record;
        this.remove = remove;
        this.next = next;
    }

    public void execute() {
        String range = LeaderApHelper.formatTimeRecord(record, record.getFrom());
        // Removal wraps the same range text in an undo element; both forms end with return and
        // save so that the change persists.
        String command = (remove ? "<undo> time-range " + range + "</undo>" : "<time-range>" + range + "</time-range>")
            + "<return/><save/>";
        String url = String.format(Locale.ROOT, HttpUtil.LeaderAPURL.CONFIG_URL.getUrl(), httpUtil.getHost());
        httpUtil.sendRequest(url, httpUtil.buildConfigXml(true, command), "xml", new ResultListener() {
            @Override
            public void onResult(int code, String response) {
                // The response is not inspected; next runs on any result.
                next.run();
            }

            @Override
            public void onError(int code, Exception e) {
                httpUtil.logRequestError();
                next.run();
            }
        });
    }
}
