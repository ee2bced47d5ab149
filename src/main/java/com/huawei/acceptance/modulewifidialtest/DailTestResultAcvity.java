/*
 * Shows the results of a dial test run, passed in through the intent, as a list and offers three
 * next steps. The user can go back to choose another location by closing this screen, end the dial
 * test through a shared ActivityRegistry, or start a roaming test on the same SSID by building a
 * RoamTestConfigBean and handing it to RoamDialActivity. The activity registers itself with the
 * registry on creation and unregisters on destruction, so the registry knows it only while it is
 * alive.
 */
package com.huawei.acceptance.modulewifidialtest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.DialTestResult;
import com.huawei.acceptance.datacommon.database.manager.ActivityRegistry;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.bean.RoamTestConfigBean;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifidialtest.adapter.HisDetailAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.SettingsStore;

public class DailTestResultAcvity extends BaseActivity implements View.OnClickListener {

    private List<DialTestResult> data;

    private RecyclerView hisDetailRecyclerView;

    private TitleBar llTitle;

    private Button continueSelectLocal;

    private Button finishDialTest;

    /**
     * Shared singleton obtained in onCreate before any listener is bound, so onClick can rely on
     * it being set.
     */
    private ActivityRegistry dialTestResultSqlManager;

    private LinearLayout llStartRoaming;

    private HisDetailAdapter adapter;

    private String ssid;

    private void initView() {
        hisDetailRecyclerView = findViewById(R.id.rcy_dial_test_result);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        hisDetailRecyclerView.setLayoutManager(layoutManager);
        llTitle = findViewById(R.id.ll_title);
        continueSelectLocal = findViewById(R.id.continue_select_local);
        finishDialTest = findViewById(R.id.finish_dial_test);
        llStartRoaming = findViewById(R.id.start_roaming);
    }

    /**
     * The "data" extra must be an ArrayList of DialTestResult, since it is cast to that type; the
     * list is handed to the adapter as it arrives.
     */
    private void loadIntentData() {
        ssid = getIntent().getStringExtra("ssid");
        data = (ArrayList<DialTestResult>) getIntent().getSerializableExtra("data");
        adapter = new HisDetailAdapter(this, (ArrayList<DialTestResult>) data);
        hisDetailRecyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        continueSelectLocal.setOnClickListener(this);
        finishDialTest.setOnClickListener(this);
        llStartRoaming.setOnClickListener(this);
        llTitle.setTitle(getString(R.string.test_results));
        llTitle.setBack(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.continue_select_local) {
            finish();
        } else if (id == R.id.finish_dial_test) {
            // The activity does not close itself here; it calls notifyFinish on the registry it
            // joined in onCreate.
            dialTestResultSqlManager.notifyFinish();
        } else if (id == R.id.start_roaming) {
            RoamTestConfigBean roamDeailBean = new RoamTestConfigBean();
            // The name joins two localized labels with a dash and appends the current time, e.g.
            // 14:05:09 formats as "14-05-09(" followed by the eight-digit date and ")".
            String roamTestName = getString(R.string.galaxy_dial_test) + "-"
                    + getString(com.huawei.acceptance.modulewifitool.R.string.acceptance_roam_test_data_new)
                    + TimeUtils.formatDate(new Date(), "HH-mm-ss(yyyyMMdd)");
            roamDeailBean.setTestName(roamTestName);
            // the roaming test pings the gateway
            roamDeailBean.setPing(WifiUtil.getGatewayIp(this) + "("
                    + getString(R.string.acceptance_gateway) + ")");
            roamDeailBean.setSsid(ssid);
            // The interval is kept as a string from the saved settings, falling back to "0.5" when
            // none is stored.
            roamDeailBean.setTestInterval(SettingsStore.getInstance(this).getString("roam_test_interval", "0.5"));
            Intent intent = new Intent(this, RoamDialActivity.class);
            intent.putExtra("roam", roamDeailBean);
            // The config travels as the "roam" extra together with roam_type 1, and this screen
            // then finishes so Back from the roaming test does not return to it.
            intent.putExtra("roam_type", 1);
            startActivity(intent);
            finish();
        } else if (id == R.id.tv_title) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dail_test_result_acvity);
        dialTestResultSqlManager = ActivityRegistry.getInstance();
        dialTestResultSqlManager.register(this);
        // Views must be looked up first because bindListeners and loadIntentData both use them.
        initView();
        bindListeners();
        loadIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate so the registry no longer holds
        // this destroyed activity.
        dialTestResultSqlManager.unregister(this);
    }
}
