/*
 * Hosts the speed test screen. Two radio tabs switch between the external fragment (internet tab)
 * and the internal fragment (intranet tab), and gotoDetail and gotoTest move to a results detail
 * fragment and back. All three fragments share the container R.id.ll_container, and each switch
 * hides every existing fragment before showing one, so only one is visible at a time. The
 * AppSettings enabled flag, cleared in onCreate, controls leaving the screen and opening history:
 * when it is set, back presses ask for confirmation and stop any running test first.
 */
package com.huawei.acceptance.modulewifitool.module.speed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.history.SpeedTestHistoryActivity;
import com.huawei.acceptance.modulewifitool.module.host.activity.IperfTipActivity;
import com.huawei.acceptance.modulewifitool.module.speed.fragment.ExternalNetworkDetailFragment;
import com.huawei.acceptance.modulewifitool.module.speed.fragment.NewExternalNetFragment;
import com.huawei.acceptance.modulewifitool.module.speed.fragment.NewInternalNetFragment;

import unnamed.AppSettings;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog;
import unnamed.ToastUtil;

public class SpeedTestActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These are broadcast actions for restarting a test. The show methods below send the same
     * strings as literals.
     */
    public static final String ACTION_RETEST_INTERNAL = "retestInternal";

    public static final String ACTION_RETEST_EXTERNAL = "retestExternal";

    private ImageView backButton;

    private ImageView helpButton;

    private ImageView historyButton;

    private RadioButton internetRadio;

    private RadioButton intranetRadio;

    private RelativeLayout titleLayout;

    /**
     * The fragments are created lazily on first show and then kept, so later switches only hide
     * and show them.
     */
    private NewInternalNetFragment internalFragment;

    private NewExternalNetFragment externalFragment;

    private ExternalNetworkDetailFragment detailFragment;

    // 0: internet test, 2: intranet test
    private int currentMode = 0;

    /**
     * Only queues hide operations in the given transaction, and the caller commits it. Null
     * fragments are skipped because each one is created on first use.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (this.externalFragment != null)
            transaction.hide(this.externalFragment);
        if (this.internalFragment != null)
            transaction.hide(this.internalFragment);
        if (this.detailFragment != null)
            transaction.hide(this.detailFragment);
    }
    /**
     * Adds the external fragment on first use, then hides all fragments before showing it. The
     * hide step includes the fragment just added, so the show must come after hideFragments. When
     * needReset is true, the retest broadcast goes out before the commit.
     */
    private void showExternalFragment(boolean needReset) {
        this.titleLayout.setBackground(getResources().getDrawable(R.mipmap.speed_title_back));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (this.externalFragment == null) {
            this.externalFragment = new NewExternalNetFragment();
            transaction.add(R.id.ll_container, this.externalFragment);
        }
        // Cleared on every show, including tab switches and retests.
        this.externalFragment.setPresetServerName("");
        hideFragments(transaction);
        // The retest broadcast is local, where the fragment listens. The action string equals
        // ACTION_RETEST_EXTERNAL.
        if (needReset)
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("retestExternal"));
        transaction.show(this.externalFragment);
        transaction.commit();
    }

    private void showInternalFragment(boolean needReset) {
        this.titleLayout.setBackground(getResources().getDrawable(R.mipmap.speed_title_back));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (this.internalFragment == null) {
            this.internalFragment = new NewInternalNetFragment();
            transaction.add(R.id.ll_container, this.internalFragment);
        }
        hideFragments(transaction);
        // The action string equals ACTION_RETEST_INTERNAL, sent locally as the external retest.
        if (needReset)
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("retestInternal"));
        transaction.show(this.internalFragment);
        transaction.commit();
    }

    /**
     * A new detail fragment is created and added on every call; the previous one is removed.
     */
    private void showDetailFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (this.detailFragment != null) {
            transaction.remove(this.detailFragment);
        }
        this.detailFragment = new ExternalNetworkDetailFragment();
        transaction.add(R.id.ll_container, this.detailFragment);
        // detailFragment already points at the new instance here, so hideFragments hides it along
        // with the others, and the show below undoes that.
        hideFragments(transaction);
        transaction.show(this.detailFragment);
        // commitAllowingStateLoss lets this commit run even after the activity state has been
        // saved, where commit would throw. The two test-fragment switches use plain commit.
        transaction.commitAllowingStateLoss();
    }

    private void initView() {
        this.backButton = (ImageView)findViewById(R.id.iv_back);
        this.helpButton = (ImageView)findViewById(R.id.speed_test_help);
        this.historyButton = (ImageView)findViewById(R.id.speed_test_history);
        this.internetRadio = (RadioButton)findViewById(R.id.rb_internet);
        this.intranetRadio = (RadioButton)findViewById(R.id.rb_intranal);
        this.titleLayout = (RelativeLayout)findViewById(R.id.rl_speed);
        this.backButton.setOnClickListener(this);
        this.helpButton.setOnClickListener(this);
        this.historyButton.setOnClickListener(this);
        this.internetRadio.setOnClickListener(this);
        this.intranetRadio.setOnClickListener(this);
        // 4 is View.INVISIBLE: the help icon keeps its space but stays hidden until the intranet
        // tab is chosen.
        this.helpButton.setVisibility(4);
        // The internet tab is the starting view, matching currentMode 0, and no retest broadcast
        // is sent.
        showExternalFragment(false);
    }

    /**
     * With the AppSettings flag off the activity just finishes. With the flag on, a confirm dialog
     * must be accepted, which stops whichever fragment reports a running test and then finishes.
     */
    private void onBackClick() {
        if (!AppSettings.getInstance().isEnabled()) {
            finish();
            return;
        }
        ConfirmCancelListener confirmCancelListener = new ConfirmCancelListener() {
            @Override
            public void cancel(int type) {}

            @Override
            public void confirm(int type) {
                if (SpeedTestActivity.this.externalFragment != null && SpeedTestActivity.this.externalFragment.isTesting())
                    SpeedTestActivity.this.externalFragment.setTestRunning(false);
                if (SpeedTestActivity.this.internalFragment != null && SpeedTestActivity.this.internalFragment.isTesting())
                    SpeedTestActivity.this.internalFragment.setTesting(false);
                SpeedTestActivity.this.finish();
            }
        };
        ConfirmDialog dialog = new ConfirmDialog(this, getResources().getString(R.string.acceptance_accept_stop_tip), confirmCancelListener,
                0);
        dialog.show();
    }
    /**
     * Styles the internet radio as selected and hides the help icon. selectIntranetTab is its
     * mirror and shows help, since 0 is View.VISIBLE.
     */
    private void selectInternetTab() {
        this.helpButton.setVisibility(4);
        this.internetRadio.setTextColor(getResources().getColor(R.color.title_text_color));
        this.internetRadio.setBackgroundColor(getResources().getColor(R.color.white));
        this.intranetRadio.setTextColor(getResources().getColor(R.color.white));
        this.intranetRadio.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    private void selectIntranetTab() {
        this.helpButton.setVisibility(0);
        this.internetRadio.setTextColor(getResources().getColor(R.color.white));
        this.internetRadio.setBackgroundColor(getResources().getColor(R.color.transparent));
        this.intranetRadio.setTextColor(getResources().getColor(R.color.title_text_color));
        this.intranetRadio.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * Swaps the title background to the detail image; gotoTest restores the speed background.
     */
    public void gotoDetail() {
        this.titleLayout.setBackground(getResources().getDrawable(R.mipmap.internet_detail_title));
        showDetailFragment();
    }

    /**
     * Returns to whichever test tab currentMode records, with needReset true so that tab's
     * fragment receives a retest broadcast. Any value other than 0 goes to the internal fragment.
     */
    public void gotoTest() {
        this.titleLayout.setBackground(getResources().getDrawable(R.mipmap.speed_title_back));
        if (this.currentMode == 0) {
            showExternalFragment(true);
        } else {
            showInternalFragment(true);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, and ids not listed here are ignored.
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackClick();
        } else if (id == R.id.speed_test_help) {
            Intent iperfTipIntent = new Intent(this, IperfTipActivity.class);
            iperfTipIntent.putExtra("tipType", 1);
            startActivity(iperfTipIntent);
        } else if (id == R.id.speed_test_history) {
            // History opens only when the AppSettings flag is off; otherwise a stop-test toast is
            // shown.
            if (!AppSettings.getInstance().isEnabled()) {
                Intent iperfHistoryIntent = new Intent(this, SpeedTestHistoryActivity.class);
                startActivity(iperfHistoryIntent);
            } else {
                ToastUtil.getInstance().showText(this, getString(R.string.acceptance_testing_stop_toast));
            }
        } else if (id == R.id.rb_internet) {
            // Switching tabs is refused while the other tab's fragment is testing, so the current
            // mode, fragment and tab styling stay as they were.
            if (this.internalFragment != null && this.internalFragment.isTesting()) {
                ToastUtil.getInstance().showText(this, getString(R.string.acceptance_testing_stop_toast));
            } else {
                this.currentMode = 0;
                showExternalFragment(false);
                selectInternetTab();
            }
        } else if (id == R.id.rb_intranal) {
            if (this.externalFragment.isTesting()) {
                ToastUtil.getInstance().showText(this, getString(R.string.acceptance_testing_stop_toast));
            } else {
                // 2 marks intranet mode, which gotoTest maps to the internal fragment.
                this.currentMode = 2;
                showInternalFragment(false);
                selectIntranetTab();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is cleared before any fragment is shown, so a fresh screen starts with back and
        // history not guarded by the confirm dialog.
        AppSettings.getInstance().setEnabled(false);
        setContentView(R.layout.activity_speed_test);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is the back key
        if (keyCode == 4) {
            // Same rule as onBackClick: with the flag off, finish right away and let the default
            // key handling run.
            if (!AppSettings.getInstance().isEnabled()) {
                finish();
                return super.onKeyDown(keyCode, event);
            }
            ConfirmCancelListener confirmCancelListener = new ConfirmCancelListener() {
                @Override
                public void cancel(int type) {}

                @Override
                public void confirm(int type) {
                    if (SpeedTestActivity.this.externalFragment != null && SpeedTestActivity.this.externalFragment.isTesting())
                        SpeedTestActivity.this.externalFragment.setTestRunning(false);
                    if (SpeedTestActivity.this.internalFragment != null && SpeedTestActivity.this.internalFragment.isTesting())
                        SpeedTestActivity.this.internalFragment.setTesting(false);
                    SpeedTestActivity.this.finish();
                }
            };
            ConfirmDialog dialog = new ConfirmDialog(this, getResources().getString(R.string.acceptance_accept_stop_tip), confirmCancelListener,
                    0);
            dialog.show();
            // Returning false without calling super keeps the default back handling from running,
            // leaving the decision to the dialog.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
