/*
 * Shows stored speed-test history records in a list, opens a record's detail screen on tap, and
 * offers a multi-select edit mode for deleting records. onCreateView inflates the layout and calls
 * loadHistory, which fills historyList from the DAO and binds an adapter over that same list.
 * Every later change is made to that list in place and followed by notifyDataSetChanged.
 * showEditMode turns on the row selection markers and wires the cancel, select-all and delete
 * controls of the option bar. Delete asks for confirmation before removing the selected rows from
 * both the list and the database, and bindItemViews fills each row's fields.
 */
package com.huawei.acceptance.modulewifitool.module.speed.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.history.SpeedTestHistoryDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.CommonAdapter;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.DateUtils;
import unnamed.TesttingHistoryDao;
import unnamed.ToastUtil2;
import unnamed.ViewHolder;

public class SpeedTestHistoryFragment extends Fragment {
    private ListView listView;

    /**
     * Backs the adapter directly, so it is refilled in place rather than reassigned and the
     * adapter keeps seeing its contents.
     */
    private List<TesttingHistory> historyList = new ArrayList<>(16);

    private TesttingHistoryDao historyDb;

    /**
     * Read by loadHistory during onCreateView, so setQueryMode only takes effect if called before
     * the view is created; true selects queryHistory(0), false selects queryHistory(2).
     */
    private boolean queryMode = false;

    /**
     * Tracks whether every row is selected; the select-all control flips it, and it is recomputed
     * after each row tap in edit mode.
     */
    private boolean allSelected = false;

    private View rootView;

    private Context context;

    private CommonAdapter<TesttingHistory> adapter;

    /**
     * Only assigned in showEditMode, so the handlers that use it rely on edit mode having been
     * entered first.
     */
    private CheckBox selectAllBox;

    private View.OnClickListener createDeleteClickListener(View optionView) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View totalSelectView) {
                onDeleteClick(optionView, totalSelectView);
            }
        };
    }

    /**
     * Opens the confirmation dialog as soon as one selected record is found; with nothing selected
     * it shows a toast instead and deletes nothing.
     */
    private void onDeleteClick(View optionView, View totalSelectView) {
        for (TesttingHistory testtingHistory : historyList) {
            if (testtingHistory.isSelect()) {
                showDeleteDialog(optionView);
                return;
            }
        }
        ToastUtil2.getInstance().showToast(getActivity(),
                getString(R.string.wlan_history_select_null_delete_toast));
    }

    /**
     * In edit mode a tap toggles the row's selection; otherwise it opens the detail screen with
     * the record id passed as the "titleID" extra.
     */
    private void onItemClick(AdapterView<?> adapterView, View view,
            int position, long id) {
        TesttingHistory bean = historyList.get(position);

        if (bean.isShowSelect()) {
            bean.setSelect(!bean.isSelect());
            int size = historyList.size();
            // Example: with 4 rows all now selected, selectNum equals size and select-all becomes
            // checked; unselecting one drops the count to 3 and unchecks it.
            int selectNum = countSelected(0);
            this.allSelected = (selectNum == size);
            selectAllBox.setChecked(selectNum == size);
            adapter.notifyDataSetChanged();
            return;
        }

        Intent historyIntent = new Intent(context, SpeedTestHistoryDetail.class);
        historyIntent.putExtra("titleID", historyList.get(position).getId());
        context.startActivity(historyIntent);
    }

    /**
     * Adds the number of selected records to the starting count, so countSelected(0) is simply the
     * number selected.
     */
    private int countSelected(int currentCount) {
        int selectNum = currentCount;
        for (TesttingHistory history : historyList) {
            if (history.isSelect()) {
                selectNum++;
            }
        }
        return selectNum;
    }

    /**
     * Leaves edit mode by hiding the option bar and clearing both the selection and the marker of
     * every row.
     */
    private void onCancelClick(View optionView, View totalSelectView) {
        optionView.setVisibility(View.GONE);
        for (TesttingHistory bean : historyList) {
            bean.setSelect(false);
            bean.setShowSelect(false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Applies the flipped flag to every row and also forces every marker visible.
     */
    private void onSelectAllClick(View totalSelectView) {
        allSelected = !allSelected;
        selectAllBox.setChecked(allSelected);
        for (TesttingHistory bean : historyList) {
            bean.setSelect(allSelected);
            bean.setShowSelect(true);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The selection marker shows one of two mipmaps for selected versus unselected only while the
     * row is in edit mode and is hidden otherwise; bindItemViews then fills the rest of the row.
     */
    private CommonAdapter<TesttingHistory> createAdapter() {
        return new CommonAdapter<TesttingHistory>(getActivity(),
                historyList, R.layout.activity_testing_newhistory) {
            @Override
            public void convert(ViewHolder helper, TesttingHistory item) {
                ImageView imgSelect = (ImageView) helper.getView(R.id.imgSelect);
                if (item.isShowSelect()) {
                    imgSelect.setVisibility(View.VISIBLE);
                    if (item.isSelect()) {
                        imgSelect.setImageResource(R.mipmap.rember_select);
                    } else {
                        imgSelect.setImageResource(R.mipmap.forget_select);
                    }
                } else {
                    imgSelect.setVisibility(View.GONE);
                }
                bindItemViews(helper, item);
            }
        };
    }

    /**
     * Does nothing when there are no records. Otherwise every row is unselected with its marker
     * shown, select-all is reset, and the option bar controls get their listeners; the bar is
     * hidden first and made visible only when the argument is true.
     */
    public void showEditMode(boolean isEmptyList) {
        if (historyList.isEmpty()) {
            return;
        }
        for (TesttingHistory bean : historyList) {
            bean.setSelect(false);
            bean.setShowSelect(true);
        }

        this.adapter.notifyDataSetChanged();
        // Row markers are already refreshed by this point; without a root view only the option bar
        // wiring is skipped.
        if (rootView == null) return;
        View optionView = rootView.findViewById(R.id.ll_option);

        optionView.setVisibility(View.GONE);

        if (isEmptyList) {
            optionView.setVisibility(View.VISIBLE);
        }

        View deleteView = rootView.findViewById(R.id.tv_delete);

        selectAllBox = (CheckBox) rootView.findViewById(R.id.cb_select_all);
        selectAllBox.setChecked(false);
        allSelected = false;
        View totalSelectView = rootView.findViewById(R.id.ll_select_all);
        View cancelView = rootView.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(v -> onCancelClick(optionView, v));
        totalSelectView.setOnClickListener(this::onSelectAllClick);
        deleteView.setOnClickListener(createDeleteClickListener(optionView));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_testing_history, container, false);
        listView = rootView.findViewById(R.id.lv_history_time);
        context = getActivity();
        loadHistory();
        return rootView;
    }

    private void loadHistory() {
        historyDb = new TesttingHistoryDao(getActivity());
        List<TesttingHistory> history = queryMode ? historyDb.queryHistory(0)
                : historyDb.queryHistory(2);
        // Clearing and refilling keeps the same list instance that the adapter and the click
        // handlers hold.
        historyList.clear();
        historyList.addAll(history);
        // Rows appear in the reverse of the order the DAO returns them.
        Collections.reverse(historyList);
        if (rootView != null) {
            TextView emptyTip = rootView.findViewById(R.id.txtEmptyTip);
            emptyTip.setVisibility(historyList.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // A new adapter is built on each load; the list view receives it only once that view
        // exists.
        this.adapter = createAdapter();
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this::onItemClick);
        }
    }

    public void setQueryMode(boolean queryMode) {
        this.queryMode = queryMode;
    }

    /**
     * Removing through the iterator avoids a ConcurrentModificationException, and each removed
     * record's database row is deleted in the same pass.
     */
    private void deleteSelected() {
        Iterator<TesttingHistory> iterator = historyList.iterator();
        while (iterator.hasNext()) {
            TesttingHistory history = iterator.next();
            if (history.isSelect()) {
                iterator.remove();
                historyDb.deleteHistory(history);
            }
        }
        if (!iterator.hasNext()) {
            ToastUtil2.getInstance().showToast(context,
                    getString(R.string.acceptance_history_delete_finish_toast));
        }
    }

    /**
     * The given view is the option bar: after a confirmed deletion it is hidden if no records
     * remain, and the list is refreshed. Cancel changes nothing.
     */
    public void showDeleteDialog(View view) {
        new ConfirmDialog2(getActivity(),
                getResources().getString(R.string.acceptance_history_delete_dialog_message),
                new ConfirmCancelListener() {
                    @Override
                    public void confirm(int flag) {
                        deleteSelected();
                        if (historyList.isEmpty()) {
                            view.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void cancel(int flag) {

                    }
                }, 0).show();
    }

    public void bindItemViews(ViewHolder helper, TesttingHistory item) {
        TextView lasta = (TextView)helper.getView(R.id.lv_history_lasta);
        TextView lastb = (TextView)helper.getView(R.id.lv_history_lastb);
        TextView lastc = (TextView)helper.getView(R.id.lv_history_lastc);
        TextView lastd = (TextView)helper.getView(R.id.lv_history_lastd);
        TextView laste = (TextView)helper.getView(R.id.lv_history_laste);
        TextView lastf = (TextView)helper.getView(R.id.lv_history_lastf);
        TextView rate = (TextView)helper.getView(R.id.lv_history_rate);
        LinearLayout rateLayout = (LinearLayout)helper.getView(R.id.layout_rate);
        LinearLayout upDownLayout = (LinearLayout)helper.getView(R.id.layout_up_down_rate);
        // A record is shown as a complete failure only when both delay and upload are negative;
        // the single fail label then replaces the up/down rate layout.
        if (item.getDelay() < 0 && item.getUpdateload() < 0) {
            rateLayout.setVisibility(View.VISIBLE);
            upDownLayout.setVisibility(View.GONE);
            rate.setText(getResources().getString(R.string.acceptance_acceptancereport_result_fail));
        } else {
            upDownLayout.setVisibility(View.VISIBLE);
            rateLayout.setVisibility(View.GONE);
        }
        // A zero or negative rate shows the fail string; a positive one is shown as its value
        // followed by "Mbps". Download follows the same rule below.
        if (item.getUpdateload() <= 0) {
            lastc.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            lastc.setText(item.getUpdateload() + "Mbps");
        }

        if (item.getDownload() <= 0) {
            lastf.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            lastf.setText(item.getDownload() + "Mbps");
        }

        lasta.setText(item.getSsid());
        String time = DateUtils.formatTimestampPattern(item.getTime(), null);
        if (time != null) {
            // The formatted time is split on a single space; exactly two parts fill the date and
            // clock views, and any other count leaves both untouched.
            String[] timeSplit = time.split(" ");
            if (timeSplit.length == 2) {
                lastb.setText(String.valueOf(timeSplit[0]));
                laste.setText(String.valueOf(timeSplit[1]));
            }
        } else {
            lastb.setText("");
            laste.setText("");
        }
        lastd.setText(item.getBssid());
    }
}
