/*
 * Edits the web-connection test settings of one scene: the test count, three site addresses and
 * four time thresholds that the checks keep strictly increasing. onCreate copies the ScenesBean
 * from the intent into fields and shows them, then attaches text watchers, so each later edit
 * comes through onTextChange into the fields and the five validity flags. The title bar's right
 * text reloads the defaults for the scene's type, and the three address rows open site dialogs
 * that reject duplicate addresses. Leaving writes the fields back into the received scene and
 * returns it, unless a flag is false, when a dialog offers to leave with no result.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.LastInputEditText;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.contants.commonenum.SceneTypeEnum;

import unnamed.EditTextWatcher;
import unnamed.NetworkStrings;
import unnamed.ConfirmCancelListener;
import unnamed.SiteChooserDialog;
import unnamed.SiteInputListener;
import unnamed.NumberParser;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import unnamed.AppConstants;
import unnamed.SceneConfigUtil;
import unnamed.LanguageUtil;
import unnamed.ConfirmDialog2;
import unnamed.SaveSettingsDialog;
import unnamed.TextChangeListener;

/**
 * 办公场景网页连接
 */
public class OfficeWebConnectActivity extends BaseActivity implements TextChangeListener, View.OnClickListener {
    private Context context;
    private TitleBar titleBar;
    private LastInputEditText signalNumEdit;
    private EditText excellentEdit;
    private EditText goodEdit;

    /**
     * minEdit shows fullValue and maxEdit shows zeroValue; excellentEdit and goodEdit hold the two
     * values between them in the threshold chain.
     */
    private EditText minEdit;
    private EditText maxEdit;
    /**
     * 网页
     */
    private TextView websiteText;
    private TextView website1Text;
    private TextView website2Text;
    private Intent resultIntent;
    private ScenesBean scenesBean;
    private String webAddress;
    private String webAddressOther;
    private String webAddressAnother;
    /**
     * 测试次数
     */
    private int webConnectTime;
    /**
     * 零距
     */
    private int fullValue;
    /**
     * 极好
     */
    private int excellentValue;
    /**
     * 很好
     */
    private int goodValue;
    /**
     * 极差
     */
    private int zeroValue;

    /**
     * Each flag holds the last range check of its field. They start true, and because the watchers
     * are bound after init, they stay true for the loaded values until a field is edited.
     */
    private boolean signalValid = true;
    private boolean minValid = true;
    private boolean excellentValid = true;
    private boolean goodValid = true;

    private boolean maxValid = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_office_web_connect);
        context = this;
        // initData must fill the fields before init copies them into the views, and
        // bindTextWatchers runs last, so those first setText calls reach no watcher.
        initView();
        initData();
        init();
        bindTextWatchers();
    }

    /**
     * Pushes the current fields into the views. When reloadByType calls it, the watchers are
     * already attached, so each setText here goes through the attached EditTextWatcher instances.
     */
    private void init() {
        websiteText.setText(webAddress);
        website1Text.setText(webAddressOther);
        website2Text.setText(webAddressAnother);
        minEdit.setText(String.valueOf(fullValue));
        signalNumEdit.setText(String.valueOf(webConnectTime));
        goodEdit.setText(String.valueOf(goodValue));
        excellentEdit.setText(String.valueOf(excellentValue));
        maxEdit.setText(String.valueOf(zeroValue));

        // The hints show the outer range; the 15000 upper limit is checked in updateValueById, and
        // each field's real bounds come from its neighbours.
        excellentEdit.setHint("0~15000");
        minEdit.setHint("0~15000");
        maxEdit.setHint("0~15000");
        goodEdit.setHint("0~15000");
    }

    /**
     * Reads the scene passed in under "scenesBean". If it is missing, every threshold stays 0 and
     * the addresses stay null, and saveResult later only closes the screen.
     */
    private void initData() {
        // The scene arrives as a Serializable extra, and saveResult returns it under the same key.
        scenesBean = (ScenesBean) getIntent().getSerializableExtra("scenesBean");
        if (scenesBean == null) {
            return;
        }
        webConnectTime = scenesBean.getWifiMonitorTimes().getWebConnectTime();
        webAddress = scenesBean.getWifiMonitorTimes().getWebAddress();
        // An empty primary address is replaced by a language-dependent default, so the first row
        // is never blank for a loaded scene.
        if (NetworkStrings.isNullOrEmpty(webAddress)) {
            if (LanguageUtil.isChinese()) {
                webAddress = AppConstants.baiduTag;
            } else {
                webAddress = AppConstants.googleTag;
            }
        }
        webAddressOther = scenesBean.getWifiMonitorTimes().getWebAddressOther();
        // Empty second and third addresses are kept as "", so the views and saveResult hold ""
        // rather than null.
        if (NetworkStrings.isNullOrEmpty(webAddressOther)) {
            webAddressOther = "";
        }
        webAddressAnother = scenesBean.getWifiMonitorTimes().getWebAddressAnother();
        if (NetworkStrings.isNullOrEmpty(webAddressAnother)) {
            webAddressAnother = "";
        }
        fullValue = scenesBean.getWifiMonitorTimes().getWebConnectFull();
        excellentValue = scenesBean.getWifiMonitorTimes().getWebConnectExcellent();
        goodValue = scenesBean.getWifiMonitorTimes().getWebConnectGood();
        zeroValue = scenesBean.getWifiMonitorTimes().getWebConnectZero();
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_web_connect), this);
        titleBar.setRightText(getString(R.string.acceptance_defaultvalue), this);
        websiteText = (TextView) findViewById(R.id.tv_ping_website);
        signalNumEdit = (LastInputEditText) findViewById(R.id.et_signal_num);
        minEdit = (EditText) findViewById(R.id.et_ping_min);
        excellentEdit = (EditText) findViewById(R.id.et_ping_excellent);
        goodEdit = (EditText) findViewById(R.id.et_ping_good);
        maxEdit = (EditText) findViewById(R.id.et_ping_max);

        website1Text = (TextView) findViewById(R.id.tv_ping_website1);
        website2Text = (TextView) findViewById(R.id.tv_ping_website2);
    }

    @Override
    public void onTextChange(EditText editText, String beforeText, String afterText) {
        // Routes the edit by view id: the count field is checked on its own, and the four
        // threshold fields share updateValueById.
        int viewId = editText.getId();
        if (viewId == R.id.et_signal_num) {
            webConnectTime = NumberParser.parseInt(afterText);
            // The count must lie strictly between 0 and 1001, so 1 to 1000 passes while 0 and 1001
            // are flagged.
            signalValid = validateRange(webConnectTime, signalNumEdit, 0, 1001);
        } else if (viewId == R.id.et_ping_min || viewId == R.id.et_ping_excellent || viewId == R.id.et_ping_good
                || viewId == R.id.et_ping_max) {
            updateValueById(viewId, NumberParser.parseInt(afterText));
        }
    }

    /**
     * Stores the edited threshold, then re-checks all four, because each one's allowed range is
     * bounded by its neighbours: changing excellentValue can make fullValue or goodValue invalid,
     * or valid again.
     */
    private void updateValueById(int viewId, int value) {
        if (viewId == R.id.et_ping_min) {
            fullValue = value;
        } else if (viewId == R.id.et_ping_excellent) {
            excellentValue = value;
        } else if (viewId == R.id.et_ping_good) {
            goodValue = value;
        } else if (viewId == R.id.et_ping_max) {
            zeroValue = value;
        }
        // Together the checks require 0 <= fullValue < excellentValue < goodValue < zeroValue <=
        // 15000. Example: 100, 200, 300, 400 all pass; typing 300 into the excellent field makes
        // excellentValue equal goodValue, so excellentEdit is flagged (value equals its max) and
        // so is goodEdit (value equals its min).
        minValid = validateRange(fullValue, minEdit, -1, excellentValue);
        excellentValid = validateRange(excellentValue, excellentEdit, fullValue, goodValue);
        goodValid = validateRange(goodValue, goodEdit, excellentValue, zeroValue);
        maxValid = validateRange(zeroValue, maxEdit, goodValue, 15000 + 1);
    }

    /**
     * Both bounds are exclusive: the value passes only if min < value < max. The result is handed
     * with the field to SceneConfigUtil.updateEditTextIcon, and what that call returns becomes the
     * caller's validity flag.
     */
    private boolean validateRange(int value, EditText editText, int min, int max) {
        boolean invalid = value < min || value > max || value == min || value == max;
        return SceneConfigUtil.updateEditTextIcon(context, invalid, editText);
    }


    @Override
    public void onClick(View view) {
        // 返回键
        int i = view.getId();
        // tv_title is the back control registered through setTitleWithBack, so it follows the same
        // save path as the system back key.
        if (i == R.id.tv_title) {
            onBackPressed();
            return;
        }
        // 默认值
        if (i == R.id.right_text) {
            // The right text registered in initView asks for confirmation before reloading the
            // defaults for this scene's type.
            showSaveDialog();
            return;
        }
        // 网页1
        if (i == R.id.tv_ping_website) {
            // The first address dialog runs no IPv4 or hostname check; it only rejects an input
            // equal to one of the other two addresses, and an empty input is accepted and clears
            // the address.
            SiteChooserDialog dialog = new SiteChooserDialog(context, getString(R.string.acceptance_select_web_site2),
                    getString(R.string.acceptance_server_valid_characters2), false, (s, b) -> {
                // Example: with webAddressOther set to a.com, entering a.com shows the duplicate
                // toast and webAddress keeps its old value.
                if (!s.isEmpty() && (s.equals(webAddressOther) || s.equals(webAddressAnother))) {
                    ToastUtil2.getInstance()
                            .showToast(OfficeWebConnectActivity.this,
                                    ResourceUtil.getString(R.string.wifimonitor_setting_duplicate_url,
                                            OfficeWebConnectActivity.this));
                } else {
                    webAddress = s;
                    websiteText.setText(s);
                }
            });
            dialog.show();
            return;
        }
        // 网页2
        if (i == R.id.tv_ping_website1) {
            showSiteChooser(1);
            return;
        }
        // 网页3
        if (i == R.id.tv_ping_website2) {
            showSiteChooser(2);

        }
    }

    /**
     * type 1 edits the second address and type 2 edits the third. A non-empty input must pass the IPv4 or
     * hostname check before the duplicate check.
     */
    private void showSiteChooser(int type) {
        SiteChooserDialog siteChooserDialog =
                new SiteChooserDialog(context, getResources().getString(R.string.acceptance_select_web_site2),
                        getResources().getString(R.string.acceptance_server_valid_characters2), false,
                        new SiteInputListener() {
                            @Override
                            public void setEidtString(String s, int index) {
                                if (!s.isEmpty() && !NetworkStrings.isIpv4Strict(s)
                                        && !NetworkStrings.isValidHostname(s)) {
                                    ToastUtil2.getInstance()
                                            .showToast(OfficeWebConnectActivity.this,
                                                    R.string.wlan_input_server_format_error);
                                    return;
                                }
                                // Empty input short-circuits the duplicate test, so it always
                                // clears the slot, even when another slot is also empty; a
                                // non-empty input must differ from both other addresses, or the
                                // duplicate toast is shown and nothing changes.
                                if (type == 1 && (s.isEmpty() || (!s.equals(webAddress)
                                        && !s.equals(webAddressAnother)))) {
                                    webAddressOther = s;
                                    website1Text.setText(s);
                                } else if (type == 2 && (s.isEmpty() || (!s.equals(webAddress)
                                        && !s.equals(webAddressOther)))) {
                                    webAddressAnother = s;
                                    website2Text.setText(s);
                                } else {
                                    ToastUtil2.getInstance()
                                            .showToast(OfficeWebConnectActivity.this,
                                                    ResourceUtil.getString(R.string.wifimonitor_setting_duplicate_url,
                                                            OfficeWebConnectActivity.this));
                                }
                            }
                        });
        siteChooserDialog.setOutsideCancelable(false);
        siteChooserDialog.show();
    }

    /**
     * Replaces every field with the defaults that SceneTypeEnum gives for the scene's type, then
     * refreshes the views through init. Nothing is written to the scene here; the defaults reach
     * it only when saveResult runs on leaving.
     */
    private void reloadByType() {
        if (scenesBean == null) {
            return;
        }
        // 从默认属性表中获取
        WifiMonitorTimes times;
        times = SceneTypeEnum.getWifiMonitorTimesByType(scenesBean.getType());
        webConnectTime = times.getWebConnectTime();
        webAddress = times.getWebAddress();
        if (NetworkStrings.isNullOrEmpty(webAddress)) {
            // Unlike initData, an empty default primary address falls back to baiduTag whatever
            // the language.
            webAddress = AppConstants.baiduTag;
        }
        webAddressOther = times.getWebAddressOther();
        if (NetworkStrings.isNullOrEmpty(webAddressOther)) {
            webAddressOther = "";
        }
        webAddressAnother = times.getWebAddressAnother();
        if (NetworkStrings.isNullOrEmpty(webAddressAnother)) {
            webAddressAnother = "";
        }
        fullValue = times.getWebConnectFull();
        excellentValue = times.getWebConnectExcellent();
        goodValue = times.getWebConnectGood();
        zeroValue = times.getWebConnectZero();
        init();
    }

    private void showSaveDialog() {
        SaveSettingsDialog dialog = new SaveSettingsDialog(context);
        dialog.show();
        // The confirm listener is attached after show, and only a confirm click reloads the
        // defaults; the edited values stay otherwise.
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                reloadByType();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Any false flag blocks saving: confirming the dialog finishes without setResult, so the
        // caller gets no scene back, and cancelling leaves the user on the screen to correct the
        // field.
        if (!signalValid || !minValid || !excellentValid || !goodValid || !maxValid) {
            new ConfirmDialog2(context, getString(R.string.acceptance_save_dialog_content), new ConfirmCancelListener() {
                @Override
                public void confirm(int operateType) {
                    OfficeWebConnectActivity.this.finish();
                }

                @Override
                public void cancel(int operateType) {
                }
            }, 252).show();
            return;
        }
        saveResult();
    }

    /**
     * Writes the values into the WifiMonitorTimes of the scene received and returns that scene
     * under the same "scenesBean" key. With no scene, the screen closes with nothing to hand
     * back.
     */
    private void saveResult() {
        if (scenesBean == null) {
            finish();
            return;
        }
        resultIntent = new Intent();
        // The values go into the scene's existing WifiMonitorTimes object, and the changed scene
        // is what the caller receives; this class stores them nowhere else.
        scenesBean.getWifiMonitorTimes().setWebConnectTime(webConnectTime);
        scenesBean.getWifiMonitorTimes().setWebAddress(webAddress);
        scenesBean.getWifiMonitorTimes().setWebAddressOther(webAddressOther);
        scenesBean.getWifiMonitorTimes().setWebAddressAnother(webAddressAnother);
        scenesBean.getWifiMonitorTimes().setWebConnectFull(fullValue);
        scenesBean.getWifiMonitorTimes().setWebConnectExcellent(excellentValue);
        scenesBean.getWifiMonitorTimes().setWebConnectGood(goodValue);
        scenesBean.getWifiMonitorTimes().setWebConnectZero(zeroValue);
        resultIntent.putExtra("scenesBean", scenesBean);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Each EditTextWatcher is given this activity as its TextChangeListener, which is how edits
     * reach onTextChange; the address rows are plain text views whose clicks go to onClick.
     */
    private void bindTextWatchers() {
        signalNumEdit.addTextChangedListener(new EditTextWatcher(signalNumEdit, "", this));
        websiteText.setOnClickListener(this);
        website1Text.setOnClickListener(this);
        website2Text.setOnClickListener(this);
        minEdit.addTextChangedListener(new EditTextWatcher(minEdit, "", this));
        goodEdit.addTextChangedListener(new EditTextWatcher(goodEdit, "", this));
        excellentEdit.addTextChangedListener(new EditTextWatcher(excellentEdit, "", this));
        maxEdit.addTextChangedListener(new EditTextWatcher(maxEdit, "", this));
    }
}
