/*
 * Shows a three-level picker of AP models: a top tab per category parsed from the indoor, outdoor
 * and scenario JSON assets, a sub tab per second-level title within the selected category, and a
 * list of the models under the selected sub tab. All three files are parsed once in onCreate into
 * a map keyed 0 to 2. The categoryIndex and subTabIndex fields record the current selection, and
 * loadApList reads them to refill the single apList that backs the adapter. Typing a search term
 * hides the tabs and lists matches from every category, and confirming a model in the adapter
 * finishes the activity.
 */
package com.huawei.acceptance.modulewifitool.module.apcal.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.apcal.adapter.APOtherTypeAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApTypeInfo;
import unnamed.FileLogger;
import unnamed.ThreadUtils;

/**
 * 描述: 其他AP型号页面
 */
public class OtherAPTypeActivity extends BaseActivity {
    // 当前大类的下标
    private int categoryIndex = 0;

    // 小tab下标
    private int subTabIndex = 0;

    /**
     * Holds the second-level tabs; it is rebuilt whenever the category changes, and the text of
     * its tabs is the key used to look up model lists.
     */
    private TabLayout subTabLayout;
    /**
     * Holds the top-level category tabs; tab position equals the categoryMap key.
     */
    private TabLayout firstTitleTabLayout;

    @Override


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_ap_type);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.campus_other_type), this::onBackClick);
        RecyclerView recyclerView = findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<ApTypeInfo> apList = new ArrayList<>();
        // The adapter keeps this same list instance, so every later refresh clears and refills
        // apList in place and then calls notifyDataSetChanged instead of handing over a new list.
        APOtherTypeAdapter adapter = new APOtherTypeAdapter(apList, this, this::finishAfterSelection);
        recyclerView.setAdapter(adapter);
        // 三级标题
        Map<Integer, Map<String, List<ApTypeInfo>>> categoryMap = new LinkedHashMap<>();
        // Keys 0, 1 and 2 must match the positions in firstTitleArray and the top tab positions;
        // LinkedHashMap keeps this insertion order, so the tabs are added in key order.
        categoryMap.put(0, loadApJsonFile("indoor.json"));
        categoryMap.put(1, loadApJsonFile("outdoor.json"));
        categoryMap.put(2, loadApJsonFile("scenario.json"));
        String[] firstTitleArray = new String[]{  // 一级标题
                getString(R.string.campus_indoor_ap),
                getString(R.string.campus_outdoor_ap),
                getString(R.string.campus_scene_ap)};
        firstTitleTabLayout = findViewById(R.id.tabLayoutFirstTitle);

        // The keys are used directly as array indexes, so a key added here without a matching
        // entry in firstTitleArray would fail.
        for (Integer index : categoryMap.keySet()) {
            TabLayout.Tab tab = firstTitleTabLayout.newTab();
            tab.setText(firstTitleArray[index]);
            firstTitleTabLayout.addTab(tab);
        }
        // 二级标题
        subTabLayout = findViewById(R.id.tabLayout);
        addSubTabs(categoryIndex, categoryMap);
        // If the first category yields no sub tabs (empty or unparsable JSON), the method stops
        // here, so the list stays empty and no tab or search listeners are attached.
        if (subTabLayout.getTabCount() == 0) {
            return;
        }

        // Must run after addSubTabs, because it reads the label of the tab at subTabIndex (0 at
        // this point) and uses it as the lookup key; it also applies the highlight, since this
        // first selection is not delivered to a listener bound later.
        loadApList(apList, adapter, categoryMap);
        bindFirstTabListener(apList, adapter, categoryMap);
        bindSubTabListener(apList, adapter, categoryMap);
        bindSearchListener(apList, adapter, categoryMap);
    }

    private void bindSearchListener(List<ApTypeInfo> apList,
                                    APOtherTypeAdapter adapter, Map<Integer, Map<String, List<ApTypeInfo>>> categoryMap) {
        View layoutTabAll = findViewById(R.id.layoutTabAll);
        EditText edtSearch = findViewById(R.id.edt_search);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lowercasing with a fixed locale, matched by the same lowercasing in
                // filterByKeyword, makes the search a case-insensitive substring match: typing
                // "Ab" becomes "ab" and matches an apType such as "XAB1".
                String keyword = s.toString().toLowerCase(Locale.ENGLISH);
                apList.clear();
                // Clearing the search brings the tabs back and reloads the current category. The
                // selected top tab is not changed here.
                if (TextUtils.isEmpty(keyword)) {
                    layoutTabAll.setVisibility(View.VISIBLE);
                    // 重新加载当前大类的列表
                    switchCategory(categoryIndex, categoryMap, apList, adapter);
                    return;
                }
                layoutTabAll.setVisibility(View.GONE);
                // 遍历所有分类过滤
                for (Map<String, List<ApTypeInfo>> map : categoryMap.values()) {
                    // Each parsed entry lives in exactly one sub-title list, so a match is added
                    // once; results are ordered by category, then sub title, then file order.
                    for (List<ApTypeInfo> list : map.values()) {
                        filterByKeyword(keyword, list, apList);
                    }
                }
                // Search results leave categoryIndex and subTabIndex unchanged, so clearing the
                // search restores the category and first sub tab that were in use.
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void filterByKeyword(String keyword, List<ApTypeInfo> source, List<ApTypeInfo> target) {
        for (ApTypeInfo ap : source) {
            if (ap.getApType().toLowerCase(Locale.ENGLISH).contains(keyword)) {
                target.add(ap);
            }
        }
    }

    /**
     * Reads an asset's "apList" array and groups its entries into lists keyed by second-level
     * title, keeping first-appearance order. A missing array gives an empty map; a JSONException
     * is logged and the groups built before the failure are still returned.
     */
    private Map<String, List<ApTypeInfo>> loadApJsonFile(String fileName) {
        Map<String, List<ApTypeInfo>> stringListMap = new LinkedHashMap<>();
        String json = ThreadUtils.readJsonFile(this, fileName);
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray data = jsonObject.optJSONArray("apList");
            if (data == null) {
                return stringListMap;
            }
            for (int i = 0; i < data.length(); i++) {
                // Each array element is expected to be a JSON object.
                JSONObject dataJSONObject = (JSONObject) data.get(i);
                ApTypeInfo apInfo = new ApTypeInfo();
                apInfo.setTitle(dataJSONObject.optString("title"));
                apInfo.setTitleEn(dataJSONObject.optString("titleEN"));
                apInfo.setSignalTypeValue(dataJSONObject.optString("signalTypeValue"));
                apInfo.setApType(dataJSONObject.optString("apType"));
                apInfo.setAntennaTypeValue(dataJSONObject.optString("antennatypeValue"));
                apInfo.setAntennaTypeValueEn(dataJSONObject.optString("antennatypeValueEN"));
                apInfo.setMimo(dataJSONObject.optString("mimo"));
                // The English title is used only when the campus_other_type resource consists
                // solely of Latin letters and whitespace and titleEN is not empty. A resource
                // containing any other character, such as a Chinese title, falls back to "title".
                String secondTitle = (getString(R.string.campus_other_type).matches("[a-z\\sA-Z]+")
                        && !TextUtils.isEmpty(apInfo.getTitleEn()))
                        ? apInfo.getTitleEn() : apInfo.getTitle();
                // Entries sharing a second-level title are collected into one list, which becomes
                // one sub tab.
                if (!stringListMap.containsKey(secondTitle)) {
                    stringListMap.put(secondTitle, new ArrayList<>());
                }
                stringListMap.get(secondTitle).add(apInfo);
            }
        } catch (JSONException e) {
            FileLogger.getInstance().log("error", "OtherAP initData error");
        }
        return stringListMap;
    }

    // 监听一级切换
    private void bindFirstTabListener(List<ApTypeInfo> apList, APOtherTypeAdapter adapter,
                                      Map<Integer, Map<String, List<ApTypeInfo>>> categoryMap) {
        firstTitleTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This local shadows the field; switchCategory stores it into categoryIndex.
                int categoryIndex = tab.getPosition();
                switchCategory(categoryIndex, categoryMap, apList, adapter);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    // 监听小tab
    private void bindSubTabListener(List<ApTypeInfo> apList, APOtherTypeAdapter adapter,
                                    Map<Integer, Map<String, List<ApTypeInfo>>> categoryMap) {
        subTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int actualIndex = tab.getPosition();
                // The field must be updated before loadApList, which reads it to pick the tab
                // whose label selects the list.
                subTabIndex = actualIndex;
                loadApList(apList, adapter, categoryMap);
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                TextView tabView = customView.findViewById(R.id.tab);
                View layoutTabView = customView.findViewById(R.id.layoutTab);
                // Uses the same highlight as loadApList, so a tab looks the same whether it was
                // selected by a tap or by a reload.
                tabView.setTextColor(getColor(R.color.blue));
                layoutTabView.setBackgroundResource(R.drawable.bg_round_color_e8f2fd);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView == null) {
                    return;
                }
                TextView tabView = customView.findViewById(R.id.tab);
                View layoutTabView = customView.findViewById(R.id.layoutTab);
                // Restores the default gray look that addSubTabs gives every new tab.
                tabView.setTextColor(getColor(R.color.gray));
                layoutTabView.setBackgroundResource(R.drawable.bg_round_gray);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds one custom-view tab per second-level title of the given category. The label set here
     * is later read back by loadApList as the map key, so it must stay exactly equal to the key.
     */
    private void addSubTabs(int categoryIndex, Map<Integer, Map<String, List<ApTypeInfo>>> categoryMap) {
        Set<String> tabNames = categoryMap.get(categoryIndex).keySet();
        for (String tabName : tabNames) {
            TabLayout.Tab tab = subTabLayout.newTab();
            tab.setCustomView(R.layout.item_tab_ap);
            View customView = tab.getCustomView();
            if (customView == null) {
                // A tab whose custom view could not be created is not added at all, because
                // loadApList needs that view to read the label.
                continue;
            }
            TextView tabView = customView.findViewById(R.id.tab);
            View layoutTabView = customView.findViewById(R.id.layoutTab);
            tabView.setText(tabName);
            layoutTabView.setBackgroundResource(R.drawable.bg_round_gray);
            subTabLayout.addTab(tab);
        }
    }

    /**
     * Passed to the adapter as its ChangeListener, so confirming a model in the dialog closes the
     * screen.
     */
    private void finishAfterSelection() {
        finish();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void switchCategory(int index, Map<Integer, Map<String, List<ApTypeInfo>>> categoryMap,
                                List<ApTypeInfo> apList, APOtherTypeAdapter adapter) {
        // Old tabs are removed first so the previous category's titles do not remain; subTabIndex
        // is then reset so the first sub tab of the new category is loaded.
        subTabLayout.removeAllTabs();
        categoryIndex = index;
        subTabIndex = 0;
        addSubTabs(index, categoryMap);
        loadApList(apList, adapter, categoryMap);
    }

    private void loadApList(List<ApTypeInfo> apList, APOtherTypeAdapter adapter, Map<Integer, Map<String, List<ApTypeInfo>>> categoryMap) {
        // Returns without changing the list when no tab exists at subTabIndex, for example when
        // the category has no titles.
        TabLayout.Tab tab = subTabLayout.getTabAt(subTabIndex);
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        apList.clear();
        TextView tabView = customView.findViewById(R.id.tab);
        View layoutTabView = customView.findViewById(R.id.layoutTab);
        tabView.setTextColor(getColor(R.color.blue));
        layoutTabView.setBackgroundResource(R.drawable.bg_round_color_e8f2fd);
        String currentTabText = tabView.getText().toString();
        // The tab label is the key into the selected category's map; for example, a label "X"
        // under category 1 loads categoryMap.get(1).get("X").
        List<ApTypeInfo> currentApList = categoryMap.get(categoryIndex).get(currentTabText);
        apList.addAll(currentApList);
        adapter.notifyDataSetChanged();
    }
}
