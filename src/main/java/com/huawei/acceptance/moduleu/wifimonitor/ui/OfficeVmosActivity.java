/*
 * Lets the user edit the vMOS test settings held in the WifiMonitorTimes of the ScenesBean passed
 * under the "scenesBean" extra: test count, test duration, video source, and four score thresholds
 * in the 0 to 5 range. Startup copies the bean into fields, shows them, and then attaches input
 * watchers. Each edit goes through onInputChanged, which updates fields and recomputes validity
 * flags. The video source is picked from a popup of presets or typed into PingInputDialog, whose
 * confirm callback returns to this activity. Leaving saves into the bean and returns it only when
 * every flag holds and a custom source is not empty.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.model.wifimonitor.ScenesBean;
import com.huawei.acceptance.module.host.dialog.ConfirmDialog;
import com.huawei.acceptance.module.roam.roamnew.dialog.PingInputDialog;
import com.huawei.acceptance.module.roam.roamnew.callback.PointSelectCallback;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTimes;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.PromptDialog;
import com.huawei.acceptance.util.AppInitHelper;
import com.huawei.wlanapp.commview.LastInputEditText;
import com.huawei.wlanapp.util.toast.ToastUtil;
import com.huawei.wlanapp.util.input.InputListener;
import com.huawei.wlanapp.util.input.InputWatcher;
import com.huawei.wlanapp.util.number.LevelUtil;
import com.huawei.wlanapp.util.number.MathUtil;
import com.huawei.wlanapp.util.density.DensityUtil;
import com.huawei.wlanapp.util.text.StringUtil;

/**
 * vMOS 测试设置：测试次数、测试时长、视频源及评分阈值
 */
public class OfficeVmosActivity extends BaseActivity implements View.OnClickListener,PointSelectCallback,InputListener {
    private TitleBar titleBar;

    private View popAnchor;
    /**
     * Held as a field because confirm(), called from the custom-source dialog, must dismiss the
     * popup that opened it. It is replaced each time the popup is shown.
     */
    private PopupWindow popupWindow = null;

    private EditText pingExcellentInput;
    private EditText pingMinInput;
    private EditText pingMaxInput;
    private EditText pingGoodInput;

    private TextView videoSourceView;

    private LastInputEditText testCountInput;
    private LastInputEditText testTimeInput;

    private int testCount;
    private int testTime;
    private float pingMin;
    private float pingExcellent;
    private float pingGood;
    private float pingMax;

    /**
     * Encodes the chosen source as in the fillViews switch: 0 to 4 are presets and 5 is custom.
     * videoSourceUrl holds the address actually saved, and for index 5 it is also the label shown.
     */
    private int videoSourceIndex;
    private String videoSourceUrl = "";

    /**
     * Created on the first failed check and shared by every input and by both check methods. Its
     * bounds are set once because setCompoundDrawables draws with the drawable's existing bounds.
     */
    private Drawable errorIcon;
    private Context context;

    private ScenesBean scenesBean;
    private Intent intent;

    //存储排序合法性
    private boolean countValid = true;
    private boolean timeValid = true;
    private boolean excellentValid = true;
    private boolean minValid = true;
    private boolean maxValid = true;
    private boolean goodValid = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office_vmos);
        context = this;
        initViews();
        loadScenesBean();
        fillViews();
        // Watchers are attached last, so the loaded values are displayed without being checked.
        // The validity flags therefore start true.
        addListeners();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener("vMOS", this);
        titleBar.setMoreText(getString(R.string.acceptance_defaultvalue), this);

        TextView tvFristTitle = (TextView) findViewById(R.id.tv_first_title);
        TextView tvFourthTitle = (TextView) findViewById(R.id.tv_fourth_title);
        tvFristTitle.setText(getString(R.string.acceptance_chart_max));
        tvFourthTitle.setText(getString(R.string.acceptance_chart_min));

        videoSourceView = (TextView) findViewById(R.id.tv_video_source);
        videoSourceView.setOnClickListener(this);
        testCountInput = (LastInputEditText) findViewById(R.id.tv_vmos_test_count);
        testTimeInput = (LastInputEditText) findViewById(R.id.tv_vmos_test_time);
        // The video-source popup is dropped down below this anchor view.
        popAnchor = findViewById(R.id.view_pop);

        pingMinInput = (EditText) findViewById(R.id.et_ping_min);
        pingGoodInput = (EditText) findViewById(R.id.et_ping_good);
        pingExcellentInput = (EditText) findViewById(R.id.et_ping_excellent);
        pingMaxInput = (EditText) findViewById(R.id.et_ping_max);
    }

    private void loadScenesBean(){
        intent = getIntent();
        scenesBean = (ScenesBean) intent.getSerializableExtra("scenesBean");

        testCount = scenesBean.getWifiMonitorTimes().getVmosTestCount();
        testTime = scenesBean.getWifiMonitorTimes().getVmosTestTime();
        videoSourceIndex = scenesBean.getWifiMonitorTimes().getVideoSourceIndex();
        videoSourceUrl = scenesBean.getWifiMonitorTimes().getVideoSourceUrl();
        // An empty stored URL falls back to the same address the 1080p preset uses. Only the URL
        // is filled in; videoSourceIndex keeps its stored value.
        if (videoSourceUrl.isEmpty()){
            videoSourceUrl = "http://203.0.113.10:33333/app/worldcup1080.flv";
        }

        pingMin = scenesBean.getWifiMonitorTimes().getVmosMin();
        pingExcellent = scenesBean.getWifiMonitorTimes().getVmosExcellent();
        pingGood = scenesBean.getWifiMonitorTimes().getVmosGood();
        pingMax = scenesBean.getWifiMonitorTimes().getVmosMax();
    }

    private void addListeners() {
        testCountInput.addTextChangedListener(new InputWatcher(testCountInput,"",this));
        testTimeInput.addTextChangedListener(new InputWatcher(testTimeInput,"",this));
        pingMinInput.addTextChangedListener(new InputWatcher(pingMinInput,"",this));
        pingGoodInput.addTextChangedListener(new InputWatcher(pingGoodInput,"",this));
        pingExcellentInput.addTextChangedListener(new InputWatcher(pingExcellentInput,"",this));
        pingMaxInput.addTextChangedListener(new InputWatcher(pingMaxInput,"",this));

        // Hints are set once here rather than in fillViews. They stay on the views, so
        // loadDefaults does not need to set them again.
        pingMinInput.setHint("0~5");
        pingExcellentInput.setHint("0~5");
        pingGoodInput.setHint("0~5");
        pingMaxInput.setHint("0~5");
    }

    private void fillViews() {
        testCountInput.setText(String.valueOf(testCount));
        testTimeInput.setText(String.valueOf(testTime));

        // 0:4k,1:2k,2:1080,3:720,4:480,5:自定义
        switch (videoSourceIndex){
            case 0 :
                videoSourceView.setText(getString(R.string.vmos_default_video_source_4k));
                break;
            case 1 :
                videoSourceView.setText(getString(R.string.vmos_default_video_source_2k));
                break;
            case 2 :
                videoSourceView.setText(getString(R.string.vmos_default_video_source_1080p));
                break;
            case 3 :
                videoSourceView.setText(getString(R.string.vmos_default_video_source_720p));
                break;
            case 4 :
                videoSourceView.setText(getString(R.string.vmos_default_video_source_480p));
                break;
            case 5 :
                // Custom sources have no string resource, so the URL itself is used as the label.
                videoSourceView.setText(videoSourceUrl);
                break;
            // An index outside 0 to 5 matches no case and leaves the label's earlier text in
            // place.
            default:break;
        }

        // String.valueOf on a float shows 4 as "4.0", which stays within the five-character cap
        // enforced in onInputChanged.
        pingMinInput.setText(String.valueOf(pingMin));
        pingExcellentInput.setText(String.valueOf(pingExcellent));
        pingGoodInput.setText(String.valueOf(pingGood));
        pingMaxInput.setText(String.valueOf(pingMax));

        // The number class with only the decimal flag accepts digits and a decimal point but no
        // minus sign, in line with the 0 to 5 range.
        pingMinInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingGoodInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingExcellentInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        pingMaxInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }


    @Override
    public void onInputChanged(EditText et, String tag, String inputText) {
        int id = et.getId();
        if (id == R.id.tv_vmos_test_count){
            testCount = LevelUtil.parseInt(inputText);
            // The test count has only a lower limit. With highRange 0 and no lowRange,
            // checkCountRange fails just for negatives, so 0 is accepted and there is no upper
            // cap.
            countValid = checkCountRange(testCount,testCountInput,0,null);
        }
        if (id == R.id.tv_vmos_test_time){
            testTime = LevelUtil.parseInt(inputText);
            // The test time must lie between 10 and 90 inclusive: 9 and 91 fail, while 10 and 90
            // pass.
            timeValid = checkCountRange(testTime,testTimeInput,10,90);
        }
        if (id == R.id.et_ping_min || id == R.id.et_ping_excellent || id == R.id.et_ping_good || id == R.id.et_ping_max){
            // Text longer than five characters is cut to five and written back, which fires the
            // watcher again. That second call carries the short text and reaches updatePingValue,
            // so 4.12345 becomes 4.123. The long text itself never updates a field.
            if (inputText.length() > 5){
                String inputValue = inputText.substring(0,5);
                et.setText(inputValue);
                et.setSelection(inputValue.length());
            } else {
                float inputValue = LevelUtil.parseFloat(inputText);
                updatePingValue(id,inputValue);
            }
        }
    }

    private void updatePingValue(int id,float inputValue){
        if (id == R.id.et_ping_min){
            pingMin = inputValue;
        }
        if (id == R.id.et_ping_excellent){
            pingExcellent = inputValue;
        }
        if (id == R.id.et_ping_good){
            pingGood = inputValue;
        }
        if (id == R.id.et_ping_max){
            pingMax = inputValue;
        }

        // All four checks rerun on every threshold edit, since each threshold is bounded by its
        // neighbours. They require pingMax < pingGood < pingExcellent < pingMin. The outer limits
        // -0.0001 and 5.0001 put 0 and 5 inside the allowed range. For example, max 1, good 2,
        // excellent 3 and min 4 all pass, while min 5.5 fails.
        minValid = checkPingRange(pingMin,pingMinInput,pingExcellent,5.0001f);
        excellentValid = checkPingRange(pingExcellent,pingExcellentInput,pingGood,pingMin);
        goodValid = checkPingRange(pingGood,pingGoodInput,pingMax,pingExcellent);
        maxValid = checkPingRange(pingMax,pingMaxInput,-1*0.0001f,pingGood);
    }


    /**
     * Reads MathUtil.compare results -1, 0 and 1 as below, equal and above. The value may not be
     * below highRange or above lowRange, so highRange is the lower limit despite its name.
     * Equality with highRange is allowed only when that limit is 0, and equality with lowRange
     * only when it is 5. For example, pingGood 0 beside pingMax 0 passes its own check, but
     * pingMax 0 fails because its upper neighbour is 0, not 5.
     */
    private boolean checkPingRange(float value,EditText et,float highRange,float lowRange){
        boolean isValidResult = true;
        if(!((MathUtil.compare(value,highRange) == -1 || MathUtil.compare(value,lowRange) == 1)
                || (MathUtil.compare(value,highRange) == 0 && MathUtil.compare(0,highRange) != 0)
                || (MathUtil.compare(value,lowRange) == 0 && MathUtil.compare(5,lowRange) != 0))){
            et.setCompoundDrawables(null, null, null, null);
        } else {
            if (errorIcon == null) {
                int iconSize = DensityUtil.dipToPx(context, 20f);
                errorIcon = getResources().getDrawable(R.mipmap.notcomplete);
                errorIcon.setBounds(0, 0, iconSize, iconSize);
            }
            et.setCompoundDrawables(null, null, errorIcon, null);
            isValidResult = false;
        }
        return isValidResult;
    }

    /**
     * Both limits are inclusive, and either may be null to leave that side open. As in
     * checkPingRange, highRange is the lower limit and lowRange the upper one. With 10 and 90, a
     * value of 10 passes and 9 shows the error icon.
     */
    private boolean checkCountRange(int value,EditText et,Integer highRange,Integer lowRange){
        boolean validResult = false;
        if(((highRange != null && value < highRange) || (lowRange != null && value > lowRange))){
            if (errorIcon == null) {
                int iconSize = DensityUtil.dipToPx(context, 20f);
                errorIcon = getResources().getDrawable(R.mipmap.notcomplete);
                errorIcon.setBounds(0, 0, iconSize, iconSize);
            }
            et.setCompoundDrawables(null, null, errorIcon, null);
        } else {
            et.setCompoundDrawables(null, null, null, null);
            validResult = true;
        }
        return validResult;
    }

    /**
     * Only the confirm button gets a listener here. It closes the dialog and then reloads the
     * defaults.
     */
    private void showResetDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.show();
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loadDefaults();
            }
        });
    }

    private void loadDefaults(){
        // Every field, including the video source, is reset before fillViews. Each
        // setText-triggered check then sees the new neighbours, and the switch in fillViews
        // relabels the source.
        WifiMonitorTimes wifiMonitorTimes = AppInitHelper.getDefaultTimes(scenesBean.getType());

        testCount = wifiMonitorTimes.getVmosTestCount();
        testTime = wifiMonitorTimes.getVmosTestTime();
        videoSourceIndex = wifiMonitorTimes.getVideoSourceIndex();
        videoSourceUrl = wifiMonitorTimes.getVideoSourceUrl();
        if (videoSourceUrl.isEmpty()){
            videoSourceUrl = "http://203.0.113.10:33333/app/worldcup1080.flv";
        }
        pingMin = wifiMonitorTimes.getVmosMin();
        pingExcellent = wifiMonitorTimes.getVmosExcellent();
        pingGood = wifiMonitorTimes.getVmosGood();
        pingMax = wifiMonitorTimes.getVmosMax();

        fillViews();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping the title takes the same exit path as the back key, including the empty
        // custom-source check.
        if (id == R.id.tv_title) {
            onBackPressed();
        }
        if (id == R.id.tv_more) {
            showResetDialog();
        }
        if (id == R.id.tv_video_source) {
            showVideoSourcePopup();
        }
    }

    //选择视频源
    private void showVideoSourcePopup() {
        // A fresh popup is built on every tap and replaces the field, so confirm() dismisses the
        // one shown most recently.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View menuView = layoutInflater.inflate(R.layout.dialog_vmos_video_choose, null);

        // 六个用于显示的选项
        final TextView text480p = (TextView) menuView.findViewById(R.id.txtPing_480p);
        final TextView text720p = (TextView) menuView.findViewById(R.id.txtPing_720p);
        final TextView text1080p = (TextView) menuView.findViewById(R.id.txtPing_1080p);
        final TextView text2k = (TextView) menuView.findViewById(R.id.txtPing_2k);
        final TextView text4k = (TextView) menuView.findViewById(R.id.txtPing_4k);
        final TextView textCustomized = (TextView) menuView.findViewById(R.id.txtPing_customized);

        popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外部popueWindow消失
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 要为popupWindow设置一个背景才有效
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAsDropDown(popAnchor);

        // Each preset sets the label, URL and index together and then closes the popup. The index
        // values match the fillViews mapping, so a later reset or reload shows the same label.
        text480p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                videoSourceView.setText(getString(R.string.vmos_default_video_source_480p));
                videoSourceUrl = "http://203.0.113.10:33333/app/480P.flv";
                videoSourceIndex = 4;
                popupWindow.dismiss();
            }
        });
        text720p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                videoSourceView.setText(getString(R.string.vmos_default_video_source_720p));
                videoSourceUrl = "http://203.0.113.10:33333/app/720P.flv";
                videoSourceIndex = 3;
                popupWindow.dismiss();
            }
        });
        text1080p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                videoSourceView.setText(getString(R.string.vmos_default_video_source_1080p));
                videoSourceUrl = "http://203.0.113.10:33333/app/worldcup1080.flv";
                videoSourceIndex = 2;
                popupWindow.dismiss();
            }
        });
        text2k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                videoSourceView.setText(getString(R.string.vmos_default_video_source_2k));
                videoSourceUrl = "http://203.0.113.10:33333/app/food2K.flv";
                videoSourceIndex = 1;
                popupWindow.dismiss();
            }
        });
        text4k.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                videoSourceView.setText(getString(R.string.vmos_default_video_source_4k));
                videoSourceUrl = "http://203.0.113.11:33333/apk/fengjing4K.webm";
                videoSourceIndex = 0;
                popupWindow.dismiss();
            }
        });
        // The 4K option is hidden, so its listener cannot fire from this popup. Index 0 can still
        // come from stored settings or defaults, and fillViews labels it.
        text4k.setVisibility(View.GONE);
        textCustomized.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The dialog reports back through this activity's PointSelectCallback methods. The
                // popup stays open underneath it until confirm() dismisses it.
                PingInputDialog dialog = new PingInputDialog(context,OfficeVmosActivity.this);
                dialog.show();
            }
        });
    }



    @Override
    public void onBackPressed() {
        // A custom source with an empty URL blocks leaving completely: only a toast appears, with
        // neither saving nor the discard prompt. The validity flags below do not cover the video
        // source.
        if (videoSourceIndex == 5 && StringUtil.isEmpty(videoSourceUrl)){
            ToastUtil.getInstance().showToast(context,R.string.input_video_source);
        } else {
            //输入合法时保存并返回，否则弹窗提示
            if (countValid && timeValid && excellentValid && goodValid && maxValid && minValid) {
                saveAndFinish();
            } else {
                // Confirming closes the screen without a result, so the edits are discarded.
                // Cancel keeps the screen open for correction.
                new PromptDialog(context, getString(R.string.acceptance_save_dialog_content), new ConfirmCallback() {
                    @Override
                    public void confirm(int type) {
                        finish();
                    }

                    @Override
                    public void cancel(int type) {
                    }
                }, 252).show();
            }
        }
    }

    private void saveAndFinish(){
        // Writes every field, the video source included, into the bean's WifiMonitorTimes. The
        // bean then returns to the caller as RESULT_OK in a new Intent.
        intent = new Intent();
        scenesBean.getWifiMonitorTimes().setVmosTestCount(testCount);
        scenesBean.getWifiMonitorTimes().setVmosTestTime(testTime);

        scenesBean.getWifiMonitorTimes().setVideoSourceIndex(videoSourceIndex);
        scenesBean.getWifiMonitorTimes().setVideoSourceUrl(videoSourceUrl);

        scenesBean.getWifiMonitorTimes().setVmosMin(pingMin);
        scenesBean.getWifiMonitorTimes().setVmosExcellent(pingExcellent);
        scenesBean.getWifiMonitorTimes().setVmosGood(pingGood);
        scenesBean.getWifiMonitorTimes().setVmosMax(pingMax);

        intent.putExtra("scenesBean",scenesBean);
        setResult(RESULT_OK,intent);
        finish();

    }

    @Override
    public void confirm(String rtt) {
        // PingInputDialog calls this with the typed text, which becomes both the shown label and
        // the URL, and the index switches to custom. Nothing is checked here; an empty entry is
        // caught only when leaving.
        videoSourceView.setText(rtt);
        videoSourceUrl = rtt;
        videoSourceIndex = 5;
        popupWindow.dismiss();
    }

    /**
     * Nothing changes on cancel, so the popup and the earlier source choice remain as they were.
     */
    @Override
    public void cancel() {

    }
}
