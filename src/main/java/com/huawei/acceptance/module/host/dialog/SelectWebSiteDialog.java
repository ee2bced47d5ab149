/*
 * A single-choice list of the given sites plus the bean's custom entry, checked at
 * bean.getLastPos(). A listed site goes to callback.setString with the bean's id; the custom entry
 * goes to callback.click with its index, and the callback handles the typing.
 */
package com.huawei.acceptance.module.host.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.huawei.acceptance.model.SelectDialogBean;
import com.huawei.acceptance.model.SelectWebSiteDialogCallbackImp;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a web site from a list, the last pick checked; the list's last entry lets the user type
 * an address instead.
 */
public class SelectWebSiteDialog {
    private final AlertDialog dialog;

    public SelectWebSiteDialog(Context context, List<String> sites, SelectDialogBean bean,
        SelectWebSiteDialogCallbackImp callback) {
        List<String> entries = new ArrayList<>(sites);
        entries.add(bean.getCustomize());
        dialog = new AlertDialog.Builder(context).setTitle(bean.getTitle())
            .setSingleChoiceItems(entries.toArray(new String[0]), bean.getLastPos(), (d, which) -> {
                d.dismiss();
                // With four sites, which = 4 is the custom entry.
                if (which < sites.size()) {
                    callback.setString(sites.get(which), bean.getId());
                } else {
                    callback.click(which, bean.getId());
                }
            })
            .create();
    }

    public void show() {
        dialog.show();
    }
}
