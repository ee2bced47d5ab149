package com.huawei.acceptance.util.commomdialog;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/**
 * Picks one entry of a list, the current one checked, and hands its position to the callback.
 */
public class CommonSingleChooseDialog {
    private final AlertDialog dialog;

    public CommonSingleChooseDialog(Context context, String title, List<String> entries, int selected,
        SingleChooseCallBack callback) {
        dialog = new AlertDialog.Builder(context).setTitle(title)
            .setSingleChoiceItems(entries.toArray(new String[0]), selected, (d, which) -> {
                d.dismiss();
                callback.setSelectePos(which);
            })
            .create();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Told which position was picked.
     */
    public interface SingleChooseCallBack {
        void setSelectePos(int pos);
    }
}
