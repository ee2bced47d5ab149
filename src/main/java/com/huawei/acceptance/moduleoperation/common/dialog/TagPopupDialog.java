package com.huawei.acceptance.moduleoperation.common.dialog;

import com.huawei.acceptance.libcommon.ui.ActionDialog;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.EnterInformationActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.view.TagPopup;

/**
 * Asks whether to keep the labels just ticked for a device: keeping them hands them to the form,
 * not keeping them puts back the ones chosen before; the label list closes either way.
 */
public class TagPopupDialog extends ActionDialog {
    public TagPopupDialog(EnterInformationActivity activity, TagPopup tagPopup) {
        super(activity, R.style.dialog);
        setMessage(activity.getString(R.string.wlan_tag_save_change));
        setActionListener(new ActionListener() {
            @Override
            public void onConfirmClick() {
                tagPopup.confirm();
            }

            @Override
            public void onCancelClick() {
                activity.exChange1();
            }
        });
    }
}
