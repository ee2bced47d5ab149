package com.huawei.acceptance.modulestation.expand;

import android.view.View;

/**
 * Told when an ExpandableLayout starts opening or closing its content.
 */
public interface OnExpandListener {
    void onExpand(ExpandableLayout layout, View header, View content);

    void onCollapse(ExpandableLayout layout, View header, View content);
}
