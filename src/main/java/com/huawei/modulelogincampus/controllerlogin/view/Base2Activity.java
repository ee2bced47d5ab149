/*
 * Abstract base activity for this module whose onDestroy only hands off to the shared base
 * activity's teardown.
 */
package com.huawei.modulelogincampus.controllerlogin.view;

import com.huawei.acceptance.libcommon.BaseActivity;

/**
 * Activity的基础类，集成Activity时需要完成的事务的封装
 */
public abstract class Base2Activity extends BaseActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
