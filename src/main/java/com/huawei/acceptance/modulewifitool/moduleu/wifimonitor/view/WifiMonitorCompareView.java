/*
 * Shows a scrolling side-by-side comparison of several Wi-Fi monitor test results, with one column
 * per result and one row group per test kind. setData stores the results and takes the scene type
 * from the first one; setStatus chooses which row groups appear; both rebuild the row list and
 * notify the adapter. Building runs in two passes inside ReportBuilder2: header methods append a
 * group only when some result has that test checked, then buildRows walks those headers and
 * attaches sub-rows with one cell per result, titled with thresholds from the scene configuration.
 * The adapter binds each group to a CompareItem and forwards a cell click to the registered
 * listener only when that result has the group's check.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ScrollView;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorPing;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorWeb;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.CompareItemBean;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.CompareViewBean;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.CompareResult;
import unnamed.FileLogger;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SceneConfigUtil;
import unnamed.WifiScoreCalculator;

/**
 * 比较结果详情.
 *
 */
public class WifiMonitorCompareView extends ScrollView {
    private static final FileLogger LOG = FileLogger.getInstance();

    private Context context;

    /**
     * Results being compared, in column order; every sub-row holds one cell per entry, and click
     * positions index into this list. setData replaces its contents as a whole.
     */
    private List<WifiMonitorResult> results = new ArrayList<WifiMonitorResult>(16);

    private CompareAdapter adapter;

    /**
     * Stays null until setItemClickListener accepts a listener; until then cell clicks are
     * ignored.
     */
    private ItemClickListener itemClickListener;

    /**
     * Row groups the adapter shows; refreshItems clears and refills this same list object, so the
     * adapter must be notified after each rebuild.
     */
    private List<CompareViewBean> items = new ArrayList<CompareViewBean>(16);

    /**
     * Selects which groups buildItems emits: 0 all, 1 signal and both frequency groups, 2 VMOS,
     * ping, internet and web, 3 AP association and capability, 4 only the point group; any other
     * value yields an empty list.
     */
    private int status = 0;

    /**
     * Scene type taken from the first result passed to setData; every threshold shown in a header
     * or sub-row title is read from the scene configuration built for this type.
     */
    private int dataType;

    private FullListView listView;

    private View shareView;

    /**
     * Scratch buffers for the default, other and another URL timings of the result currently being
     * rendered, indexed DNS, TCP, HTTP, white screen, total; loadWebTimes overwrites indices 0 to
     * 4 for each result just before its web cells are built.
     */
    private int[] webTimes = {0, 0, 0, 0, 0, 0};

    private int[] otherWebTimes = {0, 0, 0, 0, 0, 0};

    private int[] anotherWebTimes = {0, 0, 0, 0, 0, 0};

    public WifiMonitorCompareView(Context context) {
        super(context);
        this.context = context;
        // initView runs in every constructor, which lets setStatus, setData and
        // setItemClickListener use the adapter without a null check.
        initView();
    }

    public WifiMonitorCompareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    
    public WifiMonitorCompareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public View getShareView() {
        // Holds the value returned when the layout was inflated into this view in initView.
        return shareView;
    }

    public void setStatus(int status) {
        // Changing the filter rebuilds items from the current results; with no data set yet, no
        // check flag is found and only the unconditional point header can appear, with empty
        // sub-rows.
        this.status = status;
        refreshItems();
        adapter.notifyDataSetChanged();
    }

    private boolean hasCheckedType(int type) {
        int size = results.size();
        // Type 10001 is the point group, which has no check flag, so it counts as present whatever
        // the results hold, even when there are none.
        if (type == 10001) {
            return true;
        }
        // True as soon as any one result has the flag; with an empty result list only type 10001
        // passes.
        for (int i = 0; i < size; i++) {
            if (isCheckedAt(type, i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps a group type to the matching check flag of one result; unknown types, 10001 included,
     * give false, which also stops click forwarding for point rows.
     */
    private boolean isResultChecked(WifiMonitorResult result, int type) {
        boolean isChecked = false;
        switch (type) {
            case 1:
                isChecked = result.getChecked().isSignal();
                break;
            case 2:
                isChecked = result.getChecked().isSameFre();
                break;
            case 3:
                isChecked = result.getChecked().isAdjustFre();
                break;
            case 4:
                isChecked = result.getChecked().isPing();
                break;
            case 5:
                isChecked = result.getChecked().isInternet();
                break;
            case 6:
                isChecked = result.getChecked().isWebConnect();
                break;
            case 7:
                isChecked = result.getChecked().isApRelate();
                break;
            case 8:
                isChecked = result.getChecked().isSafety();
                break;
            case 9:
                isChecked = result.getChecked().isVmos();
                break;
            default:
                break;
        }
        return isChecked;
    }

    /**
     * Gives the same flag as isResultChecked for the result at index i, and false for types
     * outside 1 to 9; the caller must pass an index within results.
     */
    private boolean isCheckedAt(int type, int i) {
        if (type == 1) {
            if (results.get(i).getChecked().isSignal()) {
                return true;
            }
        } else if (type == 2) {
            if (results.get(i).getChecked().isSameFre()) {
                return true;
            }
        } else if (type == 3) {
            if (results.get(i).getChecked().isAdjustFre()) {
                return true;
            }
        } else if (type == 4) {
            if (results.get(i).getChecked().isPing()) {
                return true;
            }
        } else if (type == 5) {
            if (results.get(i).getChecked().isInternet()) {
                return true;
            }
        } else if (type == 6) {
            if (results.get(i).getChecked().isWebConnect()) {
                return true;
            }
        } else if (type == 7) {
            if (results.get(i).getChecked().isApRelate()) {
                return true;
            }
        } else if (type == 8) {
            if (results.get(i).getChecked().isSafety()) {
                return true;
            }
        } else if (type == 9) {
            if (results.get(i).getChecked().isVmos()) {
                return true;
            }
        }
        return false;
    }

    private void refreshItems() {
        // Cleared and refilled in place because the adapter reads this same list object.
        items.clear();
        items.addAll(buildItems());
    }

    private boolean isDetailType(int type) {
        // Types 2 to 6 (same frequency, adjacent frequency, ping, internet, web) are passed to
        // CompareItem as detail groups; every other type is not.
        return (type == 2
            || type == 3
            || type == 4 || type == 5
            || type == 6);
    }

    private List<CompareViewBean> buildItems() {
        ReportBuilder2 builder = new ReportBuilder2();
        // 按当前状态决定展示哪些分组
        switch (status) {
            case 0:
                builder.addPointHeader()
                        .addSignalHeader()
                        .addSameHeader()
                        .addAdjustHeader()
                        .addVmosHeader()
                        .addPingHeader()
                        .addInternetHeader()
                        .addWebHeader()
                        .addApHeader()
                        .addCapabilityHeader();
                break;
            case 1:
                builder.addSignalHeader()
                        .addSameHeader()
                        .addAdjustHeader();
                break;
            case 2:
                builder.addVmosHeader()
                        .addPingHeader()
                        .addInternetHeader()
                        .addWebHeader();
                break;
            case 3:
                builder.addApHeader()
                        .addCapabilityHeader();
                break;
            case 4:
                builder.addPointHeader();
                break;
            default:
                // An unknown status is only logged; the builder then holds no headers and
                // buildRows returns an empty list.
                LOG.log("debug", "reset: status error");
                break;
        }
        return builder.buildRows();
    }

    /**
     * 数据构建器：链式调用.
     */
    private class ReportBuilder2 {

        /**
         * Used once per rebuild: header methods append CompareViewBean groups here, then buildRows
         * fills each group in place through its index in this list.
         */
        private List<CompareViewBean> rows = new ArrayList<>(16);

        private ReportBuilder2 addSignalHeader() {
            if (hasCheckedType(1)) {
                CompareViewBean compareViewBean = new CompareViewBean();
                // The configured threshold for the current scene type is turned into text and
                // fills the header string's placeholder, formatted under Locale.ROOT.
                String signalExcellent = String
                    .valueOf(SceneConfigUtil.createSceneBean(dataType).getWifiMonitorTimes()
                        .getSignalStrengthExcellent());
                String searchTxt = String.format(Locale.ROOT,
                    ResourceUtil.getString(R.string.wifimonitor_compare_header_signal, context), signalExcellent);
                compareViewBean.setHeader(searchTxt);
                compareViewBean.setType(1);
                rows.add(compareViewBean);
            }
            return this;
        }

        private void addSignalRows(int rowIndex, int size, int type) {
            // One sub-row with one cell per result, keyed by the result's title time: RSSI with a
            // dBm suffix and a level from the signal score when checked, otherwise a no-data cell.
            CompareItemBean compareItemBean = new CompareItemBean();
            for (int i = 0; i < size; i++) {
                WifiMonitorResult wifiMonitorResult = results.get(i);
                CompareResult compareResult = new CompareResult(wifiMonitorResult.getTitle().getTime());
                if (isResultChecked(wifiMonitorResult, type)) {
                    compareResult.setMessage(wifiMonitorResult.getSignal().getRssi() + "dBm");
                    compareResult.setLevelFromScore(wifiMonitorResult.getSignal().getScore());
                } else {
                    compareResult.setNoData(context);
                }
                compareItemBean.add(compareResult);
            }
            // rowIndex must name the signal header appended earlier; the sub-row is attached to
            // that group, not appended as a new group.
            rows.get(rowIndex).add(compareItemBean);
        }

        private ReportBuilder2 addApHeader() {
            if (hasCheckedType(7)) {
                CompareViewBean compareViewBean = new CompareViewBean();
                String apRelateExcellent = String.valueOf(SceneConfigUtil.createSceneBean(dataType)
                    .getWifiMonitorTimes().getApRelateExcellent());
                String apRelateTxt = String.format(Locale.ROOT,
                    ResourceUtil.getString(R.string.wifimonitor_compare_header_ap_relate, context), apRelateExcellent);
                compareViewBean.setHeader(apRelateTxt);
                compareViewBean.setType(7);
                rows.add(compareViewBean);
            }
            return this;
        }

        private void addApRelateRows(int rowIndex, int size, int type) {
            CompareItemBean compareItemBean = new CompareItemBean();
            for (int i = 0; i < size; i++) {
                WifiMonitorResult wifiMonitorResult = results.get(i);
                CompareResult compareResult = new CompareResult(wifiMonitorResult.getTitle().getTime());
                if (isResultChecked(wifiMonitorResult, type)) {
                    // A non-positive association time counts as a failed test rather than a value:
                    // 0 gives a test-failed cell, while 35 gives "35ms" with the level from the
                    // stored score.
                    if (wifiMonitorResult.getApRelate().getTime() > 0) {
                        compareResult.setMessage(wifiMonitorResult.getApRelate().getTime() + "ms");
                        compareResult.setLevelFromScore(wifiMonitorResult.getApRelate().getScore());
                    } else {
                        compareResult.setTestFailed(context);
                    }
                } else {
                    compareResult.setNoData(context);
                }
                compareItemBean.add(compareResult);
            }
            rows.get(rowIndex).add(compareItemBean);
        }

        private ReportBuilder2 addCapabilityHeader() {
            if (hasCheckedType(8)) {
                CompareViewBean compareViewBean = new CompareViewBean();
                // Unlike the other headers, the capability header carries no threshold.
                String safety = ResourceUtil.getString(R.string.wifimonitor_compare_header_capability, context);
                compareViewBean.setHeader(safety);
                compareViewBean.setType(8);
                rows.add(compareViewBean);
            }
            return this;
        }

        private void addSafetyRows(int rowIndex, int size, int type) {
            CompareItemBean compareItemBean = new CompareItemBean();
            for (int i = 0; i < size; i++) {
                WifiMonitorResult wifiMonitorResult = results.get(i);
                CompareResult compareResult = new CompareResult(wifiMonitorResult.getTitle().getTime());
                if (isResultChecked(wifiMonitorResult, type)) {
                    // The capabilities text is shown as stored, with the level taken from the
                    // safety score.
                    compareResult.setMessage(wifiMonitorResult.getSafety().getCapabilities());
                    compareResult.setLevelFromScore(wifiMonitorResult.getSafety().getScore());
                } else {
                    compareResult.setNoData(context);
                }
                compareItemBean.add(compareResult);
            }
            rows.get(rowIndex).add(compareItemBean);
        }

        /**
         * 报告头部 - 比较点 - 比较点标题.
         */
        private ReportBuilder2 addPointHeader() {
            // Point header passes hasCheckedType(10001) unconditionally, so statuses 0 and 4
            // always include it.
            if(hasCheckedType(10001)){
                CompareViewBean compareViewBean1 = new CompareViewBean();
                compareViewBean1
                        .setHeader(ResourceUtil.getString(R.string.acceptance_point_point, context));
                compareViewBean1
                        .setType(10001);
                rows.add(compareViewBean1);
            }
            return this;
        }

        /**
         * 报告行 - 比较点 - 比较点实际内容.
         */
        private void addPointRows(int rowIndex, int size) {
            CompareItemBean compareItemBean = new CompareItemBean();
            // Every result gets a cell here whether or not it is checked; the title score is both
            // the message and the source of the level.
            for(int i = 0; i < size; i++){
                WifiMonitorResult result = results.get(i);
                CompareResult compareResult = new CompareResult(result.getTitle().getTime());
                compareResult.setMessage(result.getTitle().getScore());
                compareResult.setLevelFromScore(result.getTitle().getScore());
                compareItemBean.add(compareResult);
            }
            rows.get(rowIndex).add(compareItemBean);
        }

        private ReportBuilder2 addSameHeader() {
            if (hasCheckedType(2)) {
                CompareViewBean compareViewBean1 = new CompareViewBean();
                String sameHeader = ResourceUtil.getString(R.string.wifimonitor_compare_header_same, context);
                compareViewBean1.setHeader(sameHeader);
                compareViewBean1.setType(2);
                rows.add(compareViewBean1);
            }
            return this;
        }

        private void addSameFrequencyRows(int rowIndex, int size, int type) {
            CompareItemBean compareItemBean = new CompareItemBean();
            // First of two sub-rows: the neighbour count, titled with the configured count
            // threshold; the second shows the strongest level in dBm. Both cells of a result take
            // their level from the same max score.
            String sameExcellent = String
                .valueOf(SceneConfigUtil.createSceneBean(dataType).getWifiMonitorTimes()
                    .getSameFrequencyCount());
            String sameNumTxt = String.format(Locale.ROOT,
                ResourceUtil.getString(R.string.wifimonitor_compare_same_num, context), sameExcellent);
            compareItemBean.setTitle(sameNumTxt);
            for (int i = 0; i < size; i++) {
                WifiMonitorResult wifiMonitorResult = results.get(i);
                CompareResult compareResult = new CompareResult(wifiMonitorResult.getTitle().getTime());
                if (isResultChecked(wifiMonitorResult, type)) {
                    compareResult.setMessage(wifiMonitorResult.getSameFrequency().getNum());
                    compareResult.setLevelFromScore(wifiMonitorResult.getSameFrequency().getMaxScore());
                } else {
                    compareResult.setNoData(context);
                }
                compareItemBean.add(compareResult);
            }
            rows.get(rowIndex).add(compareItemBean);

            CompareItemBean compareItemBean2 = new CompareItemBean();
            String frequencyExcellent = String
                .valueOf(SceneConfigUtil.createSceneBean(dataType).getWifiMonitorTimes()
                    .getSameFrequencyExcellent());
            String frequencyExcellentTxt = String.format(Locale.ROOT,
                ResourceUtil.getString(R.string.wifimonitor_compare_same_max, context), frequencyExcellent);
            compareItemBean2.setTitle(frequencyExcellentTxt);
            for (int i = 0; i < size; i++) {
                WifiMonitorResult wifiMonitorResult = results.get(i);
                CompareResult compareResult = new CompareResult(wifiMonitorResult.getTitle().getTime());
                if (isResultChecked(wifiMonitorResult, type)) {
                    compareResult.setMessage(wifiMonitorResult.getSameFrequency().getMax() + "dBm");
                    compareResult.setLevelFromScore(wifiMonitorResult.getSameFrequency().getMaxScore());
                } else {
                    compareResult.setNoData(context);
                }
                compareItemBean2.add(compareResult);
            }
            rows.get(rowIndex).add(compareItemBean2);
        }

        private ReportBuilder2 addAdjustHeader() {
            if (hasCheckedType(3)) {
                CompareViewBean compareViewBean1 = new CompareViewBean();
                String adjustHeader = ResourceUtil.getString(R.string.wifimonitor_compare_header_adjust, context);
                compareViewBean1.setHeader(adjustHeader);
                compareViewBean1.setType(3);
                rows.add(compareViewBean1);
            }
            return this;
        }

        private void addAdjustFrequencyRows(int rowIndex, int size, int type) {
            CompareItemBean compareItemBean = new CompareItemBean();
            // Mirrors the same-frequency group for the adjacent-frequency data: a count row, then
            // a max-in-dBm row, both leveled by the adjacent max score.
            String adjustExcellent = String
                .valueOf(SceneConfigUtil.createSceneBean(dataType).getWifiMonitorTimes()
                    .getAdjacentFrequencyCount());
            String adjustNumTxt = String.format(Locale.ROOT,
                ResourceUtil.getString(R.string.wifimonitor_compare_adjust_num, context), adjustExcellent);
            compareItemBean.setTitle(adjustNumTxt);
            for (int i = 0; i < size; i++) {
                WifiMonitorResult wifiMonitorResult = results.get(i);
                CompareResult compareResult = new CompareResult(wifiMonitorResult.getTitle().getTime());
                if (isResultChecked(wifiMonitorResult, type)) {
                    compareResult.setMessage(wifiMonitorResult.getAdjustanceFrequency().getNum());
                    compareResult.setLevelFromScore(wifiMonitorResult.getAdjustanceFrequency().getMaxScore());
                } else {
                    compareResult.setNoData(context);
                }
                compareItemBean.add(compareResult);
            }
            rows.get(rowIndex).add(compareItemBean);

            CompareItemBean compareItemBean2 = new CompareItemBean();
            String adjustAreaExcellent = String
                .valueOf(SceneConfigUtil.createSceneBean(dataType).getWifiMonitorTimes()
                    .getAdjacentFrequencyExcellent());
            String adjustMaxTxt = String.format(Locale.ROOT,
                ResourceUtil.getString(R.string.wifimonitor_compare_adjust_max, context), adjustAreaExcellent);
            compareItemBean2.setTitle(adjustMaxTxt);
            for (int i = 0; i < size; i++) {
                WifiMonitorResult wifiMonitorResult = results.get(i);
                CompareResult compareResult = new CompareResult(wifiMonitorResult.getTitle().getTime());
                if (isResultChecked(wifiMonitorResult, type)) {
                    compareResult.setMessage(wifiMonitorResult.getAdjustanceFrequency().getMax() + "dBm");
                    compareResult.setLevelFromScore(wifiMonitorResult.getAdjustanceFrequency().getMaxScore());
                } else {
                    compareResult.setNoData(context);
                }
                compareItemBean2.add(compareResult);
            }
            rows.get(rowIndex).add(compareItemBean2);
        }

        private ReportBuilder2 addVmosHeader() {
            if (hasCheckedType(9)) {
                CompareViewBean compareViewBean = new CompareViewBean();
                String vmosExcellent = String
                    .valueOf(SceneConfigUtil.createSceneBean(dataType).getWifiMonitorTimes().getVmosTestExcellent());
                String vmos = String.format(Locale.ROOT,
                    ResourceUtil.getString(R.string.wifimonitor_compare_header_vmos, context), vmosExcellent);
                compareViewBean.setHeader(vmos);
                compareViewBean.setType(9);
                rows.add(compareViewBean);
            }
            return this;
        }

        private void addVmosRows(int rowIndex, int size, int type) {
            CompareItemBean compareItemBean = new CompareItemBean();

            for (int i = 0; i < size; i++) {
                WifiMonitorResult wifiMonitorResult = results.get(i);
                CompareResult compareResult = new CompareResult(wifiMonitorResult.getTitle().getTime());
                if (isResultChecked(wifiMonitorResult, type)) {
                    // A VMOS of 0.0 or below is shown as a failed test; otherwise the level is
                    // computed from the value and the result's times record by WifiScoreCalculator
                    // instead of being read from a stored score.
                    if(wifiMonitorResult.getVmosHistoryInfoTitle().getvMOS() > 0.0) {
                        compareResult.setMessage(wifiMonitorResult.getVmosHistoryInfoTitle().getvMOS());
                        compareResult.setLevelFromScore(WifiScoreCalculator.scoreVmosFromRecord(
                                wifiMonitorResult.getTimes(), wifiMonitorResult.getVmosHistoryInfoTitle().getvMOS()));
                    }else {
                        compareResult.setTestFailed(context);
                    }
                } else {
                    compareResult.setNoData(context);
                }
                compareItemBean.add(compareResult);
            }
            rows.get(rowIndex).add(compareItemBean);
        }

        private ReportBuilder2 addPingHeader() {
            if (hasCheckedType(4)) {
                CompareViewBean compareViewBean1 = new CompareViewBean();
                String gateway = ResourceUtil.getString(R.string.wifimonitor_compare_header_ping, context);
                compareViewBean1.setHeader(gateway);
                compareViewBean1.setType(4);
                rows.add(compareViewBean1);
            }
            return this;
        }

        private void addPingRows(int rowIndex, int size, int type) {
            CompareItemBean compareItemBean = new CompareItemBean();
            // The fixed value 20 fills the gateway title's placeholder in place of a scene
            // threshold.
            int forMativeTag = 20;
            
            String gatewayExcellent = String.valueOf(forMativeTag);
            String pingGatewayTxt = String.format(Locale.ROOT,
                    ResourceUtil.getString(R.string.wifimonitor_compare_ping_gateway, context), gatewayExcellent);
            compareItemBean.setTitle(pingGatewayTxt);

            for (int i = 0; i < size; i++) {
                WifiMonitorResult wifiMonitorResult = results.get(i);
                CompareResult compareResult = new CompareResult(wifiMonitorResult.getTitle().getTime());

                // Gateway cell: fillCell turns a zero average into a failed cell even when the
                // success flag is set.
                if (isResultChecked(wifiMonitorResult, type)) {
                    boolean isPingSuccess = wifiMonitorResult.getPing().isGatewaySuccess();
                    compareResult = fillCell(compareResult, isPingSuccess, wifiMonitorResult.getPing().getGatewayAvg(),
                            wifiMonitorResult.getPing().getGatewayScroe());

                } else {
                    compareResult.setNoData(context);
                }
                compareItemBean.add(compareResult);
            }
            rows.get(rowIndex).add(compareItemBean);

            // One further sub-row per distinct ping address across all checked results; HashSet
            // iteration decides their order, not the order of results.
            Set<String> list = collectPingAddresses();
            for (String pingTitle : list) {
                String pingMore = String.format(Locale.ROOT,
                        ResourceUtil.getString(R.string.wifimonitor_compare_url, context),
                        pingTitle, String.valueOf(SceneConfigUtil.createSceneBean(dataType).getWifiMonitorTimes()
                                .getPingDelayExcellent()));
                CompareItemBean compareItemBeanMore = new CompareItemBean();
                compareItemBeanMore.setTitle(pingMore);
                for (int i = 0; i < size; i++) {
                    WifiMonitorResult wifiMonitorResult = results.get(i);
                    CompareResult compareResult = new CompareResult(wifiMonitorResult.getTitle().getTime());

                    if (isResultChecked(wifiMonitorResult, type)) {
                        // A checked result that never pinged this address still gets a no-data
                        // cell from pingResultFor.
                        compareResult = pingResultFor(wifiMonitorResult, compareResult, pingTitle);

                    } else {
                        compareResult.setNoData(context);
                    }
                    compareItemBeanMore.add(compareResult);
                }
                rows.get(rowIndex).add(compareItemBeanMore);
            }
        }

        private Set<String> collectPingAddresses() {
            // Only results with the ping check contribute, and null or empty addresses are
            // skipped; duplicates across results merge, and with no addresses no extra rows are
            // added.
            Set<String> list = new HashSet<>(16);
            int size = results.size();
            for (int i = 0; i < size; i++) {
                if (isResultChecked(results.get(i), 4)) {
                    WifiMonitorPing wifiMonitorTitle = results.get(i).getPing();
                    if (!NetworkStrings.isNullOrEmpty(wifiMonitorTitle.getPingAdd())) {
                        list.add(wifiMonitorTitle.getPingAdd());
                    }
                    if (!NetworkStrings.isNullOrEmpty(wifiMonitorTitle.getPingAddOther())) {
                        list.add(wifiMonitorTitle.getPingAddOther());
                    }
                    if (!NetworkStrings.isNullOrEmpty(wifiMonitorTitle.getPingAddAnother())) {
                        list.add(wifiMonitorTitle.getPingAddAnother());
                    }
                }
            }
            return list;
        }

        private CompareResult pingResultFor(WifiMonitorResult wifiMonitorResult, CompareResult compareResult,
                                            String pingTitle) {
            // Slots are tried in the order default, other, another; if one result holds the same
            // address in two slots, the first matching slot supplies the cell.
            if (pingTitle.equals(wifiMonitorResult.getPing().getPingAdd())) {
                boolean isPingSuccessResult = wifiMonitorResult.getPing().isPingSuccessResult();
                compareResult = fillCell(compareResult, isPingSuccessResult, wifiMonitorResult.getPing().getPingAvg(),
                        wifiMonitorResult.getPing().getPingScoreResult());

            } else if (pingTitle.equals(wifiMonitorResult.getPing().getPingAddOther())) {
                boolean isPingSuccessOther = wifiMonitorResult.getPing().isPingSuccessOther();
                compareResult = fillCell(compareResult, isPingSuccessOther,
                        wifiMonitorResult.getPing().getPingAvgOther(),
                        wifiMonitorResult.getPing().getPingScroeOther());

            } else if (pingTitle.equals(wifiMonitorResult.getPing().getPingAddAnother())) {
                boolean isPingSuccessAnother = wifiMonitorResult.getPing().isPingSuccessAnother();
                compareResult = fillCell(compareResult, isPingSuccessAnother,
                        wifiMonitorResult.getPing().getPingAvgAnother(),
                        wifiMonitorResult.getPing().getPingScroeAnother());

            } else {
                // The address came from a different result, so this result has no data for it.
                compareResult.setNoData(context);
            }
            return compareResult;
        }

        /**
         * 公用方法.
         */
        private <T> CompareResult fillCell(CompareResult compareResult, boolean isSuccessResult, T pingResult,
                                           int score) {
            // The generic value is turned into text first so ints and doubles are handled alike:
            // success with 18 gives "18ms" and the score's level, while a false flag, an empty
            // string, "0" or "0.0" gives a test-failed cell.
            String pingAvgResult = String.valueOf(pingResult);
            if (isSuccessResult && !NetworkStrings.isNullOrEmpty(pingAvgResult) && !pingAvgResult.equals("0") && !pingAvgResult.equals("0.0")) {
                compareResult.setMessage(pingAvgResult + "ms");
                compareResult.setLevelFromScore(score);
            } else {
                compareResult.setTestFailed(context);
            }
            return compareResult;
        }

        private ReportBuilder2 addInternetHeader() {
            if (hasCheckedType(5)) {
                CompareViewBean compareViewBean1 = new CompareViewBean();
                String internetHeader = ResourceUtil.getString(R.string.wifimonitor_compare_header_internet, context);
                compareViewBean1.setHeader(internetHeader);
                compareViewBean1.setType(5);
                rows.add(compareViewBean1);
            }
            return this;
        }

        private void addInternetRows(int rowIndex, int size, int type) {
            // Upload then download sub-rows, each titled with its own scene threshold and showing
            // the average in Mbps, leveled by the matching upload or download score; unchecked
            // results get no-data cells.
            CompareItemBean compareItemBean = new CompareItemBean();
            String internetUpLoad = String
                    .valueOf(SceneConfigUtil.createSceneBean(dataType).getWifiMonitorTimes().getInternetUploadExcellent());
            compareItemBean.setTitle(String.format(Locale.ROOT,
                    ResourceUtil.getString(R.string.wifimonitor_compare_internet_upload, context), internetUpLoad));

            for (int i = 0; i < size; i++) {
                WifiMonitorResult wifiMonitorResult = results.get(i);
                CompareResult compareResult = new CompareResult(wifiMonitorResult.getTitle().getTime());
                if (isResultChecked(wifiMonitorResult, type)) {
                    compareResult.setMessage(wifiMonitorResult.getInternet().getUpAvg() + "Mbps");
                    compareResult.setLevelFromScore(wifiMonitorResult.getInternet().getUploadScore());
                } else {
                    compareResult.setNoData(context);
                }
                compareItemBean.add(compareResult);
            }
            rows.get(rowIndex).add(compareItemBean);

            CompareItemBean compareItemBean2 = new CompareItemBean();
            String internetDown = String
                    .valueOf(SceneConfigUtil.createSceneBean(dataType).getWifiMonitorTimes().getInternetDownloadExcellent());
            compareItemBean2.setTitle(String.format(Locale.ROOT,
                    ResourceUtil.getString(R.string.wifimonitor_compare_internet_download, context), internetDown));

            for (int i = 0; i < size; i++) {
                WifiMonitorResult wifiMonitorResult = results.get(i);
                CompareResult compareResult = new CompareResult(wifiMonitorResult.getTitle().getTime());
                if (isResultChecked(wifiMonitorResult, type)) {
                    compareResult.setMessage(wifiMonitorResult.getInternet().getDownAvg() + "Mbps");
                    compareResult.setLevelFromScore(wifiMonitorResult.getInternet().getDownloadScore());
                } else {
                    compareResult.setNoData(context);
                }
                compareItemBean2.add(compareResult);
            }
            rows.get(rowIndex).add(compareItemBean2);
        }

        private ReportBuilder2 addWebHeader() {
            if (hasCheckedType(6)) {
                CompareViewBean compareViewBean = new CompareViewBean();
                String webConnect = ResourceUtil.getString(R.string.wifimonitor_compare_header_web_connect, context);
                compareViewBean.setHeader(webConnect);
                compareViewBean.setType(6);
                rows.add(compareViewBean);
            }
            return this;
        }

        private void addWebConnectRows(int rowIndex, int size, int type) {
            // Labels at indices 0 to 4 line up with the timing slots loadWebTimes fills, so a
            // label and its timing share the index j.
            String[] pageContents = {
                    ResourceUtil.getString(R.string.acceptance_dns_load_time, context),
                    ResourceUtil.getString(R.string.acceptance_tcp_load_time, context),
                    ResourceUtil.getString(R.string.acceptance_http_load_time, context),
                    ResourceUtil.getString(R.string.acceptance_white_load_time, context),
                    ResourceUtil.getString(R.string.acceptance_load_time, context)};
            // Each distinct URL adds a block of five sub-rows, so two URLs give ten.
            for (String url : collectWebUrls()) {
                addWebConnectRowGroup(rowIndex, type, size, url, pageContents);
            }
        }

        private Set<String> collectWebUrls() {
            // Same collection rule as for ping addresses: checked results only, non-empty URLs,
            // duplicates merged, HashSet order.
            Set<String> urls = new HashSet<>(16);
            int checked = results.size();
            for (int i = 0; i < checked; i++) {
                if (isResultChecked(results.get(i), 6)) {
                    WifiMonitorWeb wifiMonitorWeb = results.get(i).getWebConnect();
                    if (!NetworkStrings.isNullOrEmpty(wifiMonitorWeb.getUrl())) {
                        urls.add(wifiMonitorWeb.getUrl());
                    }
                    if (!NetworkStrings.isNullOrEmpty(wifiMonitorWeb.getUrlOther())) {
                        urls.add(wifiMonitorWeb.getUrlOther());
                    }
                    if (!NetworkStrings.isNullOrEmpty(wifiMonitorWeb.getUrlAnother())) {
                        urls.add(wifiMonitorWeb.getUrlAnother());
                    }
                }
            }
            return urls;
        }

        private void addWebConnectRowGroup(int rowIndex, int type, int size, String url, String[] pageContents) {
            // j runs over the five timing kinds; each pass builds one sub-row, titled with the URL
            // and label, across all results.
            for (int j = 0; j < 5; j++) {
                CompareItemBean compareItemBean = new CompareItemBean();
                compareItemBean.setTitle(url + " " + pageContents[j]);
                for (int i = 0; i < size; i++) {
                    WifiMonitorResult wifiMonitorResult = results.get(i);
                    // The shared buffers are reloaded for this result before webResultFor reads
                    // them, so each cell uses its own result's timings; an unchecked result skips
                    // the reload but gets a no-data cell, so earlier values are not shown for it.
                    if (wifiMonitorResult.getChecked().isWebConnect()) {
                        loadWebTimes(wifiMonitorResult.getWebConnect());
                    }

                    CompareResult compareResult = webResultFor(type, wifiMonitorResult, url, j);
                    compareItemBean.add(compareResult);
                }
                rows.get(rowIndex).add(compareItemBean);
            }
        }

        private CompareResult webResultFor(int type, WifiMonitorResult wifiMonitorResult, String url, int j) {
            // Chooses the buffer whose URL slot equals url; success is judged by that slot's score
            // being non-zero, so a zero score gives a test-failed cell even when a timing is
            // present.
            CompareResult compareResult = new CompareResult(wifiMonitorResult.getTitle().getTime());
            if (!isResultChecked(wifiMonitorResult, type)) {
                compareResult.setNoData(context);
            } else if (url.equals(wifiMonitorResult.getWebConnect().getUrl())) {
                if (j < webTimes.length && j >= 0) {
                    compareResult = fillCell(compareResult, wifiMonitorResult.getWebConnect().getScoreDefault() != 0, webTimes[j],
                            wifiMonitorResult.getWebConnect().getScoreDefault());

                }
            } else if (url.equals(wifiMonitorResult.getWebConnect().getUrlOther())) {
                if (j < otherWebTimes.length && j >= 0) {
                    compareResult =
                            fillCell(compareResult, wifiMonitorResult.getWebConnect().getScoreOther() != 0,
                                    otherWebTimes[j], wifiMonitorResult.getWebConnect().getScoreOther());

                }
            } else if (url.equals(wifiMonitorResult.getWebConnect().getUrlAnother())) {
                if (j < anotherWebTimes.length && j >= 0) {
                    compareResult =
                            fillCell(compareResult, wifiMonitorResult.getWebConnect().getScoreAnother() != 0,
                                    anotherWebTimes[j], wifiMonitorResult.getWebConnect().getScoreAnother());

                }
            } else {
                // The URL came from a different result, so this one has no timings for it.
                compareResult.setNoData(context);
            }
            return compareResult;
        }

        private List<CompareViewBean> buildRows() {
            // Groups are matched by type, not position; each fill method gets the header's index
            // to append into, and the group count is read once because only sub-rows, never
            // groups, are added here. With no results, every group gets sub-rows with no cells.
            int size = results.size();
            int length = rows.size();
            for (int i = 0; i < length; i++) {
                switch (rows.get(i).getType()) {
                    case 1:
                        addSignalRows(i, size, 1);
                        break;
                    case 7:
                        addApRelateRows(i, size, 7);
                        break;
                    case 2:
                        addSameFrequencyRows(i, size, 2);
                        break;
                    case 8:
                        addSafetyRows(i, size, 8);
                        break;
                    case 10001:
                        addPointRows(i, size);
                        break;
                    case 3:
                        addAdjustFrequencyRows(i, size, 3);
                        break;
                    case 4:
                        addPingRows(i, size, 4);
                        break;
                    case 5:
                        addInternetRows(i, size, 5);
                        break;
                    case 6:
                        addWebConnectRows(i, size, 6);
                        break;
                    case 9:
                        addVmosRows(i, size, 9);
                        break;
                    default:
                        break;
                }
            }
            return rows;
        }
    }

    /**
     * Copies one result's timings into the three shared buffers; it must run just before those
     * buffers are read for that same result, or cells would show another result's times.
     */
    void loadWebTimes(WifiMonitorWeb wifiMonitorWeb) {
        // 下标依次为 DNS、TCP、HTTP、白屏、总加载时间
        webTimes[0] = wifiMonitorWeb.getTimeDns();
        webTimes[1] = wifiMonitorWeb.getTimeTcp();
        webTimes[2] = wifiMonitorWeb.getTimeHttp();
        webTimes[3] = wifiMonitorWeb.getTimeWhite();
        webTimes[4] = wifiMonitorWeb.getTime();

        otherWebTimes[0] = wifiMonitorWeb.getTimeOtherDns();
        otherWebTimes[1] = wifiMonitorWeb.getTimeOtherTcp();
        otherWebTimes[2] = wifiMonitorWeb.getTimeOtherHttp();
        otherWebTimes[3] = wifiMonitorWeb.getTimeOtherWhite();
        otherWebTimes[4] = wifiMonitorWeb.getTimeOther();

        anotherWebTimes[0] = wifiMonitorWeb.getTimeAnotherDns();
        anotherWebTimes[1] = wifiMonitorWeb.getTimeAnotherTcp();
        anotherWebTimes[2] = wifiMonitorWeb.getTimeAnotherHttp();
        anotherWebTimes[3] = wifiMonitorWeb.getTimeAnotherWhite();
        anotherWebTimes[4] = wifiMonitorWeb.getTimeAnother();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout to the ScrollView and returns the
        // root itself, which is what shareView keeps.
        shareView = LayoutInflater.from(context).inflate(R.layout.wifimonitor_compare_view, this);
        listView = (FullListView)shareView.findViewById(R.id.list_view);
        adapter = new CompareAdapter();
        listView.setAdapter(adapter);
    }

    public boolean setData(List<WifiMonitorResult> list) {
        // Null or empty input is refused and the previous results stay displayed.
        if (list == null || list.isEmpty()) {
            LOG.log("debug", "setData: list is null or empty");
            return false;
        }
        // dataType must be set before refreshItems, because header and sub-row titles read their
        // thresholds for it; only the first entry decides it for all columns.
        this.dataType = list.get(0).getTimes().getType();
        results.clear();
        results.addAll(list);
        refreshItems();
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * 设置listView单个item的点击事件.
     * 
     * @param listener 点击回调
     * @return 设置成功返回true，listener为空返回false
     */
    public boolean setItemClickListener(ItemClickListener listener) {
        // A null listener is refused and any previous listener stays in place.
        if (listener == null) {
            LOG.log("debug", "setOnItemClickListener: listener is null");
            return false;
        }
        this.itemClickListener = listener;
        /* Adapter has some reference for the listener */
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Adapter over items; each position is one group, whose header and sub-rows the bound
     * CompareItem renders.
     */
    private class CompareAdapter extends BaseAdapter {
        @Override
        public CompareViewBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh holder is discarded in favour of the tagged one when a view is recycled;
            // only newly inflated views look up their CompareItem.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_compareview, null);
                holder.compareItem = (CompareItem)convertView.findViewById(R.id.compare_item);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            
            CompareItem compareItem = holder.compareItem;
            CompareViewBean viewBean = items.get(position);
            compareItem.setData(viewBean, isDetailType(items.get(position).getType()));
            // The click listener is set again on every bind because it captures this position; a
            // recycled view would otherwise report clicks for its previous group.
            compareItem.setListener(new CompareItem.CompareItemListener() {
                @Override
                public void onItemClick(int itemPosition) {
                    if (itemClickListener == null) {
                        return;
                    }
                    // itemPosition indexes results, that is a column; the click is forwarded only
                    // when that result has the group's check, so clicks on point rows (type 10001)
                    // are never forwarded.
                    if (isResultChecked(results.get(itemPosition), items.get(position).getType())) {
                        itemClickListener.onItemClick(itemPosition
                                ,items.get(position).getType());
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder {
            CompareItem compareItem;
        }
    }

    /**
     * 负责比较详情界面的点击回调.
     */
    public interface ItemClickListener {
        /**
         * item单击事件.
         *                 
         * @param itemPosition listView的item选项位置
         * @param type 数据类型
         */
        void onItemClick(int itemPosition, int type);
    }
}
