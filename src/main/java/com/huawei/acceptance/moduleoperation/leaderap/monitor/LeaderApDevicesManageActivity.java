/*
 * Lists the access points managed by one leader AP and runs per-device and bulk operations on
 * them: rename, blink, reboot, restore defaults, delete, and switching the LED on or off. onCreate
 * builds the views and picks a device service from the bean's lite flag, then loadApCheckData
 * leads to loadApList and then loadLedStatus, which posts message 2 to refresh the list.
 * Operations record their kind in pendingAction, show a confirm dialog, and report through
 * numbered uiHandler messages, where the matching result handler runs on the main thread.
 * pendingAction, ledState and wifiSwitchState are shared between the dialog, the dispatch code and
 * those handlers, so they must be set before the request starts.
 */
package com.huawei.acceptance.moduleoperation.leaderap.monitor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.libcommon.commview.refreshview.SuperEasyRefreshLayout;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.adapter.DevicesManageAdapter;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.LeaderAPCheckActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApConfigService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApOperationService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderApClient;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ApDevice;
import unnamed.ApMenuPopup;
import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.FileLogger;
import unnamed.LeaderApDao;
import unnamed.LeaderApHelper;
import unnamed.LoadingDialog;
import unnamed.NetworkStrings;
import unnamed.RapidClickGuard;
import unnamed.RenameDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener;
import unnamed.ResultListener2;

/**
 * Serves as the click listener for the bulk reset, bulk default and LED rows. Per-device actions
 * come in through the adapter's menu callback instead.
 */
public class LeaderApDevicesManageActivity extends BaseActivity implements View.OnClickListener {
    private static final FileLogger LOGGER = FileLogger.getInstance();

    /**
     * Both colours are resolved once, when the class loads, and shared by every instance.
     * setLedSwitchText uses them to tint the LED switch: blue when on, gray when off.
     */
    private static final int iconBlueColor = ResourceUtil.getColor(R.color.icon_blue);
    private static final int wordGrayColor = ResourceUtil.getColor(R.color.word_gray);

    private Activity activity;
    private View warningView;
    private SuperEasyRefreshLayout refreshLayout;
    private RecyclerView devicesList;
    private DevicesManageAdapter devicesAdapter;
    private LinearLayout resetAllLayout;
    private LinearLayout defaultAllLayout;
    private LinearLayout ledManageLayout;
    private TextView lightSwitchText;
    private TextView ledSwitchView;
    private LoadingDialog loadingDialog;
    private ConfirmDialog2 confirmDialog = null;

    private String ssidText;
    private String extraInfo;
    /**
     * Holds the operation awaiting confirmation or awaiting its result: "reset fit", "reset fat",
     * "reset all", "default fit", "default fat", "default all" or "delete fit". The empty string
     * matches none of the dialog or result branches.
     */
    private String pendingAction = "";
    /**
     * Copy-on-write lists allow a fetch on a worker thread to fill devices while the main thread
     * loops over it, as showRenameDialog does, without a ConcurrentModificationException.
     */
    private List<ApDevice> devices = new CopyOnWriteArrayList<>();
    private List<String> apNames = new CopyOnWriteArrayList<>();
    private LeaderApBean apBean = new LeaderApBean();

    private HttpUtil httpUtil;

    /**
     * "1" shows the LED switch as off and "2" shows it as on. onLoadApListResult passes
     * "2".equals(ledState) to setLedSwitchText, and toggleLed reads the value to decide whether to
     * switch the light on or off.
     */
    private String ledState = "1";
    /**
     * "ineffective" makes updateLightSwitchState disable the LED time-management row and show the
     * undo text. "effective" enables that row.
     */
    private String wifiSwitchState = "effective";
    /**
     * Set when handleHttpError reaches its roaming-settings callback, so that onResume reloads the
     * list once the user comes back.
     */
    private boolean needRefresh = false;

    private LeaderApOperationService deviceService;

    /**
     * Posted with a 2000 ms delay after the LED is switched on, to read the LED state back from
     * the device.
     */
    private Runnable ledStatusTask = this::scheduleLedStatusLoad;
    private String timeRangeCommand = "";
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread. Network callbacks therefore post Messages here, and all view updates happen in
     * handleMessage.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: { // LED off result
                    onLedCloseResult(msg);
                    break;
                }
                case 2: { // AP list and LED status loaded
                    onLoadApListResult(msg);
                    updateLightSwitchState();
                    break;
                }
                case 3: { // rename result
                    loadingDialog.dismiss();
                    Toast.makeText(activity, msg.arg1 == 1
                            ? ResourceUtil.getString(R.string.leader_ap_rename_success, activity)
                            : ResourceUtil.getString(R.string.leader_ap_rename_fail, activity), Toast.LENGTH_SHORT).show();
                    break;
                }
                // Reset and default results share this branch. onDefaultResult chooses the toast
                // and the follow-up from pendingAction, not from msg.what. A list reload is also
                // scheduled 3000 ms later, and it is skipped if the activity finishes first, since
                // onDestroy removes apDataTask.
                case 4: // reset result
                case 5: { // restore default result
                    loadingDialog.dismiss();
                    onDefaultResult(msg);
                    uiHandler.postDelayed(apDataTask, 3000);
                    break;
                }
                case 6: { // blink result
                    Toast.makeText(activity, msg.arg1 == 1
                            ? ResourceUtil.getString(R.string.leader_ap_blink_successful, activity)
                            : ResourceUtil.getString(R.string.leader_ap_blink_fail, activity), Toast.LENGTH_SHORT).show();
                    break;
                }
                // Calls handleUnreachableState, which dismisses the loading dialog and stops the
                // refresh spinner. It then closes the page or shows a Wi-Fi tip, depending on the
                // current connection.
                case 7: {
                    handleUnreachableState();
                    break;
                }
                case 8: { // LED on result
                    onLedSwitchResult(msg);
                    break;
                }
                case 9: { // delete offline AP result
                    onDeleteResult(msg);
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Posted on uiHandler but does its work in a new thread, so loadApList's network call never
     * blocks the main looper.
     */
    private final Runnable apDataTask = this::loadApListNow;

    /**
     * Ignored while a pull-to-refresh is running. A device that is not in an active state gets the
     * reduced menu, in which every item leads to deleteAp.
     */
    private void onDeviceMenuAction(ApDevice apDevice, View view) {
        if (refreshLayout.isRefreshing()) {
            return;
        }
        boolean isDefaultOperation = !LeaderApHelper.isActiveState(httpUtil.getIsLite(), apDevice.getStatus());
        ApMenuPopup menu = new ApMenuPopup(activity, isDefaultOperation, httpUtil.getIsLite());
        menu.setOnItemClickListener(which -> onOperationChosen(menu, isDefaultOperation, apDevice, which));
        menu.showAt(view);
    }

    /**
     * In full menu mode, index 0 renames, 1 blinks and 2 reboots. Any other index restores
     * defaults, so the menu order must match these indexes.
     */
    private void onOperationChosen(ApMenuPopup menu, boolean isDefaultOperation, ApDevice apDevice, int which) {
        menu.dismiss();
        if (isDefaultOperation) {
            deleteAp(apDevice);
            return;
        }
        if (which == 0) {
            startRename(apDevice);
        } else if (which == 1) {
            blinkAp(apDevice);
        } else if (which == 2) {
            confirmResetDevice(apDevice);
        } else {
            confirmDefaultDevice(apDevice);
        }
    }

    /**
     * Opens the check screen with the leader AP bean and extraInfo as the "data" and "extra"
     * extras.
     */
    private void onWarningClick(View view) {
        Intent intent = new Intent(activity, LeaderAPCheckActivity.class);
        intent.putExtra("data", apBean);
        intent.putExtra("extra", extraInfo);
        startActivity(intent);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Pull-to-refresh only posts apDataTask. The spinner is stopped later, in onLoadApListResult
     * or handleHttpError.
     */
    private void onRefreshRequested() {
        uiHandler.post(apDataTask);
    }

    /**
     * A device that fails LeaderApHelper.isNormalState only gets a long toast. Otherwise the fat
     * or fit flag picks the pendingAction, which in turn picks the dialog text and the result
     * handler.
     */
    private void confirmDefaultDevice(ApDevice apDevice) {
        if (!LeaderApHelper.isNormalState(httpUtil.getIsLite(), apDevice.getStatus())) {
            Toast.makeText(activity, getResources().getString(
                    R.string.leaderap_device_resetored_tip), Toast.LENGTH_LONG).show();
            return;
        }
        pendingAction = apDevice.isFat() ? "default fat" : "default fit";
        showRebootDialog(apDevice);
    }

    /**
     * Same guard as confirmDefaultDevice. "reset fat" later closes the page on success, while
     * "reset fit" only shows a toast.
     */
    private void confirmResetDevice(ApDevice apDevice) {
        if (!LeaderApHelper.isNormalState(httpUtil.getIsLite(), apDevice.getStatus())) {
            Toast.makeText(activity, getResources().getString(
                    R.string.leaderap_device_restart_tip), Toast.LENGTH_LONG).show();
            return;
        }
        pendingAction = apDevice.isFat() ? "reset fat" : "reset fit";
        showRebootDialog(apDevice);
    }

    /**
     * Returns false without sending anything when the device is not in a normal state. Otherwise
     * it sends the blink command with the MAC formatted by NetworkStrings.formatMac(mac, 1).
     */
    private boolean blinkAp(ApDevice apDevice) {
        if (!LeaderApHelper.isNormalState(httpUtil.getIsLite(), apDevice.getStatus())) {
            Toast.makeText(activity, getResources().getString(
                    R.string.leaderap_device_blink_tip), Toast.LENGTH_SHORT).show();
            return false;
        }
        sendBlinkAp(NetworkStrings.formatMac(apDevice.getMac(), 1));
        return true;
    }

    /**
     * The result arrives as message 3 with arg1 1 or 0. loadApList is then called directly from
     * the callback, so the list is fetched again whatever the outcome.
     */
    private void renameAp(String rename, ApDevice apDevice) {
        LOGGER.log("error", "===============rename ap command");

        deviceService.updateApName(apDevice, rename, new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleHttpError(e);
            }

            @Override
            public void onFinished(boolean result) {
                LOGGER.log("error", "===============rename ap result");
                Message msg = new Message();
                msg.what = 3;
                if (result) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
                uiHandler.sendMessage(msg);
                LOGGER.log("error", "===============end rename ap");
                loadApList();
            }
        });
    }

    /**
     * Hands the device to deviceService.rebootAp. The boolean result is reported as message 9,
     * which onDeleteResult handles with a reload after 1000 ms.
     */
    private void deleteOfflineAp(ApDevice apDevice) {
        LOGGER.log("error", "===============deleteOfflineAP ap command");
        deviceService.rebootAp(apDevice, new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleHttpError(e);
            }

            @Override
            public void onFinished(boolean result) {
                LOGGER.log("error", "===============deleteOfflineAP ap result");
                Message msg = new Message();
                msg.what = 9;
                msg.arg1 = result ? 1 : 0;
                uiHandler.sendMessage(msg);
                LOGGER.log("error", "===============end deleteOfflineAP ap");
            }
        });
    }

    /**
     * Receives null from onClick. dispatchPendingAction also ignores the device for "default all"
     * and works on the whole devices list.
     */
    private void confirmDefaultAll(ApDevice apDevice) {
        pendingAction = "default all";
        showRebootDialog(apDevice);
    }

    /**
     * Passes the whole devices list to deviceService.deleteAps and reports as message 5.
     * onDefaultResult then routes "default all" to onDefaultFatResult.
     */
    private void defaultAllApDevices() {
        deviceService.deleteAps(devices, new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleHttpError(e);
            }

            @Override
            public void onFinished(boolean result) {
                LOGGER.log("error", "===============default ap all result");
                Message msg = new Message();
                msg.what = 5;
                msg.arg1 = result ? 1 : 0;
                uiHandler.sendMessage(msg);
                LOGGER.log("error", "===============end default ap");
            }
        });
    }

    /**
     * Used for both "default fit" and "default fat". The result goes out as message 5, and
     * pendingAction decides how it is shown.
     */
    private void defaultAp(ApDevice apDevice) {
        deviceService.deleteAp(apDevice, new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleHttpError(e);
            }

            @Override
            public void onFinished(boolean result) {
                LOGGER.log("error", "===============default ap result");
                Message msg = new Message();
                msg.what = 5;
                msg.arg1 = result ? 1 : 0;
                uiHandler.sendMessage(msg);
                LOGGER.log("error", "===============end default ap ");
            }
        });
    }

    private void confirmResetAll(ApDevice apDevice) {
        pendingAction = "reset all";
        showRebootDialog(apDevice);
    }

    /**
     * One listener serves both paths and reports as message 4. "reset all" hands the full devices
     * list to queryApConfigs, and every other reset hands the single device to queryApConfig.
     */
    private void resetAp(ApDevice apDevice) {
        ResultListener2 resLis = new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleHttpError(e);
            }

            @Override
            public void onFinished(boolean result) {
                LOGGER.log("error", "===============reset ap result");
                Message msg = new Message();
                msg.what = 4;
                if (result) {
                    msg.arg1 = 1;
                } else {
                    msg.arg1 = 0;
                }
                uiHandler.sendMessage(msg);
                LOGGER.log("error", "===============end reset ap");
            }
        };
        if (pendingAction.equals("reset all")) {
            deviceService.queryApConfigs(devices, resLis);
        } else {
            deviceService.queryApConfig(apDevice, resLis);
        }
    }

    /**
     * Flips the switch text before sending anything. If the text was "on", the switch now reads
     * "off". ledState still holds the old value: "1" (off) leads to the switch-on path through
     * enableLedControls, "2" leads to lightOff. Each failure handler sets the text back.
     */
    private void toggleLed() {
        LOGGER.log("error", "===============start controll led ============");
        setLedSwitchText(!ledSwitchView.getText().toString().equals(getString(R.string.wifi_auto_switch_on)), ledSwitchView);
        if ("1".equals(ledState)) {
            enableLedControls();
        } else {
            lightOff();
        }
        loadingDialog.show();
    }

    /**
     * Handles message 8. On success it marks the LED on, sets the state to effective and re-reads
     * the LED state after 2000 ms. On failure it shows the switch as off and the time-management
     * text as undo.
     */
    private void onLedSwitchResult(Message msg) {
        loadingDialog.dismiss();
        if (msg.arg1 == 1) {
            ledState = "2";
            wifiSwitchState = "effective";
            Toast.makeText(activity, ResourceUtil.getString(R.string.leader_ap_led_success, activity),
                    Toast.LENGTH_LONG).show();
            uiHandler.postDelayed(ledStatusTask, 2000);
        } else {
            LOGGER.log("error", "===============setLight ap result:msg.arg1 == FAIL");
            Toast.makeText(activity, ResourceUtil.getString(R.string.leader_ap_led_fail, activity),
                    Toast.LENGTH_SHORT).show();
            setLedSwitchText(false, ledSwitchView);
            lightSwitchText.setText(ResourceUtil.getString(R.string.leader_ap_wifi_switch_undo, activity));
        }
    }

    /**
     * Routes a message 4 or 5 by the action confirmed in showRebootDialog. An empty or unknown
     * pendingAction shows nothing.
     */
    private void onDefaultResult(Message msg) {
        switch (pendingAction) {
            case "default all":
                onDefaultFatResult(msg);
                break;
            case "default fit":
                showDefaultFitToast(msg);
                break;
            case "default fat":
                onDefaultFatResult(msg);
                break;
            case "reset all":
                onResetAllResult(msg);
                break;
            case "reset fit":
                onResetFitResult(msg);
                break;
            case "reset fat":
                onResetFatResult(msg);
                break;
            default:
                break;
        }
    }

    /**
     * A successful reset of a fat AP returns RESULT_OK and closes the page. On failure the page
     * stays open after the toast.
     */
    private void onResetFatResult(Message msg) {
        Toast.makeText(activity, msg.arg1 == 1
                ? ResourceUtil.getString(R.string.leader_ap_reset_fat, activity)
                : ResourceUtil.getString(R.string.leader_ap_reset_fit_fail, activity), Toast.LENGTH_LONG).show();
        if (msg.arg1 == 1) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * Same success handling as onResetFatResult: RESULT_OK followed by finish.
     */
    private void onResetAllResult(Message msg) {
        Toast.makeText(activity, msg.arg1 == 1
                ? ResourceUtil.getString(R.string.leader_ap_reset_all, activity)
                : ResourceUtil.getString(R.string.leader_ap_reset_fit_fail, activity), Toast.LENGTH_LONG).show();
        if (msg.arg1 == 1) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * A fit-AP reset only shows a toast, and the list reload from message 4 keeps the page
     * current.
     */
    private void onResetFitResult(Message msg) {
        Toast.makeText(activity, msg.arg1 == 1
                ? ResourceUtil.getString(R.string.leader_ap_reset_fit, activity)
                : ResourceUtil.getString(R.string.leader_ap_reset_fit_fail, activity), Toast.LENGTH_LONG).show();
    }

    private void showDefaultFitToast(Message msg) {
        Toast.makeText(activity, msg.arg1 == 1
                ? ResourceUtil.getString(R.string.leader_ap_default_fit, activity)
                : ResourceUtil.getString(R.string.leader_ap_default_fit_fail, activity), Toast.LENGTH_LONG).show();
    }

    /**
     * Shared by "default fat" and "default all". On success it removes the stored LeaderApBean by
     * its id through LeaderApDao, then returns RESULT_OK and finishes, so the caller sees this
     * leader AP gone.
     */
    private void onDefaultFatResult(Message msg) {
        Toast.makeText(activity, msg.arg1 == 1
                ? ResourceUtil.getString(R.string.leader_ap_default_fit, activity)
                : ResourceUtil.getString(R.string.leader_ap_default_fit_fail, activity), Toast.LENGTH_LONG).show();
        if (msg.arg1 == 1) {
            LeaderApDao<LeaderApBean> dao = new LeaderApDao<>(activity, LeaderApBean.class);
            dao.deleteById(apBean.getId());
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
    }

    /**
     * The reload is scheduled before the toast and runs 1000 ms later whether or not the delete
     * succeeded.
     */
    private void onDeleteResult(Message msg) {
        uiHandler.postDelayed(apDataTask, 1000);
        loadingDialog.dismiss();
        Toast.makeText(activity, msg.arg1 == 1
                ? ResourceUtil.getString(R.string.leader_ap_delete_successful, activity)
                : ResourceUtil.getString(R.string.leader_ap_delete_fail, activity), Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts an XML command to the device's config.cgi: led off in the default ap-system-profile,
     * then save. Success means the reply text contains the "Configuration file has been saved
     * successfully" message, and the result goes out as message 1.
     */
    private void lightOff() {
        LOGGER.log("error", "============doApLightOff begin");
        String body = "<wlan/><ap-system-profile> name default </ap-system-profile>"
                + "<led> off </led>" + "<quit/><quit/><quit/><save/>";
        // The host comes from the DEVICE_FAT_IP setting in ConfigManager2 on every call, so each
        // request follows the current value.
        String url = "https://" + ConfigManager2.getInstance().getString("DEVICE_FAT_IP") + "/config.cgi";

        body = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(url, body, "xml", new ResultListener() {
            @Override
            public void onError(int i, Exception e) {
                handleHttpError(e);
            }

            @Override
            public void onResult(int i, String data) {
                LOGGER.log("error", "============doApLightOff ap result");
                Message msg = new Message();
                msg.what = 1;

                if (!data.contains("Configuration file has been saved successfully")) {
                    msg.arg1 = 0;
                } else {
                    msg.arg1 = 1;
                }
                uiHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Sends the command built by setLightTimeRange. postOpenApLightResult turns the reply into
     * message 8.
     */
    private void openApLight(String body) {
        LOGGER.log("error", "============doApLightOpen begin");
        String url = "https://" + ConfigManager2.getInstance().getString("DEVICE_FAT_IP") + "/config.cgi";
        body = this.httpUtil.buildConfigXml(true, body);
        this.httpUtil.sendRequest(url, body, "xml", new ResultListener() {
            @Override
            public void onError(int i, Exception e) {
                handleHttpError(e);
            }

            @Override
            public void onResult(int i, String data) {
                LOGGER.log("error", "============doApLightOpen ap result");
                postOpenApLightResult(data);
            }
        });
    }

    /**
     * Uses the same saved-successfully text check as lightOff: arg1 is 1 only when the reply
     * contains it.
     */
    private void postOpenApLightResult(String data) {
        Message msg = new Message();
        msg.what = 8;
        if (data.contains("Configuration file has been saved successfully")) {
            msg.arg1 = 1;
        } else {
            msg.arg1 = 0;
        }
        uiHandler.sendMessage(msg);
    }

    /**
     * The AP is asked to blink for the value 5 given in the command. Only a reply containing
     * "<ok/>" counts as success for message 6.
     */
    private void sendBlinkAp(String mac) {
        String body = "<wlan/><led> blink-time 5 ap-mac " + mac + "</led><quit/><quit/>";

        LOGGER.log("error", "===============setBlinkAP ap command");
        String url = "https://" + ConfigManager2.getInstance().getString("DEVICE_FAT_IP") + "/config.cgi";
        body = this.httpUtil.buildConfigXml(true, body);
        this.httpUtil.sendRequest(url, body, "xml", new ResultListener() {
            @Override
            public void onError(int i, Exception e) {
                handleHttpError(e);
            }

            @Override
            public void onResult(int i, String data) {
                LOGGER.log("error", "===============setBlinkAP ap result");
                Message msg = new Message();
                msg.what = 6;

                if (!data.contains("<ok/>")) {
                    msg.arg1 = 0;
                } else {
                    msg.arg1 = 1;
                }
                uiHandler.sendMessage(msg);
                LOGGER.log("error", "===============end blink ap");
            }
        });
    }

    /**
     * First step of switching the LED on. It reads every display time range and builds the command
     * from the reply. If a range named LeaderApLight exists, the command also adds led off
     * time-range LeaderApLight, so the schedule still applies. Otherwise it only undoes led off.
     * The command is stored in timeRangeCommand and sent by openApLight.
     */
    private void setLightTimeRange() {
        LOGGER.log("error", "===============setLightTimeRange ap begin");
        String url = "https://" + ConfigManager2.getInstance().getString("DEVICE_FAT_IP") + "/config.cgi";
        String body = "<display> time-range all </display>";
        body = this.httpUtil.buildConfigXml(true, body);
        this.httpUtil.sendRequest(url, body, "xml", new ResultListener() {
            @Override
            public void onError(int i, Exception e) {
                handleHttpError(e);
            }

            @Override
            public void onResult(int i, String data) {
                LOGGER.log("error", "===============getLightTimeRange ap");
                if (!data.contains("LeaderApLight")) {
                    timeRangeCommand = "<wlan/><ap-system-profile> name default </ap-system-profile>"
                            + "<undo> led off </undo>"
                            + "<quit/><quit/><quit/><save/>";
                } else {
                    timeRangeCommand = "<wlan/><ap-system-profile> name default </ap-system-profile>"
                            + "<undo> led off </undo>"
                            + "<led> off time-range LeaderApLight</led>"
                            + "<quit/><quit/><quit/><save/>";
                }
                openApLight(timeRangeCommand);
            }
        });
    }

    /**
     * The "From" extra carries the same LeaderApLight literal that setLightTimeRange looks for in
     * the device's time ranges.
     */
    private void openTimeManagePage() {
        Intent lightManage = new Intent(activity, LeaderApTimeManageActivity.class);
        lightManage.putExtra("From", "LeaderApLight");
        lightManage.putExtra("data", apBean);
        startActivity(lightManage);
    }

    /**
     * Runs after each list load (message 2), after loadLedStatus has set wifiSwitchState.
     */
    private void updateLightSwitchState() {
        if ("ineffective".equals(wifiSwitchState)) {
            ledManageLayout.setClickable(false);
            lightSwitchText.setClickable(false);
            lightSwitchText.setText(ResourceUtil.getString(R.string.leader_ap_wifi_switch_undo, activity));
            return;
        }
        ledManageLayout.setClickable(true);
        lightSwitchText.setClickable(true);
        lightSwitchText.setText(ResourceUtil.getString(R.string.leader_ap_wifi_switch_open, activity));
    }

    /**
     * Both text and colour follow isOn, so toggleLed can read the current state back by comparing
     * the text with the wifi_auto_switch_on string.
     */
    private void setLedSwitchText(boolean isOn, TextView ledSwitch) {
        int i = isOn ? R.string.wifi_auto_switch_on : R.string.wifi_auto_switch_off;
        ledSwitch.setText(getResources().getString(i));
        ledSwitch.setTextColor(isOn ? iconBlueColor : wordGrayColor);
    }

    /**
     * Clears devices before handing the same list to deviceService.rebootAps. The LED state is
     * loaded only from the onStart callback, and loadLedStatus is what posts message 2 with the
     * list, so the UI is refreshed only when that callback fires.
     */
    private void loadApList() {
        devices.clear();
        deviceService.rebootAps(devices, new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleHttpError(e);
            }

            @Override
            public void onStart() {
                LOGGER.log("error", "========== http getAPData end ==============");
                loadLedStatus();
            }
        });
    }

    private void loadApListNow() {
        new Thread(() -> loadApList()).start();
    }

    /**
     * Lite devices skip the query: the LED is fixed at off, the state becomes ineffective, the
     * switch is disabled, and message 2 is sent at once. Otherwise queryAlarm decides: false means
     * "1" and ineffective, true means "2" and effective. View calls go through runOnUiThread
     * because this can run on a worker thread.
     */
    private void loadLedStatus() {
        runOnUiThread(() -> updateLedLine());
        if (httpUtil.getIsLite()) {
            ledState = "1";
            wifiSwitchState = "ineffective";
            runOnUiThread(() -> ledSwitchView.setClickable(false));
            Message msg = new Message();
            msg.what = 2;
            msg.obj = devices;
            uiHandler.sendMessage(msg);
            return;
        }
        LOGGER.log("info", "========== http getLedStatus begin");
        deviceService.queryAlarm(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleHttpError(e);
            }

            @Override
            public void onFinished(boolean ledCloseStatus) {
                LOGGER.log("info", "========== http getLedStatus");

                if (!ledCloseStatus) {
                    ledState = "1";
                    wifiSwitchState = "ineffective";
                } else {
                    wifiSwitchState = "effective";
                    ledState = "2";
                }
                Message msg = new Message();
                msg.obj = devices;
                msg.what = 2;
                uiHandler.sendMessage(msg);
            }
        });
    }

    /**
     * The dialog is built with the reboot text and then overwritten with the message for the
     * current pendingAction. On confirm, single-device actions pass the device on and the two bulk
     * actions pass null. Cancel does nothing and leaves pendingAction as it was.
     */
    private void showRebootDialog(ApDevice apDevice) {
        confirmDialog = new ConfirmDialog2(this, getResources().getString(
                R.string.leader_device_reboot_tips), new ConfirmCancelListener() {
            @Override
            public void confirm(int layoutId) {
                if (pendingAction.equals("reset fit") || pendingAction.equals("reset fat")
                        || pendingAction.equals("default fit") || pendingAction.equals("default fat")
                        || pendingAction.equals("delete fit")) {
                    dispatchPendingAction(apDevice);
                } else if (pendingAction.equals("reset all") || pendingAction.equals("default all")) {
                    dispatchPendingAction(null);
                }
            }

            @Override
            public void cancel(int layoutId) {

            }
        }, 0);
        if (pendingAction.equals("reset fit")) {
            confirmDialog.setMessage(getResources().getString(R.string.leader_device_reboot_tips));
        } else if (pendingAction.equals("default fit")) {
            confirmDialog.setMessage(getResources().getString(R.string.leader_device_default_tips));
        } else if (pendingAction.equals("reset all")) {
            confirmDialog.setMessage(getResources().getString(R.string.leader_device_reboot_all_tips));
        } else if (pendingAction.equals("default all")) {
            confirmDialog.setMessage(getResources().getString(R.string.leader_device_default_all_tips));
        } else if (pendingAction.equals("default fat")) {
            confirmDialog.setMessage(getResources().getString(R.string.leader_device_default_fat_tips));
        } else if (pendingAction.equals("reset fat")) {
            confirmDialog.setMessage(getResources().getString(R.string.leader_device_reset_fat_tips));
        } else if (pendingAction.equals("delete fit")) {
            confirmDialog.setMessage(getResources().getString(R.string.leader_ap_delete_tips));
        }
        confirmDialog.show();
    }

    /**
     * Shows the loading dialog before the request. Each result handler (messages 4, 5 and 9) or
     * handleHttpError dismisses it.
     */
    private void dispatchPendingAction(ApDevice apDevice) {
        loadingDialog.show();
        switch (pendingAction) {
            case "default all":
                defaultAllApDevices();
                break;
            case "default fat":
            case "default fit":
                defaultAp(apDevice);
                break;
            case "delete fit":
                deleteOfflineAp(apDevice);
                break;
            case "reset all":
            case "reset fat":
            case "reset fit":
                resetAp(apDevice);
                break;
            default:
                break;
        }
    }

    /**
     * Target of ledStatusTask. It runs on the main thread via uiHandler.
     */
    private void scheduleLedStatusLoad() {
        loadLedStatus();
    }

    private void startRename(ApDevice apDevice) {
        showRenameDialog(apDevice);
    }

    /**
     * Blank names are dropped without a request. A name with a space is wrapped in double quotes,
     * so Office AP is sent as "Office AP", presumably so the command treats it as one argument.
     */
    private void renameApIfValid(ApDevice apDevice, String newName) {
        String rename = newName;
        if (NetworkStrings.isNullOrEmpty(rename)) {
            return;
        }
        LOGGER.log("error", "============ begin rename ap===========");
        renameWithProgress(rename.contains(" ") ? "\"" + rename + "\"" : rename, apDevice);
    }

    /**
     * If the phone is still on the leader AP's 2.4 GHz or 5 GHz business SSID, the device is
     * reported as faulty and the page closes. Otherwise the user is asked to join ssidText.
     */
    private void handleUnreachableState() {
        loadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        if (LeaderApHelper.isConnectedTo(activity, apBean.getBusinessSsid()) || LeaderApHelper.isConnectedTo(activity, apBean.getBusinessSsid5G())) {
            Toast.makeText(activity, ResourceUtil.getString(R.string.leaderap_device_exceptin_tips, activity), Toast.LENGTH_LONG).show();
            finish();
        } else {
            LeaderApHelper.showWifiTipDialog(activity, ssidText);
        }
    }


    /**
     * Whatever the check returns, the AP list is loaded next. An error whose text contains
     * EOFException also hides the warning bar. A successful reply shows the bar only when
     * checkDoneStatus is true. Once the activity is finishing, nothing further happens.
     */
    private void loadApCheckData() {
        deviceService.refreshApList(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                loadApList();
                if (e.toString().contains("EOFException")) {
                    runOnUiThread(() -> hideWarningView());
                }
            }

            @Override
            public void onFinished(boolean checkDoneStatus) {
                if (isFinishing()) {
                    return;
                }
                LOGGER.log("info", "========== http getAPCheckData end ==============");
                runOnUiThread(() -> showWarningView(checkDoneStatus));
                loadApList();
            }

            private void hideWarningView() {
                warningView.setVisibility(View.GONE);
            }

            private void showWarningView(boolean checkDoneStatus) {
                if (checkDoneStatus) {
                    warningView.setVisibility(View.VISIBLE);
                } else {
                    warningView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns early, leaving the default empty LeaderApBean and a null ssidText, when the "data"
     * extra is missing or of another type. With a 5G SSID, ssidText joins both names with the
     * leaderap_device_or_ssid_tip string between them.
     */
    private void readIntentData() {
        Object dataExtra = getIntent().d().get("data");
        if (!(dataExtra instanceof LeaderApBean)) {
            return;
        }

        this.apBean = (LeaderApBean) dataExtra;
        if (TextUtils.isEmpty(apBean.getBusinessSsid5G())) {
            ssidText = apBean.getBusinessSsid();
        } else {
            ssidText = apBean.getBusinessSsid() + ResourceUtil.getString(R.string.leaderap_device_or_ssid_tip, activity) + apBean.getBusinessSsid5G();
        }
    }

    /**
     * Hides the LED row separator for lite devices, whose LED switch is disabled.
     */
    private void updateLedLine() {
        View ledLine = findViewById(R.id.ledLine);
        ledLine.setVisibility(httpUtil.getIsLite() ? View.GONE : View.VISIBLE);
    }

    /**
     * Hands the list from the message to the adapter, stops any running refresh, and redraws the
     * LED switch from ledState, which loadLedStatus set just before posting.
     */
    private void onLoadApListResult(Message msg) {
        loadingDialog.dismiss();
        devicesAdapter.setDevices((List) msg.obj);
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        setLedSwitchText("2".equals(ledState), ledSwitchView);
    }

    /**
     * On success it marks the LED off, disables the time-management entry and shows the undo text.
     * On failure it puts the switch text back to on, undoing toggleLed's flip.
     */
    private void onLedCloseResult(Message msg) {
        loadingDialog.dismiss();
        if (msg.arg1 == 1) {
            ledState = "1";
            wifiSwitchState = "ineffective";

            Toast.makeText(activity, ResourceUtil.getString(R.string.leader_ap_led_close_success, activity),
                    Toast.LENGTH_SHORT).show();
            lightSwitchText.setText(R.string.leader_ap_wifi_switch_undo);
            ledManageLayout.setClickable(false);
            lightSwitchText.setClickable(false);
        } else {
            Toast.makeText(activity, ResourceUtil.getString(R.string.leader_ap_led_close_fail, activity),
                    Toast.LENGTH_SHORT).show();
            setLedSwitchText(true, ledSwitchView);
        }
    }

    /**
     * The loading dialog cannot be dismissed by touching outside it, only through
     * setBackPressDismissible. Every view used by later handlers is looked up here, so this must
     * run before any request is sent.
     */
    private void initView() {
        ((NavigationBar) findViewById(R.id.navigation_bar)).setBackClickListener(this::onBackClick);
        loadingDialog = new LoadingDialog(activity, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setBackPressDismissible(true);

        warningView = findViewById(R.id.warning);
        warningView.setOnClickListener(this::onWarningClick);
        resetAllLayout = findViewById(R.id.ll_ap_reset_all);
        resetAllLayout.setOnClickListener(LeaderApDevicesManageActivity.this);
        defaultAllLayout = findViewById(R.id.ll_ap_default_all);
        defaultAllLayout.setOnClickListener(LeaderApDevicesManageActivity.this);
        ledManageLayout = findViewById(R.id.ll_led_manage);
        ledManageLayout.setOnClickListener(LeaderApDevicesManageActivity.this);

        devicesList = findViewById(R.id.lv_devices);
        refreshLayout = findViewById(R.id.rf_view);
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);

        lightSwitchText = findViewById(R.id.tv_light_switch);
        lightSwitchText.setOnClickListener(this);
        ledSwitchView = findViewById(R.id.tb_led_switch);
        ledSwitchView.setOnClickListener(this);
    }

    /**
     * Every request failure comes through here. HttpUtil.handleConnectFailure decides the
     * response, and these callbacks only clear the progress indicators on the main thread or mark
     * that a reload is needed on resume.
     */
    private void handleHttpError(Exception e) {
        httpUtil.handleConnectFailure(e, new HttpUtil.ActionCallback() {
            @Override
            public void onStart() {
                runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    refreshLayout.setRefreshing(false);
                });
            }

            @Override
            public void onRoamingSettings() {
                needRefresh = true;
            }
        }, "");
    }


    /**
     * Needs httpUtil for the lite flag and devicesList from initView, so onCreate calls it after
     * both exist.
     */
    private void initData() {
        devicesAdapter = new DevicesManageAdapter(activity);
        devicesAdapter.setDevices(devices);
        devicesAdapter.setOnline(httpUtil.getIsLite());
        LinearLayoutManager llm = new LinearLayoutManager(this);
        devicesList.setLayoutManager(llm);
        devicesList.setAdapter(devicesAdapter);

        devicesAdapter.setListener(this::onDeviceMenuAction);
    }


    /**
     * The base class sees every click first. Clicks are then dropped while
     * RapidClickGuard.isRapidClickNoReset() returns true. The LED row and its text both open the
     * time-management page.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (RapidClickGuard.isRapidClickNoReset()) {
            return;
        }
        int id = view.getId();
        if (R.id.ll_ap_reset_all == id) {
            pendingAction = "reset all";
            confirmResetAll(null);
        } else if (R.id.ll_ap_default_all == id) {
            pendingAction = "default all";
            confirmDefaultAll(null);
        } else if (R.id.tb_led_switch == id) {
            toggleLed();
        } else if (R.id.ll_led_manage == id || R.id.tv_light_switch == id) {
            openTimeManagePage();
        }
    }

    /**
     * The order matters. The views must exist before the handlers touch them. readIntentData must
     * come before HttpUtil and the service, which are built from apBean, and its lite flag chooses
     * LiteLeaderApClient or LeaderApConfigService. initData needs both, and the first load starts
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_ap_manage_devices);
        activity = this;
        initView();
        readIntentData();

        httpUtil = new HttpUtil(ConfigManager2.getInstance().getString("DEVICE_FAT_IP"), activity, apBean, false);
        deviceService = apBean.getLite()
                ? new LiteLeaderApClient(httpUtil)
                : new LeaderApConfigService(httpUtil);
        initData();
        loadingDialog.show();
        loadApCheckData();
    }

    /**
     * Enables the time-management entry right away and starts the switch-on request chain through
     * setLightTimeRange.
     */
    private void enableLedControls() {
        ledManageLayout.setClickable(true);
        lightSwitchText.setClickable(true);
        lightSwitchText.setText(ResourceUtil.getString(R.string.leader_ap_wifi_switch_open, activity));
        setLightTimeRange();
    }

    /**
     * Called from the reduced device menu. Like the other operations it goes through the confirm
     * dialog, using the delete text.
     */
    public void deleteAp(ApDevice apDevice) {
        pendingAction = "delete fit";
        showRebootDialog(apDevice);
    }

    private void renameWithProgress(String rename, ApDevice apDevice) {
        loadingDialog.show();
        renameAp(rename, apDevice);
    }

    /**
     * Gives the dialog the names of every listed device, including the current one, to check the
     * new name against.
     */
    private void showRenameDialog(ApDevice apDevice) {
        RenameDialog rn = new RenameDialog(this);
        rn.setCanceledOnTouchOutside(false);
        rn.setOriginalName(apDevice.getName());
        apNames.clear();
        for (ApDevice device : devices) {
            apNames.add(device.getName());
        }
        rn.setExistingNames(apNames);
        rn.setOnRenameListener(newName -> renameApIfValid(apDevice, newName));

        rn.show();
    }

    /**
     * Removes both delayed tasks so that a scheduled LED read or list reload does not run against
     * a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacks(ledStatusTask);
        uiHandler.removeCallbacks(apDataTask);
    }

    /**
     * Reloads once after handleHttpError has flagged a roaming-settings detour, and clears the
     * flag first so repeated resumes do not reload again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            needRefresh = false;
            loadingDialog.show();
            loadApCheckData();
        }
    }

    /**
     * Dismisses the loading dialog so it is not left showing while the page is in the background.
     */
    @Override
    protected void onStop() {
        super.onStop();
        loadingDialog.dismiss();
    }
}
