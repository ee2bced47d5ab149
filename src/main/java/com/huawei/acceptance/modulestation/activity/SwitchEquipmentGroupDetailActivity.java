/*
 * Edits an existing site's name and device types, taking the SiteBean passed under the "site"
 * extra and pre-filling the form from it. Types the site already has are ticked and locked, and AP
 * and AC exclude each other. On save, the name is checked for length and forbidden characters. A
 * new SwitchPresenter then submits the update and reads it back through getUpdateDto. onSuccess
 * closes the screen and onError shows the message.
 */
package com.huawei.acceptance.modulestation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.huawei.acceptance.libcommon.BaseActivity;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.ToastUtil2;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.SiteBean;
import com.huawei.acceptance.modulestation.bean.UpdateSiteDtoBean;
import com.huawei.acceptance.modulestation.presenter.SwitchPresenter;
import com.huawei.acceptance.modulestation.view.SwitchView;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class SwitchEquipmentGroupDetailActivity extends BaseActivity implements SwitchView {
    private TitleBar titleBar;
    private EditText nameEdit;
    private CheckBox apCheck, arCheck, fwCheck, wacCheck, lswCheck;
    public SiteBean site;
    private SwitchPresenter presenter;
    private LoadingDialog loadingDialog;

    /**
     * Input is normalized with NetworkUtil before matching, so the listed characters are checked in
     * the normalized text. The set includes the full-width ampersand.
     */
    static boolean hasInvalidChars(String input) {
        // find() reports a match anywhere in the normalized text, so one forbidden character is
        // enough; an empty string never matches.
        Pattern pa = Pattern.compile("[',\"\\^/<>=＆%#?+!]");
        String replaceAll = NetworkUtil.normalize(input);
        Matcher ma = pa.matcher(replaceAll);
        return ma.find();
    }

    private void init() {
        // Reads the extras through SafeIntent; with no "site" extra the form stays empty and
        // unticked.
        Intent intent = new SafeIntent(getIntent());
        site = (SiteBean) intent.getSerializableExtra("site");

        if (site == null) {
            return;
        }

        // 设置设备名称
        nameEdit.setText(site.getName());
        nameEdit.setSelection(nameEdit.getText().length());

        // 设置设备类型
        String groupType = site.getGroupType();
        // Without a group type the name is filled in but no type boxes are ticked or locked.
        if (TextUtils.isEmpty(groupType)) {
            return;
        }
        // 灰化对应类型，不被选中
        arCheck.setChecked(groupType.contains("AR"));
        // Types the site already has are ticked and disabled, so they cannot be removed; the tests
        // are substring checks on the group type string.
        fwCheck.setChecked(groupType.contains("FW"));
        lswCheck.setChecked(groupType.contains("LSW"));
        arCheck.setEnabled(!groupType.contains("AR"));
        fwCheck.setEnabled(!groupType.contains("FW"));
        lswCheck.setEnabled(!groupType.contains("LSW"));
        // An existing AP locks both AP and AC, and an existing AC does the same; because
        // initListeners runs first, these setChecked calls also fire the AP/AC listeners.
        if (groupType.contains("AP")) {
            apCheck.setChecked(true);
            wacCheck.setEnabled(false);
            apCheck.setEnabled(false);
        }
        if (groupType.contains("AC")) {
            apCheck.setEnabled(false);
            wacCheck.setChecked(true);
            wacCheck.setEnabled(false);
        }
    }

    private void initViews() {
        titleBar = findViewById(R.id.ll_title);
        nameEdit = findViewById(R.id.edit_name);
        apCheck = findViewById(R.id.check_ap);
        arCheck = findViewById(R.id.check_ar);
        fwCheck = findViewById(R.id.check_fw);
        wacCheck = findViewById(R.id.check_wac);
        lswCheck = findViewById(R.id.check_lsw);
    }

    /**
     * Builds the type list in a fixed order (AP, AR, FW, AC, LSW); the wac box maps to "AC".
     */
    private List<String> getSelectedTypes() {
        List<String> types = new ArrayList<>();
        if (apCheck.isChecked()) {
            types.add("AP");
        }
        if (arCheck.isChecked()) {
            types.add("AR");
        }
        if (fwCheck.isChecked()) {
            types.add("FW");
        }
        if (wacCheck.isChecked()) {
            types.add("AC");
        }
        if (lswCheck.isChecked()) {
            types.add("LSW");
        }
        return types;
    }

    /**
     * Rejects an empty name, then names longer than 64 UTF-8 bytes or containing forbidden
     * characters. Example: 22 three-byte characters make 66 bytes and are rejected. Both length
     * and character failures show the same message.
     */
    private void save() {
        String name = nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil2.getInstance().showToast(this, R.string.empty_site_name_message);
            return;
        }
        if (NetworkStrings.byteLength(name, "UTF-8") > 64 || hasInvalidChars(name)) {
            ToastUtil2.getInstance().showToast(this, R.string.string_length_must_lesser_than_65);
            return;
        }
        updateGroup(name);
    }

    private void initListeners() {
        // 监听保存按钮
        titleBar.setRightText(getResources().getString(R.string.acceptance_operation_save), v -> save());

        // 监听wac按钮
        wacCheck.setOnCheckedChangeListener((buttonView, isChecked) -> apCheck.setEnabled(!isChecked));

        // 监听ap按钮
        apCheck.setOnCheckedChangeListener((buttonView, isChecked) -> wacCheck.setEnabled(!isChecked));

        // 标题栏返回
        titleBar.setTitleWithBack(getString(R.string.station_detail), v -> finish());
    }

    /**
     * Hides the loading dialog if one exists, then closes the screen.
     */
    @Override
    public void onSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_equipment_group_detail);

        // Views must be found before listeners are attached, and listeners before init fills the
        // form.
        initViews();
        initListeners();
        init();
    }


    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public void onError(String errorResult) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastUtil2.getInstance().showToast(this, errorResult);
    }

    /**
     * Called by the presenter to build the update request; it re-reads the name field rather than
     * using the name checked in save.
     */
    @Override
    public UpdateSiteDtoBean getUpdateDto() {
        String name = nameEdit.getText().toString();
        UpdateSiteDtoBean updateSiteDtoBean = new UpdateSiteDtoBean();
        updateSiteDtoBean.setId(site.getDeviceGroupId());
        updateSiteDtoBean.setName(name);
        updateSiteDtoBean.setType(getSelectedTypes());
        return updateSiteDtoBean;
    }

    /**
     * The name parameter is not passed on; the presenter obtains the data through getUpdateDto.
     */
    public void updateGroup(String name) {
        presenter = new SwitchPresenter(this);
        presenter.updateSite();
    }

    /**
     * Writes the current name and types into site and returns it; types are comma-joined, e.g.
     * [AP, LSW] becomes "AP,LSW".
     */
    public SiteBean collectSiteBean() {
        String name = nameEdit.getText().toString();
        site.setName(name);
        List<String> types = getSelectedTypes();
        site.setGroupType(StringUtils.join(types, ","));
        return site;
    }
}
