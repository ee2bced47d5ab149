/*
 * Gives logged-in activities a shared start-up. After the base setup, onCreate initialises the
 * application singleton with the application context, caches the CanvasNodeIcon instance returned
 * by getCanvasNodeIcon, and then registers the activity with that singleton. Database access also
 * goes through the singleton.
 */
package com.huawei.acceptance.libcommon;

import android.os.Bundle;

import com.huawei.acceptance.libcommon.controllerbean.CanvasNodeIcon;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.dbutil.DatabaseHelper;

/**
 * 带有登录的基类
 */
public class LoginBaseActivity extends BaseActivity {
    private CanvasNodeIcon canvasNodeIcon;

    @Override
    public DatabaseHelper getDbHelper() {
        return SingleApplication.getInstance().getDbHelper();
    }

    public CanvasNodeIcon getCanvasNodeIcon() {
        return canvasNodeIcon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SingleApplication.getInstance().init(this.getApplicationContext());
        this.canvasNodeIcon = CanvasNodeIcon.getInstance(this);
        SingleApplication.getInstance().addActivity(this);
    }
}
