/*
 * Connects the delete confirmation dialog to the history screen. Confirming deletes the record at
 * the stored list position, and cancelling does nothing.
 */
package com.huawei.acceptance.modulewifitool.module.roam.activity;

import unnamed.ConfirmCancelListener;

class DeleteConfirmListener implements ConfirmCancelListener {

    final RoamTestHistoryActivity activity;

    final int position;

    DeleteConfirmListener(RoamTestHistoryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }


    @Override
    public void cancel(int code) {

    }

    @Override
    public void confirm(int code) {
        activity.deleteRecord(position);
    }
}
