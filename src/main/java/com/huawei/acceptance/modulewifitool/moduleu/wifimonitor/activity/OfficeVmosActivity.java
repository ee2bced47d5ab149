/*
 * Edits the vMOS test settings of a scene passed in through the launching intent under
 * "scenesBean": test count, test duration, video source and four score thresholds. onCreate binds
 * the views, copies the bean's values into fields, shows them, then attaches text watchers. Each
 * edit goes through onTextChange, which parses the text into the matching field and sets a
 * validity flag. The video source comes from a popup of presets or a custom-URL dialog. On back,
 * valid values are written into the bean and returned with RESULT_OK; invalid ones prompt the user
 * to leave without saving.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import unnamed.TextChangeListener;
import com.huawei.acceptance.libcommon.commview.LastInputEditText;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.CustomVideoSourceDialog;
import unnamed.EditTextWatcher;
import unnamed.NetworkStrings;
import unnamed.NumberParser;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.DensityUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.contants.commonenum.SceneTypeEnum;
import unnamed.SaveSettingsDialog;

/**
 * 关于VMOS的设置页面
 */
public class OfficeVmosActivity extends BaseActivity implements TextChangeListener, View.OnClickListener,
        CustomVideoSourceDialog.SourceListener {

    /**
     * Set to the launching intent while loading, then replaced by a fresh result intent in
     * saveAndFinish.
     */
    private Intent intent;

    /**
     * Scene being edited; its WifiMonitorTimes is both the source of the loaded values and the
     * target of the saved ones.
     */
    private ScenesBean scenesBean;

    private Context context;

    private TitleBar titleBar;

    private TextView videoSourceText;

    private LastInputEditText testCountEdit;

    private LastInputEditText testTimeEdit;

    /**
     * Holds -1 or whatever NumberParser returns for the current text; saved as it stands only when
     * testCountValid is true.
     */
    private int testCount;

    private int testTime;

    /**
     * Source index shared by init, the popup and onConfirm: 0 is 2K, 1 is 1080p, 2 is 720p, 3 is
     * 480p, 4 is a custom URL.
     */
    private int videoSourceType;

    private String videoSourceUrl = "";

    /**
     * The validity flags start true because loaded and default values are not checked until their
     * field is edited.
     */
    private boolean testCountValid = true;

    private boolean testTimeValid = true;

    /**
     * Stays null until showVideoSourcePopup first runs; each call replaces it with a new window.
     */
    private PopupWindow popupWindow = null;

    /**
     * Stored as the bean's "full" threshold and checked as the highest of the four values, so
     * despite its name it is the upper end of the chain.
     */
    private float pingMin;

    private float pingExcellent;

    private float pingGood;

    /**
     * Stored as the bean's "zero" threshold and checked as the lowest of the four values.
     */
    private float pingMax;

    private View popAnchor;

    private boolean pingMaxValid = true;

    private boolean pingMinValid = true;

    private boolean pingGoodValid = true;

    private boolean pingExcellentValid = true;

    private EditText pingExcellentEdit;

    private EditText pingMinEdit;

    private EditText pingGoodEdit;

    private EditText pingMaxEdit;

    /**
     * One drawable created lazily and shared by every field that fails a range check.
     */
    private Drawable errorDrawable;

    /**
     * Copies the fields into the views; runs after loadIntentData and again after restoreDefaults,
     * so it must not be called before initView has bound the views.
     */
    private void init() {
        testCountEdit.setText(String.valueOf(testCount));
        testTimeEdit.setText(String.valueOf(testTime));
        switch (videoSourceType) {
            case 0:
                videoSourceText.setText(getString(R.string.vmos_default_video_source_2k));
                break;
            case 1:
                videoSourceText.setText(getString(R.string.vmos_default_video_source_1080p));
                break;
            case 2:
                videoSourceText.setText(getString(R.string.vmos_default_video_source_720p));
                break;
            case 3:
                videoSourceText.setText(getString(R.string.vmos_default_video_source_480p));
                break;
            // For a custom source the label shows the URL itself rather than a preset name.
            case 4:
                videoSourceText.setText(videoSourceUrl);
            default:
                break;
        }

        pingMinEdit.setText(String.valueOf(pingMin));
        pingExcellentEdit.setText(String.valueOf(pingExcellent));
        pingGoodEdit.setText(String.valueOf(pingGood));
        pingMaxEdit.setText(String.valueOf(pingMax));

        // Numeric input with a decimal point, since the thresholds are floats while count and time
        // are whole numbers.
        pingMinEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingGoodEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingExcellentEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingMaxEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // The activity is passed as click listener, so taps on the title and right text arrive in
        // onClick by view id.
        titleBar.setTitleWithBack("vMOS", this);
        titleBar.setRightText(getString(R.string.acceptance_defaultvalue), this);
        TextView mFirstText = findViewById(R.id.tv_first_title);
        TextView mFourthText = findViewById(R.id.tv_fourth_title);

        mFirstText.setText(getString(R.string.acceptance_chart_max));
        mFourthText.setText(getString(R.string.acceptance_chart_min));

        videoSourceText = findViewById(R.id.tv_video_source);
        videoSourceText.setOnClickListener(this);
        testCountEdit = findViewById(R.id.tv_vmos_test_count);
        testTimeEdit = findViewById(R.id.tv_vmos_test_time);

        // Invisible anchor view under which the video-source popup drops down.
        popAnchor = findViewById(R.id.view_pop);
        pingMinEdit = findViewById(R.id.et_ping_min);
        pingGoodEdit = findViewById(R.id.et_ping_good);
        pingExcellentEdit = findViewById(R.id.et_ping_excellent);
        pingMaxEdit = findViewById(R.id.et_ping_max);
    }

    private void showVideoSourcePopup() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_vmos_video_choose, null);
        TextView m480p = layout.findViewById(R.id.txtPing_480p);
        TextView m720p = layout.findViewById(R.id.txtPing_720p);
        TextView m1080p = layout.findViewById(R.id.txtPing_1080p);
        TextView m2k = layout.findViewById(R.id.txtPing_2k);
        TextView mCustom = layout.findViewById(R.id.txtPing_customized);

        // A new window is built on every call, so listeners bound here affect only the popup now
        // on screen.
        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Setting a background drawable along with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(popAnchor);

        // Each preset click updates the label, the URL and the type index using the same numbering
        // that init reads, then closes the popup.
        m480p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoSourceText.setText(getString(R.string.vmos_default_video_source_480p));
                videoSourceUrl = "http://203.0.113.1/480P.flv";
                videoSourceType = 3;
                popupWindow.dismiss();
            }
        });
        m720p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoSourceText.setText(getString(R.string.vmos_default_video_source_720p));
                videoSourceUrl = "http://203.0.113.1/720P.flv";
                videoSourceType = 2;
                popupWindow.dismiss();
            }
        });
        m1080p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoSourceText.setText(getString(R.string.vmos_default_video_source_1080p));
                videoSourceUrl = "http://203.0.113.1/worldcup1080.flv";
                videoSourceType = 1;
                popupWindow.dismiss();
            }
        });
        m2k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoSourceText.setText(getString(R.string.vmos_default_video_source_2k));
                videoSourceUrl = "http://203.0.113.1/food2K.flv";
                videoSourceType = 0;
                popupWindow.dismiss();
            }
        });
        mCustom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is the listener, so the dialog's result comes back through
                // onConfirm or cancel.
                new CustomVideoSourceDialog(context, OfficeVmosActivity.this).show();
            }
        });
    }

    private void loadIntentData() {
        intent = getIntent();
        scenesBean = (ScenesBean) intent.getSerializableExtra("scenesBean");

        // The bean from the intent is dereferenced without checks, so the caller must always
        // supply it with a WifiMonitorTimes set.
        testCount = scenesBean.getWifiMonitorTimes().getVmosTestTimes();
        testTime = scenesBean.getWifiMonitorTimes().getVmosTestDuration();
        videoSourceType = scenesBean.getWifiMonitorTimes().getVmosTestUrlPosition();
        videoSourceUrl = scenesBean.getWifiMonitorTimes().getVmosTestUrl();
        // A missing or empty URL (the scene defaults set none) falls back to the 1080p source.
        if (videoSourceUrl == null || videoSourceUrl.isEmpty()) {
            videoSourceUrl = "http://203.0.113.1/worldcup1080.flv";
        }

        // Thresholds are swapped in naming: the bean's "full" value goes to pingMin and its "zero"
        // value to pingMax, and saveAndFinish writes them back the same way.
        pingMin = scenesBean.getWifiMonitorTimes().getVmosTestFull();
        pingExcellent = scenesBean.getWifiMonitorTimes().getVmosTestExcellent();
        pingGood = scenesBean.getWifiMonitorTimes().getVmosTestGood();
        pingMax = scenesBean.getWifiMonitorTimes().getVmosTestZero();
    }

    private void saveAndFinish() {
        // A fresh intent carries the edited bean back to the caller; the same bean object is
        // modified in place before being attached.
        intent = new Intent();

        scenesBean.getWifiMonitorTimes().setVmosTestTimes(testCount);
        scenesBean.getWifiMonitorTimes().setVmosTestDuration(testTime);
        scenesBean.getWifiMonitorTimes().setVmosTestUrlPosition(videoSourceType);
        scenesBean.getWifiMonitorTimes().setVmosTestUrl(videoSourceUrl);

        scenesBean.getWifiMonitorTimes().setVmosTestFull(pingMin);
        scenesBean.getWifiMonitorTimes().setVmosTestExcellent(pingExcellent);
        scenesBean.getWifiMonitorTimes().setVmosTestGood(pingGood);
        scenesBean.getWifiMonitorTimes().setVmosTestZero(pingMax);

        intent.putExtra("scenesBean", scenesBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void restoreDefaults() {
        // Defaults are taken from the scene type, not from the values the activity was opened
        // with.
        WifiMonitorTimes bean = SceneTypeEnum.getWifiMonitorTimesByType(scenesBean.getType());

        testCount = bean.getVmosTestTimes();
        testTime = bean.getVmosTestDuration();
        videoSourceType = bean.getVmosTestUrlPosition();
        videoSourceUrl = bean.getVmosTestUrl();
        // Same fallback as when loading, so a default set with no URL also ends up on the 1080p
        // source.
        if (videoSourceUrl == null || videoSourceUrl.isEmpty()) {
            videoSourceUrl = "http://203.0.113.1/worldcup1080.flv";
        }

        pingMin = bean.getVmosTestFull();
        pingExcellent = bean.getVmosTestExcellent();
        pingGood = bean.getVmosTestGood();
        pingMax = bean.getVmosTestZero();

        // Pushes the restored values back into the views so the screen matches the fields.
        init();
    }

    /**
     * Called after init in onCreate, so the initial setText calls are not seen as user edits.
     */
    private void addTextWatchers() {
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

    private void showDefaultDialog() {
        final SaveSettingsDialog dialog = new SaveSettingsDialog(context);
        dialog.show();
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults are applied only on confirm; closing the dialog any other way keeps the
                // current values.
                dialog.dismiss();
                restoreDefaults();
            }
        });
    }

    /**
     * Routes an edit by the view id; the new text arrives in the parameter named count.
     */
    @Override
    public void onTextChange(EditText editText, String start, String count) {
        int id = editText.getId();
        if (id == R.id.tv_vmos_test_count) {
            testCount = NumberParser.parseInt(count);
            // Test count only has a lower bound of 0, while duration must lie in 10..90, both ends
            // included by checkIntRange.
            testCountValid = checkIntRange(testCount, testCountEdit, 0, null);
        } else if (id == R.id.tv_vmos_test_time) {
            testTime = NumberParser.parseInt(count);
            testTimeValid = checkIntRange(testTime, testTimeEdit, 10, 90);
        } else if (id == R.id.et_ping_min
                || id == R.id.et_ping_excellent
                || id == R.id.et_ping_good
                || id == R.id.et_ping_max) {
            // Threshold text longer than five characters is cut back and not parsed, so the field
            // keeps its previous number for now.
            if (count.length() > 5) {
                String truncated = count.substring(0, 5);
                editText.setText(truncated);
                editText.setSelection(truncated.length());
            } else {
                float value = NumberParser.parseFloat(count);
                if (id == R.id.et_ping_min) {
                    pingMin = value;
                } else if (id == R.id.et_ping_excellent) {
                    pingExcellent = value;
                } else if (id == R.id.et_ping_good) {
                    pingGood = value;
                } else if (id == R.id.et_ping_max) {
                    pingMax = value;
                }

                // All four are rechecked after any one changes, because each value's bounds are
                // its neighbours: max <= good <= excellent <= min <= 5. The outer limits -0.0001
                // and 5.0001 stand in for 0 and 5 on the ends of the chain.
                pingMinValid = checkFloatRange(pingMin, pingMinEdit, pingExcellent, 5.0001f);

                pingExcellentValid = checkFloatRange(pingExcellent, pingExcellentEdit, pingGood, pingMin);

                pingGoodValid = checkFloatRange(pingGood, pingGoodEdit, pingMax, pingExcellent);

                pingMaxValid = checkFloatRange(pingMax, pingMaxEdit, -0.0001f, pingGood);
            }
        }
    }

    /**
     * Passes when value lies between lower and upper, reading DensityUtils.compare as returning
     * -1, 0 or 1. Touching a bound is allowed only if that bound is 0 or 5. Example: good 3,
     * excellent 4, min 5 makes excellent valid; changing excellent to 3 makes it equal to its
     * lower bound good, which is neither 0 nor 5, so it fails.
     */
    private boolean checkFloatRange(float value, EditText editText, float lower, float upper) {
        if (DensityUtils.compare(value, lower) != -1
                && DensityUtils.compare(value, upper) != 1
                && (DensityUtils.compare(value, lower) != 0
                || DensityUtils.compare(0, lower) == 0)  // min可为0
                && (DensityUtils.compare(value, upper) != 0
                || DensityUtils.compare(5, upper) == 0)) {
            // Clearing the compound drawables removes any error mark left from a previous failed
            // check.
            editText.setCompoundDrawables(null, null, null, null);

            return true;
        } else {
            if (errorDrawable == null) {
                // setCompoundDrawables draws nothing without bounds, so the icon is given a 20dp
                // square once when first created.
                int dp = DensityUtil.dp2px(context, 20);
                errorDrawable = getResources().getDrawable(R.mipmap.notcomplete);
                errorDrawable.setBounds(0, 0, dp, dp);
            }
            editText.setCompoundDrawables(null, null, errorDrawable, null);

            return false;
        }
    }

    /**
     * A null bound means no limit on that side; both bounds are inclusive.
     */
    private boolean checkIntRange(int value, EditText editText, Integer start, Integer end) {
        if ((start != null && value < start) || (end != null && value > end)) {
            if (errorDrawable == null) {
                int dp = DensityUtil.dp2px(context, 20);
                errorDrawable = getResources().getDrawable(R.mipmap.notcomplete);
                errorDrawable.setBounds(0, 0, dp, dp);
            }
            editText.setCompoundDrawables(null, null, errorDrawable, null);
            return false;
        } else {
            editText.setCompoundDrawables(null, null, null, null);
            return true;
        }
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onConfirm(String videoUrl) {
        videoSourceText.setText(videoUrl);
        videoSourceUrl = videoUrl;
        videoSourceType = 4;
        // Also closes the preset popup, which stays open behind the custom dialog.
        popupWindow.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Checks run in order: an empty custom URL blocks leaving entirely, an invalid field
        // offers to leave without saving, and only an all-valid form is saved.
        if (videoSourceType == 4 && NetworkStrings.isNullOrEmpty(videoSourceUrl)) {
            ToastUtil2.getInstance().showToast(context, R.string.input_video_source);
        } else if (!testCountValid || !testTimeValid || !pingMaxValid || !pingMinValid || !pingGoodValid
                || !pingExcellentValid) {
            new OptionDialog(context, getString(R.string.acceptance_save_dialog_content),
                    new ActionCallback() {
                        @Override
                        public void onConfirm(int viewId) {
                            // Confirming finishes without setResult, so the caller receives no
                            // edited bean.
                            finish();
                        }

                        @Override
                        public void onCancel(int viewId) {
                        }
                    }, 252).show();
        } else {
            saveAndFinish();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The title's back area shares the system back path, so both apply the same checks before
        // leaving.
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.right_text) {
            showDefaultDialog();
        } else if (id == R.id.tv_video_source) {
            showVideoSourcePopup();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: views must be bound before init, the bean loaded before init reads the
        // fields, and watchers added last.
        setContentView(R.layout.activity_office_vmos);
        context = this;
        initView();
        loadIntentData();
        init();
        addTextWatchers();
    }
}
