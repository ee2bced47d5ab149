package com.huawei.acceptance.libcommon.adapter;

import android.view.View;

/**
 * Taps on a search history row: its delete mark, or the row itself to search again.
 */
public interface HistoryItemCallback {
    void onDelete(View view, int position);

    void onSelect(View view, int position);
}
