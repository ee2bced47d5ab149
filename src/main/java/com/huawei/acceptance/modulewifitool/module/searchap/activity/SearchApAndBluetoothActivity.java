/*
 * Hosts two search fragments in one container: an AP search fragment and a Bluetooth search
 * fragment, switched by two radio tabs. onCreate builds the views, shows the AP fragment and
 * registers a receiver for location provider changes; onDestroy unregisters it. The receiver keeps
 * the help icon visible only while location is off. isQuickMode records which tab is active, and
 * the history icon uses it to open either the AP filter popup or the Bluetooth share popup. On API
 * 31 and above, the Bluetooth tab opens only after the scan and connect permissions are granted.
 */
package com.huawei.acceptance.modulewifitool.module.searchap.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentTransaction;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.searchap.fragment.SearchApNewFragment;
import com.huawei.acceptance.modulewifitool.module.searchap.fragment.SearchBluetoothFragment;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.LanguageUtil;
import unnamed.LocationSettings;
import unnamed.PermissionCallback;
import unnamed.TipDialog2;

/**
 * AP设备界面
 */
public class SearchApAndBluetoothActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backView;

    private RadioButton quickButton;

    private RadioButton wholeNetButton;

    private ImageView helpView;

    private ImageView historyView;

    /**
     * Starts true because initView shows the AP fragment first; the two tab-styling methods and
     * onBackPressed change it, and onClick reads it to route history-icon taps.
     */
    private boolean isQuickMode = true;

    /**
     * Assigned only in registerLocationReceiver; the null check in onDestroy covers the case where
     * registration never ran.
     */
    private LocationReceiver locationReceiver;

    /**
     * Both fragments are created on first show and afterwards only hidden or shown, so each keeps
     * its state across tab switches.
     */
    private SearchApNewFragment apFragment;

    private SearchBluetoothFragment bluetoothFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_ap_and_bluetooth);
        initView();
        registerLocationReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in onCreate, so the receiver does not
        // outlive the activity.
        if (locationReceiver != null) {
            unregisterReceiver(locationReceiver);
        }
    }

    /**
     * 重置页面内容
     */
    private void refreshContent() {
        // Neither call can reach a fragment created in this method: on the first switch
        // bluetoothFragment is still null, so initBluetooth is skipped and showBluetoothFragment
        // then creates the fragment.
        if (apFragment != null) {
            apFragment.dismissSpinners();
        }
        if (bluetoothFragment != null) {
            bluetoothFragment.initBluetooth();
        }
        showBluetoothFragment();
        setWholeNetTabSelected();
    }

    /**
     * Both fragments are hidden in the caller's transaction, and the caller then shows one of
     * them, so only one is visible after the commit.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (apFragment != null) {
            transaction.hide(apFragment);
        }
        if (bluetoothFragment != null) {
            transaction.hide(bluetoothFragment);
        }
    }

    private void showApFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On first use the new fragment is added in the same transaction; hideFragments then hides
        // it too, and the show call that follows makes it visible again.
        if (apFragment == null) {
            apFragment = new SearchApNewFragment();
            transaction.add(R.id.ll_container, apFragment);
        }
        hideFragments(transaction);
        transaction.show(apFragment);
        transaction.commit();
    }

    private void showBluetoothFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (bluetoothFragment == null) {
            bluetoothFragment = new SearchBluetoothFragment();
            transaction.add(R.id.ll_container, bluetoothFragment);
        }
        hideFragments(transaction);
        transaction.show(bluetoothFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Bluetooth discovery is stopped before the default back handling runs; the back icon also
        // comes through here.
        isQuickMode = true;
        if (bluetoothFragment != null) {
            bluetoothFragment.stopDiscovery();
        }
        super.onBackPressed();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        helpView = findViewById(R.id.iv_help);
        backView = findViewById(R.id.iv_back);
        quickButton = findViewById(R.id.rb_quick_acceptance);
        wholeNetButton = findViewById(R.id.rb_wholenet_acceptance);
        historyView = findViewById(R.id.iv_history);
        // The help icon only explains missing settings, so it starts hidden when location is
        // already on; LocationReceiver updates it later.
        if (LocationSettings.isLocationEnabled(this)) {
            helpView.setVisibility(View.GONE);
        }
        helpView.setOnClickListener(this);
        backView.setOnClickListener(this);
        historyView.setOnClickListener(this);
        quickButton.setOnClickListener(this);
        wholeNetButton.setOnClickListener(this);
        // setTextSize(float) uses scaled pixels, so Chinese labels get 17sp and all other
        // languages 12sp.
        if (LanguageUtil.getInstance().isChinese(SearchApAndBluetoothActivity.this)) {
            quickButton.setTextSize(17);
            wholeNetButton.setTextSize(17);
        } else {
            quickButton.setTextSize(12);
            wholeNetButton.setTextSize(12);
        }
        showApFragment();
        isQuickMode = true;
    }

    private void registerLocationReceiver() {
        // The third argument of registerReceiver is a permission, and only broadcasters that hold
        // it can deliver to this receiver.
        IntentFilter locationFilter = new IntentFilter();
        locationFilter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        locationReceiver = new LocationReceiver();
        registerReceiver(locationReceiver, locationFilter, "com.huawei.acceptance.permission", null);
    }

    /**
     * The selected tab gets title-colored text on white, and the other tab gets white text on a
     * transparent background.
     */
    private void setQuickTabSelected() {
        isQuickMode = true;
        quickButton.setTextColor(getResources().getColor(R.color.title_text_color));
        quickButton.setBackgroundColor(getResources().getColor(R.color.white));
        wholeNetButton.setTextColor(getResources().getColor(R.color.white));
        wholeNetButton.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * The mirror of setQuickTabSelected; clearing isQuickMode sends later history-icon taps to the
     * Bluetooth share popup.
     */
    private void setWholeNetTabSelected() {
        isQuickMode = false;
        quickButton.setTextColor(getResources().getColor(R.color.white));
        quickButton.setBackgroundColor(getResources().getColor(R.color.transparent));
        wholeNetButton.setTextColor(getResources().getColor(R.color.title_text_color));
        wholeNetButton.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * On each provider change it checks location again, so the help icon follows the setting while
     * the screen is open.
     */
    private final class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SafeIntent intent1 = new SafeIntent(intent);
            String action = intent1.getAction();
            if (action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                if (LocationSettings.isLocationEnabled(context)) {
                    helpView.setVisibility(View.GONE);
                } else {
                    helpView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch returns after acting, so a tap triggers at most one action.
        int i = v.getId();
        if (i == R.id.iv_back) {
            onBackPressed();
            return;
        }
        if (i == R.id.iv_history) {
            // The popup is only toggled if the matching fragment exists.
            if (isQuickMode) {
                if (apFragment != null) {
                    apFragment.toggleFilterPopup(historyView);
                }
            } else {
                if (bluetoothFragment != null) {
                    bluetoothFragment.toggleSharePopup(historyView);
                }
            }
            return;
        }
        // The AP fragment always exists after initView, so this only brings it back to the front
        // and restyles the tabs.
        if (i == R.id.rb_quick_acceptance) {
            showApFragment();
            setQuickTabSelected();
            return;
        }
        if (i == R.id.rb_wholenet_acceptance) {
            // On API 31 and above, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions,
            // so the tab switch happens only from onGranted; older versions switch at once.
            if (Build.VERSION.SDK_INT >= 31) {
                requestPermission(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        refreshContent();
                    }
                }, new String[] {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"});
            } else {
                refreshContent();
            }
            return;
        }
        if (i == R.id.iv_help) {
            int sdkVersion = Build.VERSION.SDK_INT;
            // 1: 定位未开启；2: Android 9 及以上
            int tipType = 0;
            // tipType adds up flags. For example, location off on Android 10 gives 1 + 2 = 3,
            // while location on below Android 9 gives 0 and no dialog is shown.
            if (!LocationSettings.isLocationEnabled(SearchApAndBluetoothActivity.this)) {
                tipType += 1;
            }
            if (sdkVersion >= Build.VERSION_CODES.P) {
                tipType += 2;
            }
            if (tipType > 0) {
                TipDialog2 tipDialog2 = new TipDialog2(SearchApAndBluetoothActivity.this, tipType);
                tipDialog2.show();
            }
        }
    }

}
