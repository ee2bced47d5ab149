/*
 * Lets the user set up and launch a timing test run. The user picks quick acceptance (type 1) or
 * whole-network acceptance (type 2), sets a run count and a pause between runs through dialogs,
 * and toggles ten test items. The on/off flags for those items live in a SettingItem row keyed by
 * the type. Checkbox changes write straight into that shared SettingItem, which is saved through
 * SettingItemDao when the type is switched or a test starts. Starting checks Wi-Fi, schedule and
 * server prerequisites, then hands type, count, interval and SSID to TimingTestResultActivity. A
 * Handler runs a five-second Wi-Fi info poll, also triggered by a Wi-Fi broadcast receiver, to
 * keep the SSID row current.
 */
package com.huawei.acceptance.modulewifitool.moduleu.timingtest.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.datacommon.database.bean.TimingTestBean;
import com.huawei.acceptance.datacommon.database.bean.common.SettingItem;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.LastInputEditText;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.receiver.WifiChangeBroadcastReceiver;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmCallback;
import unnamed.ConfirmDialog;
import unnamed.DensityUtil;
import unnamed.EditTextWatcher;
import unnamed.LanguageUtil;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.Defaults;
import com.huawei.acceptance.database.history.SettingItemDao;
import unnamed.SettingsStore;
import unnamed.TextChangeListener;
import unnamed.TimingTestDao;
import unnamed.ToastUtil2;
import unnamed.WifiInfoHelper;

/**
 * Acts as its own click, checkbox, text-change and Handler callback listener, so each callback
 * branches on the view id or message code it receives.
 */
public class TimingTestInfoActivity extends BaseActivity implements View.OnClickListener, Handler.Callback, CompoundButton.OnCheckedChangeListener, TextChangeListener {
  
  /**
   * Alias of this activity, used as the Context for dialogs, DAOs, toasts and intents.
   */
  private Context my;
  
  private ImageView backImage;
  
  private ImageView historyImage;
  
  private RadioButton quickRadio, wholeNetRadio;
  
  private TextView timeText, frequencyText, ssidText, intervalText;
  
  private LinearLayout timeLayout, frequencyLayout, ssidLayout, intervalLayout;
  
  private TextView startText;
  
  private WifiChangeBroadcastReceiver wifiReceiver;
  
  private Handler handler;
  
  /**
   * SSID passed to the result screen; it is set to an empty string when the Wi-Fi helper reports
   * no info.
   */
  private String ssid;
  
  /**
   * Pause between runs in seconds, computed as minutes*60+seconds from the interval dialog; reset
   * to 0 whenever the run count becomes 1.
   */
  private int intervalSeconds;
  
  /**
   * Run count; -1 means endless, and 1 is the default set by initData and by unparsable input.
   */
  private int frequency;
  
  private LinearLayout pingLayout, signalStrengthLayout, sameTimeLayout, compatibilityLayout, intranetLayout,
      interiorLayout, webContinuityLayout, apRelateLayout, networkSafetyLayout, vmosLayout;
  
  private CheckBox pingCheckBox, signalStrengthCheckBox, sameTimeCheckBox, compatibilityCheckBox, intranetCheckBox,
      interiorCheckBox, webContinuityCheckBox, apRelateCheckBox, networkSafetyCheckBox, vmosCheckBox;
  
  private TextView pingText, signalStrengthText, sameTimeText, compatibilityText, intranetText, interiorText,
      webContinuityText, apRelateText, networkSafetyText, vmosText;
  
  private View pingLine, signalStrengthLine, sameTimeLine, compatibilityLine, intranetLine, interiorLine,
      webContinuityLine, apRelateLine, networkSafetyLine, vmosLine;
  
  /**
   * Rebound every time the frequency dialog is built; onConfirm reads whichever view the latest
   * dialog inflated.
   */
  private LastInputEditText timeEdit;
  
  private CheckBox endlessCheckBox;
  
  private Drawable errorIcon;
  
  private EditText minuteEdit, secondEdit;
  
  private SettingItemDao settingItemManager;
  
  /**
   * Flag set for the current startType; checkbox listeners edit it in memory, and it is persisted
   * only through settingItemManager.update.
   */
  private SettingItem settingItem;
  
  private TimingTestDao timingTestDao;
  
  private SettingsStore sharedPrefs;
  
  /**
   * 1 is quick acceptance and 2 is whole-network acceptance; it also serves as the SettingItem id
   * and chooses the allowed range for the run count.
   */
  private int startType;
  
  /**
   * Kept as a field so the confirm callback can dismiss it; the interval dialog is not stored.
   */
  private ConfirmDialog inputPopup;
  
  /**
   * Results of the latest checkInput for each edit field, set by onTextChange; they start true, so
   * a field that was never edited counts as valid.
   */
  private boolean timeValid = true, minuteValid = true, secondValid = true;
  
  /**
   * Checking an item first clears every underline and then shows this one, so at most one
   * underline is visible: the one for the item checked last. Unchecking greys the row background
   * and hides only its own line. The text colour is the same in both states.
   */
  private void setItemState(TextView text, LinearLayout itemLayout, View line, boolean isChecked) {
    if (isChecked) {
      hideAllLines();
      text.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      itemLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
      line.setVisibility(View.VISIBLE);
    } else {
      text.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      itemLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
      line.setVisibility(View.INVISIBLE);
    }
  }
  
  /**
   * On confirm, a valid entry or the endless box sets frequency. An invalid entry is still
   * accepted when endless is checked; otherwise a range toast is shown. dismiss is called only on
   * the accepted paths.
   */
  private void showFrequencyDialog() {
    View view = createFrequencyView(startType, ResourceUtil.getString(R.string.plesae_enter_tests, this));
    inputPopup = new ConfirmDialog(my, view, new ConfirmCallback() {
      @Override
      public void onConfirm() {
        if (timeValid) {
          String count;
          if (!endlessCheckBox.isChecked()) {
            // Because timeValid starts true, an untouched field yields an empty string here, and
            // setFrequency turns that into 1.
            count = timeEdit.getText().toString();
          } else {
            count = "-1";
          }
          // -1 is the endless marker, and an endless run always shows the interval row.
          if (count.equals("-1")) {
            frequency = -1;
            intervalLayout.setVisibility(View.VISIBLE);
            frequencyText.setText(ResourceUtil.getString(R.string.infinite_test, TimingTestInfoActivity.this));
          } else {
            setFrequency(count);
            frequencyText.setText("" + frequency);
          }
          inputPopup.dismiss();
        } else {
          if (endlessCheckBox.isChecked()) {
            frequency = -1;
            intervalLayout.setVisibility(View.VISIBLE);
            frequencyText.setText(ResourceUtil.getString(R.string.infinite_test, TimingTestInfoActivity.this));
            inputPopup.dismiss();
            return;
          }
          // The toast text matches the range checkInput enforces: 1 to 10 for whole-network, at
          // least 1 for quick.
          if (startType == 2) {
            Toast.makeText(TimingTestInfoActivity.this,
                ResourceUtil.getString(R.string.out_of_range_1_10, TimingTestInfoActivity.this), Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(my, ResourceUtil.getString(R.string.less_than_1, TimingTestInfoActivity.this),
                Toast.LENGTH_SHORT).show();
          }
        }
      }
    });
    inputPopup.setCancelable(false);
    inputPopup.show();
  }
  
  /**
   * Builds a minutes/seconds dialog. On confirm, both fields must have passed the 0 to 60 check in
   * onTextChange before setIntervalTime runs.
   */
  private void showIntervalDialog() {
    View view = createIntervalView(ResourceUtil.getString(R.string.plesae_enter_time_interval, this));
    new ConfirmDialog(my, view, new ConfirmCallback() {
      @Override
      public void onConfirm() {
        // unparsable input counts as 0
        int minutes = 0;
        try {
          minutes = Integer.parseInt(minuteEdit.getText().toString());
        } catch (NumberFormatException e) {
        }
        int seconds = 0;
        try {
          seconds = Integer.parseInt(secondEdit.getText().toString());
        } catch (NumberFormatException e) {
        }
        // The flags come from the last text change. For example, entries 2 and 30 with both flags
        // true give intervalSeconds 150.
        if (minuteValid && secondValid) {
          setIntervalTime(minutes, seconds);
        } else {
          Toast.makeText(my, ResourceUtil.getString(R.string.out_of_range_0_60, my), Toast.LENGTH_SHORT).show();
        }
      }
    }).show();
  }
  
  /**
   * The guards run in order, and each returns early with a toast. Wi-Fi must be connected;
   * whole-network mode needs at least one enabled schedule time; the intranet item needs a stored
   * intranal_server_address; and the interior item needs a speedtest_server_ip that differs from
   * the default.
   */
  private void startTest() {
    if (!NetworkUtil.isWifiConnected(this)) {
      ToastUtil2.getInstance().showToast(this, R.string.acceptance_unconnect_wifi);
      return;
    }
    // timeText holds the result of getOpenTimes, so an empty value means no TimingTestBean is
    // enabled; quick mode skips this check.
    if (timeText.getText().toString().isEmpty() && startType == 2) {
      Toast.makeText(my, ResourceUtil.getString(R.string.time_can_be_null, this), Toast.LENGTH_SHORT).show();
      return;
    }
    if (intranetCheckBox != null && sharedPrefs != null) {
      if (intranetCheckBox.isChecked() && sharedPrefs.getString("intranal_server_address", "").equals("")) {
        Toast.makeText(my, ResourceUtil.getString(R.string.acceptance_start_intranet_test, this), Toast.LENGTH_SHORT).show();
        return;
      }
      if (interiorCheckBox.isChecked()) {
        String defaultIp = Defaults.DEFAULT_SERVER_IP;
        // Interior testing is blocked while the stored speedtest IP still equals
        // Defaults.DEFAULT_SERVER_IP. An unset value also reads as the default.
        if (sharedPrefs.getString("speedtest_server_ip", defaultIp).equals(defaultIp)) {
          Toast.makeText(my, ResourceUtil.getString(R.string.acceptance_start_interior_test, this), Toast.LENGTH_SHORT).show();
          return;
        }
      }
    }
    // The flags are saved before the empty-selection check, so an all-off state is still
    // persisted.
    settingItemManager.update(settingItem);
    if (hasSelectedItem()) {
      // Extras passed to the result screen: startType, frequency (-1 for endless), interval_time
      // in seconds, and ssid.
      Intent intent = new Intent(my, TimingTestResultActivity.class);
      intent.putExtra("startType", startType);
      intent.putExtra("frequency", frequency);
      intent.putExtra("interval_time", intervalSeconds);
      intent.putExtra("ssid", ssid);
      startActivity(intent);
    } else {
      Toast.makeText(my, ResourceUtil.getString(R.string.acceptance_close_all_tp_error, this), Toast.LENGTH_SHORT).show();
    }
  }
  
  // comma-separated times of the enabled timing tests
  private String getOpenTimes() {
    // Copies the rows from queryAll; only beans whose open flag equals 1 add their time.
    List<TimingTestBean> list = new ArrayList<>(timingTestDao.queryAll());
    StringBuilder builder = new StringBuilder();
    for (TimingTestBean bean : list) {
      if (bean.getOpen() == 1) {
        builder.append(bean.getTime());
        builder.append(',');
      }
    }
    String times = builder.toString();
    // Drops the trailing comma. For example, open beans with times A and B build "A,B," and return
    // "A,B"; with no open beans the result is an empty string.
    return !times.isEmpty() ? times.substring(0, times.length() - 1) : times;
  }
  
  /**
   * Type 1 (quick) accepts any count of at least 1 and shows the endless box; any other type
   * limits the count to 1 to 10 and hides that box. The EditTextWatcher reports edits back through
   * onTextChange, which updates timeValid.
   */
  private View createFrequencyView(int type, String title) {
    View view = LayoutInflater.from(this).inflate(R.layout.layout_number_edit, null);
    timeEdit = (LastInputEditText) view.findViewById(R.id.number_edit);
    LinearLayout endlessLayout = (LinearLayout) view.findViewById(R.id.ll_endless);
    endlessCheckBox = (CheckBox) view.findViewById(R.id.cb_endless);
    // The endless box starts unchecked every time a dialog opens, even if the current frequency is
    // already -1.
    endlessCheckBox.setChecked(false);
    if (type == 1) {
      timeEdit.setHint(ResourceUtil.getString(R.string.test_time_range_1, this));
      timeEdit.addTextChangedListener(new EditTextWatcher(timeEdit, ResourceUtil.getString(R.string.test_time_range_1, this), this));
      endlessLayout.setVisibility(View.VISIBLE);
      endlessCheckBox.setOnCheckedChangeListener((button, isChecked) -> onEndlessChecked(button, isChecked));
    } else {
      timeEdit.setHint(ResourceUtil.getString(R.string.test_time_range_1_10, this));
      timeEdit.addTextChangedListener(new EditTextWatcher(timeEdit, ResourceUtil.getString(R.string.test_time_range_1_10, this), this));
      endlessLayout.setVisibility(View.GONE);
    }
    ((TextView) view.findViewById(R.id.tv_title)).setText(title);
    return view;
  }
  
  /**
   * Both fields share the 0 to 60 hint and report through onTextChange, which tells them apart by
   * view id.
   */
  private View createIntervalView(String title) {
    View view = LayoutInflater.from(this).inflate(R.layout.layout_time_choose, null);
    minuteEdit = (EditText) view.findViewById(R.id.number_edit_min);
    secondEdit = (EditText) view.findViewById(R.id.number_edit_s);
    minuteEdit.setHint(ResourceUtil.getString(R.string.test_min_range, this));
    secondEdit.setHint(ResourceUtil.getString(R.string.test_min_range, this));
    minuteEdit.addTextChangedListener(new EditTextWatcher(minuteEdit, ResourceUtil.getString(R.string.test_min_range, this), this));
    secondEdit.addTextChangedListener(new EditTextWatcher(secondEdit, ResourceUtil.getString(R.string.test_min_range, this), this));
    ((TextView) view.findViewById(R.id.tv_title)).setText(title);
    return view;
  }
  
  /**
   * Called by setItemState before it shows one underline, and by initData after refreshItems.
   */
  private void hideAllLines() {
    pingLine.setVisibility(View.INVISIBLE);
    signalStrengthLine.setVisibility(View.INVISIBLE);
    sameTimeLine.setVisibility(View.INVISIBLE);
    compatibilityLine.setVisibility(View.INVISIBLE);
    intranetLine.setVisibility(View.INVISIBLE);
    interiorLine.setVisibility(View.INVISIBLE);
    webContinuityLine.setVisibility(View.INVISIBLE);
    apRelateLine.setVisibility(View.INVISIBLE);
    networkSafetyLine.setVisibility(View.INVISIBLE);
    vmosLine.setVisibility(View.INVISIBLE);
  }
  
  /**
   * Each refresh sets its checkbox from the stored flag. setChecked fires onCheckedChanged only
   * when the state actually changes, and that listener writes the same value back into
   * settingItem.
   */
  private void refreshItems() {
    refreshPing();
    refreshSignalStrength();
    refreshSameTime();
    refreshCompatibility();
    refreshIntranet();
    refreshInterior();
    refreshWebContinuity();
    refreshApRelate();
    refreshNetworkSafety();
    refreshVmos();
  }
  
  private void refreshApRelate() {
    if (settingItem.getApRelate() == 1) {
      apRelateCheckBox.setChecked(true);
      apRelateText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      apRelateLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
    } else {
      apRelateCheckBox.setChecked(false);
      apRelateText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      apRelateLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
    }
  }
  
  private void refreshCompatibility() {
    if (settingItem.getCompatibilityPerformance() == 1) {
      compatibilityCheckBox.setChecked(true);
      compatibilityText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      compatibilityLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
    } else {
      compatibilityCheckBox.setChecked(false);
      compatibilityText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      compatibilityLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
    }
  }
  
  private void refreshInterior() {
    if (settingItem.getInteriorTest() == 1) {
      interiorCheckBox.setChecked(true);
      interiorText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      interiorLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
    } else {
      interiorCheckBox.setChecked(false);
      interiorText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      interiorLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
    }
  }
  
  private void refreshIntranet() {
    if (settingItem.getIntranetTest() == 1) {
      intranetCheckBox.setChecked(true);
      intranetText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      intranetLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
    } else {
      intranetCheckBox.setChecked(false);
      intranetText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      intranetLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
    }
  }
  
  private void refreshNetworkSafety() {
    if (settingItem.getNetworkSafety() == 1) {
      networkSafetyCheckBox.setChecked(true);
      networkSafetyText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      networkSafetyLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
    } else {
      networkSafetyCheckBox.setChecked(false);
      networkSafetyText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      networkSafetyLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
    }
  }
  
  private void refreshPing() {
    if (settingItem.getPing() == 1) {
      pingCheckBox.setChecked(true);
      pingText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      pingLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
    } else {
      pingCheckBox.setChecked(false);
      pingText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      pingLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
    }
  }
  
  /**
   * The same-time row counts as on only when both the sameTime and neighborhoodDrought flags are
   * 1; initSettingItem aligns the two when it loads a stored row.
   */
  private void refreshSameTime() {
    if (settingItem.getSameTime() == 1 && settingItem.getNeighborhoodDrought() == 1) {
      sameTimeCheckBox.setChecked(true);
      sameTimeText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      sameTimeLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
    } else {
      sameTimeCheckBox.setChecked(false);
      sameTimeText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      sameTimeLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
    }
  }
  
  private void refreshSignalStrength() {
    if (settingItem.getSignalStrength() == 1) {
      signalStrengthCheckBox.setChecked(true);
      signalStrengthText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      signalStrengthLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
    } else {
      signalStrengthCheckBox.setChecked(false);
      signalStrengthText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      signalStrengthLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
    }
  }
  
  private void refreshVmos() {
    if (settingItem.getVmos() == 1) {
      vmosCheckBox.setChecked(true);
      vmosText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      vmosLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
    } else {
      vmosCheckBox.setChecked(false);
      vmosText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      vmosLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
    }
  }
  
  private void refreshWebContinuity() {
    if (settingItem.getWebContinuity() == 1) {
      webContinuityCheckBox.setChecked(true);
      webContinuityText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      webContinuityLayout.setBackgroundColor(ResourceUtil.getColor(R.color.white));
    } else {
      webContinuityCheckBox.setChecked(false);
      webContinuityText.setTextColor(ResourceUtil.getColor(R.color.txt_color_dialog));
      webContinuityLayout.setBackgroundColor(ResourceUtil.getColor(R.color.use_nohistory_back));
    }
  }
  
  /**
   * Must run before initData. It creates timingTestDao, which getOpenTimes in initData needs, and
   * it registers the checkbox listeners that refreshItems later triggers.
   */
  private void initEvent() {
    backImage.setOnClickListener(this);
    historyImage.setOnClickListener(this);
    quickRadio.setOnClickListener(this);
    wholeNetRadio.setOnClickListener(this);
    timeLayout.setOnClickListener(this);
    frequencyLayout.setOnClickListener(this);
    intervalLayout.setOnClickListener(this);
    ssidLayout.setOnClickListener(this);
    startText.setOnClickListener(this);
    pingCheckBox.setOnCheckedChangeListener(this);
    signalStrengthCheckBox.setOnCheckedChangeListener(this);
    sameTimeCheckBox.setOnCheckedChangeListener(this);
    compatibilityCheckBox.setOnCheckedChangeListener(this);
    intranetCheckBox.setOnCheckedChangeListener(this);
    interiorCheckBox.setOnCheckedChangeListener(this);
    webContinuityCheckBox.setOnCheckedChangeListener(this);
    apRelateCheckBox.setOnCheckedChangeListener(this);
    networkSafetyCheckBox.setOnCheckedChangeListener(this);
    vmosCheckBox.setOnCheckedChangeListener(this);
    // Chinese locales get larger radio text; setTextSize with a single float uses scaled pixels.
    if (LanguageUtil.getInstance().isChinese(this)) {
      quickRadio.setTextSize(17.0F);
      wholeNetRadio.setTextSize(17.0F);
    } else {
      quickRadio.setTextSize(12.0F);
      wholeNetRadio.setTextSize(12.0F);
    }
    timingTestDao = new TimingTestDao(my);
    // Removes duplicate stored schedules once each time the screen is created.
    removeDuplicates(timingTestDao.queryAll());
  }
  
  /**
   * Loads the flag row whose id is startType. If none exists, it creates one with ping, signal,
   * same-time, neighborhoodDrought, compatibility, web continuity, AP relate, network safety and
   * vmos on and intranet off, and saves it at once.
   */
  private void initSettingItem() {
    if (settingItemManager.queryForId(startType) == null) {
      settingItem = new SettingItem();
      settingItem.setType(startType);
      settingItem.setPing(1);
      settingItem.setSignalStrength(1);
      settingItem.setSameTime(1);
      settingItem.setNeighborhoodDrought(1);
      settingItem.setCompatibilityPerformance(1);
      settingItem.setWebContinuity(1);
      settingItem.setApRelate(1);
      settingItem.setNetworkSafety(1);
      settingItem.setVmos(1);
      settingItem.setIntranetTest(0);
      settingItemManager.add(settingItem);
    } else {
      settingItem = settingItemManager.queryForId(startType);
      // same-time and neighborhood tests share one checkbox
      if (settingItem.getSameTime() == 1 || settingItem.getNeighborhoodDrought() == 1) {
        settingItem.setSameTime(1);
        settingItem.setNeighborhoodDrought(1);
      }
    }
  }
  
  /**
   * True if any checked flag is 1, including vmos.
   */
  private boolean hasSelectedItem() {
    return settingItem.getSignalStrength() == 1 || settingItem.getSameTime() == 1 || settingItem.getNeighborhoodDrought() == 1
        || settingItem.getCompatibilityPerformance() == 1 || settingItem.getPing() == 1 || settingItem.getWebContinuity() == 1
        || settingItem.getApRelate() == 1 || settingItem.getNetworkSafety() == 1 || settingItem.getIntranetTest() == 1
        || settingItem.getInteriorTest() == 1 || settingItem.getVmos() == 1;
  }
  
  /**
   * Disables the count field while endless is on, so a number typed there is ignored; the grey and
   * white backgrounds mark the two states.
   */
  private void onEndlessChecked(CompoundButton button, boolean isChecked) {
    if (isChecked) {
      timeEdit.setEnabled(false);
      timeEdit.setBackground(getResources().getDrawable(R.drawable.bg_edit_gray));
    } else {
      timeEdit.setEnabled(true);
      timeEdit.setBackground(getResources().getDrawable(R.drawable.bg_edit_white));
    }
  }
  
  /**
   * A null bean means no Wi-Fi info: the row shows the default label and ssid becomes empty.
   */
  private void showSsid(WifiInfoBean bean) {
    if (bean == null) {
      ssidText.setText(getResources().getString(R.string.acceptance_main_ssid_default));
      ssid = "";
    } else {
      ssidText.setText(bean.getSsid());
      ssid = bean.getSsid();
    }
  }
  
  /**
   * Posts the update to handler, which onCreate created on the main thread, so the views are
   * changed on that thread.
   */
  private void postSsid(WifiInfoBean bean) {
    handler.post(() -> showSsid(bean));
  }
  
  private void onWifiChanged() {
    refreshWifiInfo();
  }
  
  /**
   * The intent is not inspected; any registered Wi-Fi broadcast triggers the same refresh, posted
   * to handler.
   */
  private void onWifiBroadcast(Intent intent) {
    handler.post(() -> onWifiChanged());
  }
  
  private void initItemViews() {
    compatibilityLayout = (LinearLayout) findViewById(R.id.ll_compatibility_performance);
    intranetLayout = (LinearLayout) findViewById(R.id.ll_intranet_test);
    interiorLayout = (LinearLayout) findViewById(R.id.ll_interior_test);
    webContinuityLayout = (LinearLayout) findViewById(R.id.ll_web_continuity);
    apRelateLayout = (LinearLayout) findViewById(R.id.ll_ap_relate);
    networkSafetyLayout = (LinearLayout) findViewById(R.id.ll_network_safety);
    vmosLayout = (LinearLayout) findViewById(R.id.ll_vmos);
    pingText = (TextView) findViewById(R.id.tv_ping);
    signalStrengthText = (TextView) findViewById(R.id.tv_signal_strength);
    sameTimeText = (TextView) findViewById(R.id.tv_same_time);
    compatibilityText = (TextView) findViewById(R.id.tv_compatibility_performance);
    intranetText = (TextView) findViewById(R.id.tv_intranet_test);
    interiorText = (TextView) findViewById(R.id.tv_interior_test);
    webContinuityText = (TextView) findViewById(R.id.tv_web_continuity);
    apRelateText = (TextView) findViewById(R.id.tv_ap_relate);
    networkSafetyText = (TextView) findViewById(R.id.tv_network_safety);
    vmosText = (TextView) findViewById(R.id.tv_vmos);
    pingLine = findViewById(R.id.view_ping);
    signalStrengthLine = findViewById(R.id.view_signal_strength);
    sameTimeLine = findViewById(R.id.view_same_time);
    compatibilityLine = findViewById(R.id.view_compatibility_performance);
    intranetLine = findViewById(R.id.view_intranet_test);
    interiorLine = findViewById(R.id.view_interior_test);
    webContinuityLine = findViewById(R.id.view_web_continuity);
    apRelateLine = findViewById(R.id.view_ap_relate);
    networkSafetyLine = findViewById(R.id.view_network_safety);
    vmosLine = findViewById(R.id.view_vmos);
  }
  
  // queries the wifi info now and schedules the next refresh in 5 seconds
  private void refreshWifiInfo() {
    // Skips the refresh if handler has not been assigned yet.
    if (handler == null) {
      return;
    }
    // Removing any pending message 2 first keeps only one poll queued, even when a broadcast
    // triggers a refresh between polls.
    handler.removeMessages(2);
    handler.sendEmptyMessageDelayed(2, 5000L);
    new WifiInfoHelper().requestWifiInfo(my, bean -> postSsid(bean));
  }
  
  /**
   * Keeps the first occurrence of each bean as judged by TimingTestBean.equals; for example, [A,
   * B, A] becomes [A, B]. When nothing repeats, storage is left untouched. Otherwise every stored
   * row is deleted and the unique list is re-inserted in its original order. Null or empty input
   * is ignored.
   */
  private void removeDuplicates(List<TimingTestBean> list) {
    if (list != null && !list.isEmpty()) {
      List<TimingTestBean> uniqueList = new ArrayList<>();
      for (int i = 0; i < list.size(); i++) {
        if (!uniqueList.contains(list.get(i))) {
          uniqueList.add(list.get(i));
        }
      }
      if (uniqueList.size() == list.size()) {
        return;
      }
      timingTestDao.removeAll(list);
      timingTestDao.insertAll(uniqueList);
    }
  }
  
  /**
   * Switches to quick mode (startType 1): moves the radio highlight, hides the schedule row, and
   * reloads that mode's flags and defaults through initData.
   */
  private void selectQuickAcceptance() {
    quickRadio.setTextColor(getResources().getColor(R.color.title_text_color));
    quickRadio.setBackgroundColor(getResources().getColor(R.color.white));
    wholeNetRadio.setTextColor(getResources().getColor(R.color.white));
    wholeNetRadio.setBackgroundColor(getResources().getColor(R.color.transparent));
    timeLayout.setVisibility(View.GONE);
    startType = 1;
    initData();
  }
  
  /**
   * Whole-network mode (startType 2) shows the schedule row, which startTest requires to be
   * non-empty.
   */
  private void selectWholeNetAcceptance() {
    quickRadio.setTextColor(getResources().getColor(R.color.white));
    quickRadio.setBackgroundColor(getResources().getColor(R.color.transparent));
    wholeNetRadio.setTextColor(getResources().getColor(R.color.title_text_color));
    wholeNetRadio.setBackgroundColor(getResources().getColor(R.color.white));
    timeLayout.setVisibility(View.VISIBLE);
    startType = 2;
    initData();
  }
  
  /**
   * Unparsable text falls back to 1. A count of 1 needs no pause, so the interval is cleared and
   * its row hidden. Any other count, such as 5, shows the interval row and keeps the current
   * intervalSeconds.
   */
  private void setFrequency(String count) {
    try {
      frequency = Integer.parseInt(count);
    } catch (NumberFormatException e) {
      frequency = 1;
    }
    if (frequency == 1) {
      intervalSeconds = 0;
      intervalLayout.setVisibility(View.GONE);
      intervalText.setText(ResourceUtil.getString(R.string.not_set, this));
    } else {
      intervalLayout.setVisibility(View.VISIBLE);
    }
  }
  
  /**
   * Formats minutes and seconds separately. 0 and 0 show "not set"; 0 and 45 show "45s "; 3 and 0
   * show "3min"; 3 and 45 show "3min 45s " with intervalSeconds 225.
   */
  private void setIntervalTime(int minutes, int seconds) {
    intervalSeconds = minutes * 60 + seconds;
    if (minutes == 0) {
      if (seconds == 0) {
        intervalText.setText(ResourceUtil.getString(R.string.not_set, this));
      } else {
        intervalText.setText(seconds + "s ");
      }
    } else if (seconds == 0) {
      intervalText.setText(minutes + "min");
    } else {
      intervalText.setText(minutes + "min " + seconds + "s ");
    }
  }
  
  /**
   * Nulling the field means a second call does not unregister the receiver again.
   */
  private void unregisterWifiReceiver() {
    if (wifiReceiver != null) {
      unregisterReceiver(wifiReceiver);
      wifiReceiver = null;
    }
  }
  
  /**
   * Resets the run count to 1 and the interval to 0 on every mode switch, then loads that mode's
   * flag row and syncs the checkboxes to it.
   */
  private void initData() {
    frequency = 1;
    intervalSeconds = 0;
    frequencyText.setText(String.valueOf(1));
    intervalText.setText(ResourceUtil.getString(R.string.not_set, this));
    settingItemManager = new SettingItemDao(my);
    initSettingItem();
    refreshItems();
    // refreshItems can fire onCheckedChanged, and setItemState then shows the underline of a newly
    // checked item; this call clears those underlines.
    hideAllLines();
    timeText.setText(getOpenTimes());
    // Hidden because frequency was just reset to 1.
    intervalLayout.setVisibility(View.GONE);
  }
  
  /**
   * Binds the top-level views and the first three item rows; initItemViews binds the remaining
   * rows, texts and underlines.
   */
  private void initView() {
    backImage = (ImageView) findViewById(R.id.iv_back);
    historyImage = (ImageView) findViewById(R.id.iv_history);
    quickRadio = (RadioButton) findViewById(R.id.rb_quick_acceptance);
    wholeNetRadio = (RadioButton) findViewById(R.id.rb_wholenet_acceptance);
    timeText = (TextView) findViewById(R.id.tv_time);
    frequencyText = (TextView) findViewById(R.id.tv_frequency);
    intervalText = (TextView) findViewById(R.id.tv_interval_time);
    ssidText = (TextView) findViewById(R.id.tv_ssid);
    timeLayout = (LinearLayout) findViewById(R.id.ll_time);
    frequencyLayout = (LinearLayout) findViewById(R.id.ll_frequency);
    intervalLayout = (LinearLayout) findViewById(R.id.ll_interval_time);
    ssidLayout = (LinearLayout) findViewById(R.id.ll_ssid);
    startText = (TextView) findViewById(R.id.tv_start);
    pingCheckBox = (CheckBox) findViewById(R.id.cb_ping);
    signalStrengthCheckBox = (CheckBox) findViewById(R.id.cb_signal_strength);
    sameTimeCheckBox = (CheckBox) findViewById(R.id.cb_same_time);
    compatibilityCheckBox = (CheckBox) findViewById(R.id.cb_compatibility_performance);
    intranetCheckBox = (CheckBox) findViewById(R.id.cb_intranet_test);
    interiorCheckBox = (CheckBox) findViewById(R.id.cb_interior_test);
    webContinuityCheckBox = (CheckBox) findViewById(R.id.cb_web_continuity);
    apRelateCheckBox = (CheckBox) findViewById(R.id.cb_ap_relate);
    networkSafetyCheckBox = (CheckBox) findViewById(R.id.cb_network_safety);
    vmosCheckBox = (CheckBox) findViewById(R.id.cb_vmos);
    pingLayout = (LinearLayout) findViewById(R.id.ll_ping);
    signalStrengthLayout = (LinearLayout) findViewById(R.id.ll_signal_strength);
    sameTimeLayout = (LinearLayout) findViewById(R.id.ll_same_time);
    initItemViews();
  }
  
  /**
   * Listens for signal strength, connectivity and Wi-Fi state changes. Because a broadcast
   * permission is passed, only senders holding that permission are delivered. The listener turns
   * each broadcast into a posted refresh.
   */
  private void registerReceiver() {
    IntentFilter filter = new IntentFilter();
    wifiReceiver = new WifiChangeBroadcastReceiver();
    filter.addAction("android.net.wifi.RSSI_CHANGED");
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
    registerReceiver(wifiReceiver, filter, "com.huawei.acceptance.permission", null);
    wifiReceiver.setListener(intent -> onWifiBroadcast(intent));
  }
  
  // type 1: at least 1, type 2: 1 to 10, type 3: 0 to 60
  private boolean checkInput(String text, EditText editText, int type) {
    // Unparsable or empty text counts as 0, which fails types 1 and 2 but passes type 3.
    int value = 0;
    try {
      value = Integer.parseInt(text);
    } catch (NumberFormatException e) {
    }
    // && binds tighter than ||, so each type is checked only against its own range; for example,
    // 11 fails type 2 and 60 passes type 3.
    if (type == 1 && value >= 1 || type == 2 && value >= 1 && value <= 10 || type == 3 && value >= 0 && value <= 60) {
      editText.setCompoundDrawables(null, null, null, null);
      return true;
    }
    // Invalid input gets a 20dp error icon as the right compound drawable; valid input clears all
    // compound drawables.
    int size = DensityUtil.dip2px(this, 20.0F);
    errorIcon = getResources().getDrawable(R.mipmap.notcomplete);
    errorIcon.setBounds(0, 0, size, size);
    editText.setCompoundDrawables(null, null, errorIcon, null);
    return false;
  }
  
  /**
   * Handles the six items not matched in onCheckedChanged; an id already handled there matches no
   * branch here.
   */
  private void onOtherItemChecked(int id, boolean isChecked) {
    if (id == R.id.cb_intranet_test) {
      setItemState(intranetText, intranetLayout, intranetLine, isChecked);
      settingItem.setIntranetTest(isChecked ? 1 : 0);
    } else if (id == R.id.cb_interior_test) {
      setItemState(interiorText, interiorLayout, interiorLine, isChecked);
      settingItem.setInteriorTest(isChecked ? 1 : 0);
    } else if (id == R.id.cb_web_continuity) {
      setItemState(webContinuityText, webContinuityLayout, webContinuityLine, isChecked);
      settingItem.setWebContinuity(isChecked ? 1 : 0);
    } else if (id == R.id.cb_ap_relate) {
      setItemState(apRelateText, apRelateLayout, apRelateLine, isChecked);
      settingItem.setApRelate(isChecked ? 1 : 0);
    } else if (id == R.id.cb_network_safety) {
      setItemState(networkSafetyText, networkSafetyLayout, networkSafetyLine, isChecked);
      settingItem.setNetworkSafety(isChecked ? 1 : 0);
    } else if (id == R.id.cb_vmos) {
      setItemState(vmosText, vmosLayout, vmosLine, isChecked);
      settingItem.setVmos(isChecked ? 1 : 0);
    }
  }
  
  @Override
  public boolean handleMessage(Message msg) {
    // Message 2 is the Wi-Fi poll tick queued by refreshWifiInfo, which queues the next tick in
    // turn.
    if (msg.what == 2) {
      refreshWifiInfo();
    }
    return false;
  }
  
  /**
   * Writes each toggle into settingItem as 1 or 0; the same-time box sets both sameTime and
   * neighborhoodDrought together.
   */
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    int id = buttonView.getId();
    if (id == R.id.cb_ping) {
      setItemState(pingText, pingLayout, pingLine, isChecked);
      settingItem.setPing(isChecked ? 1 : 0);
    } else if (id == R.id.cb_signal_strength) {
      setItemState(signalStrengthText, signalStrengthLayout, signalStrengthLine, isChecked);
      settingItem.setSignalStrength(isChecked ? 1 : 0);
    } else if (id == R.id.cb_same_time) {
      setItemState(sameTimeText, sameTimeLayout, sameTimeLine, isChecked);
      settingItem.setSameTime(isChecked ? 1 : 0);
      settingItem.setNeighborhoodDrought(isChecked ? 1 : 0);
    } else if (id == R.id.cb_compatibility_performance) {
      setItemState(compatibilityText, compatibilityLayout, compatibilityLine, isChecked);
      settingItem.setCompatibilityPerformance(isChecked ? 1 : 0);
    }
    onOtherItemChecked(id, isChecked);
  }
  
  @Override
  public void onClick(View view) {
    int id = view.getId();
    if (id == R.id.iv_back) {
      finish();
    } else if (id == R.id.iv_history) {
      startActivity(new Intent(my, TestHistoryListActivity.class));
    } else if (id == R.id.rb_quick_acceptance) {
      // Saves the current mode's flags before switching, because initData replaces settingItem
      // with the other mode's row.
      settingItemManager.update(settingItem);
      selectQuickAcceptance();
    } else if (id == R.id.rb_wholenet_acceptance) {
      settingItemManager.update(settingItem);
      selectWholeNetAcceptance();
    } else if (id == R.id.tv_start) {
      startTest();
    } else if (id == R.id.ll_frequency) {
      showFrequencyDialog();
    } else if (id == R.id.ll_time) {
      startActivity(new Intent(my, TimingTestActivity.class));
    } else if (id == R.id.ll_ssid) {
      NetworkUtil.openWifiSettings(my);
    } else if (id == R.id.ll_interval_time) {
      showIntervalDialog();
    }
  }
  
  /**
   * Order matters. Views are bound first, then listeners and timingTestDao are set up, then the
   * startType 1 defaults are loaded. The receiver and the Wi-Fi poll start last, once handler
   * exists.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_timing_test_info);
    my = this;
    sharedPrefs = SettingsStore.getInstance(this);
    handler = new Handler(this);
    initView();
    initEvent();
    startType = 1;
    initData();
    registerReceiver();
    refreshWifiInfo();
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregisterWifiReceiver();
    if (handler != null) {
      // Clears the pending poll message, which stops the five-second loop along with the activity.
      handler.removeCallbacksAndMessages(null);
    }
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    // Re-reads the enabled schedule times whenever the screen returns to the foreground, for
    // example after the TimingTestActivity opened from the time row closes.
    timeText.setText(getOpenTimes());
  }
  
  /**
   * Checks each edit as it changes and records the result for the dialog confirm handlers. The
   * count field uses type 1 in quick mode and type 2 otherwise.
   */
  @Override
  public void onTextChange(EditText editText, String oldText, String newText) {
    int id = editText.getId();
    if (id == R.id.number_edit) {
      if (startType == 1) {
        timeValid = checkInput(newText, editText, 1);
      } else {
        timeValid = checkInput(newText, editText, 2);
      }
    } else if (id == R.id.number_edit_min) {
      minuteValid = checkInput(newText, editText, 3);
    } else if (id == R.id.number_edit_s) {
      secondValid = checkInput(newText, editText, 3);
    }
  }
}
