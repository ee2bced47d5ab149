/*
 * Lists stored log files with name, AP name and time added, and lets the user check files while
 * selection mode is on. An empty list yields one type-0 placeholder row built as EmptyViewHolder;
 * only real rows get FileViewHolder. Checked state lives on each FileItem, and a tap in selection
 * mode flips it and passes the whole list to FileSelectListener.
 */
package com.huawei.acceptance.moduleoperation.opening.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import unnamed.FileItem;

public class LogFileAdapter extends RecyclerView.Adapter {

    public interface FileSelectListener {
        public void onSelectionChanged(List<FileItem> items);
    }

    /**
     * Has no initial value, so setFiles must be called before the list is shown, because
     * getItemCount reads its size.
     */
    @Setter
    @Getter
    private List<FileItem> files;

    /**
     * When false, check boxes are hidden and taps do nothing; changing it needs a refresh so bound
     * rows show or hide their boxes.
     */
    @Setter
    @Getter
    private boolean selectionMode;

    @Setter
    private FileSelectListener listener;

    static class FileViewHolder extends RecyclerView.ViewHolder {
        TextView fileName;
        TextView apName;
        CheckBox checkBox;
        TextView addTime;

        public FileViewHolder(View itemView) {
            super(itemView);
            fileName = itemView.findViewById(R.id.file_name);
            apName = itemView.findViewById(R.id.ap_name);
            checkBox = itemView.findViewById(R.id.checkBox);
            addTime = itemView.findViewById(R.id.add_time);
        }
    }

    @Override
    public int getItemCount() {
        // an empty list still shows one placeholder row
        if (files.size() <= 0) {
            return 1;
        }
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Matches getItemCount, so an empty list's single row gets the placeholder type 0.
        if (files.size() <= 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Returns before files.get for the placeholder row, so an empty list is never indexed.
        if (!(holder instanceof FileViewHolder)) {
            return;
        }
        FileViewHolder viewHolder = (FileViewHolder)holder;
        FileItem item = files.get(position);
        viewHolder.checkBox.setChecked(item.isChecked());
        viewHolder.fileName.setText(item.getFileName());
        viewHolder.apName.setText("AP: " + item.getApName());
        // getAddTime is read as milliseconds since the epoch and formatted in the device's default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(item.getAddTime());
        viewHolder.addTime.setText(sdf.format(date));
        viewHolder.checkBox.setVisibility(isSelectionMode() ? View.VISIBLE : View.GONE);
        viewHolder.itemView.setOnClickListener(view -> {
            toggleFile(item, viewHolder, view);
        });
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_recycle_layout, parent, false);
            return new EmptyViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logfile_item_layout, parent, false);
        return new FileViewHolder(view);
    }

    private void toggleFile(FileItem file, FileViewHolder holder, View view) {
        if (!isSelectionMode()) {
            return;
        }
        Boolean select = !file.isChecked();
        file.setChecked(select);
        holder.checkBox.setChecked(select);
        // Called without a null check, so the listener must be set before selection mode is turned
        // on.
        listener.onSelectionChanged(files);
    }
}
