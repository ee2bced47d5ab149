/*
 * Shows one AP in two tabs, an AP information tab and a radio frequency tab, for the AP whose id
 * and name arrive in the intent. Each time the screen resumes it fetches the AP from the device
 * laying service, sorts its frequency entries, builds both tab views from the first AP in the
 * response and shows the one currentTab selects. The loading dialog is shown before each request
 * and dismissed on each completion path unless the activity is finishing. The upload row asks for
 * the camera permission and then opens ScanApInfoActivity with the same AP name and id.
 */
package com.huawei.acceptance.moduleplanner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.ApInfoFrequency;
import com.huawei.acceptance.moduleplanner.bean.ApInfoRadio;
import com.huawei.acceptance.moduleplanner.view.ApRadioFreView;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.Collections;
import java.util.List;

import unnamed.ApInfoRadioView;
import unnamed.FileLogger;
import unnamed.HttpCallback;
import unnamed.IdaasAuthenticator;
import unnamed.LoadingDialog2;
import unnamed.PermissionCallback;
import unnamed.RapidClickGuard;
import unnamed.ServiceUrls;

/**
 * AP信息和射频信息界面
 */
public class ApRadioInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final FileLogger logger = FileLogger.getInstance();

    private TextView radioInfoText;
    private TextView apInfoText;
    private TextView uploadText;
    private LinearLayout apInfoLayout;
    private  LinearLayout radioFrequencyLayout;
    private LinearLayout contentLayout;
    private View apInfoView;
    private View radioFrequencyView;
    private View apInfoTitleView;
    private View radioFrequencyTitleView;
    private LinearLayout uploadLayout;
    /**
     * Selected tab: 0 shows the AP information view, 1 the radio frequency view; refreshTab reads
     * it and onClick changes it.
     */
    private int currentTab = 0;
    private Context context;
    private String elementId;
    private String apName;
    private LoadingDialog2 loadingDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.whole_net_work_accept_activity_ap_info);
        // Kept so the HTTP callback and the tab views built later use this activity as their
        // context.
        context = this;
        // Order matters: initView uses apName for the title, so the intent extras must be read
        // first.
        initVariable();
        buildLoadingDialog();
        initView();
    }

    private void initView() {
        ((TitleBar) findViewById(R.id.ll_title)).setTitleWithBack(apName, view -> onBackClicked(view));
        apInfoLayout = findViewById(R.id.ll_ap_info);
        radioFrequencyLayout = findViewById(R.id.ll_radio_frequency);
        contentLayout = findViewById(R.id.ll_add_view);
        apInfoLayout.setOnClickListener(this);
        radioFrequencyLayout.setOnClickListener(this);
        radioInfoText = findViewById(R.id.txt_rdInfo);
        apInfoText = findViewById(R.id.txt_apInfo);
        apInfoTitleView = findViewById(R.id.view_ap_info_title);
        radioFrequencyTitleView = findViewById(R.id.view_radio_frequency_title);
        uploadText = findViewById(R.id.tv_upload);
        uploadLayout = findViewById(R.id.ll_upload);
        uploadLayout.setOnClickListener(this);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void initVariable() {
        SafeIntent safeIntent = new SafeIntent(getIntent());
        // Read through SafeIntent's bundle; elementId identifies the AP in the query string and is
        // forwarded to the scan screen as apId.
        elementId = safeIntent.d().getString("ElementId");
        apName = safeIntent.d().getString("ApName");
    }

    private void buildLoadingDialog() {
        loadingDialog = new LoadingDialog2(this, "", R.style.dialog);
        // Cancelable, so the user can dismiss the spinner with back while a request is still
        // running.
        loadingDialog.setCancelable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting here rather than in onCreate refreshes the AP data whenever the user returns,
        // for example after the scan screen opened from the upload row closes.
        requestApGetInfo();
    }

    private void requestApGetInfo() {
        loadingDialog.show();
        // Example: with an AP id of 123 the path /devicelayingservice/aps?apId=123 is appended to
        // the base API URL for this context.
        String requestURL = ServiceUrls.getApiRequestUrl(context) + "/devicelayingservice/aps" + "?apId=" + elementId;
        // The activity is passed along with the callback, and onDestroy cancels with the same
        // activity object.
        IdaasAuthenticator.getInstance(context).get2(requestURL, new HttpCallback<ApInfoRadio>() {
            @Override
            public void onError(int errorCode, String msg, Exception e) {
                super.onError(errorCode, msg, e);
                dismissLoading();
            }

            @Override
            public void onResponseArray(int responseCode, String msg, List<ApInfoRadio> apList) {
                super.onResponseArray(responseCode, msg, apList);
                // Only the first element of the returned list is used; an empty or null list just
                // closes the dialog and leaves the previous tab content in place.
                if (null != apList && !apList.isEmpty()) {
                    logger.log("info", "GetApInfoSuccess!!!!");
                    ApInfoRadio apInfo = apList.get(0);
                    handleApInfoRsp(apInfo);
                } else {
                    logger.log("info", "GetApInfoFail!!!!");
                    dismissLoading();
                }
            }
        }, this);
    }

    private void dismissLoading() {
        // Skipped while the activity is finishing, so the dialog is not touched after the screen
        // has begun closing.
        if (isFinishing()) {
            return;
        }
        loadingDialog.dismiss();
    }

    private void handleApInfoRsp(ApInfoRadio apInfo) {
        if (isFinishing()) {
            return;
        }
        if (null != apInfo) {
            // getApFrequencyDtos is used without a null check, so the response must carry a list
            // here, even if empty.
            if (apInfo.getApFrequencyDtos().size() > 0) {
                List<ApInfoFrequency> apInfoFrequencyList = apInfo.getApFrequencyDtos();
                sortList(apInfoFrequencyList);
                // sortList sorts in place, so this writes the same, now ordered, list back.
                apInfo.setApFrequencyDtos(apInfoFrequencyList);
            }

            buildView(apInfo);
        }
        loadingDialog.dismiss();
    }

    private void buildView(ApInfoRadio apInfo) {
        // Both tab views are rebuilt on each successful response and replace the previous ones;
        // refreshTab then attaches the one for the current tab.
        ApInfoRadioView apView = new ApInfoRadioView(context, apInfo);
        apInfoView = apView.getView();
        ApRadioFreView radioView = new ApRadioFreView(context, apInfo);
        radioFrequencyView = radioView.getRootView();
        refreshTab();
    }

    private static int compareFunc(final ApInfoFrequency extraCommonUserInfoA,
                                   final ApInfoFrequency extraCommonUserInfoB) {
        // Orders frequencies ascending by getFreDouble; for example 5 against 2 gives 3, so the
        // entry with 2 comes first.
        return extraCommonUserInfoA.getFreDouble() - extraCommonUserInfoB.getFreDouble();
    }

    private void refreshTab() {
        // Clearing first keeps only one tab view in the container; before the first response both
        // views are null and the container stays empty.
        contentLayout.removeAllViews();

        if (currentTab == 0) {
            apInfoTitleView.setVisibility(View.VISIBLE);
            radioFrequencyTitleView.setVisibility(View.GONE);
            apInfoText.setTextColor(getResources().getColor(R.color.blue));
            radioInfoText.setTextColor(getResources().getColor(R.color.black));
            if (apInfoView != null) {
                contentLayout.addView(apInfoView);
            }

        } else {
            apInfoTitleView.setVisibility(View.GONE);
            radioFrequencyTitleView.setVisibility(View.VISIBLE);
            radioInfoText.setTextColor(getResources().getColor(R.color.blue));
            apInfoText.setTextColor(getResources().getColor(R.color.black));
            if (radioFrequencyView != null) {
                contentLayout.addView(radioFrequencyView);
            }
        }
    }

    private void sortList(List<ApInfoFrequency> apInfoFrequencyList) {
        Collections.sort(apInfoFrequencyList, (first, second) -> {
            return compareFunc(first, second);
        });
    }

    @Override
    protected void onDestroy() {
        // Cancels requests made for this activity so no callback runs against a destroyed screen.
        IdaasAuthenticator.getInstance(this).cancel(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_ap_info) {
            // The upload text is visible only while the AP information tab is selected.
            uploadText.setVisibility(View.VISIBLE);
            currentTab = 0;
            refreshTab();
        } else if (id == R.id.ll_radio_frequency) {
            uploadText.setVisibility(View.GONE);
            currentTab = 1;
            refreshTab();
        } else if (id == R.id.ll_upload) {
            // Ignores a click that follows the previous one too quickly, which keeps a double tap
            // from opening the scan screen twice.
            if (RapidClickGuard.isRapidClickNoReset()) {
                return;
            }
            // The scan screen is started only from onGranted, that is once the camera permission
            // is granted.
            requestCameraPermission(new PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(ApRadioInfoActivity.this, ScanApInfoActivity.class);
                    intent.putExtra("ApName", apName);
                    intent.putExtra("apId", elementId);
                    startActivity(intent);
                }
            });
        }
    }
}
