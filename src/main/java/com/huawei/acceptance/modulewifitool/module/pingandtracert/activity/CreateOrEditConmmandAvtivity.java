/*
 * Form for creating a named command or, when a "conmmandid" extra of 0 or more is given, editing
 * the stored record with that id. onCreate must run initViews and initData before fillEditData,
 * which needs the edit texts, the title view, the DAO and the id, and fillEditData before
 * bindListeners. The confirm listener checks that the name is not empty and that the command text
 * is an IPv4 address or a valid domain. If a check fails it shows a toast and stays on the form;
 * otherwise it updates or adds the record through the DAO and finishes.
 */
package com.huawei.acceptance.modulewifitool.module.pingandtracert.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.List;
import java.util.Locale;

import unnamed.AppConstants;
import unnamed.ApRelate;
import unnamed.ApRelateDao;
import unnamed.NetworkStrings;
import unnamed.ToastUtil2;

public class CreateOrEditConmmandAvtivity extends BaseActivity{

    private EditText nameEditText;
    private Button deleteButton;
    private TextView confirmButton;
    private TextView titleView;

    private ApRelateDao commandManager;

    /**
     * -1 marks create mode; any value of 0 or more makes fillEditData try to load a record.
     */
    private int commandId = -1;
    /**
     * Set only by fillEditData when the lookup finds a record; stays null in create mode.
     */
    private ApRelate command;
    /**
     * Taken from the "type" extra (0 if absent) and replaced by the stored type when a record is
     * loaded.
     */
    private int commandType;
    private EditText commandEditText;

    private void initData() {
        commandManager = new ApRelateDao(this);
        SafeIntent intent = getIntent();
        if(intent != null) {
            commandType = intent.getIntExtra("type",0);
            commandId = intent.getIntExtra("conmmandid", -1);
        }
    }

    private void initViews() {
        nameEditText = (EditText) findViewById(R.id.function_name_edittext);
        commandEditText = (EditText) findViewById(R.id.conmmand_edittext);
        deleteButton = (Button) findViewById(R.id.delete_btn);
        // Starts hidden; because fillEditData fills the text before bindListeners adds the
        // watcher, a loaded record keeps it hidden until the command field changes.
        deleteButton.setVisibility(View.INVISIBLE);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.acceptance_new_conmmand), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Kept so fillEditData can switch the heading to the edit title.
        titleView = titleBar.getTvTitle();
    }

    private OnClickListener createConfirmListener() {
        return new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                String functionName = nameEditText.getText().toString();
                if (NetworkStrings.isNullOrEmpty(functionName)) {
                    ToastUtil2.getInstance().showToast(CreateOrEditConmmandAvtivity.this, R.string.acceptance_name_format_error);
                    return;
                }
                // Validated as typed, without the trim the text watcher applies.
                String commandStr = commandEditText.getText().toString();
                if (NetworkStrings.isNullOrEmpty(commandStr)) {
                    ToastUtil2.getInstance().showToast(CreateOrEditConmmandAvtivity.this, R.string.acceptance_port_ip_not_null);
                    return;
                }
                // Either check passing is enough; only a string that is neither an IPv4 address
                // nor a valid domain is rejected.
                if (!NetworkStrings.isIpv4(commandStr)
                        && !NetworkStrings.isValidDomain(commandStr)) {
                    //指令输入错误
                    ToastUtil2.getInstance().showToast(
                            CreateOrEditConmmandAvtivity.this,
                            String.format(Locale.ROOT,getString(R.string.wlan_input_traceroute_error),
                                    AppConstants.deviceFatIpPrefix, AppConstants.googleTag));
                    return;
                }

                // Edit mode updates the record loaded by fillEditData and keeps its stored type.
                // Otherwise a new record is added with commandType.
                if (commandId >= 0 && command != null) {
                    command.setName(functionName);
                    command.setCommand(commandStr);
                    commandManager.update(command);
                } else {
                    // Also reached when an id was given but queryById found nothing, so the form
                    // then saves a new record under the intent's type.
                    ApRelate newCommand = new ApRelate();
                    newCommand.setName(functionName);
                    newCommand.setCommand(commandStr);
                    newCommand.setType(commandType);
                    commandManager.add(newCommand);
                }
                CreateOrEditConmmandAvtivity.this.finish();
            }
        };
    }

    private void fillEditData() {
        if (commandId < 0) {
            return;
        }
        // The edit title is set before the lookup, so it shows even when no record is found.
        titleView.setText(R.string.acceptance_edit_conmmand);
        List<ApRelate> commands = commandManager.queryById(commandId);
        if (commands == null || commands.isEmpty()) {
            return;
        }

        // Only the first match is used.
        command = commands.get(0);
        nameEditText.setText(command.getName());
        // Puts the cursor at the end of the loaded name.
        nameEditText.setSelection(command.getName().length());
        commandEditText.setText(command.getCommand());
        commandType = command.getType();
    }

    private void bindListeners() {
        commandEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                String host =
                        commandEditText.getText().toString().trim();

                // The text is trimmed, so whitespace alone hides the clear button.
                if (NetworkStrings.isNullOrEmpty(host)) {
                    deleteButton.setVisibility(View.GONE);
                } else {
                    deleteButton.setVisibility(View.VISIBLE);
                }
            }

        });
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clearing the text fires afterTextChanged, which hides this button again.
                commandEditText.setText("");
                commandEditText.setError(null);
            }
        });
        confirmButton.setOnClickListener(createConfirmListener());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_conmmand);
        initViews();
        initData();
        fillEditData();
        bindListeners();
    }
}
