package com.huawei.acceptance.libcommon.tools.feature;

import android.content.Context;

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
}
