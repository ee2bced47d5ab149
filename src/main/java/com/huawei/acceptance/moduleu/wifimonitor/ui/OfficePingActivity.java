/*
 * Edits one scene's ping test settings: up to three target addresses, the ping count, the packet
 * size, and four strictly rising thresholds each for delay and for packet loss. onCreate reads the
 * ScenesBean passed under the "scenesBean" extra, copies its WifiMonitorTimes values into fields,
 * shows them, and only then attaches the watchers. Each edit reaches onInputChanged, which parses
 * the text, stores it, sets a per-field valid flag and marks bad boxes with an icon. Delay and
 * loss share four edit boxes, and isDelayMode decides which set they hold. Leaving saves into the
 * bean and returns it with RESULT_OK when all ten flags hold; otherwise it asks first.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.interf.EidtDialogCallback;
import com.huawei.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.acceptance.module.host.dialog.ConfirmDialog;
import com.huawei.acceptance.module.host.dialog.EditDialog;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.PromptDialog;
import com.huawei.acceptance.util.AppInitHelper;
import com.huawei.wlanapp.commview.LastInputEditText;
import com.huawei.wlanapp.util.ui.ResourceUtil;
import com.huawei.wlanapp.util.ui.ToastUtil;
import com.huawei.wlanapp.util.display.DensityUtil;
import com.huawei.wlanapp.util.input.InputListener;
import com.huawei.wlanapp.util.input.InputWatcher;
import com.huawei.wlanapp.util.level.LevelUtil;
import com.huawei.wlanapp.util.text.StringUtil;

/**
 * Acts as its own click listener for the title bar, the address rows and the two mode tabs, and as
 * the InputListener for every edit box, so both callbacks tell their sources apart by view id.
 */
public class OfficePingActivity extends BaseActivity implements View.OnClickListener, InputListener {

    private Context context;

    private TitleBar titleBar;

    private Intent intent;

    private ScenesBean scenesBean;

    private LastInputEditText pingNumEdit;

    private LastInputEditText pingSizeEdit;

    private EditText delayMinEdit;

    private EditText delayGoodEdit;

    private EditText delayExcellentEdit;

    private EditText delayMaxEdit;

    private TextView websiteView;

    private TextView website2View;

    private TextView website3View;

    /**
     * Warning icon drawn at the right of an invalid box. checkRange builds it on the first
     * failure, and every field then shares it.
     */
    private Drawable notCompleteIcon;

    /**
     * First ping address. Loading replaces an empty stored value with a fixed default host, so the
     * screen never opens with this slot blank.
     */
    private String website;

    private String website2;

    private String website3;

    private int pingNum;

    private int pingSize;

    /**
     * Delay thresholds. The checks in updateRangeValue require 0 <= delayMin < delayExcellent <
     * delayGood < delayMax <= 4000.
     */
    private int delayMin;

    private int delayExcellent;

    private int delayGood;

    private int delayMax;

    /**
     * Loss thresholds. They follow the same strict order as the delay set, but are capped at 100
     * instead of 4000.
     */
    private int lostMin;

    private int lostExcellent;

    private int lostGood;

    private int lostMax;

    /**
     * Result of the last range check for each field. Each flag starts true, so loaded values count
     * as valid until edited, and onBackPressed saves only when all ten are true.
     */
    private boolean pingNumValid = true;

    private boolean pingSizeValid = true;

    private boolean delayMinValid = true;

    private boolean delayExcellentValid = true;

    private boolean delayGoodValid = true;

    private boolean delayMaxValid = true;

    private boolean lostMinValid = true;

    private boolean lostExcellentValid = true;

    private boolean lostGoodValid = true;

    private boolean lostMaxValid = true;

    private LinearLayout delayLayout;

    private LinearLayout lostLayout;

    private View delayView;

    private View lostView;

    /**
     * Chooses which threshold set the four shared boxes show and which fields their edits update;
     * true means delay.
     */
    private boolean isDelayMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wifimonitor_activity_office_ping);
        context = this;
        initViews();
        // The fields must be loaded before fillFields writes them into the views.
        loadScenes();
        fillFields();
        // Watchers are attached last, so the initial fill puts the loaded values into the boxes
        // without running the range checks.
        bindListeners();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // onClick treats tv_title as back and tv_more as a request to reload the defaults.
        titleBar.setTitleClickListener(getString(R.string.acceptance_acceptancereport_ping), this);
        titleBar.setMoreText(getString(R.string.acceptance_defaultvalue), this);

        pingNumEdit = (LastInputEditText) findViewById(R.id.et_ping_num);
        pingSizeEdit = (LastInputEditText) findViewById(R.id.et_ping_size);
        websiteView = (TextView) findViewById(R.id.tv_ping_website);
        website2View = (TextView) findViewById(R.id.tv_ping_website2);
        website3View = (TextView) findViewById(R.id.tv_ping_website3);

        delayMinEdit = (EditText) findViewById(R.id.et_ping_min);
        delayGoodEdit = (EditText) findViewById(R.id.et_ping_good);
        delayExcellentEdit = (EditText) findViewById(R.id.et_ping_excellent);
        delayMaxEdit = (EditText) findViewById(R.id.et_ping_max);
        delayLayout = (LinearLayout) findViewById(R.id.ll_delay);
        lostLayout = (LinearLayout) findViewById(R.id.ll_lost);

        delayView = findViewById(R.id.view_delay);
        lostView = findViewById(R.id.view_lost);

        // The two tabs switch the shared threshold boxes between the delay values and the loss
        // values.
        delayLayout.setOnClickListener(this);
        lostLayout.setOnClickListener(this);
    }

    private void bindListeners() {
        // Every watcher reports to onInputChanged with the box it watches, so one listener tells
        // the fields apart by view id.
        pingNumEdit.addTextChangedListener(new InputWatcher(pingNumEdit, "", this));
        pingSizeEdit.addTextChangedListener(new InputWatcher(pingSizeEdit, "", this));
        websiteView.setOnClickListener(this);
        website2View.setOnClickListener(this);
        website3View.setOnClickListener(this);

        // These four boxes feed both the delay fields and the loss fields; updateRangeValue picks
        // between them by isDelayMode.
        delayMinEdit.addTextChangedListener(new InputWatcher(delayMinEdit, "", this));
        delayGoodEdit.addTextChangedListener(new InputWatcher(delayGoodEdit, "", this));
        delayExcellentEdit.addTextChangedListener(new InputWatcher(delayExcellentEdit, "", this));
        delayMaxEdit.addTextChangedListener(new InputWatcher(delayMaxEdit, "", this));
    }

    private void loadScenes() {
        intent = getIntent();
        // The caller must pass a ScenesBean under this key. Every value below comes from its
        // WifiMonitorTimes, and saveAndFinish writes back into this same bean.
        scenesBean = (ScenesBean) intent.getSerializableExtra("scenesBean");

        website = scenesBean.getWifiMonitorTimes().getPingAddress();
        if (StringUtil.isEmpty(website)) {
            website = "www.baidu.com";
        }
        website2 = scenesBean.getWifiMonitorTimes().getPingAddressOther();
        website3 = scenesBean.getWifiMonitorTimes().getPingAddressAnother();
        pingNum = scenesBean.getWifiMonitorTimes().getPingTime();
        pingSize = scenesBean.getWifiMonitorTimes().getPingSize();
        delayMin = scenesBean.getWifiMonitorTimes().getPingDelayFull();
        delayExcellent = scenesBean.getWifiMonitorTimes().getPingDelayExcellent();
        delayGood = scenesBean.getWifiMonitorTimes().getPingDelayGood();
        delayMax = scenesBean.getWifiMonitorTimes().getPingDelayZero();

        lostMin = scenesBean.getWifiMonitorTimes().getPingLostFull();
        lostExcellent = scenesBean.getWifiMonitorTimes().getPingLostExcellent();
        lostGood = scenesBean.getWifiMonitorTimes().getPingLostGood();
        lostMax = scenesBean.getWifiMonitorTimes().getPingLostZero();
    }

    private void fillFields() {
        websiteView.setText(website);
        // The optional second and third addresses show as blank when they are empty.
        website2View.setText(StringUtil.isEmpty(website2) ? "" : website2);
        website3View.setText(StringUtil.isEmpty(website3) ? "" : website3);
        pingNumEdit.setText(String.valueOf(pingNum));
        pingSizeEdit.setText(String.valueOf(pingSize));
        // Uses the current mode, so a reload of the defaults keeps the tab that is open.
        switchMode(isDelayMode);
    }

    private void switchMode(boolean mode){
        if (mode) {
            showDelayValues();
        } else {
            showLostValues();
        }
    }

    /**
     * Writes the stored fields, not the text being typed, so switching tabs never carries numbers
     * from one set into the other.
     */
    private void showDelayValues() {
        delayView.setVisibility(View.VISIBLE);
        lostView.setVisibility(View.GONE);
        delayMinEdit.setText(String.valueOf(delayMin));
        delayExcellentEdit.setText(String.valueOf(delayExcellent));
        delayGoodEdit.setText(String.valueOf(delayGood));
        delayMaxEdit.setText(String.valueOf(delayMax));
        // The hints show the outer range that updateRangeValue enforces for delay.
        delayMinEdit.setHint("0~4000");
        delayExcellentEdit.setHint("0~4000");
        delayGoodEdit.setHint("0~4000");
        delayMaxEdit.setHint("0~4000");
    }

    private void showLostValues() {
        delayView.setVisibility(View.GONE);
        lostView.setVisibility(View.VISIBLE);
        // The same four boxes now carry loss values, although their ids still read as delay boxes.
        delayMinEdit.setText(String.valueOf(lostMin));
        delayExcellentEdit.setText(String.valueOf(lostExcellent));
        delayGoodEdit.setText(String.valueOf(lostGood));
        delayMaxEdit.setText(String.valueOf(lostMax));
        delayMinEdit.setHint("0~100");
        delayExcellentEdit.setHint("0~100");
        delayGoodEdit.setHint("0~100");
        delayMaxEdit.setHint("0~100");
    }

    @Override
    public void onInputChanged(EditText editText, String oldStr, String newStr) {
        int id = editText.getId();

        if (id == R.id.et_ping_num) {
            pingNum = LevelUtil.parseInt(newStr);
            // The upper bound is passed as 1001 because checkRange rejects both bounds, so counts
            // 1 to 1000 pass while 0 and 1001 fail.
            pingNumValid = checkRange(pingNum, pingNumEdit, 0, 1000 + 1);
        } else if (id == R.id.et_ping_size) {
            pingSize = LevelUtil.parseInt(newStr);
            // The same exclusive bounds allow packet sizes from 20 to 9600; both 19 and 9601 fail.
            pingSizeValid = checkRange(pingSize, pingSizeEdit, 19, 9600 + 1);
        } else if (id == R.id.et_ping_min || id == R.id.et_ping_excellent || id == R.id.et_ping_good || id == R.id.et_ping_max) {
            int value = LevelUtil.parseInt(newStr);
            updateRangeValue(id, value);
        }

    }
    
    private void updateRangeValue(int id, int value) {
        // Only the set chosen by isDelayMode is updated and rechecked here; the other set keeps
        // its last flags, and those still count in onBackPressed.
        if(isDelayMode) {
            if (id == R.id.et_ping_min) {
                delayMin = value;
            } else if (id == R.id.et_ping_excellent) {
                delayExcellent = value;
            } else if (id == R.id.et_ping_good) {
                delayGood = value;
            } else if (id == R.id.et_ping_max) {
                delayMax = value;
            }

            // All four are rechecked after any change because each bound is a neighbour's value,
            // and -1 lets delayMin be 0. For example, with 10, 50, 100, 200, raising excellent to
            // 120 fails excellent (not below good 100) and good (not above 120), while min and max
            // still pass.
            delayMinValid = checkRange(delayMin, delayMinEdit, -1, delayExcellent);
            delayExcellentValid = checkRange(delayExcellent, delayExcellentEdit, delayMin, delayGood);
            delayGoodValid = checkRange(delayGood, delayGoodEdit, delayExcellent, delayMax);
            // Passing 4000 + 1 lets delayMax reach exactly 4000.
            delayMaxValid = checkRange(delayMax, delayMaxEdit, delayGood, 4000 + 1);
        } else {
            if (id == R.id.et_ping_min) {
                lostMin = value;
            } else if (id == R.id.et_ping_excellent) {
                lostExcellent = value;
            } else if (id == R.id.et_ping_good) {
                lostGood = value;
            } else if (id == R.id.et_ping_max) {
                lostMax = value;
            }

            // Loss values are checked in the delay boxes, so the icons always reflect the set that
            // is currently shown.
            lostMinValid = checkRange(lostMin, delayMinEdit, -1, lostExcellent);
            lostExcellentValid = checkRange(lostExcellent, delayExcellentEdit, lostMin, lostGood);
            lostGoodValid = checkRange(lostGood, delayGoodEdit, lostExcellent, lostMax);
            // Passing 100 + 1 caps lostMax at 100.
            lostMaxValid = checkRange(lostMax, delayMaxEdit, lostGood, 100 + 1);
        }
    }

    /**
     * Returns true only for min < value < max, with both bounds excluded; for value 5, min 5 and
     * max 10 it returns false. An invalid box gets the warning icon on its right, and a valid one
     * loses any icon.
     */
    private boolean checkRange(int value, EditText editText, int min, int max) {
        boolean valid = true;
        if (value < min || value > max || value == min || value == max) {
            valid = false;
            if (notCompleteIcon == null) {
                // setCompoundDrawables draws using the drawable's own bounds, so a 20 dp square is
                // set once here.
                int size = DensityUtil.dip2px(context, 20.0F);
                notCompleteIcon = getResources().getDrawable(R.mipmap.notcomplete);
                notCompleteIcon.setBounds(0, 0, size, size);
            }
            editText.setCompoundDrawables(null, null, notCompleteIcon, null);
        } else {
            editText.setCompoundDrawables(null, null, null, null);
        }
        return valid;
    }

    private void showReloadDialog() {
        // The reload runs only from the confirm button, which dismisses the dialog before
        // replacing the fields.
        ConfirmDialog cd = new ConfirmDialog(context);
        cd.show();
        cd.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd.dismiss();
                reloadScenes();
            }
        });
    }

    private void reloadScenes() {
        // The defaults depend on the type of the scene being edited.
        WifiMonitorTimes bean = AppInitHelper.getDefaultTimes(scenesBean.getType());

        website = bean.getPingAddress();
        if (StringUtil.isEmpty(website)) {
            website = "www.baidu.com";
        }
        website2 = bean.getPingAddressOther();
        website3 = bean.getPingAddressAnother();
        pingNum = bean.getPingTime();
        pingSize = bean.getPingSize();
        delayMin = bean.getPingDelayFull();
        delayExcellent = bean.getPingDelayExcellent();
        delayGood = bean.getPingDelayGood();
        delayMax = bean.getPingDelayZero();
        lostMin = bean.getPingLostFull();
        lostExcellent = bean.getPingLostExcellent();
        lostGood = bean.getPingLostGood();
        lostMax = bean.getPingLostZero();
        // The threshold flags are reset to match the defaults just loaded, and fillFields then
        // rewrites the boxes.
        delayMinValid = delayExcellentValid = delayGoodValid = delayMaxValid = true;
        lostMinValid = lostExcellentValid = lostGoodValid = lostMaxValid = true;

        fillFields();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_ping_website) {
            String title = getResources().getString(R.string.acceptance_select_web_site2);
            String content = getResources().getString(R.string.acceptance_server_valid_characters2);
            // The callback gets the entered text. An address already used in another slot is
            // refused with a toast and the old value kept; otherwise the new value is stored and
            // shown.
            new EditDialog(context, title, content, R.id.tv_ping_website, new EidtDialogCallback() {
                @Override
                public void setEidtString(String str, int value) {
                    // An empty entry skips the duplicate test, so only non-empty matches against
                    // the other two addresses are refused.
                    if (!str.isEmpty() && (str.equals(website2) || str.equals(website3))) {
                        ToastUtil.getInstance().show(OfficePingActivity.this,
                                ResourceUtil.getString(R.string.wifimonitor_setting_duplicate_url, OfficePingActivity.this));
                    } else {
                        website = str;
                        websiteView.setText(str);
                    }
                }
            }).show();
        } else if (id == R.id.tv_ping_website2) {
            String title = getResources().getString(R.string.acceptance_select_web_site2);
            String content = getResources().getString(R.string.acceptance_server_valid_characters2);
            EditDialog dialog = new EditDialog(context, title, content, R.id.tv_ping_website2, new EidtDialogCallback() {
                @Override
                public void setEidtString(String str, int value) {
                    if (!str.isEmpty() && (str.equals(website) || str.equals(website3))) {
                        ToastUtil.getInstance().show(OfficePingActivity.this,
                                ResourceUtil.getString(R.string.wifimonitor_setting_duplicate_url, OfficePingActivity.this));
                    } else {
                        website2 = str;
                        website2View.setText(str);
                    }
                }
            });
            // Unlike the first address's dialog, this one is set so that input is not required.
            dialog.setInputRequired(false);
            dialog.show();
        } else if (id == R.id.tv_ping_website3) {
            String title = getResources().getString(R.string.acceptance_select_web_site2);
            String content = getResources().getString(R.string.acceptance_server_valid_characters2);
            EditDialog dialog = new EditDialog(context, title, content, R.id.tv_ping_website3, new EidtDialogCallback() {
                @Override
                public void setEidtString(String str, int value) {
                    if (!str.isEmpty() && (str.equals(website) || str.equals(website2))) {
                        ToastUtil.getInstance().show(OfficePingActivity.this,
                                ResourceUtil.getString(R.string.wifimonitor_setting_duplicate_url, OfficePingActivity.this));
                    } else {
                        website3 = str;
                        website3View.setText(str);
                    }
                }
            });
            dialog.setInputRequired(false);
            dialog.show();
        } else if (id == R.id.tv_title) {
            // The title acts as back, so it passes through the same validity gate.
            onBackPressed();
        } else if (id == R.id.tv_more) {
            showReloadDialog();
        }else if (id == R.id.ll_delay) {
            // The mode is set before switchMode, so the text it writes goes to the matching
            // fields.
            isDelayMode = true;
            switchMode(isDelayMode);
        }  else if (id == R.id.ll_lost) {
            isDelayMode = false;
            switchMode(isDelayMode);
        }
    }

    @Override
    public void onBackPressed() {
        // Both threshold sets must be valid, not only the one shown, so a bad loss value blocks
        // saving even while the delay tab is open.
        if (pingNumValid && pingSizeValid && delayMinValid && delayGoodValid && delayExcellentValid && delayMaxValid &&
                lostMinValid && lostExcellentValid && lostGoodValid && lostMaxValid) {
            saveAndFinish();
        } else {
            // Confirming finishes with no result, dropping every edit; cancelling keeps the screen
            // open.
            new PromptDialog(context, getString(R.string.acceptance_save_dialog_content), new ConfirmCallback() {
                @Override
                public void confirm(int position) {
                    finish();
                }

                @Override
                public void cancel(int position) {
                }
            }, 252).show();
        }
    }

    private void saveAndFinish() {
        // A fresh Intent carries the result, holding the bean read in loadScenes with the edited
        // values written into it.
        intent = new Intent();
        scenesBean.getWifiMonitorTimes().setPingAddress(website);
        scenesBean.getWifiMonitorTimes().setPingAddressOther(website2);
        scenesBean.getWifiMonitorTimes().setPingAddressAnother(website3);
        scenesBean.getWifiMonitorTimes().setPingTime(pingNum);
        scenesBean.getWifiMonitorTimes().setPingSize(pingSize);
        // Both the delay and the loss sets are saved, whichever tab is open.
        scenesBean.getWifiMonitorTimes().setPingDelayFull(delayMin);
        scenesBean.getWifiMonitorTimes().setPingDelayExcellent(delayExcellent);
        scenesBean.getWifiMonitorTimes().setPingDelayGood(delayGood);
        scenesBean.getWifiMonitorTimes().setPingDelayZero(delayMax);
        scenesBean.getWifiMonitorTimes().setPingLostFull(lostMin);
        scenesBean.getWifiMonitorTimes().setPingLostExcellent(lostExcellent);
        scenesBean.getWifiMonitorTimes().setPingLostGood(lostGood);
        scenesBean.getWifiMonitorTimes().setPingLostZero(lostMax);
        intent.putExtra("scenesBean", scenesBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
