/*
 * Runs the detail screen for one network device: a basic-information tab, plus a second tab that
 * lists radios for an AP or ports for an LSW switch. onCreate reads the stored site_type and
 * builds the views. initData then takes the device from the "preDeviceDetail" extra, or finds it
 * by name through an HTTP POST. loadApInfo fills the basic fields and starts the detail and
 * AP-list queries. Once the detail arrives, loadDevice queries ports or radios, and each result
 * callback sets loadState, which showFrequencyMessage reads when the second tab is tapped. Tool
 * actions arrive through onActionSelected, and port edits update the shared ethernetPorts and
 * ethTrunkPorts lists; a non-zero site type shows fixed sample values instead of loading.
 */
package com.huawei.acceptance.modulestation.tenant.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.base.BaseFragment;
import unnamed.ConfirmCallback;
import com.huawei.acceptance.libcommon.callback.ResponseCallback;
import unnamed.PermissionCallback;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import unnamed.JsonUtils;
import unnamed.CollectionUtils2;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.network.HttpRequestManager;
import com.huawei.acceptance.libcommon.ui.ActionDialog;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libscan.bean.DeviceInfoHolder;
import com.huawei.acceptance.moduleoperation.localap.bean.DeleteDevicesBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeleteOldVerDevicesBean;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.activity.DeviceMaintenance;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.DeviceReplaceActivity;
import com.huawei.acceptance.moduleoperation.utils.BanFloorUtil;
import com.huawei.acceptance.modulestation.bean.ApBean;
import com.huawei.acceptance.modulestation.bean.ApBeanV3;
import com.huawei.acceptance.modulestation.bean.DevicePortBean;
import com.huawei.acceptance.modulestation.bean.EthTrunkBean;
import com.huawei.acceptance.modulestation.bean.EthernetBean;
import com.huawei.acceptance.modulestation.bean.ModifyRfRequestEntity;
import com.huawei.acceptance.modulestation.bean.RfBean;
import com.huawei.acceptance.modulestation.bean.RfResponse;
import com.huawei.acceptance.modulestation.bean.RfResult;
import com.huawei.acceptance.modulestation.bean.SwPortBean;
import com.huawei.acceptance.modulestation.datasource.DeviceDataSourceImpl;
import com.huawei.acceptance.modulestation.devicemgr.presenter.DeviceOperator;
import com.huawei.acceptance.modulestation.devicemgr.presenter.DevicePortPresenter;
import com.huawei.acceptance.modulestation.devicemgr.ui.adapter.FrequencyAdapter;
import com.huawei.acceptance.modulestation.devicemgr.ui.adapter.PortAdapter;
import com.huawei.acceptance.modulestation.presenter.SitePresenter;
import com.huawei.acceptance.modulestation.tenant.bean.ConfigDetailBean;
import com.huawei.acceptance.modulestation.tenant.bean.ConfigDetailRequestEntity;
import com.huawei.acceptance.modulestation.tenant.bean.ModifiedPortDetailRequestEntity;
import com.huawei.acceptance.modulestation.utils.StringUtil;
import com.huawei.acceptance.modulestation.view.DeviceAutoView;
import com.huawei.acceptance.modulestation.view.DeviceToolsDialog;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both view and callback host for DeviceOperator, DevicePortPresenter and SitePresenter,
 * which are all built with this instance. They call back into it to build request entities
 * (buildRfBean, buildModifiedPortRequest, buildDeleteDevicesRequest and others) and to deliver
 * results through the on...Loaded and on...Modified methods.
 */
public class DeviceDetailActivity extends BaseActivity
        implements View.OnClickListener, DeviceAutoView, DeviceToolsDialog.OnToolSelectedListener,
        ActionDialog.ActionListener, DeviceDetailCallback, PortModifyCallback,
        AdapterView.OnItemClickListener {

    /**
     * Set from the passed detail when its group id is not the empty string, or from the
     * application singleton in queryDeviceFromList; it is sent as "siteId" to the static route
     * screen.
     */
    private String deviceGroupId;

    /**
     * 频率tab的标题
     */
    private TextView frequencyInfoTitle;

    /**
     * 基本信息布局
     */
    private LinearLayout basicInfoLayout;

    /**
     * 无线频率信息布局
     */
    private LinearLayout frequencyLayout;

    /**
     * 设备状态tab图标
     */
    private ImageView basicInfoIcon;

    /**
     * 无线频率tab图标
     */
    private ImageView frequencyInfoIcon;

    /**
     * 标题栏
     */
    private TitleBar titleBar;

    /**
     * 基本信息
     */
    private RelativeLayout deviceBasicTab;

    /**
     * 无线频率
     */
    private RelativeLayout deviceFrequencyTab;

    /**
     * 无线频率list
     */
    private ListView frequencyListView;

    /**
     * 切换tab布局
     */
    private LinearLayout selectTileLayout;

    /**
     * Hidden when showFrequencyMessage switches to the second tab, and made visible again when the
     * basic tab is clicked.
     */
    private ScrollView stateScrollView;

    /**
     * 设备名
     */
    private TextView nameView;

    /**
     * 设备资源ID
     */
    private TextView resourceView;

    /**
     * 设备角色
     */
    private TextView roleView;

    /**
     * 设备状态
     */
    private TextView statusView;

    /**
     * 设备型号
     */
    private TextView modelView;

    /**
     * 软件版本
     */
    private TextView versionView;

    /**
     * ESN
     */
    private TextView esnView;

    /**
     * Mac地址
     */
    private TextView macView;

    /**
     * IP地址
     */
    private TextView ipView;

    /**
     * 上行速率
     */
    private TextView upwardSpeedView;

    /**
     * 下行速率
     */
    private TextView downwardSpeedView;

    /**
     * CPU占用率
     */
    private TextView cpuRateView;

    /**
     * 总流量
     */
    private TextView trafficView;

    /**
     * 启动时长
     */
    private TextView startupTimeView;

    /**
     * 创建时间
     */
    private TextView createTimeView;

    /**
     * 注册时间
     */
    private TextView registerTimeView;

    /**
     * 工具项
     */
    private LinearLayout toolsLayout;

    /**
     * Hidden in initData when the device's group id is exactly the empty string, otherwise shown.
     */
    private LinearLayout buttonLayout;

    /**
     * 总流量布局
     */
    private LinearLayout trafficLayout;

    /**
     * 上行速率布局
     */
    private LinearLayout upwardSpeedLayout;

    /**
     * 下行速率布局
     */
    private LinearLayout downwardSpeedLayout;

    /**
     * 设备ESN和ID信息
     */
    private final DeviceInfoHolder deviceInfoHolder = new DeviceInfoHolder();

    /**
     * 查询AP信息
     */
    private SitePresenter apPresenter;

    /**
     * Replaced with a fresh bean on every getApBean call.
     */
    private ApBean apBean;

    /**
     * 页面初始加载时的loading
     */
    private LoadingDialog loadingDialog;

    /**
     * 查询配置状态时的loading
     */
    private LoadingDialog progressDialog;

    /**
     * Assigned this activity in onCreate before initView, which already needs it for strings and
     * the progress dialog.
     */
    Context context;

    /**
     * 设备详情
     */
    DeviceDetailBean deviceDetail;

    /**
     * Copied from deviceDetail in fillDeviceInfo and passed to the port detail and static route
     * screens.
     */
    private String deviceId;

    /**
     * 设备名
     */
    private String deviceName;

    /**
     * 设备操作类
     */
    DeviceOperator deviceOperator;

    /**
     * 设备类型
     */
    private String deviceCategory;

    /**
     * 操作设备时，弹出的提示
     */
    private ActionDialog confirmDialog;

    /**
     * 选择的操作（5重启，7删除）
     */
    private int pendingAction;

    /**
     * 请求频率集合返回的实体类
     */
    private RfResult rfResult;

    /**
     * 修改频率请求实体
     */
    private ModifyRfRequestEntity modifyRequest = new ModifyRfRequestEntity();

    /**
     * Created only by initPortList, that is only for LSW devices; onItemClick reads items from it.
     */
    private PortAdapter portAdapter;

    /**
     * 站点类型
     */
    private int siteType;

    /**
     * 射频配置查询结果
     */
    RfResponse rfResponse;

    /**
     * 射频信息列表
     */
    private List<RfResult.DataBean> radioList;

    /**
     * 获取端口集合返回实体类
     */
    private SwPortBean swPortBean;

    /**
     * 成员信息map
     */
    private Map<String, List<String>> portMemberMap = new HashMap<>();

    /**
     * 属于聚合接口的成员端口
     */
    private List<String> ethernetInTrunk = new ArrayList<>();

    /**
     * 端口修改操作
     */
    private DevicePortPresenter portOperator;

    /**
     * 端口集合
     */
    private List<DevicePortBean> devicePorts;

    /**
     * 以太接口 集合
     */
    private List<EthernetBean> ethernetPorts;

    /**
     * 聚合接口集合
     */
    private List<EthTrunkBean> ethTrunkPorts;

    /**
     * 选中聚合接口的成员列表
     */
    private List<String> itemMap = new ArrayList<>();

    /**
     * 选中端口的类型
     */
    private String portType = null;

    /**
     * 端口
     */
    private DevicePortBean selectedPort;

    /**
     * 端口状态
     */
    private boolean selectedPortStatus;

    /**
     * intent传入Bundle数据
     */
    private Bundle portBundle = null;

    /**
     * 频率适配器
     */
    private FrequencyAdapter radioAdapter;

    /**
     * 页面数据状态（0成功、1无数据、2错误、3加载中、4无权限、5请求失败）
     */
    private int loadState = 3;

    /**
     * The host comes from the stored "campusip" preference, or a default host when none is stored.
     * The body is the condition string of the same single-device request used for deletion, so the
     * reset targets only deviceDetail's id. Only onResponse is overridden here.
     */
    private void resetDeviceConfigurations() {
        String url = "https://" + PreferenceHelper.getInstance(this).getString("campusip", "naas.example")
                + "/controller/campus/v1/oamservice/reset/device-configurations";
        String paramObject = buildDeleteDevicesRequest().getConditionUrl();
        HttpRequestManager.getInstance(this).post(url, paramObject, new ResponseCallback<String>() {
            @Override
            public void onResponse(int httpCode, String result, Object headers) {
                super.onResponse(httpCode, result, headers);
                // The reply can arrive after the user has left the screen; returning here avoids
                // showing toasts for a closing activity.
                if (DeviceDetailActivity.this.isFinishing()) {
                    return;
                }
                AppLogger.getInstance().log("error", "resultStr:" + result);
                // showRestoreResult decides between the success toast, the server's first errmsg,
                // and the generic failure toast.
                showRestoreResult(result);
            }
        }, null);
    }

    /**
     * Branches on the category set by updateDeviceInfo from the detail response. For LSW,
     * initPortList must run before queryPorts so that the lists and adapter exist when
     * onSwPortLoaded fills them; every other category goes to the radio list query instead.
     */
    private void loadDevice() {
        if (deviceCategory.equals("LSW")) {
            initPortList();
            deviceOperator.queryPorts(deviceDetail.getDeviceId());
        } else {
            deviceOperator.queryRfList();
        }
    }

    /**
     * Shared by every failure path of the name lookup: it closes the page-load spinner and offers
     * only a confirm button that finishes the activity, so the screen never stays open without a
     * device.
     */
    private void showDeviceNotFoundDialog() {
        loadingDialog.dismiss();
        ConfirmDialog dialog = new ConfirmDialog(this, ResourceUtil
                .getString(R.string.wlan_request_mac_fail, this), ResourceUtil
                .getString(R.string.acceptance_confirm_button, this), new ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        // Without this the back key could dismiss the dialog and leave an empty detail screen
        // open.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Uses the custom restore layout with black confirm and cancel texts; only confirming sends
     * the reset request.
     */
    private void showRestoreDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(
                context, R.layout.dialog_restore, new ConfirmCallback() {
            @Override
            public void onConfirm() {
                resetDeviceConfigurations();
            }
        });
        dialog.setConfirmText(ResourceUtil.getString(R.string.acceptance_confirm_button, context));
        dialog.setCancelText(ResourceUtil.getString(R.string.acceptance_speed_cancel, context));
        dialog.setViewTextColor(R.id.btn_cancel, ResourceUtil.getColor(R.color.black));
        dialog.setViewTextColor(R.id.btn_confirm, ResourceUtil.getColor(R.color.black));
        dialog.showDialog();
    }

    /**
     * 打开设备位置信息 页面
     */
    private void openDeviceLocation() {
        Intent intent = new Intent(DeviceDetailActivity.this, DeviceLocation.class);
        // The intent is built first but never started when no device is known.
        if (deviceDetail == null) {
            return;
        }
        // The SN is the device ESN, copied into deviceInfoHolder by fillDeviceInfo and
        // getDeviceInfoHolder.
        intent.putExtra("DeviceSn", deviceInfoHolder.getSn());
        intent.putExtra("deviceGroupId", deviceDetail.getDeviceGroupId());
        intent.putExtra("building", deviceDetail.getBuilding());
        intent.putExtra("floor", deviceDetail.getFloor());
        intent.putExtra("devicemac", deviceDetail.getMac());
        startActivity(intent);
    }

    /**
     * 显示恢复出厂设置结果
     */
    private void showRestoreResult(final String message) {
        // An empty reply shows nothing at all, not even the failure toast.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            // With org.json, get throws JSONException for a missing key, so a reply without "data"
            // reaches the catch below and shows the same failure toast.
            if (jsonObject.get("data") == null) {
                Toast.makeText(context, ResourceUtil.getString(R.string.tool_restore_fail, context),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONArray successArray = dataObject.getJSONArray("successList");
            // Only the first element of each array is looked at. An empty successList counts as
            // null, because isNull on an out-of-range index is true. For example,
            // {"data":{"successList":[],"failList":[{"errmsg":"x"}]}} shows the toast "x", while a
            // successList with any non-null first entry shows success.
            if (successArray == null || successArray.isNull(0)) {
                JSONArray failArray = dataObject.getJSONArray("failList");
                if (failArray == null || failArray.isNull(0)) {
                    Toast.makeText(context, ResourceUtil.getString(R.string.tool_restore_fail, context),
                            Toast.LENGTH_SHORT).show();
                } else {
                    JSONObject object = failArray.getJSONObject(0);
                    String errmsg = object.getString("errmsg");
                    Toast.makeText(context, errmsg, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, ResourceUtil.getString(R.string.tool_restore_success, context),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(context, ResourceUtil.getString(R.string.tool_restore_fail, context),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up every view and then groups the tabs, tab icons and content panels into three lists
     * in the same order: index 0 is basic info and index 1 is the radio or port tab. The selector
     * helpers and onClick rely on that shared index. The progress dialog for the
     * configuration-status query is also created here.
     */
    private void initView() {
        basicInfoIcon = (ImageView) findViewById(R.id.iv_basic_info);
        frequencyInfoIcon = (ImageView) findViewById(R.id.iv_freq_info);
        frequencyInfoTitle = (TextView) findViewById(R.id.tv_freq_info);
        titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.device_detail, context), DeviceDetailActivity.this);
        stateScrollView = (ScrollView) findViewById(R.id.state_scroll);

        deviceBasicTab = (RelativeLayout) findViewById(R.id.device_basic);
        deviceFrequencyTab = (RelativeLayout) findViewById(R.id.device_frequency);

        // The order added here must match tabIcons and contentLayouts, since one index selects the
        // entry in all three lists.
        tabLayouts = new ArrayList<>();
        tabIcons = new ArrayList<>();
        tabLayouts.add(deviceBasicTab);
        tabLayouts.add(deviceFrequencyTab);
        tabIcons.add(basicInfoIcon);
        tabIcons.add(frequencyInfoIcon);

        setTitleMenuSelector(tabLayouts, 0);
        setTitleMenuImgSelector(tabIcons, 0);

        basicInfoLayout = (LinearLayout) findViewById(R.id.detail_basic_info);
        frequencyLayout = (LinearLayout) findViewById(R.id.detail_frequency);
        selectTileLayout = (LinearLayout) findViewById(R.id.select_tile);

        contentLayouts = new ArrayList<>();
        contentLayouts.add(basicInfoLayout);
        contentLayouts.add(frequencyLayout);

        setMenuSelector(contentLayouts, 0);

        nameView = (TextView) findViewById(R.id.device_detail_name);
        resourceView = (TextView) findViewById(R.id.device_detail_resource);
        roleView = (TextView) findViewById(R.id.device_detail_role);
        statusView = (TextView) findViewById(R.id.device_detail_status_now);
        modelView = (TextView) findViewById(R.id.device_detail_model);
        versionView = (TextView) findViewById(R.id.device_detail_version);
        esnView = (TextView) findViewById(R.id.device_detail_esn);
        macView = (TextView) findViewById(R.id.device_detail_mac);
        ipView = (TextView) findViewById(R.id.device_detail_ip);
        upwardSpeedView = (TextView) findViewById(R.id.upward_speed);
        downwardSpeedView = (TextView) findViewById(R.id.downward_speed);
        cpuRateView = (TextView) findViewById(R.id.cpu_rate);
        trafficView = (TextView) findViewById(R.id.traffic);
        startupTimeView = (TextView) findViewById(R.id.startup_time);
        createTimeView = (TextView) findViewById(R.id.create_time);
        registerTimeView = (TextView) findViewById(R.id.register_time);
        trafficLayout = (LinearLayout) findViewById(R.id.ll_total_traffic);
        upwardSpeedLayout = (LinearLayout) findViewById(R.id.ll_upward_speed);
        downwardSpeedLayout = (LinearLayout) findViewById(R.id.ll_download_speed);
        toolsLayout = (LinearLayout) findViewById(R.id.device_detail_tools);
        buttonLayout = (LinearLayout) findViewById(R.id.ll_btn);

        setTitleMenuSelector(tabLayouts, 0);
        setTitleMenuImgSelector(tabIcons, 0);
        setMenuSelector(contentLayouts, 0);
        // The same list view later gets either the radio adapter (initRadioAdapter) or the port
        // adapter (initPortList).
        frequencyListView = (ListView) findViewById(R.id.list_frequency);
        progressDialog = new LoadingDialog(context, R.style.dialog);
    }

    /**
     * Maps status codes 0 to 4 onto the normal, alarm, malfunction, offline and unregistered
     * texts; any other value leaves the previous text in place.
     */
    private void showDeviceStatus(int status) {
        if (status == 0) {
            statusView.setText(ResourceUtil.getString(R.string.general_device_normal, context));
        } else if (status == 1) {
            statusView.setText(ResourceUtil.getString(R.string.general_device_alarm, context));
        } else if (status == 2) {
            statusView.setText(ResourceUtil.getString(R.string.general_device_malfunction, context));
        } else if (status == 3) {
            statusView.setText(ResourceUtil.getString(R.string.general_device_offline, context));
        } else if (status == 4) {
            statusView.setText(ResourceUtil.getString(R.string.general_device_unregister, context));
        }
    }

    @Override
    public void onDeviceDetailLoaded(BaseResult<DeviceDetailBean> result, boolean needTip) {
        // Ports or radios are queried only when the detail list is non-empty and the current
        // device has an id. The loading dialog is dismissed whenever it exists. loadingDialog is
        // created only when siteType is 0.
        if (result != null && result.getData() != null && !result.getData().isEmpty()
                && deviceDetail.getDeviceId() != null) {
            updateDeviceInfo(result);

            loadDevice();
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Walks the detail list and applies only the entries whose device id equals the current
     * device's; if several match, the last one wins. The category from the response decides the
     * tab bar: AP shows it, LSW shows it with a port title and hides the traffic and speed rows,
     * and anything else hides it. Role and resource id are also written back into deviceDetail, so
     * the maintenance screen opened later receives them.
     */
    private void updateDeviceInfo(BaseResult<DeviceDetailBean> result) {
        if (deviceDetail == null || deviceDetail.getDeviceId() == null) {
            return;
        }
        for (DeviceDetailBean deviceDetailBean : result.getData()) {
            if (deviceDetailBean == null || !deviceDetail.getDeviceId()
                    .equals(deviceDetailBean.getDeviceId())) {
                continue;
            }
            // This replaces the category taken from the intent in fillDeviceInfo, and it is the
            // value that loadDevice branches on right after.
            deviceCategory = deviceDetailBean.getDeviceCategory();
            if (deviceCategory.equals("AP")) {
                selectTileLayout.setVisibility(View.VISIBLE);
            } else if (deviceCategory.equals("LSW")) {
                frequencyInfoTitle.setText(R.string.device_port_info);
                selectTileLayout.setVisibility(View.VISIBLE);
                trafficLayout.setVisibility(View.GONE);
                upwardSpeedLayout.setVisibility(View.GONE);
                downwardSpeedLayout.setVisibility(View.GONE);
            } else {
                selectTileLayout.setVisibility(View.GONE);
            }
            deviceDetail.setRole(deviceDetailBean.getRole());
            deviceDetail.setResourceId(deviceDetailBean.getResourceId());
            roleView.setText(BanFloorUtil.getRoleText(context, deviceDetailBean.getRole()));
            resourceView.setText(deviceDetailBean.getResourceId());
            versionView.setText(deviceDetailBean.getVersion());
            createTimeView.setText(deviceDetailBean.getCreateTime());
            registerTimeView.setText(deviceDetailBean.getRegisterTime());
            startupTimeView.setText(deviceDetailBean.getStartupTime());
        }
    }

    /**
     * 显示频率状态信息
     */
    private void showFrequencyMessage() {
        String errorString = "";
        Toast toast;
        // Loading state 3 keeps the basic tab selected and only shows a wait toast, with port
        // wording for LSW. Every other state switches all three tab lists to index 1 and hides the
        // basic scroll view; state 0 then returns without any toast.
        if (loadState == 3) {
            if (deviceCategory.equals("LSW")) {
                errorString = getString(R.string.wireless_waitting_device_port);
            } else {
                errorString = getString(R.string.wireless_waitting_device);
            }
        } else {
            setTitleMenuSelector(tabLayouts, 1);
            setTitleMenuImgSelector(tabIcons, 1);
            setMenuSelector(contentLayouts, 1);
            stateScrollView.setVisibility(View.GONE);
            if (loadState == 0) {
                return;
            } else if (loadState == 2) {
                // State 2 is set only by the radio callbacks, so rfResult holds the failed reply
                // here. Two listed error codes get a fixed device-error text; any other code shows
                // errmsg followed directly by errcode, so "busy" and "12" give "busy12".
                if ("0x00c8003d".equals(rfResult.getErrcode())
                        || "0303000013".equals(rfResult.getErrcode())) {
                    errorString = getString(R.string.device_erro_message);
                } else {
                    errorString = rfResult.getErrmsg() + rfResult.getErrcode();
                }
            }
            if (loadState == 1) {
                errorString = getString(R.string.device_erro_message_null);
            }
            if (loadState == 4) {
                errorString = getString(R.string.no_api_permisson_tip);
            }
            if (loadState == 5) {
                errorString = getString(R.string.warn_error_toast);
            }
        }
        // The toast is centered on screen, unlike the default bottom position.
        toast = Toast.makeText(context, errorString, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 显示设备信息
     */
    private void fillDeviceInfo() {
        // Also sets deviceCategory and deviceId from the current detail, so it must run before
        // anything that reads them; onDeviceResult calls it again after replacing deviceDetail.
        deviceCategory = deviceDetail.getDeviceCategory();
        deviceId = deviceDetail.getDeviceId();
        nameView.setText(deviceDetail.getDeviceName());
        // A marquee scrolls only on a single-line view that is selected or focused, so these calls
        // together make a long device name scroll instead of being cut off.
        nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        nameView.setSingleLine(true);
        nameView.setSelected(true);
        nameView.setFocusable(true);
        nameView.setFocusableInTouchMode(true);
        showDeviceStatus(deviceDetail.getStatus());
        modelView.setText(deviceDetail.getType());
        versionView.setText(deviceDetail.getVersion());
        esnView.setText(deviceDetail.getEsn());
        macView.setText(deviceDetail.getMac());
        ipView.setText(deviceDetail.getIp());
        cpuRateView.setText(deviceDetail.getCpuRatio() + "%");
        // Each flow string is parsed as a long; a null or non-numeric value leaves 0 instead of
        // failing the whole fill.
        long totalFlow = 0L;
        long up = 0L;
        long down = 0L;
        try {
            if (deviceDetail.getTotalFlow() != null) {
                totalFlow = Long.parseLong(deviceDetail.getTotalFlow());
            }
        } catch (NumberFormatException e) {
            totalFlow = 0L;
        }
        try {
            if (deviceDetail.getUpFlow() != null) {
                up = Long.parseLong(deviceDetail.getUpFlow());
            }
        } catch (NumberFormatException e) {
            up = 0L;
        }
        try {
            if (deviceDetail.getDownFlow() != null) {
                down = Long.parseLong(deviceDetail.getDownFlow());
            }
        } catch (NumberFormatException e) {
            down = 0L;
        }
        // Total flow is divided by 1048576 * 1024 = 1073741824 at three places, and speeds are
        // divided by 1,000,000. When the quotient compares equal to zero, the literal 0.0 is
        // shown. For example, an upFlow of 6822000 is divided by 1000000 to give 6.822 and is
        // shown as "6.822 Mbps".
        trafficView.setText((DensityUtils.compare(DensityUtils.divide(totalFlow, 1048576L * 1024L, 3), 0.0d) == 0
                ? 0.0d
                : DensityUtils.divide(totalFlow, 1048576L * 1024L, 3)) + " G");
        upwardSpeedView.setText((DensityUtils.compare(DensityUtils.divide(up, 1000 * 1000D, 3), 0.0d) == 0
                ? 0.0d
                : DensityUtils.divide(up, 1000 * 1000D, 3)) + " Mbps");
        downwardSpeedView.setText((DensityUtils.compare(DensityUtils.divide(down, 1000 * 1000D, 3), 0.0d) == 0
                ? 0.0d
                : DensityUtils.divide(down, 1000 * 1000D, 3)) + " Mbps");
        // Kept for the location screen and the tools dialog callbacks.
        deviceInfoHolder.setSn(deviceDetail.getEsn());
    }

    /**
     * The presenters are created before either branch, because loadApInfo and the lookup reply
     * both use them. With a passed detail, the screen loads at once; without one, the "DeviceName"
     * extra drives the lookup by name. initRadioAdapter runs synchronously here, before any
     * network reply can arrive, so radioList and radioAdapter exist for every radio callback.
     */
    private void initData() {
        deviceDetail = (DeviceDetailBean) getIntent().getSerializableExtra("preDeviceDetail");
        deviceName = getIntent().getStringExtra("DeviceName");
        apPresenter = new SitePresenter(this);
        deviceOperator = new DeviceOperator(this);
        portOperator = new DevicePortPresenter(this);
        if (deviceDetail != null) {
            // Only the exact empty string hides the button bar; a null group id still shows it and
            // is stored as null.
            if ("".equals(deviceDetail.getDeviceGroupId())) {
                buttonLayout.setVisibility(View.GONE);
            } else {
                buttonLayout.setVisibility(View.VISIBLE);
                deviceGroupId = deviceDetail.getDeviceGroupId();
            }
            setDeviceDetail(deviceDetail);
            // the site's AP list is searched by this name (onDeviceResult)
            deviceName = deviceDetail.getDeviceName();
            loadApInfo();
        } else {
            queryDeviceFromList();
        }
        initRadioAdapter();
    }

    /**
     * Builds fresh port lists and a port adapter, and puts them in place of the radio adapter on
     * the shared list view. Toggling a port switch records the port and its wanted status,
     * resolves its type with selectPort, and then sends the change through updatePortStatus.
     * Tapping a row opens the port detail screen through onItemClick.
     */
    private void initPortList() {
        devicePorts = new ArrayList<>();
        ethernetPorts = new ArrayList<>();
        ethTrunkPorts = new ArrayList<>();
        portAdapter = new PortAdapter(context, devicePorts);
        portAdapter.setOnPortSwitchListener((port, status) -> {
            selectedPort = port;
            selectedPortStatus = status;
            selectPort(port);
            updatePortStatus();
        });
        // 去掉分割线
        frequencyListView.setDivider(null);
        frequencyListView.setAdapter(portAdapter);
        frequencyListView.setOnItemClickListener(this);
    }

    /**
     * Stores the given bean; the two setters copy the bean's own group id and group name onto the
     * same object, so they keep the values it already has.
     */
    private void setDeviceDetail(DeviceDetailBean deviceDetail) {
        if (deviceDetail != null) {
            this.deviceDetail = deviceDetail;
            this.deviceDetail.setDeviceGroupId(deviceDetail.getDeviceGroupId());
            this.deviceDetail.setDeviceGroupName(deviceDetail.getDeviceGroupName());
        }
    }

    /**
     * 设置页面顶部tab切换时样式的改变
     *
     * @param tabViews 顶部tab集合
     * @param pos 顶部tab的下标
     */
    private void setTitleMenuSelector(List<RelativeLayout> tabViews, int pos) {
        // Clears the selection on every tab and then selects pos; pos must be 0 or 1, because get
        // throws IndexOutOfBoundsException for any other index.
        for (RelativeLayout v : tabViews) {
            v.setSelected(false);
        }
        tabViews.get(pos).setSelected(true);
    }

    /**
     * 设置页面顶部tab切换时tab图标样式的改变
     *
     * @param tabImgViews 顶部tab集合
     * @param pos 顶部tab的下标
     */
    private void setTitleMenuImgSelector(List<ImageView> tabImgViews, int pos) {
        for (ImageView v : tabImgViews) {
            v.setSelected(false);
        }
        tabImgViews.get(pos).setSelected(true);
    }

    /**
     * 页面下数据的显示与隐藏
     *
     * @param contentViews 界面下数据列表
     * @param pos 下标值
     */
    private void setMenuSelector(List<LinearLayout> contentViews, int pos) {
        // Hides every panel and then shows only the one at pos, so at most one content panel is
        // ever visible.
        for (LinearLayout v : contentViews) {
            v.setVisibility(View.GONE);
        }
        contentViews.get(pos).setVisibility(View.VISIBLE);
    }

    /**
     * 顶部tab列表
     */
    private List<RelativeLayout> tabLayouts;

    /**
     * 顶部tab图标列表
     */
    private List<ImageView> tabIcons;

    /**
     * 页面中的内容列表
     */
    private List<LinearLayout> contentLayouts;

    /**
     * One dialog is reused for both restart and delete; its listener is this activity, so
     * confirming runs onConfirmClick with whatever pendingAction was last set.
     */
    private void initConfirmDialog() {
        confirmDialog = new ActionDialog(context, R.style.dialog);
        confirmDialog.setCanceledOnTouchOutside(true);
        confirmDialog.setActionListener(DeviceDetailActivity.this);
    }

    /**
     * The back title and the edit icon are not bound here; they reach onClick through the TitleBar
     * calls that receive this activity.
     */
    private void bindClickListeners() {
        deviceBasicTab.setOnClickListener(this);
        deviceFrequencyTab.setOnClickListener(this);
        basicInfoLayout.setOnClickListener(this);
        toolsLayout.setOnClickListener(this);
    }

    /**
     * 体验版数据
     */
    private void fillSampleData() {
        // State 0 lets the second tab open without a toast. Two fixed radios are added, and each
        // is marked on (1) only when the device status is 0. The CPU, traffic, time and role texts
        // are then overwritten with fixed sample strings.
        loadState = 0;
        RfResult.DataBean radio = new RfResult.DataBean();
        radio.setFrequencyBand(1);
        radio.setState(deviceDetail.getStatus() == 0 ? 1 : 0);
        radio.setChannel(1);
        radio.setBandWidth(0);
        radio.setPower(0x20);
        radio.setUserNum(1);
        radio.setNoiseIntensity(-94);
        radio.setChannelRatio(6);
        radio.setPacketLossRatio(0);
        radio.setRetransmissionRatio(0);
        List<RfResult.DataBean> list = new ArrayList<>();
        list.add(radio);
        RfResult.DataBean radio5 = new RfResult.DataBean();
        radio5.setFrequencyBand(2);
        radio5.setState(deviceDetail.getStatus() == 0 ? 1 : 0);
        radio5.setChannel(36);
        radio5.setBandWidth(0);
        radio5.setPower(0x20);
        radio5.setUserNum(2);
        radio5.setNoiseIntensity(-93);
        radio5.setChannelRatio(1);
        radio5.setPacketLossRatio(0);
        radio5.setRetransmissionRatio(0);
        // initData has already created radioList by the time this runs from onCreate; the null
        // check only guards other call orders.
        if (radioList == null) {
            radioList = new ArrayList<>();
        }
        list.add(radio5);
        radioList.addAll(list);
        radioAdapter.notifyDataSetInvalidated();
        cpuRateView.setText("2%");
        trafficView.setText("1.145 G");
        upwardSpeedView.setText("1.221 Mbps");
        downwardSpeedView.setText("6.822 Mbps");
        createTimeView.setText("2019-08-12 14:24");
        registerTimeView.setText("2019-08-12 14:30");
        startupTimeView.setText("2019-08-12 14:39");
        roleView.setText("AP");
    }

    /**
     * 设置频率开关时，将上次的请求结果保存到请求参数中
     */
    private void copyRadioConfigToRequest() {
        modifyRequest.setRadio2dot4Power(rfResponse.getData().getRadio2dot4Power());
        modifyRequest.setRadio2dot4Channel(rfResponse.getData().getRadio2dot4Channel());
        modifyRequest.setRadio2dot4Bandwidth(rfResponse.getData().getRadio2dot4Bandwidth());
        modifyRequest.setAntenna2Dot4Gain(rfResponse.getData().getAntenna2Dot4Gain());
        modifyRequest.setRadio2BandwidthEnable(rfResponse.getData().getRadio2BandwidthEnable());
        modifyRequest.setRadio5Power(rfResponse.getData().getRadio5Power());
        modifyRequest.setRadio5Channel(rfResponse.getData().getRadio5Channel());
        modifyRequest.setRadio5Channel2(rfResponse.getData().getRadio5Channel2());
        modifyRequest.setAntenna5Gain(rfResponse.getData().getAntenna5Gain());
        modifyRequest.setRadio5Bandwidth(rfResponse.getData().getRadio5Bandwidth());
        modifyRequest.setRadio5BandwidthEnable(rfResponse.getData().getRadio5BandwidthEnable());
        modifyRequest.setRadio2th5Power(rfResponse.getData().getRadio2th5Power());
        modifyRequest.setRadio2th5Channel(rfResponse.getData().getRadio2th5Channel());
        modifyRequest.setAntenna2th5Gain(rfResponse.getData().getAntenna2th5Gain());
        modifyRequest.setRadio2th5Bandwidth(rfResponse.getData().getRadio2th5Bandwidth());
        modifyRequest.setRadio2th5BandwidthEnable(rfResponse.getData().getRadio2th5BandwidthEnable());
        modifyRequest.setFlexibleRadio(rfResponse.getData().getFlexibleRadio());
        modifyRequest.setDeviceName(rfResponse.getData().getDeviceName());
        modifyRequest.setDeviceId(rfResponse.getData().getDeviceId());
    }

    /**
     * Each radio switch toggle opens an OptionDialog whose text depends on the new state;
     * RadioSwitchListener receives this activity, the checked state and the radio index. The
     * adapter is placed on the shared list view and is later replaced for LSW devices.
     */
    private void initRadioAdapter() {
        radioList = new ArrayList<>();
        radioAdapter = new FrequencyAdapter(context, radioList);
        radioAdapter.setOnRadioSwitchListener((position, isChecked, radioIndex) -> {
            String tipChecked = getString(
                    isChecked ? R.string.open_radio_tips : R.string.close_radio_tips);
            new OptionDialog(context, tipChecked, getString(R.string.aul_common_resume),
                    getString(R.string.aul_common_cancel),
                    new RadioSwitchListener(DeviceDetailActivity.this, isChecked, radioIndex)).show();
        });
        frequencyListView.setAdapter(radioAdapter);
    }

    /**
     * 未传入设备详情时，按设备名查询设备
     */
    private void queryDeviceFromList() {
        String url = "https://" + PreferenceHelper.getInstance(context)
                .getString("campusip", "naas.example") + "/controller/campus/v1"
                + "/PerformanceService/performance/site/device/list";
        // The group id comes from the application singleton, because no device detail was passed
        // in.
        deviceGroupId = SingleApplication.getInstance().getDeviceGroupId();
        // The JSON body is built by string joining. Only the device name goes through
        // JSONObject.quote, which adds quotes and escapes characters, so a name containing a quote
        // still gives valid JSON. It asks for page 1 with up to 1000 entries.
        String parm =
                "{" + "\"deviceGroupId\":" + "\"" + deviceGroupId + "\"" + "," + "\"mode\":"
                        + "\"GROUP\"" + "," + "\"groupId\":" + "\"" + deviceGroupId + "\"" + ","
                        + "\"keyWord\":" + JSONObject.quote(deviceName) + "," + "\"lang\":"
                        + "\"zh_CN\"" + "," + "\"pageIndex\":" + 1 + "," + "\"pageSize\":"
                        + 1000 + "}";
        HttpRequestManager.getInstance(context).post(url, parm, new ResponseCallback<String>() {
            @Override
            public void onJsonResponse(int httpCode, String result, JSONObject jSONObject,
                          String headers) throws JSONException {
                if (isFinishing()) {
                    return;
                }
                // A reply without a "data" array is treated like a device that is not found, and
                // the screen closes.
                JSONArray jsonArray = jSONObject.optJSONArray("data");
                if (jsonArray == null) {
                    showDeviceNotFoundDialog();
                    return;
                }
                boolean hasFind = false;
                // Only an entry whose "name" exactly equals deviceName is taken, and the first
                // such entry wins; it is parsed into a new DeviceDetailBean.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = (JSONObject) jsonArray.get(i);
                    if (obj.optString("name").equals(deviceName)) {
                        hasFind = true;
                        deviceDetail = new DeviceDetailBean();
                        new DeviceDataSourceImpl().parseDevice(deviceDetail, obj);
                        break;
                    }
                }
                if (!hasFind) {
                    showDeviceNotFoundDialog();
                    return;
                }
                // Group name and id come from the singleton, and then the normal load path
                // continues exactly as if the detail had been passed in.
                deviceDetail.setDeviceGroupName(SingleApplication.getInstance().getDeviceGroupName());
                deviceDetail.setDeviceGroupId(SingleApplication.getInstance().getDeviceGroupId());
                loadApInfo();
            }

            @Override
            public void onError(int httpCode, String result, Exception exception) {
                // Any request error also ends in the not-found dialog, which closes the screen.
                showDeviceNotFoundDialog();
            }
        }, null);
    }

    /**
     * 显示设备基本信息并查询设备详情和AP信息
     */
    private void loadApInfo() {
        // Fills the visible fields first, then requests the full detail, whose reply goes to
        // onDeviceDetailLoaded. The AP query searches the device's site for its name, page 1 with
        // 200 entries, and runs only for site type 0; the matching entry is picked in
        // onDeviceResult.
        fillDeviceInfo();
        deviceOperator.queryDeviceDetail(deviceDetail.getDeviceId());
        ApBeanV3 apBean = new ApBeanV3();
        apBean.setSiteId(deviceDetail.getDeviceGroupId());
        apBean.setName(deviceDetail.getDeviceName());
        apBean.setPageIndex(1);
        apBean.setPageSize(200);
        if (siteType == 0) {
            apPresenter.queryApList(apBean);
        }
    }

    /**
     * 以太端口状态修改结果
     *
     * @param resultStr 接口返回结果
     */
    @Override
    public void onPortStatusSet(String resultStr) {
        boolean result = false;
        if (!StringUtil.isEmpty(resultStr)) {
            try {
                // The "success" value is read as a string and parsed again as an array; Android's
                // getString turns a nested array into its text, so both forms parse. Success needs
                // errcode "0" and a first entry whose name equals the selected port. Then every
                // Ethernet entry with that name takes the new status. Any parse error or missing
                // key gives the failure toast.
                JSONObject resultJsonObject = new JSONObject(resultStr);
                JSONArray resultJsonArray = new JSONArray(resultJsonObject.getString("success"));
                String portName = resultJsonArray.getJSONObject(0).getString("name");
                if ("0".equals(resultJsonObject.getString("errcode")) && selectedPort
                        .getName().equals(portName)) {
                    result = true;
                    Iterator<EthernetBean> iterator = ethernetPorts.iterator();
                    while (iterator.hasNext()) {
                        DevicePortBean devicePort = iterator.next();
                        if (devicePort.getName().equals(portName)) {
                            devicePort.setStatus(selectedPortStatus);
                        }
                    }
                }
            } catch (JSONException e) {
                AppLogger.getInstance().log("error", "json fail");
            }

        }
        if (result) {
            Toast.makeText(context, ResourceUtil.getString(R.string.modified_success, context),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, ResourceUtil.getString(R.string.modified_fail, context),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public DeleteDevicesBean buildDeleteDevicesRequest() {
        DeleteDevicesBean deleteDevicesbean = new DeleteDevicesBean();
        if (deviceDetail != null) {
            List<String> list = new ArrayList<>();
            list.add(deviceDetail.getDeviceId());
            deleteDevicesbean.setDeviceIds(list);
        }
        return deleteDevicesbean;
    }

    @Override
    public void onConfirmClick() {
        // 5：重启设备，7：删除设备
        if (pendingAction == 5) {
            deviceOperator.restartDevice();
        } else if (pendingAction == 7) {
            // The SSO delete is chosen only when an unissoToken is stored and no csrftoken is
            // stored; for example, token "abc" with csrf "" goes to deleteDeviceBySso, and any
            // stored csrftoken goes to deleteDevice.
            String cookieCsrf = PreferenceHelper.getInstance(context).getString("csrftoken", "");
            String unissoToken = PreferenceHelper.getInstance(context).getString("unissoToken", "");
            if (!NetworkStrings.isNullOrEmpty(unissoToken) && NetworkStrings.isNullOrEmpty(cookieCsrf)) {
                deviceOperator.deleteDeviceBySso();
            } else {
                deviceOperator.deleteDevice();
            }
        }
    }

    @Override
    public DeviceInfoHolder getDeviceInfoHolder() {
        if (deviceDetail != null) {
            deviceInfoHolder.setSn(deviceDetail.getEsn());
            deviceInfoHolder.setDeviceId(deviceDetail.getDeviceId());
        }
        return deviceInfoHolder;
    }

    /**
     * 修改射频开关结果
     *
     * @param resultStr 接口返回结果
     */
    @Override
    public void onRfModified(String resultStr) {
        // An empty reply is treated as request failure (5) and the literal "403" as no permission
        // (4). Otherwise the reply replaces rfResponse. An empty errmsg means success, and its
        // dialog finishes the activity on confirm; any errmsg is shown as a toast.
        if (StringUtil.isEmpty(resultStr)) {
            loadState = 5;
        } else if ("403".equals(resultStr)) {
            loadState = 4;
        } else {
            rfResponse = JsonUtils.parseObject(resultStr, RfResponse.class);
            if (TextUtils.isEmpty(rfResponse.getErrmsg())) {
                loadState = 0;
                // 修改成功提示
                ConfirmDialog dialog = new ConfirmDialog(context, getString(
                        R.string.modify_rf_status_success_tips),
                        getString(R.string.wlan_operation_sure), DeviceDetailActivity.this::finish);
                dialog.show();
            } else {
                ToastUtil2.getInstance().showToast(getActivity(), rfResponse.getErrmsg());
            }
        }
    }

    /**
     * 获取ap射频结果
     *
     * @param resultStr ap射频集合
     */
    @Override
    public void onRfResponseLoaded(String resultStr) {
        // Stores the radio configuration that copyRadioConfigToRequest and buildModifyRfRequest
        // read when a switch is toggled.
        rfResponse = JsonUtils.fromJson(resultStr, RfResponse.class);
    }

    /**
     * 获取射频信息结果，无权限时改用射频列表接口
     *
     * @param resultStr 接口返回结果
     */
    @Override
    public void onRfListLoaded(String resultStr) {
        // An empty reply gives state 5. A "403" does not set a state; it falls back to the radio
        // list query, whose reply goes to onRadioListLoaded. Success needs an empty errmsg and a
        // non-zero total; a zero total gives state 1 whatever errmsg says, and any other case
        // gives state 2. For example, errmsg "" with a total of 2 adds the data and sets 0.
        if (StringUtil.isEmpty(resultStr)) {
            loadState = 5;
        } else if ("403".equals(resultStr)) {
            deviceOperator.queryRadioList();
        } else {
            rfResult = JsonUtils.parseObject(resultStr, RfResult.class);
            if (TextUtils.isEmpty(rfResult.getErrmsg()) && rfResult.getTotalRecords() != 0) {
                addRfData(rfResult);
                loadState = 0;
            } else if (rfResult.getTotalRecords() == 0) {
                loadState = 1;
            } else {
                loadState = 2;
            }
        }
    }

    /**
     * 获取射频列表结果
     *
     * @param resultStr 接口返回结果
     */
    @Override
    public void onRadioListLoaded(String resultStr) {
        // Classifies the reply like onRfListLoaded, but it reads the message field and the radio
        // list. A "403" here is final and gives state 4.
        if (StringUtil.isEmpty(resultStr)) {
            loadState = 5;
        } else if ("403".equals(resultStr)) {
            loadState = 4;
        } else {
            rfResult = JsonUtils.parseObject(resultStr, RfResult.class);
            if (TextUtils.isEmpty(rfResult.getMessage()) && rfResult.getTotalRecords() != 0) {
                loadState = 0;
                addRadioList(rfResult);
            } else {
                if (rfResult.getTotalRecords() == 0) {
                    loadState = 1;
                } else {
                    loadState = 2;
                }
            }
        }
    }

    /**
     * 添加射频列表数据
     */
    private void addRadioList(RfResult rfResult) {
        // Appends to the list shared with the radio adapter; a null or empty radio list leaves the
        // view unchanged.
        if (rfResult != null && rfResult.getRadioList() != null && !rfResult.getRadioList()
                .isEmpty()) {
            radioList.addAll(rfResult.getRadioList());
            radioAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * 添加射频信息数据
     */
    private void addRfData(RfResult rfResult) {
        // Same as addRadioList, but it takes the data list of a radio info reply.
        if (rfResult != null && rfResult.getData() != null && !rfResult.getData().isEmpty()) {
            radioList.addAll(rfResult.getData());
            radioAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * 删除设备成功
     *
     * @param result 接口返回结果
     */
    @Override
    public void onDeviceDeleted(String result) {
        // With a known device, shows the success toast and opens the site home with "delete" set
        // to true and the device's group name and id.
        if (deviceDetail != null) {
            Toast.makeText(context, R.string.wlan_delete_device_success, Toast.LENGTH_SHORT)
                    .show();
            Intent intent = new Intent(DeviceDetailActivity.this, SiteHome.class);
            intent.putExtra("delete", true);

            intent.putExtra("groupName", deviceDetail.getDeviceGroupName());
            intent.putExtra("deviceGroupId", deviceDetail.getDeviceGroupId());
            startActivity(intent);
        }
    }

    @Override
    public RfBean buildRfBean() {
        // Carries only the device id, so deviceDetail must be set before the radio queries run.
        RfBean rfBean = new RfBean();
        rfBean.setId(deviceDetail.getDeviceId());
        return rfBean;
    }

    /**
     * 显示设备配置状态
     */
    @Override
    public void showConfigStatus(ConfigDetailBean configDetailBean) {
        // Closes the progress dialog opened by action 2. An empty list gives a toast. Otherwise
        // the first entry's config states are passed to the status screen as one Serializable
        // extra, so the list must be serializable at run time.
        progressDialog.dismiss();
        List<ConfigDetailBean.DeviceConfig> list = configDetailBean.getData();
        if (list.isEmpty()) {
            ToastUtil2.getInstance()
                    .showToast(context, ResourceUtil.getString(R.string.no_status_tip, context));
        } else {
            Intent intent = new Intent(context, ConfigurationStatusActivity.class);
            intent.putExtra("configInfo", (Serializable) list.get(0).getConfigStates());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The basic tab always switches back at once. The second tab leaves the decision to
        // showFrequencyMessage, which may only show a wait toast. The edit icon opens maintenance
        // with the current detail; its result comes back as result code 200 in onActivityResult.
        if (id == R.id.device_basic) {
            setTitleMenuSelector(tabLayouts, 0);
            setTitleMenuImgSelector(tabIcons, 0);
            setMenuSelector(contentLayouts, 0);
            stateScrollView.setVisibility(View.VISIBLE);
        } else if (id == R.id.device_frequency) {
            showFrequencyMessage();
        } else if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.iv_first) {
            Intent intentOpt = new Intent(context, DeviceMaintenance.class);
            intentOpt.putExtra("preDeviceDetail", deviceDetail);
            startActivityForResult(intentOpt, 100);
        } else if (id == R.id.device_detail_tools) {
            // The dialog offers tools for the current category, and the chosen tool comes back
            // through onActionSelected.
            new DeviceToolsDialog(context, this, deviceCategory).show();
        }
    }

    @Override
    public ModifiedPortDetailRequestEntity buildModifiedPortRequest() {
        // Built from the port and status stored by the switch listener and the type resolved by
        // selectPort. The member list is looked up by port name, and only trunk names are keys, so
        // an Ethernet port gets a null list.
        ModifiedPortDetailRequestEntity portRequestEntity = new ModifiedPortDetailRequestEntity();
        portRequestEntity.setChangeStatusFlag(true);
        portRequestEntity.setName(selectedPort.getName());
        portRequestEntity.setStatus(selectedPortStatus);
        portRequestEntity.setPortType(portType);
        portRequestEntity.setNameList(portMemberMap.get(selectedPort.getName()));
        return portRequestEntity;
    }

    @Override
    public ConfigDetailRequestEntity buildConfigDetailRequest() {
        ConfigDetailRequestEntity requestEntity = new ConfigDetailRequestEntity();
        // Each list holds one entry, the site (device group) id or the device id; 16 is only the
        // initial capacity.
        List<String> idList1 = new ArrayList<>(16);
        idList1.add(deviceDetail.getDeviceGroupId());
        List<String> idList2 = new ArrayList<>(16);
        idList2.add(deviceDetail.getDeviceId());
        requestEntity.setSiteIds(idList1);
        requestEntity.setDeviceIds(idList2);
        return requestEntity;
    }

    @Override
    public void onStatusMessage(int start, String desp) {
    }

    @Override
    public void onActionSelected(int action) {
        // 1位置 2配置状态 3恢复出厂 4重新开局 5重启 6替换 7删除 8静态路由
        if (action == 1) {
            // Both location permissions are requested together, and the location screen opens only
            // from onGranted.
            String[] permission = {Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
            requestPermission(new PermissionCallback() {
                @Override
                public void onGranted() {
                    openDeviceLocation();
                }
            }, permission);
        } else if (action == 2) {
            // Shown before the query and closed in showConfigStatus.
            progressDialog.show();
            deviceOperator.queryConfigStatus();
        } else if (action == 3) {
            showRestoreDialog();
        } else if (action == 4) {
            // Reinstall is sent straight away, without the confirm dialog that restart and delete
            // use.
            deviceOperator.reinstallDevice();
        } else if (action == 5) {
            // Restart and delete do not act directly. They record the action and open the confirm
            // dialog, and onConfirmClick runs the chosen operation. The message is set after
            // show().
            pendingAction = 5;
            confirmDialog.show();
            confirmDialog.setMessage(ResourceUtil.getString(R.string.device_restart_alarm, context));
        } else if (action == 6) {
            startActivity(new Intent(context, DeviceReplaceActivity.class));
        } else if (action == 7) {
            // Same confirm flow as restart, using a resource id for the delete warning.
            pendingAction = 7;
            confirmDialog.show();
            confirmDialog.setMessageRes(R.string.wlan_delete_device_warning);
        } else if (action == 8) {
            Intent intent = new Intent(context, DeviceLswStaticRouteActivity.class);
            // Passes the site id, device id, ESN and name to the static route screen.
            intent.putExtra("siteId", deviceGroupId);
            intent.putExtra("deviceId", deviceId);
            intent.putExtra("esn", deviceDetail.getEsn());
            intent.putExtra("name", deviceDetail.getDeviceName());
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // selectPort fills portBundle and portType for the tapped port, and both go into the
        // intent. With no trunks loaded the member list is a new empty list; otherwise it is the
        // map entry for the name, which is null for an Ethernet port. The result returns as result
        // code 101.
        DevicePortBean devicePort = portAdapter.getItem(position);
        selectPort(devicePort);
        Intent intent = new Intent(DeviceDetailActivity.this, DevicePortDetailActivity.class);
        intent.putExtras(portBundle);

        if (portMemberMap.isEmpty()) {
            itemMap = new ArrayList<>();
        } else {
            itemMap = portMemberMap.get(devicePort.getName());
        }
        intent.putExtra("itemMap", (Serializable) itemMap);
        intent.putExtra("ethernetInTrunk", (Serializable) ethernetInTrunk);
        intent.putExtra("portTypeKey", portType);
        intent.putExtra("deviceId", deviceId);
        startActivityForResult(intent, 101);
    }

    private void selectPort(DevicePortBean devicePort) {
        // Searches the Ethernet list first and then the trunk list, storing the first port with a
        // matching name under the "preDeviceDetail" key and setting portType to match. The error
        // toast appears only while portType is still null, which means no port has matched since
        // the screen opened.
        String portName = devicePort.getName();
        portBundle = new Bundle();
        boolean hasSet = false;
        for (DevicePortBean ethernetPort : ethernetPorts) {
            if (portName.equals(ethernetPort.getName())) {
                hasSet = true;
                portBundle.putSerializable("preDeviceDetail", ethernetPort);
                portType = "ethernetBean";
                break;
            }
        }

        if (!hasSet) {
            for (DevicePortBean ethnetPort : ethTrunkPorts) {
                if (portName.equals(ethnetPort.getName())) {
                    portBundle.putSerializable("preDeviceDetail", ethnetPort);
                    portType = "ethTrunkBean";
                    break;
                }
            }
        }

        if (portType == null) {
            Toast toast = Toast
                    .makeText(context, getResources().getString(R.string.warn_error_toast),
                            Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void onPortModified(String resultStr,
                               ModifiedPortDetailRequestEntity param) {
        // Parses "data" as a nested JSON string. When the request has no status-change flag the
        // method returns before any toast; buildModifiedPortRequest always sets the flag. Success
        // needs errcode "0", an empty errmsg, and a reply echoing the same name and status. Then
        // every trunk with that name takes the new status; a parse error gives the failure toast.
        boolean result = false;
        if (!StringUtil.isEmpty(resultStr)) {
            try {
                JSONObject resultJsonObject = new JSONObject(resultStr);
                String dataStr = resultJsonObject.getString("data");
                JSONObject data = new JSONObject(dataStr);
                if (!param.isChangeStatusFlag()) {
                    return;
                }
                if ("0".equals(resultJsonObject.getString("errcode")) && ""
                        .equals(resultJsonObject.getString("errmsg"))
                        && data.getString("name").equals(param.getName())
                        && param.isStatus() == data.getBoolean("status")) {
                    result = true;
                    Iterator<EthTrunkBean> iterator = ethTrunkPorts.iterator();
                    while (iterator.hasNext()) {
                        DevicePortBean devicePort = iterator.next();
                        if (devicePort.getName().equals(param.getName())) {
                            devicePort.setStatus(selectedPortStatus);
                        }
                    }
                }
            } catch (JSONException e) {
                AppLogger.getInstance().log("error", "json fail");
            }

        }
        if (result) {
            Toast.makeText(context, ResourceUtil.getString(R.string.modified_success, context),
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, ResourceUtil.getString(R.string.modified_fail, context),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public ModifyRfRequestEntity buildModifyRfRequest(Boolean isChecked, int position) {
        // Refills the shared request from the last radio configuration, then sets only the chosen
        // radio's enable flag. Position 0 is the first radio, 1 the second, and any other value
        // the third. For example, position 1 with false keeps the first and third flags from
        // rfResponse and turns the second off.
        copyRadioConfigToRequest();
        if (position == 0) {
            modifyRequest.setRadio2dot4Enabled(isChecked);
            modifyRequest.setRadio5Enabled(rfResponse.getData().getRadio5Enabled());
            modifyRequest.setRadio2th5Enabled(rfResponse.getData().getRadio2th5Enabled());
        } else if (position == 1) {
            modifyRequest.setRadio2dot4Enabled(rfResponse.getData().getRadio2dot4Enabled());
            modifyRequest.setRadio5Enabled(isChecked);
            modifyRequest.setRadio2th5Enabled(rfResponse.getData().getRadio2th5Enabled());
        } else {
            modifyRequest.setRadio2dot4Enabled(rfResponse.getData().getRadio2dot4Enabled());
            modifyRequest.setRadio5Enabled(rfResponse.getData().getRadio5Enabled());
            modifyRequest.setRadio2th5Enabled(isChecked);
        }
        return modifyRequest;
    }

    /**
     * 获取交换机端口集合结果
     *
     * @param resultStr 接口返回结果
     */
    @Override
    public void onSwPortLoaded(String resultStr) {
        // An empty reply gives 5 and "403" gives 4. A reply with an empty errmsg and non-null data
        // gives 0 and loads the ports. Unlike the radio callbacks, every other reply also gives 5,
        // never 1 or 2.
        if (StringUtil.isEmpty(resultStr)) {
            loadState = 5;
        } else if ("403".equals(resultStr)) {
            loadState = 4;
        } else {
            swPortBean = JsonUtils.parseObject(resultStr, SwPortBean.class);
            if (TextUtils.isEmpty(swPortBean.getErrmsg()) && swPortBean
                    .getData() != null) {
                loadState = 0;
                loadPortData(swPortBean);
            } else {
                loadState = 5;
            }
        }
    }

    private void loadPortData(SwPortBean swPortBean) {
        if (swPortBean == null) {
            return;
        }
        if (swPortBean.getData() == null || swPortBean.getData().isEmpty()) {
            return;
        }

        // Each data entry adds its Ethernet ports and then its trunks, both to their own lists and
        // to devicePorts, the adapter's list, so the rows show in that order.
        for (SwPortBean.DataBean dataBean : swPortBean.getData()) {
            ethernetPorts.addAll(dataBean.getEthernetList());
            ethTrunkPorts.addAll(dataBean.getEthTrunkList());
            devicePorts.addAll(dataBean.getEthernetList());
            devicePorts.addAll(dataBean.getEthTrunkList());
        }

        // Each trunk name maps to its member ports, and all members are gathered into
        // ethernetInTrunk for the port detail screen; a repeated trunk name keeps the last member
        // list in the map.
        for (EthTrunkBean ethTrunkBean : ethTrunkPorts) {
            portMemberMap.put(ethTrunkBean.getName(), ethTrunkBean
                    .getPortMemberList());
            ethernetInTrunk.addAll(ethTrunkBean.getPortMemberList());
        }
        portAdapter.notifyDataSetInvalidated();
    }

    @Override
    public BaseFragment getFragment() {
        // The callbacks are hosted by this activity, so there is no fragment to return.
        return null;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public void onDeviceResult(BaseResult<DeviceDetailBean> result, boolean isLoadMore) {
        // Takes the first non-null entry whose name equals deviceName, replaces deviceDetail with
        // it, adds the group name and id from the singleton, and refills the visible fields. A
        // null or empty result changes nothing.
        List<DeviceDetailBean> deviceList = result == null ? null : result.getData();
        if (CollectionUtils2.isEmpty(deviceList)) {
            return;
        }
        for (DeviceDetailBean device : deviceList) {
            if (device == null) {
                continue;
            }
            if (deviceName.equals(device.getDeviceName())) {
                deviceDetail = device;
                deviceDetail.setDeviceGroupName(SingleApplication.getInstance().getDeviceGroupName());
                deviceDetail.setDeviceGroupId(SingleApplication.getInstance().getDeviceGroupId());
                fillDeviceInfo();
                return;
            }
        }
    }

    /**
     * 删除旧版本设备请求参数
     */
    @Override
    public DeleteOldVerDevicesBean buildDeleteOldVerRequest() {
        // Same single-id shape as buildDeleteDevicesRequest, but for the older delete request
        // type.
        DeleteOldVerDevicesBean deleteOldVerDevicesBean = new DeleteOldVerDevicesBean();
        if (deviceDetail != null) {
            List<String> list = new ArrayList<>();
            list.add(deviceDetail.getDeviceId());
            deleteOldVerDevicesBean.setDeviceIdList(list);
        }
        return deleteOldVerDevicesBean;
    }

    @Override
    public void onDeleteFailed(String con) {
        // Only the exact text "Authorization Failed" gives the no-permission toast; any other
        // non-empty text is shown as it is, and an empty one falls back to the generic delete
        // failure text.
        if (!NetworkStrings.isNullOrEmpty(con) && "Authorization Failed".equals(con)) {
            Toast.makeText(context, R.string.wlan_delete_device_no_permission, Toast.LENGTH_LONG)
                    .show();
        } else {
            String defMsg = StringUtil
                    .isEmpty(con) ? ResourceUtil.getString(R.string.device_delete_failed, this) : con;
            Toast.makeText(context, defMsg, Toast.LENGTH_LONG).show();
        }
    }

    public void updatePortStatus() {
        // Any type other than "ethernetBean" goes to the trunk call. Ethernet results are matched
        // against ethernetPorts in onPortStatusSet and trunk results against ethTrunkPorts in
        // onPortModified.
        if (portType.equals("ethernetBean")) {
            buildModifiedPortRequest();
            portOperator.modifyEthernet(this, deviceDetail.getDeviceId(), selectedPort.getName());
        } else {
            buildModifiedPortRequest();
            portOperator.modifyEthTrunk(this, deviceDetail.getDeviceId(), selectedPort.getName());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout and context come first, then site type, then views,
        // listeners and the confirm dialog, and only then initData, which uses all of them. A
        // non-zero site type shows sample data, shows the tabs and hides the tools. Site type 0
        // adds the edit icon and a blocking loading dialog, closed later by onDeviceDetailLoaded
        // or the not-found dialog.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_device_detail);
        context = this;
        siteType = PreferenceHelper.getInstance(this).getInt("site_type", 0);
        initView();
        bindClickListeners();
        initConfirmDialog();
        initData();
        if (siteType != 0) {
            fillSampleData();
            selectTileLayout.setVisibility(View.VISIBLE);
            toolsLayout.setVisibility(View.GONE);
        } else {
            titleBar.setFirstIcon(R.mipmap.device_edit, this);
            loadingDialog = new LoadingDialog(this, R.style.dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on the result code, not the request code: 200 carries edits from
        // maintenance and 101 carries port changes; any reply without data is ignored.
        if (data == null) {
            return;
        }
        switch (resultCode) {
            case 200:
                SafeIntent intent = new SafeIntent(data);
                Bundle extras = intent.b();
                if (deviceDetail == null) {
                    return;
                }
                // Each edited field is applied only when present and non-empty. Latitude and
                // longitude must be numeric text, because parseFloat throws on anything else. Role
                // and resource id also refresh their visible texts.
                if (nameView != null && !TextUtils.isEmpty(extras.getString("name"))) {
                    nameView.setText(extras.getString("name"));
                    deviceDetail.setDeviceName(extras.getString("name"));
                }
                if (!TextUtils.isEmpty(extras.getString("description"))) {
                    deviceDetail.setDescription(extras.getString("description"));
                }
                if (!TextUtils.isEmpty(extras.getString("latitude"))) {
                    deviceDetail.setGisLat(
                            Float.parseFloat(extras.getString("latitude")));
                }
                if (!TextUtils.isEmpty(extras.getString("longitude"))) {
                    deviceDetail.setGisLon(
                            Float.parseFloat(extras.getString("longitude")));
                }
                if (!TextUtils.isEmpty(extras.getString("group"))) {
                    deviceDetail.setDeviceGroupName(extras.getString("group"));
                }
                if (extras.getStringArray("role") != null) {
                    deviceDetail.setRole(extras.getStringArray("role"));
                    roleView.setText(BanFloorUtil.getRoleText(context, extras.getStringArray("role")));
                }
                if (!TextUtils.isEmpty(extras.getString("resourceId"))) {
                    deviceDetail.setResourceId(extras.getString("resourceId"));
                    resourceView.setText(extras.getString("resourceId"));
                }
                break;

            case 101:
                applyPortResult(data);
                break;

            default:
                break;
        }
    }

    /**
     * Updates the first port whose name matches the returned name. Ethernet ports also take the
     * PoE flag, which defaults to true when the extra is missing. defaultVlan must be integer
     * text, since parseInt throws on null or any other text.
     */
    private void applyPortResult(Intent data) {
        SafeIntent intent = new SafeIntent(data);
        String defaultVlan = intent.getStringExtra("defaultVlan");
        String portId = intent.getStringExtra("name");
        String allowPassLan = intent.getStringExtra("allowPassVlan");
        String linkType = intent.getStringExtra("linkType");

        if ("ethernetBean".equals(intent.getStringExtra("portType"))) {
            boolean poeStatus = intent.getBooleanExtra("poe", true);
            for (EthernetBean ethernetPort : ethernetPorts) {
                if (ethernetPort.getName().equals(portId)) {
                    ethernetPort.setDefaultVlan(Integer.parseInt(defaultVlan));
                    ethernetPort.setAllowPassVlan(allowPassLan);
                    ethernetPort.setLinkType(linkType);
                    ethernetPort.setPoe(poeStatus);
                    break;
                }
            }
        } else {
            for (EthTrunkBean ethTrunkPort : ethTrunkPorts) {
                if (ethTrunkPort.getName().equals(portId)) {
                    ethTrunkPort.setDefaultVlan(Integer.parseInt(defaultVlan));
                    ethTrunkPort.setAllowPassVlan(allowPassLan);
                    ethTrunkPort.setLinkType(linkType);
                    break;
                }
            }
        }
    }

    @Override
    public ApBean getApBean() {
        apBean = new ApBean();
        apBean.setTenantId(PreferenceHelper.getInstance(context).getString("tenantId", ""));
        apBean.setDeviceGroupId(PreferenceHelper.getInstance(context).getString("deviceGroupId", ""));
        return apBean;
    }
}
