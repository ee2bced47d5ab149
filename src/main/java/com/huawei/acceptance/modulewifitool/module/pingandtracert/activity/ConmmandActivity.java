/*
 * Lists saved custom commands of one type and returns the tapped command's text to the caller
 * under "conmmand". The type comes from the "type" extra and is passed on to
 * CreateOrEditConmmandAvtivity when the user adds a command. onCreate sets up views, then data,
 * then listeners, because initData needs the list view and the listeners need the data. onResume
 * reloads from the DAO, so a command added on the other screen shows up on return.
 */
package com.huawei.acceptance.modulewifitool.module.pingandtracert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.SliderListView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApRelate;
import unnamed.ApRelateDao;
import unnamed.PingItemAdapter;

public class ConmmandActivity extends BaseActivity{

    private TextView newCommandButton;
    private SliderListView commandList;
    private ApRelateDao commandManager;
    private List<ApRelate> commands;
    private PingItemAdapter commandAdapter;
    /**
     * Only types 1 and 2 make a tap return a result; stays 0 if the intent is null.
     */
    private int commandType;

    private void initViews() {
        commandList = (SliderListView) findViewById(R.id.conmmand_list);
        newCommandButton = (TextView) findViewById(R.id.new_conmmand_button);
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.acceptance_do_customcommand), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Refills the same list object that was handed to the adapter instead of replacing it, then
     * notifies; for example, type 2 with stored types 1, 2, 2 yields two rows.
     */
    private void refreshCommands() {
        commands.clear();
        List<ApRelate> originalCommands = commandManager.getAll();
        for (int i = 0, size = originalCommands.size(); i < size; i++) {
            if (commandType == originalCommands.get(i).getType()) {
                commands.add(originalCommands.get(i));
            }
        }
        commandAdapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        newCommandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ConmmandActivity.this, CreateOrEditConmmandAvtivity.class);
                // Passing the type on makes the new command save under this screen's type, so
                // refreshCommands shows it.
                intent.putExtra("type", commandType);
                startActivity(intent);
            }
        });

        commandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For any other commandType a tap does nothing.
                if (commandType == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("conmmand", commands.get(position).getCommand());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                if (commandType == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("conmmand", commands.get(position).getCommand());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    private void initData() {
        commands = new ArrayList<>(16);
        commandAdapter = new PingItemAdapter(this, commands);
        commandList.setAdapter(commandAdapter);
        commandManager = new ApRelateDao(this);
        SafeIntent intent = getIntent();
        if(intent != null){
            commandType = intent.getIntExtra("type",1);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ping_conmmand);
        initViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so it performs the first load.
        refreshCommands();
    }


}
