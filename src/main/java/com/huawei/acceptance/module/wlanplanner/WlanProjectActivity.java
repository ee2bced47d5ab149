/*
 * Loads a list of WLAN planner projects from a fixed cloud endpoint and opens a project's planner
 * screen when its row is tapped. onCreate shows a loading dialog, builds the request client from
 * the bundled certificate and posts one list request. A good reply fills projectlist and binds it
 * to a ProjectAdapter, and every outcome dismisses the dialog. A tapped project without a
 * thumbnail shows a non-cancelable tips dialog. Otherwise the project's id is passed to
 * NewWlanPlannerActivity.
 */
package com.huawei.acceptance.module.wlanplanner;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.acceptance.module.uploadpdf.WholeUploadHistoryActivity;
import com.huawei.acceptance.module.wlanplanner.adapter.ProjectAdapter;
import com.huawei.acceptance.module.wlanplanner.service.Getproject;
import com.huawei.acceptance.module.wlanplanner.service.ProjectInfoBean;
import com.huawei.acceptance.module.wlanplanner.ui.NewWlanPlannerActivity;
import com.huawei.acceptance.module.wlanplanner.ui.NewWlanSettingActivity;
import com.huawei.acceptance.util.commomdialog.CommonTipsDialog;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.netutil.GsonUtil;
import com.huawei.acceptance.util.netutil.ICallBack;
import com.huawei.acceptance.util.netutil.RequestManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WlanProjectActivity extends BaseActivity implements View.OnClickListener {
    private SimpleAdapter projectShow;
    private CommonTipsDialog projectDialog;
    /**
     * The query asks for page 1 with a page size of 4, and it is posted as is, with no base URL
     * added in front.
     */
    private static final String MAP_URL = "https://203.0.113.10:18008/controller/campus/v2/cloud/list/wlanProject?pageIndex=1&pageSize=4";
    private RequestManager manager;
    private LoadingDialog mDialog;
    private TextView tvBack;
    private ListView list;
    /**
     * Filled on the request callback. Both the adapter and the row click listener index it by list
     * position.
     */
    private List<ProjectInfoBean> projectlist;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs first, so the loading dialog is already visible before the request goes
        // out. A missing certificate is logged and a null stream goes to getInstance.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_project);
        initView();
        InputStream inputString = null;
        try {
            inputString = getAssets().open("server.crt");
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("error", WholeUploadHistoryActivity.class.getName(),
                    "IOException");

        }
        manager = RequestManager.getInstance(this, inputString);
        getProjectThread();
    }

    private void initView() {
        mDialog = new LoadingDialog(this, "",
                R.style.dialog);
        // Cancelable so the user can close it; it is also dismissed once the request completes.
        mDialog.setCancelable(true);
        tvBack = (TextView) findViewById(R.id.tv_title_bar_back);
        tvBack.setText(getResources().getString(R.string.acceptance_wlan_planner_project_title));
        list = (ListView) findViewById(R.id.acceptance_projectl_list);

        tvBack.setOnClickListener(this);
        mDialog.show();
        TextView tvRefresh = (TextView) findViewById(R.id.tv_refresh);
        tvRefresh.setOnClickListener(this);
        tvRefresh.setVisibility(View.VISIBLE);
        tvRefresh.setText(getString(R.string.acceptance_setting));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_title_bar_back:
                finish();
                break;
            case R.id.tv_refresh:
                Intent intent = new Intent(WlanProjectActivity.this, NewWlanSettingActivity.class);
                WlanProjectActivity.this.startActivity(intent);
            default:
                break;
        }
    }

    /**
     * Copies name, created, updated and AP count from each bean into a new Project, in list order.
     * An empty projectlist gives an empty list, and projectlist must be non-null.
     */
    private List<Project> initProject() {
        List<Project> tempList = new ArrayList<>(16);
        int projectCount = projectlist.size();
        for (int i = 0; i < projectCount; i++) {
            String project = projectlist.get(i).getProjectName();
            String updatetime = projectlist.get(i).getUpdated();
            String createtime = projectlist.get(i).getCreated();
            String apnumber = projectlist.get(i).getApCount();
            Project newProject = new Project();
            newProject.setProjectName(project);
            newProject.setCreated(createtime);
            newProject.setUpdated(updatetime);
            newProject.setApNum(apnumber);

            tempList.add(newProject);
        }
        return tempList;

    }

    /**
     * Binds the full projectlist and closes the loading dialog. The click listener is attached
     * only after data exists, so positions always map into projectlist.
     */
    private void setDrawView() {

        ProjectAdapter adapter = new ProjectAdapter(this, projectlist);
        list.setAdapter(adapter);
        mDialog.dismiss();

        // 设置列表项的监听器，用于响应用户的点击事件
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {

                // With no thumbnail the planner is not opened. A tips dialog with a confirm button
                // is shown in its place.
                if (projectlist.get(position).getThumbnail() == null) {

                    projectDialog = new CommonTipsDialog(WlanProjectActivity.this, getResources().getString(R.string.acceptance_project_export), getResources().getString(R.string.acceptance_confirm_button));
                    projectDialog.setCancelable(false);
                    projectDialog.show();
                } else {
                    Intent intent = new Intent(WlanProjectActivity.this, NewWlanPlannerActivity.class);
                    // The id is passed as text under the extra key "ProjectID".
                    intent.putExtra("ProjectID", projectlist.get(position).getProjectId().toString());
                    WlanProjectActivity.this.startActivity(intent);
                }
            }

        });

    }

    /**
     * Sends one request on its own single-thread pool. If the response fails, cannot be parsed or
     * has no data, the loading dialog is dismissed and the list stays empty.
     */
    private void getProjectThread() {
        final HashMap<String, String> titleMap = new HashMap<>();
        titleMap.put("userName", "demo_user");
        titleMap.put("userId", "00000000-0000-0000-0000-000000000000");

        ExecutorService pool = Executors.newSingleThreadExecutor();
        pool.submit(new Runnable() {
            @Override
            public void run() {
                // The callback runs the success or failure path once for this single request.
                manager.postRequest(titleMap, MAP_URL, new ICallBack() {
                    @Override
                    public void onSuccess(String result) {
                        Getproject getprojectRes = GsonUtil.parseJsonWithGson(result, Getproject.class);
                        // Only the loading dialog is dismissed for a null response or null data.
                        if (getprojectRes == null || getprojectRes.getData() == null) {
                            mDialog.dismiss();
                        } else {
                            projectlist = getprojectRes.getData();
                            setDrawView();


                        }
                    }

                    @Override
                    public void onFail(String result) {
                        mDialog.dismiss();
                    }
                });
            }
        });
        // The submitted task still runs, and then the pool's thread ends.
        pool.shutdown();

    }

    /**
     * Same Base64 DEFAULT decoding as the planner screen. Badly formed input throws
     * IllegalArgumentException.
     */
    public static byte[] decode(String bytes) {
        return Base64.decode(bytes, Base64.DEFAULT);

    }

    /**
     * Returns null for null or empty input, otherwise a stream over the same array.
     */
    public static InputStream byteTOInputStream2(byte[] in) {
        return in == null || in.length == 0 ? null : new ByteArrayInputStream(in);
    }
}
