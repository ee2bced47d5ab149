/*
 * Shows stored projects (MarkerTitle records), newest finish time first, as checkable FileItem
 * rows. Checked projects can be exported as PDF reports (1 to 5 at a time) through
 * ExportReportDialog, or zipped into exportDir and shared. items holds the check state, and any
 * check change goes through refreshView, which swaps the normal title bar for a selection bar
 * while at least one row is checked. onResume rebuilds the list each time the screen returns, for
 * example after ImportZipActivity. Background work runs on threads and sends its results to the
 * main thread through handler.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.ShareHelper2;
import com.huawei.acceptance.module.exportpdfreport.dialog.ExportReportDialog;
import com.huawei.acceptance.module.exportpdfreport.util.GetProgectInfo;
import com.huawei.acceptance.module.uploadpdf.FileItem;
import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.huawei.acceptance.moduleu.wholenetworkaccept.adapter.ReportListAdapter;
import unnamed.MarkerSummaryDao;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.ExportFinishListener;
import unnamed.MarkerTitleManager;
import unnamed.ZipUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import unnamed.FileUtils2;
import unnamed.DateUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 分享导出项目、导出pdf报告
 */
public class QuickExportReportActivity extends BaseActivity implements Handler.Callback,
        View.OnClickListener, ExportFinishListener {
    /**
     * Destination folder for project zips. The shared file path is this folder, then zipName, then
     * ".zip".
     */
    private static final String exportDir = FileUtils2.getRootPath() + File.separator
            + "com.huawei.acceptance" + File.separator + "MultiProject";
    private Context context;
    private TitleBar titleBar;
    private LinearLayout selectAllLayout;
    private ListView listView;
    private TextView emptyView;
    private ReportListAdapter adapter;
    /**
     * markerTitles is the sorted source. items are the rows built from it in reverse order, and
     * each FileItem carries its own check flag.
     */
    private List<MarkerTitle> markerTitles = new ArrayList<>(16);
    private List<FileItem> items = new ArrayList<>(16);

    private RelativeLayout titleBarLayout;
    private TextView titleText;
    private TextView cancelButton;
    private TextView chooseButton;
    private TextView exportProjectButton;
    private TextView exportReportButton;
    private ProgressDialog progressDialog;

    /**
     * Passed to ExportReportDialog as its ExportFinishListener.
     */
    private QuickExportReportActivity activity;
    /**
     * Created on the main thread in onCreate, so runnables posted from workers run on the UI
     * thread. handleMessage returns false, so only posted runnables do anything here.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_export);
        context = this;
        activity = this;
        handler = new Handler(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 再次加载数据
        loadHistory();
    }

    private void initViews() {
        this.titleBar = findViewById(R.id.title_bar);
        this.selectAllLayout = findViewById(R.id.ll_select_all);
        this.emptyView = findViewById(R.id.tv_no_history);
        this.listView = findViewById(R.id.lv_history);
        this.titleBarLayout = findViewById(R.id.export_title_bar);
        this.titleText = findViewById(R.id.title);
        this.cancelButton = findViewById(R.id.cancel);
        this.chooseButton = findViewById(R.id.choose);
        this.exportProjectButton = findViewById(R.id.tv_export_project);
        this.exportProjectButton.setOnClickListener(this);

        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every check. refreshView then brings back the normal title bar because
                // nothing is checked.
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    items.get(i).setChecked(false);
                }
                refreshView();
            }
        });
        this.chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int size = items.size();
                // If not every row is checked it checks all, otherwise it clears all. For example,
                // 2 of 5 checked leads to all 5 checked, and 5 of 5 leads to none.
                boolean isAllSelected = getCheckedItems().size() != items.size();
                for (int i = 0; i < size; i++) {
                    items.get(i).setChecked(isAllSelected);
                }
                refreshView();
            }
        });
        // The select-all layout and both export buttons share onClick(View), which dispatches on
        // the view id.
        this.selectAllLayout.setOnClickListener(this);

        this.titleBar.setTitleWithBack(getString(R.string.acceptance_export_reportt), this);
        this.titleBar.setFirstIcon(R.mipmap.import_project, this);
        this.titleText.setText(getString(R.string.acceptance_export_reportt));

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 更新单选状态
                items.get(position).setChecked(!items.get(position).isChecked());
                refreshView();
            }
        });
        this.exportReportButton = findViewById(R.id.tv_export_report);
        this.exportReportButton.setOnClickListener(this);
    }

    private void refreshView() {
        updateSelectAllText();
        // No checks shows the normal title bar. Any check shows the selection bar, and INVISIBLE
        // keeps the title bar's space in the layout.
        if (getCheckedItems().isEmpty()) {
            this.titleBar.setVisibility(View.VISIBLE);
            this.titleBarLayout.setVisibility(View.GONE);
        } else {
            this.titleBar.setVisibility(View.INVISIBLE);
            this.titleBarLayout.setVisibility(View.VISIBLE);
        }
        updateList();
    }

    /**
     * 更新界面按钮文字
     */
    private void updateSelectAllText() {
        // When the counts match it offers select-none. This includes an empty list, where 0 equals
        // 0.
        chooseButton.setText(ResourceUtil.getString(getCheckedItems().size() == items.size()
                ? R.string.acceptance_export_title_selected_none : R.string.acceptance_export_title_selected_all, this));
    }

    private List<FileItem> getCheckedItems() {
        List<FileItem> ret = new ArrayList<>(16);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (items.get(i).isChecked()) {
                ret.add(items.get(i));
            }
        }
        return ret;
    }

    private void loadHistory() {
        // Both lists are cleared before refilling so repeated onResume calls do not duplicate
        // rows. New FileItems also mean every check is reset.
        MarkerTitleManager markerTitleStore = new MarkerTitleManager(context);
        markerTitles.clear();
        items.clear();
        markerTitles.addAll(markerTitleStore.queryAllTitles());
        if (this.markerTitles != null) {
            // Sorts ascending by finish time, so the reverse loop below yields newest first. For
            // example, times 1000 and 2000 give -1, putting the earlier one first. Each comparison
            // queries MarkerSummaryDao twice.
            Collections.sort(markerTitles, new Comparator() {
                MarkerSummaryDao markerInfoLoader = null;
                @Override
                public int compare(Object markerTitle1, Object markerTitle2) {
                    return this.compareTitles((MarkerTitle) markerTitle1, (MarkerTitle) markerTitle2);
                }

                /**
                 * 规则是按照时间升序排列, 因为后面填充items list 会倒序
                 */
                public int compareTitles(MarkerTitle markerTitle1, MarkerTitle markerTitle2) {
                    int ret = -1;
                    markerInfoLoader = new MarkerSummaryDao(context);
                    long time1 = parseTime(markerInfoLoader.queryByTitle(markerTitle1).getFinishTime());
                    long time2 = parseTime(markerInfoLoader.queryByTitle(markerTitle2).getFinishTime());
                    if (time1 > time2) {
                        return 1;
                    }
                    if (time1 == time2) {
                        return 0;
                    }
                    return ret;
                }
            });

            int size = markerTitles.size();
            MarkerSummaryDao loader = new MarkerSummaryDao(this);
            // Walks from the last (latest) title to the first, so items come out newest first.
            for (int i = size - 1; i >= 0; i--) {
                FileItem item = new FileItem();
                item.setMarkerTitle(markerTitles.get(i));
                // createTime is the raw finish-time string from the summary record.
                item.setCreateTime(loader.queryByTitle(markerTitles.get(i)).getFinishTime());
                this.items.add(item);
            }
        }

        updateList();
    }

    private void updateList() {
        // An empty list shows emptyView. Otherwise the adapter is created once and later just
        // handed the same items list again.
        if (this.items.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new ReportListAdapter(context, items);
                this.listView.setAdapter(adapter);
                this.adapter.setCheckable(true);
            } else {
                this.adapter.setItems(items);
                this.adapter.setCheckable(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // Handles the back title, the import icon and the two export buttons by view id.
        if (id == R.id.tv_title) {
            // 返回: 关闭当前页面
            onBackPressed();
        } else if (id == R.id.iv_first) {
            // 导入项目
            Intent intent = new Intent(this, ImportZipActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_export_report) {
            // 导出多个报告
            showProgress();
            // Reads the checks and builds the project list on a plain thread, then returns the
            // result to the UI through handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<MarkerTitle> list = getCheckedMarkers();
                    // Allows 1 to 5 projects. For example, 0 or 6 checked leads to a toast and
                    // stop.
                    if (list.isEmpty() || list.size() > 5) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                                ToastUtil2.getInstance().showToast(context,
                                        getString(R.string.acceptance_export_report_length_toast));
                            }
                        });
                        return;
                    }

                    final List list1 = new GetProgectInfo().getExportProjectList(QuickExportReportActivity.this,
                            list);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            // A null or empty project list leads to a toast instead of the dialog.
                            if (list1 == null || list1.isEmpty()) {
                                ToastUtil2.getInstance().showToast(context, getResources()
                                        .getString(R.string.acceptance_getdata_null));
                            } else {
                                ExportReportDialog dialog =
                                        new ExportReportDialog(context, list1, activity);
                                dialog.show();
                            }
                        }
                    });
                }
            }).start();
        } else if (id == R.id.tv_export_project) {
            // 导出项目
            final List<MarkerTitle> list = getCheckedMarkers();
            // Nothing checked leads to a toast and nothing is zipped.
            if (list.isEmpty()) {
                hideProgress();
                ToastUtil2.getInstance().showToast(context, getString(R.string.acceptance_export_project_length_toast));
                return;
            }

            // 弹出进度
            showProgress();
            // The file name comes from the current time, so exports made at different seconds get
            // distinct names.
            final String zipName = DateUtils.formatDate(new Date(), "HH-mm-ss(yyyyMMdd)")
                    + "@Wifi Go";
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    // Zipping runs on a worker. The boolean result picks the toast text and
                    // decides whether to share.
                    final boolean ret = ZipUtils.zipProjects(context, list, exportDir, zipName);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            ToastUtil2.getInstance().showToast(context,
                                    getString(ret ? R.string.acceptance_export_project_zip_success :
                                            R.string.acceptance_export_project_zip_failed));

                            // 恢复初始界面
                            int size = items.size();
                            for (int i = 0; i < size; i++) {
                                items.get(i).setChecked(false);
                            }
                            refreshView();

                            // 文件可以分享了
                            if (ret) {
                                // Sharing happens only on success, pointing at
                                // exportDir/zipName.zip.
                                ShareHelper2.getInstance().share(QuickExportReportActivity.this, exportDir
                                                + File.separator + zipName + ".zip",
                                        ResourceUtil.getString(R.string.acceptance_export_project_share_title,
                                                QuickExportReportActivity.this),
                                        ResourceUtil.getString(R.string.acceptance_export_project_share_text,
                                                QuickExportReportActivity.this));
                            }
                        }
                    });
                }
            });
            executorService.shutdown();
        }
    }

    private List<MarkerTitle> getCheckedMarkers() {
        List<MarkerTitle> list = new ArrayList<>(16);
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (items.get(i).isChecked()) {
                list.add(items.get(i).getMarkerTitle());
            }
        }
        return list;
    }

    /**
     * Must be called on the main thread. A new dialog is built whenever none is showing, and here
     * the user can cancel it.
     */
    private void showProgress() {
        if (null == progressDialog || !progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(getResources().
                    getString(R.string.acceptance_get_data));
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that is currently showing. Calling it with no dialog or a hidden one
     * does nothing.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Reached through the ExportFinishListener that was passed to ExportReportDialog.
     */
    @Override
    public void onExportFinish() {
        // 关闭当前页面
        finish();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" into epoch milliseconds. Any exception, including a string that
     * fails to parse, leaves 0, so such a project sorts as the oldest.
     */
    private long parseTime(String dateStr) {
        long ret = 0L;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date =  formatter.parse(dateStr);
            ret = date.getTime();
        } catch (Exception ignored) {

        }
        return ret;
    }
}
