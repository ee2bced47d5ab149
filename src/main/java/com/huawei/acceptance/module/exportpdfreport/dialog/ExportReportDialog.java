/*
 * Builds one PDF from a list of projects on the export thread that ExportDialog starts, and
 * reports success to the listener on the main thread. The base dialog picks the folder and makes
 * the file name from the time alone, because reportName here is empty. It then runs write off the
 * main thread and afterwards calls onExported. The ReportExport the base class holds is null, so
 * everything this class writes comes from the projects list.
 */
package com.huawei.acceptance.module.exportpdfreport.dialog;

import android.content.Context;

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

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Writes the report of several projects (each project's summary and its points' scores) as one
 * PDF into the reports folder, as ExportDialog writes one project's; the listener hears of a
 * finished export.
 */
public class ExportReportDialog extends ExportDialog {
    private final List<ExportProject> projects;

    private final ExportFinishListener listener;

    public ExportReportDialog(Context context, List<ExportProject> projects, ExportFinishListener listener) {
        // No single ReportExport backs this report; the base class uses it only through reportName
        // and write, and both are replaced here.
        super(context, null);
        this.projects = projects;
        this.listener = listener;
    }

    @Override
    protected String reportName() {
        // An empty name makes the base dialog call the file "report", followed by the time.
        return "";
    }

    @Override
    protected void onExported(boolean exported) {
        // A failed export only shows the base dialog's toast; the listener hears nothing.
        if (exported) {
            listener.onExportFinish();
        }
    }

    @Override
    protected boolean write(String path) {
        Context context = getContext();
        Document document = new Document();
        try (FileOutputStream out = new FileOutputStream(path)) {
            PdfWriter.getInstance(document, out);
            document.open();
            // Each project gets a heading line, a pass line when it has a summary, and a
            // two-column table of point index and score.
            for (ExportProject project : projects) {
                MarkerTitle title = project.getMarkerTitle();
                MarkerSummary summary = project.getMarkerSummary();
                document.add(new Paragraph(context.getString(R.string.oldmoduleu_report_project,
                    title.getPicName(), title.getTestTime(), summary == null ? "" : summary.getFinishTime())));
                if (summary != null) {
                    document.add(new Paragraph(context.getString(R.string.oldmoduleu_report_passed,
                        summary.getPassNum(), project.getMarkerList().size(), summary.getPassRate())));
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
        } catch (IOException | DocumentException | RuntimeException e) {
            return false;
        }
    }
}
