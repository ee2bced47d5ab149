/*
 * Shows the About screen, with a title bar that closes it, the app version, and two tappable rows.
 * Tapping the version row opens the update screen, or shows an up-to-date toast when the stored
 * needupdate flag is false. Tapping the policy row opens a web view on a bundled privacy page
 * chosen by language.
 */
package com.huawei.acceptance.moduleu.center.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.WebviewActivity;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.update.UpdateActivity;
import com.huawei.acceptance.model.update.util.APPUtil;
import com.huawei.wlanapp.util.common.ResourceUtil;
import com.huawei.wlanapp.util.common.ToastUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.language.LanguageUtil;

public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.rl_title);
        // The title shows the system-setting text; clicking it finishes this activity and returns
        // to the screen before it.
        titleBar.setTitleClickListener(getResources().getString(
                R.string.acceptance_system_setting), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout version = (LinearLayout) findViewById(R.id.ll_version);
        version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default is true, so if the flag was never stored the tap goes to the update
                // screen.
                boolean needupdate = SharedPreferencesUtil.getInstance(AboutActivity.this)
                        .getBoolean("needupdate", true);
                if (needupdate) {
                    Intent intent = new Intent(AboutActivity.this, UpdateActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.getInstance().showToast(AboutActivity.this,
                            ResourceUtil.getString(R.string.acceptance_up_to_date, AboutActivity.this));
                }
            }
        });
        TextView versionText = (TextView) findViewById(R.id.tv_version);
        versionText.setText(APPUtil.getVersionName(this));
        LinearLayout policy = (LinearLayout) findViewById(R.id.ll_policy);
        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, WebviewActivity.class);
                // A Chinese locale gets the Chinese asset page; every other language gets the
                // English one.
                if (LanguageUtil.getInstance().isChinese(AboutActivity.this)) {
                    intent.putExtra("extra", "file:///android_asset/privacy_cn.htm");
                } else {
                    intent.putExtra("extra", "file:///android_asset/privacy_en.htm");
                }
                // The "type" extra carries the localized privacy-policy title for the web view
                // screen.
                intent.putExtra("type", getString(R.string.acceptance_private_policy));
                startActivity(intent);
            }
        });
    }

}
