package com.huawei.acceptance.libcommon.ui;

import android.view.View;

/**
 * Finds the views of one inflated layout by id.
 */
public class ViewFinder {
    private final View root;

    public ViewFinder(View root) {
        this.root = root;
    }

    public View findView(int id) {
        return root.findViewById(id);
    }
}
