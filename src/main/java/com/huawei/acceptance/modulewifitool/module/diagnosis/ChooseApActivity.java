/*
 * Lets the user pick the scope of an AP diagnosis (a single AP, the central AP, or one AP picked
 * from a fetched list) and opens LogActivity with that choice. Clicks on the option rows set
 * chooseType and swap the check and round icons. The RRU row first fetches the AP list from the
 * device's /config.cgi on a worker thread, keeps entries whose run state is 8 and shows them in a
 * bottom popup for single selection. The scope reaches LogActivity through the chooseWhich extra
 * and the choose_ap_name preference. A connectivity receiver warns when Wi-Fi is down or the SSID
 * differs from the stored one, and leaving the screen sends a quit request to the device before
 * finishing.
 */
package com.huawei.acceptance.modulewifitool.module.diagnosis;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceQuitBean;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.httpclient.RestClient;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.moduleoperation.localap.bean.APGroupRequestBean;
import com.huawei.acceptance.moduleoperation.opening.service.TimeQueryService;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.diagnosis.bean.HwWlanIDIndexedApEntry;
import com.huawei.acceptance.modulewifitool.module.diagnosis.parser.ResponseParser;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.lang.Thread.UncaughtExceptionHandler;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * AP诊断，选择诊断范围界面
 */
public class ChooseApActivity extends Activity implements OnDismissListener {
    /**
     * Checked icon, drawn on whichever option or popup row is currently selected.
     */
    private Bitmap bitmap1;

    /**
     * Round (unselected) icon, drawn on the options and rows that are not chosen.
     */
    private Bitmap bitmap2;

    /**
     * SSID of the current connection, first read with quotes removed; ConnectivityReceiver
     * overwrites it on each handled broadcast.
     */
    private String ssid;

    /**
     * Sub-option container under the central AP/RRU row; made visible when that row or the central
     * AP scope is chosen, hidden when the single-AP scope is chosen.
     */
    private LinearLayout childLayout;

    /**
     * Rebuilt each time the popup is built, always reading the shared list field.
     */
    private ApListAdapter apAdapter;

    /**
     * Shared by logout and the RRU list request; created and shown only while null, and dismissed
     * by their UI-thread callbacks when showing.
     */
    private LoadingDialog loadingDialog;

    private LinearLayout centerApRruLayout;

    private ImageView apIcon;

    private ImageView centerApIcon;

    private ImageView apChildIcon;

    private ImageView rruChildIcon;

    /**
     * Entries shown in the popup: the members of allArrayList whose run state converts to 8, each
     * carrying its own selected flag.
     */
    private List<HwWlanIDIndexedApEntry> list = new ArrayList<>();

    /**
     * Full parsed result of the last AP list request; reassigned on the worker thread and then
     * read on the UI thread in updateApList.
     */
    private List<HwWlanIDIndexedApEntry> allArrayList = new ArrayList<>();

    /**
     * Starts as the list in the activity layout; setupPopupView repoints it at the popup's list.
     */
    private ListView apListView;

    private PopupWindow popupWindow;

    private ConnectivityReceiver connectivityReceiver;

    /**
     * Pixel height of the system navigation bar, used as the popup's bottom offset so it sits
     * above that bar.
     */
    private int navigationBarHeight;

    private WifiManager wifiManager;

    private WifiInfo wifiInfo;

    /**
     * Scope sent to LogActivity: 0 nothing chosen, 1 single AP, 3 central AP, 4 one AP confirmed
     * in the popup; seeded from the chooseWhich extra.
     */
    private int chooseType = 0;

    /**
     * Becomes true only when an AP list request with a typeFlag other than 1 returns entries, and
     * false when such a request fails or returns none. While true, the single-AP row is refused
     * and the central AP/RRU row can be chosen.
     */
    private boolean isCenterAPUp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_ap);
        // Taken from the application context so the WifiManager does not hold a reference to this
        // activity.
        wifiManager =
                (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
        ssid = WifiUtil.removeQuotes(wifiInfo.getSSID());
        // Registered before the views exist; onDestroy unregisters it.
        registerWifi();
        if (getIntent() != null) {
            // A missing extra gives 0, which the confirm button treats as nothing chosen.
            chooseType = getIntent().getIntExtra("chooseWhich", 0);
        }
        // Looks up the platform's navigation bar height dimen by name, since no public constant
        // exposes it.
        int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        navigationBarHeight = getResources().getDimensionPixelSize(id);
        initView();
        // Starts TimeQueryService for the life of this screen; logout stops it.
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this, TimeQueryService.class));
        startService(intent);
    }

    /**
     * 对AP列表界面的控件进行初始化
     */
    private void initView() {
        TitleBar title = (TitleBar) findViewById(R.id.title);
        title.setBack(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logout();
            }
        });
        title.setTitle(getString(R.string.log));
        childLayout = (LinearLayout) findViewById(R.id.layout_child);
        TextView sure = (TextView) findViewById(R.id.layout_sure);
        // Decoded once and reused for every selection indicator, including the popup rows.
        bitmap1 = BitmapFactory.decodeResource(getResources(), R.mipmap.check_icon);
        bitmap2 = BitmapFactory.decodeResource(getResources(), R.mipmap.round_icon);
        apListView = (ListView) findViewById(R.id.list_choose_ap);
        LinearLayout apLayout = (LinearLayout) findViewById(R.id.layout_ap);
        centerApRruLayout = (LinearLayout) findViewById(R.id.layout_centeraprru);
        LinearLayout centerApLayout = (LinearLayout) findViewById(R.id.layout_centerap);
        LinearLayout rruLayout = (LinearLayout) findViewById(R.id.layout_rru);
        apIcon = (ImageView) findViewById(R.id.iv_ap);
        centerApIcon = (ImageView) findViewById(R.id.iv_center_ap);
        apChildIcon = (ImageView) findViewById(R.id.iv_ap_child);
        rruChildIcon = (ImageView) findViewById(R.id.iv_rru_child);
        sure.setOnClickListener(createSureListener());
        apLayout.setOnClickListener(createApClickListener());
        centerApRruLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row can be chosen only once the central AP is known to be up; otherwise
                // only a warning is shown and chooseType is left unchanged.
                if (isCenterAPUp) {
                    chooseType = 3;
                    childLayout.setVisibility(View.VISIBLE);
                    centerApIcon.setImageBitmap(bitmap1);
                    apIcon.setImageBitmap(bitmap2);
                } else {
                    Toast.makeText(ChooseApActivity.this,
                            getString(R.string.choose_rru_warning), Toast.LENGTH_SHORT).show();
                }
            }
        });
        centerApLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the central AP scope and checks the AP sub-option, without touching the
                // top-level icons.
                chooseType = 3;
                apChildIcon.setImageBitmap(bitmap1);
                rruChildIcon.setImageBitmap(bitmap2);
            }
        });
        rruLayout.setOnClickListener(createRruClickListener());
    }

    /**
     * Stops TimeQueryService, shows the loading dialog and sends a quit request carrying the
     * stored login device token from a worker thread, then finishes on the UI thread.
     */
    private void logout() {
        getApplicationContext().stopService(new Intent(getApplicationContext(), TimeQueryService.class));
        // An already created dialog is not shown again here; the UI callback below dismisses it
        // only if it is showing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(ChooseApActivity.this,
                    com.huawei.acceptance.moduleoperation.R.style.dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
        final String cookie =
                PreferenceHelper.getInstance(ChooseApActivity.this).getString("logindevicetoken", "");
        final DeviceQuitBean quitBean = new DeviceQuitBean();
        // Message id drawn from SecureRandom in the range 0 to 99.
        quitBean.setMessageIdRanNum(new SecureRandom().nextInt(100));
        Thread loginThread = new Thread(() -> {
            String switchResult = RestClient.request(RestType.DEVICEMODIFY,
                    "/config.cgi", quitBean, cookie);
            // The result is compared against the client's "Bad Request" and "Exception" strings.
            // Either result finishes the activity; only the toast differs.
            int messageId = TextUtils.equals(switchResult, "Bad Request")
                    || TextUtils.equals(switchResult, "Exception")
                    ? R.string.logout_failed : R.string.logout_successful;
            runOnUiThread(() -> {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(ChooseApActivity.this, getString(messageId), Toast.LENGTH_SHORT).show();
                finish();
            });
        });
        loginThread.setName("ChooseApActivityThread");
        // An exception on this thread is only logged; the UI callback is then not reached, so
        // neither the toast nor finish runs from this path.
        loginThread.setUncaughtExceptionHandler(new UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                AppLogger.getInstance().log("error", "loginOut error!");
            }
        });
        loginThread.start();
    }

    /**
     * 确认按钮的点击事件监听器，进入日志界面。
     *
     * @return OnClickListener
     */
    private OnClickListener createSureListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // With nothing chosen, only a toast is shown and no screen is opened.
                if (chooseType == 0) {
                    Toast.makeText(ChooseApActivity.this, getString(R.string.choose_devices), Toast.LENGTH_SHORT).show();
                } else {
                    // Only the central AP scope writes the fixed name central-ap and the
                    // chooseWhich extra here; any other nonzero type opens LogActivity with
                    // neither.
                    if (chooseType == 3) {
                        PreferenceHelper.getInstance(ChooseApActivity.this).putString("choose_ap_name", "central-ap");
                        intent.putExtra("chooseWhich", chooseType);
                    }
                    intent.setClass(ChooseApActivity.this, LogActivity.class);
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * 注册wIFi广播
     */
    private void registerWifi() {
        connectivityReceiver = new ConnectivityReceiver();
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        // The permission argument restricts delivery to senders holding that permission; the null
        // handler runs onReceive on the main thread.
        registerReceiver(connectivityReceiver, wifiFilter, "com.huawei.acceptance.permission",
                null);
    }

    /**
     * 显示弹窗
     *
     * @param parent 弹窗所依附的视图
     */
    private void showPopupWindow(View parent) {
        // Returning early keeps a second popup from stacking over one already showing.
        if (null != popupWindow && popupWindow.isShowing()) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.layout_popwindow, null);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, navigationBarHeight);
        // Dismissal calls onDismiss, which undoes the dimming applied below.
        popupWindow.setOnDismissListener(this);
        setupPopupView(view);
        // Dims the activity window to half opacity while the popup is open.
        setWindowAlpha(0.5f);
    }

    /**
     * 初始化AP组成员弹窗
     *
     * @param popupView 弹窗视图
     */
    private void setupPopupView(View popupView) {
        TextView cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        TextView sure = (TextView) popupView.findViewById(R.id.tv_sure);
        // Repoints the shared field at the popup's list, so later code uses this list rather than
        // the layout's.
        apListView = (ListView) popupView.findViewById(R.id.list_choose_ap);
        apAdapter = new ApListAdapter();
        apListView.setAdapter(apAdapter);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        sure.setOnClickListener(createConfirmListener());
        apListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps a single selection: marks the tapped entry, clears every other one and
                // redraws the rows.
                list.get(position).setSelected(true);
                for (int i = 0; i < list.size(); i++) {
                    if (i != position) {
                        list.get(i).setSelected(false);
                    }
                }
                apAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 单个AP测试确认按钮的点击事件监听器
     *
     * @return OnClickListener
     */
    private OnClickListener createConfirmListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ChooseApActivity.this, LogActivity.class);
                String apName = null;
                int num = 0;
                // Scans for the selected entry; an entry named AP01 gives the command text ap
                // ap-name AP01.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect()) {
                        apName = "ap " + "ap-name "
                                + list.get(i).getHwWlanIDIndexedApName();
                        num = 1;
                    }
                }
                // No entry selected leaves the popup open and shows a toast.
                if (num == 0) {
                    Toast.makeText(ChooseApActivity.this, getString(R.string.choose_devices), Toast.LENGTH_SHORT).show();
                } else {
                    // Confirming switches to scope 4, moves the check to the RRU sub-option,
                    // stores the command text and opens LogActivity before closing the popup.
                    chooseType = 4;
                    rruChildIcon.setImageBitmap(bitmap1);
                    apChildIcon.setImageBitmap(bitmap2);
                    intent.putExtra("chooseWhich", chooseType);
                    PreferenceHelper.getInstance(ChooseApActivity.this).putString("choose_ap_name", apName);
                    startActivity(intent);
                    popupWindow.dismiss();
                }
            }
        };
    }

    /**
     * 单独AP点击事件的监听器
     *
     * @return OnClickListener
     */
    private OnClickListener createApClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the central AP is up, tapping the single-AP row selects the central AP
                // scope instead and shows a warning.
                if (isCenterAPUp) {
                    chooseType = 3;
                    childLayout.setVisibility(View.VISIBLE);
                    centerApIcon.setImageBitmap(bitmap1);
                    apIcon.setImageBitmap(bitmap2);
                    Toast.makeText(ChooseApActivity.this, getString(R.string.choose_ap_warning),
                            Toast.LENGTH_SHORT).show();
                } else {
                    chooseType = 1;
                    childLayout.setVisibility(View.GONE);
                    apIcon.setImageBitmap(bitmap1);
                    centerApIcon.setImageBitmap(bitmap2);
                }
            }
        };
    }

    /**
     * rru点击事件的监听器
     *
     * @return OnClickListener
     */
    private OnClickListener createRruClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ensures loadingDialog is non-null before requestApList, whose UI callbacks call
                // isShowing on it.
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(ChooseApActivity.this,
                            com.huawei.acceptance.moduleoperation.R.style.dialog);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.show();
                }
                requestApList(1);
            }
        };
    }

    private static class ApItemViewHolder {
        TextView apId;

        TextView apMac;

        TextView apName;

        TextView apGroup;

        ImageView selectedIcon;
    }

    /**
     * Feeds the popup list from the shared list field; item ids are simply positions.
     */
    private class ApListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ApItemViewHolder holder;
            // Inflates and caches the row's views in a holder stored as the tag; recycled rows
            // reuse it instead of looking the views up again.
            if (view == null) {
                holder = new ApItemViewHolder();
                view = LayoutInflater.from(ChooseApActivity.this).inflate(R.layout.item_choose_ap, null);
                holder.apId = (TextView) view.findViewById(R.id.tv_apid);
                holder.apMac = (TextView) view.findViewById(R.id.tv_apmac);
                holder.apName = (TextView) view.findViewById(R.id.tv_apname);
                holder.apGroup = (TextView) view.findViewById(R.id.tv_apgroup);
                holder.selectedIcon = (ImageView) view.findViewById(R.id.iv_selected);
                view.setTag(holder);
            } else {
                holder = (ApItemViewHolder) view.getTag();
            }
            if (list.get(position).isSelect()) {
                holder.selectedIcon.setImageBitmap(bitmap1);
            } else {
                holder.selectedIcon.setImageBitmap(bitmap2);
            }
            holder.apId.setText(list.get(position).getHwWlanIDIndexedApId());
            holder.apMac.setText(list.get(position).getHwWlanIDIndexedApMac());
            holder.apName.setText(list.get(position).getHwWlanIDIndexedApName());
            holder.apGroup.setText(list.get(position).getHwWlanIDIndexedApGroup());
            return view;
        }
    }

    /**
     * Fetches the AP list with the stored html token. typeFlag 1 fills and shows the popup; any
     * other value only updates isCenterAPUp.
     */
    private void requestApList(final int typeFlag) {
        // Both lists are cleared before each request, so repeated taps on the RRU row do not
        // accumulate entries.
        allArrayList.clear();
        list.clear();
        final APGroupRequestBean bean = new APGroupRequestBean();
        final String token = PreferenceHelper.getInstance(this).getString("htmltoken", "");
        // A failed response is reported on the UI thread and never reaches the parsing below.
        Thread getJsession = new Thread(() -> {
            String getList = RestClient.request(RestType.DEVICEPOST,
                    "/config.cgi", bean, token);
            if (TextUtils.equals(getList, "Bad Request")
                    || TextUtils.equals(getList, "Exception")) {
                runOnUiThread(() -> {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    if (typeFlag == 1) {
                        Toast.makeText(ChooseApActivity.this, getString(R.string.search_blue_tooth_error_max_value),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        isCenterAPUp = false;
                    }
                });
                return;
            }
            // Replaces the list reference from the worker thread; updateApList then reads it on
            // the UI thread.
            allArrayList = ResponseParser.parseList(getList, HwWlanIDIndexedApEntry.class);
            updateApList(typeFlag);
        });
        getJsession.setName("ChooseApActivityThread");
        // A thrown exception is only logged; neither the failure callback nor updateApList runs.
        getJsession.setUncaughtExceptionHandler(new UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                AppLogger.getInstance().log("error", "getList error!");
            }
        });
        getJsession.start();
    }

    /**
     * 根据请求结果更新AP组成员列表，筛选出运行状态为8的AP
     *
     * @param typeFlag 为1时显示AP选择弹窗，否则只更新中心AP状态
     */
    private void updateApList(final int typeFlag) {
        // Posted to the UI thread because it touches the dialog, views and the popup.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // An empty parse result is handled like a failed request.
                if (allArrayList.isEmpty()) {
                    if (typeFlag == 1) {
                        Toast.makeText(ChooseApActivity.this,
                                getString(R.string.search_blue_tooth_error_max_value),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        isCenterAPUp = false;
                    }
                } else if (typeFlag == 1) {
                    centerApRruLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < allArrayList.size(); i++) {
                        // The run state string is converted by NetworkStrings.toIntOrZero and
                        // compared with 8; for entries converting to 8, 5 and 8, the first and
                        // third are kept, in order.
                        if (NetworkStrings.toIntOrZero(allArrayList.get(i).getHwWlanIDIndexedApRunState())
                                == 8) {
                            list.add(allArrayList.get(i));
                        }
                    }
                    // The popup opens even if no entry passed the filter; confirming it then just
                    // shows the choose-devices toast.
                    showPopupWindow(centerApRruLayout);
                } else {
                    isCenterAPUp = true;
                }
            }
        });
    }

    private final class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // CONNECTIVITY_ACTION broadcasts carry no EXTRA_WIFI_STATE, so they yield -1 and take
            // the same path as Wi-Fi enabled.
            int wifiState = new SafeIntent(intent).getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            switch (wifiState) {
                case WifiManager.WIFI_STATE_ENABLED:
                case -1:
                    ssid = WifiUtil.getCurrentSsid();
                    String compareSsid = PreferenceHelper.getInstance(ChooseApActivity.this).getString("connect_ap_name", "");
                    // Not connected shows one toast, connected to an SSID other than the stored
                    // connect_ap_name shows another, and a match stays silent; every other Wi-Fi
                    // state is ignored.
                    if (!WifiUtil.isWifiConnected(ChooseApActivity.this)) {
                        Toast.makeText(ChooseApActivity.this,
                                getString(R.string.acceptance_main_ssid_default),
                                Toast.LENGTH_SHORT).show();
                    } else if (!TextUtils.equals(ssid, compareSsid)) {
                        Toast.makeText(ChooseApActivity.this,
                                getString(R.string.acceptance_wifi_monitor_test_net_error_toast),
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes the activity; logout still sends the quit request and
        // calls finish again from its callback.
        super.onBackPressed();
        logout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    public void onDismiss() {
        // Restores full opacity after the popup closes.
        setWindowAlpha(1f);
    }

    /**
     * 设置页面透明度
     *
     * @param alpha 透明度
     */
    public void setWindowAlpha(float alpha) {
        // The alpha applies to the whole activity window, not to a single view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }
}
