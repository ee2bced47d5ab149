package com.huawei.acceptance.libcommon.ui;

import android.content.Context;
import android.view.View;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.libcommon.R;

import unnamed.ConfirmDialog2;

/**
 * Tells the user that no data came back; its single button closes it.
 */
public class EmptyDataDialog extends ConfirmDialog2 {
    public EmptyDataDialog(Context context) {
        super(context, ResourceUtil.getString(R.string.empty_data_tip, context), null, 0);
        findChildView(R.id.btn_cancel).setVisibility(View.GONE);
        findChildView(R.id.view_divider).setVisibility(View.GONE);
    }
}
