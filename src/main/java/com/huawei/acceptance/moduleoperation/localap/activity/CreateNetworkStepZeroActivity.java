/*
 * Runs the first screen of network creation: a three-page swipeable guide with a dot indicator, a
 * site-name field, a toggle choosing the fourth device type, and a confirm button. onCreate
 * inflates the pages, binds the button and builds a SiteCreator around this activity, which serves
 * as its CreateSiteView. A confirm click validates the name from collectSiteInfo and then calls
 * createSite. startScanDeployment asks for camera permission, hands the site id and device types
 * to ScanDeploymentActivity and finishes this screen. The show methods surface messages as toasts.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import unnamed.PermissionCallback;
import com.huawei.acceptance.libcommon.adapter.MyAdapter;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.feature.AccountFeatureChecker;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.presenter.site.SiteCreator;
import com.huawei.acceptance.moduleoperation.localap.bean.CreateSiteDialogDtoBean;
import com.huawei.acceptance.moduleoperation.localap.view.CreateSiteView;
import com.huawei.acceptance.moduleoperation.opening.ui.view.HelpDialog;

import java.util.ArrayList;
import java.util.List;

public class CreateNetworkStepZeroActivity extends LoginBaseActivity
    implements ViewPager.OnPageChangeListener, CreateSiteView {

    /**
     * Guide page layouts used in a Chinese environment; both arrays have three entries, matching
     * the three indicator dots and the index 2 check in setupPages.
     */
    private static final int[] stepLayouts = {
        R.layout.quick_deploy_step1, R.layout.quick_deploy_step2, R.layout.quick_deploy_step3};

    /**
     * Non-Chinese variants; only the second page shares its layout with the Chinese set.
     */
    private static final int[] stepLayoutsEn = {
        R.layout.quick_deploy_step1_en, R.layout.quick_deploy_step2, R.layout.quick_deploy_step3_en};

    private ViewPager viewPager;

    private EditText siteNameEdit;

    private ToggleButton siteTypeToggle;

    private ImageView point1;

    private ImageView point2;

    private ImageView point3;

    private View[] pageViews;

    private Button confirmButton;

    private TitleBar titleBar;

    private String title;

    /**
     * Created last in onCreate with this activity as its view; submitSite calls createSite on it.
     */
    private SiteCreator siteCreator;

    private Context context;

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.titlebar_quickly_deploy);
        title = ResourceUtil.getString(R.string.create_network_title, this);
        titleBar.setTitle(title);
        titleBar.setBack(v -> finish());
        confirmButton = findViewById(R.id.btn_confirm);
        viewPager = findViewById(R.id.viewpager);
        viewPager.setOnClickListener(this);
        point1 = findViewById(R.id.iv_point1);
        point2 = findViewById(R.id.iv_point2);
        point3 = findViewById(R.id.iv_point3);
        viewPager.setOnPageChangeListener(this);
        setupPages();
        siteNameEdit = findViewById(R.id.et_site_name);
        siteTypeToggle = findViewById(R.id.tb_site_type);
    }

    /**
     * Resets all three dots to the light drawable, then darkens the one for the page; a position
     * outside 0 to 2 leaves every dot light.
     */
    private void setPageIndicator(int position) {
        point1.setBackgroundResource(R.drawable.circlelight);
        point2.setBackgroundResource(R.drawable.circlelight);
        point3.setBackgroundResource(R.drawable.circlelight);
        switch (position) {
            case 0:
                point1.setBackgroundResource(R.drawable.circledeep);
                break;
            case 1:
                point2.setBackgroundResource(R.drawable.circledeep);
                break;
            case 2:
                point3.setBackgroundResource(R.drawable.circledeep);
                break;
            default:
        }
    }

    private void bindConfirmClick() {
        confirmButton.setOnClickListener(v -> {
            submitSite();
        });
    }

    /**
     * Ignores the click while the view util reports clicks blocked, then checks the name in order:
     * empty, over 64 bytes in UTF-8, special characters; each failure shows a toast and stops
     * before createSite. Bytes are counted rather than characters, so 64 ASCII letters pass but 22
     * Chinese characters, at 3 bytes each making 66, are refused.
     */
    private void submitSite() {
        if (getViewUtil().isClickBlocked()) {
            return;
        }
        CreateSiteDialogDtoBean siteBean = collectSiteInfo();
        if (siteBean.getName().equals("") || siteBean.getName().length() == 0) {
            ToastUtil2.getInstance()
                .showToast(CreateNetworkStepZeroActivity.this, R.string.empty_site_name_message);
        } else {
            int length = NetworkStrings.byteLength(siteBean.getName(), "UTF-8");
            if (length > 64) {
                ToastUtil2.getInstance()
                    .showToast(CreateNetworkStepZeroActivity.this, R.string.string_length_must_lesser_than_65);
            } else {
                if (NetworkStrings.containsSpecialChar(siteBean.getName())) {
                    ToastUtil2.getInstance()
                        .showToast(CreateNetworkStepZeroActivity.this, R.string.string_length_must_lesser_than_65);
                    return;
                }
                //创建站点请求
                siteCreator.createSite();
            }
        }
    }

    /**
     * Inflates one view per step, choosing the Chinese or non-Chinese layout from the account
     * language, wires the help link on the last page, then hands the views to the pager and sets
     * the indicator for page 0 directly rather than waiting for a page-change callback.
     */
    private void setupPages() {
        boolean isChineseEnv = AccountFeatureChecker.getInstance().isChinese(this);
        pageViews = new View[stepLayouts.length];
        for (int i = 0; i < pageViews.length; i++) {
            View pageView;
            if (isChineseEnv) {
                pageView = LayoutInflater.from(this).inflate(stepLayouts[i], null);
            } else {
                pageView = LayoutInflater.from(this).inflate(stepLayoutsEn[i], null);
            }
            // Only the third page carries the tv_tip view; tapping it opens the help dialog.
            if (i == 2) {
                TextView helpTip = pageView.findViewById(R.id.tv_tip);
                helpTip.setOnClickListener(e -> {
                    HelpDialog helpDialog = new HelpDialog(this, R.style.dialog);
                    helpDialog.show();
                });
            }
            pageViews[i] = pageView;
        }
        MyAdapter adapter = new MyAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        setPageIndicator(0);
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil2.getInstance().showToast(this, errorMsg);
    }

    @Override
    public void showReloadTip() {
        ToastUtil2.getInstance().showToast(CreateNetworkStepZeroActivity.this, R.string.site_reload);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_network_step_zero);
        context = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Resets the stored site type to 0 each time this screen is created.
        PreferenceHelper.getInstance(this).putInt("site_type", 0);
        // initView must run before bindConfirmClick, which uses the button that initView finds.
        initView();
        bindConfirmClick();
        siteCreator = new SiteCreator(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press finishes the screen; auto-repeat events from a held key go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        setPageIndicator(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the site request from the form: types are always AR, FW and LSW plus AC when the
     * toggle is checked or AP otherwise, description is empty and pattern is 1.
     */
    @Override
    public CreateSiteDialogDtoBean collectSiteInfo() {
        List<String> list = new ArrayList<>();
        list.add("AR");
        list.add("FW");
        list.add("LSW");
        if (siteTypeToggle.isChecked()) {
            list.add("AC");
        } else {
            list.add("AP");
        }
        CreateSiteDialogDtoBean siteBean = new CreateSiteDialogDtoBean();
        // A trimmed name that is blank falls back to the create_network_hint text, so a field
        // holding only spaces yields the hint as the site name.
        siteBean.setName(
            "".equals(siteNameEdit.getText().toString().trim()) ? ResourceUtil.getString(R.string.create_network_hint,
                context) : siteNameEdit.getText().toString().trim());
        siteBean.setDescription("");
        siteBean.setType(list);
        siteBean.setPattern(1);
        return siteBean;
    }

    @Override
    public void startScanDeployment(final CreateSiteDialogDtoBean siteBean) {
        // Navigation happens only in onGranted: the scan screen gets turnFlag 1, this screen's
        // title, the site id and the type list, and this activity finishes so back does not return
        // here. The cast needs getType to return an ArrayList.
        requestCameraPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(CreateNetworkStepZeroActivity.this, ScanDeploymentActivity.class);
                intent.putExtra("turnFlag", 1);
                intent.putExtra("title", title);
                intent.putExtra("site", siteBean.getId());
                intent.putStringArrayListExtra("siteType", (ArrayList<String>)siteBean.getType());
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void showMessage(String message) {
        ToastUtil2.getInstance().showToast(this, message);
    }

    @Override
    public CreateNetworkStepZeroActivity getActivity() {
        return this;
    }
}
