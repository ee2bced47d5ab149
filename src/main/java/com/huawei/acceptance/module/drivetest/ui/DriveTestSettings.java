/*
 * Lets the user choose exactly one drive test type from five toggles and stores it as an int under
 * "drive_test_set_type": 0 ping, 1 web, 2 speed, 3 upload, 4 gateway. loadSettings turns on the
 * toggle matching the stored value, onCheckedChanged keeps at most one toggle on, and saveSettings
 * maps the chosen toggle back to its number and closes the screen. Saving with every toggle off
 * shows a dialog and saves nothing.
 */
package com.huawei.acceptance.module.drivetest.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.module.uploadpdf.FileItem;
import com.huawei.acceptance.util.dialog.MessageDialog;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class DriveTestSettings extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private ToggleButton pingToggle;
    private ToggleButton speedToggle;
    private ToggleButton webToggle;
    private ToggleButton uploadToggle;
    private ToggleButton gatewayToggle;
    /**
     * Flags mirror the toggles: onCheckedChanged writes them, and saveSettings reads them to pick
     * the type.
     */
    private boolean pingChecked = false;
    private boolean speedChecked = false;
    private boolean webChecked = false;
    private boolean uploadChecked = false;
    private boolean gatewayChecked = false;
    private SharedPreferencesUtil prefs;

    private List<FileItem> uploadItems = new ArrayList<>(16);
    private int remainingSlots = 2 ;
    /**
     * Same numbering as the stored preference, used for both loading and saving.
     */
    private int testType;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_setting);
        // Set before initViews, which reads resources through it; prefs must exist before
        // loadSettings reads from it.
        context = this;
        initViews();
        prefs = SharedPreferencesUtil.getInstance(context);
        loadSettings();

    }

    private void initViews() {
        TitleBar titleBar = (TitleBar)findViewById(R.id.ll_title);
        // clickListener is a field initializer, so it is already set when onCreate reaches this
        // point.
        titleBar.setTitleClickListener(context.getResources().getString(R.string.acceptance_setting),
                clickListener);
        pingToggle = (ToggleButton) findViewById(R.id.tb_ping);
        speedToggle = (ToggleButton) findViewById(R.id.tb_speed);
        webToggle = (ToggleButton) findViewById(R.id.tb_web);
        uploadToggle = (ToggleButton) findViewById(R.id.tb_upload);
        gatewayToggle = (ToggleButton) findViewById(R.id.tb_gateway);
        pingToggle.setOnCheckedChangeListener(this);
        speedToggle.setOnCheckedChangeListener(this);
        webToggle.setOnCheckedChangeListener(this);
        uploadToggle.setOnCheckedChangeListener(this);
        gatewayToggle.setOnCheckedChangeListener(this);

        Button saveBtn = (Button)findViewById(R.id.btn_confirm);
        saveBtn.setOnClickListener(clickListener);
    }

    private void loadSettings() {
        // Defaults to 2 (speed) when nothing is stored; a stored value outside 0 to 4 leaves every
        // toggle off.
        testType = prefs.getInt("drive_test_set_type", 2);
        if(testType == 0) {
            pingChecked = true;
        } else if(testType == 1) {
            webChecked = true;
        } else if(testType == 2) {
            speedChecked = true;
        } else if(testType == 3) {
            uploadChecked = true;
        } else if(testType == 4) {
            gatewayChecked = true;
        }
        // Listeners are already attached, so each setChecked call that changes a toggle runs
        // onCheckedChanged, which sets the flags again to the same values.
        pingToggle.setChecked(pingChecked);
        speedToggle.setChecked(speedChecked);
        webToggle.setChecked(webChecked);
        uploadToggle.setChecked(uploadChecked);
        gatewayToggle.setChecked(gatewayChecked);

    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning one toggle on turns the other four off. Each setChecked(false) that changes a
        // state re-enters this method with isChecked false, which only clears that flag; the flags
        // are also cleared here directly. Turning the active toggle off leaves all five off.
        int viewId = buttonView.getId();
        if(viewId == R.id.tb_ping) {
            pingChecked = isChecked;
            if(pingChecked) {
                speedToggle.setChecked(false);
                webToggle.setChecked(false);
                uploadToggle.setChecked(false);
                gatewayToggle.setChecked(false);

                gatewayChecked = false;
                speedChecked = false;
                webChecked = false;
                uploadChecked = false;
            }
        } else if(viewId == R.id.tb_speed) {
            speedChecked = isChecked;
            if(speedChecked) {
                pingToggle.setChecked(false);
                webToggle.setChecked(false);
                uploadToggle.setChecked(false);
                gatewayToggle.setChecked(false);

                gatewayChecked = false;
                pingChecked = false;
                webChecked = false;
                uploadChecked = false;
            }
        } else if(viewId == R.id.tb_web) {
            webChecked = isChecked;
            if(webChecked) {
                pingToggle.setChecked(false);
                speedToggle.setChecked(false);
                uploadToggle.setChecked(false);
                gatewayToggle.setChecked(false);

                gatewayChecked = false;
                pingChecked = false;
                speedChecked = false;
                uploadChecked = false;
            }
        } else if(viewId == R.id.tb_upload) {
            uploadChecked = isChecked;
            if(uploadChecked) {
                pingToggle.setChecked(false);
                speedToggle.setChecked(false);
                webToggle.setChecked(false);
                gatewayToggle.setChecked(false);

                gatewayChecked = false;
                pingChecked = false;
                speedChecked = false;
                webChecked = false;
            }
        } else if(viewId == R.id.tb_gateway) {
            gatewayChecked = isChecked;
            if(gatewayChecked) {
                pingToggle.setChecked(false);
                speedToggle.setChecked(false);
                webToggle.setChecked(false);
                uploadToggle.setChecked(false);

                pingChecked = false;
                speedChecked = false;
                webChecked = false;
                uploadChecked = false;
            }
        }

    }
    /**
     * Handles the save button and the title, which acts as back.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if(viewId == R.id.btn_confirm) {
                saveSettings();
            } else if(viewId == R.id.tv_title) {
                onBackPressed();
            }
        }
    };

    private void saveSettings() {
        // With every toggle off nothing is stored; the dialog is shown and the screen stays open.
        if(!pingChecked && !speedChecked && !webChecked && !uploadChecked && !gatewayChecked) {
            new MessageDialog(context, getResources().getString(R.string.acceptance_close_all_tp_error),
                    getResources().getString(R.string.acceptance_confirm_button)).show();
            return;
        }

        // Checked in the order ping, web, speed, upload, gateway; each maps to the same number
        // loadSettings reads back.
        if(pingChecked) {
            testType = 0;
        } else if(webChecked) {
            testType = 1;
        } else if(speedChecked) {
            testType = 2;
        } else if(uploadChecked) {
            testType = 3;
        } else if(gatewayChecked) {
            testType = 4;
        }
        // Stored before the screen closes, so the next load shows this choice.
        prefs.saveInt("drive_test_set_type", testType);

        int size = uploadItems.size();
        for(int i = 0; i < size; i++) {
            if(uploadItems.get(i).isSelected()) {
                if(remainingSlots != 2) {
                    prefs.saveInt("drive_test_show_2", i);
                    break;
                } else {
                    prefs.saveInt("drive_test_show_1", i);
                    remainingSlots--;
                }
            }

        }


        // Closes the screen once the choice has been saved.
        onBackPressed();
    }

}
