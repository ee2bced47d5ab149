// Replaces IPhxLoginLogic of the Phoenix login module (not served): the second-factor check that
// PhxLoginLogic (in the tree) carries out.
package com.huawei.cbg.phoenix.login.logic;

import android.app.Activity;
import android.content.Intent;

import com.huawei.cbg.phoenix.eventbus.PhxBusLiveData;
import com.huawei.cbg.phoenix.login.logic.bean.PhxSFLoginInfo;

public interface IPhxLoginLogic {
    void addConfig(String key, Object value);

    PhxBusLiveData<PhxSFLoginInfo> getSFLoginInfo();

    void sendSFLoginInfo(PhxSFLoginInfo info);

    Intent startSFLoginVerify(Activity activity);
}
