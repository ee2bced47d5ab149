/*
 * Static helpers stamp a project's time and size a list inside a scroll view; instance helpers use
 * the context to store a project title and to read projects, locations and measured rounds back as
 * string arrays, one array for each CSV row. buildProjectRows calls buildProjectHeaderRows, then
 * buildAddressRows for each saved location of the project; each builder opens its own store or
 * loader, so it can also be called alone.
 */
package com.huawei.acceptance.modulewifidialtest.codec;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.huawei.acceptance.datacommon.database.bean.DialTestAddressTitle;
import com.huawei.acceptance.datacommon.database.bean.DialTestInfoTitle;
import com.huawei.acceptance.datacommon.database.bean.DialTestResult;
import com.huawei.acceptance.modulewifidialtest.R;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestAddressStore;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestInfoTitleLoader;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestResultLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stores a new dial test project and turns projects and locations with their measured rounds
 * into the rows of the history's CSV export.
 */
public class DialTestDataHelper {
    private final Context context;

    public DialTestDataHelper(Context context) {
        this.context = context;
    }

    /**
     * The time a project is stored with, "yyyy-MM-dd HH:mm:ss".
     */
    public static String now() {
        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe;
        // Locale.ROOT keeps ASCII digits whatever the device's language.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /**
     * Gives a list in a scroll view the height of all its rows.
     */
    public static void adjustListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // With no adapter there is nothing to measure, so the list keeps its current height.
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh, without a recycled view, and measured with no limit in
            // either direction, so it reports its natural height.
            View row = adapter.getView(i, null, listView);
            row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: three 40 px rows with a 2 px divider give 120 + 2 × 2 =
        // 124, and an empty adapter gives 0.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    public void saveTitle(DialTestInfoTitle title) {
        new DialTestInfoTitleLoader(context).insert(title);
    }

    /**
     * "yyyyMMddHHmmss", for export file names.
     */
    public String formatTimestamp(long time) {
        // The time is in milliseconds since the epoch and is shown in the device's time zone, so
        // the names sort by time.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date(time));
    }

    /**
     * A project's rows: its name and time, then the rows of each location measured there.
     */
    public List<String[]> buildProjectRows(DialTestInfoTitle project) {
        // The header is read again by id, so a project that is no longer stored yields only its
        // location rows.
        List<String[]> rows = buildProjectHeaderRows(project.getId());
        for (DialTestAddressTitle address : new DialTestAddressStore(context).queryByProjectId(project.getId())) {
            // Locations that are not marked as saved are left out of the export.
            if (address.isSaveAddress()) {
                rows.addAll(buildAddressRows(address));
            }
        }
        return rows;
    }

    public List<String[]> buildProjectHeaderRows(int projectId) {
        List<String[]> rows = new ArrayList<>();
        // An id with no stored project gives an empty list rather than null.
        DialTestInfoTitle project = new DialTestInfoTitleLoader(context).queryById(projectId);
        if (project != null) {
            rows.add(new String[] {context.getString(R.string.dial_test_project_name), project.getProjectName()});
            rows.add(new String[] {context.getString(R.string.dial_test_project_time), project.getTime()});
        }
        return rows;
    }

    /**
     * A location's rows: its name, vendor and Wi-Fi standard, the column names, then one row a
     * measured round.
     */
    public List<String[]> buildAddressRows(DialTestAddressTitle address) {
        List<String[]> rows = new ArrayList<>();
        // Vendor ids start at -1 for the "please select" row, so the index into the names is the
        // id plus one: id 2 gives index 3, and an id outside the list gives an empty vendor cell.
        int vendorRow = address.getVendor() + 1;
        String vendor = vendorRow >= 0 && vendorRow < VendorConstants.VENDOR_NAMES.size()
            ? VendorConstants.VENDOR_NAMES.get(vendorRow) : "";
        rows.add(new String[] {context.getString(R.string.dial_test_select_loacl), address.getTestAddress(),
            vendor, "Wi-Fi " + address.getWifiStandard()});
        // This column row and the value row below both hold sixteen cells in the same order;
        // change them together.
        rows.add(new String[] {"#", context.getString(R.string.dial_test_project_time), "Channel", "Bandwidth",
            "BSSID", "RSSI(dBm)", "Ping(ms)", "Link rate(Mbps)", "Web(ms)", "Association(ms)",
            "Internet up/down(Mbps)", "Intranet up/down(Mbps)", "File download(MBps)", "vMOS",
            "Game delay(ms)", "Game loss up/down(%)"});
        List<DialTestResult> results = new DialTestResultLoader(context).queryByAddressId(address.getId());
        for (int i = 0; i < results.size(); i++) {
            DialTestResult result = results.get(i);
            // Rounds are numbered from one in the loader's order; each paired value is joined with
            // a slash, up first, then down.
            rows.add(new String[] {String.valueOf(i + 1), result.getTestTime(), result.getChannel(),
                result.getBandwidth(), result.getBssid(), String.valueOf(result.getRssi()),
                String.valueOf(result.getPing()), String.valueOf(result.getLinkRate()),
                String.valueOf(result.getWebConnectTotalTime()), String.valueOf(result.getAssociationTime()),
                result.getInternetUpstreamRate() + "/" + result.getInternetDownstreamRate(),
                result.getIntranetUpstreamRate() + "/" + result.getIntranetDownstreamRate(),
                String.valueOf(result.getFileDownstreamRate()), String.valueOf(result.getVmos()),
                String.valueOf(result.getGameDelay()), result.getGameUpLoss() + "/" + result.getGameDownLoss()});
        }
        return rows;
    }
}
