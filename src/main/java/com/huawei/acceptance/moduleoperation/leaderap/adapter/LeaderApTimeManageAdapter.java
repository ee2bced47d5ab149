/*
 * Shows a device's scheduled time records, or a single empty-state row with a clock image and a
 * no-timer message when there are none. View type 0 is the empty placeholder and 1 is a record
 * row. Both getItemCount and getItemViewType derive from records.size(), so an empty list still
 * yields one row. editMode switches rows between selection and normal use. In selection, the
 * checkbox is visible and a tap toggles the checked flag. In normal use, a tap opens the record
 * and the switch text reports a new active state. Neither setRecords nor setEditMode redraws
 * anything, so callers must notify the adapter afterwards.
 */
package com.huawei.acceptance.moduleoperation.leaderap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.TimeManageRecordBean;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.adapter.EmptyViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.LeaderApHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

/**
 * 组网设备的定时管理适配器
 */
public class LeaderApTimeManageAdapter extends RecyclerView.Adapter {
    /**
     * Resolved once when the class loads, through ResourceUtil, and shared by every instance.
     */
    private static final int blueColor = ResourceUtil.getColor(R.color.icon_blue);

    private static final int grayColor = ResourceUtil.getColor(R.color.aul_common_search_bg);

    private Context context;

    /**
     * Fixed at construction. When true, it hides the switch text on every record row.
     */
    private boolean hideSwitch;

    private boolean editMode = false;

    private List<TimeManageRecordBean> records;

    private TimeRecordListener listener;

    public LeaderApTimeManageAdapter(Context context, TimeRecordListener listener, boolean hideSwitch) {
        this.context = context;
        this.hideSwitch = hideSwitch;
        this.records = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Updates the checkbox and the record's checked flag together, so getCheckedRecords matches
     * the screen. The listener receives the whole list, not only the checked records.
     */
    private void handleItemClick(TimeRecordViewHolder timeRecordViewHolder, TimeManageRecordBean record, View view) {
        if (editMode) {
            boolean curStatus = !TimeRecordViewHolder.getCheckBox(timeRecordViewHolder).isChecked();
            TimeRecordViewHolder.getCheckBox(timeRecordViewHolder).setChecked(curStatus);
            record.setChechked(curStatus);
            listener.onSelectionChanged(records);
        } else {
            listener.onRecordClick(record);
        }
    }

    /**
     * Does nothing in edit mode. Otherwise it shows the text and colour for the opposite of
     * isIsActive() but leaves the record unchanged. A rebind before the caller updates the record
     * brings back the old text.
     */
    private void handleToggleClick(TimeRecordViewHolder timeRecordViewHolder, TimeManageRecordBean record, int position, View view) {
        if (editMode) {
            return;
        }
        TimeRecordViewHolder.getSwitchBox(timeRecordViewHolder).setText(!record.isIsActive() ? ResourceUtil.getString(R.string.wifi_auto_switch_on, context) :
                ResourceUtil.getString(R.string.wifi_auto_switch_off, context));
        TimeRecordViewHolder.getSwitchBox(timeRecordViewHolder).setTextColor(!record.isIsActive() ? blueColor : grayColor);
        listener.onStatusChange(position, !record.isIsActive());
    }

    /**
     * Builds a new list on each call, in record order. It is empty when nothing is checked.
     */
    public List<TimeManageRecordBean> getCheckedRecords() {
        List<TimeManageRecordBean> checkedRecords = new ArrayList<>();
        for (TimeManageRecordBean record : records) {
            if (record.isChechked()) {
                checkedRecords.add(record);
            }
        }
        return checkedRecords;
    }

    public void setRecords(List<TimeManageRecordBean> records) {
        this.records = records;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getItemCount() {
        // For example, 3 records give 3 rows, and 0 records give 1 row for the empty placeholder.
        return records.size() > 0 ? records.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one view type: 1 while any record exists, otherwise 0.
        return records.size() > 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TimeRecordViewHolder) {
            TimeRecordViewHolder timeRecordViewHolder = (TimeRecordViewHolder) holder;
            // Record holders exist only while records is non-empty, so position is within range
            // here.
            TimeManageRecordBean record = records.get(position);
            TimeRecordViewHolder.getCheckBox(timeRecordViewHolder).setVisibility(editMode ? View.VISIBLE : View.GONE);
            TimeRecordViewHolder.getCheckBox(timeRecordViewHolder).setChecked(record.isChechked());
            // For example, a begin of "08:00" and an end of "18:00" are shown as "08:00-18:00".
            TimeRecordViewHolder.getTimeDetail(timeRecordViewHolder).setText(record.getTimeBegin() + "-" + record.getTimeEnd());
            // The date range is split on single spaces, and the resulting tokens are passed to
            // formatWeekDays.
            String dateRangeDetail = LeaderApHelper.formatWeekDays(Arrays.asList(record.getDateRange().split(" ")), context);
            TimeRecordViewHolder.getDateDetail(timeRecordViewHolder).setText(dateRangeDetail);
            TimeRecordViewHolder.getSwitchBox(timeRecordViewHolder).setVisibility(hideSwitch ? View.GONE : View.VISIBLE);
            TimeRecordViewHolder.getSwitchBox(timeRecordViewHolder).setText(record.isIsActive() ?
                    ResourceUtil.getString(R.string.wifi_auto_switch_on, context) : ResourceUtil.getString(R.string.wifi_auto_switch_off, context));
            TimeRecordViewHolder.getSwitchBox(timeRecordViewHolder).setTextColor(record.isIsActive() ? blueColor : grayColor);
            // Handlers are rebuilt on every bind, so a recycled holder acts on the record it
            // currently shows.
            holder.itemView.setOnClickListener(v -> handleItemClick(timeRecordViewHolder, record, v));
            TimeRecordViewHolder.getSwitchBox(timeRecordViewHolder).setOnClickListener(v -> handleToggleClick(timeRecordViewHolder, record, position, v));
        } else if (holder instanceof EmptyViewHolder) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.emptyImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.clock));
            emptyViewHolder.emptyText.setText(ResourceUtil.getString(R.string.no_timed, context));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates the empty layout, and any other type inflates the record layout.
        if (viewType == 0) {
            View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_recycle_layout, parent, false);
            return new EmptyViewHolder(emptyView);
        } else {
            View recordView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_manage_list, parent, false);
            return new TimeRecordViewHolder(recordView);
        }
    }

    public interface TimeRecordListener {
        void onRecordClick(TimeManageRecordBean record);

        void onStatusChange(int position, boolean newStatus);

        void onSelectionChanged(List<TimeManageRecordBean> list);
    }

    static class TimeRecordViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        private TextView timeDetail;

        private TextView dateDetail;

        private TextView switchBox;

        public TimeRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_box);
            timeDetail = itemView.findViewById(R.id.tv_time_detail);
            dateDetail = itemView.findViewById(R.id.tv_date_detail);
            switchBox = itemView.findViewById(R.id.switch_box);
        }

        static CheckBox getCheckBox(TimeRecordViewHolder timeRecordViewHolder) {
            return timeRecordViewHolder.checkBox;
        }

        static TextView getDateDetail(TimeRecordViewHolder timeRecordViewHolder) {
            return timeRecordViewHolder.dateDetail;
        }

        static TextView getSwitchBox(TimeRecordViewHolder timeRecordViewHolder) {
            return timeRecordViewHolder.switchBox;
        }

        static TextView getTimeDetail(TimeRecordViewHolder timeRecordViewHolder) {
            return timeRecordViewHolder.timeDetail;
        }
    }
}
