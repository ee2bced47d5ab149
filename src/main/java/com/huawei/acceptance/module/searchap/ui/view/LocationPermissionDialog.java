package com.huawei.acceptance.module.searchap.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.huawei.acceptance.R;

import unnamed.ConfirmDialog;

/**
 * Tells that the scan found nothing while location is off, and opens the location settings.
 */
public class LocationPermissionDialog extends ConfirmDialog {
    public LocationPermissionDialog(Activity activity) {
        super(activity, activity.getString(R.string.oldmodule_location_off),
            activity.getString(R.string.acceptance_confirm_button),
            () -> activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
    }
}
