/*
 * Hosts two acceptance-test fragments, quick and whole-network, in one container and switches
 * between them with two radio buttons. Only one fragment is visible at a time; each is created on
 * first use and afterwards only hidden or shown. bQuickMode records the visible tab and decides
 * which fragment the history icon is routed to. A help icon appears only on API 23 and above while
 * location is off, and a receiver for provider changes keeps its visibility current.
 */
package com.huawei.acceptance.module.searchap.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.module.searchap.ui.view.HelpDialog;
import com.huawei.wlanapp.util.languageutil.LanguageUtil;
import com.huawei.wlanapp.util.wifiutil.LocationUtils;

public class SearchApAndBluetoothActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backView;

    private ImageView helpView;

    private RadioButton quickRadio;

    private QuickAcceptanceFragment quickFragment;

    private WholeNetFragment wholeNetFragment;

    private ImageView historyView;

    private RadioButton wholeNetRadio;

    /**
     * True while the quick tab is active; the history button reads it to choose the fragment.
     */
    private boolean bQuickMode = true;

    private LocationProvidersReceiver locationProvidersReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_ap_and_bluetooth);
        initViews();
        registerLocationReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (locationProvidersReceiver != null) {
            unregisterReceiver(locationProvidersReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // Resets the mode and lets the whole-network fragment react, even if it is hidden, before
        // the default back handling runs.
        bQuickMode = true;
        if (wholeNetFragment != null) {
            wholeNetFragment.onBackPressed();
        }
        super.onBackPressed();
    }

    private void initViews() {
        helpView = (ImageView) findViewById(R.id.iv_help);
        backView = (ImageView) findViewById(R.id.iv_back);
        historyView = (ImageView) findViewById(R.id.iv_history);
        quickRadio = (RadioButton) findViewById(R.id.rb_quick_acceptance);
        wholeNetRadio = (RadioButton) findViewById(R.id.rb_wholenet_acceptance);
        // Help is hidden below API 23 and whenever location is already enabled;
        // LocationProvidersReceiver updates it later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            helpView.setVisibility(View.GONE);
        }
        if (LocationUtils.isLocationEnabled(this)) {
            helpView.setVisibility(View.GONE);
        }
        helpView.setOnClickListener(this);
        backView.setOnClickListener(this);
        historyView.setOnClickListener(this);
        quickRadio.setOnClickListener(this);
        wholeNetRadio.setOnClickListener(this);
        // Chinese gets 17 sp tab labels and other languages get 12 sp.
        if (LanguageUtil.getInstance().isChinese(this)) {
            quickRadio.setTextSize(17);
            wholeNetRadio.setTextSize(17);
        } else {
            quickRadio.setTextSize(12);
            wholeNetRadio.setTextSize(12);
        }
        // The quick tab is the initial one.
        showQuickFragment();
        bQuickMode = true;
    }

    private void showQuickFragment() {
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        // Adds the fragment only once; later calls reuse the same instance and only change its
        // visibility.
        if (quickFragment == null) {
            quickFragment = new QuickAcceptanceFragment();
            trx.add(R.id.ll_container, quickFragment);
        }
        // Hides both fragments, including the one about to be shown; the show call that follows in
        // the same transaction leaves only that one visible.
        hideFragments(trx);
        trx.show(quickFragment);
        trx.commit();
    }

    private void showWholeNetFragment() {
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        if (wholeNetFragment == null) {
            wholeNetFragment = new WholeNetFragment();
            trx.add(R.id.ll_container, wholeNetFragment);
        }
        hideFragments(trx);
        trx.show(wholeNetFragment);
        trx.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (quickFragment != null) {
            transaction.hide(quickFragment);
        }

        if (wholeNetFragment != null) {
            transaction.hide(wholeNetFragment);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            onBackPressed();
        } else if (viewId == R.id.iv_history) {
            if (bQuickMode) {
                if(quickFragment!=null) {
                    quickFragment.showHistory(historyView);
                }
            } else {
                if(wholeNetFragment!=null) {
                    wholeNetFragment.showHistory(historyView);
                }
            }

        } else if (viewId == R.id.rb_quick_acceptance) {
            showQuickFragment();
            // Sets bQuickMode and swaps the highlighted tab colours.
            selectQuickTab();
        } else if (viewId == R.id.rb_wholenet_acceptance) {
            // Resets both fragments before the whole-network tab is shown; switching back to the
            // quick tab resets nothing.
            if (quickFragment != null) {
                quickFragment.reset();
            }
            if (wholeNetFragment != null) {
                wholeNetFragment.reset();
            }
            showWholeNetFragment();
            selectWholeNetTab();
        } else if (viewId == R.id.iv_help) {
            // Builds a sum of flags: 1 on API 23+ with location off, plus 2 on API 28+. For
            // example, API 28 with location off gives 3, API 23 with location off gives 1, and 0
            // shows no dialog.
            int permissionStatus = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !LocationUtils.isLocationEnabled(this)) {
                permissionStatus = 1;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                permissionStatus += 2;
            }
            if (permissionStatus > 0) {
                HelpDialog helpDialog = new HelpDialog(this, permissionStatus);
                helpDialog.show();
            }
        }
    }

    private final class LocationProvidersReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Shows the help icon on API 23+ when location is off and hides it otherwise.
            if (action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                        || com.huawei.wlanapp.util.wifiutil.LocationUtils.isLocationEnabled(context)) {
                    helpView.setVisibility(View.GONE);
                } else {
                    helpView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void registerLocationReceiver() {
        locationProvidersReceiver = new LocationProvidersReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(LocationManager.PROVIDERS_CHANGED_ACTION);
        // Delivers only broadcasts whose sender holds the given permission; the null scheduler
        // means onReceive runs on the main thread.
        registerReceiver(locationProvidersReceiver, filter, "com.huawei.opertion.permission", null);
    }

    private void selectQuickTab() {
        bQuickMode = true;
        quickRadio.setTextColor(getResources().getColor(R.color.title_text_color));
        quickRadio.setBackgroundColor(getResources().getColor(R.color.white));
        wholeNetRadio.setTextColor(getResources().getColor(R.color.white));
        wholeNetRadio.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private void selectWholeNetTab() {
        bQuickMode = false;
        quickRadio.setTextColor(getResources().getColor(R.color.white));
        quickRadio.setBackgroundColor(getResources().getColor(R.color.transparent));
        wholeNetRadio.setTextColor(getResources().getColor(R.color.title_text_color));
        wholeNetRadio.setBackgroundColor(getResources().getColor(R.color.white));
    }
}
