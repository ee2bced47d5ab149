/*
 * Shows details for one AP in two tabs, AP info and radio info, both built from a single
 * ApInfoRadio fetched by the AP's element id. onCreate reads the intent extras, creates the
 * request client and loading dialog, binds the views, and only then starts the fetch. That order
 * matters because the fetch shows the dialog and its result fills the view container. The isv2
 * preference picks either a GET that returns a list or a form POST run on a one-off executor
 * thread. Both paths end in onRadioInfoLoaded or dismissLoading, and onDestroy cancels the
 * requests issued with this activity.
 */
package com.huawei.acceptance.moduleu.wlanplanner.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.acceptance.moduleu.wlanplanner.bean.ApInfoDetail;
import com.huawei.acceptance.moduleu.wlanplanner.bean.ApInfoRadio;
import com.huawei.acceptance.moduleu.wlanplanner.view.ApInfoViewCreator;
import com.huawei.acceptance.moduleu.wlanplanner.view.RadioInfoViewCreator;
import com.huawei.acceptance.util.http.FormRequestClient;
import com.huawei.acceptance.util.http.HttpCallback;
import com.huawei.acceptance.util.http.HttpManager;
import com.huawei.acceptance.util.http.JsonParser;
import com.huawei.acceptance.util.http.ListCallback;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApRadioInfoActivity extends BaseActivity implements Handler.Callback, View.OnClickListener
{
    private FormRequestClient requestHelper;
    private LoadingDialog loadingDialog;
    private int tabIndex = 0;      //用于标记页面切换,默认是切换进ap信息
    /**
     * addView is the shared container. Only the current tab's content view is attached to it at a
     * time.
     */
    private LinearLayout apInfoLayout, rdStyle, addView;
    private TextView rdInfo, apInfo;
    /**
     * radioInfoView and apInfoView hold the built content and stay null until data loads.
     * viewApInfo and viewRdStyle are the tab title markers, shown only for the active tab.
     */
    private View radioInfoView, viewApInfo, viewRdStyle, apInfoView;
    private Context context;
    private String userName;
    private String elementId;
    private String apName;

    /**
     * Read once in onCreate from the SharedPreferences key "isv2". It chooses the endpoint and
     * callback style that getApRadioStyle uses.
     */
    private boolean isv2 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.whole_net_work_accept_activity_ap_info);
        context = this;
        isv2 = SharedPreferencesUtil.getInstance(context).getBoolean("isv2", false);
        getIntentData();
        initData();
        initView();
        getApRadioStyle();
        
    }
    
    /**
     * The launching intent must carry the extras "UserName", "ElementId" and "ApName". elementId
     * is sent as apId in both request paths, and apName becomes the title.
     */
    private void getIntentData()
    {
        userName = getIntent().getExtras().getString("UserName");
        elementId = getIntent().getExtras().getString("ElementId");
        apName = getIntent().getExtras().getString("ApName");
    }
    
    private void initData()
    {
        requestHelper = FormRequestClient.getInstance(this);
        loadingDialog = new LoadingDialog(this, "", R.style.dialog);
        // Cancelable lets the user close the dialog with back. Nothing here ties closing the
        // dialog to the request.
        loadingDialog.setCancelable(true);
        
    }
    
    private void showRadioInfo(ApInfoRadio newApInfo)
    {
        // Each content view is built only on the first load that brings data. Later calls reuse
        // the existing views, so new data would not refresh them.
        if (apInfoView == null)
        {
            ApInfoViewCreator at = new ApInfoViewCreator(context, newApInfo);
            apInfoView = at.createView();
        }
        if (radioInfoView == null)
        {
            radioInfoView = new RadioInfoViewCreator(context, newApInfo).createView();
        }
        
        addViewChange();
        
    }
    
    private void addViewChange()
    {
        // Clearing first detaches whichever tab view is attached. The other view can then be
        // added, and switching back re-adds a view that no longer has a parent.
        addView.removeAllViews();
        // tabIndex 0 shows the AP info tab and any other value shows the radio tab. Before data
        // arrives the container stays empty and only the tab styling changes.
        if (tabIndex == 0)
        {
            viewApInfo.setVisibility(View.VISIBLE);
            viewRdStyle.setVisibility(View.GONE);
            
            apInfo.setTextColor(getResources().getColor(R.color.blue));
            rdInfo.setTextColor(getResources().getColor(R.color.black));
            if (apInfoView != null)
            {
                addView.addView(apInfoView);
            }
        }
        else
        {
            viewApInfo.setVisibility(View.GONE);
            viewRdStyle.setVisibility(View.VISIBLE);
            
            rdInfo.setTextColor(getResources().getColor(R.color.blue));
            apInfo.setTextColor(getResources().getColor(R.color.black));
            if (radioInfoView != null)
            {
                addView.addView(radioInfoView);
            }
        }
    }
    
    private void initView()
    {
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(apName, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        
        apInfoLayout = (LinearLayout) findViewById(R.id.ll_ap_info);
        rdStyle = (LinearLayout) findViewById(R.id.ll_radio_frequency);
        addView = (LinearLayout) findViewById(R.id.ll_add_view);
        
        apInfoLayout.setOnClickListener(this);
        rdStyle.setOnClickListener(this);
        
        rdInfo = (TextView) findViewById(R.id.txt_rdInfo);
        apInfo = (TextView) findViewById(R.id.txt_apInfo);
        
        viewApInfo = findViewById(R.id.view_ap_info_title);
        viewRdStyle = findViewById(R.id.view_radio_frequency_title);
        
    }
    
    private void getApRadioStyle()
    {
        loadingDialog.show();
        // The v2 path sends a GET with apId in the query. Only the first list element is shown,
        // and an empty list just hides the dialog.
        if(isv2){
            HttpManager.getInstance(context)
                    .get("http://gateway.example/api/eservicegateway/devicelayingservice/aps?apId=" + elementId,
                            new ListCallback<ApInfoRadio>() {
                                @Override
                                public void onResult(int resultCode, String message, List<ApInfoRadio> data) {
                                    super.onResult(resultCode, message, data);
                                    if (data.isEmpty() || data.size() <= 0) {
                                        dismissLoading();
                                    } else {
                                        onRadioInfoLoaded(data.get(0));
                                    }
                                }

                                @Override
                                public void onError(int resultCode, String message, Exception e) {
                                    super.onError(resultCode, message, e);
                                    dismissLoading();
                                }
                            }, this);
        }else {
            // The other path form-posts userName and apId. The 10 is only the HashMap's initial
            // capacity.
            final HashMap<String, String> params = new HashMap<>(10);
            params.put("userName", userName);
            params.put("apId", elementId);
            // A fresh single-thread executor runs the post. Calling shutdown right after submit
            // still lets the queued task run, after which the thread can end, so no executor is
            // kept beyond this call.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    requestHelper.post(params, "https://planner.example/controller/campus/v2/cloud/queryApByApId", new HttpCallback() {
                        @Override
                        public void onSuccess(String response) {
                            ApInfoDetail apInfoDetail = JsonParser.fromJson(response, ApInfoDetail.class);
                            // A response that fails to parse only hides the dialog.
                            if (apInfoDetail != null) {
                                // getData supplies the ApInfoRadio. A null value from it is
                                // handled inside onRadioInfoLoaded.
                                onRadioInfoLoaded(apInfoDetail.getData());
                            } else {
                                dismissLoading();
                            }
                        }

                        @Override
                        public void onFail(String exception) {
                            Log.e("lq", "onFail....." + exception);
                            dismissLoading();
                        }
                    }, ApRadioInfoActivity.this);
                }
            });
            executor.shutdown();
        }
        
    }

    private void dismissLoading() {
        // Leaves the dialog alone once the activity is finishing, since a result can arrive after
        // the user has left.
        if (!ApRadioInfoActivity.this.isFinishing()) {
            ApRadioInfoActivity.this.loadingDialog.dismiss();
        }
    }

    private void onRadioInfoLoaded(ApInfoRadio newApInfo) {
        if (!ApRadioInfoActivity.this.isFinishing()) {
            // A null payload still hides the dialog but leaves both tabs empty.
            if (newApInfo != null) {
                showRadioInfo(newApInfo);
            }
            ApRadioInfoActivity.this.loadingDialog.dismiss();
        }
    }
    
    @Override
    public boolean handleMessage(Message msg)
    {
        // Returning false reports the message as not handled.
        return false;
    }
    
    @Override
    protected void onDestroy()
    {
        // Cancels the requests that both HTTP clients registered with this activity. The null
        // check covers the case where requestHelper was never created.
        HttpManager.getInstance(this).cancelRequests(this);
        if (requestHelper != null)
        {
            requestHelper.cancelRequests(this);
        }
        
        super.onDestroy();
    }
    
    @Override
    public void onClick(View v)
    {
        // A click on either tab header sets tabIndex and redraws the container. Other views are
        // ignored.
        int id = v.getId();
        if (id == R.id.ll_ap_info)
        {
            tabIndex = 0;
            addViewChange();
        }
        else if (id == R.id.ll_radio_frequency)
        {
            tabIndex = 1;
            addViewChange();
        }
        
    }
    
}
