/*
 * Shows an advanced-settings menu for a leader AP and opens a separate screen for each menu
 * choice, passing the AP bean under the "data" extra. onCreate reads the bean from the intent,
 * builds HttpUtil and picks a lite or full operation service from the bean's lite flag. Each
 * onResume reloads the bean from the DAO, checks whether the phone is on one of the AP's business
 * SSIDs, and starts a chain of steps: client info, then online status, then the upgrade check.
 * Menu clicks and switch changes act only while that connection check passed, and a switch change
 * goes through a confirm dialog before a reset or settings request is sent. Callbacks may arrive
 * off the UI thread, so adapter and dialog updates are posted with runOnUiThread, and most are
 * skipped once the activity is finishing.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.adapter.LeaderAPManagerAdapter;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApOperationService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderApClient;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApConfigService;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.LeaderApDao;
import unnamed.ConfirmCancelListener;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.LeaderApHelper;
import unnamed.ResultListener2;
import unnamed.ConfirmDialog2;
import unnamed.ConfigManager2;
import unnamed.WifiMenuItem;

public class AdvancedConfigurationActivity extends AppCompatActivity {
    /**
     * Set to this same instance in onCreate and used as the Context for helpers, intents and
     * dialogs.
     */
    private Activity activity;

    private LeaderApBean leaderAp;

    /**
     * True when the last onResume found the phone connected to the main or the 5G business SSID;
     * it gates menu clicks and switch changes.
     */
    private boolean hasBusinessSsid;

    /**
     * Replaced in onCreate by the list from WifiMenuItem.getOptimizeItems; the adapter is built on
     * that list, so click positions index into it.
     */
    private List<WifiMenuItem> menuItems = new ArrayList<>();

    private HttpUtil httpUtil;

    private LoadingDialog loadingDialog;

    private LeaderAPManagerAdapter managerAdapter;

    private RecyclerView recyclerView;

    private LeaderApDao<LeaderApBean> leaderApDao;

    /**
     * Either LiteLeaderApClient or LeaderApConfigService, chosen once in onCreate from the bean's
     * lite flag.
     */
    private LeaderApOperationService configService;

    /**
     * Text naming the business SSID or SSIDs, rebuilt in onResume and shown in the Wi-Fi tip
     * dialog when joining fails.
     */
    private String ssidSummary;

    private String selectedItem = "";
    /**
     * Lite flag read in onCreate; onResume writes it back onto the bean reloaded from the DAO, so
     * that bean carries the flag the service was chosen with.
     */
    private boolean isLite = false;

    /**
     * Runs on the UI thread: hides the loading dialog, then sets the current AP's fast-roaming
     * switch to settings.
     */
    private void updateAdapterStatus(boolean settings) {
        loadingDialog.dismiss();
        managerAdapter.updateFastRoaming(leaderAp, settings);
    }

    /**
     * Passes the internet-mode result together with the AP status (1 or 0, as set in onResume) to
     * the adapter, then hides the loading dialog.
     */
    private void applyStatus(boolean status) {
        managerAdapter.updateInternetMode(status, activity, leaderAp.getStatus());
        loadingDialog.dismiss();
    }

    /**
     * Connected to either business SSID: opens the screen for the item's key at once. Otherwise
     * asks LeaderApHelper to join the main business SSID with the stored password and reports the
     * outcome to handleSsidCheck. Nothing happens while hasBusinessSsid is false, and that flag
     * only changes in onResume.
     */
    private void onMenuItemClick(int position) {
        WifiMenuItem item = menuItems.get(position);

        if (!hasBusinessSsid) {
            return;
        }

        selectedItem = item.getKey();
        if (LeaderApHelper.isConnectedTo(activity, leaderAp.getBusinessSsid())
                || LeaderApHelper.isConnectedTo(activity, leaderAp.getBusinessSsid5G())) {
            openMenuActivity(selectedItem);
        } else {
            LeaderApHelper.connectToWifi(activity, leaderAp.getBusinessSsid(),
                    leaderAp.getWifiPwd(), 3,
                    this::handleSsidCheck);
        }
    }

    /**
     * Skipped once finishing. Hands the failure to HttpUtil.handleConnectFailure; its start
     * callback hides the loading dialog and its roaming callback sets the fast-roaming switch to
     * message, both posted to the UI thread.
     */
    private void handleError(Exception ex, boolean message) {
        if (isFinishing()) {
            return;
        }
        httpUtil.handleConnectFailure(ex, new HttpUtil.ActionCallback() {
            @Override
            public void onStart() {
                runOnUiThread(this::dismissLoading);
            }

            @Override
            public void onRoamingSettings() {
                runOnUiThread(() -> applyFastRoaming(message));
            }

            private void dismissLoading() {
                loadingDialog.dismiss();
            }

            private void applyFastRoaming(boolean message) {
                managerAdapter.updateFastRoaming(leaderAp, message);
            }
        }, "");
    }

    /**
     * Sent after the user confirms switching fast roaming on. A finished request marks the switch
     * as on; an error goes to handleError with false.
     */
    private void requestSettings() {
        LeaderApHelper.requestWithCallback(configService, new ResultListener2() {
            @Override
            public void onError(Exception e) {
                handleError(e, false);
            }

            @Override
            public void onFinished(boolean settings) {
                updateAdapterOnUi(true);
            }
        });
    }

    /**
     * Shared by both request paths; returns early while finishing, since the callbacks can arrive
     * after the activity starts closing.
     */
    private void updateAdapterOnUi(boolean settings) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> updateAdapterStatus(settings));
    }

    /**
     * Posts the internet-mode update, then starts the upgrade check on the calling thread, so each
     * status result is followed by checkConnectivity.
     */
    private void onApplyResult(boolean status) {
        runOnUiThread(() -> applyStatus(status));
        checkConnectivity();
    }

    /**
     * Confirm shows the loading dialog and sends a reset when settings is false or a settings
     * request when it is true; cancel does nothing. The dialog cannot be closed with back or an
     * outside touch.
     */
    private void showSuggestDialog(boolean settings) {
        ConfirmDialog2 dialog = new ConfirmDialog2(activity,
                getResources().getString(R.string.leader_ap_wifi_setting_modify_suggest),
                new ConfirmCancelListener() {
            @Override
            public void confirm(int id) {
                loadingDialog.show();
                if (!settings) {
                    sendModifyRequest();
                } else {
                    requestSettings();
                }
            }

            @Override
            public void cancel(int id) {
            }
        }, 0);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * A message reply marks fast roaming as off; an error runs the listener's default handling
     * first, then handleError with true.
     */
    private void sendModifyRequest() {
        LeaderApHelper.resetFastMode(configService, new ResultListener2() {
            @Override
            public void onMessage(String message) {
                updateAdapterOnUi(false);
            }

            @Override
            public void onError(Exception e) {
                super.onError(e);
                handleError(e, true);
            }
        });
    }

    /**
     * Second step of the status chain. onStart applies internet mode false; a message applies the
     * negation of httpUtil.getIsLite(), so with getIsLite() false the status passed on is true.
     */
    private void fetchStatus() {
        configService.queryOnlineStatus(new ResultListener2() {
            @Override
            public void onStart() {
                if (isFinishing()) {
                    return;
                }
                onApplyResult(false);
            }

            @Override
            public void onMessage(String message) {
                if (isFinishing()) {
                    return;
                }

                onApplyResult(!httpUtil.getIsLite());
            }
        });
    }


    /**
     * First step of the status chain. Shows the loading dialog, which stays up until applyStatus
     * or the failure handling hides it. On error the roaming callback does nothing; on finish the
     * switch is updated with a null AP and fetchStatus follows.
     */
    private void startStatusCheck() {
        loadingDialog.show();
        configService.queryClientInfo(new ResultListener2() {
            @Override
            public void onError(Exception exception) {
                if (isFinishing()) {
                    return;
                }
                httpUtil.handleConnectFailure(exception, new HttpUtil.ActionCallback() {
                    @Override
                    public void onStart() {
                        runOnUiThread(this::dismissLoading);
                    }

                    @Override
                    public void onRoamingSettings() {
                    }

                    private void dismissLoading() {
                        loadingDialog.dismiss();
                    }
                }, "");
            }

            @Override
            public void onFinished(boolean message) {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(() -> managerAdapter.updateFastRoaming(null, message));
                fetchStatus();
            }
        });
    }

    /**
     * Last step: shows or hides the upgrade-management entry depending on which LeaderApHelper
     * callback fires.
     */
    private void checkConnectivity() {
        LeaderApHelper.startLiteUpgrade(httpUtil, new LeaderApHelper.ResultCallback() {
            private void hideUpgrade() {
                managerAdapter.updateUpgradeManage(false);
            }

            private void showUpgrade() {
                managerAdapter.updateUpgradeManage(true);
            }

            @Override
            public void onUpToDate() {
                runOnUiThread(this::hideUpgrade);
            }

            @Override
            public void onUpdateAvailable() {
                runOnUiThread(this::showUpgrade);
            }
        });
    }


    /**
     * Each case sends the current bean as "data"; a key that matches no case opens nothing, so the
     * keys must match those WifiMenuItem supplies exactly.
     */
    private void openMenuActivity(String key) {
        Intent targetIntent = null;
        switch (key) {
            case "Wi-Fi\u4f18\u5316":
                targetIntent = new Intent(activity, WifiOptimizationActivity.class);
                targetIntent.putExtra("data", leaderAp);
                startActivity(targetIntent);
                break;
            case "\u4e0a\u7f51\u6a21\u5f0f":
                targetIntent = new Intent(activity, LeaderAPModeSwitchActivity.class);
                targetIntent.putExtra("data", leaderAp);
                startActivity(targetIntent);
                break;
            case "\u4fe1\u606f\u91c7\u96c6":
                targetIntent = new Intent(activity, InfoCollectionActivity.class);
                targetIntent.putExtra("data", leaderAp);
                startActivity(targetIntent);
                break;
            case "\u65e5\u5fd7\u91c7\u96c6":
                targetIntent = new Intent(activity, CollectLogsApActivity.class);
                targetIntent.putExtra("data", leaderAp);
                startActivity(targetIntent);
                break;
            case "\u5347\u7ea7\u7ba1\u7406":
                targetIntent = new Intent(activity, LeaderAPUpdateActivity.class);
                targetIntent.putExtra("data", leaderAp);
                startActivity(targetIntent);
                break;
            case "\u4fee\u6539\u8bbe\u5907\u5bc6\u7801":
                targetIntent = new Intent(activity, ChangeDevicePwdActivity.class);
                targetIntent.putExtra("data", leaderAp);
                startActivity(targetIntent);
                break;
            case "\u7f51\u7edc\u8bbe\u7f6e":
                targetIntent = new Intent(activity, LeaderApNetworkSettingActivity.class);
                targetIntent.putExtra("data", leaderAp);
                startActivity(targetIntent);
                break;
            default:
                break;
        }
    }

    /**
     * When joining fails, shows a tip naming the business SSIDs held in ssidSummary.
     */
    private void handleSsidCheck(boolean ssidCheck) {
        if (!ssidCheck) {
            LeaderApHelper.showWifiTipDialog(activity, ssidSummary);
        }
    }

    private void onBackClick(View view) {
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_configuration);
        activity = this;
        leaderApDao = new LeaderApDao<>(activity, LeaderApBean.class);
        recyclerView = findViewById(R.id.leader_ap_manager_more_recycler);
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        // The "data" extra is read through SafeCommonIntent; anything that is not a LeaderApBean
        // becomes an empty bean, so later getters always have an object.
        Object apData = new SafeCommonIntent(getIntent()).getExtras().get("data");
        leaderAp = apData instanceof LeaderApBean ? (LeaderApBean) apData : new LeaderApBean();
        isLite = leaderAp.getLite();
        // HttpUtil's base URL comes from the "DEVICE_FAT_IP" configuration key.
        String url = ConfigManager2.getInstance().getString("DEVICE_FAT_IP");
        httpUtil = new HttpUtil(url, this, leaderAp, Boolean.FALSE);

        if (isLite) {
            configService = new LiteLeaderApClient(httpUtil);
        } else {
            configService = new LeaderApConfigService(httpUtil);
        }

        NavigationBar navigationBar = findViewById(R.id.navigation_bar);
        navigationBar.setBackClickListener(this::onBackClick);

        // A vertical staggered grid with a span count of 1, so items lay out as a single column.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1 ,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        int status = leaderAp.getStatus();
        // The menu depends on the AP status and on whether a PPPoE user name is set.
        menuItems = WifiMenuItem.getOptimizeItems(activity, status,
                !TextUtils.isEmpty(leaderAp.getPppoeUserName()));

        managerAdapter = new LeaderAPManagerAdapter(menuItems, activity);
        recyclerView.setAdapter(managerAdapter);


        managerAdapter.setListener(new LeaderAPManagerAdapter.ManagerActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                onMenuItemClick(position);
            }

            @Override
            public void onSwitchChanged(boolean settings) {
                // Switch changes are ignored while the phone is not on a business SSID.
                if (!hasBusinessSsid) return;
                showSuggestDialog(settings);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Hides the loading dialog before the window goes away; the null check covers a dialog
        // that was never created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (leaderAp == null) {
            return;
        }
        // Reloads the bean by id so changes saved by child screens are picked up; if no row
        // matches, the method returns before any status check starts.
        leaderAp = leaderApDao.queryById(leaderAp.getId());
        if (leaderAp == null) return;
        leaderAp.setLite(isLite);
        // HttpUtil keeps its own bean reference, so it is given the reloaded one.
        httpUtil.setApBean(leaderAp);

        // Example: with "A" as the main SSID and "B" as the 5G SSID, the text is "A", then the
        // or-string, then "B"; with no 5G SSID it is just "A".
        ssidSummary = TextUtils.isEmpty(leaderAp.getBusinessSsid5G())
                ? leaderAp.getBusinessSsid()
                : leaderAp.getBusinessSsid() + ResourceUtil.getString(R.string.leader_ap_manager_or, this)
                + leaderAp.getBusinessSsid5G();

        hasBusinessSsid = LeaderApHelper.isConnectedTo(activity, leaderAp.getBusinessSsid())
                || LeaderApHelper.isConnectedTo(activity, leaderAp.getBusinessSsid5G());
        // Status 1 means connected to a business SSID and 0 means not; applyStatus later passes it
        // to the adapter.
        if (hasBusinessSsid) {
            leaderAp.setStatus(1);
        } else {
            leaderAp.setStatus(0);
        }
        // The status chain restarts on every resume.
        startStatusCheck();
    }
}
