/*
 * Hosts the speed-test screen: an internet tab and an intranet tab, each backed by a fragment in
 * R.id.ll_container, plus an internet detail fragment. The tab fragments are created on first use,
 * kept afterwards, and switched by hiding all and showing one within a single transaction. The
 * detail fragment is replaced each time it is shown. The back button, back key and history button
 * consult the shared SessionManager testing flag, which onCreate clears. showInternetDetail and
 * showSpeedFragment are public so other code can switch the view, and returning to the speed view
 * sends a local "retest" broadcast.
 */
package com.huawei.acceptance.moduleu.speed.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.huawei.acceptance.R;
import com.huawei.acceptance.session.SessionManager;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.module.history.SpeedTestHistoryActivity;
import com.huawei.acceptance.module.host.activity.IperfTipActivity;
import com.huawei.acceptance.moduleu.speed.fragment.InternetDetailFragment;
import com.huawei.acceptance.moduleu.speed.fragment.InternetFragment;
import com.huawei.acceptance.moduleu.speed.fragment.IntranetFragment;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.wlanapp.util.commonutil.ToastUtil;

/**
 * 速率测试
 */
public class SpeedTestActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The three fragments stay null until first shown, which is why hideFragments checks each one.
     */
    private InternetFragment internetFragment;
    private IntranetFragment intranetFragment;
    private InternetDetailFragment detailFragment;
    private ImageView backButton;
    private ImageView helpButton;
    private ImageView historyButton;
    private RadioButton internetRadio;
    private RadioButton intranetRadio;
    private RelativeLayout speedLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears the shared testing flag, so back and history act as idle until something sets it
        // again.
        SessionManager.getInstance().setTesting(false);
        setContentView(R.layout.activity_speed_test);
        // 初始化页面
        initViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called after super.onBackPressed.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        helpButton = (ImageView) findViewById(R.id.speed_test_help);
        historyButton = (ImageView) findViewById(R.id.speed_test_history);
        internetRadio = (RadioButton) findViewById(R.id.rb_internet);
        intranetRadio = (RadioButton) findViewById(R.id.rb_intranal);
        speedLayout = (RelativeLayout) findViewById(R.id.rl_speed);
        backButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        internetRadio.setOnClickListener(this);
        intranetRadio.setOnClickListener(this);
        // 默认选中互联网
        helpButton.setVisibility(View.GONE);
        // false means no retest broadcast is sent on the first display.
        showInternetFragment(false);
    }
    
    /**
     * A newly added fragment is hidden along with the others and then shown again in the same
     * transaction, so only it ends up visible.
     */
    private void showInternetFragment(boolean isReTest) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (internetFragment == null) {
            internetFragment = new InternetFragment();
            transaction.add(R.id.ll_container, internetFragment);
        }
        hideFragments(transaction);
        if (isReTest) {
            Intent intent = new Intent("retest");
            // LocalBroadcastManager.sendBroadcast queues delivery, so receivers run after this
            // method returns.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        transaction.show(internetFragment);
        transaction.commit();
    }
    
    private void showIntranetFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (intranetFragment == null) {
            intranetFragment = new IntranetFragment();
            transaction.add(R.id.ll_container, intranetFragment);
        }
        hideFragments(transaction);
        transaction.show(intranetFragment);
        transaction.commit();
    }

    /**
     * 显示互联网详情的Fragment
     */
    private void showDetailFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The previous detail fragment is removed before a new one is added.
        if (detailFragment != null) {
            transaction.remove(detailFragment);
        }
        // The field is assigned before hideFragments, so the new fragment is hidden with the rest
        // and then shown.
        detailFragment = new InternetDetailFragment();
        transaction.add(R.id.ll_container, detailFragment);
        hideFragments(transaction);
        transaction.show(detailFragment);
        // commitAllowingStateLoss does not throw when called after the activity state is saved,
        // unlike commit.
        transaction.commitAllowingStateLoss();
    }

    public void showInternetDetail() {
        // Changes the header background before switching to the detail fragment.
        speedLayout.setBackground(getResources().getDrawable(R.mipmap.internet_detail_title));
        showDetailFragment();
    }

    public void showSpeedFragment() {
        // Restores the header background and returns to the internet tab with a retest broadcast.
        speedLayout.setBackground(getResources().getDrawable(R.mipmap.speed_title_back));
        showInternetFragment(true);
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (internetFragment != null) {
            transaction.hide(internetFragment);
        }
        if (intranetFragment != null) {
            transaction.hide(intranetFragment);
        }
        if (detailFragment != null) {
            transaction.hide(detailFragment);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // While a test runs, leaving needs confirmation: confirm finishes and cancel does
            // nothing.
            if(SessionManager.getInstance().isTesting()) {
                new ConfirmDialog(this, getResources().getString(R.string.acceptance_accept_stop_tip), new ConfirmCallback() {
                    @Override
                    public void confirm(int id) {
                        finish();
                    }

                    @Override
                    public void cancel(int id) {
                        
                    }
                }, 0).show();
            } else {
                finish();
            }
        } else if (id == R.id.speed_test_help) {
            Intent intentHelp = new Intent(SpeedTestActivity.this, IperfTipActivity.class);
            startActivity(intentHelp);
        } else if (id == R.id.speed_test_history) {
            // History cannot be opened during a test; a toast says so instead.
            if(SessionManager.getInstance().isTesting()) {
                ToastUtil.getInstance().show(SpeedTestActivity.this, getString(R.string.acceptance_testing_stop_toast));
            } else {
                Intent intentHistory = new Intent(SpeedTestActivity.this, SpeedTestHistoryActivity.class);
                startActivity(intentHistory);
            }
        } else if (id == R.id.rb_internet) {
            // The fragment switch comes first, then the tab styling.
            showInternetFragment(false);
            selectInternetTab();
        } else if (id == R.id.rb_intranal) {
            showIntranetFragment();
            selectIntranetTab();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same rule as the back button; returning true consumes the key, so the default back
        // handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(SessionManager.getInstance().isTesting()) {
                new ConfirmDialog(this, getResources().getString(R.string.acceptance_accept_stop_tip), new ConfirmCallback() {
                    @Override
                    public void confirm(int id) {
                        finish();
                    }

                    @Override
                    public void cancel(int id) {
                        
                    }
                }, 0).show();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置互联网的tab
     */
    private void selectInternetTab(){
        // The help button, which opens IperfTipActivity, is shown only on the intranet tab.
        helpButton.setVisibility(View.GONE);
        internetRadio.setTextColor(getResources().getColor(R.color.title_text_color));
        internetRadio.setBackgroundColor(getResources().getColor(R.color.white));
        intranetRadio.setTextColor(getResources().getColor(R.color.white));
        intranetRadio.setBackgroundColor(getResources().getColor(R.color.transparent));
        
    }
    
    /**
     * 设置局域网的tab
     */
    private void selectIntranetTab(){
        // The selected tab gets the title text color on white; the other tab gets white text on a
        // transparent background.
        helpButton.setVisibility(View.VISIBLE);
        internetRadio.setTextColor(getResources().getColor(R.color.white));
        internetRadio.setBackgroundColor(getResources().getColor(R.color.transparent));
        intranetRadio.setTextColor(getResources().getColor(R.color.title_text_color));
        intranetRadio.setBackgroundColor(getResources().getColor(R.color.white));
        
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
