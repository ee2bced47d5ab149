/*
 * Lists downloadable log files with name, date, formatted size and a check box, and tracks which
 * ones are chosen in a map from row position to a selected flag. The constructor seeds that map
 * with false for each log, and binding reads and writes it by position, so the map and the log
 * list must stay the same length. A tap on an unselected row is refused with a toast once five
 * rows are already selected.
 */
package com.huawei.acceptance.moduleoperation.opening.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.LogBean;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

public class LeaderAPLogAdapter extends RecyclerView.Adapter<LeaderAPLogAdapter.LogViewHolder> {

    private Context context;

    private List<LogBean> logs;

    /**
     * Keyed by adapter position, not by log; reading a position with no entry gives null, and
     * unboxing that in onBindViewHolder throws.
     */
    @Getter
    @Setter
    private Map<Integer, Boolean> selection = new HashMap<>();

    public LeaderAPLogAdapter(List<LogBean> logs, Context context) {
        this.context = context;
        this.logs = logs;
        selection.clear();
        for (int i = 0; i < this.logs.size(); i++) {
            selection.put(i, false);
        }
    }

    static class LogViewHolder extends RecyclerView.ViewHolder {
        TextView fileName;
        TextView logTime;
        TextView logSize;
        CheckBox checkBox;
        
        public LogViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.file_name);
            logTime = itemView.findViewById(R.id.log_time);
            logSize = itemView.findViewById(R.id.log_size);
            checkBox = itemView.findViewById(R.id.checkBox);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull LogViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LogBean logBean  = logs.get(position);
        holder.fileName.setText(logBean.getFileName());
        holder.logTime.setText(logBean.getDate());
        holder.logSize.setText(formatSize(logBean.getSize()));
        holder.checkBox.setChecked(selection.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, which the lint suppression on the
                // parameter allows; the check box and the map entry are always changed together so
                // they stay in step.
                if (selection.get(position)) {
                    holder.checkBox.setChecked(false);
                    selection.put(position, false);
                } else {
                    // Deselecting is never blocked; only a new selection beyond five is refused,
                    // and the row stays unchecked.
                    if (isSelectionLimitReached()) {
                        Toast.makeText(context, ResourceUtil.getString(R.string.leaderap_log_download_tip1, context) + " 5 " + ResourceUtil.getString(R.string.leaderap_log_download_tip2, context), Toast.LENGTH_SHORT).show();
                    } else {
                        holder.checkBox.setChecked(true);
                        selection.put(position, true);
                    }
                }
            }
        });
    }

    @androidx.annotation.NonNull
    @Override
    public LogViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.log_item_layout, parent, false);
        return new LogViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    /**
     * Divides by the largest 1024-based unit the size reaches and formats with two decimals, e.g.
     * 1536 gives 1.5, shown as "1.50KB", and 1048576 gives "1.00MB"; sizes under 1024 print as
     * whole bytes, e.g. 512 gives "512B".
     */
    private String formatSize(long totalSize) {
        StringBuffer sizeString = new StringBuffer();
        DecimalFormat decimalFormat = new DecimalFormat("###.00");
        if (totalSize >= 1099511627776L) {
            sizeString.append(decimalFormat.format((double)totalSize / 1099511627776D));
            sizeString.append("TB");
        } else if (totalSize >= 1073741824) {
            sizeString.append(decimalFormat.format((double)totalSize / 1073741824D));
            sizeString.append("GB");
        } else if (totalSize >= 1048576) {
            sizeString.append(decimalFormat.format((double)totalSize / 1048576D));
            sizeString.append("MB");
        } else if (totalSize >= 1024) {
            sizeString.append(decimalFormat.format((double)totalSize / 1024D));
            sizeString.append("KB");
        } else {
            sizeString.append(totalSize);
            sizeString.append('B');
        }
        return sizeString.toString();
    }

    /**
     * Counts every true entry on each call; five or more means the limit is reached.
     */
    private boolean isSelectionLimitReached() {
        int count = 0;
        for (Map.Entry<Integer, Boolean> entry : selection.entrySet()) {
            if (entry.getValue()) {
                count++;
            }
        }
        return (count >= 5) ? true : false;
    }
}
