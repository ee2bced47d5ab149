/*
 * Runs the screen for creating a site: it collects a name, a set of device-type checkboxes and a
 * creation pattern, then checks them on submit before calling SitePresenter2.submit. The activity
 * passes itself to SitePresenter2 and implements the view methods buildBean, onSubmitResult,
 * showError and showReloadMessage. The AP and AC boxes exclude each other, and the normal and
 * profile boxes act as a two-way choice that sets pattern to 1 or 2. A touch outside the focused
 * text field hides the keyboard and clears its focus. After a result, the screen either opens the
 * site detail screen or just finishes.
 */
package com.huawei.acceptance.modulestation.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.moduleoperation.localap.bean.CreateSiteDialogDtoBean;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.presenter.SitePresenter2;
import com.huawei.acceptance.modulestation.utils.StringUtil;
import com.huawei.acceptance.modulestation.view.SiteCreateView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建站点页面
 */
public class CreateSiteActivity extends BaseActivity
        implements SiteCreateView, View.OnClickListener, View.OnTouchListener {

    /**
     * The creation pattern: 1 for normal and 2 for profile. onCreate sets it to 1, and the pattern
     * listeners change it.
     */
    private int pattern;
    private RelativeLayout openLayout;
    private LinearLayout tcpUdpLayout;
    /**
     * True while the advanced pattern section is shown; each click on ll_open flips it.
     */
    private boolean expanded = false;
 
    private CheckBox apCheckBox;

    private CheckBox arCheckBox;

    private CheckBox fwCheckBox;

    private CheckBox lswCheckBox;

    private CheckBox acCheckBox;

    private EditText siteNameInput;

    private LinearLayout focusLayout;

    private Button submitButton;

    /**
     * Holds the boxes in the order AP, AR, FW, LSW, AC; buildBean walks them in this order, so the
     * type list follows it.
     */
    private List<CheckBox> checkBoxes;

    private Context context;

    private ImageView backIcon;

    private SitePresenter2 presenter;

    private TitleBar titleBar;

    private TextView titleText;

    private ArrayAdapter<CharSequence> modeAdapter;
    private String[] modes;

    private CheckBox profileCheckBox;
    private CheckBox normalCheckBox;
    private TextView patternText;
    private ImageView patternIcon;

    /**
     * InitView
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        titleText = findViewById(R.id.title_bar);
        backIcon = findViewById(R.id.title_back);
        titleText.setText(R.string.monitor_site_create_title);

        focusLayout = findViewById(R.id.site_focus);

        siteNameInput = findViewById(R.id.input_site_name);
        
        submitButton = findViewById(R.id.btnSubmit);
        apCheckBox = findViewById(R.id.AP);
        arCheckBox = findViewById(R.id.AR);
        fwCheckBox = findViewById(R.id.FW);
        lswCheckBox = findViewById(R.id.LSW);
        acCheckBox = findViewById(R.id.AC);
        // Touching the background layout moves focus onto it (see onTouch).
        focusLayout.setOnTouchListener(this);
        submitButton.setOnClickListener(this);
        openLayout = findViewById(R.id.ll_open);
        patternText = findViewById(R.id.select_site_pattern);
        patternIcon = findViewById(R.id.iv_change);
        openLayout.setOnClickListener(this);
        tcpUdpLayout = findViewById(R.id.checkbox_tcpudp);
        
        // Checking AP while AC is checked unchecks AC and shows the tip. Unchecking AC fires its
        // listener with isChecked false, so the two listeners do not loop.
        apCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && acCheckBox.isChecked()) {
                    acCheckBox.setChecked(false);
                    showCreateTip();
                }
            }
        });
        acCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked && apCheckBox.isChecked()) {
                apCheckBox.setChecked(false);
                showCreateTip();
            }
        });
    }

    /**
     * InitData
     */
    private void initCheckBoxList() {
        // Must run after initView, because the boxes are only found there.
        checkBoxes = new ArrayList<CheckBox>();
        checkBoxes.add(apCheckBox);
        checkBoxes.add(arCheckBox);
        checkBoxes.add(fwCheckBox);
        checkBoxes.add(lswCheckBox);
        checkBoxes.add(acCheckBox);
    }

    /**
     * 添加模式监听
     */
    private void bindPatternListeners() {
        // Checking normal unchecks profile, sets pattern to 1 and makes normal unclickable, so the
        // one chosen pattern cannot be unchecked directly. Unchecking profile runs profile's else
        // branch, which hides the message and makes profile clickable again.
        normalCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    profileCheckBox.setChecked(false);
                    pattern = 1;
                    normalCheckBox.setClickable(false);
                } else {
                    normalCheckBox.setClickable(true);
                }
            }
        });

        profileCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The message layout is looked up on every change and is shown only while profile
                // is chosen.
                LinearLayout messageText1 = findViewById(R.id.message_text1);

                if (isChecked) {
                    normalCheckBox.setChecked(false);
                    pattern = 2;
                    profileCheckBox.setClickable(false);
                    messageText1.setVisibility(View.VISIBLE);
                } else {
                    messageText1.setVisibility(View.GONE);
                    profileCheckBox.setClickable(true);
                }
            }
        });
    }

    private void showCreateTip() {
        ToastUtil2.getInstance().showToast(context,
                ResourceUtil.getString(R.string.create_site_tip, context));
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN, and always passes the event on to the normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // isTouchOutside returns false when nothing has focus or the focus is not an EditText,
            // so v is non-null inside this branch.
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }




    public void showMessage(String message) {
        ToastUtil2.getInstance().showToast(this, message);
    }

    @Override
    public void showReloadMessage() {
        ToastUtil2.getInstance().showToast(this, R.string.site_reload);
    }

    /**
     * OnClick<p>
     *     1.返回<p>
     *     2.校验站点名称和类型后提交<p>
     *     3.展开或收起模式选择
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.btnSubmit) {
            CreateSiteDialogDtoBean dtoBean =  buildBean();
            // buildBean trims the name, so a name made only of spaces counts as empty.
            if ("".equals(dtoBean.getName()) || dtoBean.getName().length() == 0) {
                ToastUtil2.getInstance().showToast(this, R.string.empty_site_name_message);
            } else if (NetworkStrings.byteLength(dtoBean.getName(), "UTF-8") > 64
                        || SwitchEquipmentGroupDetailActivity.hasInvalidChars(dtoBean.getName())) {
                ToastUtil2.getInstance().showToast(this, R.string.string_length_must_lesser_than_65);
            } else {
                // At least one device type must be checked before the presenter is called.
                if (dtoBean.getType().isEmpty()) {
                    ToastUtil2.getInstance().showToast(this, R.string.site_type_message);
                } else {
                    presenter.submit();
                }
            }
        } else if (id == R.id.ll_open) {
            // Flips the advanced section between hidden, with the more icon, and shown, with the
            // up icon.
            if (expanded) {
                patternText.setText(R.string.advanced);
                patternIcon.setImageResource(R.mipmap.iv_more);
                tcpUdpLayout.setVisibility(View.GONE);
            } else {
                patternText.setText(R.string.select_site_create_pattern);
                patternIcon.setImageResource(R.mipmap.iv_up);
                tcpUdpLayout.setVisibility(View.VISIBLE);
            }
            expanded = !expanded;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_site);
        context = this;
        presenter = new SitePresenter2(this);
        initView();
        initCheckBoxList();
        // Entries 0 and 1 of this array label the normal and profile boxes, so it needs at least
        // two.
        modes = getResources().getStringArray(R.array.site_mode);
        backIcon.setOnClickListener(this);
        modeAdapter = ArrayAdapter.createFromResource(this,
                R.array.site_mode, android.R.layout.simple_spinner_item);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The default is set before bindPatternListeners runs at the end of onCreate, so these
        // setChecked calls fire no pattern listener.
        pattern = 1;
        normalCheckBox = findViewById(R.id.cb_normal);
        profileCheckBox = findViewById(R.id.cb_profile);

        normalCheckBox.setText(" " + modes[0]);
        profileCheckBox.setText(" " + modes[1]);
        normalCheckBox.setChecked(true);
        profileCheckBox.setChecked(false);
        // Keeps the default choice from being unchecked until profile is picked.
        normalCheckBox.setClickable(false);
        

        titleBar = findViewById(R.id.create_site_titile);
        titleBar.setTitle(ResourceUtil.getString(R.string.monitor_site_create_title, this));
        titleBar.setBack(view -> {
            finish();
        });
        bindPatternListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false, so the touch still goes on to the layout's other handling.
        focusLayout.setFocusable(true);
        focusLayout.setFocusableInTouchMode(true);
        focusLayout.requestFocus();
        return false;
    }

    @Override
    public CreateSiteDialogDtoBean buildBean() {
        // A box labelled WAC is sent as AC; other labels are sent trimmed. For example, AR and WAC
        // checked give ["AR", "AC"].
        List<String> typeList = new ArrayList<String>();
        for (CheckBox checkBox : checkBoxes) {
            if (checkBox.isChecked()) {
                if (String.valueOf(checkBox.getText()).trim().equals("WAC")) {
                    typeList.add("AC");
                } else {
                    typeList.add(String.valueOf(checkBox.getText()).trim());

                }
            }
        }

        CreateSiteDialogDtoBean createSiteDialogDtoBean = new CreateSiteDialogDtoBean();

        createSiteDialogDtoBean.setName(siteNameInput.getText().toString().trim());
        // The description is always sent empty.
        createSiteDialogDtoBean.setDescription("");
        createSiteDialogDtoBean.setType(typeList);
        createSiteDialogDtoBean.setPattern(pattern);
        return createSiteDialogDtoBean;
    }

    @Override
    public void showError(String error) {
        ToastUtil2.getInstance().showToast(this, error);
    }

    @Override
    public void onSubmitResult(CreateSiteDialogDtoBean dtoBean) {
        // The toast depends on the pattern in the returned bean. Patterns 1 and 2 show success.
        // Pattern 0 shows success when the local pattern is 0, or the not-supported message when
        // it is 2.
        if (dtoBean.getPattern() == 0) {
            if (pattern == 0) {
                Toast.makeText(context, ResourceUtil.getString(R.string.create_success, context),
                        Toast.LENGTH_LONG).show();
            } else if (pattern == 2) {
                Toast.makeText(context,
                        ResourceUtil.getString(R.string.site_select_not_support, context),
                        Toast.LENGTH_LONG).show();
            }
        } else if (dtoBean.getPattern() == 1) {
            Toast.makeText(context, ResourceUtil.getString(R.string.create_success, context),
                    Toast.LENGTH_LONG).show();
        } else if (dtoBean.getPattern() == 2) {
            Toast.makeText(context, ResourceUtil.getString(R.string.create_success, context),
                    Toast.LENGTH_LONG).show();
        }

        // The view_type extra defaults to 0. Any other value opens SiteDetailActivity with the
        // created bean and newSite set to 1, and saves the joined types under aptype.
        int viewType = getIntent().getIntExtra("view_type", 0);
        switch (viewType) {
            case 0:
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.huawei.acceptance",
                        "com.huawei.acceptance.MainActivity"));
                break;
            default:
                intent = new Intent(this, SiteDetailActivity.class);
                intent.putExtra("createSite", dtoBean);
                intent.putExtra("newSite", 1);
                PreferenceHelper.getInstance(context).put("aptype", StringUtil.join(dtoBean.getType()));
                startActivity(intent);
                break;
        }
        // The screen finishes after every result, whichever branch ran.
        finish();
    }

    @Override
    public CreateSiteActivity getActivity() {
        return this;
    }


    /**
     * True only when the focused view is an EditText and the touch is not strictly inside its
     * bounds. For a field at (100, 200) sized 300 by 50, a touch at y 260 counts as outside.
     */
    private boolean isTouchOutside(View view, MotionEvent event) {
        boolean isOutside = false;
        if (view != null && (view instanceof EditText)) {
            int[] pos = {0, 0};
            view.getLocationInWindow(pos);
            int x = pos[0];
            int y = pos[1];
            int bottom = y + view.getHeight();
            int right = x + view.getWidth();
            if (event.getX() > x && event.getX() < right && event.getY() > y
                    && event.getY() < bottom) {
                isOutside = false;
            } else {
                isOutside = true;
            }
        }
        return isOutside;
    }

    private void hideKeyboard(IBinder token) {
        // With no window token, neither the keyboard nor the layout's focus settings are touched.
        // Otherwise the layout is made focusable again, so focus has somewhere to go when
        // dispatchTouchEvent clears the field's focus.
        if (token != null) {
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(token, 2);

            }

            focusLayout.setFocusable(true);
            focusLayout.setFocusableInTouchMode(true);

        }
    }
}
