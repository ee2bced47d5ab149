/*
 * Lets the user edit the vMOS test settings of the scene passed in the "scenesBean" extra. Test
 * count, duration and video URL are read from PreferenceHelper, falling back to the bean, and the
 * four score thresholds come from the bean's WifiMonitorTimes. A watcher on each edit field sends
 * new text to onTextChange, which stores the parsed value, rechecks its range, sets a per-field
 * validity flag and shows a warning icon. On back press, if all flags are true, saveSettings
 * writes the values into the bean and returns it with RESULT_OK. Otherwise a dialog offers to
 * leave without saving.
 */
package com.huawei.acceptance.modulewifidialtest.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.CustomVideoSourceDialog;
import com.huawei.acceptance.libcommon.commview.LastInputEditText;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import unnamed.TextChangeListener;
import unnamed.DensityUtil;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.NumberParser;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import unnamed.EditTextWatcher;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifidialtest.R;
import unnamed.SaveSettingsDialog;
import com.huawei.acceptance.modulewifitool.contants.commonenum.SceneTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class DialVmosSetting extends BaseActivity implements View.OnClickListener, TextChangeListener,
        CustomVideoSourceDialog.SourceListener
{
    private Context context;

    private Spinner videoSourceSpinner;

    private LastInputEditText testCountEdit;

    private LastInputEditText testTimeEdit;

    private PreferenceHelper appPrefs;

    /**
     * Number of test runs; accepted only when greater than 0, with no upper limit.
     */
    private int testCount;

    /**
     * Test duration; accepted from 11 to 90, because 10 is an exclusive lower bound and 90 an
     * inclusive upper bound.
     */
    private int testDuration;

    /**
     * Spinner position 0 to 3 picks a preset video source; onConfirm sets 4 for a custom source.
     */
    private int videoSourceIndex;

    private Intent intent;

    /**
     * Spinner labels in index order; this order must match both URL switches in loadSettings and
     * saveSettings.
     */
    private List<String> videoSourceList = new ArrayList<>();

    private String videoUrl = "";

    /**
     * Must be in the launch intent: loadSettings, saveSettings and resetDefaults read its
     * WifiMonitorTimes directly.
     */
    private ScenesBean scenesBean;

    /**
     * The validity flags start true, so fields the user never touches do not block saving.
     */
    private boolean testCountValid = true;

    private boolean testDurationValid = true;

    /**
     * Created on the first failed check and then shared by every field.
     */
    private Drawable notCompleteIcon;

    private PopupWindow popupWindow = null;

    /**
     * The four thresholds must stay in descending order, pingMin > pingExcellent > pingGood >
     * pingMax, within 0 to 5. pingMin is stored as the bean's "Full" value and pingMax as its
     * "Zero" value.
     */
    private float pingMin;

    private float pingExcellent;

    private float pingGood;

    private float pingMax;

    private EditText pingMinEdit;

    private EditText pingExcellentEdit;

    private EditText pingGoodEdit;

    private EditText pingMaxEdit;

    /**
     * One flag per threshold, written by updatePingValue and read by onBackPressed.
     */
    private boolean excellentValid = true;

    private boolean minValid = true;

    private boolean goodValid = true;

    private boolean maxValid = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Order matters: initView finds the views that loadSettings binds the adapter to, and init
        // fills them from the loaded values. Watchers are attached last, so the first setText
        // calls do not reach onTextChange.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_vmos_setting);
        context = this;
        // appPrefs must be set before loadSettings reads it.
        appPrefs = PreferenceHelper.getInstance(this);
        initView();
        loadSettings();
        init();
        addWatchers();
    }

    /**
     * Copies the fields into the views. In onCreate this runs before watchers exist. When
     * resetDefaults calls it, the watchers are attached, so each setText here passes through
     * onTextChange and rechecks validity.
     */
    private void init()
    {
        testCountEdit.setText(String.valueOf(testCount));
        testTimeEdit.setText(String.valueOf(testDuration));
        pingMinEdit.setText(String.valueOf(pingMin));
        pingExcellentEdit.setText(String.valueOf(pingExcellent));
        pingGoodEdit.setText(String.valueOf(pingGood));
        pingMaxEdit.setText(String.valueOf(pingMax));
        // Only the thresholds take decimals because they are floats; count and duration keep the
        // layout's input type.
        pingMinEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingGoodEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingExcellentEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingMaxEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Works only after loadSettings has bound the adapter to the spinner.
        videoSourceSpinner.setSelection(videoSourceIndex);
    }

    private void initView()
    {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Passing this routes title and right-text taps to onClick.
        titleBar.setTitleWithBack("vMOS", this);
        titleBar.setRightText(getString(R.string.acceptance_defaultvalue), this);
        TextView first = findViewById(R.id.tv_first_title);
        TextView fourth = findViewById(R.id.tv_fourth_title);
        first.setText(getString(R.string.acceptance_chart_max));
        fourth.setText(getString(R.string.acceptance_chart_min));
        videoSourceSpinner = findViewById(R.id.tv_video_source);
        testCountEdit = findViewById(R.id.tv_vmos_test_count);
        testTimeEdit = findViewById(R.id.tv_vmos_test_time);
        pingMinEdit = findViewById(R.id.et_ping_min);
        pingGoodEdit = findViewById(R.id.et_ping_good);
        pingExcellentEdit = findViewById(R.id.et_ping_excellent);
        pingExcellentEdit = findViewById(R.id.et_ping_excellent);
        pingMaxEdit = findViewById(R.id.et_ping_max);
    }

    private void loadSettings()
    {
        // Adds four labels, for indices 0 to 3.
        videoSourceList.add(getString(R.string.vmos_default_video_source_2k));
        videoSourceList.add(getString(R.string.vmos_default_video_source_1080p));
        videoSourceList.add(getString(R.string.vmos_default_video_source_720p));
        videoSourceList.add(getString(R.string.vmos_default_video_source_480p));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_view_vmos, videoSourceList);
        videoSourceSpinner.setAdapter(adapter);
        intent = getIntent();
        scenesBean = (ScenesBean) intent.getSerializableExtra("scenesBean");
        videoUrl = appPrefs.get("timing_test_vmos_video_url", "http://203.0.113.10/worldcup1080.flv");
        // Count and duration use the saved preference first and the scene's value as the fallback.
        testCount = appPrefs.get("timing_test_vmos_test_count", scenesBean.getWifiMonitorTimes().getVmosTestTimes());
        testDuration = appPrefs.get("timing_test_vmos_duration", scenesBean.getWifiMonitorTimes().getVmosTestDuration());
        // Map the stored URL to its spinner position; unknown URLs keep the current index
        switch (videoUrl)
        {
            case "http://203.0.113.10/food2K.flv":
                videoSourceIndex = 0;
                break;
            case "http://203.0.113.10/480P.flv":
                videoSourceIndex = 3;
                break;
            case "http://203.0.113.10/720P.flv":
                videoSourceIndex = 2;
                break;
            case "http://203.0.113.10/worldcup1080.flv":
                videoSourceIndex = 1;
                break;
            default:
                break;
        }
        // The stored URL only chose the spinner index above; videoUrl itself is now taken from the
        // bean, with the 1080 preset as the fallback for null or empty.
        videoUrl = scenesBean.getWifiMonitorTimes().getVmosTestUrl();
        if (videoUrl == null || videoUrl.isEmpty())
        {
            videoUrl = "http://203.0.113.10/worldcup1080.flv";
        }
        // The thresholds are read only from the bean, never from preferences.
        pingMin = scenesBean.getWifiMonitorTimes().getVmosTestFull();
        pingExcellent = scenesBean.getWifiMonitorTimes().getVmosTestExcellent();
        pingGood = scenesBean.getWifiMonitorTimes().getVmosTestGood();
        pingMax = scenesBean.getWifiMonitorTimes().getVmosTestZero();
    }


    /**
     * Called only when every validity flag is true. The spinner position selects a preset URL, and
     * a position outside 0 to 3 keeps the current videoUrl. All values go into the bean; count,
     * duration and URL also go to preferences. The bean is returned with RESULT_OK and the
     * activity finishes.
     */
    private void saveSettings()
    {
        videoSourceIndex = videoSourceSpinner.getSelectedItemPosition();
        switch (videoSourceIndex)
        {
            case 0:
                videoUrl = "http://203.0.113.10/food2K.flv";
                break;
            case 1:
                videoUrl = "http://203.0.113.10/worldcup1080.flv";
                break;
            case 2:
                videoUrl = "http://203.0.113.10/720P.flv";
                break;
            case 3:
                videoUrl = "http://203.0.113.10/480P.flv";
                break;
            default:
                break;
        }
        // A fresh result intent replaces the launch intent held in the field.
        intent = new Intent();
        scenesBean.getWifiMonitorTimes().setVmosTestTimes(testCount);
        scenesBean.getWifiMonitorTimes().setVmosTestDuration(testDuration);
        scenesBean.getWifiMonitorTimes().setVmosTestUrlPosition(videoSourceIndex);
        scenesBean.getWifiMonitorTimes().setVmosTestUrl(videoUrl);
        scenesBean.getWifiMonitorTimes().setVmosTestFull(pingMin);
        scenesBean.getWifiMonitorTimes().setVmosTestExcellent(pingExcellent);
        scenesBean.getWifiMonitorTimes().setVmosTestGood(pingGood);
        scenesBean.getWifiMonitorTimes().setVmosTestZero(pingMax);
        // ScenesBean is read back with getSerializableExtra, so it travels as a Serializable
        // extra.
        intent.putExtra("scenesBean", scenesBean);
        appPrefs.put("timing_test_vmos_video_url", videoUrl);
        appPrefs.put("timing_test_vmos_test_count", testCount);
        appPrefs.put("timing_test_vmos_duration", testDuration);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Takes the defaults for the scene's type from SceneTypeEnum and shows them through init.
     * Neither the bean nor the preferences change until a later save.
     */
    private void resetDefaults()
    {
        WifiMonitorTimes scenesRecord = SceneTypeEnum.getWifiMonitorTimesByType(scenesBean.getType());
        testCount = scenesRecord.getVmosTestTimes();
        testDuration = scenesRecord.getVmosTestDuration();
        // init uses this index for setSelection.
        videoSourceIndex = scenesRecord.getVmosTestUrlPosition();
        videoUrl = scenesRecord.getVmosTestUrl();
        if (videoUrl == null || videoUrl.isEmpty())
        {
            videoUrl = "http://203.0.113.10/worldcup1080.flv";
        }
        pingMin = scenesRecord.getVmosTestFull();
        pingExcellent = scenesRecord.getVmosTestExcellent();
        pingGood = scenesRecord.getVmosTestGood();
        pingMax = scenesRecord.getVmosTestZero();
        init();
    }


    /**
     * Each watcher reports to onTextChange with the edit text and the new string. The hints show
     * that thresholds use a 0 to 5 scale.
     */
    private void addWatchers()
    {
        testCountEdit.addTextChangedListener(new EditTextWatcher(testCountEdit, "", this));
        testTimeEdit.addTextChangedListener(new EditTextWatcher(testTimeEdit, "", this));
        pingMinEdit.addTextChangedListener(new EditTextWatcher(pingMinEdit, "", this));
        pingGoodEdit.addTextChangedListener(new EditTextWatcher(pingGoodEdit, "", this));
        pingExcellentEdit.addTextChangedListener(new EditTextWatcher(pingExcellentEdit, "", this));
        pingMaxEdit.addTextChangedListener(new EditTextWatcher(pingMaxEdit, "", this));
        pingMinEdit.setHint("0~5");
        pingExcellentEdit.setHint("0~5");
        pingGoodEdit.setHint("0~5");
        pingMaxEdit.setHint("0~5");
    }

    /**
     * Only the confirm button acts; dismissing the dialog any other way leaves the values
     * unchanged.
     */
    private void showResetDialog()
    {
        SaveSettingsDialog pingTemplateDialog = new SaveSettingsDialog(context);
        pingTemplateDialog.show();
        pingTemplateDialog.getConfirmButton().setOnClickListener(v ->
        {
            pingTemplateDialog.dismiss();
            resetDefaults();

        });
    }


    /**
     * Chooses the field by view id and updates its value and validity flag.
     */
    @Override
    public void onTextChange(final EditText editText, final String last, final String newString)
    {
        int id = editText.getId();
        if (id == R.id.tv_vmos_test_count)
        {
            testCount = NumberParser.parseInt(newString);
            // The lower bound 0 is exclusive and there is no upper bound: 0 fails, 1 passes.
            testCountValid = checkTestRange(testCount, testCountEdit, 0, null);
        }
        else if (id == R.id.tv_vmos_test_time)
        {
            testDuration = NumberParser.parseInt(newString);
            // The lower bound is exclusive and the upper inclusive: 10 fails, 11 and 90 pass, 91
            // fails.
            testDurationValid = checkTestRange(testDuration, testTimeEdit, 10, 90);
        }
        else if (id == R.id.et_ping_min || id == R.id.et_ping_excellent || id == R.id.et_ping_good ||
                id == R.id.et_ping_max)
        {
            // Threshold text is capped at 5 characters. For example, "4.5678" is replaced by
            // "4.567". That setText re-enters onTextChange with the short text, which is then
            // parsed, so this call returns without parsing the long one.
            if (newString.length() > 5)
            {
                String subStr = newString.substring(0, 5);
                editText.setText(subStr);
                // Keeps the cursor at the end after the replacement.
                editText.setSelection(subStr.length());
                return;
            }
            float value = NumberParser.parseFloat(newString);
            updatePingValue(id, value);
        }
    }

    /**
     * Stores the changed threshold, then rechecks all four, because each field's bounds are its
     * neighbours. A change to one can therefore flip the flags of the others.
     */
    private void updatePingValue(int id, float value)
    {
        if (id == R.id.et_ping_min)
        {
            pingMin = value;
        }
        else if (id == R.id.et_ping_excellent)
        {
            pingExcellent = value;
        }
        else if (id == R.id.et_ping_good)
        {
            pingGood = value;
        }
        else if (id == R.id.et_ping_max)
        {
            pingMax = value;
        }
        // Each threshold is checked between its lower and upper neighbour. The open ends use
        // -0.0001 and 5.0001 so 0 and 5 stay reachable. Example: 4.5, 4, 3, 1 are all valid.
        // Setting excellent to 4.5 makes both pingMin and pingExcellent invalid, because each then
        // equals a neighbour that is neither 0 nor 5.
        minValid = checkPingRange(pingMin, pingMinEdit, pingExcellent, 5.0001f);
        excellentValid = checkPingRange(pingExcellent, pingExcellentEdit, pingGood, pingMin);
        goodValid = checkPingRange(pingGood, pingGoodEdit, pingMax, pingExcellent);
        maxValid = checkPingRange(pingMax, pingMaxEdit, -0.0001f, pingGood);
    }

    // The value must lie in [min, max]; it may equal a bound only when that bound is 0 or 5
    private boolean checkPingRange(float value, EditText editText, float min, float max)
    {
        if (DensityUtils.compare(value, min) != -1 && DensityUtils.compare(value, max) != 1 &&
                (DensityUtils.compare(value, min) != 0 || DensityUtils.compare(0.0f, min) == 0) &&
                (DensityUtils.compare(value, max) != 0 || DensityUtils.compare(5.0f, max) == 0))
        {
            editText.setCompoundDrawables(null, null, null, null);
            return true;
        }
        // The icon is built once: 20 dp converted to pixels. Bounds are set because
        // setCompoundDrawables draws with the drawable's existing bounds.
        if (notCompleteIcon == null)
        {
            int size = DensityUtil.dp2px(context, 20f);
            notCompleteIcon = getResources().getDrawable(R.mipmap.notcomplete);
            notCompleteIcon.setBounds(0, 0, size, size);
        }
        editText.setCompoundDrawables(null, null, notCompleteIcon, null);
        return false;
    }

    /**
     * A null bound skips that side. min is exclusive and max is inclusive, so a value equal to max
     * passes.
     */
    private boolean checkTestRange(int value, EditText editText, Integer min, Integer max)
    {
        if ((min != null && value <= min) || (max != null && value > max))
        {
            if (notCompleteIcon == null)
            {
                int size = DensityUtil.dp2px(context, 20f);
                notCompleteIcon = getResources().getDrawable(R.mipmap.notcomplete);
                notCompleteIcon.setBounds(0, 0, size, size);
            }
            editText.setCompoundDrawables(null, null, notCompleteIcon, null);
            return false;
        }
        editText.setCompoundDrawables(null, null, null, null);
        return true;
    }

    /**
     * Called by CustomVideoSourceDialog with the URL the user typed.
     */
    @Override
    public void onConfirm(String text)
    {
        videoUrl = text;
        // Index 4 marks a custom video source
        videoSourceIndex = 4;
        popupWindow.dismiss();
    }

    /**
     * Order of checks: a custom source with an empty URL keeps the user here with a toast. Next,
     * all six flags must hold before saving. Otherwise the option dialog decides.
     */
    @Override
    public void onBackPressed()
    {
        if (videoSourceIndex == 4 && NetworkStrings.isNullOrEmpty(videoUrl))
        {
            ToastUtil2.getInstance().showToast(context, R.string.input_video_source);
            return;
        }
        if (testCountValid && testDurationValid && excellentValid && goodValid && maxValid && minValid)
        {
            saveSettings();
        }
        else
        {
            // Confirming leaves without saving; cancelling stays on the screen.
            new OptionDialog(context, getString(R.string.acceptance_save_dialog_content), new ActionCallback()
            {
                @Override
                public void onConfirm(int position)
                {
                    finish();
                }

                @Override
                public void onCancel(int position)
                {

                }
            }, 252).show();
        }
    }

    /**
     * Title taps act like back, and the right-text button offers to restore defaults.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.tv_title)
        {
            onBackPressed();
        }
        else if (id == R.id.right_text)
        {
            showResetDialog();
        }
    }

    /**
     * Closing the custom-source dialog without confirming changes nothing.
     */
    @Override
    public void cancel()
    {

    }
}
