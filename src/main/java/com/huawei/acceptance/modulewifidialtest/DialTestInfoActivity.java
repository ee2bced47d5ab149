/*
 * Lets the user pick which Wi-Fi dial checks to run, name the project, set a run count and a
 * scenario, and then hands off to location selection. The check states live in a DialSettingItem,
 * loaded by type from DialSettingDao. Checkbox listeners write into it, and it is saved only when
 * the confirm dialog is accepted. Pressing start runs local validation, shows a loading dialog and
 * fetches the app configuration over HTTP. The reply leads to a login prompt, the controller login
 * screen or the confirmation dialog, and a static flag on DialTestingActivity tells onResume when
 * to reload the settings.
 */
package com.huawei.acceptance.modulewifidialtest;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.acceptance.datacommon.database.bean.DialSettingItem;
import com.huawei.acceptance.datacommon.database.bean.DialTestInfoTitle;
import com.huawei.acceptance.datacommon.database.bean.TimingTestBean;
import com.huawei.acceptance.datacommon.database.manager.ActivityRegistry;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.HttpCallback;
import unnamed.TextChangeListener;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.EditTextWatcher;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.http.HttpUtils;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import unnamed.DensityUtil;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.DialogUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifidialtest.activity.DialApRelateSetting;
import com.huawei.acceptance.modulewifidialtest.activity.DialFileDownloadSetting;
import com.huawei.acceptance.modulewifidialtest.activity.DialIntranetSetting;
import com.huawei.acceptance.modulewifidialtest.activity.DialPingSetting;
import com.huawei.acceptance.modulewifidialtest.activity.DialVmosSetting;
import com.huawei.acceptance.modulewifidialtest.activity.DialWebConnectSetting;
import com.huawei.acceptance.modulewifidialtest.bean.InfoCheckBean;
import com.huawei.acceptance.modulewifidialtest.codec.DialTestDataHelper;
import com.huawei.acceptance.modulewifidialtest.listener.ConfirmListener;
import com.huawei.acceptance.modulewifidialtest.view.InfoCheckDialog;
import com.huawei.acceptance.modulewifitool.data.dao.DialSettingDao;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.ControllerLoginActivity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.Defaults;
import unnamed.SceneConfigUtil;
import unnamed.TimingTestDao;

/**
 * Acts as the listener for view clicks, checkbox changes, count-field text changes and the confirm
 * and cancel buttons of InfoCheckDialog. All of those callbacks land in the methods below, which
 * route them by view id.
 */
public class DialTestInfoActivity extends BaseActivity
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextChangeListener,
            ConfirmListener {

    /**
     * Public and static, so it is shared across instances. This class only reads it, storing it
     * under timingtest_upload_server when a run starts.
     */
    public static boolean isUploadServer = true;

    private Context context;

    private ImageView titleImage;

    private ImageView historyButton;

    private TextView pingLabel;

    private TextView frequencyLabel;

    private TextView signalStrengthLabel;

    private TextView compatibilityLabel;

    private TextView interiorTestLabel;

    private TextView webContinuityLabel;

    private TextView apRelateLabel;

    private TextView fileDownloadLabel;

    private TextView gameTestLabel;

    private TextView vmosLabel;

    private CheckBox dialTestBox;

    private CheckBox acceptanceBox;

    private CheckBox pingBox;

    private CheckBox frequencyBox;

    private CheckBox signalStrengthBox;

    private CheckBox compatibilityBox;

    private CheckBox interiorTestBox;

    private CheckBox webContinuityBox;

    private CheckBox fileDownloadBox;

    private CheckBox gameTestBox;

    private CheckBox vmosBox;

    private ToggleButton escapeToggle;

    /**
     * Stores the test title that startLocationSelect builds.
     */
    private DialTestDataHelper uploader;

    private EditText uploadAddressEdit;

    private EditText uploadDiaAddressEdit;

    private EditText testCountEdit;

    /**
     * Created in restoreInputs and used only to remove duplicate timing-test records when the
     * screen is set up.
     */
    private TimingTestDao timingTestStore;

    /**
     * Written only by onTextChange. validateAndStart refuses to go on while it is false, so the
     * count text has already passed validateRange by the time startLocationSelect parses it.
     */
    private boolean countValid;

    /**
     * In-memory copy of the check selection. Checkbox changes edit it directly; it reaches the
     * database only in onConfirm, or when loadSettingItem first creates it.
     */
    private DialSettingItem setting;

    private InfoCheckBean checkInfo;

    private InfoCheckDialog confirmDialog;

    private DialSettingDao settingDao;

    private ActivityRegistry registry;

    private LoadingDialog loadingDialog;

    /**
     * Key used to find and create the settings row. onCreate sets it to 1 before initState reads
     * it.
     */
    private int dialType;

    private PreferenceHelper prefs;

    /**
     * The order matters. initView must bind the views before initState, because refreshViews sets
     * checkbox states and initState writes the default count into the count field. dialType must
     * be set before loadSettingItem uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registry = ActivityRegistry.getInstance();
        registry.register(this);
        uploader = new DialTestDataHelper(this);
        setContentView(R.layout.activity_dial_test_info);
        context = this;
        prefs = PreferenceHelper.getInstance(this);

        checkLoginAndVersion();
        initView();
        dialType = 1;
        initState();
    }

    /**
     * Unregisters from the shared ActivityRegistry to match the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        registry.unregister(this);
    }

    /**
     * Reloads and redraws the selection only when another screen raised
     * DialTestingActivity.needRefresh. It then clears the flag, so later resumes keep the user's
     * unsaved edits.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (DialTestingActivity.needRefresh) {
            loadSettingItem();
            refreshViews();
            DialTestingActivity.needRefresh = false;
        }
    }

    /**
     * The two checks run independently. If the user is not logged in and the version is
     * unsupported, two dialogs appear, and confirming either one closes this screen.
     */
    private void checkLoginAndVersion() {
        if (!SingleApplication.isCiLoggedIn()) {
            ConfirmDialog promptDialog = new ConfirmDialog(DialTestInfoActivity.this, getString(R.string.ci_not_login),
                    getString(R.string.acceptance_confirm_button), new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            promptDialog.show();
        }

        if (!SingleApplication.isVersionSupported()) {
            ConfirmDialog promptDialog = new ConfirmDialog(DialTestInfoActivity.this, getString(R.string.version_not_support),
                    getString(R.string.acceptance_confirm_button), new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            promptDialog.show();
        }
    }

    /**
     * Passes a scene bean from SceneConfigUtil and an IsSame flag of false to the setting screen,
     * which is started for a result with request code 102.
     */
    private void startWithScenes(Intent intent) {
        intent.putExtra("scenesBean", SceneConfigUtil.createSceneBean(101));
        intent.putExtra("IsSame", false);
        startActivityForResult(intent, 102);
    }

    /**
     * A success body that contains the text html is handled exactly like a failed request.
     * Otherwise the loading dialog is closed and the stored TenantId picks the next step: an empty
     * value opens ControllerLoginActivity, and a non-empty one shows the confirmation dialog.
     */
    private void onCiRefreshResult(String result) {
        AppLogger.getInstance().log("error", "ci refresh:" + result);

        if (result.contains("html")) {
            onCiRefreshFail();
        } else {
            loadingDialog.setLoadingState(true);
            DialogUtil.dismissDialog(loadingDialog, DialTestInfoActivity.this);
            AppLogger.getInstance().log("error", "ci refresh ok");
            if (PreferenceHelper.getInstance(this).getString("TenantId", "").equals("")) {
                startActivity(new Intent(DialTestInfoActivity.this, ControllerLoginActivity.class));
            } else {
                showConfirm();
            }
        }
    }

    /**
     * Marks the CI session as logged out in SingleApplication so later checks see it. It then
     * offers only a dialog whose confirm closes this screen.
     */
    private void onCiRefreshFail() {
        loadingDialog.setLoadingState(true);
        DialogUtil.dismissDialog(loadingDialog, DialTestInfoActivity.this);
        AppLogger.getInstance().log("error", "ci refresh fail");
        SingleApplication.setCiLoggedIn(false);
        ConfirmDialog promptDialog = new ConfirmDialog(DialTestInfoActivity.this, getString(R.string.ci_not_login),
                getString(R.string.acceptance_confirm_button), new ConfirmCallback() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        promptDialog.show();
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each with its own toast. They
     * require a project name that is not empty after trimming, no rapid repeat click and a valid
     * run count. For intranet or download tests they also require a speed test server IP different
     * from the default. Only then is the loading dialog shown and the config request sent.
     */
    private void validateAndStart() {
        if (TextUtils.isEmpty(uploadAddressEdit.getText().toString().trim())) {
            android.widget.Toast.makeText(context,
                    getString(R.string.project_name_not_empty), android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        if (ClickGuard.isFastClick()) {
            android.widget.Toast.makeText(context,
                    getString(R.string.not_click_quick), android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        if (!countValid) {
            android.widget.Toast.makeText(context, ResourceUtil.getString(R.string.input_count, this),
                    android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        // Intranet and download tests need a configured speed test server
        if ((interiorTestBox.isChecked()
                || fileDownloadBox.isChecked())
                && prefs.getString("speedtest_server_ip",
                Defaults.DEFAULT_SERVER_IP).equals(
                Defaults.DEFAULT_SERVER_IP)) {
            android.widget.Toast.makeText(context,
                    ResourceUtil.getString(R.string.acceptance_start_interior_test, this),
                    android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        // The loading dialog is shown before the request so it covers the wait. Both the success
        // and failure paths dismiss it.
        loadingDialog.setLoadingState(false);
        DialogUtil.showDialog(loadingDialog, DialTestInfoActivity.this);
        refreshCiConfig();
    }

    /**
     * Builds the appconfig URL from HttpUtils.host and HttpUtils.port. Success goes to
     * onCiRefreshResult, and failure goes to onCiRefreshFail.
     */
    private void refreshCiConfig() {
        HttpCallback callback = new HttpCallback() {
            @Override
            public void success(String result) {
                onCiRefreshResult(result);
            }
            @Override
            public void fail(String error) {
                onCiRefreshFail();
            }
        };
        String url = "https://" + HttpUtils.host + ":" + HttpUtils.port
                + "/rest/campusdialingwebsite/v1/app/appconfig";
        HttpUtils.get(url, callback);
    }

    /**
     * The title's project name joins the raw project text and the scenario label with a dash. For
     * example, a project named Hall in dial test mode becomes Hall- followed by the dial test
     * label. The text is not trimmed here, even though validation trimmed it before checking.
     */
    private void startLocationSelect() {
        DialTestInfoTitle title = new DialTestInfoTitle();
        title.setTime(DialTestDataHelper.now());
        String testType = dialTestBox.isChecked() ? getString(R.string.galaxy_dial_test)
                : getString(R.string.galaxy_dial_acceptance);
        title.setProjectName(uploadAddressEdit.getText().toString() + "-" + testType);
        uploader.saveTitle(title);

        // The project name and count saved here are read back by restoreInputs and initState the
        // next time this screen is created, so the last inputs are filled in again.
        prefs.put("timingtest_upload_pro_address", uploadAddressEdit.getText().toString());
        prefs.put("timingtest_upload_server", isUploadServer);
        // validateRange has already accepted this text (1 to 20), so it holds one or two digits.
        prefs.put("timingtest_test_count", Integer.parseInt(testCountEdit.getText().toString()));
        prefs.put("timingtest_test_scenario", dialTestBox.isChecked());
        // Cleared here so that a later resume reloads the settings only if the following screens
        // raise the flag again.
        DialTestingActivity.needRefresh = false;

        Intent intent = new Intent(context, DialTestSelectLocationActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * The loading dialog cannot be dismissed by tapping outside it, so the user waits for the
     * config request to finish. Settings are loaded and drawn before the count field is filled,
     * and 3 is used when no count has been saved.
     */
    private void initState() {
        loadingDialog = new LoadingDialog(this, com.huawei.modulelogincampus.R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        settingDao = new DialSettingDao(context);
        loadSettingItem();
        refreshViews();

        int testCount = prefs.getInt("timingtest_test_count", 3);
        testCountEdit.setText("" + testCount);
    }

    /**
     * Gives all ten labels the same dialog text colour, then copies the stored 0/1 flags into the
     * checkboxes. A setChecked that changes a box fires onCheckedChanged, which writes the same
     * value back into setting, so redrawing does not change the selection.
     */
    private void refreshViews() {
        pingLabel.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
        signalStrengthLabel.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
        compatibilityLabel.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
        interiorTestLabel.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
        webContinuityLabel.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
        apRelateLabel.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
        vmosLabel.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
        fileDownloadLabel.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
        frequencyLabel.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
        gameTestLabel.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));

        pingBox.setChecked(setting.getPing() == 1);
        frequencyBox.setChecked(setting.getSameTime() == 1);
        signalStrengthBox.setChecked(setting.getSignalStrength() == 1);
        compatibilityBox.setChecked(setting.getCompatibilityPerformance() == 1);
        interiorTestBox.setChecked(setting.getIntranetTest() == 1);
        webContinuityBox.setChecked(setting.getWebContinuity() == 1);
        vmosBox.setChecked(setting.getVmos() == 1);
        fileDownloadBox.setChecked(setting.getFileDownloadTest() == 1);
        gameTestBox.setChecked(setting.getGameTest() == 1);
    }

    /**
     * With no stored row for dialType, a default row is built and inserted at once. It turns on
     * ping, signal strength, SameTime, NeighborhoodDrought, compatibility and web continuity, and
     * leaves the other checks off. With a stored row, game test and VMOS are forced off and signal
     * strength on, but only in memory until onConfirm updates the row.
     */
    private void loadSettingItem() {
        if (settingDao.findByType(dialType) == null) {
            setting = new DialSettingItem();
            setting.setType(dialType);
            setting.setPing(1);
            setting.setSignalStrength(1);
            setting.setSameTime(1);
            setting.setNeighborhoodDrought(1);
            setting.setCompatibilityPerformance(1);
            setting.setWebContinuity(1);
            setting.setApRelate(0);
            setting.setVmos(0);
            setting.setIntranetTest(0);
            setting.setFileDownloadTest(0);
            setting.setGameTest(0);
            settingDao.insert(setting);
        } else {
            setting = settingDao.findByType(dialType);
            setting.setGameTest(0);
            setting.setVmos(0);
            setting.setSignalStrength(1);
        }
    }

    // Replaces the stored timing tests with a duplicate-free list when duplicates exist
    private void dedupeTimingTests(List<TimingTestBean> loadAll) {
        // Null or empty input leaves the store untouched.
        if (loadAll == null || loadAll.isEmpty()) {
            return;
        }
        // Duplicates are found with List.contains, so TimingTestBean equality decides which
        // records match; the first one seen is kept and the order is preserved. For [A, B, A] the
        // unique list is [A, B]. The sizes 2 and 3 differ, so all three loaded records are removed
        // and the two unique ones are inserted again.
        List<TimingTestBean> unique = new ArrayList<>();
        for (TimingTestBean e : loadAll) {
            if (!unique.contains(e)) {
                unique.add(e);
            }
        }
        if (unique.size() == loadAll.size()) {
            return;
        }
        timingTestStore.removeAll(loadAll);
        timingTestStore.insertAll(unique);
    }

    /**
     * The four steps depend on each other. restoreInputs uses the edit fields found in
     * bindLabelsAndInputs, and bindTopButtons attaches listeners to titleImage and historyButton,
     * which the two binding steps before it assign.
     */
    private void initView() {
        bindCheckBoxes();
        bindLabelsAndInputs();
        restoreInputs();
        bindTopButtons();
    }

    /**
     * Each check row and its checkbox are wired separately. The checkbox reports changes to
     * onCheckedChanged. A tap on most rows goes through onClick, which flips the box and so
     * reaches the same listener.
     */
    private void bindCheckBoxes() {
        historyButton = findViewById(R.id.dial_test_history);
        RelativeLayout layoutSsid = findViewById(R.id.ll_ssid);
        TextView startButton = findViewById(R.id.tv_start);
        layoutSsid.setOnClickListener(this);
        startButton.setOnClickListener(this);

        pingBox = findViewById(R.id.cb_ping);
        pingBox.setOnCheckedChangeListener(this);
        frequencyBox = findViewById(R.id.cb_frequency);
        frequencyBox.setOnCheckedChangeListener(this);
        signalStrengthBox = findViewById(R.id.cb_signal_strength);
        signalStrengthBox.setOnCheckedChangeListener(this);
        compatibilityBox = findViewById(R.id.cb_compatibility_performance);
        compatibilityBox.setOnCheckedChangeListener(this);
        interiorTestBox = findViewById(R.id.cb_interior_test);
        interiorTestBox.setOnCheckedChangeListener(this);
        webContinuityBox = findViewById(R.id.cb_web_continuity);
        webContinuityBox.setOnCheckedChangeListener(this);
        fileDownloadBox = findViewById(R.id.cb_file_download);
        fileDownloadBox.setOnCheckedChangeListener(this);
        gameTestBox = findViewById(R.id.cb_game_test);
        gameTestBox.setOnCheckedChangeListener(this);
        vmosBox = findViewById(R.id.cb_vmos);
        vmosBox.setOnCheckedChangeListener(this);

        ((RelativeLayout) findViewById(R.id.ll_ping)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.ll_frequency)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.ll_signal_strength)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.ll_compatibility_performance)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.ll_interior_test)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.ll_web_continuity)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.ll_ap_relate)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.ll_vmos)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.ll_file_download)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.ll_game_test)).setOnClickListener(this);
    }

    /**
     * The setting icons beside some checks open their setting screens through onClick.
     * ByteLimitWatcher caps both project fields at 64 bytes. The count field is watched through
     * EditTextWatcher, with this activity as its TextChangeListener.
     */
    private void bindLabelsAndInputs() {
        ((ImageView) findViewById(R.id.ll_ping_setting)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.ll_interior_test_setting)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.ll_web_continuity_setting)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.ll_ap_relate_setting)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.ll_vmos_setting)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.ll_file_download_setting)).setOnClickListener(this);
        ((RelativeLayout) findViewById(R.id.ll_upload_server_escape)).setOnClickListener(this);

        pingLabel = findViewById(R.id.tv_ping);
        frequencyLabel = findViewById(R.id.tv_frequency);
        signalStrengthLabel = findViewById(R.id.tv_signal_strength);
        compatibilityLabel = findViewById(R.id.tv_compatibility_performance);
        interiorTestLabel = findViewById(R.id.tv_interior_test);
        webContinuityLabel = findViewById(R.id.tv_web_continuity);
        apRelateLabel = findViewById(R.id.tv_ap_relate);
        vmosLabel = findViewById(R.id.tv_vmos);
        gameTestLabel = findViewById(R.id.tv_game_test);
        fileDownloadLabel = findViewById(R.id.tv_file_download);

        uploadAddressEdit = findViewById(R.id.upload_address_edit);
        uploadDiaAddressEdit = findViewById(R.id.upload_address_dia_edit);
        uploadAddressEdit.addTextChangedListener(new ByteLimitWatcher(uploadAddressEdit, 64));
        uploadDiaAddressEdit.addTextChangedListener(new ByteLimitWatcher(uploadDiaAddressEdit, 64));

        testCountEdit = findViewById(R.id.test_count_edit);
        testCountEdit.addTextChangedListener(new EditTextWatcher(testCountEdit, "", this));

        titleImage = findViewById(R.id.im_title);
        LinearLayout dialTestBtn = findViewById(R.id.ll_dial_test);
        LinearLayout acceptanceBtn = findViewById(R.id.ll_acceptance);
        dialTestBtn.setOnClickListener(this);
        acceptanceBtn.setOnClickListener(this);
    }

    /**
     * Fills the fields and the escape toggle from saved preferences, then removes duplicate timing
     * tests from the store as part of screen setup.
     */
    private void restoreInputs() {
        uploadAddressEdit.setText(prefs.getString("timingtest_upload_pro_address", ""));
        uploadDiaAddressEdit.setText(prefs.getString("timingtest_upload_dia_address", ""));
        escapeToggle = findViewById(R.id.tb_upload_server_escape);
        escapeToggle.setChecked(prefs.getBoolean("timingtest_upload_server_escape", false));
        timingTestStore = new TimingTestDao(context);
        dedupeTimingTests(timingTestStore.queryAll());
    }

    /**
     * The two scenario boxes are found here but are changed only through the ll_dial_test and
     * ll_acceptance rows in onRowClick. A tap on either row checks one box and unchecks the other.
     */
    private void bindTopButtons() {
        dialTestBox = findViewById(R.id.btn_dial_test);
        acceptanceBox = findViewById(R.id.btn_acceptance);
        titleImage.setOnClickListener(view -> finish());
        historyButton.setOnClickListener(view -> startActivity(new Intent(DialTestInfoActivity.this,
                DialTestHistoryActivity.class)));
    }

    /**
     * Handles only the count field. It recomputes countValid from the field's full current text on
     * every change and ignores the array and format arguments.
     */
    @Override
    public void onTextChange(EditText edit, String array, String format) {
        int id = edit.getId();
        String res = edit.getText().toString();
        if (id == R.id.test_count_edit) {
            countValid = validateRange(res, edit, 0, 21);
        }
    }

    // Accepts values strictly between lower and upper, otherwise marks the field as incomplete
    private boolean validateRange(String res, EditText edit, int lower, int upper) {
        // onTextChange passes bounds 0 and 21, so the accepted counts are 1 to 20. Empty text, or
        // text longer than two characters, is rejected before parsing. For example, 5 passes and
        // clears the icon, while 0, 21 and 100 each show the 13 dp notcomplete icon at the field's
        // right edge.
        int valueDp = 13;
        int sizeDip = DensityUtil.dp2px(this, (float) valueDp);
        Drawable failedDrawable = getResources().getDrawable(R.mipmap.notcomplete);
        failedDrawable.setBounds(0, 0, sizeDip, sizeDip);
        if (res.length() <= 2 && !res.isEmpty()) {
            int num = Integer.parseInt(res);
            if (num < lower || num > upper || num == lower || num == upper) {
                edit.setCompoundDrawables(null, null, failedDrawable, null);
                return false;
            } else {
                edit.setCompoundDrawables(null, null, null, null);
                return true;
            }
        } else {
            edit.setCompoundDrawables(null, null, failedDrawable, null);
            return false;
        }
    }

    /**
     * The escape toggle is saved before the dialog is built, so its state is kept even if the user
     * cancels.
     */
    private void showConfirm() {
        prefs.put("timingtest_upload_server_escape", escapeToggle.isChecked());
        buildInfoCheck();
        confirmDialog = new InfoCheckDialog(DialTestInfoActivity.this, checkInfo, this);
        confirmDialog.show();
    }

    /**
     * Collects the values shown for review: the project name, the escape toggle as the localized
     * yes or no, the raw count text, and the scenario label chosen by dialTestBox.
     */
    private void buildInfoCheck() {
        String yes = getString(R.string.yes);
        String no = getString(R.string.no);
        checkInfo = new InfoCheckBean();
        checkInfo.setProjectName(uploadAddressEdit.getText().toString());
        checkInfo.setUse4G(escapeToggle.isChecked() ? yes : no);
        checkInfo.setTestCount(testCountEdit.getText().toString());
        checkInfo.setTestScenario(getString(
                dialTestBox.isChecked() ? R.string.galaxy_dial_test
                        : R.string.galaxy_dial_acceptance));
    }

    /**
     * Closing the dialog leaves setting unsaved and the screen open. The user can change the
     * inputs and press start again, which sends the config request again.
     */
    @Override
    public void cancel() {
        confirmDialog.dismiss();
        ToastUtil2.getInstance().showToast(DialTestInfoActivity.this,
                getString(R.string.option_cancel));
    }

    /**
     * Writes the edited selection for dialType to the database first. It then saves the title and
     * inputs, opens location selection, and closes the dialog last.
     */
    @Override
    public void onConfirm() {
        settingDao.update(setting);
        startLocationSelect();
        confirmDialog.dismiss();
    }

    /**
     * Maps each checkbox id to its 0/1 field on setting. The frequency box sets two fields at
     * once, SameTime and NeighborhoodDrought. Changes stay in memory until onConfirm.
     */
    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int id = button.getId();
        if (id == R.id.cb_ping) {
            setting.setPing(isChecked ? 1 : 0);
        } else if (id == R.id.cb_frequency) {
            setting.setSameTime(isChecked ? 1 : 0);
            setting.setNeighborhoodDrought(isChecked ? 1 : 0);
        } else if (id == R.id.cb_signal_strength) {
            setting.setSignalStrength(isChecked ? 1 : 0);
        } else if (id == R.id.cb_compatibility_performance) {
            setting.setCompatibilityPerformance(isChecked ? 1 : 0);
        } else if (id == R.id.cb_interior_test) {
            setting.setIntranetTest(isChecked ? 1 : 0);
        } else if (id == R.id.cb_web_continuity) {
            setting.setWebContinuity(isChecked ? 1 : 0);
        } else if (id == R.id.cb_ap_relate) {
            setting.setApRelate(isChecked ? 1 : 0);
        } else if (id == R.id.cb_vmos) {
            setting.setVmos(isChecked ? 1 : 0);
        } else if (id == R.id.cb_file_download) {
            setting.setFileDownloadTest(isChecked ? 1 : 0);
        } else if (id == R.id.cb_game_test) {
            setting.setGameTest(isChecked ? 1 : 0);
        }
    }

    /**
     * Handles the ids that onClick passes on: the VMOS and download setting icons, row taps that
     * flip their checkbox, the escape toggle row, and the scenario pair. The signal strength row
     * only shows a toast and does not toggle its box.
     */
    private void onRowClick(int id) {
        if (id == R.id.ll_vmos_setting) {
            startWithScenes(new Intent(DialTestInfoActivity.this, DialVmosSetting.class));
        } else if (id == R.id.ll_file_download_setting) {
            startActivity(new Intent(context, DialFileDownloadSetting.class));
        } else if (id == R.id.ll_ping) {
            pingBox.setChecked(!pingBox.isChecked());
        } else if (id == R.id.ll_frequency) {
            frequencyBox.setChecked(!frequencyBox.isChecked());
        } else if (id == R.id.ll_interior_test) {
            interiorTestBox.setChecked(!interiorTestBox.isChecked());
        } else if (id == R.id.ll_web_continuity) {
            webContinuityBox.setChecked(!webContinuityBox.isChecked());
        } else if (id == R.id.ll_vmos) {
            vmosBox.setChecked(!vmosBox.isChecked());
        } else if (id == R.id.ll_file_download) {
            fileDownloadBox.setChecked(!fileDownloadBox.isChecked());
        } else if (id == R.id.ll_signal_strength) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.defualt_item));
        } else if (id == R.id.ll_compatibility_performance) {
            compatibilityBox.setChecked(!compatibilityBox.isChecked());
        } else if (id == R.id.ll_upload_server_escape) {
            escapeToggle.setChecked(!escapeToggle.isChecked());
        } else if (id == R.id.ll_acceptance) {
            dialTestBox.setChecked(false);
            acceptanceBox.setChecked(true);
        } else if (id == R.id.ll_dial_test) {
            dialTestBox.setChecked(true);
            acceptanceBox.setChecked(false);
        }
    }

    /**
     * Handles start, the ping, intranet, AP and web setting icons, and the game test row here; any
     * other id goes to onRowClick. The ping setting goes through startWithScenes, while the other
     * setting screens here use plain startActivity.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_start) {
            validateAndStart();
        } else if (id == R.id.ll_ping_setting) {
            startWithScenes(new Intent(DialTestInfoActivity.this, DialPingSetting.class));
        } else if (id == R.id.ll_interior_test_setting) {
            startActivity(new Intent(context, DialIntranetSetting.class));
        } else if (id == R.id.ll_ap_relate_setting) {
            startActivity(new Intent(context, DialApRelateSetting.class));
        } else if (id == R.id.ll_web_continuity_setting) {
            startActivity(new Intent(context, DialWebConnectSetting.class));
        } else if (id == R.id.ll_game_test) {
            gameTestBox.setChecked(!gameTestBox.isChecked());
        } else {
            onRowClick(id);
        }
    }

    // Keeps the text of an EditText within a byte limit
    private static class ByteLimitWatcher implements TextWatcher {

        /**
         * The field whose content is capped. The watcher reads and rewrites it directly instead of
         * using the callback's CharSequence.
         */
        private EditText target;

        /**
         * Set to 64 for both project fields in this class.
         */
        private int maxBytes;

        public ByteLimitWatcher(EditText target, int maxBytes) {
            this.target = target;
            this.maxBytes = maxBytes;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Text over the limit is cut with truncateUtf8, and the caret goes back to where it was,
         * clamped to the new length. The setText call fires the watchers again, but that second
         * pass finds the text within the limit and changes nothing. The size check uses
         * String.getBytes with the platform default charset, which is UTF-8 on Android.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = target.getText();
            if (editable.toString().getBytes().length > maxBytes) {
                int selectEnd = Selection.getSelectionEnd(editable);
                String newStr = truncateUtf8(editable.toString(), maxBytes);
                target.setText(newStr);
                editable = target.getText();
                Selection.setSelection(editable,
                        selectEnd > editable.length() ? editable.length() : selectEnd);
            }
        }

        // Cuts the string so that its estimated UTF-8 size does not exceed maxLen bytes
        public static String truncateUtf8(String text, int maxLen) {
            // Returns null, and text already within maxLen bytes, unchanged.
            if (text == null) {
                return text;
            }
            if (text.getBytes(StandardCharsets.UTF_8).length <= maxLen) {
                return text;
            }
            // Estimates bytes per char: 1 up to 0x7F, 2 up to 0x7FF, otherwise 3. The loop stops
            // at the first char that would push the total past maxLen, so index is the number of
            // chars kept. For 30 CJK chars and maxLen 64, the first 21 sum to 63, the 22nd makes
            // 66, and 21 chars are returned.
            char[] chars = text.toCharArray();
            int sum = 0;
            int index;
            for (index = 0; index < chars.length; index++) {
                char c = chars[index];
                if (c <= 0x7F) {
                    sum += 1;
                } else if (c <= 0x07FF) {
                    sum += 2;
                } else {
                    sum += 3;
                }
                if (sum > maxLen) {
                    break;
                }
            }
            // A surrogate pair counts here as 3 plus 3. If the char just before the cut is a high
            // surrogate, it is dropped too, so the result does not end in half a pair.
            if (index > 0 && Character.isHighSurrogate(chars[index - 1])) {
                index--;
            }
            return String.valueOf(chars, 0, index);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }
}
