/*
 * Rebuilds a WifiMonitorResult from a stored title, using its WifiMonitorChecked to query only the
 * tables of enabled items, each by the title's id. Signal, ping and AP relation take the first row
 * through the generic LeaderApDao, while the other sections use their own DAOs. Frequency rows are
 * split by saveType into same and adjacent channel, and their signals are merged into one list
 * with the same-channel signals first.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorApRelate;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequency;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequencySignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorPing;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSINR;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads one stored Wi-Fi monitor run back from its title: every section whose item was checked
 * in the run's WifiMonitorChecked is loaded from its table; unchecked sections stay unset.
 */
public class WifiMonitorResultBuilder {

    /**
     * Returns null when there is no title or the title has no checked options stored.
     */
    public WifiMonitorResult build(Context context, WifiMonitorTitle title) {
        // Every section depends on the checked flags, so without them nothing is loaded.
        if (title == null || title.getWifiMonitorChecked() == null) {
            return null;
        }
        WifiMonitorResult result = new WifiMonitorResult();
        result.setTitle(title);
        // The bean may be null; the duplicate check below tests for that before using it.
        WifiInfoBean bean = new WifiInfoDao(context).queryByTitle(title);
        result.setInfoBean(bean);
        result.setTimes(title.getWifiMonitorTimes());
        WifiMonitorChecked checked = title.getWifiMonitorChecked();
        result.setChecked(checked);
        if (checked.isSignal()) {
            result.setSignal(first(context, WifiMonitorSignal.class, title));
        }
        // Same-channel signals go in first, then adjacent ones (saveType 1 and 2).
        List<WifiMonitorFrequencySignal> signals = new ArrayList<>(16);
        // One query returns all frequency rows of the title. Same-channel signals go to the head
        // of the list whichever row comes first, but the connected AP is only dropped from the
        // adjacent list when the same-channel row was read earlier.
        List<WifiMonitorFrequency> frequencies = new LeaderApDao<>(context, WifiMonitorFrequency.class)
                .queryByField("title_id", title.getId());
        WifiSignalDao2 signalDao = new WifiSignalDao2(context);
        for (WifiMonitorFrequency frequency : frequencies) {
            // A row of type 1 or 2 whose item was not checked is skipped, and so is a row of any
            // other type.
            if (frequency.getSaveType() == 1 && checked.isSameFre()) {
                result.setSameFrequency(frequency);
                signals.addAll(0, signalDao.querySignalsByFrequency(frequency));
            } else if (frequency.getSaveType() == 2 && checked.isAdjustFre()) {
                result.setAdjustanceFrequency(frequency);
                List<WifiMonitorFrequencySignal> adjacent = signalDao.querySignalsByFrequency(frequency);
                // The connected AP heads both lists when both were tested: it is kept once.
                if (!signals.isEmpty() && !adjacent.isEmpty() && bean != null
                        && bean.getSsid().equals(WifiUtil.removeQuotes(signals.get(0).getSsid()))
                        && bean.getSsid().equals(WifiUtil.removeQuotes(adjacent.get(0).getSsid()))) {
                    adjacent.remove(0);
                }
                signals.addAll(adjacent);
            }
        }
        // The SINR and the merged list are set when either frequency item was checked. A missing
        // SINR row gives a value of 0.0 and a null WifiMonitorSINR.
        if (checked.isSameFre() || checked.isAdjustFre()) {
            WifiMonitorSINR sinr = new WifiSinrDao(context).queryByTitle(title);
            result.setSinr(sinr != null ? sinr.getValue() : 0.0);
            result.setFrequencySignalList(signals);
            result.setWifiMonitorSINR(sinr);
        }
        if (checked.isPing()) {
            result.setPing(first(context, WifiMonitorPing.class, title));
        }
        if (checked.isInternet()) {
            result.setInternet(new WifiMonitorInternetStore(context).queryByTitle(title));
        }
        if (checked.isWebConnect()) {
            result.setWebConnect(new WifiMonitorWebDao(context).queryByTitle(title));
        }
        if (checked.isApRelate()) {
            result.setApRelate(first(context, WifiMonitorApRelate.class, title));
        }
        if (checked.isSafety()) {
            result.setSafety(new WifiMonitorSafetyDao(context).queryByTitle(title));
        }
        return result;
    }

    /**
     * Returns null when the query gives null or no rows; when there are several rows, only the
     * first is used.
     */
    private static <T> T first(Context context, Class<T> type, WifiMonitorTitle title) {
        List<T> rows = new LeaderApDao<>(context, type).queryByField("title_id", title.getId());
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }
}
