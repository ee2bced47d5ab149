package com.huawei.acceptance.libcommon.adapter;

import android.view.View;

/**
 * Told which entry of a search history list was tapped, or had its delete mark tapped.
 */
public interface HistoryItemListener {
    void onItemDelete(View view, int position);

    void onItemSelect(View view, int position);
}
