/*
 * Settings screen that lets the user switch the app language, toggle the join-plan flag, send or
 * delete log files, and see the bound email and phone once logged in. onCreate fetches the
 * CampusDataStore, then initView binds views and listeners, and initData works out the language
 * index. The index is kept in SettingsStore under "language", with 0 for English and 1 for
 * Chinese, matching the order of languageOptions. Picking a language opens a ChoiceListDialog
 * tagged with flag 1, and setEidtString handles that flag by applying the locale, clearing the
 * stored country code and reloading the activity.
 */
package com.huawei.acceptance.home.setting;

import com.huawei.acceptance.home.R;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CampusDataStore;
import unnamed.NetworkUtil;
import unnamed.ShareHelper2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SettingsStore;
import unnamed.ToastUtil2;
import unnamed.FileUtils2;
import unnamed.EditStringListener;
import unnamed.ChoiceListDialog;

/**
 * 设置页面
 */
public class SystemSettingActivity extends BaseActivity implements View.OnClickListener, EditStringListener {

    /**
     * Resolved once at class load; sendLogs attaches the file at logFilePath and scans logDirPath
     * for more.
     */
    private static final String logDirPath = FileUtils2.getErrorDirPath();
    private static final String logFilePath = FileUtils2.getLogFilePath();

    private TitleBar titleBar;
    private LinearLayout languageLayout;
    private LinearLayout logLayout;

    private LinearLayout clearCacheLayout;

    private LinearLayout emailLayout;

    private LinearLayout phoneLayout;

    private RelativeLayout joinPlanLayout;

    private TextView emailText;

    private TextView phoneText;

    private TextView languageText;

    private ToggleButton joinPlanToggle;

    /**
     * Set in onCreate before initView, because initView ends with setBindEmailStatus, which reads
     * email and phone from it.
     */
    private CampusDataStore preferenceManager;
    private Context context;
    private String phone;
    private String email;
    /**
     * 0 for English and 1 for Chinese, matching the order of languageOptions and the value
     * persisted under "language".
     */
    private int languageIndex;
    private ChoiceListDialog languageDialog = null;
    private List<String> languageOptions = new ArrayList<>(16);

    /**
     * Called after each language change; overwrites the stored country_code value with the literal
     * {}.
     */
    private void clearCountryCodeSetting() {
        CampusDataStore.getInstance(this).putString("country_code", "{}");
    }

    /**
     * A dialog still on screen is dismissed first so two never stack; the new one carries flag 1,
     * which setEidtString checks, and preselects languageIndex.
     */
    private void showLanguageDialog() {
        if (languageDialog != null && languageDialog.isShowing()) {
            languageDialog.dismiss();
        }
        languageDialog = new ChoiceListDialog(this, ResourceUtil.getString(R.string.setting_language_title, context), 1, languageIndex,
                languageOptions);
        languageDialog.show();
    }

    /**
     * Row clicks flip the toggle, which fires the toggle listener, so both paths persist
     * is_join_plan. initView restores the saved state before this runs, so loading it does not
     * write it back.
     */
    private void setListeners() {
        joinPlanToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsStore.getInstance(SystemSettingActivity.this).putBoolean("is_join_plan", isChecked);
            }
        });
        joinPlanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinPlanToggle.setChecked(!joinPlanToggle.isChecked());
            }
        });
    }

    private void setAppLocale(Context context, Locale newLocale) {
        if (Locale.CHINESE.equals(newLocale) || Locale.CHINA.equals(newLocale)) {
            updateLocale(context, Locale.CHINA, 1);
        } else {
            updateLocale(context, Locale.ENGLISH, 0);
        }
    }

    /**
     * Gathers at most six attachments: the log file if present, then log directory entries other
     * than log.txt in listing order. With the log file and ten other entries present, five of the
     * entries are added. If none are found, a toast is shown instead of the email share.
     */
    private void sendLogs() {
        List<String> attachment = new ArrayList<>(16);
        String file = logFilePath;
        if (FileUtils2.fileExists(file)) {
            attachment.add(file);
        }
        String[] files = FileUtils2.listFiles(logDirPath);
        if (files != null) {
            for (String fileName : files) {
                if (!"log.txt".equals(fileName)) {
                    attachment.add(logDirPath + fileName);
                }
                // Checked after every entry, including a skipped log.txt, so the list stops at
                // six.
                if (attachment.size() >= 6) {
                    break;
                }
            }
        }
        String subject = this.context.getResources().getString(R.string.setting_log_mail_subject);
        String body = this.context.getResources().getString(R.string.setting_log_mail_body);
        if (!attachment.isEmpty()) {
            ShareHelper2.getInstance().shareByEmail(this.context, attachment, subject, body);
        } else {
            ToastUtil2.getInstance().showToast(this.context, this.context.getString(R.string.setting_log_none));
        }
    }

    private void initData() {
        // -1 means nothing was saved yet; the index is then derived from the current locale and
        // stored so later visits skip this.
        languageIndex = SettingsStore.getInstance(this).getInt("language", -1);
        if (languageIndex == -1) {
            Locale locale = BaseActivity.getLanguageLocale(this);
            // Any locale whose lowercased text contains zh also counts as Chinese, so zh_TW gives
            // 1 while en_US gives 0.
            if (Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale)
                    || (!TextUtils.isEmpty(locale.toString())
                    && NetworkUtil.toLowerCase(locale.toString()).contains("zh"))) {
                languageIndex = 1;
            } else {
                languageIndex = 0;
            }
            SettingsStore.getInstance(this).putInt("language", languageIndex);
        }
        languageOptions.clear();
        String languageEN = ResourceUtil.getString(R.string.setting_language_english, context);
        String languageChinese = ResourceUtil.getString(R.string.setting_language_chinese, context);
        languageOptions.add(languageEN);
        languageOptions.add(languageChinese);
        languageText.setText(languageOptions.get(languageIndex));
    }

    /**
     * Must run before initData, which sets languageText and passes context when loading the option
     * labels.
     */
    private void initView() {
        context = this;
        titleBar = findViewById(R.id.rl_title);
        languageLayout = findViewById(R.id.ll_setting_language);
        joinPlanToggle = findViewById(R.id.tb_join_plan);
        joinPlanLayout = findViewById(R.id.rl_join_plan);
        languageText = findViewById(R.id.tv_setting_language);
        logLayout = findViewById(R.id.ll_setting_log);
        clearCacheLayout = findViewById(R.id.ll_setting_clear_cache);
        titleBar.setTitleWithBack(getResources().getString(R.string.setting_title), this);
        languageLayout.setOnClickListener(this);
        logLayout.setOnClickListener(this);
        boolean isJoinPlan = SettingsStore.getInstance(this).getBoolean("is_join_plan", false);
        joinPlanToggle.setChecked(isJoinPlan);
        clearCacheLayout.setOnClickListener(this);
        getResources().getDrawable(R.mipmap.setting_arrow, null).setBounds(8, 8, 8, 8);
        emailText = findViewById(R.id.tv_setting_email);
        emailLayout = findViewById(R.id.ll_setting_email);
        phoneText = findViewById(R.id.tv_setting_phone);
        phoneLayout = findViewById(R.id.ll_setting_phone);
        emailText.setOnClickListener(this);
        phoneText.setOnClickListener(this);
        setListeners();
        setBindEmailStatus();
    }

    /**
     * Saves the index, applies newLocale to the resources and reinitialises the login SDK. The ==
     * test holds because setAppLocale only passes the Locale.ENGLISH or Locale.CHINA constants,
     * which yield en_US or zh_CN.
     */
    private void updateLocale(Context context, Locale newLocale, int index) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.locale = newLocale;
        SettingsStore.getInstance(this).putInt("language", index);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        String languageCode = newLocale == Locale.ENGLISH ? "en_US"
                : "zh_CN";
        BaseActivity.initLoginSDK(languageCode);
    }

    @Override
    public void onClick(View view) {
        // tv_title clicks finish the activity; this activity was also passed to titleBar in
        // initView. Clearing the cache deletes only the current log file.
        int id = view.getId();
        if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.ll_setting_language) {
            showLanguageDialog();
        } else if (id == R.id.ll_setting_clear_cache) {
            FileUtils2.deleteFile(FileUtils2.getLogFilePath());
            ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.setting_clear_cache_done));
        } else if (id == R.id.ll_setting_log) {
            sendLogs();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        preferenceManager = CampusDataStore.getInstance(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the contact rows, as login state or stored details may change while another
        // screen is in front.
        setBindEmailStatus();
    }

    /**
     * 设置绑定邮箱状态
     */
    public void setBindEmailStatus() {
        email = preferenceManager.getString("email", "");
        phone = preferenceManager.getString("phone", "");
        phoneLayout.setVisibility(View.VISIBLE);
        emailLayout.setVisibility(View.VISIBLE);
        // Both rows are made visible first and hidden only when logged out, so repeated calls
        // track the current login state.
        if (!SingleApplication.isLogined()) {
            emailLayout.setVisibility(View.GONE);
            phoneLayout.setVisibility(View.GONE);
        } else {
            emailText.setText(email);
            emailText.setVisibility(View.VISIBLE);
            phoneText.setText(phone);
            phoneText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setEidtString(String content, int flag) {
        // Handles only flag 1, the language dialog. content must parse as an integer or
        // NumberFormatException is thrown, and indexes outside languageOptions are ignored. A
        // valid choice updates the label, applies the locale, resets the country code and calls
        // reloadActivity.
        if (flag == 1) {
            int result = Integer.parseInt(content);
            if (result >= 0 && result < languageOptions.size()) {
                languageIndex = result;
                languageText.setText(languageOptions.get(languageIndex));
                if (languageIndex == 1) {
                    setAppLocale(this, Locale.CHINA);
                } else if (languageIndex == 0) {
                    setAppLocale(this, Locale.ENGLISH);
                }
                clearCountryCodeSetting();
                reloadActivity();
            }
        }
    }
}
