/*
 * Fetches a device's log file list with two POSTs to /config.cgi and lets the user pick files to
 * pass on to LogShareActivity. onCreate shows a loading dialog and calls loadLogHeader, whose
 * worker thread posts loadLogFileList to the UI thread on success. That method's own worker parses
 * the reply and hands control back to the UI thread, which keeps entries ending in log or dblg in
 * fileList and binds the list. DetailsAdapter reads fileList directly, so selection changes need
 * only notifyDataSetChanged. Both requests share the loading dialog, which is dismissed on an
 * error reply or once the list is shown.
 */
package com.huawei.acceptance.modulewifitool.module.diagnosis;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestClient;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.moduleoperation.localap.bean.AskLogListRequest;
import com.huawei.acceptance.moduleoperation.localap.bean.LogHeadRequestBean;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.diagnosis.bean.HuaweiFlhFileEntry;
import com.huawei.acceptance.modulewifitool.module.diagnosis.parser.ResponseParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 信息采集查看详情页
 */
public class LogFileDetailsActivity extends LoginBaseActivity {
    /**
     * Created in initView and created again when the list arrives; the item click handler calls
     * notifyDataSetChanged on it.
     */
    private DetailsAdapter adapter;
    /**
     * Every parsed entry from the list reply, before the file-type filter.
     */
    private List<HuaweiFlhFileEntry> entries = new ArrayList<>();

    private Bitmap checkedBitmap;
    private Bitmap uncheckedBitmap;
    /**
     * Entries that passed the log or dblg filter; this is the list that is shown and selected
     * from.
     */
    private List<HuaweiFlhFileEntry> fileList = new ArrayList<>();

    private ImageView selectAllIcon;
    private boolean allSelected = false;
    private LoadingDialog loadingDialog;
    private RelativeLayout noDataLayout;
    private RelativeLayout dataLayout;
    /**
     * Cleared by cancelLoading when the user leaves through the title bar back button.
     */
    private boolean active = true;
    private ListView listView;
    private TextView startTestView;

    private void initView() {
        noDataLayout = (RelativeLayout) findViewById(R.id.layout_nodata);
        dataLayout = (RelativeLayout) findViewById(R.id.layout_showdata);
        listView = (ListView) findViewById(R.id.listview);
        selectAllIcon = (ImageView) findViewById(R.id.iv_selectall);
        adapter = new DetailsAdapter();

        TitleBar title = (TitleBar) findViewById(R.id.title);
        title.setTitle(ResourceUtil.getString(R.string.log_file, this));
        title.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the list request if it has not started yet, then closes the screen.
                cancelLoading();
                LogFileDetailsActivity.this.finish();
            }
        });
        startTestView = (TextView) findViewById(R.id.tv_start_test);

        checkedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.check_icon);
        uncheckedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.round_icon);

        bindListeners();
    }

    /**
     * The request runs on a worker thread because Android does not allow network calls on the UI
     * thread; every view change goes back through runOnUiThread.
     */
    private void loadLogFileList() {
        final AskLogListRequest bean = new AskLogListRequest();
        // The stored token, or an empty string when none is saved, is sent with the request.
        final String htmlToken = PreferenceHelper.getInstance(this).getString("htmltoken", "");
        Thread showNoDataThread = new Thread(() -> {
            // Checked once before the request, so backing out before the thread reaches this point
            // skips the call; a request already sent still completes.
            if (active) {
                String resultString = RestClient.request(RestType.DEVICEPOST,
                        "/config.cgi", bean, htmlToken);
                // Either fixed failure string from RestClient dismisses the dialog, shows a toast
                // and closes the screen.
                if (TextUtils.equals(resultString, "Bad Request") || TextUtils.equals(resultString, "Exception")) {
                    // The Toast is shown on the UI thread, which has a Looper, and the loading
                    // dialog is dismissed before the screen closes.
                    runOnUiThread(() -> {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(this, getString(R.string.search_blue_tooth_error_max_value), Toast.LENGTH_SHORT).show();
                        finish();
                    });
                    return;
                }
                entries = ResponseParser.parseList(resultString, HuaweiFlhFileEntry.class);
                runOnUiThread(() -> {
                    adapter = new DetailsAdapter();
                    for (int i = 0; i < entries.size(); i++) {
                        // Keeps an entry when its file name ends with log or dblg; e.g. a.log and
                        // b.dblg pass, c.txt does not.
                        if (entries.get(i).getHwFlhFileName().endsWith("log") || entries.get(i).getHwFlhFileName().endsWith("dblg")) {
                            fileList.add(entries.get(i));
                        }
                    }
                    // An empty filtered list swaps the data area for the no-data layout; the
                    // adapter is still set.
                    if (fileList.isEmpty()) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        dataLayout.setVisibility(View.GONE);
                    }
                    listView.setAdapter(adapter);
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                });
            }
        });
        showNoDataThread.setName("ShowNoDataThread");
        // Logs any exception thrown on the worker thread under a fixed message.
        showNoDataThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                AppLogger.getInstance().log("error", "getList error!");
            }
        });
        showNoDataThread.start();
    }

    /**
     * First request of the chain: on success it starts loadLogFileList on the UI thread; on a
     * failure reply it dismisses the dialog and shows a warning but leaves the screen open.
     */
    private void loadLogHeader() {
        final LogHeadRequestBean bean = new LogHeadRequestBean();
        final String htmlToken = PreferenceHelper.getInstance(this).getString("htmltoken", "");
        Thread showCW = new Thread(() -> {
            String resultString = RestClient.request(RestType.DEVICEPOST,
                    "/config.cgi", bean, htmlToken);
            if (TextUtils.equals(resultString, "Bad Request") || TextUtils.equals(resultString, "Exception")) {
                runOnUiThread(() -> {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(this, getString(R.string.common_warning), Toast.LENGTH_SHORT).show();
                });
                return;
            }
            // Posted to the UI thread, so loadLogFileList reads preferences and starts its thread
            // after onCreate has finished and the views exist.
            runOnUiThread(() -> loadLogFileList());
        });
        showCW.setName("CommonWarningThread");
        showCW.setUncaughtExceptionHandler((t, e) -> AppLogger.getInstance().log("error", "getLogHeader error!"));
        showCW.start();
    }

    /**
     * Collects the checked entries in list order; the capacity of ten is only an initial size.
     */
    private List<HuaweiFlhFileEntry> getSelectedEntries() {
        List<HuaweiFlhFileEntry> selectedFiles = new ArrayList<>(10);
        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i).isSelected()) {
                selectedFiles.add(fileList.get(i));
            }
        }
        return selectedFiles;
    }

    private void bindListeners() {
        // Flips the shared flag and applies it to every entry; a new adapter is created only if
        // none exists yet.
        selectAllIcon.setOnClickListener(v -> {
            allSelected = !allSelected;
            selectAllIcon.setImageResource(allSelected ? R.mipmap.check_icon : R.mipmap.round_icon);
            for (int i = 0; i < fileList.size(); i++) {
                fileList.get(i).setSelected(allSelected);
            }
            if (adapter == null) {
                adapter = new DetailsAdapter();
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

        });

        // Copies the checked entries and starts LogShareActivity with type 2; the ArrayList goes
        // in as a Serializable extra. With nothing checked only a toast is shown.
        startTestView.setOnClickListener(v -> {
            ArrayList<HuaweiFlhFileEntry> downloadfile = new ArrayList<>();
            boolean isChoose = false;
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i).isSelected()) {
                    downloadfile.add(fileList.get(i));
                    isChoose = true;
                }
            }
            if (isChoose) {
                Intent intent = new Intent();
                intent.putExtra("type", 2);
                intent.putExtra("downloadfile", downloadfile);
                intent.setClass(LogFileDetailsActivity.this, LogShareActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(LogFileDetailsActivity.this, ResourceUtil
                        .getString(R.string.choose_first, this), Toast.LENGTH_SHORT).show();
            }
        });

        listView.setOnItemClickListener((parent, view, position, id) -> {
            fileList.get(position).setSelected(!fileList.get(position).isSelected());
            // After the toggle, the select-all icon shows checked only when every entry is
            // selected; e.g. 2 of 3 selected shows round_icon.
            selectAllIcon.setImageResource(getSelectedEntries().size() == fileList.size() ? R.mipmap.check_icon : R.mipmap.round_icon);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_file_details);
        // Shows the dialog before any request starts, so both worker threads find it set when they
        // dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, com.huawei.acceptance.moduleoperation.R.style.dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }
        // Safe to call before initView because its results reach the views only through
        // runOnUiThread, which queues behind onCreate on the UI thread.
        loadLogHeader();
        initView();
    }

    /**
     * Only lowers the flag; it does not stop a request that is already running.
     */
    public void cancelLoading() {
        if (active) {
            active = false;
        }
    }

    /**
     * Reads fileList from the activity directly instead of holding its own list.
     */
    private class DetailsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fileList.size();
        }

        @Override
        public Object getItem(int position) {
            return fileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DetailsViewHolder holder;
            if (convertView == null) {
                holder = new DetailsViewHolder();
                convertView = LayoutInflater.from(LogFileDetailsActivity.this).inflate(R.layout.item_information_collection_view_details, null);
                holder.fileName = (TextView) convertView.findViewById(R.id.tv_filename);
                holder.modifyDate = (TextView) convertView.findViewById(R.id.tv_modify_date);
                holder.selectedIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
                convertView.setTag(holder);
            } else {
                holder = (DetailsViewHolder) convertView.getTag();
            }

            if (fileList.get(position).isSelected()) {
                holder.selectedIcon.setImageBitmap(checkedBitmap);
            } else {
                holder.selectedIcon.setImageBitmap(uncheckedBitmap);
            }

            String fileName = fileList.get(position).getHwFlhFileName();
            // Keeps the text after the last slash: /flash/a.log gives a.log, a name with no slash
            // stays whole because the index is 0, and a name ending in a slash gives an empty
            // string.
            int endIndex = fileName.lastIndexOf("/") + 1;
            if (endIndex < fileName.length()) {
                fileName = fileName.substring(endIndex);
            } else {
                fileName = "";
            }
            holder.fileName.setText(fileName);

            // The time field is parsed as whole seconds; a value that is not a number throws
            // NumberFormatException here.
            long hwFlhFileTime = Long.parseLong(fileList.get(position).getHwFlhFileTime());
            // A new formatter is built for each row and uses the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // seconds to milliseconds, shifted back by eight hours
            Date date = new Date(hwFlhFileTime * 1000L - 8 * 3600 * 1000L);
            // E.g. a time of 28800 seconds becomes 28800000 minus 28800000, which is 0 ms, the
            // epoch, and is then formatted in the device's time zone.
            holder.modifyDate.setText(format.format(date));
            return convertView;
        }
    }

    private static class DetailsViewHolder {
        TextView fileName;
        TextView modifyDate;
        ImageView selectedIcon;
    }
}
