/*
 * Collects a site name, device types and a creation mode, checks them on submit and stores the new
 * SiteBean through ChartStyler. onCreate must call initView, initListeners and initData in that
 * order, because the later two use the views that initView finds. The normal and profile
 * checkboxes act as a radio pair, and the AP and WAC checkboxes exclude each other. onClick sends
 * the submit button to submit() and the advanced row to an expand and collapse toggle.
 */
package com.huawei.acceptance.modulestation.demo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.moduleoperation.opening.ui.demo.ChooseDemoActivity;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.SiteBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Form for adding a demo site. A site needs a non-empty name, at least one device type and a name
 * not already returned by ChartStyler.loadSites(). It is then stored, and the "type" extra decides
 * where the screen goes next.
 */
public class DemoCreateSiteActivity extends BaseActivity {
    private Context context;

    private TitleBar titleBar;

    /**
     * The five device-type checkboxes, in AP, AR, FW, LSW, WAC order. initData fills the list and
     * submit() scans it to build the group type.
     */
    private List<CheckBox> typeCheckBoxes;

    private EditText siteNameInput;

    private Button submitButton;

    private RelativeLayout openLayout;

    private TextView patternText;

    private LinearLayout tcpudpLayout;

    private ImageView arrowImage;

    private CheckBox apCheckBox;

    private CheckBox arCheckBox;

    private CheckBox fwCheckBox;

    private CheckBox lswCheckBox;

    private CheckBox wacCheckBox;

    private CheckBox normalCheckBox;

    private CheckBox profileCheckBox;

    /**
     * The "type" extra. The value 3 changes the stored group id, the device count and the screen
     * opened after saving.
     */
    private int siteType;

    private ArrayAdapter<CharSequence> modeAdapter;

    /**
     * Labels from R.array.site_mode. initData reads indexes 0 and 1, so the array needs at least
     * two entries.
     */
    private String[] siteModes;

    // Whether tcpudp is expanded
    private boolean expanded = false;

    /**
     * Compares the name against every stored site with exact, case-sensitive equals, so "Lab" and
     * "lab" count as different names. An empty site list gives false.
     */
    private boolean siteNameExists(String name) {
        final List<SiteBean> sites = ChartStyler.loadSites();
        for (SiteBean site : sites) {
            if (name.equals(site.getName())) {
                return true;
            }
        }
        return false;
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.create_quick_site_titile);
        titleBar.setTitle(ResourceUtil.getString(R.string.monitor_site_create_title,
                this));
        apCheckBox = (CheckBox) this.findViewById(R.id.quick_ap);
        arCheckBox = (CheckBox) this.findViewById(R.id.quick_ar);
        fwCheckBox = (CheckBox) this.findViewById(R.id.quick_fw);
        lswCheckBox = (CheckBox) this.findViewById(R.id.quick_lsw);
        wacCheckBox = (CheckBox) this.findViewById(R.id.quick_wac);
        siteNameInput = (EditText) this.findViewById(R.id.quick_site_name);
        submitButton = (Button) this.findViewById(R.id.quick_btnSubmit);
        normalCheckBox = (CheckBox) this.findViewById(R.id.quick_cb_normal);
        profileCheckBox = (CheckBox) this.findViewById(R.id.quick_cb_profile);
        arrowImage = (ImageView) this.findViewById(R.id.quick_iv_change);
        openLayout = (RelativeLayout) findViewById(R.id.quick_ll_open);
        patternText = (TextView) findViewById(R.id.quick_select_site_pattern);
        tcpudpLayout = (LinearLayout) findViewById(R.id.quick_checkbox_tcpudp);
        submitButton.setOnClickListener(this);
        openLayout.setOnClickListener(this);
        // Works with the profile listener in initListeners to keep one mode checked at a time.
        // Checking normal unchecks profile and locks normal so a tap can't uncheck it. Normal
        // becomes clickable again only when profile's listener unchecks it.
        normalCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            profileCheckBox.setChecked(false);
                            normalCheckBox.setClickable(false);
                        } else {
                            normalCheckBox.setClickable(true);
                        }
                    }
                });
    }

    private void initData() {
        Intent intent = getIntent();
        // Defaults to 0 when the caller sets no "type" extra, which leads submit() into its non-3
        // branches.
        siteType = intent.getIntExtra("type", 0);
        context = this;
        siteModes = getResources().getStringArray(R.array.site_mode);
        // Needs the checkbox fields that initView has already found; built before initView, the
        // list would hold nulls.
        typeCheckBoxes = new ArrayList<>();
        typeCheckBoxes.add(apCheckBox);
        typeCheckBoxes.add(arCheckBox);
        typeCheckBoxes.add(fwCheckBox);
        typeCheckBoxes.add(lswCheckBox);
        typeCheckBoxes.add(wacCheckBox);
        modeAdapter = ArrayAdapter.createFromResource(this, R.array.site_mode, android.R.layout.simple_spinner_item);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        normalCheckBox.setText(" " + siteModes[0]);
        profileCheckBox.setText(" " + siteModes[1]);
        // If normal starts unchecked, this fires the initView listener, which also unchecks
        // profile and locks normal. The explicit calls that follow give the same starting state
        // either way.
        normalCheckBox.setChecked(true);
        profileCheckBox.setChecked(false);
        normalCheckBox.setClickable(false);
    }

    private void initListeners() {
        profileCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The extra message row is visible only while profile mode is selected.
                        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.quick_message_text1);
                        if (isChecked) {
                            normalCheckBox.setChecked(false);
                            profileCheckBox.setClickable(false);
                            linearLayout.setVisibility(View.VISIBLE);
                        } else {
                            linearLayout.setVisibility(View.GONE);
                            profileCheckBox.setClickable(true);
                        }
                    }
                });
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // AP and WAC can't both stay checked: checking one clears the other and shows the conflict
        // tip. Clearing the other fires that box's listener with isChecked false, so the two
        // listeners don't loop.
        apCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked && wacCheckBox.isChecked()) {
                            wacCheckBox.setChecked(false);
                            showConflictTip();
                        }
                    }
                });
        wacCheckBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked && apCheckBox.isChecked()) {
                            apCheckBox.setChecked(false);
                            showConflictTip();
                        }
                    }
                });
    }

    private void submit() {
        List<String> modeList = new ArrayList<>();
        // A box whose trimmed label is "WAC" is stored as "AC", and any other checked box adds its
        // own trimmed label. For example, labels "AR" and "WAC" checked give ["AR", "AC"].
        for (CheckBox cb : typeCheckBoxes) {
            if (cb.isChecked() && String.valueOf(cb.getText()).trim().equals("WAC")) {
                modeList.add("AC");
            }
            if (cb.isChecked() && (!String.valueOf(cb.getText()).trim().equals("WAC"))) {
                modeList.add(String.valueOf(cb.getText()).trim());
            }
        }
        // Checks run in this order: empty name, no device type, duplicate name. The first failure
        // shows its toast and returns before anything is stored.
        String siteNameStr = siteNameInput.getText().toString();
        //site name cannot be empty
        if (NetworkStrings.isNullOrEmpty(siteNameStr)) {
            ToastUtil2.getInstance().showToast(this,
                    R.string.empty_site_name_message);
            return;
        }
        if (modeList.isEmpty()) {
            ToastUtil2.getInstance().showToast(this, R.string.site_type_message);
            return;
        }
        if (siteNameExists(siteNameStr)) {
            ToastUtil2.getInstance().showToast(this,
                    R.string.site_name_same_tip);
            return;
        }
        // Records the name under the "local_sites" preference key before the bean is built and
        // saved.
        PreferenceHelper.getInstance(this).putString("local_sites",
                siteNameStr, true);

        SiteBean siteBean = new SiteBean();
        // Joins the modes with commas, so ["AR", "AC"] becomes "AR,AC".
        siteBean.setGroupType(StringUtils.join(modeList, ","));
        siteBean.setName(siteNameInput.getText().toString());
        // A siteType of 3 gives group id "new" and 0 devices; any other value gives "operation"
        // and 1 device.
        String prefix = siteType == 3 ? "new" : "operation";
        siteBean.setDeviceGroupId(prefix);
        int num = siteType == 3 ? 0 : 1;
        siteBean.setTotalDeviceNum(num);
        ChartStyler.saveSite(siteBean);
        ChartStyler.addSite(siteBean);
        if (siteType == 3) {
            Intent intent =
                    new Intent(context, ChooseDemoActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings back a ChooseDemoActivity already in the task and
            // closes the activities above it, this form included, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            // For any other type the form just closes and returns to its caller.
            finish();
        }
    }

    private void showConflictTip() {
        ToastUtil2.getInstance().showToast(context, ResourceUtil.getString(R.string.create_site_tip, context));
    }

    @Override
    public void onClick(View view) {
        // The advanced row alternates: from collapsed it shows the tcpudp layout with the up arrow
        // and pattern text, and from expanded it hides the layout and restores the "advanced" text
        // and arrow.
        int vId = view.getId();
        if (vId == R.id.quick_btnSubmit) {
            submit();
        } else if (vId == R.id.quick_ll_open) {
            //click >>>
            if (!expanded) {
                patternText.setText(R.string.select_site_create_pattern);
                arrowImage.setImageResource(R.mipmap.iv_up);
                tcpudpLayout.setVisibility(View.VISIBLE);
            } else {
                patternText.setText(R.string.advanced);
                arrowImage.setImageResource(R.mipmap.iv_more);
                tcpudpLayout.setVisibility(View.GONE);
            }
            // Flipped after the views change, so the next tap takes the other branch.
            expanded = !expanded;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_quick_site);
        initView();
        initListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
