/*
 * Shows the current Wi-Fi name, the configured test count and up to five acceptance PDF reports
 * found in an app folder on external storage. It also opens the whole-network acceptance, drive
 * test, report upload history and log screens. onActivityCreated wires the views and opens the
 * acceptance_share_pre settings store; onStart then refreshes the count, the SSID and the report
 * list, in that order. The count is chosen in ChooseTimesDialog, which calls back setString;
 * setString writes per-test repeat counts into the same store and redraws the label. Report
 * entries open their PDF through FileOpenUtils, using the folder path last computed by init.
 */
package com.huawei.acceptance.module.host.fragment;

import unnamed.NetworkUtil;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.model.DialogCallbackImp;
import com.huawei.acceptance.modulewifitool.module.drivertest.activity.DriveTitleActivity;
import com.huawei.acceptance.module.drivetest.ui.LogcatShowActivity;
import com.huawei.acceptance.module.host.activity.SettingActivity;
import com.huawei.acceptance.module.host.dialog.ChooseTimesDialog;
import com.huawei.acceptance.module.uploadpdf.WholeUploadHistoryActivity;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.activity.NewWholeNetAcceptanceActivity;
import unnamed.ToastUtil;
import unnamed.FileUtils2;
import unnamed.FileOpenUtils;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import unnamed.SettingsStore;

/**
 * 全网验收界面
 */
public class WholeNetworkFragment extends Fragment implements View.OnClickListener,
        DialogCallbackImp {
    /**
     * Request code checked in onActivityResult for a result that carries a new SSID.
     */
    private static final int INTER_RESULT_SSID = 1002;
    private TextView tittleMap;
    private TextView yunMap;
    private TextView tvSsid;
    private TextView tvTestTime;
    private TextView tvMoreReport;
    private LinearLayout llWholeHistory;

    private WifiManager mWifiManager;
    private SettingsStore spUtil;
    /**
     * Zero-based index of the current test count in the dialog's list, derived by showNum.
     */
    private int lastPosition = 0;
    /**
     * Test repeat count as stored under test_time_num; it can be -1 after a non-numeric entry in
     * setString.
     */
    private int timeNum;
    private String ssid;
    private View rootView;

    /**
     * File names of the reports shown in the history list, refilled by init on every start, with
     * at most five entries.
     */
    private List<String> fileList = new ArrayList<String>(16);
    /**
     * Folder the reports are read from; init sets it, and FileClickeListener reads it later to
     * build the full file path.
     */
    private String localPath = "";
    /**
     * Kept so that the report click listener can open files without calling getActivity.
     */
    private Context mContext = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_whole_test, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        spUtil =
                new SettingsStore(getActivity(), "acceptance_share_pre");
        tittleMap = (TextView) rootView.findViewById(R.id.background_ic);
        yunMap = (TextView) rootView.findViewById(R.id.background_yun);
        tvSsid = (TextView) rootView.findViewById(R.id.tv_ssid);
        tvTestTime = (TextView) rootView.findViewById(R.id.tv_test_time);
        tittleMap.setOnClickListener(this);
        yunMap.setOnClickListener(this);
        tvSsid.setOnClickListener(this);
        tvTestTime.setOnClickListener(this);
        tvTestTime.setVisibility(View.GONE);
        mContext = getActivity();
        // Unlike the single-point screen, this takes the Wi-Fi service from the activity context.
        mWifiManager = (WifiManager)getActivity()
                .getSystemService(Context.WIFI_SERVICE);
        llWholeHistory = (LinearLayout) rootView.findViewById(R.id.ll_whole_history);
        tvMoreReport = (TextView) rootView.findViewById(R.id.tv_more_report);
        tvMoreReport.setOnClickListener(this);
        //检查是否有System权限（手机root过）,systemaccess
        if (Build.VERSION.SDK_INT < 16
                || SingleApplication.getInstance().getIsRootAccess()) {
            // The current-log entry and its divider are made visible only on API levels below 16,
            // or when the root flag is set.
            TextView tvCurrentLog = (TextView) rootView.findViewById(R.id.tv_current_log);
            tvCurrentLog.setOnClickListener(this);
            tvCurrentLog.setVisibility(View.VISIBLE);
            View viewShowLog = rootView.findViewById(R.id.view_show_log);
            viewShowLog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs before the SSID refresh and reads the count from settings, so a value saved by
        // setString is shown on return.
        showNum();
//获取wifi连接信息
        WifiInfo infos = mWifiManager.getConnectionInfo();
        ConnectivityManager connManager = (ConnectivityManager)getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean wifi = networkInfo.isConnectedOrConnecting();
        if (wifi && infos != null) {
            String ssidNew = infos.getSSID();
            ssid = WifiUtil.removeQuotes(ssidNew);
        } else {
            ssid = "";
        }
        showSSID();
        // The report list is rebuilt on every start, so PDFs added while another screen was open
        // appear on return.
        showHistory();
    }

    /**
     * Clears the container before adding rows so repeated starts don't stack duplicate entries.
     * Each row gets its own listener holding its file name.
     */
    private void showHistory() {
        init();
        llWholeHistory.removeAllViews();
        int size = fileList.size();
        for (int i = 0; i < size; i++) {
            View view = getActivity().getLayoutInflater()
                    .inflate(R.layout.item_single_line, llWholeHistory, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_single_line);
            String fileName = fileList.get(i).toString();
            textView.setText(fileName);
            FileClickeListener fileClick = new FileClickeListener(fileName);
            view.setOnClickListener(fileClick);
            llWholeHistory.addView(view);
        }
    }

    /**
     * Scans only the files directly inside the external root's com.huawei.acceptance folder,
     * skipping subfolders, and keeps names that start with accept and end with .pdf. It walks the
     * array from listFiles starting at the end, and the JDK does not guarantee that array's order.
     * It stops at five matches, so with seven matching files only the last five in the array are
     * listed.
     */
    private void init() {
        localPath =
                FileUtils2.getExternalRootPath() + File.separator + "com.huawei.acceptance";
        fileList.clear();
        File file = new File(localPath);
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (null != files && files.length > 0) {
                for (int i = files.length - 1; i >= 0; i--) {
                    String filePath = files[i].toString();
                    File fileChile = new File(filePath);
                    if (fileChile.exists() && fileChile.isFile()) {
                        String fileName = fileChile.getName();
                        if (fileName.startsWith("accept") && fileName.endsWith(".pdf")) {
                            fileList.add(fileName);
                            if (fileList.size() >= 5) {
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * wifi变化方法
     *
     * @param mssid 选择的ssid
     */
    public void wifiChange(String mssid) {
        // Lets the host set the name to display. No BSSID is kept on this screen; the acceptance
        // button checks only that ssid is non-empty.
        ssid = mssid;
        showSSID();
    }

    private void showSSID() {
        // Same two-step format as the single-point screen: with an empty ssid the default label
        // fills the placeholder first, and the second format runs on the filled text.
        String s = getResources().getString(R.string.acceptance_current_ssid);
        if (TextUtils.isEmpty(ssid)) {
            s = String.format(s, getResources().getString(R.string.acceptance_main_ssid_default));
        }
        s = String.format(s, ssid);
        tvSsid.setText(s);
    }

    private void showNum() {
        // A missing value defaults to 1. Counts from 1 to 30 map to list index count minus one, so
        // 10 gives position 9. Any other value, such as 45 or -1, resets the dialog's preselection
        // to 0, while the label still shows the raw stored number.
        timeNum = spUtil.getInt("test_time_num", 1);
        if (timeNum >= 1 && timeNum <= 30) {
            lastPosition = timeNum - 1;
        } else {
            lastPosition = 0;
        }
        String string = getResources().getString(R.string.acceptance_test_number);
        String result = String.format(string, timeNum);
        tvTestTime.setText(result);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.background_ic:
                // Starting the whole-network acceptance needs only a non-empty SSID, unlike the
                // single-point screen, which also needs a BSSID and an enabled test item.
                if (NetworkStrings.isNullOrEmpty(ssid)) {
                    ToastUtil.getInstance().showText(getActivity(),
                            getResources().getString(R.string.acceptance_current_net_is_null));
                } else {
                    Intent intent = new Intent(getActivity(), NewWholeNetAcceptanceActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_settings:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_ssid:
                if (getActivity() != null) {
                    NetworkUtil.openWifiSettings(getActivity());
                }
                break;
            case R.id.tv_test_time:
                // This local array name shadows the timeNum field only inside this case.
                String[] timeNum =
                        getActivity().getResources().getStringArray(R.array.test_time);
                List<String> times = Arrays.asList(timeNum);
                String input = getActivity().getResources()
                        .getString(R.string.acceptance_customize_time_num);
                ChooseTimesDialog dialog =
                        new ChooseTimesDialog(getActivity(), times, lastPosition, input, this);
                dialog.show();
                break;
            case R.id.tv_more_report:
                Intent intenthistroy = new Intent(getActivity(), WholeUploadHistoryActivity.class);
                startActivity(intenthistroy);
                break;
            case R.id.background_yun:
                Intent yunIntent = new Intent(getActivity(), DriveTitleActivity.class);
                startActivity(yunIntent);
                break;
            case R.id.tv_current_log:
                Intent showLogIntent = new Intent(getActivity(), LogcatShowActivity.class);
                startActivity(showLogIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void setString(String s) {
        // Receives the chosen count as text. Text that is not an integer becomes -1 and is stored
        // as it is.
        int num = -1;
        try {
            num = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            num = -1;
        }
        // Trace for "12": test_time_num, signal_strength_time, ap_association_time and
        // web_connectivity_time get 12, while both performance counts are capped at 5. For "3",
        // all six keys get 3. For "abc", all six get -1, since -1 is not above 5.
        timeNum = num;
        spUtil.putInt("test_time_num", timeNum);
        //设置为自定义信号强度测试次数
        spUtil.putInt("signal_strength_time", timeNum);
        if (timeNum > 5) {//大于默认最大网络测试次数，设置为5
            spUtil.putInt("internet_performance_time",
                    5);
            spUtil.putInt("internal_performance_time",
                    5);
        } else {
            spUtil.putInt("internet_performance_time",
                    timeNum);
            spUtil.putInt("internal_performance_time",
                    timeNum);
        }
        //自定义测试次数设定
        spUtil.putInt("ap_association_time",
                timeNum);
        spUtil.putInt("web_connectivity_time",
                timeNum);
        // Re-reading through showNum updates the label and lastPosition from the value just saved.
        showNum();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the SSID request code with RESULT_OK. ssid is overwritten even when empty,
        // but the label is redrawn only for a non-empty name.
        if (requestCode == INTER_RESULT_SSID && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            ssid = extras.getString("SSID");
            if (!TextUtils.isEmpty(ssid)) {
                showSSID();
            }
        }
    }

    /**
     * Click handler for one report row, bound to that row's file name. As an inner class it can
     * read mContext and localPath from the fragment.
     */
    private final class FileClickeListener implements View.OnClickListener {

        private String fileName;

        private FileClickeListener(String name) {
            this.fileName = name;
        }

        @Override
        public void onClick(View v) {
            if (mContext != null) {
                // The path is built from localPath at click time, so it uses whichever folder init
                // last set.
                FileOpenUtils.openFile(mContext, localPath + "/" + fileName);
            }
        }

    }
}
