/*
 * Builds a settings screen that shows persisted preferences, lets the user change them, and saves
 * each change back through SharedPreferencesUtil. onCreate loads the preferences, then initViews
 * binds views and listeners, then initSettings resolves the language and map indexes. Taps go
 * through the onClick switch, which opens pickers, popups and dialogs. Their results return
 * through setEidtString (option picker), confirm(String) (server address) and confirm(int) (update
 * prompt). The optionDialog and popupWindow fields each hold only the most recent picker or popup,
 * and the share action runs its file write on a worker thread before posting back through
 * uiHandler.
 */
package com.huawei.acceptance.moduleu.center.acitivity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.acceptance.R;
import com.huawei.acceptance.session.SessionManager;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.interf.EidtDialogCallback;
import com.huawei.acceptance.model.update.UpdateActivity;
import com.huawei.acceptance.module.drivetest.helper.ShareHelper;
import com.huawei.acceptance.module.roam.roamnew.callback.PointSelectCallback;
import com.huawei.acceptance.moduleu.center.dialog.OptionPickerDialog;
import com.huawei.acceptance.moduleu.center.dialog.ServerAddressDialog;
import com.huawei.acceptance.moduleu.center.dialog.ShareDialog;
import com.huawei.acceptance.moduleu.login.LoginActivity;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ConfirmDialog;
import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.wlanapp.util.bitmap.BitmapCreator;
import com.huawei.wlanapp.util.bitmap.BitmapUtil;
import com.huawei.wlanapp.util.ui.ResourceUtil;
import com.huawei.wlanapp.util.ui.ToastUtil;
import com.huawei.wlanapp.util.fileutil.FileUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.language.LanguageUtil;
import com.huawei.wlanapp.util.text.StringUtil;
import unnamed.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SystemSettingActivity extends BaseActivity implements Callback,
        OnClickListener, EidtDialogCallback, PointSelectCallback,ConfirmCallback {

    private TitleBar titleBar;

    private LinearLayout languageSwitchLayout;

    private LinearLayout mapSwitchLayout;

    private RelativeLayout dataInterfaceLayout;

    private RelativeLayout joinLayout;

    private SharedPreferencesUtil prefs;

    private RelativeLayout vmosUploadLayout;

    private TextView languageNewText;

    private TextView mapNewText;

    private LinearLayout updateLayout;

    private RelativeLayout logoutButton;

    private TextView logoutText;

    private LinearLayout shareAppLayout;

    private LinearLayout clearCacheLayout;

    private LinearLayout aboutButton;

    private ToggleButton dataInterfaceToggle;

    private ToggleButton joinToggle;

    private TextView dataInterfaceText;

    private TextView vmosInterfaceText;

    /**
     * Holds whichever picker was opened last, so the language or map picker can dismiss a
     * still-visible picker before replacing it.
     */
    private OptionPickerDialog optionDialog = null;

    /**
     * Index into languageOptions: 0 selects the first entry (English) and 1 the second (Chinese).
     * The value is persisted under "language".
     */
    private int language;

    /**
     * Index into mapOptions, persisted under "map_key". It uses the same 0/1 scheme as language,
     * worked out from the device locale on first run.
     */
    private int mapKey;

    private Context context;

    private TextView updateText;

    private LinearLayout uploadWrongLayout;

    /**
     * Created with this activity as its Callback. The share worker thread uses it to post UI work
     * back to the main thread.
     */
    private Handler uiHandler;

    /**
     * Ends with a separator so showUploadWrongLog can append bare file names from listFileNames
     * directly.
     */
    private static final String crashLogDir = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/wlan/WlanCrash/";

    private static final String acceptanceLogPath = Environment
            .getExternalStorageDirectory() + "/acceptance/acceptance_log.txt";

    /**
     * Shared by the data-board and VMOS popups, so it refers to whichever one was shown last. The
     * address callbacks dismiss whatever it holds at that moment.
     */
    private PopupWindow popupWindow = null;
    private ImageView pingImage;
    private ImageView vmosPingImage;
    private TextView updateIcon;

    /**
     * The 16 is only an initial capacity. initSettings clears this list and fills it with exactly
     * two entries.
     */
    private List<String> mapOptions = new ArrayList<>(16);

    private List<String> languageOptions = new ArrayList<>(16);

    /**
     * Written only by refreshLoginState and read by the logout/login row to decide between logging
     * out and opening the login screen.
     */
    private boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_setting);
        prefs = SharedPreferencesUtil.getInstance(this);
        // initViews must run before initSettings, because initSettings writes into text views
        // found here and uses the context field assigned here.
        initViews();
        initSettings();
        // Created after the views. Nothing posts to it until the share row is tapped, which can
        // only happen after onCreate returns.
        uiHandler = new Handler(this);
    }

    private void initViews() {
        // Assigned first because the ResourceUtil and dialog calls later in this class use context
        // rather than this.
        context = this;
        titleBar = (TitleBar) findViewById(R.id.rl_title);
        languageSwitchLayout = (LinearLayout) findViewById(R.id.ll_switch_language);
        mapSwitchLayout = (LinearLayout) findViewById(R.id.ll_switch_map);
        dataInterfaceToggle = (ToggleButton) findViewById(R.id.tb_interface_settings);
        joinToggle = (ToggleButton) findViewById(R.id.tb_join_settings);
        dataInterfaceLayout = (RelativeLayout) findViewById(R.id.ll_data_interface);
        joinLayout = (RelativeLayout) findViewById(R.id.layoutToggle_join);
        vmosUploadLayout = (RelativeLayout)findViewById(R.id.ll_vmos_upload_interface);
        dataInterfaceText = (TextView) findViewById(R.id.tv_interface);
        vmosInterfaceText = (TextView)findViewById(R.id.tv_vmos_interface);
        // 设置导航栏显示的数据看板接口
        boolean isDateInterfaceDefault = SharedPreferencesUtil.getInstance(this).
                getBoolean("data_upload_server_select_is_default", true);
        String dateInterfaceUrlShared = prefs.getString("data_upload_server_url",
                getResources().getString(R.string.acceptance_server_default));
        // When the default flag is true, the stored URL is ignored and the default label is shown.
        // Example: flag false with a stored custom address shows that address; flag true shows the
        // default label whatever is stored.
        String dateInterfaceUrl = isDateInterfaceDefault?
                getResources().getString(R.string.acceptance_server_default) : dateInterfaceUrlShared;

        // 读取VMOS数据上传接口
        boolean isVmosDateInterfaceDefault = SharedPreferencesUtil.getInstance(this).
                getBoolean("data_vmos_upload_server_select_is_default", true);
        String dateVmosInterfaceUrlShared = prefs.getString("data_vmos_upload_server_url",
                getResources().getString(R.string.acceptance_server_default));
        // Same rule as the data-board address, but using the separate VMOS keys, so the two
        // addresses are chosen and stored independently.
        String dateVmosInterfaceUrl = isVmosDateInterfaceDefault?
                getResources().getString(R.string.acceptance_server_default) : dateVmosInterfaceUrlShared;
        // 设置导航栏显示的数据看板接口
        dataInterfaceText.setText(dateInterfaceUrl);
        vmosInterfaceText.setText(dateVmosInterfaceUrl);
        languageNewText = (TextView) findViewById(R.id.tv_language_new);
        mapNewText = (TextView) findViewById(R.id.tv_map_new);
        updateLayout = (LinearLayout) findViewById(R.id.ly_update_layout);
        updateText = (TextView) findViewById(R.id.tv_update);
        logoutButton = (RelativeLayout) findViewById(R.id.logout_button);
        clearCacheLayout = (LinearLayout) findViewById(R.id.ll_clear_caching);
        logoutText = (TextView) findViewById(R.id.tv_logout);
        shareAppLayout = (LinearLayout) findViewById(R.id.ll_shareapp);
        aboutButton = (LinearLayout) findViewById(R.id.ll_about);
        uploadWrongLayout = (LinearLayout) findViewById(R.id.ll_uploadwrong);
        titleBar.setTitleClickListener(
                getResources().getString(R.string.acceptance_system_setting), this);
        languageSwitchLayout.setOnClickListener(this);
        mapSwitchLayout.setOnClickListener(this);

        // 注册数据看板接口开关的状态
        boolean isDateInterfaceOpen = SharedPreferencesUtil.getInstance(this).
                getBoolean("data_upload_switch_state",true);
        // The saved state is applied before the listener is attached, so loading the screen does
        // not write the value back. The key defaults to true (shown and enabled) when it was never
        // stored.
        dataInterfaceToggle.setChecked(isDateInterfaceOpen);
        dataInterfaceLayout.setVisibility(isDateInterfaceOpen ? View.VISIBLE : View.GONE);
        dataInterfaceLayout.setOnClickListener(this);
        vmosUploadLayout.setOnClickListener(this);
        // Each change is persisted at once and shows or hides the address row, so the address can
        // only be edited while the switch is on.
        dataInterfaceToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil.getInstance(SystemSettingActivity.this).
                        saveBoolean("data_upload_switch_state", isChecked);
                if(isChecked){
                    dataInterfaceLayout.setVisibility(View.VISIBLE);
                } else {
                    dataInterfaceLayout.setVisibility(View.GONE);
                }
            }
        });

        boolean isJoinPlan = SharedPreferencesUtil.getInstance(this).
                getBoolean("is_join_plan",false);
        // As with the data switch, the checked state is set before the listener exists, so the
        // initial load does not trigger a save. The key defaults to false.
        joinToggle.setChecked(isJoinPlan);
        joinToggle.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtil.getInstance(SystemSettingActivity.this).
                        saveBoolean("is_join_plan", isChecked);

            }
        });

        joinLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flipping the toggle fires its OnCheckedChangeListener, so tapping the whole row
                // persists "is_join_plan" exactly as tapping the toggle itself does.
                joinToggle.setChecked(!joinToggle.isChecked());
            }
        });

        findViewById(R.id.layoutToggle).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Row-wide tap target for the data-board switch; the toggle's listener then saves
                // the state and updates the row visibility.
                dataInterfaceToggle.setChecked(!dataInterfaceToggle.isChecked());
            }
        });

        updateLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        clearCacheLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        uploadWrongLayout.setOnClickListener(this);
        pingImage = (ImageView) findViewById(R.id.img_ping);
        vmosPingImage = (ImageView) findViewById(R.id.img_vmos_ping);
        updateIcon = (TextView)findViewById(R.id.updateicon);
        // The badge and the click listener are attached only when "needupdate" is true. Otherwise
        // the update icon has no listener, and the updateicon case in onClick is never reached
        // from it.
        Drawable drawableRight =
                getResources().getDrawable(R.mipmap.red_new, null);
        drawableRight.setBounds(8, 8, 8, 8);
        if (SharedPreferencesUtil.getInstance(SystemSettingActivity.this).
                getBoolean("needupdate",false)) {
            updateIcon.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableRight, null);
            updateIcon.setCompoundDrawablePadding(4);
            updateIcon.setOnClickListener(this);
        }
    }

    private void initSettings() {
        language = SharedPreferencesUtil.getInstance(this).getInt("language", -1);
        mapKey = SharedPreferencesUtil.getInstance(this).getInt("map_key", -1);
        Locale locale;
        // -1 means no language was ever stored. The device locale decides instead: any locale
        // equal to or containing "zh" gives 1, anything else 0. The result is saved so later
        // launches skip this step.
        if ((language == -1)) {
            locale = getLanguageLocale(this);
            if (Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale) || locale.toString().contains("zh")) {
                language = 1;
            } else {
                language = 0;
            }
            SharedPreferencesUtil.getInstance(this).saveInt("language",
                    language);
        }
        // Same first-run derivation as language, but for the map choice. A Chinese locale picks
        // the second map option (index 1) and any other locale picks the first.
        if (mapKey == -1) {
            locale = getLanguageLocale(this);
            if (Locale.CHINESE.equals(locale) || Locale.CHINA.equals(locale) || locale.toString().contains("zh")) {
                mapKey = 1;
            } else {
                mapKey = 0;
            }
            SharedPreferencesUtil.getInstance(this).saveInt("map_key", mapKey);
        }

        languageOptions.clear();
        String option1 = ResourceUtil.getString(R.string.acceptance_selected_english, context);
        String option2 = ResourceUtil.getString(R.string.acceptance_selected_chinese, context);
        languageOptions.add(option1);
        languageOptions.add(option2);

        mapOptions.clear();
        String mapOption1 = ResourceUtil.getString(R.string.acceptance_map_google, context);
        String mapOption2 = ResourceUtil.getString(R.string.acceptance_map_gaode, context);
        mapOptions.add(mapOption1);
        mapOptions.add(mapOption2);
        // These lookups rely on language and mapKey being 0 or 1, which holds for every value this
        // class writes. Any other stored value would make get throw IndexOutOfBoundsException.
        languageNewText.setText(languageOptions.get(language));
        mapNewText.setText(mapOptions.get(mapKey));

        // Reading with a default of true and then saving the result makes sure the "autoupdate"
        // key exists after the first visit. The label then mirrors the stored value.
        if (SharedPreferencesUtil.getInstance(this).getBoolean("autoupdate", true)) {
            updateText.setText(getResources().getText(
                    R.string.acceptance_promopt_update_yes));
            SharedPreferencesUtil.getInstance(this).saveBoolean("autoupdate", true);
        } else {
            updateText.setText(getResources().getText(
                    R.string.acceptance_promopt_update_no));
            SharedPreferencesUtil.getInstance(this).saveBoolean("autoupdate", false);
        }
        refreshLoginState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after LoginActivity finishes, so the
        // logout row reflects the current session.
        refreshLoginState();
    }

    private void refreshLoginState() {
        // Login state depends only on whether SessionManager holds a login user. The row reads
        // "logout" in red when logged in and "not logged in" in gray otherwise.
        if (SessionManager.getInstance().getLoginUser() != null) {
            isLogin = true;
            logoutButton.setClickable(true);
            logoutText.setText(getResources().getString(R.string.acceptance_logout));
            logoutText.setTextColor(getResources().getColor(R.color.red));
        } else {
            isLogin = false;
            logoutText.setText(getResources().getString(R.string.acceptance_not_login));
            logoutText.setTextColor(getResources().getColor(R.color.word_gray));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // The title bar registers this activity as its title click listener in initViews, so
            // tapping the title closes the screen.
            case R.id.tv_title:
                finish();
                break;
            case R.id.ll_switch_language:
                showLanguageDialog();
                break;
            case R.id.updateicon:
                // The flag is checked again on tap, so the confirm prompt appears only while an
                // update is still flagged.
                if (SharedPreferencesUtil.getInstance(SystemSettingActivity.this).getBoolean("needupdate",false)) {
                    ConfirmDialog updateDialog =
                            new ConfirmDialog(context, getResources().getString(R.string.accpetance_sys_suspend_update),
                                    this, 2);
                    updateDialog.setCanceledOnTouchOutside(false);
                    updateDialog.show();
                }
                break;
            case R.id.ll_switch_map:
                showMapDialog();
                break;
            case R.id.ll_data_interface:
                showDataInterfacePopup();
                break;
            case R.id.ll_vmos_upload_interface:
                showVmosInterfacePopup();
                break;
            case R.id.ly_update_layout:
                toggleUpdate();
                break;
            case R.id.logout_button:
                if (isLogin) {
                    // Logs out of Lark, clears every cached session field in SessionManager, then
                    // finishes the screen. When not logged in, the same row opens LoginActivity
                    // instead.
                    Lark.logout();
                    //清除登录缓存
                    SessionManager.getInstance().setLoginUser(null);
                    SessionManager.getInstance().setUserId(null);
                    SessionManager.getInstance().setToken(null);
                    // The (String) casts choose the String overloads of setAccount and setPassword
                    // for the null argument.
                    SessionManager.getInstance().setAccount((String)null);
                    SessionManager.getInstance().setPassword((String)null);
                    finish();
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_clear_caching:
                // Removes the whole crash-log directory and the single app log file, then always
                // shows the success toast.
                FileUtil.deleteDir(new File(crashLogDir));
                FileUtil.deleteFile(acceptanceLogPath);
                ToastUtil.getInstance().showToast(this, getResources().
                        getString(R.string.acceptance_clear_cash_success));
                break;
            case R.id.ll_uploadwrong:
                showUploadWrongLog();
                break;
            case R.id.ll_about:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_shareapp:
                // Disabled to block repeated taps while sharing is in progress. Each exit path
                // re-enables it: a missing asset, a failed save, or the dialog being shown.
                shareAppLayout.setClickable(false);
                InputStream inputStream = null;
                // Picks the Chinese or English share image. If the asset cannot be opened,
                // inputStream stays null and the null check below shows an error toast and
                // returns.
                if (LanguageUtil.getInstance().isChinese(this)) {
                    try {
                        inputStream = getAssets().open("Share_APP.png");
                    } catch (IOException e) {
                        shareAppLayout.setClickable(true);
                    }
                } else {
                    try {
                        inputStream = getAssets().open("Share_APP_en.png");
                    } catch (IOException e) {
                        shareAppLayout.setClickable(true);
                    }
                }
                DisplayMetrics dm = getResources().getDisplayMetrics();
                final int currentheight = dm.heightPixels;
                final int width = dm.widthPixels;
                if (inputStream == null) {
                    shareAppLayout.setClickable(true);
                    ToastUtil.getInstance().showToast(this, "分享出错");
                    return;
                }
                BitmapCreator.getInstance();
                // The image is decoded at screen size on the UI thread, and the stream is closed
                // right after. Only the file write happens on the worker thread.
                final Bitmap bitmap = BitmapCreator.createBitmap(inputStream, width, currentheight);
                FileUtils2.closeQuietly(inputStream);
                new Thread(new Runnable() {
                    public void run() {
                        // The image is written to a fixed file under the sdcard path, named after
                        // the localized share label. The same path is handed to ShareDialog.
                        final String shareImagePath = FileUtil.getSdcardPath()
                                + File.separator + "com.huawei.acceptance" + File.separator
                                + getResources().getString(R.string.acceptance_share_app) + ".png";
                        boolean isSuccess = BitmapUtil.saveBitmap(bitmap, shareImagePath);
                        if (isSuccess) {
                            // Dialogs must be created on the main thread, so the result is posted
                            // through uiHandler instead of being shown from the worker thread.
                            uiHandler.post(new Runnable() {
                                public void run() {
                                    ShareDialog shareDialog =
                                            new ShareDialog(SystemSettingActivity.this,
                                                    bitmap, shareImagePath);
                                    shareDialog.setCancelable(true);
                                    shareDialog.setCanceledOnTouchOutside(true);
                                    // A newly constructed dialog is not yet showing, so this
                                    // branch runs: it re-enables the row and shows the dialog.
                                    if (!shareDialog.isShowing()) {
                                        shareAppLayout.setClickable(true);
                                        shareDialog.show();
                                    }
                                }
                            });

                        } else {
                            uiHandler.post(new Runnable() {
                                public void run() {
                                    shareAppLayout.setClickable(true);
                                }
                            });
                        }
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    /**
     * Description:APP上传日志
     */
    private void showUploadWrongLog() {
        // Gathers at most six file paths for sending. The app log comes first when it exists,
        // followed by crash-directory entries in listing order.
        List<String> filename = new ArrayList<>(16);
        if (FileUtil.isFileExist(acceptanceLogPath)) {
            filename.add(acceptanceLogPath);
        }
        String[] listFilePath = FileUtil.listFileNames(crashLogDir);
        // listFileNames may give null, for example when the crash directory is absent. Treating
        // that as an empty array lets the app log be sent on its own.
        if (null == listFilePath) {
            listFilePath = new String[0];
        }
        for (int i = 0, max = listFilePath.length; i < max; i++) {
            // An entry named like the app log file is skipped, because the app log is already
            // added from its own path above.
            if (!listFilePath[i].equals("acceptance_log.txt")) {
                filename.add(crashLogDir + listFilePath[i]);
            }
            // The size check runs after each add. Example: with the app log present and ten crash
            // files, the list ends with the app log plus five crash files.
            if (filename.size() >= 6) {
                break;
            }
        }

        String addressEdit =
                context.getResources().getString(R.string.acceptance_uploadwrong_title);
        String textEdit =
                context.getResources().getString(R.string.acceptance_uploadwrong_msg);

        // This happens when there is no app log and no crash entry other than a skipped one.
        if (filename.isEmpty()) {
            ToastUtil.getInstance().showToast(context, context.getString(R.string.acceptance_uploadwrong_nomsg));
            return;
        }

        // Hands the collected paths, plus the localized title and message, to ShareHelper for
        // sending.
        ShareHelper.getInstance().sendFiles(context, filename, addressEdit, textEdit);

    }

    private void showLanguageDialog() {

        // Closing a visible picker first keeps only one option picker open, since optionDialog is
        // reused for both language and map.
        if ((null != optionDialog) && optionDialog.isShowing()) {
            optionDialog.dismiss();
        }
        // Code 1 marks a language pick, and the current index preselects an option. This activity
        // is the callback, and setEidtString treats select 1 as a language change.
        optionDialog = new OptionPickerDialog(this,
                ResourceUtil.getString(R.string.acceptance_select_language, context), 1,
                language, languageOptions);
        optionDialog.show();
    }

    private void showMapDialog() {

        if ((null != optionDialog) && optionDialog.isShowing()) {
            optionDialog.dismiss();
        }
        // Code 2 marks a map pick; setEidtString handles select 2 by saving "map_key".
        optionDialog = new OptionPickerDialog(this,
                ResourceUtil.getString(R.string.acceptance_select_map, this), 2,
                mapKey, mapOptions);
        optionDialog.show();
    }

    private void showDataInterfacePopup() {
        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflated fresh on each tap. The new PopupWindow replaces the popupWindow field, anchored
        // under the data-board icon.
        View mapInterfaceView = layoutInflater.inflate(R.layout.dialog_data_interface_choose, null);
        TextView tx_interface = (TextView) mapInterfaceView.findViewById(R.id.tx_interface1);
        TextView tx_interface4 = (TextView) mapInterfaceView.findViewById(R.id.tx_interface4);
        popupWindow = new PopupWindow(mapInterfaceView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置背景，不设置无法关闭
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(pingImage);

        tx_interface.setText(getResources().getString(R.string.acceptance_server_default));
        tx_interface4.setText(getResources().getString(R.string.acceptance_server_user) +
                getResources().getString(R.string.acceptance_roam_config_diy));

        tx_interface.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the default sets the default flag and stores the built-in data-board
                // address in one step, so the two preferences stay consistent.
                prefs.saveBoolean("data_upload_server_select_is_default", true);
                prefs.saveString("data_upload_server_url",
                        "http://apigw.example/api/eservicegateway/operationservice/operationService", true);
                dataInterfaceText.setText(getResources().getString(R.string.acceptance_server_default));
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
            }
        });

        tx_interface4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is the address dialog's callback, so the entered value arrives in
                // confirm(String). The popup is closed right away rather than waiting for the
                // dialog.
                new ServerAddressDialog(SystemSettingActivity.this, SystemSettingActivity.this).show();
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    private void showVmosInterfacePopup() {
        final LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Reuses the data-board popup layout but anchors it under the VMOS icon and writes only
        // the VMOS keys.
        View mapInterfaceView = layoutInflater.inflate(R.layout.dialog_data_interface_choose, null);
        TextView tx_interface = (TextView) mapInterfaceView.findViewById(R.id.tx_interface1);
        TextView tx_interface4 = (TextView) mapInterfaceView.findViewById(R.id.tx_interface4);
        popupWindow = new PopupWindow(mapInterfaceView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置背景，不设置无法关闭
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(vmosPingImage);

        tx_interface.setText(getResources().getString(R.string.acceptance_server_default));
        tx_interface4.setText(getResources().getString(R.string.acceptance_server_user) +
                getResources().getString(R.string.acceptance_roam_config_diy));

        tx_interface.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the VMOS address to the built-in default, mirroring the data-board
                // default option but with the separate VMOS keys.
                prefs.saveBoolean("data_vmos_upload_server_select_is_default", true);
                prefs.saveString("data_vmos_upload_server_url",
                        "http://apigw.example/api/eservicegateway/operationservice/vmosDataService", true);
                vmosInterfaceText.setText(getResources().getString(R.string.acceptance_server_default));
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
            }
        });

        tx_interface4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An anonymous callback is used here because the activity's own confirm(String)
                // writes the data-board keys. This callback writes the VMOS keys instead.
                new ServerAddressDialog(SystemSettingActivity.this, new PointSelectCallback() {
                    @Override
                    public void confirm(String str) {
                        // An empty entry falls back to the built-in VMOS address with the default
                        // flag set. Any other text is stored as a custom address with the flag
                        // cleared.
                        if(StringUtil.isEmpty(str)){
                            vmosInterfaceText.setText(getResources().getString(R.string.acceptance_server_default));
                            prefs.saveBoolean("data_vmos_upload_server_select_is_default", true);
                            prefs.saveString("data_vmos_upload_server_url",
                                    "http://apigw.example/api/eservicegateway/operationservice/vmosDataService", true);
                        } else {
                            vmosInterfaceText.setText(str);
                            prefs.saveBoolean("data_vmos_upload_server_select_is_default", false);
                            prefs.saveString("data_vmos_upload_server_url", str, true);
                        }
                        popupWindow.dismiss();
                    }

                    @Override
                    public void cancel() {

                    }
                }).show();
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    public void confirm(String str) {
        // Receives the data-board address from ServerAddressDialog. An empty string restores the
        // default label, flag and built-in address; otherwise the text is shown and saved as a
        // custom address.
        if(StringUtil.isEmpty(str)){
            dataInterfaceText.setText(getResources().getString(R.string.acceptance_server_default));
            prefs.saveBoolean("data_upload_server_select_is_default", true);
            prefs.saveString("data_upload_server_url",
                    "http://apigw.example/api/eservicegateway/operationservice/operationService", true);
        } else {
            dataInterfaceText.setText(str);
            prefs.saveBoolean("data_upload_server_select_is_default", false);
            prefs.saveString("data_upload_server_url", str, true);
        }
        popupWindow.dismiss();
    }

    @Override
    public void cancel() {

    }

    @Override
    public void setEidtString(String str, int select) {

        // A map choice is saved and shown right away; no restart is needed.
        if (select == 2) {
            int index = Integer.parseInt(str);
            if (index >= 0 && index <mapOptions.size()) {
                mapKey = index;
                SharedPreferencesUtil.getInstance(this).
                        saveInt("map_key", mapKey);
                mapNewText.setText(mapOptions.get(mapKey));
            }
        } else if (select == 1) {
            int index = Integer.parseInt(str);
            if (index >= 0 && index < languageOptions.size()) {
                // The language index is not saved here; applyLocale stores it. Example: str "1"
                // sets language to 1, setLocale(CHINA) saves "language" as 1, and reloadActivity
                // runs.
                language = index;
                languageNewText.setText(languageOptions.get(language));

                if (index == 1) {
                    setLocale(this, Locale.CHINA);
                } else if (index == 0) {
                    setLocale(this, Locale.ENGLISH);
                }
                reloadActivity();
            }

        }
    }

    /**
     * Normalizes the locale: CHINESE or CHINA becomes CHINA with stored index 1, and any other
     * locale becomes ENGLISH with index 0.
     */
    public void setLocale(Context con, Locale local) {
        if (Locale.CHINESE.equals(local) || Locale.CHINA.equals(local)) {
            applyLocale(con, Locale.CHINA, 1);
        } else {
            applyLocale(con, Locale.ENGLISH, 0);
        }
    }

    /**
     * 切换语言
     */
    private void applyLocale(Context con, Locale locale, int switchType) {
        // Mutates the context's current Configuration locale and re-applies it to the resources.
        // The stored index also decides the language on the next initSettings run.
        Resources resource = con.getResources();
        Configuration config = resource.getConfiguration();
        config.locale = locale;
        SharedPreferencesUtil.getInstance(this).saveInt("language",
                switchType);
        resource.updateConfiguration(config, resource.getDisplayMetrics());
    }

    /**
     * The displayed label serves as the current state. If it matches the "yes" text it switches to
     * "no" and saves false, and the reverse. A label matching neither changes nothing.
     */
    private void toggleUpdate() {
        if (updateText.getText().toString()
                .equals(getResources().getText(R.string.acceptance_promopt_update_yes))) {
            updateText.setText(getResources().getText(R.string.acceptance_promopt_update_no));
            SharedPreferencesUtil.getInstance(this).saveBoolean("autoupdate", false);
        } else if (updateText
                .getText()
                .toString()
                .equals(getResources().getText(R.string.acceptance_promopt_update_no))) {
            updateText.setText(getResources().getText(R.string.acceptance_promopt_update_yes));
            SharedPreferencesUtil.getInstance(this).saveBoolean("autoupdate", true);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

    @Override
    public void confirm(int requestCode) {
        Intent intent = new Intent(SystemSettingActivity.this, UpdateActivity.class);
        startActivity(intent);
    }

    @Override
    public void cancel(int requestCode) {

    }
}
