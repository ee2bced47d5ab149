/*
 * Lists the given countries by name in a dialog and reports the tapped entry to the listener.
 */
package com.huawei.modulelogincampus.common.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.huawei.modulelogincampus.controllerlogin.ui.register.bean.RegistInfoItem;

import java.util.List;

/**
 * Picks the country of a registration from those the controller offers.
 */
public class CountryCodeDialog {
    private final AlertDialog dialog;

    /**
     * Told the country picked.
     */
    public interface OnCountryPickListener {
        void onPicked(RegistInfoItem country);
    }

    public CountryCodeDialog(Context context, List<RegistInfoItem> countries, OnCountryPickListener listener) {
        // Names are copied in list order, so the tapped index which maps straight back to
        // countries.get(which).
        String[] names = new String[countries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).getName();
        }
        // Built once here, so show can reopen the same list. AlertDialog closes by itself after an
        // item from setItems is tapped.
        dialog = new AlertDialog.Builder(context)
            .setItems(names, (picker, which) -> listener.onPicked(countries.get(which)))
            .create();
    }

    public void show() {
        dialog.show();
    }
}
