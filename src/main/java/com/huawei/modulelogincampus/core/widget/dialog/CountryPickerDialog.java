package com.huawei.modulelogincampus.core.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/**
 * Picks a region (a controller area) from the names the controller offered.
 */
public class CountryPickerDialog {
    private final AlertDialog dialog;

    /**
     * Told the name picked.
     */
    public interface OnItemPickListener {
        void onItemPicked(String areaName);
    }

    public CountryPickerDialog(Context context, OnItemPickListener listener, List<String> names) {
        String[] items = names.toArray(new String[0]);
        dialog = new AlertDialog.Builder(context)
            .setItems(items, (picker, which) -> listener.onItemPicked(items[which]))
            .create();
    }

    public void show() {
        dialog.show();
    }
}
