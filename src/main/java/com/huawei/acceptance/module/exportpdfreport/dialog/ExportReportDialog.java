package com.huawei.acceptance.module.exportpdfreport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.huawei.acceptance.R;
import com.huawei.acceptance.datacommon.database.bean.MarkerLast;
import com.huawei.acceptance.datacommon.database.bean.MarkerSummary;
import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.ExportProject;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.ExportProjectMarker;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.ExportFinishListener;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import unnamed.DateUtils;
import unnamed.FileUtils2;
import unnamed.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Writes the report of several projects (each project's summary and its points' scores) as one
 * PDF into the reports folder while it shows that the export runs; a toast tells where the file
 * went, and the listener hears of a finished export.
 */
public class ExportReportDialog extends Dialog {
    private final Context context;

    private final List<ExportProject> projects;

    private final ExportFinishListener listener;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public ExportReportDialog(Context context, List<ExportProject> projects, ExportFinishListener listener) {
        super(context, R.style.dialog);
        this.context = context;
        this.projects = projects;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_export);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        final String dir = FileUtils2.getRootPath() + File.separator + "com.huawei.acceptance" + File.separator
            + "Multi";
        final String path = dir + File.separator + DateUtils.formatDate(new Date(), "HH-mm-ss(yyyyMMdd)") + ".pdf";
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                final boolean exported = FileUtils2.createDirectory(dir) && write(path);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        ToastUtil.getInstance().showText(context, exported
                            ? context.getString(R.string.oldmodule_report_exported, path)
                            : context.getString(R.string.oldmodule_report_export_failed));
                        if (exported) {
                            listener.onExportFinish();
                        }
                    }
                });
            }
        });
    }

    private boolean write(String path) {
        Document document = new Document();
        try (FileOutputStream out = new FileOutputStream(path)) {
            PdfWriter.getInstance(document, out);
            document.open();
            for (ExportProject project : projects) {
                MarkerTitle title = project.getMarkerTitle();
                MarkerSummary summary = project.getMarkerSummary();
                document.add(new Paragraph(context.getString(R.string.oldmoduleu_report_project,
                    title.getPicName(), title.getTestTime(), summary == null ? "" : summary.getFinishTime())));
                if (summary != null) {
                    document.add(new Paragraph(context.getString(R.string.oldmoduleu_report_passed,
                        summary.getPassNum(), summary.getPoint(), summary.getPassRate())));
                }
                PdfPTable table = new PdfPTable(2);
                table.setSpacingBefore(8);
                table.setSpacingAfter(16);
                table.addCell(context.getString(R.string.oldmoduleu_report_point));
                table.addCell(context.getString(R.string.oldmoduleu_report_score));
                for (ExportProjectMarker marker : project.getMarkerList()) {
                    MarkerLast point = marker.getMarkerLast();
                    table.addCell(String.valueOf(point.getIndex()));
                    table.addCell(String.valueOf(point.getScore()));
                }
                document.add(table);
            }
            document.close();
            return true;
        } catch (IOException | DocumentException e) {
            return false;
        }
    }
}
