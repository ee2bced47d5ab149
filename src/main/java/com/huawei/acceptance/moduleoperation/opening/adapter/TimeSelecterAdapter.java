/*
 * Shows a list of time options, each a text with a check box, and reports taps by row position to
 * OnTimeClickListener. Selection state lives in each bean's select flag. The adapter only reads
 * that flag, when binding and in getSelectedTime, so the listener has to update the flags and
 * refresh the list.
 */
package com.huawei.acceptance.moduleoperation.opening.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.TimeSelecterBean;

import java.util.List;

public class TimeSelecterAdapter extends RecyclerView.Adapter<TimeSelecterAdapter.TimeViewHolder> {

    public interface OnTimeClickListener {
        void onTimeSelected(int position);
    }

    private List<TimeSelecterBean> times;
    private OnTimeClickListener listener;

    public TimeSelecterAdapter(List<TimeSelecterBean> times, OnTimeClickListener listener) {
        this.times = times;
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, @SuppressLint("RecyclerView") int position) {
        TimeSelecterBean data = times.get(position);
        holder.timeText.setText(data.getTime());
        holder.checkBox.setChecked(data.isSelect());
        // Making the box non-clickable lets taps reach the root view, so every change goes through
        // the listener instead of toggling the box alone.
        holder.checkBox.setClickable(false);
        holder.root.setOnClickListener(view -> {
            onTimeClick(position, view);
        });
    }

    @androidx.annotation.NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_layout_open_time, parent, false);
        return new TimeViewHolder(view);
    }

    /**
     * Only swaps the list; the caller has to notify the adapter to redraw.
     */
    public void setTimes(List<TimeSelecterBean> times) {
        this.times = times;
    }

    @Override
    public int getItemCount() {
        return times.size();
    }

    static class TimeViewHolder extends RecyclerView.ViewHolder {
        View root;
        TextView timeText;
        CheckBox checkBox;

        public TimeViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            timeText = itemView.findViewById(R.id.title);
            checkBox = itemView.findViewById(R.id.check);
        }
    }

    private void onTimeClick(int position, View view) {
        // Passes only the position; the listener looks up the bean in its own copy of the list.
        listener.onTimeSelected(position);
    }

    /**
     * Scans in list order and returns the time of the first bean whose flag is set, or an empty
     * string when none is set.
     */
    public String getSelectedTime() {
        for (TimeSelecterBean bean : times) {
            if (bean.isSelect()) {
                return bean.getTime();
            }
        }
        return "";
    }
}
