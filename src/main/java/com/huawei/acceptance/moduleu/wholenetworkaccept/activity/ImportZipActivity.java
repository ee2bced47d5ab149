/*
 * Finds zip files under the external storage root, lists them newest first, lets the user tick
 * rows and unzips the ticked files on a worker thread, then reports how many succeeded in a
 * dialog. The files come from FileUtil.findFiles with ZipFileFilter. The file list and the tick
 * flags are two parallel lists that the adapter, the click listeners and getSelectedFiles all
 * index by row position. The lists are scanned off the main thread but replaced only on the UI
 * thread. onCreate must build views and the adapter before loading or binding, because both of
 * those use them.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import unnamed.TipDialog;
import com.huawei.acceptance.util.zip.ZipFileFilter;
import unnamed.ZipUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import unnamed.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 导入zip文件的页面
 */
public class ImportZipActivity extends BaseActivity {
    /**
     * Holds the activity itself, set in initViews. It is used for dialogs, toasts and resources,
     * including from worker threads.
     */
    private Context context;

    private TextView chooseButton;
    private TextView importButton;
    private TextView cancelButton;
    private ListView listView;
    private FileAdapter adapter;
    /**
     * Parallel lists: selectedFlags index i says whether zipFiles index i is ticked. Both are
     * replaced together in loadZipFiles and must stay the same size, because getView and
     * getSelectedFiles read both at the same position.
     */
    private List<File> zipFiles = new ArrayList<>(16);
    private List<Boolean> selectedFlags = new ArrayList<>(16);

    private ProgressDialog progressDialog;
    /**
     * True when every row is ticked. It picks the text of chooseButton and decides whether the
     * next tap on it ticks or clears all rows.
     */
    private boolean allSelected;
    /**
     * Decoded once in initViews and shared by every row: rememberBitmap marks a ticked row and
     * forgetBitmap an unticked one.
     */
    private Bitmap rememberBitmap;
    private Bitmap forgetBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_import_zip);
        initViews();
        loadZipFiles();
        bindListeners();
    }

    private void initViews() {
        this.context = this;
        this.allSelected = false;
        this.cancelButton = (TextView) findViewById(R.id.cancel);
        this.chooseButton = (TextView) findViewById(R.id.choose);
        this.importButton = (TextView) findViewById(R.id.import_btn);
        this.listView = (ListView) findViewById(R.id.list_view);
        this.adapter = new FileAdapter();
        this.listView.setAdapter(adapter);
        // Decoding here, instead of in getView, avoids decoding a bitmap each time a row is bound.
        this.rememberBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.rember_select);
        this.forgetBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.forget_select);
    }

    private void loadZipFiles() {
        // A fresh single-thread executor runs one scan. The shutdown call below lets the submitted
        // task finish and then lets the thread end.
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // showProgress posts itself to the UI thread, so it can be called from this
                // worker.
                showProgress();
                String exportDir = Environment.getExternalStorageDirectory().getAbsolutePath();
                final List<File> foundFiles = new ArrayList<>(16);

                // 获取到所有zip文件
                foundFiles.addAll(FileUtil.findFiles(exportDir, new ZipFileFilter()));
                // 排序
                Collections.sort(foundFiles, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return this.compareFiles((File) o1, (File) o2);
                    }

                    public int compareFiles(File file1, File file2) {
                        int ret = -1;
                        if (file1 != null) {
                            if (file2 == null) {
                                ret = 1;
                            } else if (file1.lastModified() > file2.lastModified()) {
                                ret = -1;
                            } else if (file1.lastModified() < file2.lastModified()) {
                                ret = 1;
                            } else {
                                ret = 0;
                            }
                        }
                        return ret;
                    }
                });
                // Every file starts unticked and gets exactly one flag, so the two lists end up
                // the same length.
                final List<Boolean> foundFlags = new ArrayList<>(16);
                int size = foundFiles.size();
                for (int i = 0; i < size; i++) {
                    foundFlags.add(false);
                }
                // The shared lists are replaced on the UI thread and the adapter is refreshed
                // there, which is what makes the loaded list appear.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        zipFiles.clear();
                        zipFiles.addAll(foundFiles);
                        selectedFlags.clear();
                        selectedFlags.addAll(foundFlags);
                        adapter.notifyDataSetChanged();
                    }
                });
                // hideProgress is queued on the UI thread after the list swap above, so the dialog
                // closes once the new rows are in place.
                hideProgress();
            }
        });
        singleThreadExecutor.shutdown();
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Snapshot of the ticked files taken on the UI thread. Ticking rows during the
                // import does not change this batch.
                final List<File> selected = getSelectedFiles();
                // Nothing ticked: only a toast is shown and no worker is started.
                if (selected.isEmpty()) {
                    ToastUtil2.getInstance().showToast(context,
                            getString(R.string.acceptance_export_project_length_toast));
                } else {
                    showProgress();
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    executorService.submit(new Runnable() {
                        @Override
                        public void run() {
                            List<File> failedList = new ArrayList<>(16);
                            for (final File file : selected) {
                                // Each file is unzipped from its own parent directory by file
                                // name. A false result records the file as failed and the loop
                                // moves on to the next file.
                                boolean ret = ZipUtils.unzipProject(context,
                                        file.getParentFile().getAbsolutePath(),
                                        file.getName());
                                if (!ret) {
                                    failedList.add(file);
                                }
                            }

                            hideProgress();
                            // Example: 3 selected and 1 failed fills acceptance_import_project
                            // with "2" and "3". A second line then gets "1", followed by one line
                            // per failed file name.
                            StringBuilder text = new StringBuilder();
                            text.append(String.format(ResourceUtil.getString(
                                    R.string.acceptance_import_project,
                                    ImportZipActivity.this), String.valueOf(selected.size() - failedList.size())
                                    , String.valueOf(selected.size())));
                            if (!failedList.isEmpty()) {
                                text.append("\n").append(String.format(ResourceUtil.getString(
                                        R.string.acceptance_import_project_failed, ImportZipActivity.this),
                                        String.valueOf(failedList.size())));
                                for (final File file : failedList) {
                                    text.append("\n").append(file.getName());
                                }
                            }
                            final String textStr = text.toString();

                            // 在UI线程显示
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog cannot be cancelled, so the user has to close it
                                    // with the confirm button.
                                    TipDialog dialog = new TipDialog(ImportZipActivity.this,
                                            textStr, ResourceUtil.getString(R.string.acceptance_confirm_button
                                            , ImportZipActivity.this));
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }
                            });
                        }
                    });
                    executorService.shutdown();
                }
            }
        });
        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mode and writes the new value into every flag. For example, when
                // allSelected is false, a tap ticks all rows and the button switches to the
                // select-none text.
                allSelected = !allSelected;
                updateSelectAllText();
                // 遍历全部勾选或者全部取消勾选
                int size = selectedFlags.size();
                for (int i = 0; i < size; i++) {
                    selectedFlags.set(i, allSelected);
                }
                adapter.notifyDataSetChanged();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped row, then rescans: allSelected stays true only if no flag is
                // false. For example, with 3 rows and 2 ticked, ticking the third makes it true.
                selectedFlags.set(position, !selectedFlags.get(position));
                allSelected = true;
                int size = selectedFlags.size();
                for (int i = 0; i < size; i++) {
                    if (!selectedFlags.get(i)) {
                        allSelected = false;
                        break;
                    }
                }
                updateSelectAllText();
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showProgress() {
        // Runs on the UI thread so workers can call it. One dialog is created lazily and then
        // reused, and it cannot be cancelled while loading or importing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == progressDialog || !progressDialog.isShowing()) {
                    if (null == progressDialog) {
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage(getResources().
                                getString(R.string.acceptance_get_data));
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                    }
                    progressDialog.show();
                }
            }
        });
    }

    private void hideProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Acts only if the dialog is showing. It also refreshes the adapter so the list
                // reflects the latest data.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 获取到勾选的文件
     *
     * @return 文件列表
     */
    private List<File> getSelectedFiles() {
        // Walks zipFiles positions and keeps those whose flag at the same index is true. This
        // relies on the two lists having equal length.
        List<File> result = new ArrayList<>(16);
        int size = zipFiles.size();
        for (int i = 0; i < size; i++) {
            if (selectedFlags.get(i)) {
                result.add(zipFiles.get(i));
            }
        }
        return result;
    }

    /**
     * 更新界面按钮文字
     */
    private void updateSelectAllText() {
        // The text names what the next tap will do: when everything is ticked it offers
        // select-none, otherwise select-all.
        chooseButton.setText(ResourceUtil.getString(allSelected ? R.string.acceptance_export_title_selected_none
                : R.string.acceptance_export_title_selected_all, this));
    }

    /**
     * Reads zipFiles and selectedFlags directly and keeps no copy of its own. Any change to those
     * lists needs notifyDataSetChanged to show.
     */
    private class FileAdapter extends BaseAdapter {
        @Override
        public Object getItem(int position) {
            return getFile(position);
        }

        @Override
        public int getCount() {
            return zipFiles.size();
        }

        public File getFile(int position) {
            return zipFiles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is simply its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates only when there is no recycled view. The child views are cached in a
            // ViewHolder stored as the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ImportZipActivity.this).
                        inflate(R.layout.item_import_zip, null);
                holder.fileName = (TextView) convertView.findViewById(R.id.file_name);
                holder.selectedIcon = (ImageView) convertView.findViewById(R.id.selected);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The icon is set on every bind because a recycled view still shows the previous row's
            // state.
            if (selectedFlags.get(position)) {
                holder.selectedIcon.setImageBitmap(rememberBitmap);
            } else {
                holder.selectedIcon.setImageBitmap(forgetBitmap);
            }
            String name = zipFiles.get(position).getName();
            holder.fileName.setText(name);
            return convertView;
        }
    }

    /**
     * Caches a row's child views so getView can skip findViewById on reuse.
     */
    private class ViewHolder {
        TextView fileName;
        ImageView selectedIcon;
    }
}
