package com.huawei.acceptance.module.exportpdfreport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.exportpdfreport.ReportExport;
import com.huawei.acceptance.module.exportpdfreport.PdfUtil;

import unnamed.DateUtils;
import unnamed.FileUtils2;
import unnamed.ToastUtil;

import java.io.File;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Writes the older whole-network report as a PDF into the reports folder, which the report
 * history lists, while it shows that the export runs; a toast tells where the file went or that
 * the export failed.
 */
public class ExportDialog extends Dialog {
    private final Context context;

    private final ReportExport reportExport;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public ExportDialog(Context context, ReportExport reportExport) {
        super(context, R.style.dialog);
        this.context = context;
        this.reportExport = reportExport;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_export);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        final String dir = FileUtils2.getRootPath() + File.separator + "com.huawei.acceptance" + File.separator
            + "Multi";
        String name = reportName();
        final String path = dir + File.separator + (name.isEmpty() ? "report" : name) + "_"
            + DateUtils.formatDate(new Date(), "HH-mm-ss(yyyyMMdd)") + ".pdf";
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                FileUtils2.createDirectory(dir);
                final boolean exported = write(path);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        ToastUtil.getInstance().showText(context, exported
                            ? context.getString(R.string.oldmodule_report_exported, path)
                            : context.getString(R.string.oldmodule_report_export_failed));
                        onExported(exported);
                    }
                });
            }
        });
        executor.shutdown();
    }

    /**
     * The file's name before its time; an empty one names it "report".
     */
    protected String reportName() {
        return reportExport.getProjectName() == null ? "" : reportExport.getProjectName().trim();
    }

    /**
     * Writes the report to path, off the main thread; false when it could not be written.
     */
    protected boolean write(String path) {
        return new PdfUtil(context, reportExport).createPageContent(path);
    }

    /**
     * Called on the main thread once the export has ended and its toast is shown.
     */
    protected void onExported(boolean exported) {
    }
}
