/*
 * Runs a keyword search for places within a city passed in the launching intent, shows the hits in
 * a paged list, and returns the tapped place to the caller. A search starts from each text edit or
 * a tap on the title's right text: startSearch resets paging and calls searchAddress, while the
 * list's load-more callback moves to the next page and calls it again. searchAddress stores a new
 * query in a field and starts an asynchronous search. onPoiSearched accepts only a response for
 * that stored query and appends its places to two parallel lists, one with raw results for
 * returning and one with display rows for the adapter.
 */
package com.huawei.acceptance.modulewifitool.module.quickacceptance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.feature.address.adapter.AddressListAdapter;
import com.huawei.acceptance.modulewifitool.feature.address.bean.AddressInfo;
import com.huawei.acceptance.modulewifitool.module.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressActivity extends Activity implements PoiSearch.OnPoiSearchListener, AutoListView.OnLoadListener {

    /* 查询地址的关键字 */
    private EditText searchInput;

    /* 返回按钮 */
    private ImageView backButton;
    /* 加载数据时的提示框 */
    private LinearLayout loadingLayout;
    /* 显示查询出的地址 */
    private AutoListView listView;
    /* 列表数据的Adapter */
    private AddressListAdapter adapter;
    /* 没有数据时的提示框 */
    private TextView noDataView;
    /* 所在城市 */
    private String city = "";
    /* 查询关键字 */
    private String keyword;
    /* 地址查询 */
    private PoiSearch poiSearch;
    /* 地址查询条件 */
    private PoiSearch.Query query;
    /* 页数 */
    private int pageIndex = 0;
    /* 地址数据信息 */
    private List<AddressInfo> addressItems = new ArrayList<>();
    /* 地址查询结果数据 */
    private List<PoiItem> poiItems = new ArrayList<>();
    private TextView titleRight;

    private void initViews(){
        // A missing extra becomes an empty string, so the query always gets a non-null city.
        city = getIntent().getStringExtra("city");
        if(city == null){
            city = "";
        }
        searchInput = (EditText) findViewById(R.id.et_search);
        backButton = (ImageView) findViewById(R.id.tv_title_back);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        listView = (AutoListView) findViewById(R.id.lv_list);
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        titleRight = (TextView)findViewById(R.id.tv_title_right);
    }

    private void setupListeners(){
        // The adapter shares addressItems, so later additions to that list show up after
        // notifyDataSetChanged.
        adapter = new AddressListAdapter(this, addressItems);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id indexes poiItems directly, which works only while poiItems and
                // addressItems are appended in the same order and cleared together on a new
                // search.
                PoiItem poiItem = poiItems.get((int)id);

                // 结果码6：将选中的地址返回给调用方
                Intent intent = new Intent();
                intent.putExtra("poiItem", poiItem);
                setResult(6, intent);
                finish();
            }
        });

        titleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new search, so several requests can be in flight at once;
                // onPoiSearched drops all but the latest.
                startSearch();
            }
        });
    }

    public void startSearch(){
        keyword = searchInput.getText().toString();
        // An empty keyword only shows a toast, and the current list and page are left unchanged.
        if(TextUtils.isEmpty(keyword)){
            Toast.makeText(this, ResourceUtil.getString(R.string.indoor_please_input_search_address, this), Toast.LENGTH_SHORT).show();
            return;
        }
        // Clearing the rows and resetting to page 0 makes searchAddress also clear poiItems and
        // show the loading view, keeping both lists aligned from the start.
        addressItems.clear();
        pageIndex = 0;
        searchAddress(keyword);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        initViews();
        setupListeners();
    }

    @Override
    public void onLoadMore() {
        // Reuses the keyword from the last startSearch; for example, after two load-more calls
        // pageIndex is 2 and that page's items are added after the existing ones.
        pageIndex++;
        searchAddress(keyword);
    }

    /**
     * 地址查询的回调函数
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Called first so the list leaves its loading state for every response, including failures
        // and stale ones.
        listView.onLoadComplete();
        // Results are processed only for code 1000; any other code hides the loading view and
        // shows the code in a toast.
        if (rcode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // A response for an older query, for example one typed before the latest
                // keystroke, fails this check and is ignored.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    // Only the first page switches from the loading view to the list; later pages
                    // just append.
                    if (pageIndex == 0) {
                        loadingLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        noDataView.setVisibility(View.GONE);
                    }
                    List<PoiItem> items = result.getPois();
                    List<AddressInfo> infos = new ArrayList<>();
                    // The raw items and their display rows are appended in the same order, so a
                    // row's position matches its PoiItem.
                    if (items != null && !items.isEmpty()) {
                        poiItems.addAll(items);
                        for (int i = 0; i < items.size(); i++) {
                            PoiItem item = items.get(i);
                            AddressInfo info = new AddressInfo();
                            info.setTitle(item.getTitle());// 地址
                            info.setCity(item.getCityName());// 城市
                            info.setDistrict(item.getAdName());// 区县
                            info.setDetail(item.getSnippet());// 地址明细信息
                            info.setLatLonPoint(item.getLatLonPoint());
                            infos.add(info);
                        }
                        addressItems.addAll(infos);
                        adapter.notifyDataSetChanged();
                    } else if (pageIndex == 0) {
                        loadingLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                        noDataView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                Toast.makeText(this, ResourceUtil.getString(R.string.indoor_search_fail, this) + ":" +rcode,
                        Toast.LENGTH_SHORT).show();
            }
        } else {
            loadingLayout.setVisibility(View.GONE);
            Toast.makeText(this, ResourceUtil.getString(R.string.indoor_search_fail, this) + ":" +rcode,
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rcode) {

    }

    /**
     * 查询地址
     * @param address 查询关键字
     */
    protected void searchAddress(String address) {
        // Page 0 marks a new search, so the old raw results are dropped and the loading view
        // replaces the list until the response arrives.
        if (pageIndex == 0) {
            poiItems.clear();
            loadingLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        // The query is kept in a field because onPoiSearched compares each response against it.
        query = new PoiSearch.Query(address, "", city);
        query.setPageSize(10);// 设置每页最多返回多少条poiitem
        query.setPageNum(pageIndex);// 设置查询页码
        query.setCityLimit(true);// 如果设置其为true，则返回的结果只会限于设置的城市以内
        // A fresh searcher is created for every request and reports to this activity through
        // onPoiSearched.
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }
}
