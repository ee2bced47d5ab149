/*
 * Shows the terminals and APs reached through a leader AP in four lists (connected terminals,
 * blocked terminal MACs, online APs and offline APs), chosen by the showingUsers flag and
 * currentTab. onCreate builds the views and adapters, reads the LeaderApBean from the intent and
 * picks LiteLeaderApClient or LeaderApConfigService as deviceService. It then starts a chained
 * load: loadUserData, then loadApData, then fetchBlacklist, each started from the previous call's
 * onStart callback. The chain ends in a handler message that rewrites the counts and the visible
 * list. Blocking a terminal and removing a MAC from the blacklist also go through deviceService,
 * and their results reach the views as handler messages. The blacklist and AP lists, which service
 * callbacks change while adapters read them, are CopyOnWriteArrayLists shared with those adapters.
 */
package com.huawei.acceptance.moduleoperation.leaderap.monitor;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.libcommon.commview.refreshview.SuperEasyRefreshLayout;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.adapter.ApDeviceInfoAdapter;
import com.huawei.acceptance.moduleoperation.leaderap.adapter.BlacklistInfoAdapter;
import com.huawei.acceptance.moduleoperation.leaderap.adapter.UserInfoAdapter;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApOperationService;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LiteLeaderApClient;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApConfigService;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FileLogger;
import unnamed.NetworkStrings;
import unnamed.RapidClickGuard;
import unnamed.ConfirmCancelListener;
import unnamed.StaBlackListCallback;
import unnamed.ApDevice;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.LeaderApHelper;
import unnamed.StationInfo;
import unnamed.ResultListener2;
import unnamed.ConfirmDialog2;
import unnamed.ConfigManager2;

/**
 * 设备管理
 */
public class LeaderAPAccessDevicesActivity extends BaseActivity implements StaBlackListCallback {
    private static final FileLogger LOGGER = FileLogger.getInstance();

    private LinearLayout phoneDeviceLayout;
    private LinearLayout apDeviceLayout;
    private TextView stationCountView;
    private TextView apCountView;
    private RecyclerView deviceRecyclerView;
    private TextView blockedTab;
    private TextView onlineTab;
    private LinearLayout noDeviceLayout;
    private ApDeviceInfoAdapter offlineApAdapter;
    private TextView onlineCountView;
    private TextView offlineCountView;
    private TextView apOnlineCountView;
    private TextView apOfflineCountView;
    private AppCompatCheckBox apDeviceCheckBox;
    private AppCompatCheckBox terminalCheckBox;
    private ApDeviceInfoAdapter onlineApAdapter;

    /**
     * Blocked MACs, filled by fetchBlacklist and changed by the add and remove callbacks while the
     * adapter reads them; a copy-on-write list lets those changes happen without iterators
     * throwing on concurrent change.
     */
    private List<String> blacklist = new CopyOnWriteArrayList<String>();
    private BlacklistInfoAdapter blacklistAdapter;
    private LoadingDialog progressDialog;
    /**
     * Terminals for the connected tab; created in initData and handed to showApList and
     * mergeApLists, and updateCounts reports its size.
     */
    private List<StationInfo> users;
    private UserInfoAdapter userAdapter;
    private Activity activity;
    private String ssid24G = "";
    private String ssid5G = "";
    private String businessSsid;
    /**
     * Name sent with every blacklist call to deviceService: reading the list, adding a MAC and
     * removing one.
     */
    private String blacklistName = ConfigManager2.getInstance().getValue("BLACKLIST_NAME");
    // true 显示终端设备，false 显示AP设备
    private boolean showingUsers = true;
    /**
     * Both AP lists are cleared in place in loadApData rather than replaced, so the adapters built
     * on them in initAdapters keep the same instances.
     */
    private List<ApDevice> onlineAps = new CopyOnWriteArrayList<ApDevice>();
    private List<ApDevice> offlineAps = new CopyOnWriteArrayList<ApDevice>();
    /**
     * Starts as an empty bean so onCreate can call getLite and build HttpUtil even when the intent
     * carries no LeaderApBean.
     */
    private LeaderApBean apBean = new LeaderApBean();
    private SuperEasyRefreshLayout refreshLayout;
    /**
     * Set by showError's onRoamingSettings callback; onResume clears it and reloads once.
     */
    private boolean needRefresh = false;
    /**
     * Which list the recycler view shows: 1 connected terminals, 2 blacklist, 3 online APs, 4
     * offline APs. onClick sets it and refreshCurrentList switches on it.
     */
    private int currentTab = 1;
    private HttpUtil httpUtil;
    /**
     * Stays null until onCreate picks the implementation, so no load may start before that.
     */
    private LeaderApOperationService deviceService;


    /**
     * Built while the activity is constructed, so it is bound to that thread's looper and the view
     * updates for messages sent from service callbacks run there.
     */
    private Handler handler = new Handler()
    {

        @Override
        public void handleMessage(Message msg)
        {
            // For messages 2 and 3, arg1 carries the outcome: 1 for success, 0 for failure.
            switch (msg.what)
            {
                // Sent by fetchBlacklist when the last step of the load chain reports back.
                case 1 :
                {
                    finishRefresh();
                    break;
                }
                // Result of blocking a terminal; onBlacklistResult has already changed the lists,
                // so finishRefresh shows the new counts before the toast.
                case 2 :
                {
                    finishRefresh();
                    Toast.makeText(activity,
                        (msg.arg1 == 1
                                ? getResources().getString(R.string.leaderap_device_add_blacklist_success) :
                                getResources().getString(R.string.leaderap_device_add_blacklist_fail)),
                        Toast.LENGTH_LONG).show();
                    break;
                }
                case 3 :
                {
                    // An empty blacklist switches to the no-device view. The blocked count is set
                    // here, because this path does not call updateCounts.
                    if (blacklist.size() == 0) {
                        deviceRecyclerView.setVisibility(View.GONE);
                        noDeviceLayout.setVisibility(View.VISIBLE);
                    }
                    offlineCountView.setText(blacklist.size() + "");
                    blacklistAdapter.setItems(blacklist);
                    blacklistAdapter.notifyDataSetChanged();
                    // Closes the dialog opened in confirmRemoveFromBlacklist.
                    progressDialog.dismiss();
                    Toast.makeText(activity,
                        (msg.arg1 == 1
                                ? getResources().getString(R.string.leaderap_device_remove_blacklist_success) :
                                getResources().getString(R.string.leaderap_device_remove_blacklist_fail)),
                        Toast.LENGTH_LONG).show();
                    break;
                }
                case 4 :
                {
                    progressDialog.dismiss();
                    refreshLayout.setRefreshing(false);
                    // If the phone is on either business SSID, a toast is shown and the activity
                    // closes; otherwise a Wi-Fi dialog names businessSsid as built in
                    // parseIntentData.
                    if (LeaderApHelper.isConnectedTo(activity, apBean.getBusinessSsid()) || LeaderApHelper.isConnectedTo(activity, apBean.getBusinessSsid5G())) {
                        Toast.makeText(activity,
                                getResources().getString(R.string.leaderap_device_exceptin_tips),
                                Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        LeaderApHelper.showWifiTipDialog(activity, businessSsid);
                    }
                    break;
                }
                default :
                    break;
            }
        }
    };

    /**
     * The dialog is shown before the async call; handler case 3 or the error path dismisses it.
     * The MAC goes through the same formatMac call with 1 that setStaToBlacklist uses.
     */
    private void confirmRemoveFromBlacklist(String mac) {
        progressDialog.show();
        final String formatMac = NetworkStrings.formatMac(mac, 1);
        removeStaFromBlacklist(formatMac);
    }

    /**
     * Second step of the load chain: mergeApLists gets both AP lists and the users, and its
     * onStart moves on to fetchBlacklist; onError stops the chain in showError.
     */
    private void loadApData() {
        LOGGER.log("error", "========== http getAPData begin ==============");
        onlineAps.clear();
        offlineAps.clear();
        deviceService.mergeApLists(this.onlineAps, this.offlineAps, this.users, new ResultListener2() {
            @Override
            public void onStart() {
                fetchBlacklist();
            }

            @Override
            public void onError(Exception e) {
                showError(e);

            }
        });

    }

    /**
     * Builds the confirm dialog for one blacklisted MAC; only confirm acts, starting the removal,
     * while cancel has no action.
     */
    private ConfirmDialog2 createQuitBlacklistDialog(String mac) {
        return new ConfirmDialog2(this, getResources().getString(R.string.leader_ap_quit_blacklist), new ConfirmCancelListener() {
            @Override
            public void cancel(int which) {
            }

            @Override
            public void confirm(int which) {
                confirmRemoveFromBlacklist(mac);
            }
        }, 0);
    }

    /**
     * Runs from the renameAp callback. The lists change before the message is sent, so the
     * handler's finishRefresh counts them. On success the MAC is added only if absent, so repeated
     * blocks leave one entry, and the terminal leaves both users and its AP's station list.
     * Example: 5 users and 1 blocked MAC with success give 4 connected and 2 blocked.
     */
    private void onBlacklistResult(boolean success, StationInfo user, String mac) {
        LOGGER.log("error", "===============set sta to blacklist result");
        Message msg = new Message();
        msg.what = 2;
        if (success) {
            msg.arg1 = 1;
            if (!blacklist.contains(mac)) {
                blacklist.add(mac);
            }
            users.remove(user);
            removeUserFromApLists(user);
        } else {
            msg.arg1 = 0;
        }

        handler.sendMessage(msg);
        LOGGER.log("error", "===============set sta to blacklist");
    }

    /**
     * Last step of the chain: the list is emptied, then setMacList fills it for blacklistName, and
     * onStart posts message 1 so the views update on the handler's thread.
     */
    private void fetchBlacklist() {
        blacklist.clear();

        deviceService.setMacList(blacklistName, this.blacklist, new ResultListener2() {
            @Override
            public void onStart() {
                LOGGER.log("error", "===============getStaBlacklist result");
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);

            }

            @Override
            public void onError(Exception e) {
                showError(e);

            }
        });


    }

    /**
     * Asks openApDetail for the terminal's details; success and error both redraw the row, which
     * also dismisses the dialog shown by toggleUserBlock.
     */
    private void updateUserStatus(StationInfo user, int position) {
        deviceService.openApDetail(activity, user, new ResultListener2() {
            @Override
            public void onStart() {
                notifyUserItemOnUiThread(position);
            }

            @Override
            public void onError(Exception e) {
                notifyUserItemOnUiThread(position);
            }
        });


    }

    /**
     * Start of the load chain, used by onCreate, pull-to-refresh and onResume: showApList gets the
     * users list and, on onStart, hands over to loadApData.
     */
    private void loadUserData() {
        LOGGER.log("error", "========== http getUserData begin ==============");
        deviceService.showApList(users, activity, new ResultListener2() {
            @Override
            public void onStart() {
                LOGGER.log("error", "getUserData onResponse");
                loadApData();
            }

            @Override
            public void onError(Exception e) {
                showError(e);

            }
        });


    }

    /**
     * Each adapter is built on its field list; a tap on a terminal row goes to toggleUserBlock
     * with that row's position.
     */
    private void initAdapters() {
        offlineApAdapter = new ApDeviceInfoAdapter(activity, offlineAps);
        onlineApAdapter = new ApDeviceInfoAdapter(activity, onlineAps);
        blacklistAdapter = new BlacklistInfoAdapter(activity, blacklist);
        userAdapter = new UserInfoAdapter(activity, true, position -> toggleUserBlock(position));
    }

    /**
     * Each show method sets a new layout manager and adapter on the one shared recycler view, then
     * reloads that adapter's items.
     */
    private void showOfflineApList() {
        deviceRecyclerView.setAdapter(offlineApAdapter);
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        offlineApAdapter.setItems(offlineAps);
        offlineApAdapter.notifyDataSetChanged();
    }

    private void showOnlineApList() {
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceRecyclerView.setAdapter(onlineApAdapter);
        onlineApAdapter.setItems(onlineAps);
        onlineApAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the second tab as selected and picks the list or the empty view for the current mode.
     * It checks both the list size and the count text written by updateCounts, and shows the empty
     * view only when both are zero; parseInt needs that text to be a number.
     */
    private void updateUserTabColors() {
        onlineTab.setTextColor(getResources().getColor(R.color.word_black));
        blockedTab.setTextColor(getResources().getColor(R.color.word_blue));
        if (showingUsers) {
            onlineCountView.setTextColor(getResources().getColor(R.color.word_black));
            offlineCountView.setTextColor(getResources().getColor(R.color.word_blue));
            if (blacklist.size() == 0 && Integer.parseInt(offlineCountView.getText().toString()) == 0) {
                deviceRecyclerView.setVisibility(View.GONE);
                noDeviceLayout.setVisibility(View.VISIBLE);
            } else {
                deviceRecyclerView.setVisibility(View.VISIBLE);
                noDeviceLayout.setVisibility(View.GONE);
            }
        } else {
            apOnlineCountView.setTextColor(getResources().getColor(R.color.word_black));
            apOfflineCountView.setTextColor(getResources().getColor(R.color.word_blue));
            if (offlineAps.size() == 0 && Integer.parseInt(apOfflineCountView.getText().toString()) == 0) {
                noDeviceLayout.setVisibility(View.VISIBLE);
                deviceRecyclerView.setVisibility(View.GONE);
            } else {
                noDeviceLayout.setVisibility(View.GONE);
                deviceRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Needs initView first, because showUserList sets the adapter on deviceRecyclerView; users
     * starts empty, so the first draw has no rows.
     */
    private void initData() {
        initAdapters();
        users = new ArrayList<StationInfo>();
        showUserList();

    }

    /**
     * Restores the first-tab-selected colors: online in blue, blocked and offline in black.
     */
    private void resetTabColors() {
        onlineTab.setTextColor(getResources().getColor(R.color.word_blue));
        onlineCountView.setTextColor(getResources().getColor(R.color.word_blue));
        blockedTab.setTextColor(getResources().getColor(R.color.word_black));
        offlineCountView.setTextColor(getResources().getColor(R.color.word_black));
        apOnlineCountView.setTextColor(getResources().getColor(R.color.word_blue));
        apOfflineCountView.setTextColor(getResources().getColor(R.color.word_black));
    }

    /**
     * Called after showingUsers changes. It syncs the two check boxes, shows only the count views
     * of the active mode and renames the second tab to blocked or offline devices. It always
     * returns to the first tab with the list visible.
     */
    private void updateTabVisibility() {
        resetTabColors();
        noDeviceLayout.setVisibility(View.GONE);
        deviceRecyclerView.setVisibility(View.VISIBLE);
        if (showingUsers) {
            terminalCheckBox.setChecked(true);
            apDeviceCheckBox.setChecked(false);
            onlineCountView.setVisibility(View.VISIBLE);
            offlineCountView.setVisibility(View.VISIBLE);
            apOnlineCountView.setVisibility(View.GONE);
            apOfflineCountView.setVisibility(View.GONE);
            blockedTab.setText(getResources().getString(R.string.leader_ap_blocked_devices));
        } else {
            terminalCheckBox.setChecked(false);
            apDeviceCheckBox.setChecked(true);
            onlineCountView.setVisibility(View.GONE);
            offlineCountView.setVisibility(View.GONE);
            apOnlineCountView.setVisibility(View.VISIBLE);
            apOfflineCountView.setVisibility(View.VISIBLE);
            blockedTab.setText(getResources().getString(R.string.leader_ap_Offline_devices));
        }
    }

    private void showDeviceListOnly() {
        resetTabColors();
        deviceRecyclerView.setVisibility(View.VISIBLE);
        noDeviceLayout.setVisibility(View.GONE);
    }

    /**
     * The click listener is set here, so tapping a MAC opens the remove dialog.
     */
    private void showBlacklist() {
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceRecyclerView.setAdapter(blacklistAdapter);
        blacklistAdapter.setClickListener(s -> showQuitBlacklistDialog(s));
        blacklistAdapter.notifyDataSetChanged();
    }

    /**
     * Also registers this activity as the adapter's StaBlackListCallback, which is how
     * setToStaBlackList is reached.
     */
    private void showUserList() {
        userAdapter.setItems(users);
        userAdapter.setBlackListCallback(this);
        deviceRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        deviceRecyclerView.setAdapter(userAdapter);
        userAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the "data" entry from getIntent().d(); anything but a LeaderApBean keeps the default
     * bean and leaves businessSsid null. With SSIDs "Shop" and "Shop5G", businessSsid becomes
     * "Shop" plus the leader_ap_manager_or text plus "Shop5G"; an empty 5G SSID gives just "Shop".
     */
    private void parseIntentData() {
        Object data = getIntent().d().get("data");
        if (data instanceof LeaderApBean) {
            apBean = (LeaderApBean) data;
            businessSsid = TextUtils.isEmpty(apBean.getBusinessSsid5G())
                    ? apBean.getBusinessSsid()
                    : apBean.getBusinessSsid() + ResourceUtil.getString(R.string.leader_ap_manager_or, LeaderAPAccessDevicesActivity.this) + apBean
                    .getBusinessSsid5G();
        }
    }

    /**
     * Flips the row's expanded flag. Expanding fetches details through updateUserStatus, while
     * collapsing only redraws. Either way, refreshUserItem dismisses the dialog shown here.
     */
    private void toggleUserBlock(int position) {
        progressDialog.show();
        StationInfo user = users.get(position);
        user.setExpanded(!user.isExpanded());
        if (user.isExpanded()) {
            updateUserStatus(user, position);
        } else {
            notifyUserItemOnUiThread(position);
        }
    }

    private void showQuitBlacklistDialog(String s) {
        createQuitBlacklistDialog(s).show();
    }

    /**
     * Pull-to-refresh reruns the whole load chain.
     */
    private void onRefresh()
    {
        loadUserData();
    }

    /**
     * Gives the adapter the current users, then redraws only the changed row.
     */
    private void refreshUserItem(int position) {
        userAdapter.setItems(users);
        userAdapter.notifyItemChanged(position);
        progressDialog.dismiss();
    }

    /**
     * End of a load or a block: stops the pull spinner only if it is running, rewrites the counts,
     * reloads the active list and dismisses the dialog.
     */
    private void finishRefresh() {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        updateCounts();
        refreshCurrentList();
        progressDialog.dismiss();
    }

    /**
     * Counts come from list sizes, and the AP total is online plus offline. Example: 3 users, 2
     * blocked MACs, 4 online APs and 1 offline AP show 3, 5, 3, 2, 4 and 1.
     */
    private void updateCounts() {
        stationCountView.setText(users.size() + "");
        apCountView.setText(String.valueOf(offlineAps.size() + onlineAps.size()));
        onlineCountView.setText(users.size() + "");
        offlineCountView.setText(blacklist.size() + "");
        apOnlineCountView.setText(onlineAps.size() + "");
        apOfflineCountView.setText(offlineAps.size() + "");
    }

    /**
     * Any value outside 1 to 4 falls to default and reloads nothing.
     */
    private void refreshCurrentList() {
        switch (currentTab) {
            case 1:
                userAdapter.setItems(users);
                userAdapter.notifyDataSetChanged();
                break;
            case 2:
                blacklistAdapter.setItems(blacklist);
                blacklistAdapter.notifyDataSetChanged();
                break;
            case 3:
                onlineApAdapter.setItems(onlineAps);
                onlineApAdapter.notifyDataSetChanged();
                break;
            case 4:
                offlineApAdapter.setItems(offlineAps);
                offlineApAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    /**
     * runOnUiThread runs the update at once on the main thread, or posts it there from any other
     * thread.
     */
    private void notifyUserItemOnUiThread(int position) {
        runOnUiThread(() -> refreshUserItem(position));
    }

    /**
     * Formats the MAC and sends it with blacklistName to renameAp. onFinished reports the outcome
     * through onBlacklistResult. onError hands the failure to httpUtil, whose onStart callback
     * dismisses the dialog on the UI thread.
     */
    private boolean setStaToBlacklist(StationInfo sta) {
        boolean result = true;
        final String mac = NetworkStrings.formatMac(sta.getMac(), 1);

        deviceService.renameAp(blacklistName, mac, new ResultListener2() {
            @Override
            public void onFinished(boolean success) {
                onBlacklistResult(success, sta, mac);
            }

            @Override
            public void onError(Exception e) {
                httpUtil.handleConnectFailure(e, new HttpUtil.ActionCallback() {
                    @Override
                    public void onStart() {
                        runOnUiThread(() -> dismissDialog());
                    }

                    private void dismissDialog() {
                        progressDialog.dismiss();
                    }
                }, "");
            }
        });


        return result;
    }

    /**
     * Shared error path of the load chain. The onStart callback from handleConnectFailure closes
     * the dialog and the pull spinner on the UI thread, and onRoamingSettings sets needRefresh so
     * onResume reruns the chain.
     */
    private void showError(Exception e) {
        httpUtil.handleConnectFailure(e, new HttpUtil.ActionCallback() {
            @Override
            public void onStart() {
                runOnUiThread(() -> {
                    progressDialog.dismiss();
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
     * Sends the MAC to modifyApConfig under blacklistName. On success the MAC leaves the list
     * before message 3 is sent, so the handler sees the shorter list; on failure it stays. The
     * error path only dismisses the dialog.
     */
    private boolean removeStaFromBlacklist(String mac) {
        boolean result = true;
        deviceService.modifyApConfig(blacklistName, mac, new ResultListener2() {
            @Override
            public void onFinished(boolean success) {
                LOGGER.log("error", "===============undo set sta to blacklist");
                Message msg = new Message();
                msg.what = 3;
                if (success) {
                    msg.arg1 = 1;
                    blacklist.remove(mac);
                } else {
                    msg.arg1 = 0;
                }

                handler.sendMessage(msg);
                LOGGER.log("error", "===============undo set sta to blacklist");
            }

            @Override
            public void onError(Exception e) {
                httpUtil.handleConnectFailure(e, new HttpUtil.ActionCallback() {
                    @Override
                    public void onStart() {
                        runOnUiThread(() -> dismissDialog());
                    }

                    private void dismissDialog() {
                        progressDialog.dismiss();
                    }
                }, "");
            }
        });


        return result;
    }

    /**
     * Only online APs are searched, because stations hang off those. Per AP, only the first
     * station with the user's MAC is dropped. The loop goes on through every AP whose id matches
     * the user's AP id.
     */
    private void removeUserFromApLists(StationInfo user) {
        for (ApDevice ap : onlineAps) {
            if (ap.getApId() != user.getApId()) {
                continue;
            }

            List<StationInfo> stations = ap.getStations();
            Iterator<StationInfo> iterator = stations.iterator();

            while (iterator.hasNext()) {
                if (iterator.next().getMac().equals(user.getMac())) {
                    iterator.remove();
                    break;
                }
            }


            ap.setStations(stations);

        }
    }

    /**
     * Needs activity already set, because the dialog and the title text use it. The dialog ignores
     * outside touches and cancel, while back-press dismissal is allowed separately. Tabs, check
     * boxes and mode layouts all send their clicks to onClick, and pull-to-refresh calls
     * onRefresh.
     */
    private void initView() {
        NavigationBar navigationBar = findViewById(R.id.lead_ap_monitor_title);
        navigationBar.setTitle(ResourceUtil.getString(R.string.leader_ap_connected_devices, activity));
        navigationBar.setBackClickListener(view -> finish());

        progressDialog = new LoadingDialog(activity, R.style.dialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setBackPressDismissible(true);

        // 终端设备和AP设备切换按钮
        phoneDeviceLayout = findViewById(R.id.ll_phone_device);
        phoneDeviceLayout.setOnClickListener(this);
        apDeviceLayout = findViewById(R.id.ll_ap_device);
        apDeviceLayout.setOnClickListener(this);



        // 终端和AP数量
        stationCountView = findViewById(R.id.tv_stationCount);
        apCountView = findViewById(R.id.tv_apCount);
        // 已连接和已屏蔽设备列表
        deviceRecyclerView = findViewById(R.id.lv_staOnlinelist);
        onlineTab = findViewById(R.id.tv_Online);
        onlineTab.setOnClickListener(this);
        blockedTab = findViewById(R.id.tv_blocked);
        blockedTab.setOnClickListener(this);
        onlineTab.setTextColor(getResources().getColor(R.color.word_blue));
        // 无设备连接，显示无设备连接界面
        noDeviceLayout = findViewById(R.id.ll_no_device);
        // 设备数量
        onlineCountView = findViewById(R.id.tv_Online_count);
        offlineCountView = findViewById(R.id.tv_offline_count);
        apOnlineCountView = findViewById(R.id.tv_ap_online_count);
        apOfflineCountView = findViewById(R.id.tv_ap_offline_count);

        // 终端设备和AP设备切换按钮
        apDeviceCheckBox = findViewById(R.id.rb_ap_device);
        apDeviceCheckBox.setOnClickListener(this);
        terminalCheckBox =  findViewById(R.id.rb_terminal);
        terminalCheckBox.setOnClickListener(this);



        refreshLayout = findViewById(R.id.rf_view);
        refreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    /**
     * Calls super first, then drops clicks that RapidClickGuard reports as too quick. The first
     * tab maps to tab 1 or 3 and the second to tab 2 or 4, depending on showingUsers. Mode
     * switches set showingUsers before updateTabVisibility, which reads it.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (RapidClickGuard.isRapidClickNoReset()) {
            return;
        }
        if (v.getId() == R.id.tv_Online) {
            if (showingUsers) {
                currentTab = 1;
                showUserList();
            } else {
                currentTab = 3;
                showOnlineApList();
            }
            showDeviceListOnly();
        } else if (v.getId() == R.id.tv_blocked) {
            if (showingUsers) {
                currentTab = 2;
                showBlacklist();
            } else {
                currentTab = 4;
                showOfflineApList();
            }
            updateUserTabColors();
        } else if (v.getId() == R.id.ll_phone_device || v.getId() == R.id.rb_terminal) {
            // 切换终端设备
            showingUsers = true;
            showUserList();
            currentTab = 1;
            updateTabVisibility();

        } else if (v.getId() == R.id.ll_ap_device || v.getId() == R.id.rb_ap_device) {
            // 切换AP设备
            showingUsers = false;
            showOnlineApList();
            currentTab = 3;
            updateTabVisibility();
        }
    }

    /**
     * activity is set before initView, and parseIntentData runs before HttpUtil is built because
     * HttpUtil takes apBean. deviceService must exist before loadUserData runs. The dialog shown
     * here closes when the chain ends or fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_ap_access_devices);
        activity = this;

        initView();
        initData();
        parseIntentData();

        httpUtil = new HttpUtil(ConfigManager2.getInstance().getValue("DEVICE_FAT_IP"), activity, apBean, false);
        if (apBean.getLite()) {
            deviceService = new LiteLeaderApClient(httpUtil);
        } else {
            deviceService = new LeaderApConfigService(httpUtil);
        }

        progressDialog.show();
        loadUserData();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one return to the activity triggers one reload.
        if (needRefresh) {
            needRefresh = false;
            progressDialog.show();
            loadUserData();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Reached from UserInfoAdapter through StaBlackListCallback. A terminal flagged
     * isBlockPrevented gets a short toast and no request. For any other terminal the dialog is
     * shown, and message 2 or the error path closes it.
     */
    @Override
    public void setToStaBlackList(UserInfoAdapter infoAdapter, StationInfo user) {
        if (user.isBlockPrevented()) {
            Toast.makeText(activity, R.string.leader_ap_prevent_tips, Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        setStaToBlacklist(user);
    }

}
