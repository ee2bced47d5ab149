/*
 * Shows every stored History record, meaning each time the user agreed to or withdrew from the
 * privacy statement, as a list. Each row shows the record's name, its time and a status with an
 * icon. All records are read once from LeaderApDao in initView and handed to a CommonAdapter. Rows
 * are not refreshed while the screen stays open.
 */
package com.huawei.acceptance.home.setting;

import com.huawei.acceptance.home.R;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.History;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonAdapter;
import unnamed.LeaderApDao;
import unnamed.ViewHolder;

/**
 * 隐私声明历史操作
 *
 */
public class PolicyOperationHistoryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);
        initView();
    }

    private void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_policy_note_history), view -> finish());

        // The DAO reads the History table. Records are added elsewhere, for example by the
        // withdrawal path in PrivatePolicyWebActivity with type 2.
        LeaderApDao<History> historyManager = new LeaderApDao<>(this, History.class);
        List<History> histories = new ArrayList<>();
        List<History> relative = historyManager.queryAll();
        // queryAll may return null or an empty list. Copying into a fresh list means the adapter
        // always gets a non-null list, and no records simply gives an empty screen.
        if (null != relative && !relative.isEmpty()) {
            histories.addAll(relative);
        }

        ListView listView = findViewById(R.id.listview);
        listView.setAdapter(new CommonAdapter<History>(this, histories, R.layout.layout_history_list_item){
            @Override
            public void convert(ViewHolder holder, History history) {
                TextView tvInformation = (TextView) holder.getView(R.id.tv_inform_name);
                TextView tvDate = (TextView) holder.getView(R.id.tv_inform_time);
                tvInformation.setText(history.getName());
                tvDate.setText(history.getTime());
                int type = history.getType();

                // One dark grey colour is applied to the name, time and status text on every row,
                // so agreed and withdrawn rows look alike except for their status text and icon.
                int color = Color.parseColor("#333333");
                tvInformation.setTextColor(color);
                tvDate.setTextColor(color);
                TextView tvStatus = (TextView) holder.getView(R.id.tv_inform_state);
                tvStatus.setTextColor(color);
                ImageView ivStatus = (ImageView) holder.getView(R.id.iv_agree);
                // Type 2 marks a refusal or withdrawal (the consent's Decline, the policy web
                // screen's confirmed withdrawal); type 1, the consent's Agree, is shown as agreed.
                if (type == 2) {
                    tvStatus.setText(getString(R.string.acceptance_recant_privacy_es));
                    ivStatus.setImageResource(R.mipmap.mine_stop_icon);
                } else {
                    tvStatus.setText(getString(R.string.acceptance_policy_agree));
                    ivStatus.setImageResource(R.mipmap.common_success_icon);
                }
            }
        });
    }
}
