package com.huawei.acceptance.libcommon.tools.feature;

import android.content.Context;

import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;

import unnamed.LanguageUtil;

/**
 * Answers which language and region features the app works with.
 */
public final class AccountFeatureChecker {
    private static final AccountFeatureChecker INSTANCE = new AccountFeatureChecker();

    public static AccountFeatureChecker getInstance() {
        return INSTANCE;
    }

    public boolean isChinese(Context context) {
        return LanguageUtil.getInstance().isChinese(context);
    }

    public boolean isChineseLanguage(Context context) {
        return isChinese(context);
    }

    /**
     * True while the network is run from the cloud: the deploy mode chosen for it
     * (deploy_target_mode_cloud, "Cloud" or "Fit"; "Cloud" until one is chosen).
     */
    public boolean isCloud(Context context) {
        return "Cloud".equals(PreferenceHelper.getInstance(context).getString("deploy_target_mode_cloud", "Cloud"));
    }
}
