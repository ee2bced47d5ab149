/*
 * Settings screen shown before a scan. It lets the user choose a template (WAC, RTU license or
 * WAC&RTU) and a scan type (1 SN, 2 MAC, 3 SN+MAC), and edit a device number shown in tv_ap_name.
 * It also lists up to five recent CSV reports. Values are kept in SettingsStore under "scan_type",
 * "tmplateType" and "TITLE_SETTING_FORTH", and onResume reloads the template and number from
 * there. Only the WAC template offers the MAC-only type; the others force type 3. The start button
 * asks for camera permission and may ask whether to continue adding. It then launches
 * MipcaCaptureActivity with the settings as extras and closes this screen.
 */
package com.huawei.acceptance.libscan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libscan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.ExcelOpener;
import unnamed.FileUtils2;
import unnamed.PermissionCallback;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SettingsStore;
import unnamed.ToastUtil2;

public class ScanCodeSettingActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView fentBtn;
    private ImageView snIcon,macIcon,snMacIcon;
    private LinearLayout snLayout = null,macLayout = null,snMacLayout = null,apNameLayout;
    private TextView apNameText;
    private SettingsStore preferences;
    /**
     * Type 3 (SN + MAC) is used when nothing is saved, and it is forced whenever the template is
     * not WAC.
     */
    private int defaultScanType= 3;//Default scan type
    /**
     * 1 SN, 2 MAC, 3 SN + MAC; the icons are kept in step with this value by hand.
     */
    private int selectedScanType = 1;

    /**
     * Holds bare file names, never more than five.
     */
    private List<String> excelReportPath = new ArrayList<String>(10);
    private Context context;

    private LinearLayout historyContainer = null;

    private RadioButton wacRadio,rtuRadio,wacRtuRadio;
    /**
     * Replaced in onResume by the saved template, or "WAC" if none is saved.
     */
    private String templateType = "WAC&RTU";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code_setting);
        context = this;
        preferences = SettingsStore.getInstance(this);
        initView();
        refreshHistoryList();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_inforenter_richscan, this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back stores the scan type picked on screen, together with
                // the current template.
                preferences.putInt("scan_type",selectedScanType);
                preferences.putString("tmplateType",templateType);
                finish();
            }
        });

        wacRadio = findViewById(R.id.rb_tmplate_wac);
        rtuRadio = findViewById(R.id.rb_tmplate_rtu);
        wacRtuRadio = findViewById(R.id.rb_tmplate_wac_rtu);
        fentBtn = (TextView) findViewById(R.id.wlan_start_code);
        snIcon = (ImageView) findViewById(R.id.iv_scan_sn);
        macIcon = (ImageView) findViewById(R.id.iv_scan_mac);
        snMacIcon = (ImageView) findViewById(R.id.iv_scan_sn_mac);
        Button test = (Button) findViewById(R.id.wlan_more);
        snLayout = findViewById(R.id.ll_sn);
        macLayout = findViewById(R.id.ll_mac);
        snMacLayout = findViewById(R.id.ll_sn_mac);
        apNameLayout = findViewById(R.id.rl_ap_name);
        apNameText = findViewById(R.id.tv_ap_name);
        // Overwritten in onResume from the saved device number.
        apNameText.setText("1");

        wacRadio.setOnClickListener(this);
        rtuRadio.setOnClickListener(this);
        wacRtuRadio.setOnClickListener(this);
        fentBtn.setOnClickListener(this);
        snLayout.setOnClickListener(this);
        macLayout.setOnClickListener(this);
        snMacLayout.setOnClickListener(this);
        apNameLayout.setOnClickListener(this);
        test.setOnClickListener(this);
        historyContainer = (LinearLayout) findViewById(R.id.history_content);

        // At this point templateType is still "WAC&RTU", so the MAC row is hidden and the type is
        // set to 3. The next line then loads the saved type over it.
        updateMacVisibility();
        // Because onResume runs after this and reapplies the template, a non-WAC template resets
        // the type to 3 again.
        selectedScanType = preferences.getInt("scan_type", defaultScanType);
        if(selectedScanType == 1){
            snIcon.setImageResource(R.mipmap.radio_selected);
            macIcon.setImageResource(R.mipmap.radio_unselected);
            snMacIcon.setImageResource(R.mipmap.radio_unselected);
        }else if(selectedScanType == 2){
            snIcon.setImageResource(R.mipmap.radio_unselected);
            macIcon.setImageResource(R.mipmap.radio_selected);
            snMacIcon.setImageResource(R.mipmap.radio_unselected);
        }else if(selectedScanType == 3){
            snIcon.setImageResource(R.mipmap.radio_unselected);
            macIcon.setImageResource(R.mipmap.radio_unselected);
            snMacIcon.setImageResource(R.mipmap.radio_selected);
        }
    }

    /**
     * Walks the listFiles array from its end and keeps the first five ".csv" regular files found.
     * The File API gives no ordering, so which five depends on the array order. For example, with
     * seven CSV files at indices 0 to 6, indices 6 to 2 are taken.
     */
    private void loadExcelHistory() {
        String dir = FileUtils2.getExternalRootPath() + "/Operation/excel/";
        excelReportPath.clear();
        File fileDir = new File(dir);
        if (!fileDir.exists() || !fileDir.isDirectory()) {
            return;
        }
        File[] files = fileDir.listFiles();
        // listFiles returns null on an I/O error; either way the list stays empty.
        if (files == null || files.length <= 0) {
            return;
        }
        for (int i = files.length - 1; i >= 0; i--) {
            String filePath = FileUtils2.validatePath(files[i].toString());
            File excelFile = new File(filePath);
            if (excelFile.exists() && excelFile.isFile()) {
                if (!TextUtils.isEmpty(filePath)) {
                    String fileName = excelFile.getName();
                    if (fileName.endsWith(".csv")) {
                        excelReportPath.add(fileName);
                        if (excelReportPath.size() >= 5) {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * An unknown template string changes nothing on screen.
     */
    private void applyTemplate(String type){
        if("WAC".equals(type)){
            selectWacTemplate();
        }else if("RTU license".equals(type)){
            selectRtuLicenseTemplate();
        }else if("WAC&RTU".equals(type)){
            selectWacRtuTemplate();
        }
    }
    private void selectWacRtuTemplate() {
        // Set before updateMacVisibility runs, because that method reads templateType.
        templateType = "WAC&RTU";
        wacRtuRadio.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_blue_15));
        wacRadio.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_gray_15));
        rtuRadio.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_gray_15));
        wacRadio.setTextColor(getResources().getColor(R.color.word_black));
        rtuRadio.setTextColor(getResources().getColor(R.color.word_black));
        wacRtuRadio.setTextColor(getResources().getColor(R.color.word_white));
        updateMacVisibility();
    }

    private void selectRtuLicenseTemplate() {
        templateType = "RTU license";
        wacRadio.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_gray_15));
        rtuRadio.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_blue_15));
        wacRtuRadio.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_gray_15));
        wacRadio.setTextColor(getResources().getColor(R.color.word_black));
        rtuRadio.setTextColor(getResources().getColor(R.color.word_white));
        wacRtuRadio.setTextColor(getResources().getColor(R.color.word_black));
        updateMacVisibility();
    }

    private void selectWacTemplate() {
        templateType = "WAC";
        wacRadio.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_blue_15));
        rtuRadio.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_gray_15));
        wacRtuRadio.setBackground(getResources().getDrawable(R.drawable.bg_btn_shape_gray_15));
        wacRadio.setTextColor(getResources().getColor(R.color.word_white));
        rtuRadio.setTextColor(getResources().getColor(R.color.word_black));
        wacRtuRadio.setTextColor(getResources().getColor(R.color.word_black));
        updateMacVisibility();
    }
    /**
     * Switching back to WAC shows the MAC row again but does not restore the earlier scan type.
     */
    private void updateMacVisibility(){
        View view = findViewById(R.id.view_mac);
        if(templateType.equals("WAC")){
            macLayout.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }else {
            macLayout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            //Templates other than WAC default to SN + MAC
            selectedScanType = defaultScanType;
            snIcon.setImageResource(R.mipmap.radio_unselected);
            macIcon.setImageResource(R.mipmap.radio_unselected);
            snMacIcon.setImageResource(R.mipmap.radio_selected);
        }
    }
    private void refreshHistoryList() {
        loadExcelHistory();
        // Cleared first because this runs from both onCreate and onResume, and rows would
        // otherwise be added twice.
        historyContainer.removeAllViews();
        int count = excelReportPath.size();
        for (int i = 0; i < count; i++) {
            View view = getLayoutInflater().inflate(
                    R.layout.item_excel_single_report, historyContainer,
                    false);
            TextView textView = (TextView) view
                    .findViewById(R.id.tv_single_line);
            String fileName = excelReportPath.get(i);
            textView.setText(fileName);
            view.setOnClickListener(new HistoryItemClickListener(fileName));
            historyContainer.addView(view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a number stored while this screen was hidden is shown; it
        // defaults to "1".
        String title = preferences.getString("TITLE_SETTING_FORTH", "1");
        apNameText.setText(title);
        // Here the default is "WAC", while the field starts as "WAC&RTU".
        templateType = preferences.getString("tmplateType", "WAC");
        applyTemplate(templateType);
        refreshHistoryList();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.wlan_start_code) {
            // The scan only starts from the onGranted callback.
            requestCameraPermission(new PermissionCallback() {
                @Override
                public void onGranted() {
                    startScanWithConfirm();
                }

            });
        } else if (id == R.id.ll_sn) {
            selectedScanType = 1;
            snIcon.setImageResource(R.mipmap.radio_selected);
            macIcon.setImageResource(R.mipmap.radio_unselected);
            snMacIcon.setImageResource(R.mipmap.radio_unselected);
        } else if (id == R.id.ll_mac) {
            selectedScanType = 2;
            snIcon.setImageResource(R.mipmap.radio_unselected);
            macIcon.setImageResource(R.mipmap.radio_selected);
            snMacIcon.setImageResource(R.mipmap.radio_unselected);
        } else if (id == R.id.ll_sn_mac) {
            selectedScanType = 3;
            snIcon.setImageResource(R.mipmap.radio_unselected);
            macIcon.setImageResource(R.mipmap.radio_unselected);
            snMacIcon.setImageResource(R.mipmap.radio_selected);
        } else if (id == R.id.wlan_more) {
            Intent intent1 = new Intent(this, ReportExcelHistoryActivity.class);
            startActivity(intent1);
        } else if (id == R.id.rl_ap_name) {
            Intent intent = new Intent(this,ScanTitleSettingActivity.class);
            startActivity(intent);
            // Saves the current text right after launching the title screen.
            preferences.putString("TITLE_SETTING_FORTH", apNameText.getText().toString());
        } else if (id == R.id.rb_tmplate_wac) {
            selectWacTemplate();
        } else if (id == R.id.rb_tmplate_rtu) {
            selectRtuLicenseTemplate();
        } else if (id == R.id.rb_tmplate_wac_rtu) {
            selectWacRtuTemplate();
        }
    }
    private void startScanWithConfirm() {
        // If any recent report exists, the user is asked whether to continue adding. Yes passes
        // true, and No passes false.
        if (excelReportPath.size() > 0) {
            new ConfirmDialog2(context, getString(R.string.contine_add),
                    getString(R.string.yes), getString(R.string.no),new ConfirmCancelListener() {
                @Override
                public void cancel(int mode) {
                    startCaptureActivity(false);
                }

                @Override
                public void confirm(int mode) {
                    startCaptureActivity(true);
                }
            }).show();
        } else {
            startCaptureActivity(false);
        }
    }

    /**
     * Open the camera and start scan code
     */
    private void startCaptureActivity(boolean isAdd) {
        // Type and template are saved before the number is checked, so they persist even if the
        // parse fails.
        preferences.putInt("scan_type", selectedScanType);
        preferences.putString("tmplateType", templateType);
        Intent intent = new Intent(this, MipcaCaptureActivity.class);
        intent.putExtra("scanType", selectedScanType);
        intent.putExtra("tmplateType", templateType);
        intent.putExtra("CONTINUEADD", isAdd);
        int deviceNumber;
        try {
            // For example, "12" parses to 12, while an empty or non-numeric text throws. A toast
            // is then shown and this screen stays open.
            deviceNumber = Integer.parseInt(apNameText.getText().toString());
        }catch (NumberFormatException e){
            ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.wlan_scan_input_number_valid));
            return;
        }
        intent.putExtra("deviceNumber", deviceNumber);
        // Stores the parsed value, so text such as "007" is saved as "7".
        preferences.putString("TITLE_SETTING_FORTH", deviceNumber+"");
        startActivity(intent);
        // Removes this screen from the back stack once capture starts.
        finish();
    }

    /**
     * Receives the bare file name from refreshHistoryList and passes it on when its row is tapped.
     */
    public final class HistoryItemClickListener implements View.OnClickListener {
        private String filePath;

        private HistoryItemClickListener(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public void onClick(View view) {
            ExcelOpener.getInstance().openExcel(filePath, ScanCodeSettingActivity.this);
        }
    }
}
