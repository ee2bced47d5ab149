/*
 * Lets the user pick one of two demo flows by tapping one of two images, and seeds shared
 * preferences before each flow starts. The first image sets site_type 1, clears the stored sites
 * and SSID name, and opens DemoSwitchGroupActivity. The second image stores fixed demo site and
 * SSID names with site_type 2, then opens a monitor screen in another module by its explicit
 * component name. Leaving through the title bar back button resets site_type to 0. When the
 * activity is brought back by a clear-top intent, it forwards straight to a site or monitor
 * screen.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.demo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;

public class ChooseDemoActivity extends BaseActivity {
    /**
     * Set in onCreate; the click listeners and exitDemo pass it to PreferenceHelper.
     */
    private Context context;

    private ImageView ivDemo1;

    private ImageView ivDemo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_demo);
        context = this;
        // initViews must run before setClickListeners, because the listeners are attached to
        // ivDemo1 and ivDemo2, which are only looked up in initViews.
        initViews();
        setClickListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying FLAG_ACTIVITY_CLEAR_TOP are forwarded. A missing "type" extra
        // yields -1 and picks DemoSiteActivity; any other value, including 0, picks
        // DemoMonitorActivity.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int type = intent.getIntExtra("type", -1);
            String className = "com.huawei.acceptance.modulestation.demo.DemoSiteActivity";
            if (type != -1) {
                className = "com.huawei.acceptance.modulestation.demo.DemoMonitorActivity";
            }
            Intent i = new Intent();
            i.setComponent(new ComponentName("com.huawei.acceptance", className));
            startActivity(i);
        }
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.wlan_titlebar);
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDemo();
            }
        });
        titleBar.setTitle(ResourceUtil.getString(R.string.title_demo_choose, this));
        ivDemo1 = (ImageView) findViewById(R.id.iv_demo1);
        ivDemo2 = (ImageView) findViewById(R.id.iv_demo2);
        // A stored language of 1 selects the _zh images. Any other value, including the -1 default
        // when nothing is stored, falls back to the _en images.
        if (PreferenceHelper.getInstance(this).getInt("language", -1) == 1) {
            ivDemo1.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.demo_quick_zh));
            ivDemo2.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.demo_operation_zh));
        } else {
            ivDemo1.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.demo_quick_en));
            ivDemo2.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                    R.drawable.demo_operation_en));
        }
    }

    private void setClickListeners() {
        ivDemo1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 开局
                PreferenceHelper.getInstance(context).putInt("site_type", 1);
                //清空本地站点
                PreferenceHelper.getInstance(context).putString("local_sites", "");
                // 清空名称
                PreferenceHelper.getInstance(context).putString("local_ssid_name", "");
                // The preferences are written before the next screen starts, so that screen sees
                // site_type 1 with empty local sites and SSID name.
                Intent index = new Intent(ChooseDemoActivity.this, DemoSwitchGroupActivity.class);
                startActivity(index);
            }
        });

        ivDemo2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 运维
                PreferenceHelper.getInstance(context).putString("local_sites", "DemoSite");
                PreferenceHelper.getInstance(context).putString("local_ssid_name", "DemoWifi");
                PreferenceHelper.getInstance(context).putInt("site_type", 2);
                // The target is named by string rather than by class reference, so it only has to
                // exist in the installed app at run time.
                Intent index = new Intent();
                index.setComponent(new ComponentName("com.huawei.acceptance",
                        "com.huawei.acceptance.modulestation.demo.DemoMonitorActivity"));
                startActivity(index);
            }
        });
    }

    private void exitDemo() {
        // Setting site_type back to 0 undoes the 1 or 2 written by the image listeners before the
        // screen closes.
        PreferenceHelper.getInstance(context).putInt("site_type", 0);
        finish();
    }

}
