/*
 * Runs a two-step sign-up screen. The first step is an info fragment that validates input and an
 * image verify code. The second is a phone or email fragment that checks its own verify code and
 * the policy checkbox, then submits. Requests go through a LoginPresenter2, and the public methods
 * onImageCodeChecked, onFailure and onListLoaded act on its results. The infoStep flag,
 * currentFragment and fragmentName together record which fragment is on screen, and every cast of
 * currentFragment relies on them agreeing. registerParam is the bean that callers reach through
 * getRegisterParam and that submitRegistration sends.
 */
package com.huawei.modulelogincampus.controllerlogin.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.acceptance.libcommon.PrivatePolicyActivity;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.LoadingDialog;
import unnamed.ToastUtil2;
import com.huawei.modulelogincampus.R;
import com.huawei.modulelogincampus.core.contract.LoginCallback;
import com.huawei.modulelogincampus.core.presenter.LoginPresenter2;
import com.huawei.modulelogincampus.core.util.LoadingHelper;
import com.huawei.modulelogincampus.controllerlogin.bean.RegisterParamBean;
import com.huawei.modulelogincampus.controllerlogin.ui.fragment.EmailRegistFragment;
import com.huawei.modulelogincampus.controllerlogin.ui.fragment.PhoneRegistFragment;
import com.huawei.modulelogincampus.controllerlogin.ui.fragment.RegistInfoFragment;
import com.huawei.modulelogincampus.controllerlogin.ui.register.bean.RegistInfoItem;
import com.huawei.modulelogincampus.controllerlogin.view.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRegisterActivity extends BaseMvpActivity implements LoginCallback, View.OnClickListener {

    private TitleBar titleBar;

    private TextView phoneRegistText;

    private TextView emailRegistText;

    private LinearLayout changeFragmentBar;

    private Button nextBtn;

    private ImageView slideImg;

    private RelativeLayout policyLayout;

    private TextView phonePolicyText;

    private CheckBox phoneCheckbox;

    private Button wlanRegistBtn;

    private LoginPresenter2 presenter3;

    /**
     * True while the info fragment is shown, and goBackStep closes the activity while it is set.
     * switchFragment clears it on every replace, so any move back to the info step must set it
     * again afterwards.
     */
    private boolean infoStep;

    /**
     * Set together with fragmentName by switchFragment; the click and back handlers pick the cast
     * for this field from that name.
     */
    private Fragment currentFragment;

    private PreferenceHelper hostConfig;

    /**
     * Filled in across the steps and sent as it stands by submitRegistration; its url also gives
     * the host for every request made here.
     */
    private RegisterParamBean registerParam = new RegisterParamBean();

    /**
     * Callers get this same list object from getResultList, so the clear in onListLoaded also
     * empties what they hold.
     */
    private List<RegistInfoItem> resultList = new ArrayList<>();

    private String fragmentName;

    private LoadingHelper viewAnimator;

    private LoadingDialog loadingDialog;

    /**
     * Both dialog helpers need loadingDialog, which exists only once initView has run.
     */
    private void hideDialog() {
        loadingDialog.setFinished(true);
        loadingDialog.dismiss();
    }

    private void showDialog() {
        loadingDialog.setFinished(false);
        loadingDialog.show();
    }

    private void sendImageCodeRequest() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("verifycode", registerParam.getImageCode());
            jsonObject.put("index", "2");
        } catch (JSONException e) {
            AppLogger.getInstance().log("error", "error");
        }
        // Checked on the controller (and port) that drew the code, like the register, country-list
        // and agreement requests. A JSONException is only logged, and the request is still sent
        // with whatever fields were put.
        presenter3.requestImageCode(jsonObject,
            "https://" + registerParam.getUrl() + ":" + hostConfig.getString("campusport", "18008"),
            NewRegisterActivity.class.getSimpleName());
    }

    /**
     * Runs from the wlan register button, which updateBottomBar(true, ...) makes clickable when
     * the phone step opens. currentFragment is cast to the phone fragment when the name matches
     * and to the email fragment otherwise. A failed verify code check stops without a message,
     * while an unticked policy box stops with a toast. The loading dialog appears only when the
     * request goes out, and onFailure hides it.
     */
    private void submitRegistration() {
        if (fragmentName.equals(PhoneRegistFragment.class.getSimpleName())) {
            if (!((PhoneRegistFragment)currentFragment).validateVerifyCode()) {
                return;
            }
        } else {
            if (!((EmailRegistFragment)currentFragment).validateVerifyCode()) {
                return;
            }
        }

        if (!phoneCheckbox.isChecked()) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.regist_agree_policy));
            return;
        }
        showDialog();
        presenter3.submitRegister(registerParam,
            "https://" + registerParam.getUrl() + ":" + hostConfig.getString("campusport", "18008"));
    }

    /**
     * On the info step, back leaves the activity. On the phone or email step it goes back to a new
     * info fragment. Coming from email, it also slides the indicator back and colours the tabs as
     * for phone. clearInputFocus runs first because switchFragment repoints currentFragment.
     * infoStep is set last because the replace inside switchFragment sets it to false.
     */
    private void goBackStep() {
        if (infoStep) {
            ((RegistInfoFragment)currentFragment).clearInputFocus();
            closeActivity();
        } else {
            if (fragmentName.equals(EmailRegistFragment.class.getSimpleName())) {
                ((EmailRegistFragment)currentFragment).clearInputFocus();
                viewAnimator.slideView(slideImg, false, this);
                phoneRegistText.setTextColor(getResources().getColor(R.color.register_blue_text));
                emailRegistText.setTextColor(getResources().getColor(R.color.default_text));
            } else {
                ((PhoneRegistFragment)currentFragment).clearInputFocus();
            }
            switchFragment(new RegistInfoFragment(), true);
            updateBottomBar(false, true);
            infoStep = true;
        }
    }

    private void bindListeners() {
        titleBar.setBack(this);
        nextBtn.setOnClickListener(this);
        phonePolicyText.setOnClickListener(this);
        phoneRegistText.setOnClickListener(this);
        emailRegistText.setOnClickListener(this);
        wlanRegistBtn.setOnClickListener(this);
    }

    /**
     * Writes the same fixed values on every Next tap, before the validation result is looked at.
     */
    private void setRegisterDefaults() {
        registerParam.setMode("1");
        registerParam.setLimitAccountNum(20);
        registerParam.setLimitOrgNum(20);
        registerParam.setSendInitEmailEnable(true);
    }

    /**
     * Hides the dialog that submitRegistration showed, then shows the reason as a toast.
     */
    public void onFailure(String reason) {
        hideDialog();
        ToastUtil2.getInstance().showToast(NewRegisterActivity.this, reason);
    }

    /**
     * The first fragment is added and put on the back stack; each later one replaces it, which
     * also clears infoStep. If viewAnimator is null, the transaction is begun but never committed,
     * and currentFragment and fragmentName keep their old values. Example: initView's call finds
     * no fragments and adds the info fragment, and the move to the phone fragment then replaces
     * it.
     */
    public void switchFragment(Fragment targetFragment, boolean swipeRight) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (viewAnimator == null) {
            return;
        }
        viewAnimator.applyTransition(swipeRight, transaction);
        if (fragmentManager.getFragments().size() > 0) {
            infoStep = false;
            transaction.replace(R.id.register_fragment, targetFragment);
        } else {
            transaction.addToBackStack(null);
            transaction.add(R.id.register_fragment, targetFragment);
        }
        currentFragment = targetFragment;
        fragmentName = targetFragment.getClass().getSimpleName();
        transaction.commit();
    }

    /**
     * A valid code opens the phone fragment (swipeRight false) and switches the bottom bar to the
     * submit controls without animation. An invalid one keeps the info fragment, shows a toast and
     * asks the fragment for a fresh image code. The cast assumes the info fragment is still shown.
     */
    public void onImageCodeChecked(boolean valid) {
        if (valid) {
            switchFragment(new PhoneRegistFragment(), false);
            updateBottomBar(true, false);
        } else {
            ToastUtil2.getInstance().showToast(NewRegisterActivity.this, getString(R.string.image_verifycode_error));
            ((RegistInfoFragment)currentFragment).refreshVerifyCode();
        }
    }

    /**
     * The country list is requested on every call, before the input is even checked. The stored
     * list is always cleared first, so a null or empty input leaves it empty rather than keeping
     * earlier items.
     */
    public void onListLoaded(List<RegistInfoItem> list) {
        presenter3.loadCountryList("https://" + registerParam.getUrl() + ":" + hostConfig.getString("campusport", "18008"));
        resultList.clear();
        if (list == null || list.isEmpty()) {
            return;
        }
        resultList.addAll(list);
    }

    @Override
    public void onResult(boolean result, String msg) {
    }

    /**
     * infoStep and presenter3 are set before the first fragment is added, and loadingDialog is
     * created only at the end, so the dialog helpers must not run before this returns.
     */
    public void initView() {
        titleBar = findViewById(R.id.ll_title);
        phoneRegistText = findViewById(R.id.phone_regist_text);
        emailRegistText = findViewById(R.id.email_regist_text);
        nextBtn = findViewById(R.id.regist_next_btn);
        slideImg = findViewById(R.id.slide_img);
        phonePolicyText = findViewById(R.id.regist_phone_policy_text);
        phoneCheckbox = findViewById(R.id.regist_phone_checkbox);
        policyLayout = findViewById(R.id.regist_policy_layout);
        wlanRegistBtn = findViewById(R.id.wlan_regist_btn);

        titleBar.setTitle(getResources().getString(R.string.ci_register));
        infoStep = true;

        presenter3 = new LoginPresenter2(this);
        switchFragment(new RegistInfoFragment(), false);
        presenter3.attachView(this);

        changeFragmentBar = findViewById(R.id.change_fragment_bar);
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    public void closeActivity() {
        finish();
    }

    @Override
    public void onActivityResult(int request, int result, Intent intent) {
        super.onActivityResult(request, result, intent);
        // Request 101 is the policy page that onClick starts. Any result other than 0
        // (Activity.RESULT_CANCELED) ticks the box. For example, RESULT_OK (-1) ticks it, while a
        // result of 0 unticks it.
        if (request == 101) {
            phoneCheckbox.setChecked(result != 0);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the title bar's back.
        goBackStep();
    }

    /**
     * A tab tap does nothing when its fragment is already shown. Otherwise the current fragment is
     * cast to the other tab's type, so the tabs are meant for the phone and email step only. Phone
     * slides in with swipeRight true, and email with false.
     */
    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (vid == R.id.tv_title) {
            goBackStep();
        } else if (vid == R.id.phone_regist_text) {
            if (!fragmentName.equals(PhoneRegistFragment.class.getSimpleName())) {
                ((EmailRegistFragment)currentFragment).clearInputFocus();
                viewAnimator.slideView(slideImg, false, this);
                switchFragment(new PhoneRegistFragment(), true);
                phoneRegistText.setTextColor(getResources().getColor(R.color.register_blue_text));
                emailRegistText.setTextColor(getResources().getColor(R.color.default_text));
            }
        } else if (vid == R.id.email_regist_text) {
            if (!fragmentName.equals(EmailRegistFragment.class.getSimpleName())) {
                ((PhoneRegistFragment)currentFragment).clearInputFocus();
                viewAnimator.slideView(slideImg, true, this);
                switchFragment(new EmailRegistFragment(), false);
                phoneRegistText.setTextColor(getResources().getColor(R.color.default_text));
                emailRegistText.setTextColor(getResources().getColor(R.color.register_blue_text));
            }
        } else if (vid == R.id.regist_next_btn) {
            ((RegistInfoFragment)currentFragment).clearInputFocus();

            int validation = ((RegistInfoFragment)currentFragment).validateInput();
            setRegisterDefaults();
            // Only a validation code of 7 goes on to the image code request; the defaults above
            // are written whatever the code.
            if (validation == 7) {
                sendImageCodeRequest();
            }
        } else if (vid == R.id.regist_phone_policy_text) {
            Intent intent = new Intent(this, PrivatePolicyActivity.class);
            intent.putExtra("activity", getActivityName());
            // Request code 101 must match the check in onActivityResult.
            startActivityForResult(intent, 101);
        } else if (vid == R.id.wlan_regist_btn) {
            submitRegistration();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        hostConfig = PreferenceHelper.getInstance(this);
        viewAnimator = LoadingHelper.getInstance(this);
        initView();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    public void requestAgreement() {
        // Uses the same host and port (default 18008) as the other requests here.
        presenter3.loadAgreement("https://" + registerParam.getUrl() + ":" + hostConfig.getString("campusport", "18008"));
    }

    /**
     * Returns the same instance that submitRegistration sends, so a caller's changes reach the
     * request.
     */
    public RegisterParamBean getRegisterParam() {
        return registerParam;
    }

    public LoginPresenter2 getPresenter() {
        return presenter3;
    }

    public List<RegistInfoItem> getResultList() {
        return resultList;
    }

    /**
     * With true, shows the tab bar, indicator, policy row and submit button and hides Next; with
     * false, it does the reverse. Each view is animated first, and the visibility and clickability
     * set after that are the state left when this returns.
     */
    public void updateBottomBar(boolean phoneVisible, boolean animate) {
        if (phoneVisible) {
            viewAnimator.animateView(nextBtn, true, animate);
            viewAnimator.animateView(policyLayout, false, animate);
            viewAnimator.animateView(wlanRegistBtn, false, animate);
            viewAnimator.animateView(changeFragmentBar, false, animate);
            viewAnimator.animateView(slideImg, false, animate);
            changeFragmentBar.setVisibility(View.VISIBLE);
            slideImg.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.GONE);
            policyLayout.setVisibility(View.VISIBLE);
            wlanRegistBtn.setVisibility(View.VISIBLE);
            policyLayout.setClickable(true);
            nextBtn.setClickable(false);
            wlanRegistBtn.setClickable(true);
        } else {
            viewAnimator.animateView(nextBtn, false, animate);
            viewAnimator.animateView(policyLayout, true, animate);
            viewAnimator.animateView(wlanRegistBtn, true, animate);
            viewAnimator.animateView(changeFragmentBar, true, animate);
            viewAnimator.animateView(slideImg, false, animate);
            changeFragmentBar.setVisibility(View.GONE);
            slideImg.setVisibility(View.GONE);
            nextBtn.setVisibility(View.VISIBLE);
            policyLayout.setVisibility(View.GONE);
            wlanRegistBtn.setVisibility(View.GONE);
            policyLayout.setClickable(false);
            nextBtn.setClickable(true);
            wlanRegistBtn.setClickable(false);
        }
    }
}
