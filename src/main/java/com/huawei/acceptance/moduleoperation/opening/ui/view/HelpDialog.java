package com.huawei.acceptance.moduleoperation.opening.ui.view;

import android.content.Context;

import com.huawei.acceptance.libcommon.ui.PromptDialog;
import com.huawei.acceptance.moduleoperation.R;

/**
 * Help for the last step of a quick deployment: what to do when the AP does not come online.
 */
public class HelpDialog extends PromptDialog {
    public HelpDialog(Context context, int theme) {
        super(context, theme);
        setMessage(R.string.quick_deploy_help);
    }
}
