/*
 * Shows a static thanks screen: it inflates its layout, makes the title-bar back label do the
 * normal back action, and sets the screen title from a string resource.
 */
package com.huawei.acceptance.module.center.acitivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;

public class SpecialThanksActivity extends BaseActivity {
    private TextView mBack;
    
    private TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_thanks);
        init();
    }
    
    private void init() {
        mBack = (TextView) findViewById(R.id.tv_title_bar_back);
        // The title-bar label acts as the back button, so a tap on it behaves the same as the
        // system back key.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(getResources().getString(R.string.acceptance_special_thanks_title));
    }
}
