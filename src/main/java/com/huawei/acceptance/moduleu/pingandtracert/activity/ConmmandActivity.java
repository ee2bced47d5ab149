/*
 * Shows the saved custom commands of one type and lets the user pick one or add a new one.
 * onCreate builds the views, wraps the shared commands list in the adapter and reads the type, and
 * onResume refills that same list from NewCommandDao, so commands added in
 * CreateOrEditConmmandAvtivity appear when the user comes back. The new button passes the type on
 * to the editor, and tapping a row for type 1 or 2 hands that row's command text back to the
 * caller as the activity result.
 */
package com.huawei.acceptance.moduleu.pingandtracert.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.command.NewCommandDao;
import com.huawei.acceptance.model.conmmand.NewCommand;
import com.huawei.acceptance.moduleu.pingandtracert.adapter.CommandAdapter;
import com.huawei.wlanapp.commview.SliderListView;

import java.util.ArrayList;
import java.util.List;

public class ConmmandActivity extends BaseActivity {
    private SliderListView commandList;
    private TextView newCommandButton;

    private List<NewCommand> commands;
    private CommandAdapter adapter;
    private NewCommandDao commandDao;

    /**
     * Command type read from the launching intent, default 1; it filters the list, is passed to
     * the editor, and decides whether a tap returns a result.
     */
    private int type;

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
        // Reloading here rather than once in onCreate picks up rows the editor saved while this
        // screen was paused.
        loadCommands();
    }

    private void initViews() {
        commandList = (SliderListView) findViewById(R.id.conmmand_list);
        newCommandButton = (TextView) findViewById(R.id.new_conmmand_button);
        ((TitleBar) findViewById(R.id.ll_title)).setTitleClickListener(getString(
                R.string.acceptance_do_customcommand), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }

                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    private void initData() {
        // The adapter keeps this list object, so loadCommands must refill it in place; assigning a
        // new list would leave the adapter showing the old one.
        commands = new ArrayList<>(16);
        adapter = new CommandAdapter(this, commands);
        commandList.setAdapter(adapter);
        commandDao = new NewCommandDao(this);
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 1);
        }
    }

    /**
     * Keeps only rows whose stored type equals type; e.g. with type 2, rows of types 1, 2 and 2
     * leave two entries.
     */
    private void loadCommands() {
        commands.clear();
        List<NewCommand> allCommands = commandDao.getAllApRelate();
        int commandNum = allCommands.size();
        for (int i = 0; i < commandNum; i++) {
            if (type == allCommands.get(i).getmType()) {
                commands.add(allCommands.get(i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void bindListeners() {
        newCommandButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConmmandActivity.this, CreateOrEditConmmandAvtivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
            }

        });
        // For type 1 and 2 the tapped row's command goes back under the "conmmand" extra with
        // RESULT_OK and the screen closes; for any other type a tap does nothing.
        commandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 1) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("conmmand", commands.get(position).getmConmmand());
                    ConmmandActivity.this.setResult(RESULT_OK, resultIntent);
                    ConmmandActivity.this.finish();
                }
                if (type == 2) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("conmmand", commands.get(position).getmConmmand());
                    ConmmandActivity.this.setResult(RESULT_OK, resultIntent);
                    ConmmandActivity.this.finish();
                }
            }

        });
    }
}
