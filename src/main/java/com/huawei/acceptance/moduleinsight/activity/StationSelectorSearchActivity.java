/*
 * Lets the user search the site list fetched from the server by name, keeps a short search history
 * in preferences, and returns the chosen site to the caller as an activity result. onCreate binds
 * the views, loads the saved history, then requests the sites once unless the stored tenant type
 * is "0" or "1". A search filters the cached sites into mFilterStationList, which the station
 * adapter shows, swaps the history list for the result list and records the term. Tapping a result
 * returns RESULT_OK with the site id, name and level 1 and closes the screen.
 */
package com.huawei.acceptance.moduleinsight.activity;

import unnamed.JsonUtils;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.callback.HttpCallback;
import com.huawei.acceptance.libcommon.adapter.SearchHistoryAdapter;
import com.huawei.acceptance.libcommon.adapter.HistoryItemCallback;
import com.huawei.acceptance.libcommon.commview.ScrollListView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.CollectionUtils2;
import com.huawei.acceptance.libcommon.tools.http.HttpUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.moduleinsight.R;
import com.huawei.acceptance.moduleinsight.adapter.StationAdapter;
import com.huawei.acceptance.moduleinsight.bean.StationBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The class declares only the item-click listener, so the onClick it overrides comes from its base
 * class; that is why setOnClickListener(this) compiles.
 */
public class StationSelectorSearchActivity extends LoginBaseActivity implements AdapterView.OnItemClickListener {
    private StationAdapter stationAdapter;

    private SearchHistoryAdapter historyAdapter;

    /**
     * Set only by a successful site request whose parsed bean is not null; until then it stays
     * null and searchTenant does nothing.
     */
    private List<StationBean.StationListBean> allStations;

    private EditText siteEdit;

    private ScrollListView historyListView;

    /**
     * The station adapter was built with this exact list, so it is cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<StationBean.StationListBean> mFilterStationList = new ArrayList<>(16);

    private TitleBar titleBar;

    /**
     * Shared with historyAdapter in the same way, and kept in step with the comma-joined
     * SITEHISTORY preference by updateHistory and removeHistory.
     */
    private List<String> historyList = new ArrayList<>();

    private Button del_btn;

    private TextView siteSearchView;

    private ListView equipmentListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_station_selector_search);
        // Order matters: initViews creates historyAdapter, and setupListView calls updateHistory,
        // which notifies that adapter.
        initViews();
        setupListView();
        tenantTypeMsg();
    }

    /**
     * Reads TenantType with an empty default. For "0" or "1" it only shows an error toast and
     * never requests sites, so every later search finds nothing. Any other value, including the
     * empty default, goes on to requestSite.
     */
    private void tenantTypeMsg() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(this);
        String tenantType = preferenceHelper.getString("TenantType", "");
        if ("0".equals(tenantType) || "1".equals(tenantType)) {
            ToastUtil2.getInstance().showToast(StationSelectorSearchActivity.this,
                            getResources().getString(R.string.acceptance_speed_net_error_toast));
        } else {
            requestSite();
        }
    }

    /**
     * One GET with a fixed URL-encoded query on HttpUtils.host. On success the parsed data becomes
     * the whole search pool. On failure nothing changes.
     */
    private void requestSite() {
        String url = "https://" + HttpUtils.host + "/rest/uninetwork-res/v1/position/site?query_condition=%7B%22operator"
                + "%22%3A%22all%22%2C%22id%22%3A%22%2F%22%2C%22page_no%22%3A1%2C%22page_size%22%3A100%7D";
        HttpUtils.get(url, new HttpCallback() {
            @Override
            public void success(String response) {
                StationBean siteBean = JsonUtils.fromJson(response, StationBean.class);
                if (siteBean != null) {
                    allStations = siteBean.getData();
                }
            }

            @Override
            public void fail(String errorMsg) {
            }
        });
    }

    /**
     * Puts edit_site in front of the stored history and removes duplicates, keeping the first and
     * newest occurrence. It keeps at most five non-empty entries, refreshes the list and saves
     * them. Example: stored "a,b" with edit_site "b" gives "b,a,b", which dedupes to b, a and is
     * saved as "b,a". An empty edit_site just reloads the stored history, which is how
     * setupListView fills the list at start.
     */
    private void updateHistory(String edit_site) {
        historyList.clear();
        PreferenceHelper keyPrefs = PreferenceHelper.getInstance(this);
        String historyApgroup = keyPrefs.getString("SITEHISTORY", "");
        if (!"".equals(edit_site)) {
            historyApgroup = edit_site + "," + historyApgroup;
        }
        // 历史查找记录拼接并去掉重复的查找记录
        String[] historyApgroupAll = historyApgroup.split(",");
        List<String> asList = Arrays.asList(historyApgroupAll);
        List<String> keyword = new ArrayList<>();
        for (String key : asList) {
            if (!keyword.contains(key)) {
                keyword.add(key);
            }
        }
        //限制记录最大个数，和保存到本地
        String keyFuzzy = "";
        if (keyword.size() <= 5) {
            for (String fuzzyValue : keyword) {
                if (!"".equals(fuzzyValue)) {
                    historyList.add(fuzzyValue);
                    keyFuzzy = keyFuzzy + fuzzyValue + ",";

                }
            }
        } else {
            for (int i = 0; i < 5; i++) {
                if (!"".equals(keyword.get(i))) {
                    historyList.add(keyword.get(i));
                    keyFuzzy = keyFuzzy + keyword.get(i) + ",";
                }
            }
        }
        historyAdapter.notifyDataSetInvalidated();
        int length = keyFuzzy.length();
        PreferenceHelper fuzzyPrefs = PreferenceHelper.getInstance(this);
        // Drops the trailing comma each loop adds. The length check keeps substring from failing
        // when nothing was kept, and then an empty string is saved.
        if (length != 0) {
            keyFuzzy = keyFuzzy.substring(0, length - 1);
        }
        fuzzyPrefs.putString("SITEHISTORY", keyFuzzy);
    }

    /**
     * Matches key as a case-insensitive substring of each site name, using Locale.ROOT so the
     * result does not depend on the device language. An empty key matches every site. When
     * allStations is null or empty, the method returns without touching mFilterStationList, so
     * earlier results stay on screen.
     */
    private void searchTenant(String key) {
        List<StationBean.StationListBean> list =allStations;
        if (!CollectionUtils2.isEmpty(list)) {
            mFilterStationList.clear();
            for (StationBean.StationListBean g : list) {
                if (g.getName().toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT))) {
                    mFilterStationList.add(g);
                }
            }
            stationAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Removes the entry at the adapter position, which must be a valid index into historyList or
     * List.remove throws. It then rewrites SITEHISTORY from the remaining entries in the same
     * comma-joined form.
     */
    private void removeHistory(int position) {
        historyList.remove(position);
        String keyFuzzy = "";
        for (String fuzzyValue : historyList) {
            keyFuzzy = keyFuzzy + fuzzyValue + ",";
        }
        historyAdapter.notifyDataSetInvalidated();
        int length = keyFuzzy.length();
        PreferenceHelper fuzzyPrefs = PreferenceHelper.getInstance(this);
        if (length != 0) {
            keyFuzzy = keyFuzzy.substring(0, length - 1);
        }
        fuzzyPrefs.putString("SITEHISTORY", keyFuzzy);
    }

    /**
     * Choosing a history entry only fills the text field; a click on site_search is still needed
     * to run the search.
     */
    private void initViews() {
        siteSearchView = findViewById(R.id.site_search);
        siteSearchView.setOnClickListener(this);
        siteEdit = findViewById(R.id.edit_site);
        siteEdit.setOnClickListener(this);
        equipmentListView = findViewById(R.id.listview_equipment_group);
        historyListView = findViewById(R.id.history_ListView);
        del_btn = findViewById(R.id.delete_btn);
        del_btn.setOnClickListener(this);
        historyListView = findViewById(R.id.history_ListView);
        historyAdapter = new SearchHistoryAdapter(this, historyList, new HistoryItemCallback() {
            @Override
            public void onDelete(View view, int position) {
                removeHistory(position);
            }

            @Override
            public void onSelect(View view, int position) {
               siteEdit.setText(historyList.get(position));
            }
        });
        // Must follow the historyAdapter creation, because setupTitleBar attaches that adapter to
        // the history list.
        setupTitleBar();
    }

    private void setupListView() {
        updateHistory("");
        stationAdapter =
                new StationAdapter(this,mFilterStationList);
        stationAdapter.notifyDataSetChanged();
        equipmentListView.setAdapter(stationAdapter);
        equipmentListView.setOnItemClickListener(this);
    }

    /**
     * Besides the title and back action, this sets the starting state: history shown, results
     * hidden.
     */
    private void setupTitleBar() {
        titleBar = findViewById(R.id.titlebar);
        titleBar.setTitle(ResourceUtil.getString(R.string.site_search, this));
        titleBar.setBack(v -> finish());
        equipmentListView = findViewById(R.id.listview_equipment_group);
        historyListView.setAdapter(historyAdapter);
        equipmentListView.setVisibility(View.GONE);
        historyListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // site_search filters, switches from history to results and records only non-empty terms.
        // An empty term lists every cached site. delete_btn only clears the text. tv_site switches
        // back to history.
        int id = view.getId();
        if (id == R.id.site_search) {
            String siteSearch = siteEdit.getText().toString();
            searchTenant(siteSearch);
            historyListView.setVisibility(View.GONE);
            equipmentListView.setVisibility(View.VISIBLE);
            if (!"".equals(siteSearch)) {
                updateHistory(siteSearch);
            }
        } else if (id == R.id.delete_btn) {
            siteEdit.setText("");
        } else if (id == R.id.tv_site) {
            historyListView.setVisibility(View.VISIBLE);
            equipmentListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes mFilterStationList, because that is the list the stationAdapter displays.
        StationBean.StationListBean stationListBean = mFilterStationList.get(position);
        intent.putExtra("currentID", stationListBean.getId());
        intent.putExtra("currentName", stationListBean.getName());
        intent.putExtra("level", 1);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
