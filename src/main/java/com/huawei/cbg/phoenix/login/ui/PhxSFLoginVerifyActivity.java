/*
 * Shows a second verification step for the logged-in user, with up to three modes: a phone code, a
 * mail code, and a masked text entry. The user's auType and contact fields decide which modes are
 * enabled. onCreate reads the user, wires every listener, then clicks the switch control of the
 * first enabled mode. The shared TextWatcher and onResume rerun all three refresh methods to hide
 * disabled modes and set the submit and clear controls. Resend starts a 59 s countdown and calls
 * getSFInfo, while submit calls confirmSFInfo. A confirmed code reports 1 to loginLogic and
 * finishes, and back reports 2.
 */
package com.huawei.cbg.phoenix.login.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.callback.Callback;
import com.huawei.cbg.phoenix.face.login.beans.User;
import com.huawei.cbg.phoenix.https.common.PxNetworkUtils;
import com.huawei.cbg.phoenix.login.logic.IPhxLoginLogic;
import com.huawei.cbg.phoenix.login.logic.bean.PhxSFLoginInfo;
import com.huawei.cbg.phoenix.util.PhxHwOSUtils;
import com.huawei.cbg.phoenix.util.PhxIntentUtils;
import com.huawei.cbg.phoenix.util.thread.PxThreadUtils;
import com.huawei.wp.commonui.dialog.LoadingDialog;

public class PhxSFLoginVerifyActivity extends Activity {

  private ActivityPhxLoginUiSfBinding binding;
  private boolean passwordVisible;
  private LoadingDialog loadingDialog;
  private User user;
  private IPhxLoginLogic loginLogic = PhX.module(IPhxLoginLogic.class);
  /**
   * Java initialises fields in textual order, and both timers below read this value while they are
   * built, so it must stay declared above them, and changing it later does not affect them.
   */
  private int countdownMillis = 59000;
  /**
   * Ticks every 1000 ms for 59,000 ms. The displayed seconds round up: with 30,500 ms left, 30500
   * / 1000 = 30, plus 1 gives 31, so the final second shows 1 rather than 0.
   */
  private CountDownTimer phoneCountdown = new CountDownTimer(countdownMillis, 1000) {
    @Override
    public void onTick(long millisUntilFinished) {
      try {
        binding.g.setText(
            (millisUntilFinished / 1000 + 1) + getString(R.string.phx_login_ui_after_resend));
      } catch (Exception e) {
        PhX.log().d("phx:loginui:PhxSFLoginVerifyActivity", e.getMessage());
      }
    }

    @Override
    public void onFinish() {
      try {
        // Undoes the setClickable(false) done in onPhoneResendClick, so a new code can be
        // requested only once the countdown has run out.
        binding.g.setText(R.string.phx_login_ui_resend);
        binding.g.setClickable(true);
      } catch (Exception e) {
        PhX.log().d("phx:loginui:PhxSFLoginVerifyActivity", e.getMessage());
      }
    }
  };

  /**
   * Same timing as phoneCountdown, but it drives binding.e and pairs with onMailResendClick.
   */
  private CountDownTimer mailCountdown = new CountDownTimer(countdownMillis, 1000) {
    @Override
    public void onTick(long millisUntilFinished) {
      try {
        binding.e.setText(
            (millisUntilFinished / 1000 + 1) + getString(R.string.phx_login_ui_after_resend));
      } catch (Exception e) {
        PhX.log().d("phx:loginui:PhxSFLoginVerifyActivity", e.getMessage());
      }
    }

    @Override
    public void onFinish() {
      try {
        binding.e.setText(R.string.phx_login_ui_resend);
        binding.e.setClickable(true);
      } catch (Exception e) {
        PhX.log().d("phx:loginui:PhxSFLoginVerifyActivity", e.getMessage());
      }
    }
  };

  /**
   * One watcher is attached to j, i and k, so an edit in any one of them refreshes all three
   * modes.
   */
  private TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      PhX.log().i("phx:loginui:PhxSFLoginVerifyActivity", "---onTextChanged---");
      refreshPhoneMode();
      refreshMailMode();
      refreshIdMode();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  };

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    // FLAG_SECURE blocks screenshots and keeps the window content off non-secure displays.
    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    binding =
        DataBindingUtil.setContentView(this, R.layout.activity_phx_login_ui_sf);
    // Styling failures are only logged, so listener setup below still runs.
    try {
      Window window1 = getWindow();
      if (window1 != null) {
        View decorView = window1.getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        int statusBarColor = Color.TRANSPARENT;
        int emuiVersion = 17;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M).
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
          uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(uiOptions);
        //设置状态栏颜色
        window1.setStatusBarColor(statusBarColor);
        int versionCodeLimit = PhxHwOSUtils.getEMUIVersionCode();
        // The status bar is made translucent only for a version code from 1 through 17. A result
        // of 0 or less, or above 17, skips it.
        if (versionCodeLimit > 0 && versionCodeLimit <= emuiVersion) {
          window1.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
      }
    } catch (Exception e) {
      PhX.log().e("phx:loginui:PhxSFLoginVerifyActivity", e.getMessage());
    }

    try {
      String customer = PhxIntentUtils.getStringExtra(getIntent(), "phx_sf_ui_customer_service");
      // Falls back to the customer_12345 resource when the intent extra is absent or empty. The
      // value fills the placeholder in phx_login_ui_not_ver_to_find.
      if (TextUtils.isEmpty(customer)) {
        customer = getString(R.string.customer_12345);
      }
      binding.x.setText(
          String.format(getString(R.string.phx_login_ui_not_ver_to_find), customer));

      // The cast expects a User or null. Any other type throws, and the catch at the end only
      // shows the message in status text.
      user = (User) PhX.account().getUserInfo();
      // The back listener is wired before the null check, so the screen can still be left, with a
      // cancel reported, when setup stops early.
      binding.l.setOnClickListener(this::onBackClick);
      if (user == null) {
        showMessageOnUiThread("user = null , no login");
        showToastOnUiThread(this, "user = null , no login");
        // An early return leaves every mode listener unattached. The refreshes in onResume then
        // treat the null user as all modes disabled.
        return;
      }

      PhX.log()
          .d("phx:loginui:PhxSFLoginVerifyActivity", user.getUserName() + "--" + user.getPhoneNumber());

      //======================================================================================================================
      //手机验证
      binding.c.setOnClickListener(this::onPhoneSubmitClick);//提交手机验证码
      binding.m.setOnClickListener(this::clearPhoneInput);//清除手机验证码输入框
      binding.j.addTextChangedListener(textWatcher);
      binding.j.setOnFocusChangeListener(this::onPhoneFocusChanged);
      binding.h.setOnClickListener(this::switchToPhoneVerification);//切换到手机号验证
      binding.g.setOnClickListener(this::onPhoneResendClick);//重新发送手机验证码
      //======================================================================================================================

      //======================================================================================================================
      //邮箱验证
      binding.b.setOnClickListener(this::onMailSubmitClick);//提交邮箱验证码
      binding.p.setOnClickListener(this::clearMailInput);//清除邮箱输入框
      binding.i.addTextChangedListener(textWatcher);
      binding.i.setOnFocusChangeListener(this::onMailFocusChanged);
      binding.f.setOnClickListener(this::switchToMailVerification);//切换到邮箱验证
      binding.e.setOnClickListener(this::onMailResendClick);//重新发送邮箱验证码
      //======================================================================================================================

      //======================================================================================================================
      //身份验证
      binding.a.setOnClickListener(this::onIdSubmitClick);//提交验证
      binding.o.setOnClickListener(this::togglePasswordVisibility);//显示/隐藏密码
      binding.n.setOnClickListener(this::clearIdInput);//清除身份验证输入框
      binding.k.addTextChangedListener(textWatcher);
      binding.k.setOnFocusChangeListener(this::onIdFocusChanged);
      binding.d.setOnClickListener(this::switchToIdVerification);//切换到身份验证
      //======================================================================================================================

      if (user != null) {
        // These texts are shown first, but refreshPhoneMode and refreshMailMode overwrite them
        // with red not-found text when that mode is disabled.
        binding.y.setText(user.getPhoneNumber());
        binding.w.setText(user.getMailAddr());

        // Priority is phone, then mail, then the masked entry. performClick runs the switch
        // listeners registered above, so they must be set before this. If all three are disabled,
        // nothing is clicked and the layout's own visibilities remain.
        if (!isPhoneVerifyDisabled()) {
          binding.h.performClick();// 默认使用手机号验证
        } else if (!isMailVerifyDisabled()) {
          binding.f.performClick();// 默认使用邮箱验证
        } else if (!isIdVerifyDisabled()) {
          binding.d.performClick();// 默认使用身份验证
        }
      }
    } catch (Exception e) {
      showMessageOnUiThread(e.getMessage());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Dismissing the dialog and cancelling both timers stops their callbacks from touching the
    // binding after destruction.
    hideLoading();
    mailCountdown.cancel();
    phoneCountdown.cancel();
  }

  @Override
  protected void onPause() {
    super.onPause();
    hideKeyboard(this, getWindow().getDecorView());
  }

  @Override
  protected void onResume() {
    super.onResume();
    try {
      // Running the refreshes here applies the disabled-mode display even when nothing has been
      // typed, because the watcher only fires on edits.
      refreshPhoneMode();
      refreshMailMode();
      refreshIdMode();
    } catch (Exception e) {
      showMessageOnUiThread(e.getMessage());
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // super.onBackPressed runs first, then code 2 with "User cancel" is reported. onBackClick
    // routes through here, so both exits report.
    loginLogic.sendSFLoginInfo(new PhxSFLoginInfo(2, "User cancel"));
  }

  private void onBackClick(View v) {
    onBackPressed();
  }

  //======================================================================================================================
  //手机验证
  private void refreshPhoneMode() {
    // The disabled branch does not return, so the emptiness checks below still set c's enabled
    // state and alpha even though c is hidden.
    if (isPhoneVerifyDisabled()) {
      binding.y.setText(R.string.phx_login_ui_not_found_phone_switch);
      binding.y.setTextColor(Color.RED);
      binding.u.setVisibility(View.GONE);
      binding.c.setVisibility(View.GONE);
      binding.v.setVisibility(View.GONE);
    }
    boolean passwordEmpty = TextUtils.isEmpty(binding.j.getText().toString());
    // An empty j hides m and sets c disabled at alpha 0.5. Any text shows m and enables c at alpha
    // 1.0, which is what gates submission.
    if (passwordEmpty) {
      setPhoneClearVisibility(View.GONE);
    } else {
      setPhoneClearVisibility(View.VISIBLE);
    }
    PhX.log().i("phx:loginui:PhxSFLoginVerifyActivity", "passwordEmpty = " + passwordEmpty);
    if (passwordEmpty) {
      setPhoneButtonEnabled(false, 0.5f);
    } else {
      setPhoneButtonEnabled(true, 1.0f);
    }
  }

  private void setPhoneButtonEnabled(boolean enabled, float alpha) {
    binding.c.setEnabled(enabled);
    binding.c.setAlpha(alpha);
  }

  private void setPhoneClearVisibility(int visibility) {
    binding.m.setVisibility(visibility);
  }

  private void onPhoneResendClick(View view) {
    // With no connection, no timer starts and nothing is requested. The network error goes to both
    // a toast and the status text.
    if (PxNetworkUtils.hasInternet(this)) {
      // Starting the countdown and making g unclickable before the request stops repeat requests
      // for 59 s. Type 1 is passed for this mode.
      phoneCountdown.start();
      binding.g.setClickable(false);
      requestSfInfo(1);
    } else {
      showToastOnUiThread(this, getString(R.string.px_network_exception));
      showMessageOnUiThread(getString(R.string.px_network_exception));
    }
  }

  private void onPhoneSubmitClick(View view) {
    // Sends the raw j text with type 1. It can only be reached while c is enabled, that is, while
    // j is non-empty.
    verifySfInfo(1, binding.j.getText().toString());
  }

  private void clearPhoneInput(View view) {
    binding.j.setText("");
  }

  private void onPhoneFocusChanged(View view, boolean hasFocus) {
    // Focus gain shows m only when j has text. Focus loss leaves m as it was.
    if (hasFocus) {
      int visibility;
      if (TextUtils.isEmpty(binding.j.getText().toString())) {
        visibility = View.GONE;
      } else {
        visibility = View.VISIBLE;
      }
      binding.m.setVisibility(visibility);
    }
  }
  //======================================================================================================================

  //======================================================================================================================
  //邮箱验证
  private void refreshMailMode() {
    // Mirrors refreshPhoneMode for i, p and b, with no early return when mail is disabled.
    if (isMailVerifyDisabled()) {
      binding.w.setText(R.string.phx_login_ui_not_found_mail_switch);
      binding.w.setTextColor(Color.RED);
      binding.s.setVisibility(View.GONE);
      binding.b.setVisibility(View.GONE);
      binding.v.setVisibility(View.GONE);
    }
    boolean passwordEmpty = TextUtils.isEmpty(binding.i.getText().toString());
    if (passwordEmpty) {
      setPasswordClearVisibility(View.GONE);
    } else {
      setPasswordClearVisibility(View.VISIBLE);
    }
    PhX.log().i("phx:loginui:PhxSFLoginVerifyActivity", "passwordEmpty = " + passwordEmpty);
    if (passwordEmpty) {
      setMailButtonEnabled(false, 0.5f);
    } else {
      setMailButtonEnabled(true, 1.0f);
    }
  }

  private void setMailButtonEnabled(boolean enabled, float alpha) {
    binding.b.setEnabled(enabled);
    binding.b.setAlpha(alpha);
  }

  private void setPasswordClearVisibility(int visibility) {
    binding.p.setVisibility(visibility);
  }

  private void onMailResendClick(View view) {
    // Same guard and countdown as the phone resend, using mailCountdown, e and request type 2.
    if (PxNetworkUtils.hasInternet(this)) {
      mailCountdown.start();
      binding.e.setClickable(false);
      requestSfInfo(2);
    } else {
      showToastOnUiThread(this, getString(R.string.px_network_exception));
      showMessageOnUiThread(getString(R.string.px_network_exception));
    }
  }

  private void onMailSubmitClick(View view) {
    // Sends the raw i text with type 2.
    verifySfInfo(2, binding.i.getText().toString());
  }

  private void clearMailInput(View view) {
    binding.i.setText("");
  }

  private void onMailFocusChanged(View view, boolean hasFocus) {
    if (hasFocus) {
      int visibility;
      if (TextUtils.isEmpty(binding.i.getText().toString())) {
        visibility = View.GONE;
      } else {
        visibility = View.VISIBLE;
      }
      binding.p.setVisibility(visibility);
    }
  }
  //======================================================================================================================

  //======================================================================================================================
  //身份验证
  private void refreshIdMode() {
    // The watcher is removed before setText writes the not-found text. Otherwise that write would
    // fire onTextChanged, call refreshIdMode again and recurse without end. The early return stops
    // the red text from counting as input that enables a.
    if (isIdVerifyDisabled()) {
      binding.k.removeTextChangedListener(textWatcher);
      binding.k.setOnFocusChangeListener(null);
      binding.k.setCursorVisible(false);
      binding.k.setFocusableInTouchMode(false);
      binding.k.setEnabled(false);
      binding.k.setInputType(InputType.TYPE_NULL);
      binding.k.setText(R.string.phx_login_ui_not_found_id_switch);
      binding.k.setTextColor(Color.RED);
      binding.a.setVisibility(View.GONE);
      binding.v.setVisibility(View.GONE);
      return;
    }
    boolean idEmpty = TextUtils.isEmpty(binding.k.getText().toString());
    if (idEmpty) {
      // o uses INVISIBLE, keeping its layout space, while n uses GONE.
      setIdAndEyeVisibility(View.GONE, View.INVISIBLE);
    } else {
      setIdAndEyeVisibility(View.VISIBLE, View.VISIBLE);
    }
    PhX.log().i("phx:loginui:PhxSFLoginVerifyActivity", "passwordEmpty = " + idEmpty);
    if (idEmpty) {
      setIdButtonEnabled(false, 0.5f);
    } else {
      setIdButtonEnabled(true, 1.0f);
    }
  }

  private void setIdButtonEnabled(boolean enabled, float alpha) {
    binding.a.setEnabled(enabled);
    binding.a.setAlpha(alpha);
  }

  private void setIdAndEyeVisibility(int idVisibility, int eyeVisibility) {
    binding.n.setVisibility(idVisibility);
    binding.o.setVisibility(eyeVisibility);
  }

  private void onIdSubmitClick(View view) {
    // Sends the raw k text with type 3.
    verifySfInfo(3, binding.k.getText().toString());
  }

  private void clearIdInput(View view) {
    binding.k.setText("");
  }

  private void onIdFocusChanged(View view, boolean hasFocus) {
    if (hasFocus) {
      binding.n.setVisibility(TextUtils.isEmpty(binding.k.getText().toString()) ? View.GONE : View.VISIBLE);
      binding.o.setVisibility(TextUtils.isEmpty(binding.k.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
    }
  }
  //======================================================================================================================

  private static void hideKeyboard(Context context, View view) {
    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    // A flags value of 0 hides the keyboard unconditionally, using the window token of whichever
    // view is passed.
    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  /**
   * 显示/隐藏密码
   */
  private void togglePasswordVisibility(View view) {
    // passwordVisible starts false, so the first tap shows plain text and swaps o's background to
    // the show variant.
    passwordVisible = !passwordVisible;
    binding.o.setBackground(passwordVisible ? getResources().getDrawable(R.drawable.phx_login_ui_eye_pw_show_selector) :
            getResources().getDrawable(R.drawable.phx_login_ui_eye_pw_selector));
    binding.k.setTransformationMethod(passwordVisible ?
            HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    // Moves the cursor back to the end of k after the transformation change.
    binding.k.setSelection(binding.k.getText().length());
  }

  /**
   * Each switch method shows one of t, r and q and hides the other two. It hides its own switch
   * control among h, f and d and shows the other two, then sets title A. v is shown only when the
   * chosen mode is enabled.
   */
  private void switchToMailVerification(View view) {
    hideKeyboard(this, view);
    binding.t.setVisibility(View.GONE);
    binding.r.setVisibility(View.VISIBLE);
    binding.q.setVisibility(View.GONE);
    binding.h.setVisibility(View.VISIBLE);
    binding.f.setVisibility(View.GONE);
    binding.d.setVisibility(View.VISIBLE);
    binding.A.setText(R.string.phx_login_ui_mail_ver);
    if (isMailVerifyDisabled()) {
      binding.v.setVisibility(View.GONE);
    } else {
      binding.v.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Same pattern as the mail switch, showing q, hiding d and checking isIdVerifyDisabled for v.
   */
  private void switchToIdVerification(View view) {
    hideKeyboard(this, view);
    binding.t.setVisibility(View.GONE);
    binding.r.setVisibility(View.GONE);
    binding.q.setVisibility(View.VISIBLE);
    binding.h.setVisibility(View.VISIBLE);
    binding.f.setVisibility(View.VISIBLE);
    binding.d.setVisibility(View.GONE);
    binding.A.setText(R.string.phx_login_ui_id_ver);
    if (isIdVerifyDisabled()) {
      binding.v.setVisibility(View.GONE);
    } else {
      binding.v.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Same pattern, showing t, hiding h and checking isPhoneVerifyDisabled for v.
   */
  private void switchToPhoneVerification(View view) {
    hideKeyboard(this, view);
    binding.t.setVisibility(View.VISIBLE);
    binding.r.setVisibility(View.GONE);
    binding.q.setVisibility(View.GONE);
    binding.h.setVisibility(View.GONE);
    binding.f.setVisibility(View.VISIBLE);
    binding.d.setVisibility(View.VISIBLE);
    binding.A.setText(R.string.phx_login_ui_phone_ver);
    if (isPhoneVerifyDisabled()) {
      binding.v.setVisibility(View.GONE);
    } else {
      binding.v.setVisibility(View.VISIBLE);
    }
  }

  //======================================================================================================================
  private boolean isIdVerifyDisabled() {
    // Enabled only for auType "1", "3", "5" or "7". A null user counts as disabled. Unlike mail
    // and phone, no contact field is required.
    return user == null || (!"1".equals(user.getAuType()) && !"3".equals(user.getAuType())
        && !"7".equals(user.getAuType()) && !"5".equals(user.getAuType()));
  }

  private boolean isMailVerifyDisabled() {
    // Enabled for auType "2", "3", "6" or "7", and only with a non-empty mail address. For
    // example, "6" with an address enables mail here and phone below, but not the masked entry.
    return user == null || ((!"2".equals(user.getAuType()) && !"3".equals(user.getAuType())
        && !"7".equals(user.getAuType()) && !"6".equals(user.getAuType()))
        || TextUtils.isEmpty(user.getMailAddr()));
  }

  private boolean isPhoneVerifyDisabled() {
    // Enabled for auType "4", "5", "6" or "7", and only with a non-empty phone number.
    return user == null || ((!"4".equals(user.getAuType()) && !"6".equals(user.getAuType())
        && !"7".equals(user.getAuType()) && !"5".equals(user.getAuType()))
        || TextUtils.isEmpty(user.getPhoneNumber()));
  }
  //======================================================================================================================

  //======================================================================================================================
  private void requestSfInfo(final int authActType) {
    // No network check happens here, because both resend callers check before calling. Each
    // callback hides the loading dialog.
    showLoading();
    PhX.account().getSFInfo(authActType, new Callback() {
      @Override
      public void onSuccess(Object object) {
        // The Boolean result is only shown in status text. The countdown keeps running whether the
        // request succeeds or fails.
        Boolean result = (Boolean) object;
        hideLoading();
        showMessageOnUiThread("onSuccess:" + result);
      }

      @Override
      public void onFailure(int code, String message) {
        hideLoading();
        showToastOnUiThread(PhxSFLoginVerifyActivity.this, message);
        showMessageOnUiThread("errorCode:" + code + ",errorMessage:" + message);
      }
    });
  }

  private void verifySfInfo(int authActType, String userAuInfo) {
    // Loading is shown before the network check, so the offline branch has to hide it again.
    showLoading();
    if (PxNetworkUtils.hasInternet(this)) {
      PhX.account().confirmSFInfo(authActType, userAuInfo, new Callback() {
        @Override
        public void onSuccess(Object object) {
          hideLoading();
          showMessageOnUiThread("login success");
          // Only a confirmed code reports code 1 and closes the screen. A failure leaves it open
          // for another attempt.
          loginLogic.sendSFLoginInfo(new PhxSFLoginInfo(1, "Success"));
          finish();
        }

        @Override
        public void onFailure(int code, String message) {
          hideLoading();
          showToastOnUiThread(PhxSFLoginVerifyActivity.this, message);
          showMessageOnUiThread("errorCode:" + code + ",errorMessage:" + message);
        }
      });
    } else {
      hideLoading();
      showToastOnUiThread(this, getString(R.string.px_network_exception));
      showMessageOnUiThread(getString(R.string.px_network_exception));
    }
  }
  //======================================================================================================================

  //======================================================================================================================
  private void showLoading() {
    try {
      hideKeyboard(this, getWindow().getDecorView());
      // One dialog is created lazily and reused across calls. Failures here and in hideLoading are
      // only logged.
      if (loadingDialog == null) {
        loadingDialog = new LoadingDialog();
      }
      loadingDialog.show(this, getString(R.string.phx_login_ui_loading_msg));
    } catch (Exception e) {
      PhX.log().i("phx:loginui:PhxSFLoginVerifyActivity", e.getMessage());
    }
  }

  private void hideLoading() {
    try {
      if (loadingDialog != null) {
        loadingDialog.dismiss();
      }
    } catch (Exception e) {
      PhX.log().i("phx:loginui:PhxSFLoginVerifyActivity", e.getMessage());
    }
  }

  private void showMessageOnUiThread(final String msg) {
    PhX.log().d("phx:loginui:PhxSFLoginVerifyActivity", msg);
    // Logs the message, then posts the status update through PxThreadUtils, so network callbacks
    // can call this method too.
    PxThreadUtils.runOnUiThread(() -> setStatusText(msg));
  }

  private static void showToastOnUiThread(final Activity activity, final String msg) {
    // Takes the activity explicitly so the anonymous callbacks can pass
    // PhxSFLoginVerifyActivity.this.
    PxThreadUtils.runOnUiThread(() -> showToast(activity, msg));
  }

  private static void showToast(Activity activity, String msg) {
    try {
      Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
      PhX.log().d("phx:loginui:PhxSFLoginVerifyActivity", e.getMessage());
    }
  }

  /**
   * Set status text
   *
   * @param msg the text will show
   */
  private void setStatusText(String msg) {
    try {
      // Exceptions, for example from a binding that was never set, are logged rather than thrown.
      binding.z.setText(msg);
    } catch (Exception e) {
      PhX.log().d("phx:loginui:PhxSFLoginVerifyActivity", e.getMessage());
    }
  }
  //======================================================================================================================
}
