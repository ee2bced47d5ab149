/*
 * Empty activity that only forwards onCreate to BaseActivity and calls no setContentView itself.
 */
package com.huawei.acceptance.moduleu.speed.activity;

import android.os.Bundle;

import com.huawei.acceptance.libcommon.BaseActivity;

public class SpeedTestHistory extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
