/*
 * Shows several Wi-Fi monitor results side by side inside a scroll view, with one list row per
 * compared metric and one cell per result in each row. setData stores the results and takes the
 * settings index from the first one; setData and setCompareType both rebuild the rows and then
 * notify the adapter. Rows are built in two passes by RowBuilder: the add*Header calls decide
 * which metric rows exist for the current compare type, then buildSections fills each row with
 * groups of cells whose titles use thresholds read from the settings at recordIndex. The adapter
 * binds each row to a CompareItem and passes a column tap to OnCompareListener when that result
 * has data for the row's type.
 */
package com.huawei.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ScrollView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.moduleu.wifimonitor.bean.CompareCell;
import com.huawei.acceptance.moduleu.wifimonitor.bean.CompareGroup;
import com.huawei.acceptance.moduleu.wifimonitor.bean.CompareRow;
import com.huawei.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.PingInfo2;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WebConnectInfo;
import com.huawei.acceptance.util.AppInitHelper;
import com.huawei.acceptance.util.ScoreUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.huawei.wlanapp.util.resource.ResourceUtil;
import com.huawei.wlanapp.util.string.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *  WIFI拨测对比结果
 */
public class WifiMonitorCompareView extends ScrollView {
    /**
     * Used to inflate layouts, resolve strings, and mark cells as not checked or without result.
     */
    private Context context;
    /**
     * Inflating with this view as the parent attaches the layout and makes the inflater return the
     * parent, so this holds the scroll view itself; getShareView hands it out.
     */
    private View rootView;
    private FullListView listView;
    private CompareAdapter adapter;

    /**
     * Results being compared, in the caller's order. Each result becomes one cell in every group,
     * and the index that adapter taps report points into this list.
     */
    private List<WifiMonitorResult> results = new ArrayList<>(16);
    /**
     * Rows shown by the adapter. refreshRows replaces its contents, so the adapter must be
     * notified after every rebuild, as setData and setCompareType do.
     */
    private List<CompareRow> rows = new ArrayList<>(16);

    /**
     * Chooses which header rows buildRows adds: 0 adds all of them, 1 signal, same and adjust, 2
     * vmos, ping, internet and web, 3 ap relate and capability, 4 only the point row. Other values
     * produce no rows. It starts at 0, so calling setData alone shows every metric.
     */
    private int compareType = 0;
    /**
     * Settings index of the first result given to setData. Every threshold shown in a title is
     * read through AppInitHelper.getSetting with this index, so all compared results are titled
     * with the first result's thresholds.
     */
    private int recordIndex;
    private OnCompareListener listener;

    /**
     * Each constructor stores the context and calls initView, so the list and the adapter exist
     * before any setter runs.
     */
    public WifiMonitorCompareView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WifiMonitorCompareView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public WifiMonitorCompareView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public WifiMonitorCompareView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * The adapter reads rows and results straight from this view, so it keeps no copy of the data
     * and only needs notifying after a rebuild.
     */
    private void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.wifimonitor_compare_view, this);
        listView = rootView.findViewById(R.id.list_view);
        adapter = new CompareAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * 设置详情跳转的对比监听回调
     */
    public boolean setOnCompareListener(OnCompareListener listener) {
        // A null listener is rejected and any previous listener is kept; the boolean tells the
        // caller which of the two happened.
        if (listener == null) {
            LogUtil.getInstance().log("debug", WifiMonitorCompareView.class.getSimpleName(),
                    "setOnItemClickListener: listener is null");
            return false;
        } else {
            this.listener = listener;
            // Tap callbacks read the listener field when the tap happens, so a listener set after
            // the rows are bound also takes effect.
            adapter.notifyDataSetChanged();
            return true;
        }
    }

    /**
     * 设置对比数据
     */
    public boolean setData(List<WifiMonitorResult> list) {
        // Null or empty input returns false and leaves the earlier results, rows and recordIndex
        // as they were.
        if (list == null || list.isEmpty()) {
            LogUtil.getInstance().log("debug", WifiMonitorCompareView.class.getSimpleName(),
                    "setData: list is null or empty");
            return false;
        }
        // Only the first result's settings index is used; the other results are not compared
        // against it.
        recordIndex = list.get(0).getTimes().getSettingIndex();
        // Clearing and refilling keeps the same list instance that the adapter and the builder
        // read, and later changes to the caller's list do not reach it.
        results.clear();
        results.addAll(list);
        // The rows must be rebuilt after results change, because whether a row exists (hasAnyData)
        // and what every cell shows both depend on the results.
        refreshRows();
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * 根据对比项变化刷新
     *
     * @param type int
     */
    public void setCompareType(int type) {
        // Safe to call before setData: with no results, only the point row survives (in types 0
        // and 4), because hasAnyData(10001) does not look at results, and that row's group then
        // has no cells.
        compareType = type;
        refreshRows();
        adapter.notifyDataSetChanged();
    }

    public View getShareView() {
        return rootView;
    }

    /**
     * The builder returns its own list; copying its contents keeps the adapter reading the same
     * rows instance.
     */
    private void refreshRows() {
        rows.clear();
        rows.addAll(buildRows());
    }

    /**
     * 创建指定的对比项目
     */
    private List<CompareRow> buildRows() {
        // A new builder for each rebuild starts with an empty row list, so no rows from the
        // previous compare type carry over.
        RowBuilder builder = new RowBuilder();
        switch (compareType) {
            // The call order in this chain is the order in which the rows appear; each call adds
            // its row only if at least one result measured that metric.
            case 0:
                builder.addPointHeader()
                        .addSignalHeader()
                        .addSameHeader()
                        .addAdjustHeader()
                        .addVmosHeader()
                        .addPingHeader()
                        .addInternetHeader()
                        .addWebHeader()
                        .addApRelateHeader()
                        .addCapabilityHeader();
                break;
            case 1:
                builder.addSignalHeader().addSameHeader().addAdjustHeader();
                break;
            case 2:
                builder.addVmosHeader().addPingHeader().addInternetHeader().addWebHeader();
                break;
            case 3:
                builder.addApRelateHeader().addCapabilityHeader();
                break;
            // Type 4 shows only the per-result score row.
            case 4:
                builder.addPointHeader();
                break;
            default:
                // Unknown types add no header, so buildSections gets nothing to fill and the list
                // ends up empty.
                LogUtil.getInstance().log("debug",
                        WifiMonitorCompareView.class.getSimpleName(), "reset: status error");
                break;
        }
        // Second pass: attaches groups and cells to each header row chosen above.
        return builder.buildSections();
    }

    /**
     * 当前类型是否是多选项
     */
    private boolean isMultiColumnType(int type) {
        // Types 2 to 6 are the rows that buildSections can fill with several groups: two fixed
        // groups, a gateway group plus one group per ping URL, or one group per web URL. Every
        // other type gets exactly one group. The flag is passed to CompareItem.setData with each
        // row.
        switch (type) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                return true;
            default:
                return false;
        }
    }

    /**
     * 当前item选中项是否有数据
     */
    private boolean hasDataForType(WifiMonitorResult result, int type) {
        // Maps a row type to the matching checked flag of one result: 1 signal, 2 same, 3 adjust,
        // 4 ping, 5 internet, 6 web connect, 7 ap relate, 8 capability, 9 vmos. When the flag is
        // off, buildSections shows a not-checked cell for that result.
        switch (type) {
            case 1:
                if (result.getChecked().isSignalChecked()) {
                    return true;
                }
                break;
            case 2:
                if (result.getChecked().isSameChecked()) {
                    return true;
                }
                break;
            case 3:
                if (result.getChecked().isAdjustChecked()) {
                    return true;
                }
                break;
            case 4:
                if (result.getChecked().isPingChecked()) {
                    return true;
                }
                break;
            case 5:
                if (result.getChecked().isInternetChecked()) {
                    return true;
                }
                break;
            case 6:
                if (result.getChecked().isWebConnectChecked()) {
                    return true;
                }
                break;
            case 7:
                if (result.getChecked().isApRelateChecked()) {
                    return true;
                }
                break;
            case 8:
                if (result.getChecked().isCapabilityChecked()) {
                    return true;
                }
                break;
            case 9:
                if (result.getChecked().isVmosChecked()) {
                    return true;
                }
                break;
            case 10001:
                // Point rows hold a score for every result but report no per-result data here, so
                // a tap on a point cell never reaches the listener.
                return false;
            default:
                return false;
        }
        return false;
    }

    /**
     * 当前类型是否有数据
     */
    private boolean hasAnyData(int type) {
        // Uses the same type mapping as hasDataForType, but returns true as soon as any stored
        // result has the flag set. With no results, every type except 10001 is false. The builder
        // uses it to leave out rows that no result measured.
        int size = results.size();
        switch (type) {
            case 1:
                for (int i = 0; i < size; i++) {
                    if (results.get(i).getChecked().isSignalChecked()) {
                        return true;
                    }
                }
                break;
            case 2:
                for (int i = 0; i < size; i++) {
                    if (results.get(i).getChecked().isSameChecked()) {
                        return true;
                    }
                }
                break;
            case 3:
                for (int i = 0; i < size; i++) {
                    if (results.get(i).getChecked().isAdjustChecked()) {
                        return true;
                    }
                }
                break;
            case 4:
                for (int i = 0; i < size; i++) {
                    if (results.get(i).getChecked().isPingChecked()) {
                        return true;
                    }
                }
                break;
            case 5:
                for (int i = 0; i < size; i++) {
                    if (results.get(i).getChecked().isInternetChecked()) {
                        return true;
                    }
                }
                break;
            case 6:
                for (int i = 0; i < size; i++) {
                    if (results.get(i).getChecked().isWebConnectChecked()) {
                        return true;
                    }
                }
                break;

            case 7:
                for (int i = 0; i < size; i++) {
                    if (results.get(i).getChecked().isApRelateChecked()) {
                        return true;
                    }
                }
                break;
            case 8:
                for (int i = 0; i < size; i++) {
                    if (results.get(i).getChecked().isCapabilityChecked()) {
                        return true;
                    }
                }
                break;
            case 9:
                for (int i = 0; i < size; i++) {
                    if (results.get(i).getChecked().isVmosChecked()) {
                        return true;
                    }
                }
                break;
            case 10001:
                // The point row is added whenever it is requested, even when the result list is
                // empty.
                return true;
            default:
                return false;
        }
        return false;
    }

    /**
     * The first argument is the tapped column's position in the results list, and the second is
     * the row type. Only types 1 to 9 can arrive, because hasDataForType gates every call.
     */
    public interface OnCompareListener {
        /**
         * 详情跳转的对比监听回调
         *
         * @param recordIndex 历史记录Index
         * @param type        对比类型
         */
        void onCompare(int recordIndex, int type);
    }

    /**
     * Provides one list item per CompareRow. The data lives in the outer rows and results lists,
     * so any change to them needs notifyDataSetChanged.
     */
    private class CompareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return getRow(position);
        }

        public CompareRow getRow(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an id names a slot and not a particular row.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A holder is created on every call; it is kept only for a freshly inflated view, and
            // a recycled view's own tag replaces it otherwise.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                // With a null parent, the inflater ignores the layout_* attributes on the item
                // layout's root.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_compareview, null);
                holder.itemView = convertView.findViewById(R.id.compare_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The row and its multi-column flag are passed on every bind, whether the view is new
            // or recycled.
            holder.itemView.setData(rows.get(position),
                    isMultiColumnType(rows.get(position).getType()));
            // A new callback is set on every bind and captures this position, so a recycled item
            // reports taps for the row it currently shows.
            holder.itemView.setListener(new CompareItem.OnDetailSelectListener() {
                @Override
                public void onSelected(int index) {
                    // index is a column position in results and must be within its size. The
                    // listener fires only when one is set and that result has the row's checked
                    // flag, so taps on unchecked cells and on point rows do nothing.
                    if (listener != null && hasDataForType(results.get(index), rows.get(position).getType())) {
                        listener.onCompare(index, rows.get(position).getType());
                    }
                }
            });

            return convertView;
        }

        private class ViewHolder {
            CompareItem itemView;
        }
    }

    /**
     * Collects header rows through chainable add calls and then fills them in buildSections. Its
     * own rows field hides the outer one, so inside this class rows means the builder's list,
     * while results, context and recordIndex come from the enclosing view.
     */
    private class RowBuilder {
        private List<CompareRow> rows = new ArrayList<>(16);

        private RowBuilder addPointHeader() {
            // hasAnyData(10001) is always true, so this header is added whenever the compare type
            // asks for it.
            if (hasAnyData(10001)) {
                CompareRow row = new CompareRow();
                row.setTitle(ResourceUtil.getString(R.string.acceptance_point_point, context));
                row.setType(10001);
                rows.add(row);
            }
            return this;
        }

        private RowBuilder addSignalHeader() {
            if (hasAnyData(1)) {
                CompareRow row = new CompareRow();
                // The signal threshold is read from the settings at recordIndex and turned into
                // text with String.valueOf before being formatted into the header string.
                String signalContent = String.valueOf(AppInitHelper.getSetting(recordIndex).getWifiMonitorTimes()
                        .getSignalThreshold());
                row.setTitle(String.format(ResourceUtil.getString(R.string.wifimonitor_compare_header_signal, context),
                        signalContent));
                // The type set here selects the buildSections branch that fills this row, and it
                // is also the type passed to the listener.
                row.setType(1);
                rows.add(row);
            }
            return this;
        }

        private RowBuilder addSameHeader() {
            // Added only when at least one result has the same-frequency flag set; the same rule,
            // with the matching type, applies to each add method below.
            if (hasAnyData(2)) {
                CompareRow row = new CompareRow();
                row.setTitle(ResourceUtil.getString(R.string.wifimonitor_compare_header_same, context));
                row.setType(2);
                rows.add(row);
            }
            return this;
        }

        private RowBuilder addAdjustHeader() {
            if (hasAnyData(3)) {
                CompareRow row = new CompareRow();
                row.setTitle(ResourceUtil.getString(R.string.wifimonitor_compare_header_adjust, context));
                row.setType(3);
                rows.add(row);
            }
            return this;
        }

        private RowBuilder addPingHeader() {
            if (hasAnyData(4)) {
                CompareRow row = new CompareRow();
                row.setTitle(ResourceUtil.getString(R.string.wifimonitor_compare_header_ping, context));
                row.setType(4);
                rows.add(row);
            }
            return this;
        }

        private RowBuilder addInternetHeader() {
            if (hasAnyData(5)) {
                CompareRow row = new CompareRow();
                row.setTitle(ResourceUtil.getString(R.string.wifimonitor_compare_header_internet, context));
                row.setType(5);
                rows.add(row);
            }
            return this;
        }

        private RowBuilder addWebHeader() {
            if (hasAnyData(6)) {
                CompareRow row = new CompareRow();
                row.setTitle(ResourceUtil.getString(R.string.wifimonitor_compare_header_web_connect, context));
                row.setType(6);
                rows.add(row);
            }
            return this;
        }

        private RowBuilder addApRelateHeader() {
            if (hasAnyData(7)) {
                CompareRow row = new CompareRow();
                // The ap relate header shows its threshold from the settings at recordIndex,
                // converted to text in the same way as the signal header.
                String apRelateContent = String.valueOf(AppInitHelper.getSetting(recordIndex).getWifiMonitorTimes()
                        .getApRelateThreshold());
                row.setTitle(String.format(ResourceUtil.getString(R.string.wifimonitor_compare_header_ap_relate, context),
                        apRelateContent));
                row.setType(7);
                rows.add(row);
            }
            return this;
        }

        private RowBuilder addCapabilityHeader() {
            if (hasAnyData(8)) {
                CompareRow row = new CompareRow();
                row.setTitle(ResourceUtil.getString(R.string.wifimonitor_compare_header_capability, context));
                row.setType(8);
                rows.add(row);
            }
            return this;
        }

        private RowBuilder addVmosHeader() {
            if (hasAnyData(9)) {
                CompareRow row = new CompareRow();
                // The vmos header is titled with the vMOS threshold from the settings at
                // recordIndex.
                String vmosContent = String.valueOf(AppInitHelper.getSetting(recordIndex).getWifiMonitorTimes()
                        .getVmosThreshold());
                row.setTitle(String.format(ResourceUtil.getString(R.string.wifimonitor_compare_header_vmos, context),
                        vmosContent));
                row.setType(9);
                rows.add(row);
            }
            return this;
        }

        /**
         * Gathers the distinct, non-empty ping targets from url1 to url3 of every result that has
         * ping checked. For example, result A with url1 x and url2 y plus result B with url1 y
         * gives the set {x, y}, and so two URL groups. HashSet iteration order is unspecified, so
         * the order of the groups does not follow url1 to url3.
         */
        private Set<String> collectPingUrls() {
            Set<String> urlSet = new HashSet<>(16);
            int size = results.size();
            for (int i = 0; i < size; i++) {
                if (hasDataForType(results.get(i), 4)) {
                    PingInfo2 pingInfo = results.get(i).getPing();
                    if (!StringUtil.isEmpty(pingInfo.getUrl1())) {
                        urlSet.add(pingInfo.getUrl1());
                    }
                    if (!StringUtil.isEmpty(pingInfo.getUrl2())) {
                        urlSet.add(pingInfo.getUrl2());
                    }
                    if (!StringUtil.isEmpty(pingInfo.getUrl3())) {
                        urlSet.add(pingInfo.getUrl3());
                    }
                }
            }
            return urlSet;
        }

        /**
         * Works like collectPingUrls, but for the web connect targets of results that have web
         * connect checked; duplicates across results collapse into one group.
         */
        private Set<String> collectWebUrls() {
            Set<String> urlSet = new HashSet<>(16);
            int size = results.size();
            for (int i = 0; i < size; i++) {
                if (hasDataForType(results.get(i), 6)) {
                    WebConnectInfo webInfo = results.get(i).getWebConnect();
                    if (!StringUtil.isEmpty(webInfo.getUrl1())) {
                        urlSet.add(webInfo.getUrl1());
                    }
                    if (!StringUtil.isEmpty(webInfo.getUrl2())) {
                        urlSet.add(webInfo.getUrl2());
                    }
                    if (!StringUtil.isEmpty(webInfo.getUrl3())) {
                        urlSet.add(webInfo.getUrl3());
                    }
                }
            }
            return urlSet;
        }

        /**
         * Shared by the ping and web groups. It writes the value with an ms suffix and the given
         * level only when status is true and the text is not empty, "0" or "0.0"; otherwise the
         * cell is marked as having no result. For example, status true with a delay of 35 gives
         * "35ms", while status true with a delay of 0 shows no result. It returns the same cell it
         * was given.
         */
        private <T> CompareCell fillCell(CompareCell cell, boolean status, T valueObj, int valueType) {
            String value = String.valueOf(valueObj);
            if (status && !StringUtil.isEmpty(value) && !value.equals("0") && !value.equals("0.0")) {
                cell.setText(value + "ms");
                cell.setLevel(valueType);
            } else {
                cell.setNoResult(context);
            }
            return cell;
        }

        /**
         * For each header row, picks a branch by type and appends one or more groups. Each group
         * holds one cell per result, in results order, so every group has as many cells as there
         * are results and column positions line up with the indices the adapter reports.
         */
        private List<CompareRow> buildSections() {
            int rusultSize = results.size();
            int rowSize = rows.size();
            new HashSet<>(16);
            for (int i = 0; i < rowSize; i++) {
                int type = rows.get(i).getType();
                switch (type) {
                    // Point cells show each result's score as both the value and the level,
                    // without looking at any checked flag.
                    case 10001:
                        CompareGroup groupPoint = new CompareGroup();
                        for (int j = 0; j < rusultSize; j++) {
                            WifiMonitorResult result = results.get(j);
                            CompareCell cell = new CompareCell(result.getTitle().getName());
                            cell.setValue(Integer.valueOf(result.getTitle().getScore()));
                            cell.setLevel(result.getTitle().getScore());
                            groupPoint.add(cell);
                        }
                        rows.get(i).add(groupPoint);
                        break;
                    case 1:
                        CompareGroup groupSignal = new CompareGroup();
                        for (int j = 0; j < rusultSize; j++) {
                            WifiMonitorResult result = results.get(j);
                            CompareCell cell = new CompareCell(result.getTitle().getName());
                            // The signal value gets a dBm suffix; its level comes from the result
                            // itself, not from the threshold shown in the header.
                            if (hasDataForType(result, type)) {
                                cell.setText(result.getSignal().getSignalValue() + "dBm");
                                cell.setLevel(result.getSignal().getSignalLevel());
                            } else {
                                cell.setNotChecked(context);
                            }
                            groupSignal.add(cell);
                        }
                        rows.get(i).add(groupSignal);
                        break;
                    case 2:
                        CompareGroup groupSame = new CompareGroup();
                        // content is declared in this case, but all cases share one switch scope,
                        // so cases 3, 5 and 6 reuse it after assigning it first. Moving this
                        // declaration would stop those cases from compiling.
                        String content = String.valueOf(AppInitHelper.getSetting(recordIndex).getWifiMonitorTimes()
                                .getSameNumThreshold());
                        groupSame.setTitle(String.format(ResourceUtil.getString(R.string.wifimonitor_compare_same_num,
                                context), content));
                        for (int j = 0; j < rusultSize; j++) {
                            WifiMonitorResult result = results.get(j);
                            CompareCell cell = new CompareCell(result.getTitle().getName());
                            if (hasDataForType(result, type)) {
                                // The first same-frequency group shows the AP count against the
                                // count threshold; the second shows the strongest signal in dBm
                                // against the max threshold. Both take the same frequency level.
                                cell.setValue(Integer.valueOf(result.getSameFrequency().getApCount()));
                                cell.setLevel(result.getSameFrequency().getFrequencyLevel());
                            } else {
                                cell.setNotChecked(context);
                            }
                            groupSame.add(cell);
                        }
                        rows.get(i).add(groupSame);

                        CompareGroup groupSameMax = new CompareGroup();
                        content = String.valueOf(AppInitHelper.getSetting(recordIndex).getWifiMonitorTimes()
                                .getSameMaxThreshold());
                        groupSameMax.setTitle(String.format(ResourceUtil.getString(R.string.wifimonitor_compare_same_max,
                                context), content));
                        for (int j = 0; j < rusultSize; j++) {
                            WifiMonitorResult result = results.get(j);
                            CompareCell cell = new CompareCell(result.getTitle().getName());
                            if (hasDataForType(result, type)) {
                                cell.setText(result.getSameFrequency().getMaxSignal() + "dBm");
                                cell.setLevel(result.getSameFrequency().getFrequencyLevel());
                            } else {
                                cell.setNotChecked(context);
                            }
                            groupSameMax.add(cell);
                        }
                        rows.get(i).add(groupSameMax);
                        break;
                    case 3:
                        CompareGroup groupAdjust = new CompareGroup();
                        // Adjacent-frequency rows mirror the same-frequency case: an AP count
                        // group, then a max-signal group in dBm, each titled with its own
                        // threshold.
                        content = String.valueOf(AppInitHelper.getSetting(recordIndex).getWifiMonitorTimes()
                                .getAdjustNumThreshold());
                        groupAdjust.setTitle(String.format(ResourceUtil.getString(R.string.wifimonitor_compare_adjust_num,
                                context), content));
                        for (int j = 0; j < rusultSize; j++) {
                            WifiMonitorResult result = results.get(j);
                            CompareCell cell = new CompareCell(result.getTitle().getName());
                            if (hasDataForType(result, type)) {
                                cell.setValue(Integer.valueOf(result.getAdjustanceFrequency().getApCount()));
                                cell.setLevel(result.getAdjustanceFrequency().getFrequencyLevel());
                            } else {
                                cell.setNotChecked(context);
                            }
                            groupAdjust.add(cell);
                        }
                        rows.get(i).add(groupAdjust);

                        CompareGroup groupAdjustMax = new CompareGroup();
                        content = String.valueOf(AppInitHelper.getSetting(recordIndex).getWifiMonitorTimes()
                                .getAdjustMaxThreshold());
                        groupAdjustMax.setTitle(String.format(ResourceUtil.getString(R.string.wifimonitor_compare_adjust_max,
                                context), content));
                        for (int j = 0; j < rusultSize; j++) {
                            WifiMonitorResult result = results.get(j);
                            CompareCell cell = new CompareCell(result.getTitle().getName());
                            if (hasDataForType(result, type)) {
                                cell.setText(result.getAdjustanceFrequency().getMaxSignal() + "dBm");
                                cell.setLevel(result.getAdjustanceFrequency().getFrequencyLevel());
                            } else {
                                cell.setNotChecked(context);
                            }
                            groupAdjustMax.add(cell);
                        }
                        rows.get(i).add(groupAdjustMax);
                        break;
                    case 4:
                        CompareGroup groupPingGateway = new CompareGroup();
                        // The gateway group title is formatted with the fixed value 80 and not
                        // with a value from the settings.
                        String nDefaultGatewayLost = String.valueOf(80);
                        groupPingGateway.setTitle(String.format(ResourceUtil.getString(R.string.wifimonitor_compare_ping_gateway,
                                context), nDefaultGatewayLost));
                        for (int j = 0; j < rusultSize; j++) {
                            WifiMonitorResult result = results.get(j);
                            CompareCell cell = new CompareCell(result.getTitle().getName());
                            if (hasDataForType(result, type)) {
                                // A gateway cell shows its delay only if the gateway ping
                                // succeeded and the delay text is not zero; fillCell marks every
                                // other case as having no result.
                                cell = fillCell(cell, result.getPing().isGatewaySuccess(),
                                        result.getPing().getGatewayDelay(), result.getPing().getGatewayLevel());
                            } else {
                                cell.setNotChecked(context);
                            }
                            groupPingGateway.add(cell);
                        }
                        rows.get(i).add(groupPingGateway);

                        // Adds one extra group for each distinct ping URL, all titled with the
                        // same ping delay threshold.
                        Set<String> urlSet = collectPingUrls();
                        for (String url : urlSet) {
                            CompareGroup groupPingUrl = new CompareGroup();
                            String delay = String.valueOf(AppInitHelper.getSetting(recordIndex).getWifiMonitorTimes()
                                    .getPingDelayThreshold());
                            groupPingUrl.setTitle(String.format(ResourceUtil.getString(R.string.wifimonitor_compare_url,
                                    context), url, delay));
                            for (int j = 0; j < rusultSize; j++) {
                                WifiMonitorResult result = results.get(j);
                                CompareCell cell = new CompareCell(result.getTitle().getName());
                                if (hasDataForType(result, type)) {
                                    // The URL is compared with the result's url1, url2 and url3 in
                                    // that order. A checked result that never pinged this URL gets
                                    // a not-checked cell, just like an unchecked result.
                                    if (url.equals(result.getPing().getUrl1())) {
                                        cell = fillCell(cell, result.getPing().isUrl1Success(),
                                                result.getPing().getUrl1Delay(), result.getPing().getUrl1Level());
                                    } else if (url.equals(result.getPing().getUrl2())) {
                                        cell = fillCell(cell, result.getPing().isUrl2Success(),
                                                result.getPing().getUrl2Delay(), result.getPing().getUrl2Level());
                                    } else if (url.equals(result.getPing().getUrl3())) {
                                        cell = fillCell(cell, result.getPing().isUrl3Success(),
                                                result.getPing().getUrl3Delay(), result.getPing().getUrl3Level());
                                    } else {
                                        cell.setNotChecked(context);
                                    }
                                } else {
                                    cell.setNotChecked(context);
                                }
                                groupPingUrl.add(cell);
                            }
                            rows.get(i).add(groupPingUrl);
                        }
                        break;
                    case 5:
                        CompareGroup groupInternetUpload = new CompareGroup();
                        // The internet row has two groups, upload then download, each shown in
                        // Mbps against its own threshold.
                        content = String.valueOf(AppInitHelper.getSetting(recordIndex).getWifiMonitorTimes()
                                .getUploadThreshold());
                        groupInternetUpload.setTitle(String.format(ResourceUtil.getString(R.string.wifimonitor_compare_internet_upload,
                                context), content));
                        for (int j = 0; j < rusultSize; j++) {
                            WifiMonitorResult result = results.get(j);
                            CompareCell cell = new CompareCell(result.getTitle().getName());
                            if (hasDataForType(result, type)) {
                                cell.setText(result.getInternet().getUploadSpeed() + "Mbps");
                                cell.setLevel(result.getInternet().getUploadLevel());
                            } else {
                                cell.setNotChecked(context);
                            }
                            groupInternetUpload.add(cell);
                        }
                        rows.get(i).add(groupInternetUpload);

                        CompareGroup groupInternetDownload = new CompareGroup();
                        content = String.valueOf(AppInitHelper.getSetting(recordIndex).getWifiMonitorTimes()
                                .getDownloadThreshold());
                        groupInternetDownload.setTitle(String.format(ResourceUtil.getString(R.string.wifimonitor_compare_internet_download,
                                context), content));
                        for (int j = 0; j < rusultSize; j++) {
                            WifiMonitorResult result = results.get(j);
                            CompareCell cell = new CompareCell(result.getTitle().getName());
                            if (hasDataForType(result, type)) {
                                cell.setText(result.getInternet().getDownloadSpeed() + "Mbps");
                                cell.setLevel(result.getInternet().getDownloadLevel());
                            } else {
                                cell.setNotChecked(context);
                            }
                            groupInternetDownload.add(cell);
                        }
                        rows.get(i).add(groupInternetDownload);
                        break;
                    case 6:
                        // Web connect rows hold only per-URL groups, so if no result has a
                        // non-empty URL the row gets no groups at all.
                        Set<String> webSet = collectWebUrls();
                        for (String url : webSet) {
                            CompareGroup groupWebUrl = new CompareGroup();
                            content = String.valueOf(AppInitHelper.getSetting(recordIndex).getWifiMonitorTimes()
                                    .getWebConnectThreshold());
                            groupWebUrl.setTitle(String.format(ResourceUtil.getString(R.string.wifimonitor_compare_url,
                                    context), url, content));
                            for (int j = 0; j < rusultSize; j++) {
                                WifiMonitorResult result = results.get(j);
                                CompareCell cell = new CompareCell(result.getTitle().getName());
                                if (hasDataForType(result, type)) {
                                    if (url.equals(result.getWebConnect().getUrl1())) {
                                        // No success flag is read for web connect; a nonzero level
                                        // counts as success, so a level of 0 or a time of 0 both
                                        // produce a no-result cell.
                                        cell = fillCell(cell, result.getWebConnect().getUrl1Level() != 0,
                                                result.getWebConnect().getUrl1Time(), result.getWebConnect().getUrl1Level());
                                    } else if (url.equals(result.getWebConnect().getUrl2())) {
                                        cell = fillCell(cell, result.getWebConnect().getUrl2Level() != 0,
                                                result.getWebConnect().getUrl2Time(), result.getWebConnect().getUrl2Level());
                                    } else if (url.equals(result.getWebConnect().getUrl3())) {
                                        cell = fillCell(cell, result.getWebConnect().getUrl3Level() != 0,
                                                result.getWebConnect().getUrl3Time(), result.getWebConnect().getUrl3Level());
                                    } else {
                                        cell.setNotChecked(context);
                                    }
                                } else {
                                    cell.setNotChecked(context);
                                }
                                groupWebUrl.add(cell);
                            }
                            rows.get(i).add(groupWebUrl);
                        }
                        break;
                    case 7:
                        CompareGroup groupApRelate = new CompareGroup();
                        for (int j = 0; j < rusultSize; j++) {
                            WifiMonitorResult result = results.get(j);
                            CompareCell cell = new CompareCell(result.getTitle().getName());
                            if (hasDataForType(result, type)) {
                                // Only a positive relate time is shown; zero or a negative value
                                // shows no result.
                                if (result.getApRelate().getRelateTime() > 0) {
                                    cell.setText(result.getApRelate().getRelateTime() + "ms");
                                    cell.setLevel(result.getApRelate().getRelateLevel());
                                } else {
                                    cell.setNoResult(context);
                                }
                            } else {
                                cell.setNotChecked(context);
                            }
                            groupApRelate.add(cell);
                        }
                        rows.get(i).add(groupApRelate);
                        break;
                    case 8:
                        CompareGroup groupCapability = new CompareGroup();
                        for (int j = 0; j < rusultSize; j++) {
                            WifiMonitorResult result = results.get(j);
                            CompareCell cell = new CompareCell(result.getTitle().getName());
                            if (hasDataForType(result, type)) {
                                // The safety value is shown as returned, without a unit suffix.
                                cell.setText(result.getSafety().getSafetyValue());
                                cell.setLevel(result.getSafety().getSafetyLevel());
                            } else {
                                cell.setNotChecked(context);
                            }
                            groupCapability.add(cell);
                        }
                        rows.get(i).add(groupCapability);
                        break;

                    case 9:
                        CompareGroup groupVmos = new CompareGroup();
                        for (int j = 0; j < rusultSize; j++) {
                            WifiMonitorResult result = results.get(j);
                            CompareCell cell = new CompareCell(result.getTitle().getName());
                            if (hasDataForType(result, type)) {
                                // Only a vMOS above 0.0 is shown. Its level is computed by
                                // ScoreUtil from the result's own times object, not from the
                                // settings at recordIndex.
                                if (result.getVmosHistoryInfoTitle().getvMOS() > 0.0) {
                                    cell.setValue(Double.valueOf(result.getVmosHistoryInfoTitle().getvMOS()));
                                    cell.setLevel(ScoreUtil.getVmosLevel(result.getTimes(),
                                            result.getVmosHistoryInfoTitle().getvMOS()));
                                } else {
                                    cell.setNoResult(context);
                                }
                            } else {
                                cell.setNotChecked(context);
                            }
                            groupVmos.add(cell);
                        }
                        rows.get(i).add(groupVmos);
                        break;
                    default:
                        // Only types created by the add methods reach this switch, so this branch
                        // adds no groups.
                        break;
                }
            }
            // Returns the builder's own list; refreshRows copies its contents into the view's
            // rows.
            return rows;
        }
    }

}
