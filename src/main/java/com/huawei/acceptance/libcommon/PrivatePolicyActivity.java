/*
 * Shows a privacy statement read from a text asset chosen by the device language, and reports the
 * user's choice through the activity result: 1 for agree, 0 for disagree or back. onCreate sets up
 * the title bar, then initView wires the two buttons and builds the text. When a contact e-mail is
 * configured, the statement is split on that address and a blue link is inserted. Tapping the link
 * opens a mail app addressed to it.
 */
package com.huawei.acceptance.libcommon;

import com.huawei.acceptance.libcommon.tools.ConfigProvider;
import com.huawei.acceptance.libcommon.tools.feature.AccountFeatureChecker;
import com.huawei.acceptance.libcommon.tools.AssetTextReader;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.libcommon.R;

/**
 * 隐私声明界面
 */
public class PrivatePolicyActivity extends BaseActivity {

    /**
     * Read once, when the class loads. If it is empty or missing, initView returns before setting
     * any text, so the statement view keeps whatever the layout gives it.
     */
    private static final String contactEmail = ConfigProvider.getInstance().getValue("CONTACT_EMAIL");

    /**
     * 不同意 控件
     */
    private TextView cancelButton;

    /**
     * 同意控件
     */
    private TextView confirmButton;

    /**
     * 声明控件
     */
    private TextView policyTextView;

    /**
     * 被调用此界面时的 intent
     */
    private SafeCommonIntent callerIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_policy);
        callerIntent = getIntent();
        String whichActivity = callerIntent.getStringExtra("activity");
        TitleBar titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setTitle(getString(R.string.privacy_statement_title));
        // The caller names itself in the "activity" extra. For "MainActivity" there is no back
        // arrow, so the user must leave through one of the two buttons.
        if ("MainActivity".equals(whichActivity)) {
            titleBar.hideBack();
        } else {
            titleBar.setBack(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back counts as disagree: result 0 with the caller's intent, the same as the
                    // cancel button.
                    setResult(0, callerIntent);
                    finish();
                }
            });
        }
        initView();
    }

    private void initView() {
        cancelButton = (TextView) findViewById(R.id.policy_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(0, callerIntent);
                finish();
            }
        });
        confirmButton = (TextView) findViewById(R.id.policy_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agree is the only path that returns 1.
                setResult(1, callerIntent);
                finish();
            }
        });
        policyTextView = (TextView) findViewById(R.id.policy_text);

        if (TextUtils.isEmpty(contactEmail)) {
            return;
        }
        SpannableString spannableString = new SpannableString(contactEmail);
        // The span covers the whole address, from 0 to its length, so a tap anywhere on it starts
        // the mail intent.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent mailto = new Intent(Intent.ACTION_SENDTO);
                mailto.setData(Uri.parse("mailto:" + contactEmail));
                mailto.putExtra(Intent.EXTRA_EMAIL, contactEmail);
                try {
                    startActivity(mailto);
                } catch (ActivityNotFoundException e) {
                    // No mail app is installed; the tap has no effect.
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Sets the link colour after the default styling, so the blue replaces the default
                // link colour.
                ds.setColor(getResources().getColor(R.color.blue));
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String[] texts = loadPrivacyStatement().split(contactEmail);
        policyTextView.setText(texts.length > 0 ? texts[0] : "");
        policyTextView.append(spannableString);
        if (texts.length > 1) {
            for (int i = 1; i < texts.length; i++) {
                policyTextView.append(texts[i]);
            }
        }
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        policyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private String loadPrivacyStatement() {
        // The language check picks between the Chinese and English asset files. The text comes
        // back as a single string ready for the split.
        return AssetTextReader.readAsset(this,
                AccountFeatureChecker.getInstance().isChinese(this)
                        ? "privacy_statement_chinese.txt" : "privacy_statement_english.txt");
    }
}
