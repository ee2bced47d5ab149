/*
 * Turns a controller error code into text to show: verify code errors, a wrong password or unknown
 * user, and a locked user each get their own message.
 */
package com.huawei.modulelogincampus.core.util;

import android.content.Context;

import com.huawei.modulelogincampus.R;

/**
 * The text to show for an error code of the controller's app API.
 */
public final class ErrorMessageMapper {
    private ErrorMessageMapper() {
    }

    public static String getMessage(Context context, String code) {
        if ("user.login.verifycode.error".equals(code) || "verifycode.error".equals(code)) {
            return context.getString(R.string.new_check_code_fail);
        }
        if ("user.login.password.error".equals(code) || "user.not.exist".equals(code)) {
            return context.getString(R.string.wlan_login_username_password_error);
        }
        if ("user.locked".equals(code)) {
            return context.getString(R.string.wlan_login_user_lock);
        }
        // Any other code, null included, gets the general failure text with the code filled into
        // it.
        return context.getString(R.string.controller_request_failed, code);
    }
}
