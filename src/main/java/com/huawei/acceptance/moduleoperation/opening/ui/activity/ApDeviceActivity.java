/*
 * Lists the leader APs saved in the local LeaderApDao store and lets the user open, rename, delete
 * or add them. onResume rebuilds the list from the store each time, keeps only entries whose
 * isFinsh() is 1, and flags those whose business SSID matches the phone's current Wi-Fi. Tapping a
 * row shows the loading dialog and checks login through HttpUtil. It then asks the lite or full
 * client for port info and opens LeaderApManagerActivity. Adding a device goes through
 * ConnectionGuideActivity, and the ApConfigFlow created for it is kept in guideHelper so that a
 * later onResume retries that flow instead of reloading the list. The overflow menu offers data
 * recovery and the FAQ screen.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.libcommon.commview.refreshview.SuperEasyRefreshLayout;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.adapter.LeaderAPDeviceAdapter;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApConfigService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderApClient;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApConfigFlow;
import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.LeaderApConnector;
import unnamed.LeaderApDao;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener2;
import unnamed.RoomNameDialog;
import unnamed.ConfirmCallback2;
import unnamed.TipDialog;

/**
 * APP管理AP
 */
public class ApDeviceActivity extends BaseActivity {

    private RecyclerView recyclerView;

    /**
     * Rows shown by the adapter: only stored entries with isFinsh() equal to 1, in the order the
     * DAO returns them. Adapter positions index straight into this list.
     */
    private List<LeaderApBean> apList;

    private SuperEasyRefreshLayout refreshLayout;

    private Context context;

    private LeaderAPDeviceAdapter adapter;

    private WifiManager wifiManager;

    /**
     * Static label set in onCreate. The count text is this label, the list size and a closing ")",
     * so three devices give the label followed by "3)".
     */
    private static String deviceTitle;

    /**
     * Created again on every onResume that reloads the list; the delete and rename dialogs use
     * whichever instance is current.
     */
    private LeaderApDao<LeaderApBean> leaderApDao;

    /**
     * Null until the user starts adding a device; once set, onResume asks it whether its
     * connection should be retried.
     */
    private ApConfigFlow guideHelper;

    private TextView deviceNumText;

    /**
     * Cannot be cancelled by the user; shown when a row is tapped and dismissed only by the
     * callback that ends that request.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ap_device);
        this.context = ApDeviceActivity.this;
        wifiManager = (WifiManager)getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        deviceTitle = ResourceUtil.getString(R.string.leaderap_device, context);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When an ApConfigFlow started from this screen says it must resume, only its connection
        // is retried, and the list, adapter and count are left as they were.
        if (null != guideHelper && guideHelper.getResumeFlag()) {
            guideHelper.retryConnect();
            return;
        }

        // The DAO, list and adapter are rebuilt on every normal resume, so changes made on other
        // screens, such as a newly added AP, show when the user comes back.
        leaderApDao = new LeaderApDao<LeaderApBean>(context, LeaderApBean.class);
        apList = loadConnectedDevices();
        deviceNumText.setText(deviceTitle + apList.size() + ")");
        adapter = new LeaderAPDeviceAdapter(context, apList);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new LeaderAPDeviceAdapter.ApDeviceListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rapid repeat taps are dropped before the loading dialog is shown, so one tap
                // starts one login check.
                if (ClickGuard.isFastClick()) {
                    return;
                }

                loadingDialog.show();
                connectToDevice(position);
            }

            @Override
            public void onDelete(View view, int position) {
                showDeleteDialog(position);
            }

            @Override
            public void onEdit(View view, int position) {
                showRenameDialog(position);
            }
        });
    }

    /**
     * Resolves the tapped AP, checks its login state over HTTP at the DEVICE_FAT_IP address, and
     * on success hands on to openApManager with the lite flag the check reports.
     */
    private void connectToDevice(final int position) {
        final LeaderApBean bean = apList.get(position);
        // Entries whose isFinsh() is 0 are not opened.
        if (bean.isFinsh() == 0) {
            return;
        }

        // If the phone is on the AP's business SSID, the bean's status is set to 1 before the bean
        // is given to HttpUtil.
        if (isWifiConnected(context)) {
            WifiManager manager =
                    (WifiManager)context.getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = manager.getConnectionInfo();
            String curNetName =  WifiUtil.removeQuotes(wifiInfo.getSSID());
            if (curNetName.equals(bean.getBusinessSsid())) {
                bean.setStatus(1);
            }
        }
        final HttpUtil httpUtil = new HttpUtil(
                ConfigManager2.getInstance().getValue("DEVICE_FAT_IP"), this, bean, false);
        httpUtil.checkLoginStatus(new ResultListener2() {
            @Override
            public void onError(Exception exception) {
                super.onError(exception);
                // No failure handling is run once the activity is finishing.
                if (isFinishing()) {
                    return;
                }

                // handleConnectFailure drives the failure flow; its onStart callback dismisses the
                // loading dialog on the UI thread.
                httpUtil.handleConnectFailure(exception, new HttpUtil.ActionCallback() {
                    @Override
                    public void onStart() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                            }
                        });
                    }
                }, "");
            }

            @Override
            public void onFinished(boolean isLite) {
                openApManager(isLite, httpUtil, bean);
            }
        });
    }

    private static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    /**
     * Newest getTime() among the listed entries, or 0 when the list is empty.
     */
    private long getLatestTime() {
        long ret = 0;
        for (LeaderApBean item : apList) {
            ret = Math.max(ret, item.getTime());
        }

        return ret;
    }

    private void initView() {
        NavigationBar navigationBar = (NavigationBar)findViewById(R.id.navigation_bar);
        navigationBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        navigationBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMoreClick(view);
            }
        });

        findViewById(R.id.add_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmAddDevice();
            }
        });
        refreshLayout = (SuperEasyRefreshLayout) findViewById(R.id.rf_view);
        refreshLayout.setOnRefreshListener(new SuperEasyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ApDeviceActivity.this.onRefresh();
            }
        });
        deviceNumText = (TextView) findViewById(R.id.device_num);

        recyclerView = (RecyclerView) findViewById(R.id.device_recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ApDeviceActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        // Touches outside and the back key cannot close the dialog, so only the request callbacks
        // dismiss it.
        loadingDialog = new LoadingDialog(context, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    /**
     * 联网操作
     */
    private void confirmAddDevice() {
        // If a listed AP was saved less than 600000 ms (ten minutes) ago, the user must confirm
        // before a new setup starts. For example, a newest time four minutes old gives 240000,
        // which is below the limit, so the dialog shows. An empty list gives 0, so the difference
        // is far above the limit and the guide opens directly. Item times are compared with
        // System.currentTimeMillis(), so they are read as epoch milliseconds.
        long latestTime = getLatestTime();
        if (System.currentTimeMillis() - latestTime < 600000) {
            String txt = ResourceUtil.getString(R.string.adddevice_confirm, context);

            ConfirmDialog2 confirmDialog =
                    new ConfirmDialog2(context, txt, new ConfirmCancelListener() {
                @Override
                public void cancel(int requestCode) {}

                @Override
                public void confirm(int requestCode) {
                    goToConnectionGuide();
                }
            }, 0);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
        } else {
            goToConnectionGuide();
        }
    }

    /**
     * Creates a fresh ApConfigFlow and keeps it in guideHelper so onResume can see it. If the flow
     * still holds a pending AP bean, it is offered to continue with request code 1. Cancelling
     * that prompt starts the guide from the beginning, and confirming leaves the next step to the
     * flow.
     */
    private void goToConnectionGuide() {
        final Intent intent = new Intent(this, ConnectionGuideActivity.class);
        guideHelper = new ApConfigFlow(ApDeviceActivity.this);
        if (guideHelper.getPendingApBeanValue() != null) {
            guideHelper.continueWith(intent, 1, new ConfirmCancelListener() {
                @Override
                public void cancel(int requestCode) {
                    startActivity(intent);
                }

                @Override
                public void confirm(int requestCode) {}
            });
        } else {
            startActivity(intent);
        }
    }

    /**
     * 删除设备
     */
    private void showDeleteDialog(final int index) {
        String txt = getString(R.string.leaderap_del_device_tip);

        ConfirmDialog2 confirmDialog =
                new ConfirmDialog2(this, txt, new ConfirmCancelListener() {
            @Override
            public void cancel(int requestCode) {}

            @Override
            public void confirm(int requestCode) {
                // The row is removed from the store by id first, then from the in-memory list, and
                // then the count text is refreshed.
                leaderApDao.deleteById(apList.get(index).getId());
                apList.remove(index);
                deviceNumText.setText(deviceTitle + apList.size() + ")");
                adapter.notifyItemRemoved(index);
                // Rebinds every row after the removed one so their positions match the shorter
                // list; with five rows and index 1 removed, the range starts at 1 with count 3.
                adapter.notifyItemRangeChanged(index, apList.size() - index);
            }
        }, 0);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    /**
     * 备注设备名称
     */
    private void showRenameDialog(final int index) {
        // The bean is captured when the dialog opens. The confirmed name is written to it and
        // saved through the DAO, and only that row is redrawn.
        final LeaderApBean apBean = apList.get(index);
        final RoomNameDialog nameDialog = new RoomNameDialog(context, apBean.getRoomName(),
                new RoomNameDialog.CancelListener() {
            @Override
            public void cancel() {}
        }, new RoomNameDialog.ConfirmListener() {
            @Override
            public void onConfirm(String name) {
                apBean.setRoomName(name);
                leaderApDao.update(apBean);
                adapter.notifyItemChanged(index);
            }
        });
        nameDialog.setCanceledOnTouchOutside(false);
        nameDialog.show();
    }

    /**
     * 初始化数据
     */
    private List<LeaderApBean> loadConnectedDevices() {
        // Returns the stored entries whose isFinsh() is 1. Every stored entry gets a current-Wi-Fi
        // flag of 1 when the quote-stripped current SSID equals its getBusinessSsid() or
        // getBusinessSsid5G(), and 0 otherwise.
        List<LeaderApBean> connected = new ArrayList<LeaderApBean>();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String currentWifi = WifiUtil.removeQuotes(wifiInfo.getSSID());
        List<LeaderApBean> queryAll = leaderApDao.queryAll();
        for (LeaderApBean item : queryAll) {
            if (currentWifi.equals(item.getBusinessSsid())
                    || currentWifi.equals(item.getBusinessSsid5G())) {
                item.setCurConnnectWifi(1);
            } else {
                item.setCurConnnectWifi(0);
            }

            if (item.isFinsh() == 1) {
                connected.add(item);
            }
        }

        return connected;
    }

    /**
     * 下拉刷新
     */
    private void onRefresh() {
        refreshDeviceList();
    }

    /**
     * 点击右上角更多
     */
    private void onMoreClick(View view) {
        showMoreMenu(view);
    }

    private void showMoreMenu(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_reset_data, null);
        // The popup is focusable and outside-touchable and has a background drawable set, so a
        // touch outside it closes it.
        final PopupWindow popupMenu = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupMenu.setTouchable(true);
        popupMenu.setFocusable(true);
        popupMenu.setOutsideTouchable(true);
        popupMenu.setBackgroundDrawable(new BitmapDrawable());

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        contentView.findViewById(R.id.reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRecoverConfirm(popupMenu, view);
            }
        });
        contentView.findViewById(R.id.problem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openFaq(popupMenu, view);
            }
        });
        // Gravity 0 positions the popup by screen coordinates: x is the anchor's right edge less
        // the popup width and 50 pixels, and y is 40 pixels above the anchor's bottom edge.
        popupMenu.showAtLocation(view, 0, location[0] + view.getWidth() - popupMenu.getWidth() - 50,
                location[1] + view.getHeight() - 40);
    }

    /**
     * 恢复数据
     */
    private void showRecoverConfirm(PopupWindow popupMenu, View parent) {
        // Closes the menu and shows a tip. Only after the user acknowledges the tip does the
        // LeaderApConnector start recovery, and it uses this screen's loading dialog.
        popupMenu.dismiss();

        final LeaderApConnector recoverer = new LeaderApConnector(context, loadingDialog, this, false);
        String txt = ResourceUtil.getString(R.string.leaderap_recover_tip, context);

        new TipDialog(context, txt, ResourceUtil.getString(R.string.network_layer_got_it, context),
                new ConfirmCallback2() {
            @Override
            public void confirm() {
                recoverer.start();
            }
        }).show();
    }

    /**
     * 查看FAQ
     */
    private void openFaq(PopupWindow popupMenu, View parent) {
        startActivity(new Intent(context, FaqActivity.class));
        popupMenu.dismiss();
    }

    /**
     * 刷新数据
     */
    private void refreshDeviceList() {
        // Pull-to-refresh reload: the same filtering as onResume, but the existing adapter is
        // kept. It ends by stopping the refresh spinner.
        apList = loadConnectedDevices();
        deviceNumText.setText(deviceTitle + apList.size() + ")");
        adapter.setApList(apList);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Builds the intent for LeaderApManagerActivity with the AP id and lite flag. It then asks
     * LiteLeaderApClient or LeaderApConfigService, chosen by isLite, for port info.
     */
    private void openApManager(final boolean isLite, final HttpUtil httpUtil, LeaderApBean apBean) {
        final Intent intent = new Intent(context, LeaderApManagerActivity.class);
        intent.putExtra("id", apBean.getId());
        intent.putExtra("isLite", isLite);

        ResultListener2 queryListener = new ResultListener2() {
            @Override
            public void onError(Exception exception) {
                // On error the manager screen still opens, only without an ipAddress extra.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
                startActivity(intent);
            }

            @Override
            public void onMessage(String ip) {
                // Nothing opens if the activity is finishing when the port query answers.
                // Otherwise the dialog is dismissed through runOnUiThread, so this works whichever
                // thread delivers the result.
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                });
                intent.putExtra("ipAddress", ip);
                startActivity(intent);
            }
        };

        (isLite ? new LiteLeaderApClient(httpUtil) : new LeaderApConfigService(httpUtil))
                .queryPortInfo(queryListener);
    }
}
