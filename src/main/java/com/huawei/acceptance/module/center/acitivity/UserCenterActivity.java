/*
 * Runs the user settings screen. It shows the app version, an update badge, the auto-update flag,
 * the language and map choices, and links to email feedback and the thanks screen. init reads the
 * stored settings and fills the views, and onClick dispatches taps by view id. The language and
 * map pickers share one ChoiceListDialog, and the pick comes back through setEidtString under the
 * same view id. That method saves the choice and refreshes the label; a language change also
 * updates the resource configuration and reloads the screen. Both back paths open MainActivity and
 * finish this screen.
 */
package com.huawei.acceptance.module.center.acitivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import unnamed.EditStringListener;
import unnamed.ChoiceListDialog;
import unnamed.DeviceInfoUtil;
import unnamed.NetworkUtil;
import unnamed.FileLogger;
import com.huawei.acceptance.MainActivity;
import com.huawei.other.update.UpdateActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import unnamed.SettingsStore;

@SuppressLint("SimpleDateFormat")
public class UserCenterActivity extends BaseActivity implements View.OnClickListener, EditStringListener {
    /**
     * Preference file that holds the auto-update flag and the update counter.
     */
    private static String ADDSPSTR = "addspfile";
    
    private TextView mBack;
    
    private TextView mTitle;
    
    private TextView versionInfo;
    
    private RelativeLayout compileLayout;
    
    private TextView autoUpdate;

    private ImageView updateView;
    
    private LinearLayout autoUpdateLayout;
    
    private ChoiceListDialog dialog = null;
    
    /**
     * Display names for the map choice; index 0 is the Google entry and index 1 the Gaode entry,
     * matching the values of mapType.
     */
    private List<String> mapData = new ArrayList<String>(16);
    
    /**
     * Display names for the language choice; index 0 is English and index 1 Chinese, matching the
     * values of languageType.
     */
    private List<String> languageData = new ArrayList<String>(16);
    
    /**
     * Index into languageData; -1 is read from the store when no language has been saved yet.
     */
    private int languageType;
    
    private int mapType;
    
    private TextView tvLanguage;
    
    private TextView tvMap;
    
    private LinearLayout llLanguageSwitch;
    
    private LinearLayout llMapSwitch;
    
    private TextView mQQgroup;
    
    private TextView mFeedBack;

    private TextView mThanks;

    private Context mContext;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        init();
    }
    
    private void init() {
        mContext = this;
        mBack = (TextView) findViewById(R.id.tv_title_bar_back);
        mBack.setOnClickListener(this);
        
        mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText(getResources().getString(R.string.acceptance_user_center));
        
        compileLayout = (RelativeLayout) findViewById(R.id.tv_compilelayout);
        versionInfo = (TextView) findViewById(R.id.tv_version_info);
        versionInfo.setText(getAppInfo());
        updateView = (ImageView) findViewById(R.id.tv_respoint);
        // The update badge shows only when the stored newest version code is greater than the
        // installed one. For example, a stored 42 against an installed 40 shows the badge and
        // makes the row open the update screen. The default of -1 never exceeds a real version
        // code, so the row then gets no click listener and a tap does nothing.
        int newestCompile=SettingsStore.getInstance(mContext).getInt("newestCompile",-1);
        int nowCompile= NetworkUtil.getVersionCode(mContext);
        if (newestCompile>nowCompile){
            updateView.setVisibility(View.VISIBLE);
            compileLayout.setOnClickListener(this);
        }else {
            updateView.setVisibility(View.GONE);
        }

        autoUpdateLayout = (LinearLayout) findViewById(R.id.tv_update_layout);
        autoUpdateLayout.setOnClickListener(this);
        autoUpdate = (TextView) findViewById(R.id.tv_update);
        // The flag defaults to true, and each branch writes the value it just read back to the
        // store, so the key exists after this screen first opens.
        boolean ifAutoUpdate = new SettingsStore(mContext, ADDSPSTR).getBoolean("autoupdate", true);
        if (ifAutoUpdate){
            autoUpdate.setText(getResources().getString(R.string.yes)+"");
            new SettingsStore(mContext, ADDSPSTR).putBoolean("autoupdate",true);
        }else{
            autoUpdate.setText(getResources().getString(R.string.no)+"");
            new SettingsStore(mContext, ADDSPSTR).putBoolean("autoupdate",false);
        }
        
        
        mQQgroup = (TextView) findViewById(R.id.tv_qq_group);
        mQQgroup.setText("123456789");
        
        mFeedBack = (TextView) findViewById(R.id.tv_feedback);
        mFeedBack.setOnClickListener(this);

        mThanks = (TextView) findViewById(R.id.tv_thanks);
        mThanks.setOnClickListener(this);
        
        llLanguageSwitch = (LinearLayout) findViewById(R.id.ll_language_switch);
        llLanguageSwitch.setOnClickListener(this);
        llMapSwitch = (LinearLayout) findViewById(R.id.ll_map_switch);
        llMapSwitch.setOnClickListener(this);
        tvLanguage = (TextView) findViewById(R.id.tv_language);
        tvMap = (TextView) findViewById(R.id.tv_map);
        languageType = SettingsStore.getInstance(this).getInt(
                "language", -1);
        mapType = SettingsStore.getInstance(this).getInt(
                "map_key", -1);
        // With no saved language, the default follows the current locale. For a locale of zh_CN,
        // toString gives "zh_CN", which contains "zh", so the result is 1 (Chinese); any other
        // locale gives 0 (English). The result is saved so later visits skip this step.
        if(languageType == -1) {
            Locale language = getLanguageLocale(this);
            if (Locale.CHINESE.equals(language) || Locale.CHINA.equals(language) || language.toString().contains("zh")) {
                languageType = 1;
            } else {
                languageType = 0;
            }
            SettingsStore.getInstance(this).putInt(
                    "language", languageType);
        }
        // The map default uses the same locale test, so a Chinese locale picks index 1 (Gaode) and
        // others index 0 (Google).
        if(mapType == -1) {
            Locale language = getLanguageLocale(this);
            if (Locale.CHINESE.equals(language) || Locale.CHINA.equals(language) || language.toString().contains("zh")) {
                mapType = 1;
            } else {
                mapType = 0;
            }
            SettingsStore.getInstance(this).putInt(
                    "map_key", mapType);
        }
        
        // The lists are cleared before filling so each entry's index stays 0 or 1 and lines up
        // with the stored type values.
        languageData.clear();
        String english = getResources().getString(R.string.acceptance_selected_english);
        String chinese = getResources().getString(R.string.acceptance_selected_chinese);
        languageData.add(english);
        languageData.add(chinese);
        
        mapData.clear();
        String google = getResources().getString(R.string.acceptance_map_google);
        String gaoDe = getResources().getString(R.string.acceptance_map_gaode);
        mapData.add(google);
        mapData.add(gaoDe);
        
        // The stored types index the lists directly, so a saved value outside 0..1 would make get
        // throw here.
        tvLanguage.setText(languageData.get(languageType));
        tvMap.setText(mapData.get(mapType));

        Locale language = getLanguageLocale(this);
        View layoutThanks = findViewById(R.id.layout_thanks);
        // The thanks row shows only for a Chinese locale. INVISIBLE keeps its space in the layout
        // rather than collapsing it as GONE would.
        if (Locale.CHINESE.equals(language) || Locale.CHINA.equals(language) || language.toString().contains("zh")) {
            layoutThanks.setVisibility(View.VISIBLE);
        } else {
            layoutThanks.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Returns the installed version name, or an empty string when the package lookup fails; the
     * failure is only logged.
     */
    private String getAppInfo() {
        String versionName = "";
        try {
            // ---get the package info---
            String pkName = this.getPackageName();
            versionName = this.getPackageManager().getPackageInfo(pkName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            FileLogger.getInstance().log("error", "Exception");
        }
        return versionName;
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        // Builds a mailto intent whose subject is the app name followed by the feedback label. The
        // body lists the device, OS version, app version and current time, then fixed prompt
        // lines, each separated by the newline string resource. A chooser lets the user pick the
        // mail app.
        case R.id.tv_feedback:
            Uri uri = Uri.parse("mailto:support@mail.example");
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.acceptance_app_name)
                    + getResources().getString(R.string.acceptance_user_feedback));
            String version = "Andriod " + DeviceInfoUtil.getOsVersion();
            // Brand and model are joined with no separator between them.
            String model = DeviceInfoUtil.getBrand() + DeviceInfoUtil.getModel();
            String packageVision = "";
            try {
                packageVision = getVersionName();
            } catch (PackageManager.NameNotFoundException e) {
                FileLogger.getInstance().log("info", "yi");
            }

            // The pattern is applied to the current time in the device's default time zone.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String date = df.format(new Date());
            i.putExtra(Intent.EXTRA_TEXT,
                    getResources().getString(R.string.acceptance_newline_2)
                            + getResources().getString(R.string.acceptance_feedback_terminal) + model
                            + getResources().getString(R.string.acceptance_newline_2)
                            + getResources().getString(R.string.acceptance_feedback_version) + version
                            + getResources().getString(R.string.acceptance_newline_2)
                            + getResources().getString(R.string.acceptance_feedback_packageVision) + packageVision
                            + getResources().getString(R.string.acceptance_newline_2)
                            + getResources().getString(R.string.acceptance_feedback_date) + date
                            + getResources().getString(R.string.acceptance_newline_2)
                            + getResources().getString(R.string.acceptance_feedback_contact_info)
                            + getResources().getString(R.string.acceptance_newline_2)
                            + getResources().getString(R.string.acceptance_feedback_info)
                            + getResources().getString(R.string.acceptance_newline_2)
                            + getResources().getString(R.string.acceptance_feedback_info1)
                            + getResources().getString(R.string.acceptance_newline_2)
                            + getResources().getString(R.string.acceptance_feedback_info2)
                            + getResources().getString(R.string.acceptance_newline_2)
                            + getResources().getString(R.string.acceptance_newline_2)
                            + getResources().getString(R.string.acceptance_newline_2)
                            + getResources().getString(R.string.acceptance_feedback_android));
            startActivity(Intent.createChooser(i,
                    getResources().getString(R.string.acceptance_Select_email_application)));
            break;
        case R.id.tv_thanks:
            Intent intent = new Intent(UserCenterActivity.this, SpecialThanksActivity.class);
            startActivity(intent);
            break;
        case R.id.ll_map_switch:
            doClickMap();
            break;
        case R.id.ll_language_switch:
            doClickLanguage();
            break;
        case R.id.tv_update_layout:
            doChangeAutoUpdate();
            break;
        case R.id.tv_compilelayout:
            doUpdate();
            break;
        // The title-bar back does the same as onBackPressed: it opens MainActivity and closes this
        // screen.
        case R.id.tv_title_bar_back:
            Intent intent1 = new Intent(UserCenterActivity.this, MainActivity.class);
            startActivity(intent1);
            finish();
            break;
        default:
            break;
        }
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(UserCenterActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
    
    private void doUpdate() {
        Intent intent = new Intent(UserCenterActivity.this, UpdateActivity.class);
        startActivity(intent);
    }
    
    private void doChangeAutoUpdate() {
        // Toggles by comparing the shown label with the localized yes and no strings. Turning
        // updates off stores 3 under "updatenum", and turning them on stores 1. If the label
        // matches neither string, nothing changes.
        if (autoUpdate.getText().toString().equals(getResources().getString(R.string.yes)+"")) {
            autoUpdate.setText(getResources().getString(R.string.no)+"");
            new SettingsStore(mContext, ADDSPSTR).putBoolean("autoupdate",false);
            new SettingsStore(mContext, ADDSPSTR).putInt("updatenum",3);
        }else if(autoUpdate.getText().toString().equals(getResources().getString(R.string.no)+"")) {
            autoUpdate.setText(getResources().getString(R.string.yes)+"");
            new SettingsStore(mContext, ADDSPSTR).putBoolean("autoupdate",true);
            new SettingsStore(mContext, ADDSPSTR).putInt("updatenum",1);
        }
    }
    
    private void doClickLanguage() {
        // A dialog still showing is dismissed before the field is replaced, since only one dialog
        // reference is kept. The view id passed to the dialog is the id setEidtString switches on
        // when the pick comes back.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ChoiceListDialog(UserCenterActivity.this, getResources().getString(
                R.string.acceptance_select_language), R.id.ll_language_switch, languageType, languageData);
        dialog.show();
    }
    
    private void doClickMap() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Same flow as the language picker, with the current mapType preselected and the map names
        // as choices.
        dialog = new ChoiceListDialog(UserCenterActivity.this, getResources().getString(R.string.acceptance_select_map),
                R.id.ll_map_switch, mapType, mapData);
        dialog.show();
    }
    
    /**
     * Unlike getAppInfo, this lets the lookup failure reach the caller, which sends an empty
     * version in the feedback text.
     */
    private String getVersionName() throws PackageManager.NameNotFoundException {
        // ---get the package info---
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packInfo.versionName;
    }

    @Override
    public void setEidtString(String selectedPosition, int id) {
        switch (id) {
        case R.id.ll_map_switch:
            // selectedPosition arrives as text, and Integer.parseInt throws on non-numeric input.
            // An index outside the list is ignored, leaving the current choice and label
            // unchanged.
            int pos = Integer.parseInt(selectedPosition);
            if (pos < 0 || pos >= mapData.size()) {
                return;
            }
            mapType = pos;
            // The map choice is saved under "map_key" in the "acceptance_share_pre" store, then
            // the label is refreshed from the list.
            new SettingsStore(this, "acceptance_share_pre").putInt(
                    "map_key", mapType);
            tvMap.setText(mapData.get(mapType));
            break;
        case R.id.ll_language_switch:
            int languagePos = Integer.parseInt(selectedPosition);
            if (languagePos < 0 || languagePos >= languageData.size()) {
                return;
            }
            languageType = languagePos;
            tvLanguage.setText(languageData.get(languageType));
            
            // 切换语言
            if (languagePos == 1) {
                setLanguageLocale(this, Locale.CHINA);
            } else if (languagePos == 0) {
                setLanguageLocale(this, Locale.ENGLISH);
            }

            reloadActivity();
            break;
        default:
            break;
        }
    }
    
    /**
     * Only Locale.CHINESE or Locale.CHINA select Chinese (type 1); any other locale, including
     * Locale.ENGLISH, falls to English (type 0).
     */
    public void setLanguageLocale(Context context, Locale language) {
        if (Locale.CHINESE.equals(language) || Locale.CHINA.equals(language)) {
            updateConfig(context, Locale.CHINA, 1);
        } else {
            updateConfig(context, Locale.ENGLISH, 0);
        }
    }
    
    /**
     * 程序运行时更改配置
     */
    private void updateConfig(Context context, Locale language, int type) {

        // The locale is set on the resources' current Configuration before updateConfiguration
        // applies it. The type is saved under "language", which init reads back, so the pick
        // overrides the locale-based default on later visits.
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.locale = language;
        SettingsStore.getInstance(this).putInt("language",
                type);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }


}
