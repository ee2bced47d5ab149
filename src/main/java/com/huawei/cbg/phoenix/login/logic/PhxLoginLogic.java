/*
 * Bridges callers and the SF login verification screen: startSFLoginVerify launches
 * PhxSFLoginVerifyActivity with settings gathered by addConfig, and the verification result
 * travels back through one PhxBusLiveData that sendSFLoginInfo posts to and getSFLoginInfo hands
 * out.
 */
package com.huawei.cbg.phoenix.login.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.annotation.Keep;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.eventbus.PhxBusLiveData;
import com.huawei.cbg.phoenix.login.logic.bean.PhxSFLoginInfo;
import com.huawei.cbg.phoenix.login.ui.PhxSFLoginVerifyActivity;

import java.util.HashMap;

@Keep
public class PhxLoginLogic implements IPhxLoginLogic {

    private static final String TAG = "phx:loginui:PhxLoginLogic";
    private final PhxBusLiveData<PhxSFLoginInfo> mVerifyInfoLiveData = new PhxBusLiveData<>();
    private final HashMap<String, Object> mConfigMap = new HashMap<>();

    public PhxLoginLogic(Context context) {
        // The context is only logged, as whether it is the Application, and is not kept.
        PhX.log().i(TAG, "" + (context instanceof Application));
    }

    @Override
    public void addConfig(String key, Object value) {
        mConfigMap.put(key, value);
    }

    @Override
    public PhxBusLiveData<PhxSFLoginInfo> getSFLoginInfo() {
        // setValue must run on the main thread, hence the check; clearing the value first keeps a
        // result from an earlier verification from being replayed to a new observer.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            throw new IllegalStateException("getSFLoginInfo() can only run on the main thread!");
        }
        mVerifyInfoLiveData.setValue(null);
        return mVerifyInfoLiveData;
    }

    @Override
    public void sendSFLoginInfo(PhxSFLoginInfo phxSFLoginInfo) {
        // postValue lets the result be sent from any thread.
        mVerifyInfoLiveData.postValue(phxSFLoginInfo);
    }

    @Override
    public Intent startSFLoginVerify(Activity activity) {
        // With a null activity an empty Intent is returned and nothing is started.
        Intent intent = activity != null ? new Intent(activity, PhxSFLoginVerifyActivity.class) : new Intent();
        if (activity != null) {
            Object customerService = mConfigMap.get("phx_sf_ui_customer_service");
            if (customerService != null) {
                intent.putExtra("phx_sf_ui_customer_service", customerService.toString());
            }
            activity.startActivity(intent);
        } else {
            PhX.log().d(TAG, "startSFLoginVerify : activity is null");
        }
        return intent;
    }
}
