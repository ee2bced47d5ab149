/*
 * Stand-in for the AnyOffice SDK's base screen (com.huawei.anyoffice.sdk.ui.SDKBaseActivity, not
 * in the tree): it hands the SDK the app's context and tells the SDK's lock-screen agent when an
 * SDK screen is in the foreground.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.lockscreen.AgentApplication;

public class SDKBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKContext.getInstance().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AgentApplication.getInstance().onScreenResumed();
    }

    @Override
    protected void onPause() {
        AgentApplication.getInstance().onScreenPaused();
        super.onPause();
    }
}
