/*
 * Lets the user edit the AP association test settings and an SSID list, held in fields that
 * onCreate loads from PreferenceHelper. Text watchers on the signal and interval inputs feed
 * onTextChange, which stores each parsed value and updates the matching validity flag and error
 * icon. SSIDs are picked in WifiListActivity under request code 101. editingPosition, set before
 * each launch, tells onActivityResult whether to append or replace. Back navigation saves every
 * field and finishes when both flags hold, and otherwise asks whether to leave without saving.
 */
package com.huawei.acceptance.modulewifidialtest.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.LastInputEditText;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import unnamed.TextChangeListener;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import unnamed.DensityUtil;
import unnamed.NumberParser;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.EditTextWatcher;
import com.huawei.acceptance.modulewifidialtest.R;
import com.huawei.acceptance.modulewifidialtest.adapter.UrlListAdapter;
import unnamed.JsonUtils;
import unnamed.SaveSettingsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the AP association settings: signal time, interval, four ping thresholds and up to 3
 * SSIDs. Values are stored in PreferenceHelper when leaving.
 */
public class DialApRelateSetting extends BaseActivity implements TextChangeListener,
        View.OnClickListener, UrlListAdapter.OnItemEditListener {

    private LastInputEditText signalNumInput;

    private LastInputEditText intervalsNumInput;

    private Context context;

    /**
     * Error icon, created once by setErrorIcon and shared by both inputs.
     */
    private Drawable notCompleteIcon;

    private int signalTime;

    private int intervalFrequency;

    /**
     * The four ping thresholds map to the ap_association_full, excellent, good and zero keys, with
     * defaults 4000, 5000, 8000 and 10000.
     */
    private int pingMin;

    private int pingExcellent;

    private int pingGood;

    private int pingMax;

    /**
     * The SSID list is cleared and changed in place and is never replaced after loadSettings
     * creates it.
     */
    private List<String> urlList;

    private UrlListAdapter wifiAdapter;

    private PreferenceHelper settings;

    /**
     * -1 means the next picked SSID is appended; any other value is the index of the entry to
     * replace.
     */
    private int editingPosition;

    /**
     * Both flags start true because loaded values are not checked until the user edits an input;
     * onBackPressed saves only while both hold.
     */
    private boolean signalValid = true;

    private boolean intervalValid = true;

    private void updateUrl(String urlName) {
        // Duplicates have already been rejected by onActivityResult; -1 appends the name, any
        // other value overwrites that index.
        if (editingPosition == -1){
            urlList.add(urlName);
        }else {
            urlList.set(editingPosition, urlName);
        }

        wifiAdapter.notifyDataSetChanged();
    }

    /**
     * Routes a parsed ping value to its field by input id; an unknown id changes nothing.
     */
    private void setPingField(int id, int val) {
        if (id == R.id.et_ping_min) {
            pingMin = val;
        } else if (id == R.id.et_ping_excellent) {
            pingExcellent = val;
        } else if (id == R.id.et_ping_good) {
            pingGood = val;
        } else if (id == R.id.et_ping_max) {
            pingMax = val;
        }
    }

    /**
     * Pushes the interval and signal fields into their inputs and redraws the list. In onCreate
     * this runs before bindTextWatchers, so no watcher sees the initial setText calls.
     */
    private void init() {
        intervalsNumInput.setText(String.valueOf(intervalFrequency));
        signalNumInput.setText(String.valueOf(signalTime));
        wifiAdapter.notifyDataSetChanged();
    }

    private void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_ap_relate), this);
        titleBar.setRightText(getString(R.string.acceptance_defaultvalue), this);

        TextView timeNumText = findViewById(R.id.tv_signal_num);
        timeNumText.setText(getString(R.string.acceptance_setting_num));

        signalNumInput = findViewById(R.id.et_signal_num);
        signalNumInput.setHint(getString(R.string.acceptance_customize_time_range));

        intervalsNumInput = findViewById(R.id.et_intervals_num);
        intervalsNumInput.setHint(getString(R.string.acceptance_customize_frequenty_range));

    }

    private void loadSettings() {
        settings = PreferenceHelper.getInstance(context);
        // Defaults when nothing is stored: interval 9, signal time 2.
        intervalFrequency = settings.getInt("ap_association_frequency", 9);
        signalTime = settings.getInt("ap_association_time", 2);
        pingMin = settings.getInt("ap_association_full", 4 * 1000);
        pingExcellent = settings.getInt("ap_association_excellent", 5 * 1000);
        pingGood = settings.getInt("ap_association_good", 8 * 1000);
        pingMax = settings.getInt("ap_association_zero", 10 * 1000);
        urlList = new ArrayList<>();
        String urlListContent = settings.getString("ap_association_url_list", "");
        // An empty stored string means no SSIDs; otherwise the JSON array is parsed into strings.
        if (!urlListContent.isEmpty()) {
            urlList.addAll(JsonUtils.parseList(urlListContent, String.class));
        }
        wifiAdapter = new UrlListAdapter(context, urlList, this);
        wifiAdapter.setLabel("SSID");
        ((ListView) findViewById(R.id.list_url)).setAdapter(wifiAdapter);

    }

    /**
     * Writes every field, including the SSID list as JSON, then finishes; onBackPressed calls it
     * only when both inputs are valid.
     */
    private void saveSettings() {
        settings.putInt("ap_association_frequency", intervalFrequency);
        settings.putInt("ap_association_time", signalTime);
        settings.putInt("ap_association_full", pingMin);
        settings.putInt("ap_association_excellent", pingExcellent);
        settings.putInt("ap_association_good", pingGood);
        settings.putInt("ap_association_zero", pingMax);
        settings.putString("ap_association_url_list", JsonUtils.toJson(urlList));
        finish();
    }

    /**
     * Restores the same defaults loadSettings uses and empties the SSID list, then init refreshes
     * the inputs and the list; nothing is stored until back is pressed.
     */
    private void resetDefaults() {
        signalTime = 2;
        intervalFrequency = 9;
        pingMin = 4 * 1000;
        pingExcellent = 5 * 1000;
        pingGood = 8 * 1000;
        pingMax = 10 * 1000;
        urlList.clear();
        init();
    }

    private void bindTextWatchers() {
        intervalsNumInput.addTextChangedListener(new EditTextWatcher(intervalsNumInput, "", this));
        signalNumInput.addTextChangedListener(new EditTextWatcher(signalNumInput, "", this));
    }

    private void showResetDialog() {
        SaveSettingsDialog templateDialog = new SaveSettingsDialog(context);
        templateDialog.show();
        // The reset runs only after the confirm button is tapped, and the dialog is dismissed
        // first.
        templateDialog.getConfirmButton().setOnClickListener(view -> {
            templateDialog.dismiss();
            resetDefaults();
        });
    }

    @Override
    public void onTextChange(EditText editText, String errorText, String inputValue) {
        final int id = editText.getId();
        // Each value is stored even when out of range; only the validity flag keeps it from being
        // saved.
        if (id == R.id.et_signal_num) {
            int valTime = NumberParser.toInt(inputValue);
            signalTime = valTime;
            // Signal time must be 1 to 1000 inclusive; 0, for example, sets signalValid false and
            // shows the error icon.
            signalValid = validateRange(valTime, signalNumInput, 1, 1000);
        } else if (id == R.id.et_ping_min) {
            int val = NumberParser.toInt(inputValue);
            setPingField(id, val);
        } else if (id == R.id.et_ping_excellent) {
            int val = NumberParser.toInt(inputValue);
            setPingField(id, val);
        } else if (id == R.id.et_ping_good) {
            int val = NumberParser.toInt(inputValue);
            setPingField(id, val);
        } else if (id == R.id.et_ping_max) {
            int val = NumberParser.toInt(inputValue);
            setPingField(id, val);
        } else if (id == R.id.et_intervals_num) {
            int valFre = NumberParser.toInt(inputValue);
            intervalFrequency = valFre;
            // Interval accepts 0 to 1000 inclusive, so 0 is valid here, unlike signal time.
            intervalValid = validateRange(valFre, intervalsNumInput, 0, 1000);
        }
    }

    @Override
    public void onItemEdit(int position) {
        // The row index is kept so that onActivityResult replaces that entry.
        editingPosition = position;
        Intent intent = new Intent(context, WifiListActivity.class);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if (resultCode != RESULT_OK || requestCode != 101){
            return;
        }
        String wifiName = data.getStringExtra("wifiName");
        // Picking the name already at the edited row changes nothing, and any other occurrence of
        // the name is rejected with a toast whether adding or editing. With [A, B], editing row 0
        // and picking B shows the toast, while picking C replaces A.
        if (editingPosition != -1 && wifiName.equals(urlList.get(editingPosition))) {
            return;
        }
        if (editingPosition != -1 && urlList.indexOf(wifiName) >= 0) {
            // edit check by name
            ToastUtil2.getInstance().showToast(context, ResourceUtil.getString(R.string.wifimonitor_setting_duplicate_url, context));
            return;
        }
        if (editingPosition == -1 && urlList.indexOf(wifiName) >= 0) {
            // insert check by name
            ToastUtil2.getInstance().showToast(context, ResourceUtil.getString(R.string.wifimonitor_setting_duplicate_url, context));
            return;
        }
        updateUrl(wifiName);

    }

    @Override
    public void onBackPressed() {
        if (signalValid && intervalValid) {
            saveSettings();
        } else {
            // With an invalid input, a dialog with request code 252 asks first; confirming
            // finishes without saving, and cancelling keeps the screen open.
            OptionDialog dialog = new OptionDialog(context, getString(R.string.acceptance_save_dialog_content), new ActionCallback() {
                @Override
                public void onConfirm(int callbackRequestCode) {
                    finish();
                }

                @Override
                public void onCancel(int callbackRequestCode) {

                }
            }, 252);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_title) {
            onBackPressed();
        } else if (viewId == R.id.right_text) {
            showResetDialog();
        } else if (viewId == R.id.tv_add) {
            // At most 3 SSIDs are allowed; at 3 the add button shows a limit toast instead.
            if (urlList.size() < 3) {
                editingPosition = -1;
                Intent intent = new Intent(context, WifiListActivity.class);
                startActivityForResult(intent, 101);
            } else {
                ToastUtil2.getInstance().showToast(context, context.getString(R.string.number_upper_limit));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_ap_relate);
        context = this;
        // initView binds the inputs, loadSettings fills the fields and the adapter, init shows the
        // values, and the watchers are bound last.
        initView();
        loadSettings();
        init();
        bindTextWatchers();
    }

    /**
     * Bounds are inclusive; a value inside them clears the input's compound drawables, and a value
     * outside them sets the error icon and yields false.
     */
    private boolean validateRange(int val, EditText editText, int minVal, int maxVal) {
        if (val >= minVal && val <= maxVal) {
            editText.setCompoundDrawables(null, null, null, null);
            return true;
        } else {
            return setErrorIcon(editText, R.mipmap.notcomplete);
        }
    }

    /**
     * Always returns false, so validateRange can return the result directly. The drawable is made
     * once from the first imgId, sized 20 dp square, and reused on later calls.
     */
    private boolean setErrorIcon(EditText et, int imgId) {
        if (notCompleteIcon == null) {
            int size = DensityUtil.dipToPx(context, 20);
            notCompleteIcon = getResources().getDrawable(imgId);
            notCompleteIcon.setBounds(0, 0, size, size);
        }
        et.setCompoundDrawables(null, null, notCompleteIcon, null);
        return false;
    }

}
