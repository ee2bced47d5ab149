/*
 * Asks whether to upgrade and records the answer under "updateID" in SettingsStore, with a toggle
 * that marks whether the choice should be remembered. The toggle state lives in flag, which
 * initView resets to 0, and each button reads it when clicked to pick one of four codes. Confirm
 * also sets "autoupdate" when the choice is remembered, then starts the download through
 * IDownLoadService. Both buttons dismiss the dialog afterwards.
 */
package com.huawei.other.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import unnamed.SettingsStore;
import com.huawei.other.service.IDownLoadService;

/**
 * 询问是否升级的对话框，可记住用户的选择。
 */

public class WhetherUpdateDialog extends Dialog {
    private static String ADDSPSTR = "addspfile";
    private Context mContext;
    private TextView cancelTxt;
    private TextView confirmTxt;
    private ImageView isRemeber;
    /**
     * 0 means the remember box is off and 1 means on; only the toggle listener changes it after
     * initView.
     */
    private int flag;
    private IDownLoadService ids;

    public WhetherUpdateDialog(Context context, IDownLoadService idsIn) {
        super(context,R.style.dialog);
        mContext = context;
        ids = idsIn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wholewhether_to_update);
        initView();
        initListener();
    }

    private void initView() {
        cancelTxt = (TextView) findViewById(R.id.update_cancel);
        confirmTxt = (TextView) findViewById(R.id.update_confirm);
        isRemeber = (ImageView) findViewById(R.id.update_remeber);
        flag = 0;
    }

    private void initListener() {
        isRemeber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips between 0 and 1 and mirrors the value in the view's selected state; for
                // example, two taps go 0 → 1 → 0 and leave the box unselected.
                if(flag == 0) {
                    isRemeber.setSelected(true);
                    flag = 1;
                } else {
                    isRemeber.setSelected(false);
                    flag = 0;
                }
            }
        });
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel writes "1" when the choice is remembered and "2" when it is not.
                if(flag == 1) {
                    //记住本次选择
                    SettingsStore.getInstance(mContext).putString("updateID", "1");
                } else {
                    //不记住本次选择
                    SettingsStore.getInstance(mContext).putString("updateID", "2");
                }
                WhetherUpdateDialog.this.dismiss();
            }
        });
        confirmTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm writes "3" plus autoupdate=true when remembered, and "4" alone when not;
                // the second path leaves any earlier autoupdate value as it was.
                if(flag == 1) {
                    //记住本次选择
                    SettingsStore.getInstance(mContext).putString("updateID", "3");
                    //自动更新
                    SettingsStore.getInstance(mContext).putBoolean("autoupdate", true);
                } else {
                    //不记住本次选择
                    SettingsStore.getInstance(mContext).putString("updateID", "4");
                }
                //进行apk升级
                ids.startDownLoadAPK();
                // The download is started before dismissing, so ids must be non-null here.
                WhetherUpdateDialog.this.dismiss();
            }
        });
    }
}
