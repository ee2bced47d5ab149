package com.huawei.modulelogincampus.core.contract;

import com.huawei.modulelogincampus.controllerlogin.ui.register.bean.RegistInfoItem;
import com.huawei.modulelogincampus.controllerlogin.view.BaseView;

import java.util.List;

/**
 * The screens LoginPresenter2 reports to: each request's outcome reaches the callback of its kind,
 * true with the controller's answer, or false with the message to show. Each screen overrides the
 * ones of the requests it sends.
 */
public interface LoginCallback extends BaseView {
    /** Country codes, e-mail or phone binding answers. */
    default void onResult(boolean result, String msg) {
    }

    /** Whether the controller's app API serves this version (before a phone login). */
    default void onVersionCheckResult(boolean success, String msg) {
    }

    default void onLoginResult(boolean success, String msg) {
    }

    default void onTenantInfoResult(boolean success, String result) {
    }

    default void onUserInfoResult(boolean success, String result) {
    }

    /** A verify code sent (or checked) for an e-mail or phone change. */
    default void onProofResult(boolean success, String result) {
    }

    /** The new e-mail address or phone number bound. */
    default void onBindResult(boolean success, String result) {
    }

    default void onImageCodeChecked(boolean valid) {
    }

    /** The countries a registration may choose. */
    default void onListLoaded(List<RegistInfoItem> list) {
    }

    /** The country names and their phone area codes, in the same order. */
    default void setCountryData(List<String> names, List<String> keys) {
    }

    /** A request failed; the reason to show. */
    default void onFailure(String reason) {
    }
}
