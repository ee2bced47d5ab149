/*
 * Searches a terminal list passed in the Intent under "terminalList", with the same layout,
 * history type and panel switching as SearchDeviceActivity. Non-blank input filters terminals by
 * host name, or by account where the host name is null, and draws one row per match. Each row
 * shows that name with the key highlighted, plus the SSID. Blank input or the clear action redraws
 * the stored history. Tapping a result or history row saves the search term through
 * DbSearchHandle; tapping a result also opens TerminalDetail and closes this screen.
 */
package com.huawei.acceptance.modulestation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerdb.DbSearchHandle;
import com.huawei.acceptance.libcommon.helper.span.SpanUtils;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.model.host.SearchHistoryEntity;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.localap.service.EquipmentSelectListener;
import com.huawei.acceptance.moduleoperation.localap.view.SearchView;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.tenant.bean.TerminalInfo;
import com.huawei.acceptance.modulestation.tenant.view.activity.TerminalDetail;
import com.huawei.acceptance.modulestation.tenant.view.fragment.TerminalFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 终端搜索结果界面
 * */
public class SearchTerminalActivity extends BaseActivity
    implements EquipmentSelectListener, View.OnClickListener {

    //存放搜索结果的View
    private LinearLayout resultLayout;

    //存放搜索结果View的容器
    private LinearLayout resultContent;

    //清空搜索历史按钮
    private TextView clearHistoryButton;

    /**
     * Starts empty but is replaced in onCreate by the Intent extra, which is null when that extra
     * is absent.
     */
    private List<TerminalInfo> terminalList = new ArrayList<>();

    /**
     * One inflater, shared by the history, result and placeholder rows.
     */
    private LayoutInflater layoutInflater;

    //搜索框
    private SearchView searchView;

    //回退按钮
    private ImageView backButton;

    //输入区域
    private EditText searchInput;

    /**
     * Panel shown instead of resultLayout while the search box is blank.
     */
    private LinearLayout historyLayout;

    //搜索历史容器
    private LinearLayout historyContent;

    //数据库操作
    private DbSearchHandle dbSearchHandle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置内容页布局
        setContentView(R.layout.activity_search_device);
        // Must be set before initViews, whose listeners use this handle and the inflater.
        dbSearchHandle = new DbSearchHandle(this);
        layoutInflater = LayoutInflater.from(this);
        // 初始化数据
        loadTerminalList();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 搜索栏输入变化返回当前搜索内容
     * */
    @Override
    public void onTextChanged(String text) {
        // Only the emptiness check trims; the untrimmed text becomes the filter key, so "pc "
        // matches only names containing "pc" followed by a space.
        if (!NetworkStrings.isNullOrEmpty(text.trim())) {
            showSearchResult(text);
        } else {
            showSearchHistory();
        }
    }

    /**
     * 清空搜索文字
     * */
    @Override
    public void onClearClick() {
        // Clearing the box shows the history panel again.
        showSearchHistory();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.backbtn) {
            finish();
        } else if (id == R.id.device_search_history_clear) {
            // Deletes all history of type 1, the only type this screen stores. It then shows the
            // same state as an empty history: one placeholder row and a hidden clear button.
            dbSearchHandle.deleteSearchHistory(1);
            historyContent.removeAllViews();
            LinearLayout linearLayoutEmpty =
                (LinearLayout) layoutInflater.inflate(R.layout.item_empty_result_layout, null);
            historyContent.addView(linearLayoutEmpty);
            clearHistoryButton.setVisibility(View.GONE);
        }
    }

    private void bindHistoryClick(LinearLayout layout, final String val) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the search view focusable before requesting focus, because a focus request
                // on a view that cannot take focus has no effect. Then it fills the box and shows
                // results for the chosen term.
                searchView.setFocusable(true);
                searchView.setFocusableInTouchMode(true);
                searchView.requestFocus();
                searchView.requestFocusFromTouch();
                searchInput.setText(val);
                showSearchResult(val);
                // Saved only when no trimmed-equal entry already exists.
                if (!isInSearchHistory(val)) {
                    SearchHistoryEntity entity = new SearchHistoryEntity(1, val);
                    dbSearchHandle.addSearchHistory(entity);
                }
            }
        });
    }

    /**
     * Each terminal is matched on its host name, or on its account when the host name is null. The
     * chosen name is lower-cased with Locale.ROOT and normalized; the key is only lower-cased. For
     * example, a terminal with no host name and account "Guest01" is tested as "guest01" when
     * normalization keeps it, so key "GUEST" matches.
     */
    private List<TerminalInfo> filterTerminals(String key, List<TerminalInfo> terminalList) {
        List<TerminalInfo> resultList = new ArrayList<TerminalInfo>(16);
        for (int i = 0, size = terminalList.size(); i < size; i++) {
            TerminalInfo terminal = terminalList.get(i);
            if (terminal.getHostName() != null) {
                String terminalName = (terminal.getHostName()).toLowerCase(Locale.ROOT);
                if (NetworkUtil.normalize(terminalName).contains(key.toLowerCase(Locale.ROOT))) {
                    resultList.add(terminal);
                }
            } else {
                String terminalName = (terminal.getAccount()).toLowerCase(Locale.ROOT);
                if (NetworkUtil.normalize(terminalName).contains(key.toLowerCase(Locale.ROOT))) {
                    resultList.add(terminal);
                }
            }
        }
        return resultList;
    }

    /**
     * 显示搜索结果界面
     * */
    private void showSearchResult(String key) {
        // Redraws from scratch: shows the result panel, hides the history panel and removes the
        // old rows.
        resultLayout.setVisibility(View.VISIBLE);
        historyLayout.setVisibility(View.GONE);
        resultContent.removeAllViews();

        // A null list (extra absent) or an empty one shows one placeholder row without filtering.
        if (terminalList == null || terminalList.isEmpty()) {
            LinearLayout linearLayoutEmpty = (LinearLayout) layoutInflater.inflate(R.layout.item_empty_result_layout, null);
            resultContent.addView(linearLayoutEmpty);
            return;
        }

        List<TerminalInfo> resultList = filterTerminals(key, terminalList);

        // When no terminal matches, one placeholder row is shown instead of a blank panel.
        if (resultList.isEmpty()) {
            LinearLayout linearLayoutEmpty = (LinearLayout) layoutInflater.inflate(R.layout.item_empty_result_layout, null);
            resultContent.addView(linearLayoutEmpty);
            return;
        }

        for (int j = 0, size = resultList.size(); j < size; j++) {
            LinearLayout skuListItem = createTerminalItem(resultList.get(j), this.layoutInflater, key);
            resultContent.addView(skuListItem);
        }
    }

    private void loadTerminalList() {
        // Unchecked cast of the "terminalList" extra; the result is null when the launcher did not
        // set it.
        terminalList = (List<TerminalInfo>) getIntent().getSerializableExtra("terminalList");
    }

    private boolean isInSearchHistory(String searchStr){
        // Compares trimmed strings, so " pc" and "pc" count as equal; a null query result counts
        // as no history.
        List<SearchHistoryEntity> hisList = dbSearchHandle.searchHistories(1);
        if(null == hisList){
            return false;
        }
        for(int i = 0, size = hisList.size(); i < size; i++){
            String st = hisList.get(i).getmHistoryStr();
            if(searchStr.trim().equals(st.trim())){
                return true;
            }
        }
        return false;
    }

    private void showSearchHistory(){
        historyLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        // Hidden first and shown again only when at least one entry exists.
        clearHistoryButton.setVisibility(View.GONE);
        historyContent.removeAllViews();

        // 获取数据源
        List<SearchHistoryEntity> mHistoryList = loadSearchHistory(1);
        // A null result leaves the panel blank, with no placeholder row.
        if(null == mHistoryList){
            return;
        }
        //搜索记录为空
        if(mHistoryList.isEmpty()){
            LinearLayout historyItemLayout =
                (LinearLayout) layoutInflater.inflate(R.layout.item_empty_result_layout, null);
            historyContent.addView(historyItemLayout);
            return;
        }

        clearHistoryButton.setVisibility(View.VISIBLE);

        // Rows follow the database order, and both the shown text and the clicked value are
        // trimmed.
        for(int j = 0, size = mHistoryList.size(); j < size; j++){
            SearchHistoryEntity entity = mHistoryList.get(j);
            LinearLayout historyItemLayout =
                ( LinearLayout)layoutInflater.inflate(R.layout.item_search_history, null);
            TextView txt = (TextView) historyItemLayout.findViewById(R.id.txt);
            txt.setText(entity.getmHistoryStr().trim());
            historyContent.addView(historyItemLayout);
            bindHistoryClick(historyItemLayout, entity.getmHistoryStr().trim());
        }
    }

    private List<SearchHistoryEntity> loadSearchHistory(int type){
        // Queries through a handle local to this call; a null result is returned unchanged.
        DbSearchHandle dbSearchHandle = new DbSearchHandle(this);
        List<SearchHistoryEntity> mHistoryList = dbSearchHandle.searchHistories(type);
        if(null != mHistoryList){
            return mHistoryList;
        }
        return null;
    }

    /**
     * 创建搜索结果终端列表Item，点击跳转至终端详细视图
     * */
    public LinearLayout createTerminalItem(final TerminalInfo terminal, LayoutInflater inflaterListItem, String key){
        // The displayed name uses the same host-name-else-account choice as filterTerminals, so
        // the highlighted text is the text that matched.
        LinearLayout skuListItem =
            ( LinearLayout)inflaterListItem.inflate( R.layout.monitor_terminallist_item, null);
        TextView terminalName =(TextView) skuListItem.findViewById( R.id.terminalname);
        TextView deviceType = (TextView) skuListItem.findViewById(R.id.devicetype);

        String terminalStr;
        if (terminal.getHostName() != null) {
            terminalStr = terminal.getHostName();
        }else{
            terminalStr = terminal.getAccount();
        }
        // The second text view shows the terminal's SSID.
        deviceType.setText(terminal.getSsid());
        // When highlight returns null, the plain name is shown instead.
        SpannableString spanttr = SpanUtils.highlight(terminalStr, key);
        if (null != spanttr){
            terminalName.setText(spanttr);
        } else {
            terminalName.setText(terminalStr);
        }

        skuListItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap saves the current search text and opens the terminal's detail screen.
                connectTerminal(terminal);
            }
        });
        return skuListItem;
    }

    public void connectTerminal(TerminalInfo terminal) {
        // Saves the box's trimmed text at tap time, and only if no trimmed-equal entry exists.
        String key = searchInput.getText().toString().trim();
        if(!isInSearchHistory(key)){
            SearchHistoryEntity entity = new SearchHistoryEntity(1,key);
            dbSearchHandle.addSearchHistory(entity);
        }
        Intent intent = new Intent(this, TerminalDetail.class);
        Bundle bundle = new Bundle();
        // The terminal detail reads a TerminalBean under "terminalDetail", as the site's terminal list sends it.
        bundle.putSerializable("terminalDetail", TerminalFragment.toTerminalBean(terminal));
        intent.putExtras(bundle);
        startActivity(intent);
        // Removes this search screen from the back stack, so Back from the detail skips it.
        finish();
    }

    private void initViews() {
        // Both the title bar's back action and the backbtn view close the screen.
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setBack(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(ResourceUtil.getString(R.string.operation_search_title, this));
        searchView = (SearchView) findViewById(R.id.device_search_layout);
        backButton = (ImageView) findViewById(R.id.backbtn);
        searchInput = (EditText) findViewById(R.id.search_et_input);
        historyLayout = (LinearLayout) findViewById(R.id.device_search_history_layout);
        historyContent = (LinearLayout) findViewById(R.id.device_search_history_content);
        clearHistoryButton = (TextView) findViewById(R.id.device_search_history_clear);
        resultLayout = (LinearLayout) findViewById(R.id.device_search_result_layout);
        resultContent = (LinearLayout) findViewById(R.id.device_search_result_content);
        searchView.setHint(R.string.wlan_device_name_search_hint);
        // Registers this activity for the SearchView's text-changed and clear callbacks.
        searchView.setSearchViewListener(this);
        // 返回按钮的监听
        backButton.setOnClickListener(this);
        clearHistoryButton.setOnClickListener(this);
    }
}
