package com.huawei.acceptance.modulestation.deviceauto;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.modulestation.R;

/**
 * @description 站点自动化入口
 */
public class DeviceAutoActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private DeviceAutoFragment fragment;

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        if (fragment == null) {
            fragment = (DeviceAutoFragment) fragmentManager.findFragmentById(R.id.auto_main_menuContent);
        }
        // initView runs only from onCreate. A fragment restored after recreation is looked up above,
        // so the add branch runs only when none exists yet; otherwise the show branch runs.
        if (fragment == null) {
            fragment = new DeviceAutoFragment();
            transaction.add(R.id.auto_main_menuContent, fragment);
        } else {
            transaction.show(fragment);
        }
        // commit only schedules the transaction, so the fragment is attached after onCreate
        // returns.
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_auto);
        initView();
    }
}
