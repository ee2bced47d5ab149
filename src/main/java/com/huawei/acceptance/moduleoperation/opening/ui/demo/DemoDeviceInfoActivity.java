/*
 * Collects a device name for the demo, then plays a short scripted loading sequence before moving
 * on to DemoConfigActivity. The confirm button saves the name to preferences under local_device.
 * It then posts three messages to a Handler at 0, 1 and 2 seconds. The Handler updates a
 * LoadingDialog that cannot be cancelled, and finally replaces this screen with the configuration
 * screen.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.demo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.LoadingDialog;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;

public class DemoDeviceInfoActivity extends BaseActivity {
    private Context context;
    private TitleBar titleBar;
    private LoadingDialog loadingDialog;

    private EditText nameInput;
    private Button confirmButton;
    /**
     * Message what values: 1 shows the dialog with the search text, 2 swaps in the login text, and
     * 3 dismisses the dialog, starts DemoConfigActivity and finishes this activity. Any other
     * value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadingDialog.show();
                    loadingDialog.setMessage(ResourceUtil.getString(R.string.wlan_search_wifi, context));
                    break;
                case 2:
                    loadingDialog.setMessage(ResourceUtil.getString(R.string.wlan_login_device, context));
                    break;
                case 3:
                    loadingDialog.dismiss();
                    startActivity(new Intent(DemoDeviceInfoActivity.this, DemoConfigActivity.class));
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_device_info);
        context = this;
        initView();
    }

    private void initView(){
        titleBar = (TitleBar) findViewById(R.id.mytitle_layout);
        titleBar.setTitle(ResourceUtil.getString(R.string.acceptance_quick_start,this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nameInput = (EditText) findViewById(R.id.ed_infoenter_name);
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        // Neither an outside touch nor the back key can dismiss the dialog, so it stays up for the
        // whole two-second sequence.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name shows a toast and returns before anything is saved or posted.
                // Whitespace-only text is not empty, so it passes.
                if(nameInput.getText().toString().isEmpty()){
                    ToastUtil2.getInstance().showToast(DemoDeviceInfoActivity.this,
                            getString(R.string.name_not_empty));
                    return;

                }

                PreferenceHelper.getInstance(context).putString("local_device",
                        nameInput.getText().toString());

                // Trace: a tap at t=0 shows the dialog at once, changes its text at t=1000 ms, and
                // opens the configuration screen at t=2000 ms.
                Message msgOne = Message.obtain();
                msgOne.what = 1;
                handler.sendMessage(msgOne);
                Message msgTwo = Message.obtain();
                msgTwo.what = 2;
                handler.sendMessageDelayed(msgTwo, 1000);
                Message msgThree = Message.obtain();
                msgThree.what = 3;
                handler.sendMessageDelayed(msgThree, 2000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing every pending message stops a delayed message 3 from starting
        // DemoConfigActivity after this screen is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
