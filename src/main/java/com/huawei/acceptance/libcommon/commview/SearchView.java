/*
 * A search box built on an AutoCompleteTextView whose dropdown shows saved history below a leading
 * clear-history row. setHistory passes a capped copy of the caller's list to SearchHistoryAdapter,
 * and its HistoryFilter returns the whole history whatever has been typed. The text watcher shows
 * or hides the delete button. The search button and the IME search action both go through
 * submitSearch, which closes the dropdown, drops focus and hides the keyboard. The static
 * accessors let the inner classes and listeners reach the outer view's fields.
 */
package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.libcommon.R;

import java.util.ArrayList;
import java.util.List;

public class SearchView extends LinearLayout {

    private Context context;

    private InputMethodManager inputMethodManager;

    private AutoCompleteTextView editText;

    private ImageView deleteButton;

    private ImageView searchButton;

    private SearchHistoryAdapter historyAdapter;

    /**
     * When false, HistoryFilter returns no results and gaining focus no longer opens the dropdown.
     */
    private boolean historyEnabled = true; // 是否开启历史记录
    /**
     * Caps how many entries setHistory keeps; setMaxHistoryCount replaces it only with positive
     * values.
     */
    private int maxHistoryCount = 3; // 最多显示的历史记录

    /**
     * 获取删除按钮
     */
    static ImageView getDeleteButton(SearchView searchView) {
        return searchView.deleteButton;
    }

    /**
     * 获取输入框
     */
    static AutoCompleteTextView getEditText(SearchView searchView) {
        return searchView.editText;
    }

    /**
     * 获取搜索监听，当前未保存监听，始终返回null
     */
    static SearchListener getSearchListener(SearchView searchView) {
        return null;
    }

    /**
     * 是否开启历史记录
     */
    static boolean isHistoryEnabled(SearchView searchView) {
        return searchView.historyEnabled;
    }

    /**
     * 触发搜索按钮，隐藏SearchInput窗口
     */
    static void submitSearch(SearchView searchView) {
        searchView.hideSearchInput();
    }

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 隐藏搜索输入
     */
    private void hideSearchInput() {
        editText.getText().toString();

        // Closes an open dropdown, clears focus from the box and asks the input method to hide the
        // keyboard for the box's window.
        if (editText.isPopupShowing()) {
            editText.dismissDropDown();
        }

        editText.clearFocus();

        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 初始化页面布局
     */
    private void initView(Context context) {
        this.context = context;
        // 获取输入法的服务
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.common_search_view, this, true);
        // The adapter starts empty; its rows come only from setHistory.
        historyAdapter = new SearchHistoryAdapter(this.context, R.layout.common_item_search_history);
        editText = (AutoCompleteTextView) findViewById(R.id.edit_text);
        deleteButton = (ImageView) findViewById(R.id.delete);
        searchButton = (ImageView) findViewById(R.id.search);

        editText.setAdapter(historyAdapter);
        editText.setThreshold(0);

        // 为删除按钮添加点击事件
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除搜索栏中的内容，隐藏删除按钮
                editText.setText("");
            }
        });

        // 为搜索按钮添加点击事件
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search button and the IME search action both end in submitSearch, so they
                // behave the same.
                submitSearch(SearchView.this);
            }
        });

        // 为输入框添加监听事件
        editText.addTextChangedListener(new SearchTextWatcher());

        // 设置下拉框的锚点视图
        final int searchBackground = R.id.search_view_background;
        // Anchoring the dropdown to the background view lines it up with the whole search bar, and
        // onSizeChanged keeps its width equal to this view's width.
        editText.setDropDownAnchor(searchBackground);

        // 为输入框添加焦点监听事情,在文本获取焦点的时候，显示历史记录
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The dropdown opens on focus only when history is enabled and some text is
                // already typed; focusing an empty box shows nothing.
                if ((hasFocus) && (SearchView.isHistoryEnabled(SearchView.this))
                    && (SearchView.getEditText(SearchView.this).getText().toString().length() != 0)) {
                    SearchView.getEditText(SearchView.this).showDropDown();
                }
            }
        });

        // 为输入框添加回车点击事件
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; other actions fall through
                // to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch(SearchView.this);
                    return true;
                }
                return false;
            }
        });

        // Places the dropdown directly under its anchor with no gap.
        editText.setDropDownVerticalOffset(0);
        editText.setDropDownBackgroundResource(R.drawable.popup_background);
    }

    /**
     *当控件的大小发生改变时，更改下拉框的宽度
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        editText.setDropDownWidth(w);
    }

    /**
     * 获取历史记录，并更新
     */
    public void setHistory(List<String> stringList) {
        if (stringList == null) {
            return;
        }

        // Lists longer than the cap are cut down to their first entries: with the default cap of
        // 3, a five-item list keeps items 0 to 2. A null list leaves the current history
        // untouched.
        if (stringList.size() <= maxHistoryCount) {
            historyAdapter.updateHistory(stringList);
        } else {
            List<String> subHistory = new ArrayList<String>();
            for (int i = 0; i < maxHistoryCount; ++i) {
                subHistory.add(stringList.get(i));
            }

            historyAdapter.updateHistory(subHistory);
        }
    }

    /**
     * 设置历史记录的最大数量
     */
    public void setMaxHistoryCount(int maxHistoryCount) {
        // Zero or negative values are ignored. The new cap affects only later setHistory calls:
        // entries already held are not trimmed, and an open dropdown is dismissed.
        if (maxHistoryCount <= 0) {
            return;
        }

        this.maxHistoryCount = maxHistoryCount;

        // 取消展示 搜索记录的框
        if (editText.isPopupShowing()) {
            editText.dismissDropDown();
        }

        // 修改历史记录条数后，会发生变化的情况，所以刷新UI
        invalidate();
    }

    public void setHint(int resid) {
        editText.setHint(resid);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    /**
     * 为历史记录列表加载历史记录和清除按钮
     */
    private class SearchHistoryAdapter extends ArrayAdapter<String> {

        /**
         * The adapter's own row data, kept apart from the ArrayAdapter storage. getCount, getItem
         * and the filter all read this list. It is locked because filtering runs on a worker
         * thread while the UI reads it.
         */
        private final List<String> history = new ArrayList<String>();
        private final LayoutInflater inflater;
        /**
         * Created on the first getFilter call and reused after that.
         */
        private HistoryFilter filter;

        public SearchHistoryAdapter(Context context, int layout) {
            this(context, layout, 0, new ArrayList<String>());
        }

        public SearchHistoryAdapter(Context context, int layout, int id, List<String> items) {
            super(context, layout, id, items);

            // Copies the given items, so later changes to the caller's list do not reach the
            // history.
            history.clear();
            history.addAll(items);
            inflater = LayoutInflater.from(context);
        }

        List getHistory() {
            return history;
        }

        @Override
        public Filter getFilter() {
            if (filter == null) {
                filter = new HistoryFilter();
            }

            return filter;
        }

        @Override
        public String getItem(int position) {
            String searchWord = null;
            synchronized (history) {
                // 第一行返回的是当前文本，而不是历史
                int referenceHistoryIndex = 1;
                // Row 0 gives the current text instead of a history entry, and later rows are
                // shifted down by one. With history ["a", "b"], position 1 gives "a" and position
                // 2 gives "b".
                if (position == 0) {
                    searchWord = SearchView.getEditText(SearchView.this).getText().toString();
                } else {
                    int index = position - referenceHistoryIndex;
                    searchWord = history.get(index);
                }

            }
            return searchWord;
        }

        public void updateHistory(List<String> newHistory) {
            synchronized (history) {
                history.clear();
                if (newHistory != null) {
                    history.addAll(newHistory);
                }

                // The ArrayAdapter's own list is refilled too, so both stores hold the same
                // entries.
                clear();
                addAll(history);
            }
        }

        @Override
        public int getCount() {
            // With no history the dropdown has no rows at all, not even the clear row. Otherwise
            // one extra row is added, so two entries give a count of 3.
            if (history.isEmpty()) {
                return 0;
            }

            // 多占了一行历史记录
            int appendLineHistory = 1;
            return history.size() + appendLineHistory;
        }

        private class HistoryFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults;
                // The constraint is ignored. With history enabled every entry is returned as a
                // snapshot copy; otherwise the results stay empty with a count of 0.
                synchronized (getHistory()) {
                    filterResults = new FilterResults();

                    // 启用了历史记录的功能，才会取值,否则为空
                    if (SearchView.isHistoryEnabled(SearchView.this)) {
                        filterResults.values = new ArrayList(getHistory());
                        filterResults.count = getHistory().size();
                    }
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A positive count refreshes the rows; a count of 0 (history disabled or empty)
                // invalidates them.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            int historyClearLayoutId = R.layout.common_item_search_history_clear;
            int historyItemLayoutId = R.layout.common_item_search_history;
            int resId = 0;

            int currentTitle = 0;
            // Position 0 always inflates the clear row, matching the extra leading row in getItem;
            // every other position inflates a history line showing getItem(position).
            if (position == currentTitle) {
                resId = historyClearLayoutId;

                view = this.inflater.inflate(resId, parent, false);

                // 屏蔽该行的点击事件
                view.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });

                // 当单击清除历史记录按钮的时候，清除历史记录，并且关闭下拉框
                view.findViewById(R.id.search_clear).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing closes the dropdown and empties history, which makes getCount
                        // return 0; the ArrayAdapter's own list is left as it is.
                        if (SearchView.getEditText(SearchView.this).isPopupShowing()) {
                            // 隐藏弹窗
                            SearchView.getEditText(SearchView.this).dismissDropDown();
                        }
                        synchronized (getHistory()) {
                            getHistory().clear();
                        }
                        if (getSearchListener(SearchView.this) != null) {
                            getSearchListener(SearchView.this).onHistoryCleared(new ArrayList<String>());
                        }
                    }
                });
            } else {
                resId = historyItemLayoutId;
                view = this.inflater.inflate(resId, parent, false);
                TextView historyLine = (TextView) view.findViewById(R.id.text1);
                historyLine.setText(getItem(position));
            }

            return view;
        }
    }

    /**
     * 为输入框添加文字改变的监听
     */
    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // With history disabled, every text change reports onHistoryCleared(null) to the
            // listener whenever getSearchListener returns one.
            if (!SearchView.isHistoryEnabled(SearchView.this) && getSearchListener(SearchView.this) != null) {
                getSearchListener(SearchView.this).onHistoryCleared(null);
            }
            // 0 and 8 are the View.VISIBLE and View.GONE values, so the delete button shows only
            // while the box holds text.
            int showView = 0;
            int goneView = 8;
            if (s.toString().length() == 0) {
                SearchView.getDeleteButton(SearchView.this).setVisibility(goneView);
            } else {
                SearchView.getDeleteButton(SearchView.this).setVisibility(showView);
            }
        }
    }

    public void setOnSearchListener(SearchListener onSearchListener) {
    }

    public interface SearchListener {
        void onHistoryCleared(List<String> history);
    }
}
