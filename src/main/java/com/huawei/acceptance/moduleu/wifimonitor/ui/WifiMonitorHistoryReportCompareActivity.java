/*
 * Compares several saved monitoring results side by side. loadResults reads the title list from
 * the "WifiMonitorCompareResult" intent extra and loads each full result, dropping any that come
 * back null. setupCompareList then feeds the results to the compare view and fills the comparison
 * dropdown from the compareItem string array. Picking a dropdown entry maps its type to a
 * compare-view mode; tapping inside the compare view opens a detail panel, which the back key
 * closes before leaving. onCreate must run initViews first, since the other two steps write into
 * the views it looks up.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.moduleu.wifimonitor.adapter.CompareItem;
import com.huawei.acceptance.moduleu.wifimonitor.adapter.CompareItemAdapter;
import com.huawei.acceptance.moduleu.wifimonitor.dao.WifiMonitorResultConverter;
import com.huawei.acceptance.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.acceptance.moduleu.wifimonitor.view.WifiMonitorCompareView;
import com.huawei.acceptance.moduleu.wifimonitor.view.WifiMonitorResultDetailView;

import java.util.ArrayList;
import java.util.List;

public class WifiMonitorHistoryReportCompareActivity extends BaseActivity implements OnClickListener {
    private WifiMonitorCompareView compareView;
    // 比对项文字
    private TextView compareItemText;
    // 箭头图标
    private ImageView arrowImage;
    private TitleBar titleBar;
    // 比对项列表
    private ListView compareItemList;
    private LinearLayout compareItemLayout;
    private LinearLayout detailLayout;
    /**
     * True while the detail panel is visible; onBackPressed uses it to close the panel instead of
     * the screen.
     */
    private boolean detailShown;
    private List<WifiMonitorTitle> titles = new ArrayList<>();
    /**
     * Holds only the results that loaded, so it can be shorter than titles; the compare view's
     * indexes refer to this list.
     */
    private List<WifiMonitorResult> results = new ArrayList<>();
    /**
     * Mirrors the dropdown's current pick; its type starts at 1000, the first entry.
     */
    private CompareItem selectedItem;

    /**
     * Tracks whether the dropdown list is open; both a header tap and a pick flip it.
     */
    private boolean listExpanded = false;
    private CompareItemAdapter compareItemAdapter;
    List<CompareItem> compareItems = new ArrayList<>(16);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_monitor_history_report_compare);

        initViews();
        loadResults();
        setupCompareList();
    }

    private void initViews() {
        titleBar = findViewById(R.id.ll_compare_title);

        compareItemLayout = findViewById(R.id.ll_compare_item);
        compareItemLayout.setOnClickListener(this);

        compareItemText = findViewById(R.id.tv_compare_item);
        arrowImage = findViewById(R.id.tv_compare_row);

        compareItemList = findViewById(R.id.compare_spinner);
        compareView = findViewById(R.id.compare_view);

        detailLayout = findViewById(R.id.ll_compare_detail);
    }


    private void setupCompareList() {
        titleBar.setTitleClickListener(getResources().getString(R.string.wifimonitor_compare_title), this);
        // With no loaded result, the compare view gets neither data nor a click listener.
        if (!results.isEmpty()) {
            compareView.setData(results);
            compareView.setOnCompareListener(new WifiMonitorCompareView.OnCompareListener() {
                @Override
                public void onCompareClick(int customId, int calType) {
                    // customId is used directly as an index into results.
                    showDetail(results.get(customId), calType);
                }
            });
        }
        // init
        selectedItem = new CompareItem();
        selectedItem.setType(1000);
        // This local array shadows the compareItems field, which is why the field is reached
        // through this. below.
        String[] compareItems = getResources().getStringArray(R.array.compareItem);
        int compareItemslen = compareItems.length;
        selectedItem.setName(compareItems[0]);
        compareItemText.setText(compareItems[0]);

        for (int i = 0; i < compareItemslen; i++) {
            CompareItem compareItem = new CompareItem();
            compareItem.setName(compareItems[i]);
            // Types are 1000 plus the entry's index, so the third entry gets 1002; setCompareType
            // turns that into a view mode.
            compareItem.setType(i + 1000);
            if (i == 0) {
                compareItem.setSelected(true);
            } else {
                compareItem.setSelected(false);
            }
            this.compareItems.add(compareItem);
        }
        compareItemAdapter = new CompareItemAdapter(this, this.compareItems);
        compareItemList.setAdapter(compareItemAdapter);
        compareItemList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCompareItemSelected(position);
            }
        });
    }

    // 选中某一项后，更新列表数据，主要是改变选择状态并更改界面显示
    private void onCompareItemSelected(int position) {
        String clickName = compareItems.get(position).getName();
        int clickType = compareItems.get(position).getType();
        selectedItem.setName(clickName);
        selectedItem.setType(clickType);
        compareItemText.setText(clickName);
        int calItemLen = compareItems.size();

        for (int i = 0; i < calItemLen; i++) {
            if (position == i) {
                // Only the picked entry is marked selected.
                compareItems.get(position).setSelected(true);
            } else {
                compareItems.get(i).setSelected(false);
            }
        }

        compareItemList.setVisibility(View.GONE);
        this.arrowImage.setBackground(getResources().getDrawable(R.mipmap.row_up, null));

        setCompareType(clickType);
        if (compareItemAdapter == null) {
            compareItemAdapter = new CompareItemAdapter(this, compareItems);
        } else {
            compareItemAdapter.setData(compareItems);
        }
        // The list was opened by a header tap that set this to true, so flipping it here keeps it
        // in step with the now hidden list.
        listExpanded = !listExpanded;
    }

    private void loadResults() {
        // The cast assumes the sender put a List of titles under this key, as the history screen
        // does.
        titles = (List<WifiMonitorTitle>) getIntent().getSerializableExtra("WifiMonitorCompareResult");
        int len = titles.size();
        WifiMonitorResultConverter converter = new WifiMonitorResultConverter();
        for (int i = 0; i < len; i++) {
            WifiMonitorResult result = converter.getResult(this, titles.get(i));
            // A title without a stored result is skipped, so every later result moves down one
            // index.
            if (result != null) {
                results.add(result);
            }
        }
    }

    private void setCompareType(int compareType) {
        // Maps item types to compare-view modes: 1000 to 0, 1001 to 4, 1002 to 1, 1003 to 2 and
        // 1004 to 3; any other type leaves the current mode unchanged.
        if (compareType == 1000) {
            compareView.setCompareType(0);
        } else if (compareType == 1002) {
            compareView.setCompareType(1);
        } else if (compareType == 1003) {
            compareView.setCompareType(2);
        } else if (compareType == 1004) {
            compareView.setCompareType(3);
        } else if (compareType == 1001) {
            compareView.setCompareType(4);
        }
    }

    /**
     * 显示详情面板
     */
    private void showDetail(WifiMonitorResult result, int calType) {
        detailShown = true;
        detailLayout.setVisibility(View.VISIBLE);
        TitleBar detailTitle = findViewById(R.id.compare_detail_title);
        detailTitle.setTitleClickListener(getResources().getString(R.string.wifimonitor_compare_detail_result), this);
        LinearLayout wifiMonitorResultView = findViewById(R.id.ll_result_detail);
        // A new detail view is built on each call for the chosen result and calculation type.
        WifiMonitorResultDetailView analyseDetailView = new WifiMonitorResultDetailView(this, result,
                calType, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        // The old child is removed first so the panel shows only the latest detail.
        wifiMonitorResultView.removeAllViews();
        wifiMonitorResultView.addView(analyseDetailView.getView());
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (R.id.tv_title == id) {
            onBackPressed();

        } else if (R.id.ll_compare_item == id) {
            // The header toggles the dropdown and swaps the arrow: down while the list is open, up
            // while it is closed.
            listExpanded = !listExpanded;
            if (listExpanded) {
                compareItemList.setVisibility(View.VISIBLE);
                arrowImage.setBackground(getResources().getDrawable(R.mipmap.row_down, null));
            } else {
                compareItemList.setVisibility(View.GONE);
                arrowImage.setBackground(getResources().getDrawable(R.mipmap.row_up, null));
            }
        }

    }




    @Override
    public void onBackPressed() {
        // The first back press only hides the detail panel; the next one leaves the screen.
        if (detailShown) {
            detailShown = false;
            detailLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
