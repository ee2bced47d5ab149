/*
 * Settings screen shown before a scan, where the user picks the scan type (1, 2 or 3 for the sn,
 * mac and sn_mac rows). It also shows the device number stored under TITLE_SETTING_FORTH and up to
 * four .csv report names. The scan button only calls requestPermissions; doAfterGetPermission then
 * calls startScanCode, which saves scan_type and the number and opens MipcaCaptureActivity.
 * onResume rereads the number and the names, so changes made in ScanTitleSettingActivity or
 * ReportExcelHistoryActivity show on return. The chosen type is written to preferences only when
 * scanning starts or the title back button is used.
 */
package com.huawei.scancode.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.scancode.R;
import com.huawei.scancode.base.BaseActivity2;
import com.huawei.wlanapp.commview.LastInputEditText;
import com.huawei.wlanapp.util.toast.ToastUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.share.ShareHelper;
import com.yanzhenjie.permission.d_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScanCodeSettingActivity extends BaseActivity2 implements View.OnClickListener {

    private View backView;
    private Button btnScanCode;
    /**
     * Preference store: scan_type and TITLE_SETTING_FORTH are read from it and written on start,
     * on back and before the title edit.
     */
    private SharedPreferencesUtil sp;

    /**
     * Used when no "scan_type" is saved.
     */
    private int defaultScanCodeType = 3;
    /**
     * init overwrites this from scan_type, and the row clicks change it after that.
     */
    private int scanCodeType = 1;

    private ImageView snCheckBox;
    private ImageView macCheckBox;
    private ImageView snMacCheckBox;

    private LastInputEditText deviceNumberEternitific;
    //扫码历史记录名称
    private List<String> scanCodeHistoryList = new ArrayList<String>(10);
    private LinearLayout history;

    private RelativeLayout snLayout = null;
    private RelativeLayout macLayout = null;
    private RelativeLayout snMacLayout = null;
    private  RelativeLayout rlSaveTitle;
    /**
     * Shows the device number. startScanCode parses its text, and the text is saved to
     * TITLE_SETTING_FORTH before ScanTitleSettingActivity opens.
     */
    TextView titleNameText;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_setting);
        sp = SharedPreferencesUtil.getInstance(this);
        init();
        //读取扫码历史记录
        refreshScanCodeHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The default "1" matches the text init sets, so with nothing saved the screen shows 1 and
        // a scan starts with device number 1.
        String scanResultData = sp.getString("TITLE_SETTING_FORTH","1");
        titleNameText.setText(scanResultData);
        //读取扫码历史记录
        refreshScanCodeHistory();
    }




    private TextView investricScanCodeHead;

    private void init() {
        investricScanCodeHead = (TextView) findViewById(R.id.tv_title_message);
        investricScanCodeHead.setText(getString(R.string.wlan_inforenter_richscan));

        backView = findViewById(R.id.title_bar_back);
        btnScanCode = (Button) findViewById(R.id.wlan_start_code);
        snCheckBox = (ImageView) findViewById(R.id.scan_sn);
        macCheckBox = (ImageView) findViewById(R.id.scan_mac);
        snMacCheckBox = (ImageView) findViewById(R.id.scan_sn_mac);
        deviceNumberEternitific = (LastInputEditText) findViewById(R.id.devicenumber);
        Button wlanMore = (Button) findViewById(R.id.wlan_more);

        snLayout=(RelativeLayout)findViewById(R.id.sn_relativeLayout);
        macLayout=(RelativeLayout)findViewById(R.id.mac_relativeLayout);
        snMacLayout=(RelativeLayout)findViewById(R.id.sn_mac_relativeLayout);
        rlSaveTitle = (RelativeLayout) findViewById(R.id.rl_ap_name);
        titleNameText = (TextView) findViewById(R.id.tv_ap_name);
        titleNameText.setText("1");
        btnScanCode.setOnClickListener(this);
        snLayout.setOnClickListener(this);
        macLayout.setOnClickListener(this);
        snMacLayout.setOnClickListener(this);
        rlSaveTitle.setOnClickListener(this);

        wlanMore.setOnClickListener(this);

        //历史记录
        history = (LinearLayout) findViewById(R.id.history_content);

        backView.setOnClickListener(this);

        // A saved value other than 1, 2 or 3 matches no branch, so the three icons keep whatever
        // the layout gives them while scanCodeType holds that value.
        scanCodeType = sp.getInt("scan_type", defaultScanCodeType);
        if (scanCodeType == 1) {
            snCheckBox.setImageResource(R.mipmap.rember_select);
            macCheckBox.setImageResource(R.mipmap.forget_select);
            snMacCheckBox.setImageResource(R.mipmap.forget_select);
        }else if(scanCodeType == 2){
            snCheckBox.setImageResource(R.mipmap.forget_select);
            macCheckBox.setImageResource(R.mipmap.rember_select);
            snMacCheckBox.setImageResource(R.mipmap.forget_select);
        }
        else if(scanCodeType == 3){
            snCheckBox.setImageResource(R.mipmap.forget_select);
            macCheckBox.setImageResource(R.mipmap.forget_select);
            snMacCheckBox.setImageResource(R.mipmap.rember_select);
        }
    }

    private void refreshScanCodeHistory(){
        //加载扫码历史列表
        loadScanCodeHistory();
        //刷新界面
        refreshHistoryList();
    }

    /**
     * Reads the same folder as ReportExcelHistoryActivity but keeps only the file names, without
     * the directory. Walking from the end and stopping at four matches keeps at most four names;
     * for example, six .csv files yield the last four in listFiles order, reversed.
     */
    private void loadScanCodeHistory(){
        //从SD卡，读取历史文件
        String excelReportFilePath = Environment.getExternalStorageDirectory().getPath() + "/operation/excel/";
        scanCodeHistoryList.clear();
        File srcFile = new File(excelReportFilePath);
        //文件存在并且是目录
        if (srcFile.exists() && srcFile.isDirectory()) {
            File srcFiles[] = srcFile.listFiles();

            //加入文件名到列表中
            if (null != srcFiles && srcFiles.length > 0) {
                for (int i = srcFiles.length - 1; i >= 0; i--) {
                    String filename = srcFiles[i].toString();
                    File local = new File(filename);
                    if (local.exists() && local.isFile()) {
                        filename = local.getName();
                        if (filename.endsWith(".csv")) {
                            scanCodeHistoryList.add(filename);

                            //最多显示4条
                            if(scanCodeHistoryList.size() >= 4){
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    private void refreshHistoryList(){
        // Old rows are removed first. Both onCreate and onResume call this, and without clearing,
        // the rows would pile up on each return.
        history.removeAllViews();

        LayoutInflater layoutInflater = getLayoutInflater();
        int scanCodeHistoryListSize = scanCodeHistoryList.size();
        for(int i = 0; i < scanCodeHistoryListSize; i++){
            // Inflated with attachToRoot false, so the row gets the container's layout params but
            // is only attached by addView below.
            View view = layoutInflater.inflate(R.layout.item_excel_single_report, history, false);
            TextView tvFile = (TextView) view.findViewById(R.id.tv_single_line);
            String historyName = scanCodeHistoryList.get(i).toString();
            tvFile.setText(historyName);
            view.setOnClickListener(new FileClickListener(historyName));
            history.addView(view);
        }
    }

    /**
     * scan_type is saved before the number is parsed, so it persists even when the number is
     * rejected. Text that is not a decimal int, such as "abc", "" or "3000000000", throws
     * NumberFormatException, so a toast is shown and nothing starts.
     */
    private void startScanCode(){
        sp.saveInt("scan_type", scanCodeType);
        Intent intent = new Intent(ScanCodeSettingActivity.this, MipcaCaptureActivity.class);
        intent.putExtra("turnFlag", 1);
        intent.putExtra("scanType", scanCodeType);
        int numberTitleScanFind = 0;

        try {
            numberTitleScanFind = Integer.valueOf(titleNameText.getText().toString());
        } catch (NumberFormatException e){

            ToastUtil.getInstance().showToast(ScanCodeSettingActivity.this, getResources().getString(R.string.wlan_scan_input_number_valid));
            return;
        }
        if(numberTitleScanFind <= Integer.MAX_VALUE ){
            // On success the number goes out as the deviceNumber extra and back into
            // TITLE_SETTING_FORTH. finish then removes this screen from the back stack.
            intent.putExtra("deviceNumber", Integer.valueOf(titleNameText.getText().toString()));
            sp.saveString("TITLE_SETTING_FORTH", titleNameText.getText().toString());
            startActivity(intent);

            finish();
        }else {
            ToastUtil.getInstance().showToast(ScanCodeSettingActivity.this, getResources().getString(R.string.wlan_scan_input_number_valid));
        }
    }

    @Override
    public void doAfterGetPermission(List<String> permissions) {
        super.doAfterGetPermission(permissions);
        // A null or empty permission list means no scan. startScanCode has no other caller.
        if(null == permissions || permissions.isEmpty()){
            return;
        }

        startScanCode();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.wlan_start_code) {
            // Starting the scan is deferred: this only calls requestPermissions, and startScanCode
            // runs from doAfterGetPermission.
            requestPermissions(new String[][]{d_2.a_2.b});

        } else if (id == R.id.sn_relativeLayout||id == R.id.sn_relativeLayout) {
            // Row clicks only change the field and the three icons. The type is saved later, by
            // startScanCode or the title back button.
            scanCodeType = 1;
            snCheckBox.setImageResource(R.mipmap.rember_select);
            macCheckBox.setImageResource(R.mipmap.forget_select);
            snMacCheckBox.setImageResource(R.mipmap.forget_select);
        }else if (id == R.id.mac_relativeLayout||id == R.id.mac_relativeLayout) {
            scanCodeType = 2;
            snCheckBox.setImageResource(R.mipmap.forget_select);
            macCheckBox.setImageResource(R.mipmap.rember_select);
            snMacCheckBox.setImageResource(R.mipmap.forget_select);
        }
        else if (id == R.id.sn_mac_relativeLayout||id == R.id.sn_mac_relativeLayout) {
            scanCodeType = 3;
            snCheckBox.setImageResource(R.mipmap.forget_select);
            macCheckBox.setImageResource(R.mipmap.forget_select);
            snMacCheckBox.setImageResource(R.mipmap.rember_select);
        }
        else if (id == R.id.title_bar_back) {
            // Leaving through back keeps the type picked on screen.
            sp.saveInt("scan_type", scanCodeType);
            finish();
        }else if (id == R.id.wlan_more) {
            // Opens the full report list, where files can be opened, shared or deleted. onResume
            // then refreshes the four names shown here.
            Intent intentHistory = new Intent(ScanCodeSettingActivity.this, ReportExcelHistoryActivity.class);
            startActivity(intentHistory);
        }else if(id == R.id.rl_ap_name){
            Intent intentHistory = new Intent(ScanCodeSettingActivity.this, ScanTitleSettingActivity.class);
            startActivity(intentHistory);
            // The current number is saved to TITLE_SETTING_FORTH, the key ScanTitleSettingActivity
            // reads for its fourth field.
            sp.saveString("TITLE_SETTING_FORTH", titleNameText.getText().toString());


        }
    }

    /**
     * Row click handler that passes the bare file name from scanCodeHistoryList, with no
     * directory, to ShareHelper.shareFile. ReportExcelHistoryActivity passes full paths there
     * instead.
     */
    private final class FileClickListener implements View.OnClickListener {
        private String fileName;

        private FileClickListener(String fileName) {
            this.fileName = fileName;
        }

        @Override
        public void onClick(View v) {
            ShareHelper.getInstance().shareFile(fileName, ScanCodeSettingActivity.this);
        }

    }


}
