/*
 * Stand-in for the AnyOffice SDK's gateway sign-in screen (com.huawei.anyoffice.sdk.ui
 * .LoginAuthActivity, not in the tree; the sign-in it drives is the SDK's native one, not in this
 * build). LoginAgent opens it when a gateway login cannot finish by itself and waits until the
 * screen hands back: it shows the login's result code ("iRet") and hands back when closed.
 */
package com.huawei.anyoffice.sdk.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.login.LoginAgent;

public class LoginAuthActivity extends SDKBaseActivity {
    private boolean handedBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(Color.WHITE);
        TextView text = new TextView(this);
        text.setTextColor(Color.BLACK);
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        text.setText("Gateway sign-in did not finish (code " + getIntent().getIntExtra("iRet", 0) + ")");
        page.addView(text);
        Button close = new Button(this);
        close.setText(SDKStrings.getInstance().get_anyoffie_dialog_nomal_ok());
        close.setOnClickListener(v -> finish());
        page.addView(close);
        setContentView(page);
    }

    @Override
    public void finish() {
        handBack();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        handBack();
        super.onDestroy();
    }

    private void handBack() {
        if (!handedBack) {
            handedBack = true;
            LoginAgent.getInstance().notifySendMessage();
        }
    }
}
