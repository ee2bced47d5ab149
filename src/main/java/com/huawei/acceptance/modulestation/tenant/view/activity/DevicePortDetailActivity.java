/*
 * Shows one switch port, either an Ethernet port or an Eth-Trunk, and lets the user edit its link
 * type, default VLAN, allow-pass VLAN and PoE switch, then submits the edits through
 * DevicePortPresenter. onCreate finds the views, attaches the click listeners and then binds the
 * port bean passed in the intent, so the binding step can override the listeners it attached. Each
 * editing action sets the changed flag. The PortModifyCallback responses set the saved flag.
 * onBackPressed uses the two flags to decide between a save prompt, returning the edited values to
 * the caller with result code 101, or finishing quietly.
 */
package com.huawei.acceptance.modulestation.tenant.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.callback.ActionCallback;
import com.huawei.acceptance.libcommon.commview.FlowLayout;
import com.huawei.acceptance.libcommon.commview.OptionDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.DevicePortBean;
import com.huawei.acceptance.modulestation.bean.EthTrunkBean;
import com.huawei.acceptance.modulestation.bean.EthernetBean;
import com.huawei.acceptance.modulestation.tenant.bean.ModifiedPortDetailRequestEntity;
import com.huawei.acceptance.modulestation.devicemgr.presenter.DevicePortPresenter;
import com.huawei.acceptance.modulestation.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChoiceListDialog;
import unnamed.EditStringListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备端口详情
 */
public class DevicePortDetailActivity extends BaseActivity implements View.OnClickListener, EditStringListener, PortModifyCallback {

    private ImageView statusImage;

    private TextView statusText;

    private TextView portNameView;

    private TextView descriptionView;

    private TextView linkTypeView;

    private ChoiceListDialog linkTypeDialog;

    private TextView defaultVlanView;

    private TextView allowPassVlanView;

    private TextView dhcpSnoopingView;

    private TextView dhcpSnoopingTrustedView;

    private TextView mediaView;

    private TextView upStreamView;

    private ToggleButton poeToggle;

    private LinearLayout mediaLayout;

    /**
     * Port up/down state from the bean; it picks the status image.
     */
    private boolean enabled;

    private LinearLayout poeLayout;

    private Button confirmButton;

    private DevicePortPresenter presenter;

    private String deviceId;

    private EthernetBean ethernetBean;

    private EthTrunkBean ethTrunkBean;

    /**
     * Position of the current link type in linkTypes. It is -1 when the bean's link type is not
     * one of the three known names, because indexOf finds no match.
     */
    private int linkTypeIndex = 0;

    private List<String> linkTypes = new ArrayList<>(16);
    private Context context;

    private FlowLayout flowLayout;

    private LinearLayout allowPassVlanLayout;

    // 端口名称
    private String portName;

    /**
     * The value "ethernetBean" selects the Ethernet path everywhere in this class; any other value
     * is handled as an Eth-Trunk.
     */
    private String portType = null;

    /**
     * Names shown as items in the flow layout for a trunk. They are also sent as the request's
     * nameList.
     */
    private List<String> itemMap;

    /**
     * Names of ports that belong to a trunk. For such a port the link type and default VLAN cannot
     * be edited here.
     */
    private List<String> ethernetInTrunk = new ArrayList<>();

    /**
     * Set by any editing action and cleared on submit. While it is true, a back press asks whether
     * to save instead of leaving.
     */
    private boolean changed = false;

    /**
     * True only after a response confirmed the change. returnResult sends data back to the caller
     * only when it is true.
     */
    private boolean saved = false;

    /**
     * Copied from the Ethernet bean and sent in the request. It stays false for trunks.
     */
    private boolean supportPoe = false;

    /**
     * Relies on initLinkTypes having filled the list; on an empty list it returns -1.
     */
    private int indexOfLinkType(String linkType) {
        return linkTypes.indexOf(linkType);
    }

    /**
     * The allow-pass VLAN row is shown only for the exact lowercase value "trunk"; access, hybrid
     * or null hide it.
     */
    private void setTrunkVisibility(String linkType) {
        if ("trunk".equals(linkType)) {
            allowPassVlanLayout.setVisibility(View.VISIBLE);
        } else {
            allowPassVlanLayout.setVisibility(View.GONE);
        }
    }

    /**
     * bindClickListeners must run before loadIntentData, so that bindPortBean can later detach the
     * link-type and default-VLAN listeners for trunk-member ports.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_port_detail);
        context = this;
        initView();
        bindClickListeners();
        loadIntentData();
    }

    private void initView() {
        TitleBar titleBar = (TitleBar)findViewById(R.id.ll_title);
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setTitle(ResourceUtil.getString(R.string.device_port_param, context));
        statusImage = (ImageView)findViewById(R.id.iv_port_status);
        statusText = (TextView)findViewById(R.id.tv_status);
        portNameView = (TextView)findViewById(R.id.tv_port_name);
        descriptionView = (TextView)findViewById(R.id.tv_description);
        linkTypeView = (TextView)findViewById(R.id.tv_link_type);
        defaultVlanView = (TextView)findViewById(R.id.tv_default_vlan);
        allowPassVlanView = (TextView)findViewById(R.id.tv_allowPassVlan);
        dhcpSnoopingView = (TextView)findViewById(R.id.tv_dhcpSnooping);
        dhcpSnoopingTrustedView = (TextView)findViewById(R.id.tv_dhcpSnoopingTrusted);
        mediaView = (TextView)findViewById(R.id.tv_media);
        mediaLayout = (LinearLayout)findViewById(R.id.ll_media);
        upStreamView = (TextView)findViewById(R.id.tv_isUpStream);
        poeToggle = (ToggleButton)findViewById(R.id.tb_poe);
        poeLayout = (LinearLayout)findViewById(R.id.ll_poe);
        confirmButton = (Button)findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        flowLayout = (FlowLayout)findViewById(R.id.flow_layout);
        allowPassVlanLayout = (LinearLayout)findViewById(R.id.ll_allow_pass_vlan);
    }

    private void bindClickListeners() {
        linkTypeView.setOnClickListener(this);
        defaultVlanView.setOnClickListener(this);
        allowPassVlanView.setOnClickListener(this);
        poeToggle.setOnClickListener(this);
    }

    /**
     * The presenter is created here, before any click can call submitModification. The bean is
     * read from the "preDeviceDetail" extra, and portType decides whether that extra is cast to an
     * Ethernet or a trunk bean.
     */
    private void loadIntentData() {
        presenter = new DevicePortPresenter(this);
        SafeCommonIntent intent = getIntent();
        Bundle bundle = intent.getExtras();
        portType = intent.getStringExtra("portTypeKey");
        deviceId = intent.getStringExtra("deviceId");
        itemMap = (List<String>)intent.getSerializableExtra("itemMap");
        ethernetInTrunk = (List<String>)intent.getSerializableExtra("ethernetInTrunk");
        if (portType.equals("ethernetBean")) {
            ethernetBean = (EthernetBean)bundle.get("preDeviceDetail");
            bindEthernetBean(ethernetBean);
        } else {
            ethTrunkBean = (EthTrunkBean)bundle.get("preDeviceDetail");
            bindEthTrunkBean(ethTrunkBean);
        }
    }

    /**
     * Trunks have no media or PoE rows. Instead the flow layout lists the itemMap names, writing
     * each one into the item's use_local_text view.
     */
    private void bindEthTrunkBean(EthTrunkBean ethTrunkBean) {
        bindPortBean((DevicePortBean)ethTrunkBean);
        mediaLayout.setVisibility(View.GONE);
        poeLayout.setVisibility(View.GONE);
        flowLayout.setVisibility(View.VISIBLE);
        flowLayout.setAlignByCenter(2);
        flowLayout.setData(itemMap, R.layout.use_local_flow_item, new FlowLayout.ItemBinder<String>() {
            @Override
            public void getCover(String item, FlowLayout.ViewHolder holder, View dragView, int postion) {
                holder.setText2(R.id.use_local_text, item);
            }
        });
    }

    /**
     * The PoE row is shown only when the port supports PoE. The toggle's initial state comes from
     * the bean's current PoE value.
     */
    private void bindEthernetBean(EthernetBean ethernetBean) {
        bindPortBean((DevicePortBean)ethernetBean);
        supportPoe = ethernetBean.isIsSupportPoe();
        poeLayout.setVisibility(ethernetBean.isIsSupportPoe() ? View.VISIBLE : View.GONE);
        mediaView.setText(String.valueOf(ethernetBean.getMedia()));
        poeToggle.setChecked(ethernetBean.isPoe());
        flowLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the views shared by both port types.
     */
    private void bindPortBean(DevicePortBean portBean) {
        // This must come before indexOfLinkType, otherwise the lookup runs on an empty list and
        // always yields -1.
        initLinkTypes();
        linkTypeIndex = indexOfLinkType(portBean.getLinkType());
        // For a trunk member, removing the arrow drawables and click listeners makes both fields
        // read-only.
        if (ethernetInTrunk.contains(portBean.getName())) {
            linkTypeView.setCompoundDrawables(null, null, null, null);
            linkTypeView.setOnClickListener(null);
            defaultVlanView.setCompoundDrawables(null, null, null, null);
            defaultVlanView.setOnClickListener(null);
        }
        linkTypeView.setText(portBean.getLinkType());
        setTrunkVisibility(portBean.getLinkType());
        // A null default VLAN is shown as 1; for example, a bean with no default VLAN displays
        // "1". The same fallback applies to the allow-pass VLAN below.
        defaultVlanView.setText(String.valueOf(portBean.getDefaultVlan() == null ? 1 : portBean.getDefaultVlan()));
        enabled = portBean.isStatus();
        portName = portBean.getName();
        portNameView.setText(portName);
        statusImage.setImageResource(enabled ? R.drawable.port_enabled_bg : R.drawable.port_notenabled_bg);
        statusText.setText(String.valueOf(portBean.isStatus()));
        descriptionView.setText(portBean.getDescription());
        allowPassVlanView.setText(String.valueOf(portBean.getAllowPassVlan() == null ? 1 : portBean.getAllowPassVlan()));
        dhcpSnoopingView.setText(String.valueOf(portBean.isDhcpSnooping()));
        dhcpSnoopingTrustedView.setText(String.valueOf(portBean.isDhcpSnoopingTrusted()));
        upStreamView.setText(String.valueOf(portBean.isIsUpStream()));
    }

    /**
     * The position in this list is the index exchanged with ChoiceListDialog: 0 access, 1 trunk, 2
     * hybrid.
     */
    private void initLinkTypes() {
        linkTypes.add("access");
        linkTypes.add("trunk");
        linkTypes.add("hybrid");
    }

    /**
     * Dispatches by view id. The PoE toggle only marks the page as changed; its checked state is
     * read later, when the request is built.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ll_title) {
            onBackPressed();
        } else if (id == R.id.tv_link_type) {
            showLinkTypeDialog();
        } else if (id == R.id.btn_confirm) {
            submitModification();
        } else if (id == R.id.tv_default_vlan) {
            showDefaultVlanDialog();
        } else if (id == R.id.tv_allowPassVlan) {
            showAllowPassVlanDialog();
        } else if (id == R.id.tb_poe) {
            changed = true;
        }
    }

    private void submitModification() {
        // changed is cleared before sending, so a later back press goes straight to returnResult
        // unless another edit happens. Both branches build the request from the current view
        // texts, then call the presenter method for their port type.
        changed = false;
        if (portType.equals("ethernetBean")) {
            buildModifiedPortRequest();
            presenter.modifyEthernet(this, deviceId, portName);
        } else {
            buildModifiedPortRequest();
            presenter.modifyEthTrunk(this, deviceId, portName);
        }
    }

    /**
     * changed is set as soon as the dialog opens, even if the user then cancels. Any dialog still
     * showing is dismissed so that only one stays open, and the current linkTypeIndex is passed as
     * its preselected entry.
     */
    private void showLinkTypeDialog() {
        changed = true;
        if (linkTypeDialog != null && linkTypeDialog.isShowing()) {
            linkTypeDialog.dismiss();
        }
        linkTypeDialog = new ChoiceListDialog(this, ResourceUtil.getString(R.string.choose_link_type, context), 1,
                linkTypeIndex, linkTypes);
        linkTypeDialog.show();
    }

    /**
     * The dialog opens with the field's current text, and its result is written straight back into
     * the view, where buildModifiedPortRequest later reads it.
     */
    private void showDefaultVlanDialog() {
        changed = true;
        DefaultVlanDialog defaultVlanDialog = new DefaultVlanDialog(this,
                message -> defaultVlanView.setText(message), defaultVlanView.getText().toString());
        defaultVlanDialog.show();
    }

    private void showAllowPassVlanDialog() {
        changed = true;
        AllowPassVlanDialog passVlanDialog = new AllowPassVlanDialog(this, new AllowPassVlanDialog.AllowPassVlanCallback() {
            @Override
            public void onResult(String message) {
                allowPassVlanView.setText(message);
            }
        }, allowPassVlanView.getText().toString());
        passVlanDialog.show();
    }

    /**
     * Receives a link-type position as a decimal string. For example, "1" selects trunk and shows
     * the allow-pass row, while "3" or "-1" fails the bounds check and is ignored.
     */
    @Override
    public void setEidtString(String index, int id) {
        // Text that is not a number throws NumberFormatException here, which this method does not
        // catch.
        int typeIndex = Integer.parseInt(index);
        if (typeIndex >= 0 && typeIndex < linkTypes.size()) {
            linkTypeIndex = typeIndex;
            linkTypeView.setText(linkTypes.get(linkTypeIndex));
            setTrunkVisibility(linkTypes.get(linkTypeIndex));
        }
    }

    /**
     * The failure text starts as the modified_fail string and is replaced by the response's errmsg
     * once that is read. A missing key in any getString call throws JSONException, so saved stays
     * false and the failure toast shows whichever text was set last.
     */
    @Override
    public void onPortModified(String message, ModifiedPortDetailRequestEntity entity) {
        String errorMessage = ResourceUtil.getString(R.string.modified_fail, context);
        saved = false;
        if (!StringUtil.isEmpty(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                // The data field holds a JSON object encoded as a string, so it is parsed a second
                // time.
                JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                errorMessage = jsonObject.getString("errmsg");
                // The save counts as successful only when errcode is "0": with an empty errmsg, or
                // when one of the echoed fields in data equals the value sent. Allow-pass VLAN is
                // compared only for trunk links.
                if (!"0".equals(jsonObject.getString("errcode"))) {
                    saved = false;
                } else if ("".equals(jsonObject.getString("errmsg"))) {
                    saved = true;
                } else if (jsonData.getString("name").equals(entity.getName())) {
                    saved = true;
                } else if (jsonData.getString("defaultVlan").equals(entity.getDefaultVlan())) {
                    saved = true;
                } else if ("trunk".equals(jsonData.getString("linkType")) &&
                        jsonData.getString("allowPassVlan").equals(entity.getAllowPassVlan())) {
                    saved = true;
                } else if (jsonData.getString("linkType").equals(entity.getLinkType())) {
                    saved = true;
                }
            } catch (JSONException e) {
                // An empty message skips parsing entirely, so saved stays false and the default
                // failure text is shown.
                AppLogger.getInstance().log("error", "json error");
            }
        }
        // saved is reset for each response, so only this response decides which toast is shown.
        if (saved) {
            Toast.makeText(context, ResourceUtil.getString(R.string.modified_success, context), Toast.LENGTH_LONG)
                    .show();
        } else {
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unlike onPortModified, this method does not reset saved on entry. An empty message or a JSON
     * error therefore keeps the previous value of saved and its toast.
     */
    @Override
    public void onPortStatusSet(String message) {
        String errorMessage = ResourceUtil.getString(R.string.modified_fail, context);
        if (!StringUtil.isEmpty(message)) {
            try {
                JSONObject jsonObject = new JSONObject(message);
                errorMessage = jsonObject.getString("errmsg");
                // Success requires errcode "0" and also requires the first entry of the "success"
                // array to name this port; any other entries are not checked.
                if ("0".equals(jsonObject.getString("errcode"))) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("success"));
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    saved = portName.equals(jsonObject1.getString("name"));
                } else {
                    saved = false;
                }
            } catch (JSONException e) {
                AppLogger.getInstance().log("error", "json error");
            }
        }
        Toast.makeText(context, saved ? ResourceUtil.getString(R.string.modified_success, context) : errorMessage,
                Toast.LENGTH_LONG).show();
    }

    /**
     * Every value is taken from the view text, so it reflects the latest dialog or toggle input
     * rather than the original bean. The change-status flag is always false from this page.
     */
    @Override
    public ModifiedPortDetailRequestEntity buildModifiedPortRequest() {
        ModifiedPortDetailRequestEntity entity = new ModifiedPortDetailRequestEntity();
        entity.setName(portName);
        entity.setAllowPassVlan(String.valueOf(allowPassVlanView.getText()));
        entity.setDefaultVlan(String.valueOf(defaultVlanView.getText()));
        entity.setLinkType(String.valueOf(linkTypeView.getText()));
        entity.setPoe(poeToggle.isChecked());
        entity.setSupportPoe(supportPoe);
        entity.setPortType(portType);
        entity.setChangeStatusFlag(false);
        entity.setNameList(itemMap);
        return entity;
    }

    /**
     * The caller receives data only after a confirmed save. The poe extra is added only for
     * Ethernet ports, because trunks have no toggle.
     */
    private void returnResult() {
        if (!saved) {
            return;
        }
        Intent resultData = new Intent();
        resultData.putExtra("defaultVlan", defaultVlanView.getText());
        resultData.putExtra("allowPassVlan", allowPassVlanView.getText());
        resultData.putExtra("linkType", linkTypeView.getText());
        resultData.putExtra("name", portNameView.getText());
        resultData.putExtra("portType", portType);
        if ("ethernetBean".equals(portType)) {
            resultData.putExtra("poe", poeToggle.isChecked());
        }
        setResult(101, resultData);
    }

    /**
     * On the prompt, cancel finishes without returning any result. Confirm submits and keeps the
     * page open, and because changed is then false, the next back press returns the result if the
     * save succeeded.
     */
    @Override
    public void onBackPressed() {
        if (changed) {
            new OptionDialog(this, getResources().getString(R.string.if_save),
                    new ActionCallback() {
                        @Override
                        public void onCancel(int id) {
                            finish();
                        }

                        @Override
                        public void onConfirm(int id) {
                            submitModification();
                        }
                    }, 0).show();
        } else {
            returnResult();
            finish();
        }
    }
}
