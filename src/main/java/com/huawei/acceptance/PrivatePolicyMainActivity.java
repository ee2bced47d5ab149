/*
 * Gates app start on accepting the current privacy statement. If the stored accepted version
 * equals AppConstants.privacyVersion, control goes straight to WelcomeActivity. Otherwise the code
 * shows a dialog that cannot be cancelled. Each "%s" in its message is replaced by links to the
 * privacy statement and the user agreement. Declining records a History entry of type 2 and
 * finishes. Confirming works only while the agree box is checked; it stores the version, records
 * type 1 and starts WelcomeActivity.
 */
package com.huawei.acceptance;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.History;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.PrivatePolicyShowActivity;

import java.util.Locale;

import unnamed.AppConstants;
import unnamed.ChannelUtils;
import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.DateUtils;
import unnamed.LanguageUtil;
import unnamed.LeaderApDao;
import unnamed.NetworkUtil;
import unnamed.SettingsStore;

public class PrivatePolicyMainActivity extends BaseActivity {

    private CheckBox agreeCheckBox;


    private Context context;

    private LeaderApDao<History> historyLeaderApDao;

    /**
     * Any stored version other than the current one, including none, fails this check, so changing
     * privacyVersion asks every user to accept again.
     */
    private boolean readPrivatePolicy() {
        return AppConstants.privacyVersion.equals(SettingsStore.getInstance(this)
            .getString("private_statement_ver", ""));
    }

    private void startWelcomeActivity() {
        // The login SDK is set up for the current login environment before WelcomeActivity starts;
        // finish removes this screen from the back stack.
        BaseActivity.initLoginSDK(NetworkUtil.getLoginEnv(getApplicationContext()));
        ComponentName componentName = new ComponentName("com.huawei.acceptance"
            , "com.huawei.acceptance.WelcomeActivity");
        Intent intent1 = new Intent();
        intent1.setComponent(componentName);
        startActivity(intent1);
        finish();
    }

    private SpannableString setLink(String text, final String url, final String title) {
        SpannableString ss = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PrivatePolicyMainActivity.this, PrivatePolicyShowActivity.class);
                intent.putExtra("extra", url);
                intent.putExtra("type", title);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_0064cd));
                ds.setUnderlineText(true);
            }
        };
        // The span covers the whole text, so the entire label is one link that opens
        // PrivatePolicyShowActivity with the address and title as extras.
        ss.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    private SpannableStringBuilder setTextContentAndLink() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");

        String strPrivatePolicyVersion = AppConstants.privacyVersion;
        // 按语言选择隐私声明地址,并填入版本号
        String url = String.format(Locale.ENGLISH,
            LanguageUtil.getInstance().isChinese(context) ? AppConstants.privacyCn : AppConstants.privacyEn,
            strPrivatePolicyVersion);

        SpannableString privacy = setLink(PrivatePolicyMainActivity.this.getString(R.string.private_statement), url,
            PrivatePolicyMainActivity.this.getString(R.string.privacy_policy));
        SpannableString space = new SpannableString(PrivatePolicyMainActivity.this.getString(R.string.space));

        String userAgreementUrl = ChannelUtils.getUrlByKey(context, "USER_AGREEMENT");

        SpannableString userAgreement =
            setLink(PrivatePolicyMainActivity.this.getString(R.string.user_agreement),
                userAgreementUrl, PrivatePolicyMainActivity.this.getString(R.string.user_agreement_title));
        spannableStringBuilder.append(privacy).append(space).append(userAgreement);
        return spannableStringBuilder;
    }

    private void setLinkText(ConfirmDialog confirmDialog) {
        TextView tvLinkText = confirmDialog.getDialog().findViewById(R.id.tv_alert_dialog_message);
        String resultString = tvLinkText.getText().toString();
        SpannableStringBuilder text = new SpannableStringBuilder("");
        // split takes a regular expression, but "%s" has no special characters, so it splits
        // literally. Example: "Read %s now" gives ["Read ", " now"], and the full link block goes
        // between them. A "%s" at the very end yields no trailing segment, because split drops
        // trailing empty strings, so no link follows it.
        String[] textSegment = resultString.split("%s");

        for (int i = 0; i < textSegment.length; i++) {
            text.append(textSegment[i]);
            if (i != textSegment.length - 1) {
                text.append(setTextContentAndLink());
            }
        }

        // A highlight color of 0 is transparent, so tapping a link does not tint the text.
        tvLinkText.setHighlightColor(0);
        tvLinkText.setText(text);

        // ClickableSpan only gets clicks when LinkMovementMethod is installed on the TextView.
        tvLinkText.setMovementMethod(LinkMovementMethod.getInstance());
        tvLinkText.setClickable(true);
    }

    private void initConfirmDialog(ConfirmDialog confirmDialog) {

        View viewLinkText = confirmDialog.getDialog().findViewById(R.id.ll_check_agree_private_declare);
        agreeCheckBox = confirmDialog.getDialog().findViewById(R.id.cb_agree_private_declare);
        // Tapping the whole agree row toggles the checkbox, so the user need not hit the box
        // itself.
        viewLinkText.setOnClickListener(v -> {
            boolean currentChecked = !agreeCheckBox.isChecked();
            agreeCheckBox.setChecked(currentChecked);

        });
        confirmDialog.setCancelOnOutside(false);
        confirmDialog.setPositiveTextColor(getResources().getColor(R.color.white));
        confirmDialog.setNegativeText(getString(R.string.decline));
        confirmDialog.setPositiveText(getString(R.string.hasread));


        // The confirm button text is white until the box is checked and blue once it is, the only
        // visual sign that confirming will work.
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                confirmDialog.setViewTextColor(R.id.btn_confirm,
                    getResources().getColor(R.color.color_0064cd));
            } else {
                confirmDialog.setViewTextColor(R.id.btn_confirm,
                    getResources().getColor(R.color.white));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_policy_main);
        context = PrivatePolicyMainActivity.this;
        // The DAO is created before the version check, even on the path that skips the dialog.
        historyLeaderApDao = new LeaderApDao<>(context
            , History.class);

        if (readPrivatePolicy()) {
            startWelcomeActivity();
            return;
        }

        ConfirmDialog confirmDialog = new ConfirmDialog(PrivatePolicyMainActivity.this, R.layout.privicy_policy_layout, new ConfirmCallback() {
            @Override
            public void onCancel() {
                History history = new History();
                history.setName(AppConstants.privacyVersion);
                history.setTime(DateUtils.currentDateTime());
                history.setType(2);
                historyLeaderApDao.insert(history);
                finish();
            }

            @Override
            public void onConfirm() {
                // An unchecked box makes confirm do nothing here: no version is stored and no
                // record is written.
                if (!agreeCheckBox.isChecked()) {
                    return;
                }
                SettingsStore.getInstance(context).putString("private_statement_ver",
                    AppConstants.privacyVersion);
                History history = new History();
                history.setName(AppConstants.privacyVersion);
                history.setTime(DateUtils.currentDateTime());
                history.setType(1);
                historyLeaderApDao.insert(history);
                startWelcomeActivity();
            }
        });


        // initConfirmDialog must run before the dialog can be confirmed because it assigns
        // agreeCheckBox, which onConfirm reads.
        initConfirmDialog(confirmDialog);
        setLinkText(confirmDialog);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

}
