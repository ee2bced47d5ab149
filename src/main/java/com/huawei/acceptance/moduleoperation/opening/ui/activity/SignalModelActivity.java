/*
 * Lets the user pick a signal model for one leader AP and send it to the device. The AP arrives as
 * the intent extra "data". Picking a model only changes the in-memory bean and redraws the list.
 * The confirm button maps the chosen model to a code and sends it with setRadioEirp, through one
 * of two configurators chosen by getLite(). When the listener's onStart runs, the bean is saved
 * through the DAO and becomes the new baseline; errors go to HttpUtil.handleConnectFailure, whose
 * onRoamingSettings callback restores the baseline.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.adapter.SignalModelAdapter;
import com.huawei.acceptance.moduleoperation.opening.bean.SignalModelBean;
import com.huawei.acceptance.moduleoperation.opening.bean.SignalModelEnum;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApWifiConfigurator;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.List;

import unnamed.LoadingDialog;
import unnamed.LeaderApDao;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener2;
import unnamed.ConfigManager2;

/**
 * 信号模式切换
 */
public class SignalModelActivity extends AppCompatActivity {
    private Activity activity;

    private LeaderApBean leaderAp;

    /**
     * Baseline for comparing and restoring: taken from the incoming bean, replaced only after
     * onStart saves the change, and read back by revertSignalModel to undo a selection that was
     * not sent.
     */
    private int initialSignalModel;

    private SignalModelAdapter adapter;

    private List<SignalModelBean> signalModels;

    private LeaderApDao<LeaderApBean> leaderApLoader;

    private LoadingDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signal_model);
        activity = this;

        leaderApLoader = new LeaderApDao<>(activity, LeaderApBean.class);

        // 获取被修改的ap
        Object bean = new SafeCommonIntent(getIntent()).getExtras().get("data");
        LeaderApBean leaderAp;
        // Anything other than a LeaderApBean under "data", including no value at all, falls back
        // to a new empty bean, so the later getters always have an object to call.
        if (bean instanceof LeaderApBean) {
            leaderAp = (LeaderApBean) bean;
        } else {
            leaderAp = new LeaderApBean();
        }
        this.leaderAp = leaderAp;
        // 存储初始信号模式, 用于出错时还原
        initialSignalModel = leaderAp.getSignalModel();

        NavigationBar navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setBackClickListener(this::onBackClick);
        initViews();
        findViewById(R.id.confirm_button).setOnClickListener(this::onConfirmClick);
    }

    private int getSignalModelCode() {
        // 127 is the result for any model other than 1 or 2; for example, model 1 gives 5 and
        // model 2 gives 10.
        int signalModelCode = 127;
        switch (leaderAp.getSignalModel()) {
            case 1:
                signalModelCode = 5;
                break;
            case 2:
                signalModelCode = 10;
                break;
            default:
                break;
        }
        return signalModelCode;
    }

    private void initViews() {
        // 生成数据源
        signalModels = SignalModelBean.initSignalModelList(leaderAp.getSignalModel(), activity);

        // 获得RecyclerView
        RecyclerView rv = findViewById(R.id.recyclerview);

        // 创建布局管理器(LayoutManager),设置RecyclerView的布局方式，如果不设置则RecyclerView不会显示任何内容
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);

        // 创建适配器(Adapter)，并与RecyclerView关联
        rv.setAdapter(adapter = new SignalModelAdapter(signalModels));
        adapter.setListener(this::onSignalModelSelected);

        // Built once here, then shown and dismissed by switchSignalModel and its callbacks; it
        // cannot be cancelled by back or an outside tap while a request is pending.
        progressDialog = new LoadingDialog(activity, R.style.dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    private void onSignalModelSelected(SignalModelEnum signalModel) {
        // Picking the current model again does nothing; otherwise the list is rebuilt from the new
        // value rather than patched, so the adapter's checked item follows leaderAp.
        if (leaderAp.getSignalModel() == signalModel.value()) {
            return;
        }
        leaderAp.setSignalModel(signalModel.value());
        signalModels = SignalModelBean.initSignalModelList(leaderAp.getSignalModel(), activity);
        adapter.setModels(signalModels);
        adapter.notifyDataSetChanged();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onConfirmClick(View view) {
        switchSignalModel();
    }

    private void switchSignalModel() {
        // Compares against the baseline, not the previous tap, so choosing another model and then
        // the original one again counts as unchanged and sends nothing.
        if (initialSignalModel == leaderAp.getSignalModel()) {
            Toast.makeText(activity, ResourceUtil.getString(R.string.unchange, activity), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        int signalModelCode = getSignalModelCode();
        String fatIp = ConfigManager2.getInstance().getValue("DEVICE_FAT_IP");
        HttpUtil httpUtil = new HttpUtil(fatIp, activity, leaderAp, Boolean.FALSE);
        (leaderAp.getLite()
                ? new LeaderApWifiConfigurator(httpUtil)
                : new unnamed.LeaderApWifiConfigurator(httpUtil)).setRadioEirp(signalModelCode, new ResultListener2() {
            // The change is committed here: the database row is updated and the baseline moved, so
            // confirming the same model later reports unchanged. The dialog and toast are posted
            // with runOnUiThread because they touch views.
            @Override
            public void onStart() {
                leaderApLoader.update(leaderAp);
                initialSignalModel = leaderAp.getSignalModel();
                runOnUiThread(this::showSwitchSuccess);
            }

            private void showSwitchSuccess() {
                progressDialog.dismiss();
                Toast.makeText(activity, ResourceUtil.getString(R.string.switch_mode_succeed, activity),
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(Exception e) {
                // The rollback below lives only in onRoamingSettings, so it happens when
                // handleConnectFailure calls that method.
                httpUtil.handleConnectFailure(e, new HttpUtil.ActionCallback() {
                    @Override
                    public void onRoamingSettings() {
                        runOnUiThread(this::revertSignalModel);
                    }

                    private void revertSignalModel() {
                        progressDialog.dismiss();
                        // 发送失败，修改回初始数据
                        leaderAp.setSignalModel(initialSignalModel);
                        // Rebuilding the list from the restored value moves the on-screen
                        // selection back to match the bean.
                        signalModels = SignalModelBean.initSignalModelList(leaderAp.getSignalModel(), activity);
                        adapter.setModels(signalModels);
                        adapter.notifyDataSetChanged();
                    }
                }, "");
            }
        });
    }
}
