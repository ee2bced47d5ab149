/*
 * Searches AP records held in the local search database, either planned points or surveyed APs,
 * and shows either the matches or the saved search history. onCreate loads both lists once, drops
 * surveyed APs whose deploy status is 4, then wires the views. Text changes go to
 * showSearchHistory when blank, or to searchDoSomething, which builds result rows through
 * SearchResultViewFactory. Choosing a result stores a type-8 planned-point record with the floor
 * and coordinates, adds the current query to history if it is new, then opens the screen picked by
 * turnFlag and finishes. searchType (1 planned, 2 surveyed) selects the list that is filtered and
 * the history rows that are read, written and cleared.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerdb.DbSearchHandle;
import com.huawei.acceptance.libcommon.model.host.SearchHistoryEntity;
import com.huawei.acceptance.libcommon.model.host.SearchPlanAPEntity;
import com.huawei.acceptance.libcommon.model.host.SearchRealAPEntity;
import unnamed.NetworkUtil;
import unnamed.ResourceUtils;
import unnamed.NetworkStrings;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.service.SearchResultClickListener;
import com.huawei.acceptance.moduleoperation.localap.service.EquipmentSelectListener;
import com.huawei.acceptance.moduleoperation.localap.view.SearchResultViewFactory;
import com.huawei.acceptance.moduleoperation.localap.view.SearchView;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.DeviceDeployActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the SearchView listener in initView and as the result listener of
 * SearchResultViewFactory in buildResultLayout, so typing, clearing and result taps all come back
 * to this activity.
 */
public class SearchMapApActivity extends LoginBaseActivity implements EquipmentSelectListener, View.OnClickListener,
        SearchResultClickListener {
    // 搜索结果TextView
    private TextView searchResults;


    // 布局加载器
    private LayoutInflater mInflater;

    // 搜索栏本体
    private SearchView searchView;


    // 搜索内容栏
    private LinearLayout remoteSearch, inFactSearch;

    // 清空记录 TextView
    private TextView clearHistory;

    // 返回 ImageView
    private ImageView backImg;

    // 历史记录 LinearLayout
    private LinearLayout mHistoryContent;

    // 历史记录标题LinearLayout
    private LinearLayout mHistoryTitle;


    // 搜索输入栏
    private EditText searchText;

    // 1-规划 2-实勘 默认规划
    private int searchType = 1;


    // 历史记录
    private DbSearchHandle searchHandle = null;

    //历史记录内容
    private String history = null;

    // 实勘数据
    private List<SearchRealAPEntity> realApData = null;

    // 规划点数据
    private List<SearchPlanAPEntity> planApTypeData = null;

    //跳转Key
    private int turnFlag;

    /**
     * Tab labels that onClick recolors, blue for the active search type and black for the other.
     */
    private TextView tv_plan, tv_infact;

    /**
     * Replaces whatever the content area shows, whether history rows or earlier results, with a
     * single freshly built result layout for the given text, and keeps the title area visible.
     */
    private void searchDoSomething(String text) {
        mHistoryTitle.setVisibility(View.VISIBLE);
        mHistoryContent.removeAllViews();
        LinearLayout lineLayout = buildResultLayout(text, mInflater);
        if (lineLayout != null) {
            mHistoryContent.addView(lineLayout);
        }
    }

    /**
     * 检查当前搜索类型的历史记录中是否已有相同内容
     */
    private boolean checkHistoryIsSame(String nhistory) {

        // History is stored per searchType, so the same query can exist once for planned and once
        // for surveyed searches.
        List<SearchHistoryEntity> searchHistories = searchHandle.searchHistories(searchType);

        // A null list means nothing can be compared, so the query counts as new and callers will
        // add it.
        if (searchHistories == null) {
            return false;
        }

        // Both sides are trimmed, so "ap1 " and "ap1" count as the same entry and only one is
        // kept.
        for (int i = 0, n = searchHistories.size(); i < n; i++) {
            String item = searchHistories.get(i).getmHistoryStr();
            // 首先查询历史数据库，验证是否包括输入的字符串，如果包括，就不写入
            String trim = nhistory.trim();

            // 和item比较的时候也要trim，这里需要注意，很重要
            if (trim.equals(item.trim())) {
                return true;
            }
        }

        return false;
    }

    /**
     * turnFlag 0, 1 or 2 returns to DeviceDeployActivity with turnFlag and the floor id, and 3
     * opens CheckWholenessActivity with the floor id only. Any other value, such as -1 when no
     * "style" extra was sent, opens nothing. The activity finishes in every case.
     */
    private void autoLocated(String floorID) {
        switch (turnFlag) {
            case 0:
            case 1:
            case 2:
                Intent intent = new Intent(SearchMapApActivity.this, DeviceDeployActivity.class);
                intent.putExtra("turnFlag", turnFlag);
                intent.putExtra("selectfloorID", floorID);
                startActivity(intent);
                break;
            case 3:
                Intent wtent = new Intent(SearchMapApActivity.this, CheckWholenessActivity.class);
                wtent.putExtra("selectfloorID", floorID);
                startActivity(wtent);
                break;
            default:
                break;
        }
        finish();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitle(ResourceUtils.getString(R.string.operation_search_title, this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        if (getIntent() != null) {
            // The caller's "style" extra becomes turnFlag, defaulting to -1, and later decides
            // where goBack and autoLocated navigate.
            turnFlag = getIntent().getIntExtra("style", -1);
        }
        searchView = (SearchView) findViewById(R.id.main_search_layout);
        remoteSearch = (LinearLayout) findViewById(R.id.remote_search);
        inFactSearch = (LinearLayout) findViewById(R.id.infact_search);
        clearHistory = (TextView) findViewById(R.id.clear_history);
        backImg = (ImageView) findViewById(R.id.backbtn);
        mHistoryContent = (LinearLayout) findViewById(R.id.history_content);
        mHistoryTitle = (LinearLayout) findViewById(R.id.search_history);

        searchResults = (TextView) findViewById(R.id.search_result);
        searchText = (EditText) findViewById(R.id.search_et_input);
        tv_plan = (TextView) findViewById(R.id.plan_point);
        tv_infact = (TextView) findViewById(R.id.unplan_point);
        searchView.setSearchViewListener(this);
        // 清空历史点击事件开启
        clearHistory.setOnClickListener(this);
        remoteSearch.setOnClickListener(this);
        inFactSearch.setOnClickListener(this);
        backImg.setOnClickListener(this);
        searchView.requestFocus();
        // When called with turnFlag 2, only surveyed search is offered: searchType starts at 2 and
        // the planned tab cannot be clicked.
        if (turnFlag == 2) {
            searchType = 2;
            remoteSearch.setClickable(false);
            searchType = 2;
        }
    }

    /**
     * Uses the same turnFlag routing as autoLocated but passes no floor id, so the target screen
     * gets only turnFlag or no extras.
     */
    private void goBack(){
        switch (turnFlag) {
            case 0:
            case 1:
            case 2:
                Intent intent = new Intent(SearchMapApActivity.this, DeviceDeployActivity.class);
                intent.putExtra("turnFlag", turnFlag);
                startActivity(intent);
                break;
            case 3:
                Intent intent1 = new Intent(SearchMapApActivity.this, CheckWholenessActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
        finish();
    }

    /**
     * Rebuilds realApData in place and keeps the order. For example, deploy statuses [1, 4, 2]
     * leave the two APs with 1 and 2. This must run before any search, because filterRealAps reads
     * realApData directly.
     */
    private void filterInvalidAps() {
        int size = realApData.size();
        List<SearchRealAPEntity> mReal = new ArrayList<SearchRealAPEntity>(16);

        for (int i = 0; i < size; i++) {
            SearchRealAPEntity item = realApData.get(i);

            // 过滤掉部署状态为4的AP
            if (item.getApDeployStatus() != 4) {
                mReal.add(item);
            }
        }

        realApData.clear();
        realApData.addAll(mReal);

    }

    /**
     * A null history leaves the area blank, because the views were already removed. An empty
     * history shows a placeholder and hides the clear button. Otherwise it switches to history
     * header mode and adds one clickable row per entry.
     */
    private void showSearchHistory() {
        mHistoryContent.removeAllViews();

        List<SearchHistoryEntity> searchHistoryEntities =
                searchHandle.searchHistories(searchType);

        if (searchHistoryEntities == null) {
            return;
        }

        if (searchHistoryEntities.isEmpty()) {
            // 数据加载完毕，空数据
            LinearLayout emptyView = (LinearLayout) mInflater.inflate(R.layout.item_empty_history_layout, null);

            clearHistory.setVisibility(View.INVISIBLE);
            mHistoryContent.addView(emptyView);

            return;
        }

        showHeader(5);

        for (int i = 0, n = searchHistoryEntities.size(); i < n; i++) {
            LinearLayout lineLayout = (LinearLayout) mInflater.inflate(R.layout.item_search_history, null);

            TextView textView = (TextView) lineLayout.findViewById(R.id.txt);

            // The history field ends up holding the last entry. Each row gets its own untrimmed
            // string through bindHistoryClick, while the row text is shown trimmed.
            history = searchHistoryEntities.get(i).getmHistoryStr();
            textView.setText(searchHistoryEntities.get(i).getmHistoryStr().trim());

            mHistoryContent.addView(lineLayout);
            bindHistoryClick(lineLayout, history);
        }
    }

    @Override
    public void onTextChanged(String text) {
        // Text that is only whitespace also counts as blank here, so typing spaces shows the
        // history instead of searching.
        if (NetworkStrings.isNullOrEmpty(text.trim())) {
            showSearchHistory();
        } else {
            searchDoSomething(text);
        }
    }

    /**
     * Re-runs the current input after a tab switch. Unlike onTextChanged, the value is not trimmed
     * before the empty check.
     */
    private void doSearch() {
        // 需要search edittext的text,对此做空判断，为空时点击显示历史纪录
        String value = searchText.getText().toString();

        if (NetworkStrings.isNullOrEmpty(value)) {
            showSearchHistory();
        } else {
            searchDoSomething(value);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_search_ap);
        mInflater = LayoutInflater.from(this);
        searchHandle = new DbSearchHandle(this);
        // Both lists are read only here, so records saved while this screen is open do not appear
        // until it is recreated.
        realApData = searchHandle.searchRealApDate();
        planApTypeData = searchHandle.searchPlanApTypeDate();
        filterInvalidAps();
        // 初始化控件
        initView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.remote_search) {
            // searchType is set before doSearch so the current text is re-run against the newly
            // chosen list.
            searchType = 1;
            mHistoryTitle.setVisibility(View.VISIBLE);
            tv_plan.setTextColor(getResources().getColor(R.color.blue));
            tv_infact.setTextColor(getResources().getColor(R.color.black));
            doSearch();
        } else if (v.getId() == R.id.infact_search) {
            mHistoryTitle.setVisibility(View.VISIBLE);
            searchType = 2;
            tv_plan.setTextColor(getResources().getColor(R.color.black));
            tv_infact.setTextColor(getResources().getColor(R.color.blue));
            doSearch();
        } else if (v.getId() == R.id.clear_history) {
            // 清空历史操作:数据库操作
            searchHandle.deleteSearchHistory(searchType);
            mHistoryTitle.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.backbtn) {
            goBack();
        }
    }

    /**
     * Clearing the search box brings back the history for the current type.
     */
    @Override
    public void onClearClick() {
        mHistoryTitle.setVisibility(View.VISIBLE);
        showSearchHistory();
    }

    /**
     * Tag 5 is history mode, showing the history caption and the clear button. Tag 6 is result
     * mode, hiding both. Other tags change nothing.
     */
    public void showHeader(int tag) {
        switch (tag) {
            case 5:
                searchResults.setVisibility(View.VISIBLE);
                searchResults.setText(getResources().getString(R.string.wlan_menu_search_history));
                clearHistory.setVisibility(View.VISIBLE);
                break;
            case 6:
                searchResults.setVisibility(View.GONE);
                clearHistory.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * A tapped history row refocuses the search box, fills it with the entry, shows its results,
     * and saves the entry to history again only if it is not already stored for this type.
     */
    private void bindHistoryClick(LinearLayout lineLayout, final String item) {
        lineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
                searchView.requestFocusFromTouch();

                searchText.setText(item);
                mHistoryTitle.setVisibility(View.VISIBLE);
                searchDoSomething(item);

                if (!checkHistoryIsSame(item)) {
                    SearchHistoryEntity entity = new SearchHistoryEntity(searchType, item);
                    searchHandle.addSearchHistory(entity);
                }
            }
        });
    }

    /**
     * Exactly one of the two result lists is filled, depending on searchType. An empty match list
     * yields a parent holding only the empty-result placeholder. Otherwise each match becomes a
     * row from the shared factory, whose listener is set to this activity so taps reach
     * onPlanApSelected or onRealApSelected.
     */
    public LinearLayout buildResultLayout(String searchInputString, LayoutInflater mInflater) {

        List<SearchPlanAPEntity> resultPlanData = null;
        List<SearchRealAPEntity> ssResults = null;

        if (searchType == 1) {
            // 规划
            resultPlanData = filterPlanAps(planApTypeData, searchInputString);
        } else {
            // 实勘
            ssResults = filterRealAps(realApData, searchInputString);
        }

        LinearLayout businessFrameParent = (LinearLayout) mInflater.inflate(R.layout.layout_content, null);
        LinearLayout businessFrame;

        // Switches the header to result mode before any rows are added.
        showHeader(6);

        int i = 0;
        int n = 0;

        if (resultPlanData != null) {
            if (resultPlanData.isEmpty()) {
                businessFrame = (LinearLayout) mInflater.inflate(R.layout.item_empty_result_layout, null);
                businessFrameParent.addView(businessFrame);

                return businessFrameParent;
            }

            n = resultPlanData.size();

            SearchResultViewFactory singletonFactory = SearchResultViewFactory.getInstance();
            singletonFactory.setResultListener(this);

            for (i = 0; i < n; i++) {
                SearchPlanAPEntity item = resultPlanData.get(i);

                businessFrame = singletonFactory.createPlanApView(item, mInflater, searchInputString);
                businessFrameParent.addView(businessFrame);
            }
        }

        if (ssResults != null) {
            if (ssResults.isEmpty()) {
                businessFrame = (LinearLayout) mInflater.inflate(R.layout.item_empty_result_layout, null);
                businessFrameParent.addView(businessFrame);

                return businessFrameParent;
            }

            n = ssResults.size();

            SearchResultViewFactory singletonFactory = SearchResultViewFactory.getInstance();
            singletonFactory.setResultListener(this);

            for (i = 0; i < n; i++) {
                SearchRealAPEntity item = ssResults.get(i);

                businessFrame = singletonFactory.createRealApView(item, mInflater, searchInputString);
                businessFrameParent.addView(businessFrame);
            }
        }

        return businessFrameParent;
    }

    /**
     * A surveyed AP matches when its normalized name, ESN or style contains keys. keys itself is
     * not normalized, and a null field is treated as an empty string. Duplicates are skipped by
     * list contains, which uses the entity's equals.
     */
    private List<SearchRealAPEntity> filterRealAps(List<SearchRealAPEntity> realData, String keys) {
        List<SearchRealAPEntity> resultSsData = new ArrayList<SearchRealAPEntity>(16);

        for (int i = 0; i < realData.size(); i++) {
            SearchRealAPEntity item = realData.get(i);
            String sName = item.getApName() == null ? "" : item.getApName();
            String sName1 = NetworkUtil.normalize(sName);
            String sName2 = item.getApEsn() == null ? "" : item.getApEsn();
            String sName3 = NetworkUtil.normalize(sName2);
            String sName4 = item.getApStyle() == null ? "" : item.getApStyle();
            String sName5 = NetworkUtil.normalize(sName4);
            boolean isMapfilter = sName1.contains(keys) || sName3.contains(keys) || sName5.contains(keys);

            if (isMapfilter) {
                if (!resultSsData.contains(item)) {
                    resultSsData.add(item);
                }
            }
        }

        return resultSsData;
    }

    /**
     * Same matching rule as filterRealAps, over planned-point name, ESN and style. The field
     * values are passed to normalize as they are.
     */
    private List<SearchPlanAPEntity> filterPlanAps(List<SearchPlanAPEntity> planData, String keys) {
        List<SearchPlanAPEntity> resultSsData = new ArrayList<SearchPlanAPEntity>(16);

        for (int j = 0; j < planData.size(); j++) {
            SearchPlanAPEntity item = planData.get(j);

            String sName1 = NetworkUtil.normalize(item.getPlanPointName());
            String sName2 = NetworkUtil.normalize(item.getPlanPointEsn());
            String sName3 = NetworkUtil.normalize(item.getPlanPointStyle());
            boolean isMapfilter = sName1.contains(keys) || sName2.contains(keys) || sName3.contains(keys);
            if (isMapfilter) {
                if (!resultSsData.contains(item)) {
                    resultSsData.add(item);
                }
            }
        }

        return resultSsData;
    }

    /**
     * Converts the surveyed AP into a planned-point record of type 8 that carries its floor and
     * surveyed coordinates, and stores it before navigating. The history entry saved is the text
     * in the search box, not the AP's name.
     */
    @Override
    public void onRealApSelected(SearchRealAPEntity realAp) {
        //点击搜索结果对应处理
        SearchPlanAPEntity planApEntity = new SearchPlanAPEntity();
        planApEntity.setApType(8);
        planApEntity.setFloorIdss(realAp.getFloorId());
        planApEntity.setPlanpointX(realAp.getApRealX());
        planApEntity.setPlanpointY(realAp.getApRealY());
        //点击添加到历史记录
        String value1 = searchText.getText().toString();
        searchHandle.addSearchPlannAp(planApEntity);
        if (!checkHistoryIsSame(value1)) {
            SearchHistoryEntity historyEntity = new SearchHistoryEntity(searchType, value1);
            searchHandle.addSearchHistory(historyEntity);
        }
        autoLocated(realAp.getFloorId());
    }

    /**
     * Copies the chosen planned point's floor and coordinates into a new type-8 record and stores
     * it. It then saves the search box text to history if new, and navigates with the point's
     * floor id.
     */
    @Override
    public void onPlanApSelected(SearchPlanAPEntity planAp) {
        //点击搜索结果对应处理
        SearchPlanAPEntity planApEntity = new SearchPlanAPEntity();
        planApEntity.setApType(8);
        planApEntity.setFloorIdss(planAp.getFloorIdss());
        planApEntity.setPlanpointX(planAp.getPlanpointX());
        planApEntity.setPlanpointY(planAp.getPlanpointY());
        searchHandle.addSearchPlannAp(planApEntity);
        //点击添加到历史记录
        String value = searchText.getText().toString();
        if (!checkHistoryIsSame(value)) {
            SearchHistoryEntity historyEntity = new SearchHistoryEntity(searchType, value);
            searchHandle.addSearchHistory(historyEntity);
        }
        autoLocated(planAp.getFloorIdss());
    }
}
