package com.huawei.acceptance.modulewifitool.module.diagnosis;

import android.widget.Toast;

import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.moduleoperation.utils.WlanDataLoader;
import com.huawei.acceptance.modulewifitool.R;

import unnamed.ConfirmCallback;

/**
 * The collection dialog's answer on an AP's management Wi-Fi: confirm logs in to the AP's web
 * interface (its admin account) and hands the session to the screen; a refused login is told.
 */
class ManageSsidDialogListener extends ConfirmCallback {
    private final DiagnosisActivity activity;

    ManageSsidDialogListener(DiagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.manageDialog.dismiss();
        WlanDataLoader login = new WlanDataLoader(activity);
        activity.deviceLoginUtils = login;
        login.setListener((mode, session, esn) -> {
            if (!"1".equals(mode)) {
                Toast.makeText(activity, activity.getString(R.string.log_login_ap_failed), Toast.LENGTH_SHORT).show();
                return;
            }
            // the logout of the log screens reads the session under this name
            PreferenceHelper.getInstance(activity).putString("logindevicetoken", session);
            activity.onLoginSuccess(esn, session, login.getName());
        });
        login.loadWebLogin(null, null, null);
    }
}
