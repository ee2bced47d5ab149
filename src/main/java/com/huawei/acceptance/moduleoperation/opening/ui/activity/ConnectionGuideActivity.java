/*
 * Shows a looping, auto-advancing image guide before leader AP scanning starts, plus a one-time
 * recovery tip and a recovery dialog. onCreate binds the views and hands off to initViews, which
 * fills the ViewPager with four pages, registers this activity as its page listener and schedules
 * autoScrollTask on the main-thread handler. onPageSelected, onPageScrollStateChanged and
 * autoScrollTask share pageIndex and autoScroll to keep the pager cycling and the caption and dots
 * in step. The confirm button leads through a non-cancelable dialog to LeaderApFamilyScanActivity,
 * and onDestroy clears the handler and the popup.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.adapter.ViewPagerAdapter;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.libcommon.commview.StepView;
import com.huawei.acceptance.moduleoperation.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.LeaderApConnector;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.LeaderApSteps;
import unnamed.SettingsStore;
import unnamed.TipDialog;
import unnamed.ConfirmCallback2;

public class ConnectionGuideActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener {

    private TextView layerView;

    private TextView descriptionView;

    private ViewPager viewPager;

    /**
     * 小圆点图片
     */
    private ImageView dotThreeView;

    private ImageView dotTwoView;

    // 自动播放标识
    private boolean autoScroll = true;

    // 当前页
    private int pageIndex;

    private NavigationBar navigationBar;

    /**
     * Main-looper handler, so autoScrollTask touches views on the UI thread; onDestroy empties it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Makes onWindowFocusChanged show the recovery tip only on the first focus gain of this
     * instance.
     */
    private boolean firstFocus = true;

    private PopupWindow recoverPopup;

    private TextView confirmView;

    private Context context;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_connection_guide);
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Position 1 rather than 0, so the user can swipe back to the duplicate page at 0 and be
        // wrapped around.
        pageIndex = 1;
        // One connector serves every recovery-dialog confirmation for this activity's life.
        final LeaderApConnector connector = new LeaderApConnector(context, loadingDialog, ConnectionGuideActivity.this, true);
        navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setBackClickListener(this::onBackClick);
        navigationBar.setRightTextBtnClickListener(v -> onRecoverClick(connector, v));
        descriptionView = findViewById(R.id.description);
        dotThreeView = findViewById(R.id.iv_dotThree);
        dotTwoView = findViewById(R.id.iv_dotTwo);
        layerView = findViewById(R.id.layer);
        confirmView = findViewById(R.id.tv_confirm);
        viewPager = findViewById(R.id.viewpager);
        initViews();
    }

    /**
     * Builds four pages in the order two, three, two, three. The repeated pair lets
     * onPageScrollStateChanged jump between copies, so swiping looks endless. Only the exact
     * Locale.CHINA (zh_CN) picks the Chinese images; any other locale, including other Chinese
     * variants, gets the English ones.
     */
    private List<View> createGuideViews() {
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        List<View> views = new ArrayList<>();
        ImageView image2 = new ImageView(context);
        image2.setImageResource(Locale.CHINA.equals(configuration.locale)
                ? R.drawable.connect_guide_two : R.drawable.connect_guide_two_en);
        views.add(image2);
        ImageView image3 = new ImageView(context);
        image3.setImageResource(Locale.CHINA.equals(configuration.locale)
                ? R.drawable.connect_guide_three : R.drawable.connect_guide_three_en);
        views.add(image3);
        ImageView image4 = new ImageView(context);
        image4.setImageResource(Locale.CHINA.equals(configuration.locale)
                ? R.drawable.connect_guide_two : R.drawable.connect_guide_two_en);
        views.add(image4);
        ImageView image5  = new ImageView(context);
        image5.setImageResource(Locale.CHINA.equals(configuration.locale)
                ? R.drawable.connect_guide_three : R.drawable.connect_guide_three_en);
        views.add(image5);
        return views;
    }

    private void initViews() {
        List<View> views = createGuideViews();
        for (View view : views) {
            if (view instanceof ImageView) {
                ImageView iv = (ImageView) view;
                // Only drawables that are animation lists are started; plain bitmaps are left
                // alone.
                if (iv.getDrawable() instanceof AnimationDrawable) {
                    ((AnimationDrawable) iv.getDrawable()).start();
                }
            }
        }
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(views);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setCurrentItem(pageIndex);
        // Keeps all four pages attached, so the silent jumps between duplicate pages never have to
        // rebuild a page.
        viewPager.setOffscreenPageLimit(views.size());
        viewPager.addOnPageChangeListener(this);

        final StepView mStepView = findViewById(R.id.step_view);
        List<String> listSteps = new ArrayList<>();
        // Step labels come from string resource ids and are resolved in the order LeaderApSteps
        // lists them.
        for (int stepTitle : LeaderApSteps.STEP_RES_IDS) {
            listSteps.add(getString(stepTitle));
        }
        mStepView.setSteps(listSteps);

        confirmView.setOnClickListener(v -> onConfirmClick(v));
        // 延时15s 开始自动轮播
        handler.postDelayed(autoScrollTask, 15 * 1000);
    }

    private void onConfirmClick(View v) {
        showCloseTrafficDialog();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Shows the recovery tip with a "got it" button and passes connector::start as the dialog's
     * callback, so the recovery run is tied to that dialog rather than to this click.
     */
    private void onRecoverClick(LeaderApConnector connector, View v) {
        String message = ResourceUtil.getString(R.string.leaderap_recover_tip, context);
        TipDialog dialog = new TipDialog(context, message,
                ResourceUtil.getString(R.string.network_layer_got_it, context),
                connector::start);
        dialog.show();
    }

    private void onRecoverTipClick(View v) {
        recoverPopup.dismiss();
    }

    /**
     * Stores recover_show as false, so showRecoverTip returns early on every later visit; tapping
     * anywhere else on the popup only dismisses it.
     */
    private void onRecoverKnowClick(View v) {
        SettingsStore.getInstance(context).putBoolean("recover_show", false);
        recoverPopup.dismiss();
    }

    /**
     * The dialog cannot be cancelled, so the user leaves it only through confirm, which opens the
     * family scan screen and finishes this one.
     */
    private void showCloseTrafficDialog() {
        Dialog closeTrafficDialog = new TipDialog(this,
                ResourceUtil.getString(R.string.leader_ap_close_data_traffic, this),
                ResourceUtil.getString( R.string.wlan_aptools_confirm, this),
                new ConfirmCallback2() {
                    @Override
                    public void confirm() {
                        Intent intent = new Intent(context,
                                LeaderApFamilyScanActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
        closeTrafficDialog.setCancelable(false);
        closeTrafficDialog.show();
    }

    private void showRecoverTip(View view) {
        SettingsStore settingsStore = SettingsStore.getInstance(context);
        if (!settingsStore.getBoolean("recover_show", true)) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.recover_tip_pop_layout, null, false);
        popupView.setOnClickListener(v -> onRecoverTipClick(v));
        // The popup window is created once and reused on later calls.
        if (recoverPopup == null) {
            recoverPopup = new PopupWindow(popupView, -1, -1);
        }
        // An empty drawable background together with outside-touchable lets a touch outside the
        // popup close it.
        BitmapDrawable dw = new BitmapDrawable();
        recoverPopup.setBackgroundDrawable(dw);
        recoverPopup.setOutsideTouchable(true);
        recoverPopup.setTouchable(true);
        // Full-screen size (-1 is MATCH_PARENT) anchored at the top-left through the navigation
        // bar, so the popup covers the whole activity.
        recoverPopup.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        View iKnowButton = popupView.findViewById(R.id.iKnow);
        iKnowButton.setOnClickListener(v -> onRecoverKnowClick(v));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Waits for window focus because the popup needs its anchor attached to a window, which is
        // not yet true during onCreate.
        if (hasFocus && firstFocus) {
            firstFocus = false;
            showRecoverTip(navigationBar);
        }
    }

    /**
     * Runs every 15 seconds until the activity is finishing. It reads the pager's current item
     * instead of relying on pageIndex, then moves one page forward. Example: at 2 it moves to 3,
     * and the idle callback then jumps back to 1.
     */
    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            if (autoScroll) {
                pageIndex = viewPager.getCurrentItem();
                pageIndex++;
                viewPager.setCurrentItem(pageIndex);
            }
            handler.postDelayed(this, 15 * 1000);
        }
    };

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // Once a scroll settles on an edge copy, it jumps without animation to the
                // matching inner page: 0 (image two) goes to 2, and 3 (image three) goes to 1.
                // This way the next swipe always has a neighbour. pageIndex holds the value
                // onPageSelected set for the settled page, and the jump updates it again.
                if (pageIndex == 0) {
                    viewPager.setCurrentItem(2, false);
                }
                if (pageIndex == 3) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                // Any manual drag turns auto-scroll off for the rest of this activity's life.
                autoScroll = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        pageIndex = position;
        // Odd positions hold the "three" image and even positions the "two" image, so the caption,
        // layer text and dots follow position parity. Positions 1 and 3 select the second dot and
        // the layer three text; 0 and 2 select the third dot and the layer two text.
        if (position == 1 || position == 3) {
            descriptionView.setText(ResourceUtil.getString(R.string.leaderAP_PPPOE_error, context));
            dotThreeView.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_unselect, context));
            dotTwoView.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select, context));
            layerView.setText(ResourceUtil.getString(R.string.layer_three_switch_tip, context));
            return;
        }
        descriptionView.setText("");
        dotTwoView.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_unselect, context));
        dotThreeView.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.dot_select, context));
        layerView.setText(ResourceUtil.getString(R.string.layer_two_switch_tip, context));
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so the popup window is not left attached to a destroyed
        // activity.
        if (recoverPopup != null && recoverPopup.isShowing()) {
            recoverPopup.dismiss();
        }
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending post, which stops autoScrollTask from
            // rescheduling itself.
            handler.removeCallbacksAndMessages(null);
        }
        finish();
    }
}
