/*
 * Creates a new custom command or edits a saved one, depending on whether the intent carries a
 * "conmmandid". initData reads the type and id, and fillFields loads the stored row when the id is
 * zero or more and fills the form. The confirm button checks both fields, then updates that row or
 * adds a new one through NewCommandDao and closes the screen. The delete button only clears the
 * command field and is shown just while that field holds non-blank text.
 */
package com.huawei.acceptance.moduleu.pingandtracert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.command.NewCommandDao;
import com.huawei.acceptance.model.conmmand.NewCommand;
import com.huawei.wlanapp.util.ui.ToastUtil;
import com.huawei.wlanapp.util.string.StringUtil;

public class CreateOrEditConmmandAvtivity extends BaseActivity {
    private EditText nameEdit;
    private EditText commandEdit;
    private Button deleteButton;
    private TextView confirmButton;

    private NewCommandDao commandDao;

    /**
     * -1 means create mode; any value from zero up selects edit mode in fillFields and on confirm.
     */
    private int commandId = -1;
    private NewCommand editingCommand;

    private TextView titleView;

    /**
     * Type stored on a new command; taken from the intent (default 0) and, in edit mode, replaced
     * by the saved row's own type.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_conmmand);

        initViews();
        initData();
        fillFields();

        bindListeners();
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.function_name_edittext);
        commandEdit = (EditText) findViewById(R.id.conmmand_edittext);
        deleteButton = (Button) findViewById(R.id.delete_btn);
        // Hidden until the text watcher sees command text.
        deleteButton.setVisibility(View.INVISIBLE);
        confirmButton = (TextView) findViewById(R.id.confirm_button);
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleClickListener(getString(R.string.acceptance_new_conmmand), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                onBackPressed();
            }

        });
        titleView = titleBar.getTvTitle();
    }

    private void initData() {
        commandDao = new NewCommandDao(this);

        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 0);
            commandId = intent.getIntExtra("conmmandid", -1);
        }
    }

    /**
     * get(0) needs queryListById to return at least one row for this id. The cursor is put after
     * the last character of the name so typing appends to it.
     */
    private void fillFields() {
        if (commandId >= 0) {
            titleView.setText(R.string.acceptance_edit_conmmand);
            editingCommand = commandDao.queryListById(commandId).get(0);
            nameEdit.setText(editingCommand.getmName());
            nameEdit.setSelection(editingCommand.getmName().length());

            commandEdit.setText(editingCommand.getmConmmand());

            // Overriding type keeps an edited command in its original list whatever type the
            // caller passed.
            type = editingCommand.getmType();
        }
    }

    private void bindListeners() {
        commandEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Trims before checking, so a field holding only spaces hides the clear button.
            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(commandEdit.getText().toString().trim())) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }

        });
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                commandEdit.setText("");
                // Removes any error marker left on the field along with its text.
                commandEdit.setError(null);
            }

        });
        confirmButton.setOnClickListener(new View.OnClickListener() {

            // The name is checked before the command, so with both empty only the name toast
            // shows. Edit mode changes the loaded object and keeps its type; create mode builds a
            // new row with the current type.
            @Override
            public void onClick(View v) {
                String name = nameEdit.getText().toString();
                if (StringUtil.isEmpty(name)) {
                    ToastUtil.getInstance().showToast(CreateOrEditConmmandAvtivity.this,
                            R.string.acceptance_name_format_error);
                    return;
                }
                String conmmand = commandEdit.getText().toString();
                if (StringUtil.isEmpty(conmmand)) {
                    ToastUtil.getInstance().showToast(CreateOrEditConmmandAvtivity.this,
                            R.string.acceptance_port_ip_not_null);
                    return;
                }
                if (commandId >= 0) {
                    editingCommand.setmName(name);
                    editingCommand.setmConmmand(conmmand);
                    commandDao.update(editingCommand);
                } else {
                    NewCommand newCommand = new NewCommand();
                    newCommand.setmName(name);
                    newCommand.setmConmmand(conmmand);
                    newCommand.setmType(type);
                    commandDao.add(newCommand);
                }
                CreateOrEditConmmandAvtivity.this.finish();
            }

        });
    }
}
