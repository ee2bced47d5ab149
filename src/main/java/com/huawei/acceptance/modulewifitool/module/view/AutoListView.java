package com.huawei.acceptance.modulewifitool.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks for the next page when it is scrolled to its last row. One request at a time:
 * the next one is asked for only after the owner calls onLoadComplete.
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {
    private OnLoadListener onLoadListener;

    private boolean loading;

    private boolean atEnd;

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    /** The page asked for has arrived (or failed): the list may ask for the next one. */
    public void onLoadComplete() {
        loading = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && atEnd && !loading && onLoadListener != null) {
            loading = true;
            onLoadListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
    }

    /** Told when the list wants its next page. */
    public interface OnLoadListener {
        void onLoadMore();
    }
}
