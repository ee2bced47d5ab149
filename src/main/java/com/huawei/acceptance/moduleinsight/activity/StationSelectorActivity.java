/*
 * Lets the user pick a site and returns the choice to the calling activity. Sites are fetched from
 * the server twenty per page through loadStations and appended to stations, which backs the
 * adapter; onLoadingMore asks for the next page, and an empty page stops further loading. A tap on
 * a row, on the header's global entry, or a result from the search screen fills currentId,
 * currentName and level, and returnResult sends them with result code 1 and finishes.
 */
package com.huawei.acceptance.moduleinsight.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.callback.HttpCallback;
import com.huawei.acceptance.libcommon.commview.CustomRefreshListView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.JsonUtils;
import com.huawei.acceptance.libcommon.tools.http.HttpUtils;
import unnamed.ActivityCollector;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.moduleinsight.R;
import com.huawei.acceptance.moduleinsight.adapter.StationAdapter;
import com.huawei.acceptance.moduleinsight.bean.StationBean;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.ControllerLoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 站点选择界面
 */
public class StationSelectorActivity extends BaseActivity implements CustomRefreshListView.OnRefreshListener {
    /**
     * 0 for the global choice and 1 for a site picked from the list; the search screen can supply
     * its own value.
     */
    private int level;

    /**
     * The last page requested; it is rolled back on failure so that the next load asks for it
     * again.
     */
    private int page = 1;

    private CustomRefreshListView listView;

    private StationAdapter adapter;

    private String currentId;

    private String currentName;

    private TitleBar titleBar;

    private List<StationBean.StationListBean> stations = new ArrayList<>();

    private TextView completeText;

    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        listView = findViewById(R.id.lv_station_selector);
        titleBar.setTitle(getString(R.string.metric_monitor_global));
        titleBar.setBack(view -> onBackPressed());
        View view = View.inflate(this, R.layout.head_station_selector, null);
        completeText = view.findViewById(R.id.tv_station_selector_complate);
        completeText.setText(getString(R.string.metric_monitor_global));
        completeText.setOnClickListener(view1 -> {
            resetSelection();
            returnResult();
        });
        listView.addHeaderView(view);
    }

    private void loadStations(final int pageNumber) {
        // The query_condition parameter is URL-encoded JSON that carries pageNumber as the page
        // number and a page size of 20.
        String url = "https://" + HttpUtils.serverAddress
                + "/rest/uninetwork-res/v1/position/site?query_condition=%7B%22operator%22%3A%22all%22%2C%22id%22%3A%22%2F%22%2C%22page_no%22%3A"
                + pageNumber + "%2C%22page_size%22%3A20%7D";
        // The list and adapter changes are posted with runOnUiThread rather than made directly
        // inside these callbacks.
        HttpCallback callback = new HttpCallback() {
            @Override
            public void success(String result) {
                StationBean stationBean = JsonUtils.fromJson(result, StationBean.class);
                // A null parse result changes nothing and does not call onRefreshComplete.
                if (stationBean != null) {
                    List<StationBean.StationListBean> currentStations = stationBean.getData();
                    if (!currentStations.isEmpty()) {
                        runOnUiThread(() -> {
                            stations.addAll(currentStations);
                            adapter.notifyDataSetChanged();
                            listView.setNeedLoad(true);
                        });
                    } else {
                        runOnUiThread(() -> listView.setNeedLoad(false));
                    }
                }
            }

            @Override
            public void fail(String result) {
                runOnUiThread(() -> {
                    // For example, a failed request for page 3 sets page to 2, so the next
                    // onLoadingMore asks for page 3 again.
                    page = pageNumber - 1;
                    listView.onRefreshComplete(false);
                });
            }
        };
        HttpUtils.get(url, callback);
    }

    /**
     * Resets to page 1 and to the global selection before loading the first page.
     */
    private void initAdapter() {
        adapter = new StationAdapter(this, stations);
        listView.setAdapter(adapter);
        page = 1;
        resetSelection();
        loadStations(page);
    }

    private void initListeners() {
        // Search opens with request code 1, which onActivityResult checks for; without a login the
        // login screen opens instead and no result is expected.
        titleBar.setFirstIcon(R.drawable.map_search, view -> {
            if (SingleApplication.isLogined()) {
                startActivityForResult(new Intent(this, StationSelectorSearchActivity.class), 1);
            } else {
                startActivity(new Intent(this, ControllerLoginActivity.class));
            }
        });
        listView.setLoadingType(true);
        listView.setRefreshType(false);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            // A row from the list sets level 1; for example, position i = 2 maps to
            // stations.get(0).
            level = 1;
            // 列表前两项为头部视图
            currentId = stations.get(i - 2).getId();
            currentName = stations.get(i - 2).getName();
            returnResult();
        });
    }


    /**
     * The result code is 1, not RESULT_OK; the extra keys match the ones read back from the search
     * screen in onActivityResult.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("currentID", currentId);
        intent.putExtra("currentName", currentName);
        intent.putExtra("level", level);
        setResult(1, intent);
        finish();
    }

    private void resetSelection() {
        // The global choice is root id "/" with level 0.
        currentId = "/";
        currentName = getString(R.string.metric_monitor_global);
        level = 0;
    }

    @Override
    public void onLoadingMore() {
        // The page number is incremented before loading, and a failure rolls it back.
        page++;
        loadStations(page);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful search result is forwarded; it closes this screen with the same three
        // extras.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            SafeCommonIntent safeCommonIntent = new SafeCommonIntent(data);
            currentId = safeCommonIntent.getStringExtra("currentID");
            currentName = safeCommonIntent.getStringExtra("currentName");
            level = safeCommonIntent.getIntExtra("level", 0);
            returnResult();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_selector);
        ActivityCollector.getInstance().add(this);
        // initView must come first because the other two methods use titleBar and listView;
        // initAdapter comes last because it starts the first load.
        initView();
        initListeners();
        initAdapter();
    }

    @Override
    public void onPullRefresh() {
    }
}
