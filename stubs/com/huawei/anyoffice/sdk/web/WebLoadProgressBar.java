/*
 * Stand-in for the AnyOffice SDK's page-load bar (com.huawei.anyoffice.sdk.web
 * .WebLoadProgressBar, not in the tree): a horizontal bar that starts empty when a page starts,
 * follows the page's progress and fills when it ends.
 */
package com.huawei.anyoffice.sdk.web;

import android.content.Context;
import android.widget.ProgressBar;

public class WebLoadProgressBar extends ProgressBar {
    public WebLoadProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public void beginLoad() {
        setProgress(0);
    }

    public void setProgressValue(int value) {
        setProgress(value);
    }

    public void endLoad() {
        setProgress(getMax());
    }
}
