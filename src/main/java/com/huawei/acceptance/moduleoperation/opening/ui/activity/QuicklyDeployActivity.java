/*
 * Shows a three-page swipeable guide to the deployment steps, with dot indicators and a confirm
 * button that starts scanning. onCreate reads the site_type preference once into siteType. It then
 * calls initView, which sets up the title bar, pager and indicators and builds the pages through
 * setupPages, and finally wires the button in bindClickListeners. siteType is shared: it decides
 * whether the step-five row is visible and whether the button opens ScanDeploymentActivity after a
 * camera permission request or DemoScanActivity directly. Each swipe reaches onPageSelected, which
 * moves the highlighted dot.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import unnamed.PermissionCallback;
import com.huawei.acceptance.libcommon.adapter.MyAdapter;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.tools.feature.AccountFeatureChecker;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.activity.ScanDeploymentActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.demo.DemoScanActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.view.HelpDialog;

public class QuicklyDeployActivity extends LoginBaseActivity
        implements ViewPager.OnPageChangeListener {

    private TitleBar titleBar;

    private Button confirmButton;

    private ViewPager viewPager;

    private int siteType;

    private ImageView indicator1, indicator2, indicator3;

    private View[] viewPagers;

    private static final int[] stepLayouts = new int[] {R.layout.quick_deploy_step1,
            R.layout.quick_deploy_step2, R.layout.quick_deploy_step3};

    private static final int[] stepLayouts_en = new int[] {R.layout.quick_deploy_step1_en,
            R.layout.quick_deploy_step2, R.layout.quick_deploy_step3_en};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quickly_deploy);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // If the preference is absent, the value is 0, which is the case that shows rl_step5 in
        // cloud mode and takes the permission-and-scan path.
        siteType = PreferenceHelper.getInstance(this).getInt("site_type", 0);
        initView();
        bindClickListeners();
    }

    private void initView() {
        titleBar = findViewById(R.id.titlebar_quickly_deploy);
        titleBar.setTitle(ResourceUtil.getString(R.string.acceptance_quick_start, this));
        titleBar.setBack(view -> finish());

        confirmButton = findViewById(R.id.btn_confirm);

        viewPager = findViewById(R.id.viewpager);
        viewPager.setOnClickListener(this);
        indicator1 = findViewById(R.id.iv_point1);
        indicator2 = findViewById(R.id.iv_point2);
        indicator3 = findViewById(R.id.iv_point3);
        viewPager.setOnPageChangeListener(this);
        // Must run after the three indicators are looked up, because setupPages ends with
        // updateIndicator(0), which uses them.
        setupPages();

        // A missing preference defaults to "Cloud", so isCloud is true. rl_step5 is visible only
        // when isCloud is true and siteType is 0; with siteType 1 it is hidden in both branches.
        boolean isCloud = "Cloud".equals(PreferenceHelper
                .getInstance(this).getString("deploy_target_mode_cloud", "Cloud"));
        if (isCloud) {
            findViewById(R.id.rl_step5).setVisibility(
                    siteType == 0 ? View.VISIBLE : View.GONE);
        } else {
            findViewById(R.id.rl_step5).setVisibility(View.GONE);
        }
    }

    /**
     * Resets all three dots to light, then darkens the one matching position. For example,
     * position 1 darkens only the second dot, and any position outside 0 to 2 leaves all three
     * light.
     */
    private void updateIndicator(int position) {
        indicator1.setBackgroundResource(R.drawable.circlelight);
        indicator2.setBackgroundResource(R.drawable.circlelight);
        indicator3.setBackgroundResource(R.drawable.circlelight);

        if (position == 0) {
            indicator1.setBackgroundResource(R.drawable.circledeep);
        } else if (position == 1) {
            indicator2.setBackgroundResource(R.drawable.circledeep);
        } else if (position == 2) {
            indicator3.setBackgroundResource(R.drawable.circledeep);
        }
    }

    private void bindClickListeners() {
        confirmButton.setOnClickListener(v -> startScan());
    }

    private void startScan() {
        // When ClickGuard.isBlocked() returns true, the tap is dropped and nothing is launched.
        if (ClickGuard.isBlocked()) {
            return;
        }
        if (siteType == 0) {
            // The scan screen is started only from onGranted, so nothing opens unless the camera
            // permission callback reports a grant. The extras turnFlag 4 and scan 1 are passed as
            // they stand.
            requestCameraPermission(new PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(QuicklyDeployActivity.this, ScanDeploymentActivity.class);
                    intent.putExtra("turnFlag", 4);
                    intent.putExtra("scan", 1);
                    startActivity(intent);
                }
            });
        } else {
            // Any siteType other than 0 opens the demo scan without asking for permission.
            startActivity(new Intent(QuicklyDeployActivity.this, DemoScanActivity.class));
        }
    }

    private void setupPages() {
        boolean isEnabled = AccountFeatureChecker.getInstance().isChinese(this);

        // One page per step; the layout set depends on the checker's result
        viewPagers = new View[stepLayouts.length];
        // The loop is sized by stepLayouts, so stepLayouts_en must have at least as many entries.
        // The second page uses the same layout in both sets.
        for (int i = 0; i < viewPagers.length; i++) {
            View view;
            if (isEnabled) {
                view = LayoutInflater.from(this).inflate(stepLayouts[i], null);
            } else {
                view = LayoutInflater.from(this).inflate(stepLayouts_en[i], null);
            }
            // Only the third page gets a listener on tv_tip, and each tap creates and shows a new
            // HelpDialog.
            if (i == 2) {
                TextView tipText = view.findViewById(R.id.tv_tip);
                tipText.setOnClickListener(v -> {
                    HelpDialog dialog = new HelpDialog(QuicklyDeployActivity.this, R.style.dialog);
                    dialog.show();
                });
            }
            viewPagers[i] = view;
        }

        // Setting item 0 and calling updateIndicator(0) directly highlights the first dot at
        // start, instead of waiting for a page change.
        viewPager.setAdapter(new MyAdapter(viewPagers));
        viewPager.setCurrentItem(0);
        updateIndicator(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key finishes the screen and consumes the event. Repeats
        // from a held key, and all other keys, go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dots in step with swipes and with programmatic page changes that trigger this
        // callback.
        updateIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
