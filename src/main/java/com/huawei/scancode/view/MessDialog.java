/*
 * Prompts for a manually typed code on the scanning screen and hands accepted input to
 * MipcaCaptureActivity.inputMessage. The caller sets the tip text and a mode flag with setMessage
 * before the dialog is first shown, because onCreate reads them only once. On confirm, WARNING
 * mode checks the text as a serial code and every other mode checks it as a MAC address. Empty or
 * rejected input shows a toast and leaves the dialog open, while accepted input closes it.
 */
package com.huawei.scancode.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libscan.activity.MipcaCaptureActivity;
import com.huawei.wlanapp.util.clickutil.ClickUtil;
import unnamed.NetworkStrings;

/**
 * 输入
 */
public class MessDialog extends Dialog {

    private Context mContext;
    private EditText clearEditText;
    private String messageString;
    private Button cancel;
    private Button confirm;
    private TextView windowTips;
    /**
     * Holds SELECT, WARNING or IMAGEWARNING; only WARNING changes validation, and the other values
     * all take the MAC path.
     */
    private int contentFlag;

    /**
     * Constant
     */
    public static final int SELECT = 0;

    public static final int WARNING = 1;

    public static final int IMAGEWARNING = 2;

    /**
     *  Dialog
     * @param context Context
     * @param themeId theme
     */
    public MessDialog(Context context, int themeId) {
        super(context, themeId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.scancode_messdialog_activity);
        initView();
    }

    /**
     *  setMessage
     * @param messageString Message
     * @param contentFlag Flag
     */
    public void setMessage(String messageString, int contentFlag) {
        this.messageString = messageString;
        this.contentFlag = contentFlag;
    }

    private void initView() {
        clearEditText = (EditText) findViewById(R.id.messages);
        windowTips = (TextView) findViewById(R.id.window_tips);
        cancel = (Button) findViewById(R.id.btn_cancel);
        confirm = (Button) findViewById(R.id.btn_ok);
        // Shows the text given to setMessage; a later setMessage call does not refresh this view
        // once the dialog has been created.
        windowTips.setText(messageString);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastDoubleClick()) {
                    dismiss();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps that ClickUtil.isFastDoubleClick flags are dropped before any reading or
                // validation of the input.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                String messages = clearEditText.getText().toString();
                if (NetworkStrings.isNotEmpty(messages)) {
                    if (contentFlag == WARNING) {
                        jusgeEsn(true, messages, contentFlag);
                    } else {
                        if (contentFlag != MessDialog.WARNING) {
                            judgeMac(true, messages, contentFlag);
                        }
                    }
                } else {
                    warnMessageEmpty(contentFlag);
                }

            }
        });

    }

    /**
     * Accepts the text only when NetworkStrings.isValidTwentyCharCode passes; otherwise it shows a
     * toast and keeps the dialog open for correction.
     */
    private void jusgeEsn(boolean inputFlag, String messages, int scanType) {
        if (NetworkStrings.isValidTwentyCharCode(messages, 0, mContext)) {
            ((MipcaCaptureActivity)mContext).inputMessage(messages, "", inputFlag, scanType);
            dismiss();
        } else {
            Toast.makeText(mContext, mContext.getResources()
                    .getString(R.string.wlan_scan_device_replace_fail), Toast.LENGTH_SHORT).show();
        }
    }

    private void judgeMac(boolean inputFlag, String messages, int scanType) {
        // Dashed input is passed on unchanged. In every accepted case the input flag is true, the
        // second argument is empty and scanType is the dialog's mode flag.
        if (NetworkStrings.isDashedMac(messages)) {
            ((MipcaCaptureActivity)mContext).inputMessage(messages, "", inputFlag, scanType);
            dismiss();
        } else if (NetworkStrings.isBareMac(messages)) {
            // Inserts a colon after each pair of the first twelve characters; for example,
            // 001122AABBCC becomes 00:11:22:AA:BB:CC.
            String needString = messages.substring(0, 2) + ":" + messages.substring(2, 4) + ":"
                    + messages.substring(4, 6)  + ":" + messages.substring(6, 8) + ":"
                    + messages.substring(8, 10) + ":" + messages.substring(10, 12);
            ((MipcaCaptureActivity)mContext).inputMessage(needString, "", inputFlag, scanType);
            dismiss();
        } else {
            // Input containing a full-width colon gets its own message, separate from the one for
            // other malformed addresses.
            if (messages.contains("：")) {
                Toast.makeText(mContext, mContext.getResources().
                        getString(R.string.wlan_scan_device_mac_chinese), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, mContext.getResources().
                        getString(R.string.wlan_scan_device_mac_wrong), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Warning Message
     * @param contentFlags flag
     */
    public void warnMessageEmpty(int contentFlags) {
        // In WARNING mode the toast asks for the serial number again; with every other flag it
        // asks for the MAC.
        if (contentFlags == WARNING) {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.wlan_reinput_sn), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.wlan_reinput_mac), Toast.LENGTH_SHORT).show();
        }
    }

}
