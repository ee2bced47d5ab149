package com.huawei.cbg.phoenix.login.mag;

import androidx.lifecycle.MutableLiveData;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.PxLiveDataUtils;
import com.huawei.cbg.phoenix.callback.Callback;
import com.huawei.cbg.phoenix.face.login.beans.User;
import com.huawei.cbg.phoenix.login.LoginTaskBase;
import com.huawei.cbg.phoenix.login.cache.LoginHelper;
import com.huawei.cbg.phoenix.login.cache.StorageManager;
import com.huawei.cbg.phoenix.login.MTokenLoginRefresher;
import com.huawei.cbg.phoenix.util.network.CookieUtils;

/**
 * 自动登录，支持liveData和callback两种回调
 */
public class PxAutoLogin extends LoginTaskBase<User> {
    private static final String TAG = "phx:login:PxAutoLogin";

    /**
     * 调用默认组的自动登录
     * liveData方式返回
     *
     * @param callback liveData方式回调
     */
    public static void autoLogin(MutableLiveData<User> callback) {
        // A null group stands for the default group.
        autoLogin(null, callback);
    }

    /**
     * 调用默认组的自动登录
     * callback方式返回
     *
     * @param callback callback方式回调
     */
    public static void autoLogin(Callback callback) {
        autoLogin(null, callback);
    }

    /**
     * 调用指定组的自动登录
     * liveData的回调方式
     *
     * @param group 组名
     * @param callback liveData方式回调
     */
    public static void autoLogin(String group, MutableLiveData<User> callback) {
        long autoLoginStartTime = System.currentTimeMillis();
        PhX.log().w(TAG, "autoLogin start");

        refreshCookieByMToken(group, callback, autoLoginStartTime);
    }

    /**
     * 调用指定组的自动登录
     * callback的回调方式
     *
     * @param group 组名
     * @param callback callback方式回调
     */
    public static void autoLogin(String group, Callback callback) {
        long autoLoginStartTime = System.currentTimeMillis();
        PhX.log().w(TAG, "autoLogin start");

        refreshCookieByMToken(group, callback, autoLoginStartTime);
    }

    /**
     * Refreshes through the mtoken only when the local cookie has expired. Otherwise it answers at
     * once with the cached user. The expiry check is given group.
     */
    public static void refreshCookieByMToken(String group, MutableLiveData<User> callback, long autoLoginStartTime) {
        if (CookieUtils.localCookieIsExpired(group)) {
            PhX.log().i(TAG, "local cookie is expired,autoLogin start");
            MTokenLoginRefresher mTokenLoginRefresher = new MTokenLoginRefresher();
            mTokenLoginRefresher.refresh(group, callback);
        } else {
            // Like the callback variant, this reads StorageManager for the given group.
            PxLiveDataUtils.setValue(callback, StorageManager.getInstance().getUser(group));
            PhX.log().i(TAG, "local cookie is not expired，get user from LoginHelper");
        }
    }

    public static void refreshCookieByMToken(String group, Callback callback, long autoLoginStartTime) {
        if (CookieUtils.localCookieIsExpired(group)) {
            PhX.log().i(TAG, "local cookie is expired,autoLogin start");
            new MTokenLoginRefresher();
            // The refresh goes through the static method; the callback receives the outcome.
            MTokenLoginRefresher.refreshWithCallback(group, callback);
        } else {
            // callback is invoked directly here, so it must not be null.
            callback.onSuccess(StorageManager.getInstance().getUser(group));
            PhX.log().i(TAG, "local cookie is not expired,get user from StorageManager");
        }
    }
}
