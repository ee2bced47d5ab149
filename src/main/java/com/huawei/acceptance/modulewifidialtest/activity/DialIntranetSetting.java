/*
 * Screen for editing the server IP and port used by the internal test, backed by stored
 * preferences. initView loads saved values into the two fields, and each keystroke reaches
 * onTextChange through the text watchers, which marks a field invalid with an error icon and
 * records the result in ipValid and portValid. onBackPressed, also reached by tapping the title,
 * reads those flags: when both are valid it saves and closes, otherwise it asks before leaving
 * without saving.
 */
package com.huawei.acceptance.modulewifidialtest.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.commview.LastInputEditText;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.EditTextWatcher;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.DensityUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import unnamed.TextChangeListener;
import unnamed.Defaults;
import unnamed.NetworkStrings;
import com.huawei.acceptance.modulewifidialtest.R;

/**
 * One instance serves as both the text-change listener for both fields and the click listener for
 * the title bar, so the validity flags it keeps are shared by validation and back handling.
 */
public class DialIntranetSetting extends BaseActivity implements TextChangeListener, View.OnClickListener {

    private LastInputEditText serverIpEdit;

    private LastInputEditText serverPortEdit;

    private PreferenceHelper settingsStore;

    private String serverIp;

    private int serverPort;

    private Context context;

    /**
     * Both flags start true, so leaving before any edit goes straight to saveSettings.
     */
    boolean ipValid = true;

    boolean portValid = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_intranet);
        context = this;
        settingsStore = PreferenceHelper.getInstance(this);
        initView();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_interior_test), this);
        serverIpEdit = (LastInputEditText) findViewById(R.id.et_server_ip);
        serverPortEdit = (LastInputEditText) findViewById(R.id.et_server_port);
        // Both watchers report to this activity, and onTextChange tells the fields apart by view
        // id.
        serverPortEdit.addTextChangedListener(new EditTextWatcher(serverPortEdit, "", this));
        serverIpEdit.addTextChangedListener(new EditTextWatcher(serverIpEdit, "", this));
        // When nothing is stored, these fall back to Defaults.DEFAULT_SERVER_IP and port
        // 80.
        serverIp = settingsStore.getString("speedtest_server_ip", Defaults.DEFAULT_SERVER_IP);
        serverPort = settingsStore.getInt("speedtest_server_port", 80);
        // Default values are left out of the fields, so a stored port of 80 shows as blank, and a
        // blank field is not written back on save, so the stored 80 is kept.
        if (!serverIp.equals(Defaults.DEFAULT_SERVER_IP)) {
            serverIpEdit.setText(serverIp);
        }
        if (serverPort != 80) {
            String port = String.valueOf(serverPort);
            serverPortEdit.setText(port);
        }
    }

    private void saveSettings() {
        // An empty field skips its write, keeping whatever value was already stored under that
        // key.
        if (serverIpEdit.getText().toString().length() > 0) {
            serverIp = serverIpEdit.getText().toString();
            settingsStore.putString("speedtest_server_ip", serverIp);
        }
        if (serverPortEdit.getText().toString().length() > 0) {
            serverPort = DensityUtils.parseInt(serverPortEdit.getText().toString());
            settingsStore.putInt("speedtest_server_port", serverPort);
        }
        // finish runs whether or not anything was written.
        finish();
    }

    /**
     * 校验输入内容，不合法时显示错误图标
     */
    @Override
    public void onTextChange(EditText editText, String editBefore, String editAfter) {
        int id = editText.getId();
        String s = editText.getText().toString();
        if (id == R.id.et_server_ip) {
            // Empty text counts as valid and clears the error icon; only non-empty text that fails
            // NetworkStrings.isIpAddress is flagged.
            if (s.length() > 0 && !NetworkStrings.isIpv4(s)) {
                // The icon is 20dp square; setCompoundDrawables draws a drawable at the bounds
                // already set on it, so setBounds must come first or nothing shows.
                int widthHeight = DensityUtil.dipToPx(context, 20f);
                Drawable error = context.getResources().getDrawable(R.mipmap.notcomplete);
                error.setBounds(0, 0, widthHeight, widthHeight);
                editText.setCompoundDrawables(null, null, error, null);
                ipValid = false;
            } else {
                editText.setCompoundDrawables(null, null, null, null);
                ipValid = true;
            }
        } else if (id == R.id.et_server_port) {
            // Parsing happens even for empty text, but the length check ignores the result then.
            // For example, "70000" exceeds 65535 and is flagged, while "443" clears the icon.
            int value = DensityUtils.parseInt(s);
            if (s.length() > 0 && (value < 0 || value > 65535)) {
                int widthHeight = DensityUtil.dipToPx(context, 20f);
                Drawable error = context.getResources().getDrawable(R.mipmap.notcomplete);
                error.setBounds(0, 0, widthHeight, widthHeight);
                editText.setCompoundDrawables(null, null, error, null);
                portValid = false;
            } else {
                editText.setCompoundDrawables(null, null, null, null);
                portValid = true;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // This toast only informs; an empty IP still counts as valid, so saving continues and the
        // stored IP is left unchanged.
        if (serverIpEdit.getText().toString().length() == 0) {
            Toast.makeText(
                    context,
                    ResourceUtil.getString(R.string.acceptance_start_interior_ip_error, context),
                    Toast.LENGTH_SHORT).show();
        }
        if (!ipValid || !portValid) {
            ToastUtil2.getInstance().showToast(context, ResourceUtil.getString(R.string.acceptance_start_interior_error, context));
        }
        if (ipValid && portValid) {
            saveSettings();
        } else {
            // Confirming closes the screen without saving the invalid input; cancelling does
            // nothing, leaving the user on the screen to correct the fields.
            OptionDialog optionDialog = new OptionDialog(context,
                    getString(R.string.acceptance_save_dialog_content),
                    new ActionCallback() {
                        @Override
                        public void onCancel(int position) {

                        }

                        @Override
                        public void onConfirm(int position) {
                            DialIntranetSetting.this.finish();
                        }
                    }, 252);
            optionDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the title runs the same checks as the back key.
        if (id == R.id.tv_title) {
            onBackPressed();
        }
    }
}
