/*
 * Shows an old device and its replacement side by side and performs the swap through
 * DeviceDeployPresenter, which reads request data from this activity and answers through its
 * DeviceReplaceView callbacks. Start-up queries the old ESN. That answer moves currentEsn to the
 * new ESN and sends a second query, with refreshCount telling the two answers apart, and the
 * second answer builds apData. A lookup that returns nothing lets the user register the new device
 * as unregistered, after which the lookup repeats. The finish button checks types and ESNs before
 * requesting the replacement. On success the stored replaceStyle decides between swapping the
 * local search record and uploading AP data.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import unnamed.ConfirmCallback;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApDataBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterResultBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadReplaceApDataBean;
import com.huawei.acceptance.libcommon.controllerdb.DbSearchHandle;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.device.DeviceIconUtil;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.model.host.SearchRealAPEntity;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.ui.PromptDialog;
import unnamed.NetworkUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.modulelogincampus.common.ui.dialog.MessageDialog;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceDeployPresenter;
import com.huawei.acceptance.moduleoperation.opening.ui.view.DeviceReplaceView;

/**
 * 替换页面
 *
 * */
public class DeviceMessageActivity extends LoginBaseActivity implements DeviceReplaceView {
    private AppLogger logger = AppLogger.getInstance();

    private TextView newDeviceMessageText; // 新设备信息

    private Button downButton; // 完成块、更换完成按钮

    private String newEsn; // 新esn

    private String oldEsn; // 旧esn

    // 旧设备信息
    private TextView oldDeviceMessageText;

    // 旧设备图片
    private ImageView oldDeviceTypeImage;

    private TextView oldEsnText;

    // 新设备图片
    private ImageView newDeviceTypeImage;

    // 新esn
    private TextView newEsnText;

    private LoadingDialog progressDialog;

    private Context context;

    private ConfirmDialog alertDialog;

    /**
     * Handed to the presenter by getUnregisterBean; it is replaced by a filled bean when the user
     * agrees to register an unknown device.
     */
    private UploadApUnregisterBean unregisterBean;

    /**
     * Null until the new device's data has been loaded. The finish button returns without sending
     * anything while it is null, and saveReplacedAp needs it to be set.
     */
    private UploadApDataBean apData;

    /**
     * Tracks which device-data answer is pending. initData raises it to 1 for the old ESN, and
     * onDeviceDataLoaded raises it to 2 when it queries the new ESN. It is reset to 0 once the new
     * device's data has been stored.
     */
    private int refreshCount = 0;

    private DbSearchHandle dbSearchHandle = null;

    private DeviceDeployPresenter presenter;

    private float pointX;

    private float pointY;

    /**
     * The ESN that getDeviceDataByEsnBean puts into the next query, so it must be set before each
     * presenter.queryDeviceData() call.
     */
    private String currentEsn;
    private String floorId;

    /**
     * Type and MAC of the new device, written into the local record by saveReplacedAp; mac first
     * holds the new_mac extra and is overwritten when the new device's data arrives.
     */
    private String apStyle = "";
    private String mac = "";

    /**
     * Uninstall reason read from the intent, 6 when the extra is absent, and copied into apData.
     */
    private int reason;

    private void showMessageDialog(String content) {
        MessageDialog inputAgainDialog = new MessageDialog(this, R.style.dialog);
        inputAgainDialog.setMessage(content);
        inputAgainDialog.show();
    }

    /**
     * Binds the views and creates the loading dialog. It must run before initData, which writes
     * the ESNs into these views and shows that dialog.
     */
    @SuppressLint("HandlerLeak")
    private void initView() {
        // 旧esn
        oldEsnText = (TextView) findViewById(R.id.old_tv_esn);
        // 旧设备信息
        oldDeviceMessageText = (TextView) findViewById(R.id.old_tv_deviceMessage);
        // 新esn
        newEsnText = (TextView) findViewById(R.id.new_tv_esn);
        // 新设备信息
        newDeviceMessageText = (TextView) findViewById(R.id.new_tv_deviceMessage);
        // 完成按钮
        downButton = (Button) findViewById(R.id.btn_down);
        // 旧设备图片
        oldDeviceTypeImage = (ImageView) findViewById(R.id.old_device_type);
        // 新设备图片
        newDeviceTypeImage = (ImageView) findViewById(R.id.new_device_type);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_inforenter_device_message, this));
        progressDialog = new LoadingDialog(this, R.style.dialog);
    }

    /**
     * Stores the new AP in the local search database, using apData plus the type and MAC gathered
     * from the new device's lookup, so apData must already be set. Status, deploy status and type
     * are fixed constants here, and the floor comes from the intent extra.
     */
    private void saveReplacedAp() {
        SearchRealAPEntity searchAP = new SearchRealAPEntity();
        searchAP.setApEsn(apData.getApEsn());
        searchAP.setApName(apData.getApName());
        searchAP.setApRealX(apData.getApRealX());
        searchAP.setApRealY(apData.getApRealY());
        searchAP.setApStatus(3);
        searchAP.setApStyle(apStyle);
        searchAP.setMac(mac);
        searchAP.setPlanPointId(apData.getPlanPointId());
        searchAP.setReason(apData.getReason());
        searchAP.setTrunk(apData.isTrunk());
        searchAP.setApDeployStatus(3);
        searchAP.setApTpye(2);
        searchAP.setFloorId(floorId);
        dbSearchHandle.addSearchAp(searchAP);
    }

    /**
     * Reads the launch extras, shows both ESNs and sends the first device-data query, for the old
     * ESN; the presenter and the views must already exist.
     */
    private void initData() {
        unregisterBean = new UploadApUnregisterBean();
        SafeCommonIntent intent = getIntent();
        if (intent != null) {
             // 旧esn
            oldEsn = intent.getStringExtra("old_esn");
            // 新esn
            newEsn = intent.getStringExtra("new_esn");
            // 获取新esn的mac地址
            mac = intent.getStringExtra("new_mac");
            pointX = intent.getFloatExtra("pointx", 0);
            pointY = intent.getFloatExtra("pointy", 0);
            floorId = intent.getStringExtra("floorId");
            reason = getIntent().getIntExtra("reson_uninstall_ap", 6);
        }
        oldEsnText.setText(oldEsn);
        newEsnText.setText(newEsn);
        // Pointing currentEsn at the old ESN and raising refreshCount to 1 makes
        // onDeviceDataLoaded treat the first answer as the old device.
        currentEsn = oldEsn;
        presenter.queryDeviceData();
        progressDialog.show();
        refreshCount += 1;
    }

    /**
     * The presenter and database handle are created before initData because initData already sends
     * a query. context is assigned here for the dialogs and toasts shown by later callbacks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_message);
        presenter = new DeviceDeployPresenter(this);
        dbSearchHandle = new DbSearchHandle(this);
        initView();
        context = this;
        initData();
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Devices whose type label contains AR or USG are refused with a dialog before any
                // ESN check or network call.
                if (isUnsupportedDevice()) {
                    alertDialog = new ConfirmDialog(DeviceMessageActivity.this,
                        DeviceMessageActivity.this.getResources().getString(R.string.wlan_only_support_ap_lsw),
                        DeviceMessageActivity.this.getResources().getString(R.string.wlan_me_know));
                    alertDialog.show();
                    return;
                }
                // Treats the ESNs as the same device when the new ESN equals the trailing part of
                // the old one. For example, old "ABC12345" and new "12345" give index 3 and
                // substring "12345", which matches, so a toast is shown and nothing is replaced.
                // When the old ESN is shorter, newEsnStr stays empty and only an empty new ESN
                // would match.
                String newEsnStr = "";
                if (oldEsn.length() >= newEsn.length()) {
                    int index = oldEsn.length() - newEsn.length();
                    newEsnStr = oldEsn.substring(index, oldEsn.length());
                }
                if (newEsnStr.equals(newEsn)) {
                    ToastUtil2.getInstance().showToast(DeviceMessageActivity.this,
                            context.getString(R.string.wlan_device_same_not_replace));
                    return;
                }
                // No request is sent until the new device's data has produced apData.
                if (apData == null) {
                    return;
                }
                progressDialog.show();
                presenter.replaceDevice();
            }
        });
    }

    /**
     * Checks the type labels as currently shown. AR or USG anywhere in either normalized label,
     * not only at its start, makes the pair unsupported.
     */
    private boolean isUnsupportedDevice() {
        String oldDeviceType = NetworkUtil.normalize(oldDeviceMessageText.getText().toString());
        String newDeviceType = NetworkUtil.normalize(newDeviceMessageText.getText().toString());
        return oldDeviceType.contains("AR")
                || oldDeviceType.contains("USG")
                || newDeviceType.contains("AR")
                || newDeviceType.contains("USG");
    }

    /**
     * Request body for the replacement, carrying only the two ESNs from the intent.
     */
    @Override
    public UploadReplaceApDataBean createReplaceApData() {
        UploadReplaceApDataBean replaceApBean = new UploadReplaceApDataBean();
        replaceApBean.setNewEsn(newEsn);
        replaceApBean.setOldEsn(oldEsn);
        return replaceApBean;
    }

    @Override
    public UploadApDataBean getApData() {
        return apData;
    }

    @Override
    public UploadApUnregisterBean getUnregisterBean() {
        return unregisterBean;
    }

    /**
     * Handles the result of an unregistered-device upload. A null response, or a first data item
     * other than "success", shows the stored error and returns to DeviceReplaceActivity. Otherwise
     * the local records are swapped the same way as after a direct replacement.
     */
    @Override
    public void onUnregisterFinished(BaseResult<String> unregisterResponse) {
        if (unregisterResponse == null ||
                !"success".equals(unregisterResponse.getData().get(0))) {
            ToastUtil2.getInstance().showToast(this, AppConfig.getInstance().getErrorMessage());
            startActivity(new Intent(this, DeviceReplaceActivity.class));
            finish();
            return;
        }
        // Removes the old AP's row and clears search history before the new AP's row is saved.
        dbSearchHandle.deleteRealApByEsn(oldEsn);
        dbSearchHandle.deleteSearchHistory(2);
        saveReplacedAp();
        ToastUtil2.getInstance().showToast(this, ResourceUtil.getString(R.string.wlan_replace_success, this));
        finish();
        logger.log("info", "the basic information of the AP is uploaded successfully");
    }

    /**
     * 替换成功后上传AP数据
     * @param replaceResponse 响应体
     */
    @Override
    public void onReplaceDataUploaded(BaseResult<UploadReplaceApDataBean> replaceResponse) {
        // The loading dialog is dismissed first, whatever the outcome.
        progressDialog.dismiss();
        if (replaceResponse != null) {
            // Error code "0" means the replacement succeeded; any other code shows the
            // replacement-failed text followed by the stored error message.
            if ("0".equals(replaceResponse.getErrcode())) {
                // Read with -1 when never stored; DeviceReplaceActivity stores 2 before scanning.
                // Styles 1 and 2 finish locally, while any other value goes on to upload the AP
                // data.
                int replaceStyle = PreferenceHelper.getInstance(this).get(
                        "replaceStyle", -1);
                if (replaceStyle == 2 || replaceStyle == 1) {
                    dbSearchHandle.deleteRealApByEsn(oldEsn);
                    dbSearchHandle.deleteSearchHistory(2);
                    saveReplacedAp();
                    ToastUtil2.getInstance().showToast(this, R.string.wlan_replace_success);
                    finish();
                    logger.log("info", "replace old and new equipment successfully");
                } else {
                    logger.log("info", "upload ap data while dealReplceReuslt.");
                    presenter.uploadApData();
                }
            } else {
                // 提示替换失败
                ToastUtil2.getInstance().showToast(this, this.getResources().getString(
                        R.string.wlan_inforenter_replacing_faild2) + AppConfig.getInstance().getErrorMessage());
                logger.log("info", "replacement of old and new devices failed");
            }
        } else {
            //     提示替换失败
            ToastUtil2.getInstance().showToast(context, ResourceUtil.getString(
                    R.string.wlan_inforenter_replacing_faild3, context));
        }
    }

    /**
     * Builds the query for whichever ESN currentEsn holds at call time.
     */
    @Override
    public DeviceDataByEsnBean getDeviceDataByEsnBean() {
        DeviceDataByEsnBean deviceDataByEsn = new DeviceDataByEsnBean();
        deviceDataByEsn.setEsn(currentEsn);
        return deviceDataByEsn;
    }

    @Override
    public void onDeviceDataLoaded(DeviceDataByEsnBean deviceDataByEsn) {
        // Ignores answers that arrive while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (deviceDataByEsn != null) {
            // First answer: currentEsn still equals the old ESN and refreshCount is 1, so it fills
            // the old-device label and icon, then queries the new ESN. Any other combination is
            // handled as the new device.
            if (NetworkStrings.equalsOrBothEmpty(currentEsn, oldEsn) && refreshCount == 1) {
                oldDeviceMessageText.setText(deviceDataByEsn.getType());
                // currentEsn changes before the query so that getDeviceDataByEsnBean sends the new
                // ESN.
                currentEsn = newEsn;
                presenter.queryDeviceData();
                oldDeviceTypeImage
                        .setImageResource(DeviceIconUtil.getInstance().getIconByType(deviceDataByEsn.getType()));
                refreshCount += 1;
                return;
            }
            // Second answer: the new device's type and MAC replace apStyle and mac for
            // saveReplacedAp. apData is built from the new ESN, the coordinates and floor from the
            // intent, and the reason.
            apStyle = deviceDataByEsn.getType();
            mac = deviceDataByEsn.getMac();
            newDeviceMessageText.setText(deviceDataByEsn.getType());
            newDeviceTypeImage.setImageResource(DeviceIconUtil.getInstance()
                    .getIconByType(deviceDataByEsn.getType()));
            apData = new UploadApDataBean();
            apData.setApEsn(newEsn);
            apData.setApName(deviceDataByEsn.getDeviceName());
            apData.setApRealX(pointX);
            apData.setApRealY(pointY);
            // No plan point is linked, so the id is sent empty.
            apData.setPlanPointId("");
            apData.setReason(reason);
            apData.setFloorId(floorId);
            // Reset to 0 so that a later answer is not taken for the old device's.
            refreshCount = 0;
        } else {
            // 直接注册
            new PromptDialog(this,
                new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Shown only if not already visible; it stays up until the re-query's
                        // answer or an error dismisses it.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        String deviceGroupId = PreferenceHelper
                            .getInstance(context).get("device_group_id", "");
                        unregisterBean = new UploadApUnregisterBean();
                        unregisterBean.setDeviceEsn(newEsn);
                        unregisterBean.setDeviceGroupId(deviceGroupId);
                        unregisterBean.setDeviceName(newEsn);
                        unregisterBean.setDeviceMac(NetworkStrings.formatMac(
                                mac, 2));
                        presenter.uploadUnregisterAp();
                    }
                }).showPrompt(getString(R.string.wlan_upload_unregister));
        }
    }

    /**
     * Answer to uploadUnregisterAp. Error code "0" re-runs the device-data query for currentEsn
     * and leaves the loading dialog up for that answer. A null response or any other code closes
     * the dialog and shows the stored error message.
     */
    @Override
    public void onUnregisterResponse(
            BaseResult<UploadApUnregisterResultBean> unregisterResponse) {
        if (unregisterResponse != null) {
            if (!NetworkStrings.equalsOrBothEmpty("0",
                    unregisterResponse.getErrcode())) {
                progressDialog.dismiss();
                showMessageDialog(AppConfig.getInstance().getErrorMessage());
                return;
            }
            if (NetworkStrings.equalsOrBothEmpty("0",
                    unregisterResponse.getErrcode())) {
                presenter.queryDeviceData();
            } else {
                showMessageDialog(ResourceUtil.getString(R.string.wlan_mac4, this));
            }
        } else {
            progressDialog.dismiss();
            showMessageDialog(AppConfig.getInstance().getErrorMessage());
        }
    }

    @Override
    public DeviceMessageActivity getHostActivity() {
        return DeviceMessageActivity.this;
    }

}
