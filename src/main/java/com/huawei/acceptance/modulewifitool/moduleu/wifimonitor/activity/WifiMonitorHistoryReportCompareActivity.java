/*
 * Compares the monitor results whose titles the history list sends in the intent. onCreate binds
 * the views, builds one result per title and skips any title the builder cannot resolve, then sets
 * up the screen. The compare view gets the results, plus a drop-down of compare items built from a
 * string array. Picking an entry updates the header and maps the entry's type to a compare view
 * status. Tapping the compare view opens a detail panel on the same screen, and Back closes that
 * panel before it leaves the activity.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.view.WifiMonitorCompareView;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompareItem;
import unnamed.WifiCompareAdapter;
import unnamed.WifiMonitorResultBuilder;
import unnamed.WifiMonitorShareView;

public class WifiMonitorHistoryReportCompareActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;

    private LinearLayout itemLayout;

    private TextView itemText;

    private ImageView rowIcon;

    private ListView itemList;

    private WifiMonitorCompareView compareView;

    private LinearLayout detailLayout;

    /**
     * Holds the name and type of the chosen drop-down entry; each selection overwrites it.
     */
    private CompareItem selectedItem;

    /**
     * Type is 1000 plus the entry's index in the string array.
     */
    List<CompareItem> items = new ArrayList<>(16);

    private List<WifiMonitorTitle> titles = new ArrayList<>();

    private List<WifiMonitorResult> results = new ArrayList<>();

    private WifiCompareAdapter spinnerAdapter;

    /**
     * Whether the drop-down list is showing; it drives the arrow icon.
     */
    private boolean expanded = false;

    /**
     * While true, Back only hides the detail panel.
     */
    private boolean detailShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_monitor_history_report_compare);
        bindViews();
        loadResults();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadResults() {
        // If the extra is missing or empty, `results` stays empty and initView skips the compare
        // view setup.
        titles = (List<WifiMonitorTitle>) getIntent().getSerializableExtra("WifiMonitorCompareResult");
        if (titles == null || titles.isEmpty()) {
            return;
        }
        int size = titles.size();
        WifiMonitorResultBuilder builder = new WifiMonitorResultBuilder();
        for (int i = 0; i < size; i++) {
            WifiMonitorResult titleToResult = builder.build(this, titles.get(i));
            if (titleToResult != null) {
                results.add(titleToResult);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the detail panel instead of closing the screen when the panel is open.
        if (detailShown) {
            detailShown = false;
            detailLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_title) {
            onBackPressed();
        } else if (viewId == R.id.ll_compare_item) {
            expanded = !expanded;
            if (expanded) {
                itemList.setVisibility(View.VISIBLE);
                rowIcon.setBackground(getResources().getDrawable(R.mipmap.row_down, null));
            } else {
                itemList.setVisibility(View.GONE);
                rowIcon.setBackground(getResources().getDrawable(R.mipmap.row_up, null));
            }
        }

    }

    private void bindViews() {
        titleBar = (TitleBar) findViewById(R.id.ll_compare_title);
        itemLayout = (LinearLayout) findViewById(R.id.ll_compare_item);
        itemLayout.setOnClickListener(this);
        itemText = (TextView) findViewById(R.id.tv_compare_item);
        rowIcon = (ImageView) findViewById(R.id.tv_compare_row);
        itemList = (ListView) findViewById(R.id.compare_spinner);
        compareView = (WifiMonitorCompareView) findViewById(R.id.compare_view);
        detailLayout = (LinearLayout) findViewById(R.id.ll_compare_detail);
    }

    private void initView() {
        titleBar.setTitleWithBack(getResources().getString(R.string.wifimonitor_compare_title), this);
        if (!results.isEmpty()) {
            compareView.setData(results);
            compareView.setItemClickListener(new WifiMonitorCompareView.ItemClickListener() {
                @Override
                public void onItemClick(int i, int times) {
                    // `i` indexes `results`, the same list given to setData, so titles skipped
                    // while loading do not shift the indices.
                    showDetail(results.get(i), times);
                }
            });
        }
        selectedItem = new CompareItem();
        selectedItem.setType(1000);
        String[] strings = getResources().getStringArray(R.array.compareItem);
        int length = strings.length;
        selectedItem.setName(strings[0]);
        itemText.setText(strings[0]);
        for (int i = 0; i < length; i++) {
            CompareItem item = new CompareItem();
            item.setName(strings[i]);
            // The entry at index 2, for example, gets type 1002. The first entry starts out
            // selected, matching selectedItem's default.
            item.setType(i + 1000);
            if (i == 0) {
                item.setSelected(true);
            } else {
                item.setSelected(false);
            }
            items.add(item);
        }
        spinnerAdapter = new WifiCompareAdapter(this, items);
        itemList.setAdapter(spinnerAdapter);
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCompareItemSelected(position);
            }
        });
    }

    /**
     * Marks only the tapped entry as selected, then closes the list, resets the arrow and applies
     * the new compare type.
     */
    private void onCompareItemSelected(int position) {
        String name = items.get(position).getName();
        int type = items.get(position).getType();
        selectedItem.setName(name);
        selectedItem.setType(type);
        itemText.setText(name);
        int size = items.size();
        for (int k = 0; k < size; k++) {
            if (position == k) {
                items.get(position).setSelected(true);
            } else {
                items.get(k).setSelected(false);
            }
        }
        itemList.setVisibility(View.GONE);
        rowIcon.setBackground(getResources().getDrawable(R.mipmap.row_up, null));
        selectCompareType(type);
        if (spinnerAdapter == null) {
            spinnerAdapter = new WifiCompareAdapter(this, items);
        } else {
            spinnerAdapter.setItems(items);
        }
        // The list can only be tapped after the header opened it, which set `expanded` to true;
        // flipping it here brings it back in line with the hidden list.
        expanded = !expanded;
    }

    /**
     * Each call replaces the panel's previous content with a fresh share view for the chosen
     * result and times value.
     */
    private void showDetail(WifiMonitorResult result, int times) {
        detailShown = true;
        detailLayout.setVisibility(View.VISIBLE);
        TitleBar detailTitle = (TitleBar) findViewById(R.id.compare_detail_title);
        detailTitle.setTitleWithBack(getResources().getString(R.string.wifimonitor_compare_detail_result), this);
        LinearLayout show = (LinearLayout) findViewById(R.id.ll_result_detail);
        WifiMonitorShareView shareView = new WifiMonitorShareView(this, result, times, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        show.removeAllViews();
        show.addView(shareView.getView());
    }

    // Maps the compare item type to the compare view's status index.
    private void selectCompareType(int type) {
        // Types are not in index order: 1001, the second entry, maps to status 4, while 1002 to
        // 1004 map to 1 to 3. Any other type leaves the status unchanged.
        if (type == 1000) {
            compareView.setStatus(0);
        } else if (type == 1002) {
            compareView.setStatus(1);
        } else if (type == 1003) {
            compareView.setStatus(2);
        } else if (type == 1004) {
            compareView.setStatus(3);
        } else if (type == 1001) {
            compareView.setStatus(4);
        }
    }

}
