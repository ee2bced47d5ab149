/*
 * Shows a demo network setup form. Three buttons (DHCP, PPPoE, static IP) act like a radio group,
 * and a toggle reveals a TCP length field. Every button and the toggle go to the single onClick.
 * On its first call, onClick attaches input watchers to the address, DNS, VLAN and mask fields; it
 * then restyles the buttons and shows the input section that matches the chosen mode. The confirm
 * button only opens a ConfirmDialog, and nothing in this class reads the typed values.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.demo;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.service.InputWatcher;

/**
 * Registers itself with setOnClickListener(this), so the onClick override below is the handler for
 * every button and the toggle.
 */
public class DemoConfigActivity extends BaseActivity{
    private Context context;
    private TitleBar titleBar;
    private Button dhcpButton;
    private ToggleButton tcpSwitch;
    private LinearLayout pppoeLayout;
    private LinearLayout manualLayout;
    private LinearLayout tcpLayout;
    private Button confirmButton;
    private EditText maskInput1;
    private EditText maskInput2;
    private EditText maskInput3;
    private EditText maskInput4;
    private EditText vlanEditInput;
    private EditText mainDnsInput;
    private EditText prepareDnsInput;
    private EditText staticIpInput;
    private Button pppoeButton;
    private EditText pppoeNameInput;
    private EditText vlanInput;
    private Button staticIpButton;
    private EditText tcpLengthInput;
    /**
     * Stays false until the first click of any registered view. Guarding addTextWatchers with it
     * stops each field from getting another InputWatcher on every later click.
     */
    private boolean watchersAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_config);
        context = this;
        initView();

    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.mytitle_layout);
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(ResourceUtil.getString(R.string.acceptance_quick_start, this));
        dhcpButton = (Button) findViewById(R.id.btn_dhcp);
        dhcpButton.setOnClickListener(this);
        tcpSwitch = (ToggleButton) findViewById(R.id.tcp_isused);
        tcpSwitch.setOnClickListener(this);
        staticIpButton = (Button) findViewById(R.id.btn_staticIpAddress);
        staticIpButton.setOnClickListener(this);
        pppoeButton = (Button) findViewById(R.id.btn_pppoeDialog);
        pppoeButton.setOnClickListener(this);
        staticIpInput = (EditText) findViewById(R.id.ed_inforenter_staticip);
        tcpLengthInput = (EditText) findViewById(R.id.tcp_lengthstr);
        vlanInput = (EditText) findViewById(R.id.admin_vlan);
        pppoeNameInput = (EditText) findViewById(R.id.ed_infoenter_pppoename);
        pppoeLayout = (LinearLayout) findViewById(R.id.pppoe_input_layout);
        manualLayout = (LinearLayout) findViewById(R.id.manual_configuration);
        tcpLayout = (LinearLayout) findViewById(R.id.tcp_layout);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        maskInput1 = (EditText) findViewById(R.id.ed_inforenter_mask_1);
        maskInput2 = (EditText) findViewById(R.id.ed_inforenter_mask_2);
        maskInput3 = (EditText) findViewById(R.id.ed_inforenter_mask_3);
        maskInput4 = (EditText) findViewById(R.id.ed_inforenter_mask_4);
        vlanEditInput = (EditText) findViewById(R.id.ed_inforenter_vlan);
        mainDnsInput = (EditText) findViewById(R.id.ed_infoenter_maindns);
        prepareDnsInput = (EditText) findViewById(R.id.ed_infoenter_preparedns);
        // PPPoE and static IP start in the unselected style with light gray text, while DHCP keeps
        // whatever style the layout gives it until another mode is tapped.
        pppoeButton.setBackgroundResource(R.drawable.button_style_ping);
        pppoeButton.setTextColor(ResourceUtil.getColor(R.color.lightgray, context));
        staticIpButton.setBackgroundResource(R.drawable.button_style_ping);
        staticIpButton.setTextColor(ResourceUtil.getColor(R.color.lightgray, context));


    }

    /**
     * Each time the section is shown, the field is reset to empty and enabled with black text, so
     * a value typed before it was hidden is discarded.
     */
    private void showTcpLayout() {
        tcpLayout.setVisibility(View.VISIBLE);
        tcpLengthInput.setHint(ResourceUtil.getString(R.string.wlan_tcp_tip_default, this));
        tcpLengthInput.setEnabled(true);
        tcpLengthInput.setText("");
        tcpLengthInput.setTextColor(ResourceUtil.getAppColor(R.color.word_black));

    }
    /**
     * Only hides the section; the field keeps its text until showTcpLayout clears it.
     */
    private void hideTcpLayout() {
        tcpLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (!watchersAdded) {
            watchersAdded = true;
            addTextWatchers();
        }
        // Each mode branch gives its own button the selected background and blue text and greys
        // the other two. DHCP then hides both input sections, PPPoE shows only the PPPoE inputs,
        // and static IP shows only the manual configuration.
        int viewId = v.getId();
        if (viewId == R.id.btn_confirm) {
            // 提示确认开局
            new ConfirmDialog(this, R.style.dialog).show();

        } else if (viewId == R.id.btn_dhcp) {
            // Focus goes to the VLAN field for DHCP, the PPPoE name for PPPoE, and the static IP
            // field for static IP.
            vlanInput.requestFocus();
            dhcpButton.setBackgroundResource(R.drawable.button_style_temp2);
            dhcpButton.setTextColor(ResourceUtil.getColor(R.color.mBackground_blue, context));
            pppoeButton.setBackgroundResource(R.drawable.button_style_ping);
            pppoeButton.setTextColor(ResourceUtil.getColor(R.color.word_gray, context));
            staticIpButton.setBackgroundResource(R.drawable.button_style_ping);
            staticIpButton.setTextColor(ResourceUtil.getColor(R.color.word_gray, context));
            pppoeLayout.setVisibility(View.GONE);

            manualLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.btn_pppoeDialog) {
            pppoeNameInput.requestFocus();
            pppoeButton.setBackgroundResource(R.drawable.button_style_temp2);
            pppoeButton.setTextColor(ResourceUtil.getColor(R.color.mBackground_blue, context));
            staticIpButton.setBackgroundResource(R.drawable.button_style_ping);
            staticIpButton.setTextColor(ResourceUtil.getColor(R.color.word_gray, context));
            dhcpButton.setBackgroundResource(R.drawable.button_style_ping);
            dhcpButton.setTextColor(ResourceUtil.getColor(R.color.word_gray, context));
            pppoeLayout.setVisibility(View.VISIBLE);

            manualLayout.setVisibility(View.GONE);
        } else if (viewId == R.id.btn_staticIpAddress) {
            staticIpInput.requestFocus();
            staticIpButton.setBackgroundResource(R.drawable.button_style_temp2);
            staticIpButton.setTextColor(ResourceUtil.getColor(R.color.mBackground_blue, context));
            pppoeButton.setBackgroundResource(R.drawable.button_style_ping);
            pppoeButton.setTextColor(ResourceUtil.getColor(R.color.word_gray, context));
            dhcpButton.setBackgroundResource(R.drawable.button_style_ping);
            dhcpButton.setTextColor(ResourceUtil.getColor(R.color.word_gray, context));
            pppoeLayout.setVisibility(View.GONE);
            manualLayout.setVisibility(View.VISIBLE);
        } else if (viewId == R.id.tcp_isused) {
            // A ToggleButton flips its state before its click listener runs, so checked here means
            // TCP was just switched on.
            if (tcpSwitch.isChecked()) {

                showTcpLayout();
            } else {

                hideTcpLayout();
            }

        }
    }

    /**
     * The four mask fields get InputWatcher with true; the static IP, DNS and VLAN fields get
     * false.
     */
    private void addTextWatchers() {
        staticIpInput.addTextChangedListener(new InputWatcher(staticIpInput, false));
        mainDnsInput.addTextChangedListener(new InputWatcher(mainDnsInput, false));
        vlanEditInput.addTextChangedListener(new InputWatcher(vlanEditInput, false));
        maskInput4.addTextChangedListener(new InputWatcher(maskInput4, true));
        maskInput3.addTextChangedListener(new InputWatcher(maskInput3, true));
        maskInput2.addTextChangedListener(new InputWatcher(maskInput2, true));
        maskInput1.addTextChangedListener(new InputWatcher(maskInput1, true));
        prepareDnsInput.addTextChangedListener(new InputWatcher(prepareDnsInput, false));
    }
}
