/*
 * Lists stored roam test runs and lets the user open or delete them. onCreate creates DAOs for the
 * three roam tables and loads every run row before building the view, because the adapter is
 * created with that list. A tap opens the report screen with the run passed as JSON. A long press
 * shows a popup whose delete item asks for confirmation through DeleteConfirmListener, which then
 * calls deleteRecord. When the older history table has rows, the title bar offers a link to
 * another roam screen.
 */
package com.huawei.acceptance.modulewifitool.module.roam.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.huawei.acceptance.datacommon.database.bean.RoamDataEntity;
import com.huawei.acceptance.datacommon.database.bean.RoamInfoEntity;
import com.huawei.acceptance.datacommon.database.bean.RoamRecordEntity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.roam.adapter.RoamTestHistoryAdapter;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

import unnamed.LeaderApDao;
import unnamed.HistoryTitleDao;
import unnamed.ConfirmDialog2;

/**
 * 漫游测试历史记录
 */
public class RoamTestHistoryActivity extends AppCompatActivity {
    private Context context;

    private TitleBar titleBar;

    private RecyclerView historyRecyclerView;

    private RoamTestHistoryAdapter historyAdapter;

    /**
     * Shared with the adapter and changed in place by deleteRecord; adapter positions index into
     * this list.
     */
    private List<RoamDataEntity> historyList;

    private LeaderApDao<RoamDataEntity> roamDataDao;

    private LeaderApDao<RoamInfoEntity> roamInfoDao;

    private LeaderApDao<RoamRecordEntity> roamRecordDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roam_test_history);
        context = this;
        // initData must come first: initView passes historyList to the adapter, and setListeners
        // uses the title bar from initView.
        initData();
        initView();
        setListeners();
    }

    private void initData() {
        roamDataDao = new LeaderApDao<>(context, RoamDataEntity.class);
        roamInfoDao = new LeaderApDao<>(context, RoamInfoEntity.class);
        roamRecordDao = new LeaderApDao<>(context, RoamRecordEntity.class);
        historyList = roamDataDao.queryAll();
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.historyrecord));

        historyRecyclerView = findViewById(R.id.recycle_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        historyRecyclerView.setLayoutManager(layoutManager);
        historyAdapter = new RoamTestHistoryAdapter(historyList, new RoamTestHistoryAdapter.ItemActionListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                showMoreMenu(view, position);
            }

            @Override
            public void onItemClick(int position) {
                openReport(position);
            }
        });
        historyRecyclerView.setAdapter(historyAdapter);
    }

    /**
     * Deletes the run row, then its info and record rows, which are matched by roam_data_id
     * against the run id as a string. It then removes the run from the list and redraws. position
     * must be valid in historyList.
     */
    void deleteRecord(int position) {
        int id = historyList.get(position).getId();
        roamDataDao.deleteById(id);
        List<RoamInfoEntity> roamInfoList =
                roamInfoDao.queryByField("roam_data_id", String.valueOf(id));
        roamInfoDao.deleteList(roamInfoList);
        List<RoamRecordEntity> roamRecordList
                = roamRecordDao.queryByField("roam_data_id", String.valueOf(id));
        roamRecordDao.deleteList(roamRecordList);
        historyList.remove(position);
        runOnUiThread(this::refreshList);
    }

    private void setListeners() {
        //设置返回监听
        titleBar.setBack(this::onBackClick);
        // The right-hand title link appears only when the HistoryTitleDao query returns at least
        // one row.
        if (CollectionUtils.isNotEmpty(new HistoryTitleDao(context).queryAll())) {
            titleBar.setRightText(getString(R.string.old_version_data), this::openNewRoamTest);
        }
    }

    private void openReport(int position) {
        RoamDataEntity roamDataEntity = historyList.get(position);
        Intent intent = new Intent(context, RoamReportActivity.class);
        // The report screen receives the whole entity as JSON under the key roamDataEntity.
        intent.putExtra("roamDataEntity", new Gson().toJson(roamDataEntity));
        startActivity(intent);
    }

    private void refreshList() {
        historyAdapter.setEntities(historyList);
        historyAdapter.notifyDataSetChanged();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void openNewRoamTest(View view) {
        startActivity(new Intent(this, RoamTitleNewActivity.class));
    }

    /**
     * Closes the menu before showing the dialog. Touching outside does not close the dialog, so
     * the user must confirm or cancel.
     */
    private void confirmDelete(PopupWindow popupWindow, int position, View view) {
        popupWindow.dismiss();
        String desc = getString(R.string.roam_delete_confirm);
        ConfirmDialog2 confirmDialog2 = new ConfirmDialog2(this, desc,
                new DeleteConfirmListener(this, position),
                0);
        confirmDialog2.setCanceledOnTouchOutside(false);
        confirmDialog2.show();
    }

    private void showMoreMenu(View v, int position) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_more, null);
        PopupWindow mPopWindow = new PopupWindow(contentView,
                (int) getResources().getDimension(R.dimen.qb_px_240),
                (int) getResources().getDimension(R.dimen.qb_px_100));
        mPopWindow.setTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());

        int[] pos = new int[2];
        v.getLocationOnScreen(pos);//确定控件位于屏幕的位置

        TextView tvModify = contentView.findViewById(R.id.tv_modify);
        // With modify hidden, delete is the only action in the menu.
        tvModify.setVisibility(View.GONE);
        TextView tvDelete = contentView.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(view -> confirmDelete(mPopWindow, position, view));

        // Aligns the popup's right edge with the row's right edge and its top 50 px above the
        // row's bottom. For example, a row at screen (0, 400), 1080 wide and 120 high, with a 240
        // px popup, places the popup at (840, 470).
        mPopWindow.showAtLocation(v, Gravity.NO_GRAVITY, pos[0] + v.getWidth() - mPopWindow.getWidth(),
                pos[1] + v.getHeight() - 50);
    }

}
