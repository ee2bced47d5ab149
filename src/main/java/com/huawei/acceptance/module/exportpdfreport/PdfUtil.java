/*
 * Builds an acceptance test report as a PDF with the com.lowagie iText classes, using a
 * ReportExport's markers, saved test settings and chart PNGs on external storage.
 * createPageContent runs two passes. First createPdf lays the body out into a throwaway in-memory
 * document, which fills the ordered contents map (or the page event's index). Then the real file
 * document gets a header, footer and contents page from that map through createPdfWithPageContent,
 * which calls createPdf again to write the body. createPdf writes a summary chapter and a per-test
 * detail chapter. In the detail chapter every table except roaming starts with a Total row,
 * followed by one row per marker. The test flags, titleIndex and indexNew are instance state
 * shared by these calls; savebitmap, getBitmapFromView and insertImage move view snapshots into
 * and onto the pages.
 */
package com.huawei.acceptance.module.exportpdfreport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.exportpdfreport.ReportExport;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.libcommon.bean.RoamMarker;
import com.huawei.acceptance.util.DefaultValuesUtils;
import unnamed.FileUtils2;
import unnamed.FileLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Chapter;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Section;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.ColumnText;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.draw.DottedLineSeparator;
import com.lowagie.text.pdf.draw.LineSeparator;

import java.awt.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import unnamed.SettingsStore;

/**
 * One instance holds one report and the test flags read at construction. Its indexNew and
 * titleIndex persist between createPdf calls, and the two-pass build depends on that.
 */
public class PdfUtil {
    /**
     * Used for string resources, the display locale that picks the font, and opening the settings
     * store.
     */
    private Context mContext; // 上下文

    // 目录中小标题的缩进
    private String blankStr = "      ";

    /**
     * Running number of the detail-chapter sections passed to addSubsection(2, ...). It is reset
     * to 0 at the start of createPdf, so each pass numbers them from 2.1 again.
     */
    private int titleIndex = 0;
    /**
     * Source of markers, roaming markers, times and picture size; the code calls isEmpty and size
     * on its lists directly, so they are expected to be non-null.
     */
    private ReportExport mReportExport;
    /**
     * Flag fields are loaded once in getTestItem and read by addProjectSuggestDetail and
     * addSignalDetail; the other detail methods read the same keys again into locals at call time.
     */
    private boolean ping;
    private boolean networkEncryption;
    /**
     * Opened in getTestItem from the constructor, so it is set before any other method reads
     * settings.
     */
    private SettingsStore spUtil;
    /**
     * Directory for the chart PNGs, ending in a separator so file names can be appended directly;
     * createPdf builds the same path again in filePath.
     */
    private String projectPath;

    private boolean signaleStrength;
    /**
     * Test selection flags; all default to true except internal network performance, which
     * defaults to false.
     */
    private boolean sameFrequency ,adjacentFrequency ,internetPerformance,internalNetworkPerformance,apAssociation;
    private boolean webConnectivity;

    // 有序的map 用来存放 目录标题 与 页码
    private Map<String, Integer> indexNew = new LinkedHashMap<String, Integer>(16);


    /**
     * Settings are read here, so later changes reach only the detail methods that read settings
     * again, not the flag fields.
     */
    public PdfUtil(Context context, ReportExport reportExport){
        this.mContext = context;
        mReportExport = reportExport;
        // External root plus the package-named folder; the chart image names used by the detail
        // methods are appended to this.
        projectPath = FileUtils2.getExternalRootPath() + File.separator + "com.huawei.acceptance" + File.separator;
        getTestItem();
    }

    /**
     * 获取本地保存的测试项
     */
    private void getTestItem() {
        // All flags come from the "acceptance_share_pre" store, with defaults used when a key was
        // never saved.
        spUtil = new SettingsStore(mContext, "acceptance_share_pre");
        ping = spUtil.getBoolean("ping_check", true);
        //信号强度
        signaleStrength = spUtil.getBoolean("signal_strength", true);
        //同频
        sameFrequency = spUtil.getBoolean("same_frequency", true);
        //邻频
        adjacentFrequency = spUtil.getBoolean("adjacent_frequency", true);
        //互联网性能
        internetPerformance = spUtil.getBoolean("internet_performance", true);
        // Unlike the other tests, internal network performance is off unless the setting was saved
        // as true.
        internalNetworkPerformance = spUtil.getBoolean("internal_network_performance", false);
        apAssociation = spUtil.getBoolean("ap_association", true);
        webConnectivity = spUtil.getBoolean("web_connectivity", true);
        networkEncryption = spUtil.getBoolean("network_encryption", true);
    }


    /**
     * 创建内容页
     * @param path
     * @return
     */
    public boolean createPageContent(String path) {
        // Set only from the final pass; the first pass's createPdf result is ignored.
        boolean isSuccess = false;
        FileOutputStream os = null;
        try {
            // First-pass document, A4 with 92 pt left and right margins and 108 pt top and bottom,
            // written to a ByteArrayOutputStream that is discarded. The final document below uses
            // 50 pt on every side.
            Document content = new Document(PageSize.A4, 92, 92, 108, 108);
            PdfWriter contentWriter = PdfWriter.getInstance(content, new ByteArrayOutputStream());
            // The library's default base font, replaced by a CJK font when the display language is
            // Chinese.
            BaseFont bfChi = BaseFont.createFont();
            Locale language = mContext.getResources().getConfiguration().locale;
            // The third test matches any locale whose text contains "zh", such as zh_CN or zh_TW,
            // so all Chinese variants get the CJK font.
            if (Locale.CHINESE.equals(language) || Locale.CHINA.equals(language) || language.toString().contains("zh")) {
                // CJK font with the UniGB-UCS2-H CMap; the false argument leaves it unembedded in
                // the PDF.
                bfChi = BaseFont.createFont("STSongStd-Light", "UniGB-UCS2-H", false); // 中文字体
            }
            // 12 pt font for the header, footer and contents page; createPdf derives its own 10,
            // 18 and 22 pt fonts from bfChi.
            Font fontChi1 = new Font(bfChi, 12, Font.NORMAL);
            Document document = new Document(PageSize.A4, 50, 50, 50, 50);
            os = new FileOutputStream(path);
            // Both branches run the same steps. On Lollipop and later, a PdfEventUse is attached
            // to the first-pass writer and handed to the final pass, so the contents come from
            // event.getIndex(). Otherwise a null event makes them come from indexNew.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                PdfEventUse event = new PdfEventUse();
                contentWriter.setPageEvent(event);
                // The first pass opens, builds and closes the throwaway document. Its only use is
                // filling indexNew and the event's index before the contents page is written.
                content.open();
                createPdf(content, contentWriter, bfChi, fontChi1);
                content.close();
                // The final writer is bound to the file stream before the document is opened, as
                // iText requires for anything added to reach the file.
                PdfWriter writer = PdfWriter.getInstance(document, os);
                document.open();
                // Strict image sequence places images in the order they are added instead of
                // letting later text flow ahead of an image that does not fit on the current page.
                writer.setStrictImageSequence(true);
                // Writes the contents page, then the body again, this time into the file.
                isSuccess = createPdfWithPageContent(document, writer, bfChi, fontChi1, event);
            }else{
                // Same sequence as above without a page event, so the contents page is built from
                // indexNew.
                content.open();
                createPdf(content, contentWriter, bfChi, fontChi1);
                content.close();
                PdfWriter writer = PdfWriter.getInstance(document, os);
                document.open();
                writer.setStrictImageSequence(true);
                isSuccess = createPdfWithPageContent(document, writer, bfChi, fontChi1, null);            }
            // Closing the document writes the last page to the stream before the stream is closed.
            document.close();
            os.close();
        } catch (DocumentException | IOException | RuntimeException e) {
            // Any of these exceptions leaves isSuccess as it was (false unless the final content
            // run finished). The file at path may be partly written.
            FileLogger.getInstance().log("debug", "IOException");
        } finally {
            FileUtils2.closeQuietly(os);
        }
        return isSuccess;
    }


    /**
     *
     * 创建PDF这里是重点
     *
     * @param document  文档对象
     * @param writer    pdf 写入器
     * @param bfChi     中文字体
     * @param fontChi1   中文字体1 比如说页码
     * @return
     */
    public boolean createPdf(Document document, PdfWriter writer, BaseFont bfChi, Font fontChi1) {

        // Returns true after every section is written. A DocumentException from
        // addApConnectDetail, addInternetDetail, addInernetDetail, addWebpageDetail or
        // addRoamDetail propagates here, skips the remaining sections and returns false. The
        // earlier methods catch their own exceptions and continue. titleIndex is zeroed first
        // because this runs once per pass on the same instance; without that, the second pass
        // would number sections from 2.N+1 and write new contents keys.
        try {
            // 小标题序号重新从头计数
            titleIndex=0;

            // Starts the body on a new page, so in the final pass it follows the contents page.
            document.newPage();

            // 10 pt font for body text and every table cell.
            Font fontChi2 = new Font(bfChi, 10, Font.NORMAL);  // 第二种字体 为正文字体
            Font chapterFont = new Font(bfChi, 22, Font.BOLD);// 用来做大标题字体

            /**
             * 	术语解释
             */

            document.newPage();

            // Two-column glossary: a header pair, then each literal term beside its explanation in
            // a left-aligned cell. It is added before chapter 1, so it gets no contents entry.
            PdfPTable tableExplain = new PdfPTable(2);

            tableExplain.addCell(getPDFCell(getString(R.string.acceptance_export_jargon), fontChi2));
            tableExplain.addCell(getPDFCell(getString(R.string.acceptance_export_explain), fontChi2));
            tableExplain.addCell(getPDFCell("SNR", fontChi2));
            tableExplain.addCell(getPDFCellExplain(getString(R.string.acceptance_export_explain_snr), fontChi2));
            tableExplain.addCell(getPDFCell("SINR", fontChi2));
            tableExplain.addCell(getPDFCellExplain(getString(R.string.acceptance_export_explain_sinr), fontChi2));
            tableExplain.addCell(getPDFCell("VAP", fontChi2));
            tableExplain.addCell(getPDFCellExplain(getString(R.string.acceptance_export_explain_vap), fontChi2));
            tableExplain.addCell(getPDFCell("SSID", fontChi2));
            tableExplain.addCell(getPDFCellExplain(getString(R.string.acceptance_export_explain_ssid), fontChi2));
            tableExplain.addCell(getPDFCell("BSSID", fontChi2));
            tableExplain.addCell(getPDFCellExplain(getString(R.string.acceptance_export_explain_bssid), fontChi2));

            document.add(tableExplain);

            //大标题
            Paragraph materialBill = new Paragraph(getString(R.string.acceptance_export_explain_all), chapterFont);
            // The contents key is built by hand to match the "1. " that iText prints before a
            // chapter numbered 1.
            indexNew.put("1. " + getString(R.string.acceptance_export_explain_all), 1);
            // Chapter number 1; sections added to it below are numbered 1.1, 1.2 and, from
            // addProjectSuggestDetail, 1.3.
            Chapter chapterTitle = new Chapter(materialBill, 1);

            document.add(chapterTitle);
            document.add(new Paragraph(getString(R.string.acceptance_newline), fontChi2));

            document.add(new Paragraph(getString(R.string.acceptance_export_title_all), fontChi2));
            /**
             * 	工程概括
             */
            PdfPTable table = new PdfPTable(2);
            // Overview table of label and value pairs: project name, start time, then the device
            // model from Build.MODEL.
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_name), fontChi2));
            table.addCell(getPDFCell(mReportExport.getProjectName(), fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_time), fontChi2));
            table.addCell(getPDFCell(mReportExport.getStartTime(), fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_mac), fontChi2));
            //获取手机型号
            final String phoneType = android.os.Build.MODEL;
            table.addCell(getPDFCell(phoneType, fontChi2));

            document.add(table);
            document.add(new Paragraph(getString(R.string.acceptance_newline), fontChi2));
            Font subsectionFont = new Font(bfChi, 18, Font.BOLD);// 用来做小标题1
            /**
             * 	路径详情
             */
            // 小标题
            Paragraph subTitle1 = new Paragraph(getString(R.string.acceptance_export_project_path_detail), subsectionFont);
            // A number depth of 2 makes iText print "1.1." before this title; the key on the next
            // line copies that text, so reordering sections means changing both.
            Section subsection1 = chapterTitle.addSection(subTitle1, 2);
            indexNew.put(blankStr + "1.1. " + getString(R.string.acceptance_export_project_path_detail), 1);
            document.add(subsection1);
            document.add(new Paragraph(getString(R.string.acceptance_newline), fontChi2));
            // Four columns: one header row and a single data row for the one path.
            PdfPTable table2 = new PdfPTable(4);

            table2.addCell(getPDFCell(getString(R.string.acceptance_export_project_path_name), fontChi2));
            table2.addCell(getPDFCell(getString(R.string.acceptance_export_project_marksize), fontChi2));
            table2.addCell(getPDFCell(getString(R.string.acceptance_export_project_starttime), fontChi2));
            table2.addCell(getPDFCell(getString(R.string.acceptance_export_project_endtime), fontChi2));
            // The path name is always the literal "SurveyPlay-1".
            table2.addCell(getPDFCell("SurveyPlay-1", fontChi2)); // 暂时默认为一个路径
            // Marker count shown in the path row; 0 when no point was recorded.
            int i = 0;
            if(mReportExport.getMarkers().isEmpty()){
                i = 0;             // 没有打点时打点数为 0
            }else{
                i= mReportExport.getMarkers().size();
            }
            table2.addCell(getPDFCell(i + "", fontChi2));
            table2.addCell(getPDFCell(mReportExport.getStartTime(), fontChi2));
            table2.addCell(getPDFCell(mReportExport.getFinishTime(), fontChi2));

            document.add(table2);
            document.add(new Paragraph(getString(R.string.acceptance_newline), fontChi2));

            /**
             *  路径指示图
             */
            document.add(new Paragraph(getString(R.string.acceptance_export_project_path_detail), fontChi2));
            // Same directory as projectPath.
            String filePath = FileUtils2.getExternalRootPath() + File.separator + "com.huawei.acceptance" + File.separator;
            // A saved picture size overrides the report's picture size; the report's value is the
            // fallback when the key is absent.
            int projectViewWidth = spUtil.getInt("PROJECT_PIC_WIDTH", mReportExport.getPicWidth());
            int projectVieHeight = spUtil.getInt("PROJECT_PIC_HEIGHT", mReportExport.getPicHeight());
            // If the file is missing or unreadable, insertImage logs it and the report continues
            // without the picture.
            insertImage(filePath + "PROJECT_BITMAP.png", projectViewWidth, projectVieHeight, document);
            document.add(new Paragraph(getString(R.string.acceptance_newline), fontChi2));
            document.add(new Paragraph(getString(R.string.acceptance_newline), fontChi2));

            // 路径分数图
            indexNew.put(blankStr + "1.2. " + getString(R.string.acceptance_export_project_score), 1);
            Paragraph subTitle2 = new Paragraph(getString(R.string.acceptance_export_project_score), subsectionFont);
            Section subsection2 = chapterTitle.addSection(subTitle2, 2);
            document.add(subsection2);
            int scoreViewWidth = spUtil.getInt("SCORE_PIC_WIDTH", mReportExport.getPicWidth());
            int scoreVieHeight = spUtil.getInt("SCORE_PIC_HEIGHT", mReportExport.getPicHeight());
            insertImage(filePath + "PROJECT_BITMAP_SCORE.png", scoreViewWidth, scoreVieHeight, document);

            document.add(new Paragraph(getString(R.string.acceptance_newline), fontChi2));
            /**
             * 	工程建议
             */
            document.add(new Paragraph(getString(R.string.acceptance_newline), fontChi2));
            // Passes chapter 1, so a suggestion section, when written, becomes 1.3.
            addProjectSuggestDetail(document, chapterTitle, fontChi2, subsectionFont);

            // The detail chapter always starts on a new page.
            document.newPage();
            indexNew.put("2. " + getString(R.string.acceptance_export_project_detail_test), 1);
            // 工程详情
            Paragraph projectDetailParagraph =
                    new Paragraph(getString(R.string.acceptance_export_project_detail_test), chapterFont);
            // Chapter number 2; every addSubsection(2, ...) below adds one numbered section to it.
            Chapter chapterProjectDetail = new Chapter(projectDetailParagraph, 2);

            // Sections follow in a fixed order: ping, signal and interference, AP association,
            // internet, internal network, web page, roaming. Skipped sections take no number, so
            // later ones move up in both the iText numbering and titleIndex.
            document.add(chapterProjectDetail);

            /**
             * 连通性检测
             */
            addPingDetail(document, chapterProjectDetail, fontChi2, subsectionFont);
            /**
             * 信号强度,同频干扰,邻频干扰
             */
            addSignalDetail(document, chapterProjectDetail, fontChi2, subsectionFont);


            /**
             * AP连接时长
             */
            addApConnectDetail(document, chapterProjectDetail, fontChi2, subsectionFont);

            /**
             * internet性能
             */
            addInternetDetail(document, chapterProjectDetail, fontChi2, subsectionFont);

            /**
             * Innernet性能
             */
            addInernetDetail(document, chapterProjectDetail, fontChi2, subsectionFont);

            /**
             * 网页连通性
             */
            addWebpageDetail(document, chapterProjectDetail, fontChi2, subsectionFont);

            /**
             * 漫游测试项
             */
            addRoamDetail(document, chapterProjectDetail, fontChi2, subsectionFont);

            // Reached only if no detail method threw.
            return true;
        } catch (DocumentException e) {
            // Only the exception type is logged; the caller sees just the false result.
            FileLogger.getInstance().log("debug", "DocumentException");
            return false;
        }
    }


    /**
     * 打印工程建议
     * @param document
     * @param chapterProjectDetail
     * @param fontChi2
     * @param subsectionFont
     */
    private void addProjectSuggestDetail(Document document, Chapter chapterProjectDetail, Font fontChi2, Font subsectionFont){
        // Although the parameter is named chapterProjectDetail, createPdf passes chapter 1. With
        // no markers, nothing is written, not even a heading.
        if (!mReportExport.getMarkers().isEmpty()) {
            // Becomes true as soon as any enabled test failed on any marker; it alone decides
            // whether the section appears.
            boolean hasSuggest = false;
            int size = mReportExport.getMarkers().size();
            // Three columns: problem, affected markers, suggestion; each problem row below adds
            // exactly three cells.
            PdfPTable table = new PdfPTable(3);
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_problem), fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_association_marker), fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_suggest), fontChi2));
            // Each buffer collects 1-based marker numbers, each followed by a comma; failures at
            // list indexes 1 and 4 give "2,5,".
            StringBuffer pingMess = new StringBuffer();
            StringBuffer signaleStrengthMess = new StringBuffer();
            StringBuffer sameFrequencyMess = new StringBuffer();
            StringBuffer internetPerformanceMess = new StringBuffer();
            StringBuffer internalNetworkPerformanceMess = new StringBuffer();
            StringBuffer apAssociationMess = new StringBuffer();
            StringBuffer webConnectivityMess = new StringBuffer();
            StringBuffer networkEncryptionMess = new StringBuffer();
            for (int i = 0; i < size; i++) {
                Marker marker = mReportExport.getMarkers().get(i);
                // A test counts only when its flag from getTestItem is on, so disabled tests never
                // produce a row.
                if (ping) {
                    if (!marker.ismPingSuccess()) {
                        hasSuggest = true;
                        pingMess.append(i + 1).append(",");
                    }
                }
                if (signaleStrength) {
                    if (!marker.ismSignalSuccess()) {
                        hasSuggest = true;
                        signaleStrengthMess.append(i + 1).append(",");
                    }
                }
                if (sameFrequency) {
                    if (!marker.isSameTestSuccess()) {
                        hasSuggest = true;
                        sameFrequencyMess.append(i + 1).append(",");
                    }
                }
                // Adjacent-channel failures go into the same-frequency buffer, so one row covers
                // both interference tests.
                if (adjacentFrequency) {
                    if (!marker.isAdjacentTestSuccess()) {
                        hasSuggest = true;
                        // The number is appended only when lastIndexOf finds no occurrence of its
                        // text, so a marker failing both tests is listed once.
                        if (sameFrequencyMess.lastIndexOf((i + 1) + "") == -1) {
                            sameFrequencyMess.append(i + 1).append(",");
                        }
                    }
                }
                if (internetPerformance) {
                    if (!marker.isInternetSuccess()) {
                        hasSuggest = true;
                        internetPerformanceMess.append(i + 1).append(",");
                    }
                }
                if (internalNetworkPerformance) {
                    if (!marker.isInnerSuccess()) {
                        hasSuggest = true;
                        internalNetworkPerformanceMess.append(i + 1).append(",");
                    }
                }
                if (apAssociation) {
                    if (!marker.isApTestSuccess()) {
                        hasSuggest = true;
                        apAssociationMess.append(i + 1).append(",");
                    }
                }
                if (webConnectivity) {
                    if (!marker.ismConnectNetSuccess()) {
                        hasSuggest = true;
                        webConnectivityMess.append(i + 1).append(",");
                    }
                }
                if(networkEncryption) {
                    if (!marker.isEncrptSucc()) {
                        hasSuggest = true;
                        networkEncryptionMess.append(i + 1).append(",");
                    }
                }
            }
            // Rows are added in a fixed order: ping, signal, frequency, internet, internal
            // network, AP, web, encryption; a row appears only when its buffer is non-empty.
            if (hasSuggest) {
                String mess;
                if (pingMess.length() > 0) {
                    // Drops the trailing comma: "2,5," becomes "2,5".
                    mess = pingMess.substring(0, pingMess.length() - 1);
                    table.addCell(getPDFCell(getString(R.string.acceptance_export_project_pingtest), fontChi2));
                    table.addCell(getPDFCell(mess, fontChi2));
                    table.addCell(getPDFCellExplain(getString(R.string.acceptance_export_suggest_ping), fontChi2));
                }
                if (signaleStrengthMess.length() > 0) {
                    mess = signaleStrengthMess.substring(0, signaleStrengthMess.length() - 1);
                    table.addCell(getPDFCell(getString(R.string.acceptance_export_project_signaltest), fontChi2));
                    table.addCell(getPDFCell(mess, fontChi2));
                    table.addCell(getPDFCellExplain(getString(R.string.acceptance_export_suggest_signal), fontChi2));
                }
                if (sameFrequencyMess.length() > 0) {
                    mess = sameFrequencyMess.substring(0, sameFrequencyMess.length() - 1);
                    // This row lists the combined same- and adjacent-frequency failures, paired
                    // with the frequency suggestion.
                    table.addCell(getPDFCell(getString(R.string.acceptance_export_project_signaltest), fontChi2));
                    table.addCell(getPDFCell(mess, fontChi2));
                    table.addCell(getPDFCellExplain(getString(R.string.acceptance_export_suggest_frequency), fontChi2));
                }
                if (internetPerformanceMess.length() > 0) {
                    mess = internetPerformanceMess.substring(0, internetPerformanceMess.length() - 1);
                    table.addCell(getPDFCell(getString(R.string.acceptance_acceptancereport_internettest), fontChi2));
                    table.addCell(getPDFCell(mess, fontChi2));
                    table.addCell(getPDFCellExplain(getString(R.string.acceptance_export_suggest_internet), fontChi2));
                }

                if (internalNetworkPerformanceMess.length() > 0) {
                    mess = internalNetworkPerformanceMess.substring(0, internalNetworkPerformanceMess.length() - 1);
                    table.addCell(getPDFCell(getString(R.string.acceptance_acceptancereport_innernettest), fontChi2));
                    table.addCell(getPDFCell(mess, fontChi2));
                    table.addCell(getPDFCellExplain(getString(R.string.acceptance_export_suggest_innernet), fontChi2));
                }

                if (apAssociationMess.length() > 0) {
                    mess = apAssociationMess.substring(0, apAssociationMess.length() - 1);
                    table.addCell(getPDFCell(getString(R.string.acceptance_export_project_apconnect_test), fontChi2));
                    table.addCell(getPDFCell(mess, fontChi2));
                    table.addCell(getPDFCellExplain(getString(R.string.acceptance_export_suggest_apconnect), fontChi2));
                }

                if (webConnectivityMess.length() > 0) {
                    mess = webConnectivityMess.substring(0, webConnectivityMess.length() - 1);
                    table.addCell(getPDFCell(getString(R.string.acceptance_acceptancereport_webpage), fontChi2));
                    table.addCell(getPDFCell(mess, fontChi2));
                    table.addCell(getPDFCellExplain(getString(R.string.acceptance_export_suggest_webtest), fontChi2));
                }

                if (networkEncryptionMess.length() > 0) {
                    mess = networkEncryptionMess.substring(0, networkEncryptionMess.length() - 1);
                    table.addCell(getPDFCell(getString(R.string.acceptance_web_encryption), fontChi2));
                    table.addCell(getPDFCell(mess, fontChi2));
                    table.addCell(getPDFCellExplain(getString(R.string.acceptance_export_suggest_netsafe), fontChi2));
                }

                // The heading is added only after the rows are built, so no heading or contents
                // entry appears when every enabled test passed.
                try {
                    addSubsection(1, chapterProjectDetail, getString(R.string.acceptance_export_project_suggest),
                            document, subsectionFont);
                    document.add(table);

                } catch (DocumentException e) {
                    // The exception is logged and swallowed, so createPdf carries on with chapter
                    // 2.
                    FileLogger.getInstance().log("debug", "DocumentException");
                }
            }

        }

    }
    /**
     * 连通性检测
     * @param document  文档对象
     * @param chapterProjectDetail  文档章节
     * @param fontChi2
     * @param subsectionFont
     */
    private void addPingDetail(Document document, Chapter chapterProjectDetail, Font fontChi2, Font subsectionFont) {
        // No section at all without markers or with ping_check off. The setting is read again here
        // rather than taken from the ping field.
        if (!mReportExport.getMarkers().isEmpty()) {
            if (spUtil.getBoolean("ping_check", true)) {
                int result = 0;
                int size = mReportExport.getMarkers().size();
                // Seven columns: marker, test count, min, max, average, loss, score; the Total row
                // and every marker row each add seven cells.
                PdfPTable table = new PdfPTable(7);
                table.addCell(getPDFCell(getString(R.string.acceptance_export_project_marker),fontChi2));
                table.addCell(getPDFCell(getString(R.string.acceptance_export_project_testtime),fontChi2));
                table.addCell(getPDFCell(getString(R.string.acceptance_export_project_pingmin),fontChi2));
                table.addCell(getPDFCell(getString(R.string.acceptance_export_project_pingmax),fontChi2));
                table.addCell(getPDFCell(getString(R.string.acceptance_export_project_pingavg),fontChi2));
                table.addCell(getPDFCell(getString(R.string.acceptance_export_project_pinglost),fontChi2));
                table.addCell(getPDFCell(getString(R.string.acceptance_export_project_score),fontChi2));
                // Always true here because the marker list was checked non-empty above.
                if (size > 0){
                    table.addCell(getPDFCell("Total",fontChi2));
                    // Total test count is the per-marker count times the marker count: 5 × 4
                    // markers = 20.
                    int pingTime = spUtil.getInt("ping_check_time", 5);
                    table.addCell(getPDFCell((pingTime*size) + "",fontChi2));
                    int num = 0;
                    // Sentinel starting values, so the first successful marker sets both the
                    // minimum and the maximum.
                    int minPing = Integer.MAX_VALUE;
                    int maxPing = Integer.MIN_VALUE;
                    int avgPing = 0;
                    int lostPing = 0;
                    int scorePing = 0;
                    for(int i = 0; i < size; i++) {
                        Marker marker = mReportExport.getMarkers().get(i);
                        if (marker.ismPingSuccess()) {
                            num++;
                            // The delays come from ping's summary line with decimals ("1.2"), and
                            // are summed in whole milliseconds. A non-numeric value throws
                            // NumberFormatException, which the DocumentException handlers here and
                            // in createPdf do not catch.
                            int temp = (int) Double.parseDouble(marker.getPingMin());
                            if(temp < minPing){
                                minPing = temp;
                            }
                            temp = (int) Double.parseDouble(marker.getPingMax());
                            if(temp > maxPing){
                                maxPing = temp;
                            }
                            // Averages are summed as truncated whole milliseconds, e.g. "12.7"
                            // counts as 12.
                            avgPing += (int) Double.parseDouble(mReportExport.getMarkers().get(i).getPingAvg());
                            // Loss is parsed with Integer.valueOf, so it must be whole-number
                            // text.
                            lostPing += Integer.valueOf(mReportExport.getMarkers().get(i).getPingLost());
                            scorePing += mReportExport.getMarkers().get(i).getPingScore();
                        }
                    }
                    // With no successful marker, five Fail cells keep the Total row at seven
                    // columns.
                    if(num == 0){
                        table.addCell(getPDFCell("Fail",fontChi2));
                        table.addCell(getPDFCell("Fail",fontChi2));
                        table.addCell(getPDFCell("Fail",fontChi2));
                        table.addCell(getPDFCell("Fail",fontChi2));
                        table.addCell(getPDFCell("Fail",fontChi2));
                    }else{
                        // Only positive values print. A minimum of "0.4" truncates to 0 and shows
                        // as Fail.
                        if(minPing > 0){
                            table.addCell(getPDFCell((minPing) + "",fontChi2));
                        }else{
                            table.addCell(getPDFCell("Fail",fontChi2));
                        }
                        if(maxPing > 0){
                            table.addCell(getPDFCell((maxPing) + "",fontChi2));
                        }else{
                            table.addCell(getPDFCell("Fail",fontChi2));
                        }

                        // Integer division over successful markers only: averages 12 and 20 give
                        // 32 / 2 = 16, and losses 1 and 2 give 1.
                        table.addCell(getPDFCell((avgPing / num) + "",fontChi2));
                        table.addCell(getPDFCell((lostPing / num) + "",fontChi2));
                        table.addCell(getPDFCell((scorePing / num) + "",fontChi2));
                    }
                }
                // One row per marker. result counts them, so it always equals size here.
                for (int i = 0; i < size; i++) {
                    result++;
                    Marker marker = mReportExport.getMarkers().get(i);
                    table.addCell(getPDFCell((i + 1) + "",fontChi2));
                    int pingTime = spUtil.getInt("ping_check_time", 5);
                    table.addCell(getPDFCell((pingTime) + "",fontChi2));
                    // Successful markers show their raw strings; failed ones get five Fail cells.
                    if (marker.ismPingSuccess()) {
                        table.addCell(getPDFCell(marker.getPingMin(),fontChi2));
                        table.addCell(getPDFCell(marker.getPingMax(),fontChi2));
                        table.addCell(getPDFCell(marker.getPingAvg(),fontChi2));
                        table.addCell(getPDFCell(marker.getPingLost(),fontChi2));
                        table.addCell(getPDFCell(marker.getPingScore() + "",fontChi2));
                    } else {
                        table.addCell(getPDFCell("Fail",fontChi2));
                        table.addCell(getPDFCell("Fail",fontChi2));
                        table.addCell(getPDFCell("Fail",fontChi2));
                        table.addCell(getPDFCell("Fail",fontChi2));
                        table.addCell(getPDFCell("Fail",fontChi2));
                    }
                }
                try {
                    // Registers the heading and the next 2.N contents key before the table is
                    // added.
                    addSubsection(2, chapterProjectDetail,
                            getString(R.string.acceptance_export_project_pingtest), document, subsectionFont);
                    if (result > 0) {
                        document.add(table);
                        // The line chart is added only when there are more than five markers.
                        if(size > 5) {
                            insertImage(projectPath + "pingLinechartView.png", mReportExport.getPicWidth(),
                                    mReportExport.getPicHeight(), document);
                        }
                    } else {
                        document.add(new Paragraph(getString(R.string.acceptance_export_suggest_ping), fontChi2));
                        document.add(new Paragraph(getString(R.string.acceptance_newline), subsectionFont));
                    }
                } catch (DocumentException e) {
                    FileLogger.getInstance().log("debug", "DocumentException");
                }
            }
        }
    }

    /**
     * 信号
     * @param document  文档对象
     * @param chapterProjectDetail  文档章节
     * @param fontChi2
     * @param subsectionFont
     */
    private void addSignalDetail(Document document, Chapter chapterProjectDetail, Font fontChi2,
                                 Font subsectionFont) {
        // Unlike ping, this is not guarded by an empty check. With zero markers no has-flag is
        // set, so only the suggestion paragraph is written.
        int size = mReportExport.getMarkers().size();
        boolean needShow = false;
        if(size > 5) {
           needShow = true;
        }
        // Nothing is written when all three tests are off.
        if (signaleStrength || sameFrequency || adjacentFrequency) {
            // Per-marker test count for the signal table, default 3.
            int signalTime = spUtil.getInt("signal_strength_time", 3);
            spUtil.getInt("same_frequency_ap_num", 5);
            spUtil.getInt("adjacent_frequency_ap_num", 5);
            // Set in the row loops once any marker succeeded in that test; together they decide
            // whether a heading, tables and charts are written.
            boolean hasSignal = false;
            boolean hasSameFrequency = false;
            boolean hasAdjFrequency = false;
            // Six columns, filled only when signal strength is enabled.
            PdfPTable table = new PdfPTable(6);
            if (signaleStrength) {
                table.addCell(getPDFCell(getString(R.string.acceptance_export_project_marker),fontChi2));
                table.addCell(getPDFCell(getString(R.string.acceptance_export_project_testtime),fontChi2));
                table.addCell(getPDFCell(getString(R.string.acceptance_export_project_signalavg),fontChi2));
                table.addCell(getPDFCell(getString(R.string.acceptance_export_project_signalmax),fontChi2));
                table.addCell(getPDFCell(getString(R.string.acceptance_export_project_signalmin),fontChi2));
                table.addCell(getPDFCell(getString(R.string.acceptance_export_project_score),fontChi2));
                int score = 0;
                int avgSignal = 0;
                int signaleStrengthNum = 0;
                Integer maxSignal = null;
                Integer minSignal = null;
                int succNum = 0;
                int testNumber;
                double scoreTotal ;
                // First pass over the markers, building the Total row.
                for (int i = 0; i < size; i++) {
                    testNumber = 0;
                    scoreTotal = 0;
                    Marker marker = mReportExport.getMarkers().get(i);
                    if (signaleStrength) {
                        if (marker.ismSignalSuccess()) {
                            // -110 dBm floor: a marker whose average is below it still counts
                            // toward the score, but not toward avg, max or min. For example, an
                            // average of -115 is left out.
                            if(marker.getAvgSignal() >= -110){
                                signaleStrengthNum++;
                                avgSignal += marker.getAvgSignal();
                                // null means no value yet, so the first qualifying marker sets the
                                // extreme.
                                if (maxSignal == null || maxSignal < marker.getMaxSignal()) {
                                    maxSignal = marker.getMaxSignal();
                                }
                                if (minSignal == null || minSignal > marker.getMinSignal()) {
                                    minSignal = marker.getMinSignal();
                                }
                            }
                            testNumber++;
                            scoreTotal += marker.getSignalScore();
                        }
                    }
                    // testNumber is at most 1 in this loop, so each successful marker adds its
                    // rounded signal score, and succNum counts those markers.
                    if (testNumber > 0) {
                        succNum++;
                        score += MathUtils.roundToInt(scoreTotal / testNumber);
                    }
                }
                table.addCell(getPDFCell("Total",fontChi2));
                // 3 tests per marker × 6 markers prints 18.
                table.addCell(getPDFCell((signalTime*size) + "",fontChi2));
                if (signaleStrength) {
                    if(signaleStrengthNum > 0) {
                        // An average that sums to exactly zero is shown as "non" rather than 0.
                        if(avgSignal == 0){
                            table.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                        }else{
                            table.addCell(getPDFCell(avgSignal / signaleStrengthNum + "",fontChi2));
                        }

                        if(maxSignal == null){
                            table.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                        }else{
                            table.addCell(getPDFCell(maxSignal + "",fontChi2));
                        }
                        if(minSignal == null){
                            table.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                        }else{
                            table.addCell(getPDFCell(minSignal + "",fontChi2));
                        }
                    }else{
                        table.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                        table.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                        table.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                    }
                }
                if(succNum > 0){
                    // Total score is score divided by succNum through MathUtils.divide2, toFloat
                    // and floatToInt; failed markers are left out of the divisor.
                    table.addCell(getPDFCell(String.valueOf(MathUtils.floatToInt(MathUtils.toFloat(MathUtils.divide2(score,succNum)))),fontChi2));
                }else{
                    table.addCell(getPDFCell("Fail",fontChi2));
                }

                // Second pass: one six-cell row per marker.
                for (int i = 0; i < size; i++) {
                    Marker marker = mReportExport.getMarkers().get(i);
                    scoreTotal = 0;
                    int testItem = 0;
                    table.addCell(getPDFCell((i + 1) + "",fontChi2));
                    table.addCell(getPDFCell((signalTime) + "",fontChi2));
                    if (signaleStrength) {
                        if (marker.ismSignalSuccess()) {
                            hasSignal = true;
                            // Same -110 floor as the totals; such a marker shows three "non" cells
                            // but still has its score counted.
                            if(marker.getAvgSignal() < -110){
                                table.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                                table.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                                table.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                            }else {
                                table.addCell(getPDFCell(marker.getAvgSignal() + "",fontChi2));
                                table.addCell(getPDFCell(marker.getMaxSignal() + "",fontChi2));
                                table.addCell(getPDFCell(marker.getMinSignal() + "",fontChi2));
                            }
                            scoreTotal += marker.getSignalScore();
                            testItem++;
                        }else{
                            table.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                            table.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                            table.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                        }
                    }
                    // Per-marker score from the signal test alone; testItem is 1 for a successful
                    // marker.
                    score = MathUtils.roundToInt(scoreTotal / testItem);
                    table.addCell(getPDFCell(score + "",fontChi2));
                }
            }
            // Stays null when both interference tests are off; the output step checks for that.
            PdfPTable table2 = null;
            if (sameFrequency || adjacentFrequency) {
                // Marker, BSSID and score make 3 columns, plus one per enabled test. With both on
                // there are 5, and every row must add that many cells.
                int colum = 3;
                if (sameFrequency)
                    colum ++;
                if (adjacentFrequency)
                    colum ++;
                table2 = new PdfPTable(colum);
                table2.addCell(getPDFCell(getString(R.string.acceptance_export_project_marker),fontChi2));
                table2.addCell(getPDFCell(getString(R.string.acceptance_export_project_bssid),fontChi2));
                if (sameFrequency) {
                    table2.addCell(getPDFCell(getString(R.string.acceptance_export_project_frequencysamemax),fontChi2));
                }
                if (adjacentFrequency) {
                    table2.addCell(getPDFCell(getString(R.string.acceptance_export_project_frequencyadjmax),fontChi2));
                }
                table2.addCell(getPDFCell(getString(R.string.acceptance_export_project_score),fontChi2));
                int score = 0;
                Integer maxSameRssi = null;
                Integer maxAdjacentRssi = null;
                int succNum = 0;
                int testNumber;
                double scoreTotal ;
                for (int i = 0; i < size; i++) {
                    testNumber = 0;
                    scoreTotal = 0;
                    Marker marker = mReportExport.getMarkers().get(i);
                    if (sameFrequency) {
                        if (marker.isSameTestSuccess()) {
                            // Only a maximum RSSI strictly between -90 and -20 counts. -90 or -15
                            // is excluded from the total and printed as "non" in the marker row.
                            if (marker.getMaxSameRssi() > -90 && marker.getMaxSameRssi() < -20) {
                                if (maxSameRssi == null || maxSameRssi < marker.getMaxSameRssi()) {
                                    maxSameRssi = marker.getMaxSameRssi();
                                }
                            }
                            testNumber++;
                            scoreTotal += marker.getSameFreqScore();
                        }
                    }
                    if (adjacentFrequency) {
                        if (marker.isAdjacentTestSuccess()) {
                            if (marker.getMaxAdjacentRssi() > -90 && marker.getMaxAdjacentRssi() < -20) {
                                if (maxAdjacentRssi == null || maxAdjacentRssi < marker.getMaxAdjacentRssi()) {
                                    maxAdjacentRssi = marker.getMaxAdjacentRssi();
                                }
                            }
                            // A marker passing both tests contributes two scores that are
                            // averaged: 80 and 71 give 75.5, which is then passed to roundToInt.
                            testNumber++;
                            scoreTotal += marker.getAdjFreqScore();
                        }
                    }
                    if (testNumber > 0) {
                        succNum++;
                        score += MathUtils.roundToInt(scoreTotal / testNumber);
                    }
                }
                table2.addCell(getPDFCell("Total",fontChi2));
                // The Total row has no single BSSID, so that cell is "non".
                table2.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                if (sameFrequency) {
                    if(maxSameRssi == null || maxSameRssi == 0){
                        table2.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                    }else{
                        table2.addCell(getPDFCell(maxSameRssi + "",fontChi2));
                    }
                }
                if (adjacentFrequency) {
                    if(maxAdjacentRssi == null || maxAdjacentRssi == 0){
                        table2.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                    }else{
                        table2.addCell(getPDFCell(maxAdjacentRssi + "",fontChi2));
                    }
                }
                if(succNum > 0){
                    table2.addCell(getPDFCell(String.valueOf(MathUtils.floatToInt(MathUtils.toFloat(MathUtils.divide2(score,succNum)))),fontChi2));
                }else{
                    table2.addCell(getPDFCell("Fail",fontChi2));
                }

                // Each marker's BSSID is the first entry of its same-frequency list, or else of
                // its adjacent list.
                String bssid = "";
                for (int i = 0; i < size; i++) {
                    Marker marker = mReportExport.getMarkers().get(i);
                    scoreTotal = 0;
                    int testItem = 0;
                    table2.addCell(getPDFCell((i + 1) + "",fontChi2));

                    if(marker.getmSameFrequencyList() != null && marker.getmSameFrequencyList().size() >0){
                        bssid = marker.getmSameFrequencyList().get(0).getBssid();
                    }else if(marker.getmAdjacentFrequencyList() != null && marker.getmAdjacentFrequencyList().size() > 0){
                        bssid = marker.getmAdjacentFrequencyList().get(0).getBssid();
                    }
                    table2.addCell(getPDFCell(bssid,fontChi2));

                    if (sameFrequency) {
                        if (marker.isSameTestSuccess()) {
                            hasSameFrequency = true;
                            if (marker.getMaxSameRssi() > -90 && marker.getMaxSameRssi() < -20) {
                                table2.addCell(getPDFCell(marker.getMaxSameRssi() + "",fontChi2));
                            }else{
                                table2.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                            }
                            scoreTotal += marker.getSameFreqScore();
                            testItem++;
                        }else{
                            table2.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                        }
                    }
                    if (adjacentFrequency) {
                        if (marker.isAdjacentTestSuccess()) {
                            hasAdjFrequency = true;
                            if (marker.getMaxAdjacentRssi() > -90 && marker.getMaxAdjacentRssi() < -20) {
                                table2.addCell(getPDFCell(marker.getMaxAdjacentRssi() + "",fontChi2));
                            }else{
                                table2.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                            }
                            scoreTotal += marker.getAdjFreqScore();
                            testItem++;
                        }else{
                            table2.addCell(getPDFCell(getString(R.string.acceptance_non),fontChi2));
                        }
                    }
                    score = MathUtils.roundToInt(scoreTotal / testItem);
                    table2.addCell(getPDFCell(score + "",fontChi2));
                }
            }
            // If no enabled test succeeded on any marker, only the suggestion text is written.
            // addSubsection is not called, so titleIndex and the contents skip this section.
            if (!hasSignal && !hasSameFrequency && !hasAdjFrequency) {
                try {
                    document.add(new Paragraph(getString(R.string.acceptance_export_suggest_signal), fontChi2));
                    document.add(new Paragraph(getString(R.string.acceptance_newline), subsectionFont));
                } catch (DocumentException e) {
                    FileLogger.getInstance().log("debug", "DocumentException");
                }
            } else {
                try {
                    // Heading, signal table, spacer, then the interference table if there is one.
                    addSubsection(2, chapterProjectDetail,
                            getString(R.string.acceptance_export_project_signaltest), document, subsectionFont);
                    document.add(table);
                    document.add(new Paragraph(getString(R.string.acceptance_newline), fontChi2));
                    // 同频、邻频都未开启时没有第二个表格
                    if (table2 != null) {
                        document.add(table2);
                    }
                } catch (DocumentException e) {
                    FileLogger.getInstance().log("debug", "DocumentException");
                }
                // Each chart needs its test enabled, at least one marker passing it, and more than
                // five markers.
                if (signaleStrength && hasSignal) {
                    if(needShow) {
                        insertImage(projectPath + "signalLinechartView.png", mReportExport.getPicWidth(),
                                mReportExport.getPicHeight(), document);
                    }
                }
                if (sameFrequency && hasSameFrequency) {
                    if(needShow) {
                        insertImage(projectPath + "maxSameFrequencyLinechartView.png", mReportExport.getPicWidth(),
                                mReportExport.getPicHeight(), document);
                    }
                }
                if (adjacentFrequency && hasAdjFrequency) {
                    if(needShow) {
                        insertImage(projectPath + "maxAdjFrequencyLinechartView.png", mReportExport.getPicWidth(),
                                mReportExport.getPicHeight(), document);
                    }
                }
            }
        }
    }


    /**
     * AP连接时长
     *
     * @param document              文档对象
     * @param chapterProjectDetail  文档章节
     * @param fontChi2
     * @param subsectionFont
     */
    private void addApConnectDetail(Document document, Chapter chapterProjectDetail, Font fontChi2,
                                    Font subsectionFont) throws DocumentException {
        // The local variable shadows the field and reads the setting at call time. The heading is
        // written before the markers are checked, so with zero markers it is followed only by the
        // suggestion text.
        boolean apAssociation = spUtil.getBoolean("ap_association", true);
        if (apAssociation) {
            addSubsection(2, chapterProjectDetail, getString(R.string.acceptance_export_project_apconnect_test),
                    document, subsectionFont);
            int size = mReportExport.getMarkers().size();
            boolean needShow = false;
            if(size > 5) {
                needShow = true;
            }
            int result = 0;
            // Six columns: marker, test count, average, max, min, score.
            PdfPTable table = new PdfPTable(6);
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_marker),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_testtime),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_apconnect_avg),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_apconnect_max),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_apconnect_min),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_score),fontChi2));

            table.addCell(getPDFCell("Total",fontChi2));
            // Per-marker test count, default 2; the Total row shows it times the marker count.
            int pingTime = spUtil.getInt("ap_association_time", 2);
            table.addCell(getPDFCell((pingTime*size) + "",fontChi2));
            // Sum of per-marker average connect times over successful markers, divided by testNum
            // below.
            double avgTime = 0;
            Integer testNum = 0;
            Long maxTime = null;
            Long minTime = null;
            Integer score = 0;
            for(int i = 0; i < size; i++){
                Marker
                        marker = mReportExport.getMarkers().get(i);
                // Only markers whose AP test succeeded feed the totals.
                if (marker.isApTestSuccess()) {
                    testNum++;
                    avgTime += marker.getAvgApConnectTime();
                    if (maxTime == null || maxTime < marker.getMaxApConnectTime()) {
                        maxTime = marker.getMaxApConnectTime();
                    }
                    if (minTime == null || minTime > marker.getMinApConnectTime()) {
                        minTime = marker.getMinApConnectTime();
                    }
                    score = score + marker.getApScore();
                }
            }

            // With no successful marker, four Fail cells keep the Total row at six columns.
            if (testNum > 0) {
                // The average over successful markers is passed through MathUtils.truncateToInt.
                table.addCell(getPDFCell(MathUtils.truncateToInt(avgTime / testNum) + "",fontChi2));
                if (maxTime != null) {
                    table.addCell(getPDFCell((maxTime) + "",fontChi2));
                }else{
                    table.addCell(getPDFCell("Fail",fontChi2));
                }
                if (maxTime != null) {
                    table.addCell(getPDFCell((minTime) + "",fontChi2));
                }else{
                    table.addCell(getPDFCell("Fail",fontChi2));
                }
                // The Integer operands divide as integers before roundToInt: a sum of 251 over 3
                // markers gives 83.
                table.addCell(getPDFCell((MathUtils.roundToInt(score / testNum)) + "",fontChi2));
            }else{
                table.addCell(getPDFCell("Fail",fontChi2));
                table.addCell(getPDFCell("Fail",fontChi2));
                table.addCell(getPDFCell("Fail",fontChi2));
                table.addCell(getPDFCell("Fail",fontChi2));
            }

            // One row per marker; result ends equal to size.
            for (int i = 0; i < size; i++) {
                Marker marker = mReportExport.getMarkers().get(i);
                result++;
                table.addCell(getPDFCell((i + 1) + "",fontChi2));
                int pingTime1 = spUtil.getInt("ap_association_time", 2);
                table.addCell(getPDFCell((pingTime1) + "",fontChi2));
                if (marker.isApTestSuccess()) {
                    table.addCell(getPDFCell(MathUtils.truncateToInt(marker.getAvgApConnectTime()) + "",fontChi2));
                    table.addCell(getPDFCell((marker.getMaxApConnectTime() + ""),fontChi2));
                    table.addCell(getPDFCell((marker.getMinApConnectTime() + ""),fontChi2));
                    table.addCell(getPDFCell(MathUtils.roundToInt(marker.getApScore()) + "",fontChi2));
                } else {
                    table.addCell(getPDFCell("Fail",fontChi2));
                    table.addCell(getPDFCell("Fail",fontChi2));
                    table.addCell(getPDFCell("Fail",fontChi2));
                    table.addCell(getPDFCell("Fail",fontChi2));

                }
            }
            // result is the marker count, so any marker leads to the table; the chart needs more
            // than five.
            if (result > 0) {
                document.add(table);
                if(needShow) {
                    insertImage(projectPath + "apConnectTimesView.png", mReportExport.getPicWidth(),
                            mReportExport.getPicHeight(), document);
                }
            } else {
                document.add(new Paragraph(getString(R.string.acceptance_export_suggest_apconnect), fontChi2));
                document.add(new Paragraph(getString(R.string.acceptance_newline), subsectionFont));
            }
        }
    }

    /**
     * 互联网性能
     *
     * @param document              文档对象
     * @param chapterProjectDetail  文档章节
     * @param fontChi2
     * @param subsectionFont
     */
    private void addInternetDetail(Document document, Chapter chapterProjectDetail, Font fontChi2,
                                   Font subsectionFont) throws DocumentException {
        // The local variable shadows the field. Like AP, the heading is written whenever the test
        // is enabled.
        boolean internetPerformance = spUtil.getBoolean("internet_performance", true);
        if (internetPerformance) {
            addSubsection(2, chapterProjectDetail, getString(R.string.acceptance_export_project_internet_test),
                    document, subsectionFont);
            int size = mReportExport.getMarkers().size();
            boolean needShow = false;
            if(size > 5) {
                needShow = true;
            }
            int result = 0;
            // Nine columns: marker, test count, upload max/min/avg, download max/min/avg, score.
            PdfPTable table = new PdfPTable(9);
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_marker),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_testtime),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_internet_test_upmax),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_internet_test_upmin),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_internet_test_upavg),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_internet_test_downmax),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_internet_test_downmin),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_internet_test_downavg),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_score),fontChi2));

            // Boxed values start as null so the first successful marker sets each extreme.
            Double maxInternetUploadSpeed = null;
            Double minInternetUploadSpeed = null;
            double avgInternetUploadSpeed = 0;
            Double maxInternetDownloadSpeed = null;
            Double minInternetDownloadSpeed = null;
            double avgInternetDownloadSpeed = 0;
            double internetScore = 0;
            int succNumber = 0;
            // Only markers with a successful internet test feed the totals and succNumber.
            for(int i = 0; i < size; i++){
                Marker marker = mReportExport.getMarkers().get(i);
                if (marker.isInternetSuccess()) {
                    succNumber++;
                    if (maxInternetUploadSpeed == null || maxInternetUploadSpeed < marker.getMaxInternetUploadSpeed()) {
                        maxInternetUploadSpeed = marker.getMaxInternetUploadSpeed();
                    }
                    if (minInternetUploadSpeed == null || minInternetUploadSpeed > marker.getMinInternetUploadSpeed()) {
                        minInternetUploadSpeed = marker.getMinInternetUploadSpeed();
                    }
                    avgInternetUploadSpeed += marker.getAvgInternetUploadSpeed();
                    if (maxInternetDownloadSpeed == null || maxInternetDownloadSpeed < marker.getMaxInternetDownloadSpeed()) {
                        maxInternetDownloadSpeed = marker.getMaxInternetDownloadSpeed();
                    }
                    if (minInternetDownloadSpeed == null || minInternetDownloadSpeed > marker.getMinInternetDownloadSpeed()) {
                        minInternetDownloadSpeed = marker.getMinInternetDownloadSpeed();
                    }
                    avgInternetDownloadSpeed += marker.getAvgInternetDownloadSpeed();
                    internetScore += marker.getInternetScore();
                }
            }

            table.addCell(getPDFCell("Total",fontChi2));
            // Per-marker test count, default 1, times the marker count.
            int time = spUtil.getInt("internet_performance_time", 1);
            table.addCell(getPDFCell((time*size) + "",fontChi2));

            // Averages divide by successful markers only: upload averages 10.5 and 20.25 give
            // 15.375 before "0.00" formatting.
            if (succNumber > 0) {
                if (maxInternetUploadSpeed != null) {
                    table.addCell(getPDFCell(MathUtils.formatNumber(maxInternetUploadSpeed, "0.00"),fontChi2));
                }else{
                    table.addCell(getPDFCell("Fail",fontChi2));
                }
                if (minInternetUploadSpeed != null) {
                    table.addCell(getPDFCell(MathUtils.formatNumber(minInternetUploadSpeed, "0.00"),fontChi2));
                }else{
                    table.addCell(getPDFCell("Fail",fontChi2));
                }
                table.addCell(getPDFCell(MathUtils.formatNumber(avgInternetUploadSpeed / succNumber, "0.00"),fontChi2));
                if (maxInternetDownloadSpeed != null) {
                    table.addCell(getPDFCell(MathUtils.formatNumber(maxInternetDownloadSpeed, "0.00"),fontChi2));
                }else{
                    table.addCell(getPDFCell("Fail",fontChi2));
                }
                if (minInternetDownloadSpeed != null) {
                    table.addCell(getPDFCell(MathUtils.formatNumber(minInternetDownloadSpeed, "0.00"),fontChi2));
                }else{
                    table.addCell(getPDFCell("Fail",fontChi2));
                }
                table.addCell(getPDFCell(MathUtils.formatNumber(avgInternetDownloadSpeed / succNumber, "0.00"),fontChi2));
                // The Total score is averaged and formatted to two decimals, whereas marker rows
                // print the raw score text.
                table.addCell(getPDFCell(MathUtils.formatNumber(internetScore / succNumber, "0.00"),fontChi2));
            }else{
                // Seven Fail cells fill the remaining columns of the nine-column row.
                table.addCell(getPDFCell("Fail",fontChi2));
                table.addCell(getPDFCell("Fail",fontChi2));
                table.addCell(getPDFCell("Fail",fontChi2));
                table.addCell(getPDFCell("Fail",fontChi2));
                table.addCell(getPDFCell("Fail",fontChi2));
                table.addCell(getPDFCell("Fail",fontChi2));
                table.addCell(getPDFCell("Fail",fontChi2));
            }

            // One row per marker; result ends equal to size.
            for (int i = 0; i < size; i++) {
                Marker marker = mReportExport.getMarkers().get(i);
                result++;
                table.addCell(getPDFCell((i + 1) + "",fontChi2));
                time = spUtil.getInt("internet_performance_time", 1);
                table.addCell(getPDFCell((time) + "",fontChi2));
                if (marker.isInternetSuccess()) {
                    table.addCell(getPDFCell(MathUtils.formatNumber(marker.getMaxInternetUploadSpeed(), "0.00"),fontChi2));
                    table.addCell(getPDFCell(MathUtils.formatNumber(marker.getMinInternetUploadSpeed(), "0.00"),fontChi2));
                    table.addCell(getPDFCell(MathUtils.formatNumber(marker.getAvgInternetUploadSpeed(), "0.00"),fontChi2));
                    table.addCell(getPDFCell(MathUtils.formatNumber(marker.getMaxInternetDownloadSpeed(), "0.00"),fontChi2));
                    table.addCell(getPDFCell(MathUtils.formatNumber(marker.getMinInternetDownloadSpeed(), "0.00"),fontChi2));
                    table.addCell(getPDFCell(MathUtils.formatNumber(marker.getAvgInternetDownloadSpeed(), "0.00"),fontChi2));
                    table.addCell(getPDFCell((marker.getInternetScore() + ""),fontChi2));
                } else {
                    table.addCell(getPDFCell("Fail",fontChi2));
                    table.addCell(getPDFCell("Fail",fontChi2));
                    table.addCell(getPDFCell("Fail",fontChi2));
                    table.addCell(getPDFCell("Fail",fontChi2));
                    table.addCell(getPDFCell("Fail",fontChi2));
                    table.addCell(getPDFCell("Fail",fontChi2));
                    table.addCell(getPDFCell("Fail",fontChi2));
                }
            }

            if (result > 0) {
                document.add(table);
                if(needShow) {
                    // Upload and download charts are added one after the other, both only with
                    // more than five markers.
                    insertImage(projectPath + "internetUploadSpeedsView.png", mReportExport.getPicWidth(),
                            mReportExport.getPicHeight(), document);
                    insertImage(projectPath + "internetDownloadSpeedsView.png", mReportExport.getPicWidth(),
                            mReportExport.getPicHeight(), document);
                }
            } else {
                document.add(new Paragraph(getString(R.string.acceptance_export_suggest_internet), fontChi2));
                document.add(new Paragraph(getString(R.string.acceptance_newline), subsectionFont));
            }
        }
    }

    /**
     * 内网性能
     *
     * @param document          文档对象
     * @param chapterProjectDetail  文档章节
     * @param fontChi2
     * @param subsectionFont
     */
    private void addInernetDetail(Document document, Chapter chapterProjectDetail, Font fontChi2,
                                  Font subsectionFont) throws DocumentException {
        // The local variable shadows the field; this setting defaults to false, so the section is
        // absent unless enabled.
        boolean internalNetworkPerformance = spUtil.getBoolean("internal_network_performance", false);
        if (internalNetworkPerformance) {
            addSubsection(2, chapterProjectDetail, getString(R.string.acceptance_export_project_innernet_test),
                    document, subsectionFont);
            int size = mReportExport.getMarkers().size();
            boolean needShow = false;
            if(size > 5) {
                needShow = true;
            }
            int result = 0;
            // Same nine-column layout as the internet table.
            PdfPTable table = new PdfPTable(9);
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_marker),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_testtime),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_internet_test_upmax),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_internet_test_upmin),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_internet_test_upavg),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_internet_test_downmax),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_internet_test_downmin),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_internet_test_downavg),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_score),fontChi2));
            // Here the Total row begins before the loop; its cell order still matches the header.
            table.addCell(getPDFCell("Total",fontChi2));
            // Per-marker test count, default 2, times the marker count.
            table.addCell(getPDFCell(String.valueOf(spUtil.getInt("internal_performance_time", 2)*size),fontChi2));
            // succNum is a double, so every average below is a floating division.
            double succNum = 0;
            double uploadMax = 0;
            double uploadMin = 0;
            double uploadAvg = 0;
            double downloadMax = 0;
            double downMin = 0;
            double downAvg = 0;
            double score = 0;

            for(int i = 0; i < size; i++){
                Marker marker = mReportExport.getMarkers().get(i);
                if (marker.isInnerSuccess()) {
                    succNum++;
                    // The Total row's max and min are means of the per-marker extremes, not
                    // overall extremes: maxima 100 and 60 give 80.00.
                    uploadMax += marker.getMaxInnerUploadSpeed();
                    uploadMin += marker.getMinInnerUploadSpeed();
                    uploadAvg += marker.getAvgInnerUploadSpeed();

                    downloadMax += marker.getMaxInnerDownloadSpeed();
                    downMin += marker.getMinInnerDownloadSpeed();
                    downAvg += marker.getAvgInnerDownloadSpeed();
                    // The score sum adds each successful marker's score after roundToInt.
                    score += MathUtils.roundToInt(marker.getInnerScore());
                }
            }
            if (succNum > 0) {
                table.addCell(getPDFCell(MathUtils.formatNumber(uploadMax / succNum, "0.00"),fontChi2));
                table.addCell(getPDFCell(MathUtils.formatNumber(uploadMin / succNum, "0.00"),fontChi2));
                table.addCell(getPDFCell(MathUtils.formatNumber(uploadAvg / succNum, "0.00"),fontChi2));
                table.addCell(getPDFCell(MathUtils.formatNumber(downloadMax / succNum, "0.00"),fontChi2));
                table.addCell(getPDFCell(MathUtils.formatNumber(downMin / succNum, "0.00"),fontChi2));
                table.addCell(getPDFCell(MathUtils.formatNumber(downAvg / succNum, "0.00"),fontChi2));
                table.addCell(getPDFCell(MathUtils.formatNumber(score / succNum, "0.00"),fontChi2));
            }else{
                table.addCell(getPDFCell("Fail",fontChi2));
                table.addCell(getPDFCell("Fail",fontChi2));
                table.addCell(getPDFCell("Fail",fontChi2));
                table.addCell(getPDFCell("Fail",fontChi2));
                table.addCell(getPDFCell("Fail",fontChi2));
                table.addCell(getPDFCell("Fail",fontChi2));
                table.addCell(getPDFCell("Fail",fontChi2));
            }
            // One row per marker; result ends equal to size.
            for (int i = 0; i < size; i++) {
                Marker marker = mReportExport.getMarkers().get(i);
                result++;
                table.addCell(getPDFCell((i + 1) + "",fontChi2));
                int testTime = spUtil.getInt("internal_performance_time", 2);
                table.addCell(getPDFCell((testTime) + "",fontChi2));
                if (marker.isInnerSuccess()) {
                    table.addCell(getPDFCell(MathUtils.formatNumber(marker.getMaxInnerUploadSpeed(), "0.00"),fontChi2));
                    table.addCell(getPDFCell(MathUtils.formatNumber(marker.getMinInnerUploadSpeed(), "0.00"),fontChi2));
                    table.addCell(getPDFCell(MathUtils.formatNumber(marker.getAvgInnerUploadSpeed(), "0.00"),fontChi2));
                    table.addCell(getPDFCell(MathUtils.formatNumber(marker.getMaxInnerDownloadSpeed(), "0.00"),fontChi2));
                    table.addCell(getPDFCell(MathUtils.formatNumber(marker.getMinInnerDownloadSpeed(), "0.00"),fontChi2));
                    table.addCell(getPDFCell(MathUtils.formatNumber(marker.getAvgInnerDownloadSpeed(), "0.00"),fontChi2));
                    table.addCell(getPDFCell((marker.getInnerScore() + ""),fontChi2));
                } else {
                    table.addCell(getPDFCell("Fail",fontChi2));
                    table.addCell(getPDFCell("Fail",fontChi2));
                    table.addCell(getPDFCell("Fail",fontChi2));
                    table.addCell(getPDFCell("Fail",fontChi2));
                    table.addCell(getPDFCell("Fail",fontChi2));
                    table.addCell(getPDFCell("Fail",fontChi2));
                    table.addCell(getPDFCell("Fail",fontChi2));
                }
            }
            if (result > 0) {
                document.add(table);
                if(needShow) {
                    insertImage(projectPath + "innernetUploadSpeedsView.png", mReportExport.getPicWidth(),
                            mReportExport.getPicHeight(), document);
                    insertImage(projectPath + "innernetDownloadSpeedsView.png", mReportExport.getPicWidth(),
                            mReportExport.getPicHeight(), document);
                }
            } else {
                document.add(new Paragraph(getString(R.string.acceptance_export_suggest_innernet), fontChi2));
                document.add(new Paragraph(getString(R.string.acceptance_newline), subsectionFont));
            }
        }
    }

    /**
     * 网页
     *
     * @param document              文档对象
     * @param chapterProjectDetail  文档章节
     * @param fontChi2
     * @param subsectionFont
     */
    private void addWebpageDetail(Document document, Chapter chapterProjectDetail, Font fontChi2,
                                  Font subsectionFont) throws DocumentException {
        // The local variable shadows the field; the heading is written whenever the test is
        // enabled.
        boolean webConnectivity = spUtil.getBoolean("web_connectivity", true);
        if (webConnectivity) {
            addSubsection(2, chapterProjectDetail, getString(R.string.acceptance_export_project_web_test),
                    document, subsectionFont);
            int size = mReportExport.getMarkers().size();
            boolean needShow = false;
            if(size > 5) {
                needShow = true;
            }
            int result = 0;
            // Seven columns filled by six header cells, because the address cell from
            // getPDFCellWeb spans two. The Total row and marker rows use the same spanning cell.
            PdfPTable table = new PdfPTable(7);
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_marker),fontChi2));
            table.addCell(getPDFCellWeb(getString(R.string.acceptance_export_project_web_address),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_testtime),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_web_firstdelay),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_web_avgdelay),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_score),fontChi2));
            int succNum = 0;
            double times = 0;
            double avgWebConnectTime = 0;
            double scoure = 0;
            for (int i = 0; i < size; i++) {
                Marker marker = mReportExport.getMarkers().get(i);
                if (marker.ismConnectNetSuccess()) {
                    succNum++;
                    double useTime ;
                    // The first-load delay is the entry under key 1 of the marker's web time map;
                    // without a map, the average connect time stands in.
                    if(marker.getWebUseTimeMap() != null){
                        useTime = MathUtils.longToDouble(marker.getWebUseTimeMap().get(1));
                    }else{
                        useTime = marker.getAvgWebConnectTime();
                    }
                    times += useTime;
                    avgWebConnectTime += marker.getAvgWebConnectTime();
                    // Each marker's score is rounded before summing, so the Total averages rounded
                    // values.
                    scoure += MathUtils.roundToInt(marker.getWebScore());
                }
            }
            table.addCell(getPDFCell("Total",fontChi2));
            // The tested URL comes from settings, falling back to
            // DefaultValuesUtils.defaultWebSite.
            String  url = spUtil.getString("web_connectivity_url", DefaultValuesUtils.defaultWebSite(mContext));
            table.addCell(getPDFCellWeb(url,fontChi2));
            int testTime = spUtil.getInt("web_connectivity_time", 2);
            table.addCell(getPDFCell((testTime*size) + "",fontChi2));

            if(succNum > 0) {
                // Averages over successful markers: first delays 300 and 451 give 375.5, which is
                // passed to roundToInt.
                table.addCell(getPDFCell(MathUtils.roundToInt(times / succNum) + "", fontChi2));
                table.addCell(getPDFCell(MathUtils.roundToInt(avgWebConnectTime / succNum) + "", fontChi2));
                table.addCell(getPDFCell(MathUtils.roundToInt(scoure / succNum) + "", fontChi2));
            }else{
                table.addCell(getPDFCell("Fail",fontChi2));
                table.addCell(getPDFCell("Fail",fontChi2));
                table.addCell(getPDFCell("Fail",fontChi2));
            }
            for (int i = 0; i < size; i++) {
                Marker marker = mReportExport.getMarkers().get(i);
                result++;
                table.addCell(getPDFCell((i+1) + "",fontChi2));
                 url = spUtil.getString("web_connectivity_url", DefaultValuesUtils.defaultWebSite(mContext));
                table.addCell(getPDFCellWeb(url,fontChi2));
                testTime = spUtil.getInt("web_connectivity_time", 2);
                table.addCell(getPDFCell((testTime) + "",fontChi2));
                if (marker.ismConnectNetSuccess()) {
                    String delay = "";
                    // With a time map, the cell shows the map's key-1 value as text; otherwise it
                    // shows the average connect time.
                    if(marker.getWebUseTimeMap() != null){
                        delay = "";
                        delay += String.valueOf(marker.getWebUseTimeMap().get(1));
                    }else{
                        delay = "";
                        delay += marker.getAvgWebConnectTime();
                    }
                    table.addCell(getPDFCell(delay ,fontChi2));
                    table.addCell(getPDFCell(marker.getAvgWebConnectTime() + "",fontChi2));
                    table.addCell(getPDFCell(MathUtils.roundToInt(marker.getWebScore()) + "",fontChi2));
                } else {
                    table.addCell(getPDFCell("Fail",fontChi2));
                    table.addCell(getPDFCell("Fail",fontChi2));
                    table.addCell(getPDFCell("Fail",fontChi2));
                }
            }
            // Any marker leads to the table; the chart needs more than five markers.
            if (result > 0) {
                    document.add(table);
                if(needShow) {
                    insertImage(projectPath + "webtestView.png", mReportExport.getPicWidth(),
                            mReportExport.getPicHeight(), document);
                }
            } else {
                document.add(new Paragraph(getString(R.string.acceptance_export_suggest_webtest), fontChi2));
                document.add(new Paragraph(getString(R.string.acceptance_newline), subsectionFont));
            }
        }
    }

    /**
     * 创建漫游测试项
     * @param document
     * @param chapterProjectDetail
     * @param fontChi2
     * @param subsectionFont
     * @throws DocumentException
     */
    private void addRoamDetail(Document document, Chapter chapterProjectDetail, Font fontChi2,
                               Font subsectionFont) throws DocumentException {
        // Written only when roaming markers exist. There is no Total row, and the heading takes
        // the next 2.N number.
        if(!mReportExport.getRoamMarkers().isEmpty()){
            int size = mReportExport.getRoamMarkers().size();
            addSubsection(2, chapterProjectDetail, getString(R.string.acceptance_export_project_romantest),
                                            document, subsectionFont);
            // Six columns: index, BSSID before and after, channel before and after, and roam time.
            PdfPTable table = new PdfPTable(6);
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_romanmarker),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_roman_macbefore),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_roman_macafter),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_roman_channelbefore),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_roman_channelafter),fontChi2));
            table.addCell(getPDFCell(getString(R.string.acceptance_export_project_roman_time),fontChi2));
            for (int i = 0; i < size; i++) {
                RoamMarker marker = mReportExport.getRoamMarkers().get(i);
                table.addCell(getPDFCell((i + 1) + "",fontChi2));
                table.addCell(getPDFCell(marker.getBeforeBssid(),fontChi2));
                table.addCell(getPDFCell(marker.getAfterBssid(),fontChi2));
                table.addCell(getPDFCell(marker.getBeforeRoute(),fontChi2));
                table.addCell(getPDFCell(marker.getAfterRoute(),fontChi2));
                table.addCell(getPDFCell(marker.getUseTime() + "",fontChi2));
            }
            document.add(table);
            // After the table, the project path picture is inserted again with the same size
            // settings as in chapter 1.
            int projectViewWidth = spUtil.getInt("PROJECT_PIC_WIDTH", mReportExport.getPicWidth());
            int projectVieHeight = spUtil.getInt("PROJECT_PIC_HEIGHT", mReportExport.getPicHeight());
            insertImage(projectPath + "PROJECT_BITMAP.png", projectViewWidth,
                    projectVieHeight, document);
        }
    }

    /**
     * 增加小标题创建
     *
     * @param titleFromIndex 标题从几开始
     * @param chapterProjectDetail  文档章节
     * @param title 标题文字内容
     * @param document      文档对象
     * @param subsectionFont
     * @throws DocumentException
     */
    private void addSubsection(int titleFromIndex, Chapter chapterProjectDetail, String title, Document document,
                               Font subsectionFont) throws DocumentException {

        // Index 1 always gets the fixed key "1.3.", used only for the suggestion section. Any
        // other index first increments titleIndex, so the first call gives "2.1." and the third
        // "2.3."; these keys have no space between the number and the title.
        if (titleFromIndex == 1) {
            indexNew.put(blankStr + "1.3. " + title, 1);
        } else {
            titleIndex = titleIndex + 1;
            indexNew.put(blankStr + (titleFromIndex) + "." + titleIndex + "." + title, 1);
        }

        Paragraph subTitle = new Paragraph(title, subsectionFont);
        // iText numbers the section by its position in the chapter. Each call adds exactly one
        // section and one key, which keeps the contents keys in step with the printed numbers.
        Section subsection = chapterProjectDetail.addSection(subTitle, 2);
        document.add(subsection);
        // A spacer in the subsection font separates the heading from what follows.
        document.add(new Paragraph(getString(R.string.acceptance_newline), subsectionFont));
    }

    /**
     * 保存照片
     *
     * @param imgPath
     * @param imgName
     * @param bitmap
     */
    public void savebitmap(String imgPath, String imgName, Bitmap bitmap) {

        // mkdir creates only the last directory, so the parent must already exist; its result is
        // not checked.
        File filePath = new File(imgPath);
        if (!filePath.exists() && !filePath.isDirectory()) {
            filePath.mkdir();
        }

        File file = new File(imgPath, imgName);
        // An existing file is deleted first, so a failed write leaves no earlier image under that
        // name.
        if(file.exists()){
            file.delete();
        }
        FileOutputStream out = null;
        try{
            out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value of 90 for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
        }catch(FileNotFoundException e){
            // Failures are logged and the stream is closed quietly; callers get no signal that the
            // image is missing.
            FileLogger.getInstance().log("debug","FileNotFoundException");
        }catch(IOException e){
            FileLogger.getInstance().log("debug","IOException");
        }finally{
            FileUtils2.closeQuietly(out);
        }

    }

    /**
     * 将View转化为Bitmap对象
     *
     * @param v
     * @return
     */
    public Bitmap getBitmapFromView(View v) {
        // Uses the view's current size, so the view must already be laid out: createBitmap throws
        // for zero width or height. RGB_565 stores no alpha.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        Canvas c = new Canvas(b);
        // With no background drawable the canvas is filled white first, so the image does not
        // start out black.
        Drawable bgDrawable = v.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(android.graphics.Color.WHITE);
        }
        v.draw(c);
        return b;
    }

    /**
     * Standard cell: centered both ways, one column wide, at least 25 pt tall so short rows keep
     * an even height.
     */
    public PdfPCell getPDFCell(String text, Font fontChi2) {
        PdfPCell cell = new PdfPCell(new Paragraph(text, fontChi2));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置内容水平居中显示
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);//设置垂直居中
        cell.setColspan(1); //合并
        cell.setMinimumHeight(25);
        return cell;
    }

    /**
     * Same as getPDFCell but spanning two columns; the web table relies on this to fill seven
     * columns with six cells.
     */
    public PdfPCell getPDFCellWeb(String text, Font fontChi2) {
        PdfPCell cell = new PdfPCell(new Paragraph(text, fontChi2));
        cell.setHorizontalAlignment(Element.ALIGN_CENTER); // 设置内容水平居中显示
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);//设置垂直居中
        cell.setColspan(2); //合并
        cell.setMinimumHeight(25);
        return cell;
    }

    /**
     * No horizontal alignment is set, so long explanatory text keeps the cell's default alignment.
     */
    public PdfPCell getPDFCellExplain(String text, Font fontChi2) {
        PdfPCell cell = new PdfPCell(new Paragraph(text, fontChi2));
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);//设置垂直居中
        cell.setMinimumHeight(25);
        return cell;
    }

    /**
     * 将图片插入文档
     *
     * @param imagePath 图片路径
     * @param imageWith
     * @param imageHeight
     * @param document 文档对象
     */
    public void insertImage(String imagePath, int imageWith, int imageHeight, Document document) {
        // Stays null if loading fails; each failure is logged and nothing is added.
        Image img = null;

        try {
            img = Image.getInstance(imagePath);

        } catch (BadElementException e) {
            FileLogger.getInstance().log("debug","insertImageException");
        } catch (MalformedURLException e) {
            FileLogger.getInstance().log("debug","insertImageException");
        } catch (IOException e) {
            FileLogger.getInstance().log("debug","insertImageException");
        }

        if (img != null) {
            // Scaling happens only when the width exceeds 445 pt (595 − 150) or the height exceeds
            // 692 pt (842 − 150). Smaller sizes are used as points unchanged.
            if(imageWith > PageSize.A4.getWidth() - 150 || imageHeight > PageSize.A4.getHeight() - 150){
                // The aspect ratio is compared with A4's 595 / 842 ≈ 0.707. A wider image gets
                // width 400: 1200×800 becomes 400×266. A taller one gets height 300: 1080×1920
                // becomes 168×300.
                if(MathUtils.intToFloat(imageWith)/MathUtils.intToFloat(imageHeight) > PageSize.A4.getWidth() / PageSize.A4.getHeight()){
                    // The height is computed before the width is overwritten, because it needs the
                    // original width.
                    imageHeight = 400 * imageHeight / imageWith;
                    imageWith = 400;
                }else{
                    imageWith = 300 * imageWith / imageHeight;
                    imageHeight = 300;
                }
            }
            // Scales to exactly these point sizes; the aspect ratio survives only through the
            // formulas above.
            img.scaleAbsolute(imageWith, imageHeight);
            img.setAlignment(Image.ALIGN_CENTER);
            try {
                document.add(img);
            } catch (DocumentException | OutOfMemoryError e){
                FileLogger.getInstance().log("debug","insertImageException");
            }

        }
    }

    /**
     * Resolves text through the context's resources, so all labels follow the device language.
     */
    private String getString(int resource){
        return mContext.getResources().getString(resource);
    }


    /**
     * The document must already be open. This writes the header, footer and contents page, then
     * returns the result of writing the body with createPdf. Exceptions from the adds before
     * createPdf propagate to the caller.
     */
    public boolean createPdfWithPageContent(Document document, PdfWriter writer, BaseFont bfChi, Font fontChi1, PdfEventUse event)
            throws DocumentException, IOException {

        // 页脚页码文字
        Phrase phrase = new Phrase(getString(R.string.acceptance_export_page), fontChi1);
        // 实例化HeaderFooter对象，第二个参数表示是否显示页码
        HeaderFooter footer = new HeaderFooter(phrase, true);
        // 上边框
        footer.setBorder(1);
        // 右对齐 横向对齐方式
        footer.setAlignment(2);
        // 设置页脚
        document.setFooter(footer);
        // false leaves the header without a page number. Border 2 is the bottom edge, so a rule
        // sits under the header text.
        HeaderFooter header = new HeaderFooter(new Phrase(getString(R.string.acceptance_export_title), fontChi1), false);
        header.setBorder(2);
        header.setAlignment(1); // 页头居中显示

        // 设置页头为输入的内容
        document.setHeader(header);
        // 设置 目录标题
        Paragraph paragMu = new Paragraph(getString(R.string.acceptance_export_categroy), fontChi1);
        // 设置 内容标题
        Paragraph paragTitle = new Paragraph(getString(R.string.acceptance_export_title), fontChi1);
        // 目录标题右对齐
        paragMu.setAlignment(2);
        // 内容标题居中
        paragTitle.setAlignment(1);

        /**
         * 	"分割线"
         */
        Paragraph pLine = new Paragraph();
        // The separator chunk draws a horizontal rule across the paragraph; the same paragraph
        // object is added twice below.
        pLine.add(new Chunk(new LineSeparator()));

        document.add(header);
        /**
         * 	写入document
         */
        document.add(footer);
        // Page order: title, rule, the right-aligned contents label, rule, then one line per
        // contents entry.
        document.add(paragTitle);
        // 添加 "分割线"
        document.add(pLine);

        // 添加内容
        document.add(paragMu);
        // 添加 "分割线"
        document.add(pLine);

        /**
         * 	循环遍历 存入indexNew中的值来写 目录
         */

        Iterator<Map.Entry<String, Integer>> temp;

        // A null event comes from the pre-Lollipop branch, so the contents come from indexNew as
        // filled by the first pass.
        if(event == null){
            temp = indexNew.entrySet().iterator();
        }else{
            temp = event.getIndex().entrySet().iterator();
        }

        // Each entry prints its key followed by a dotted leader; the stored value is never
        // printed.
        while (temp.hasNext()) {

            Map.Entry<String, Integer> tempValue = temp.next();
            // 新建一个Phrase 用来装载 内容和 字体样式
            Phrase tempPhrase = new Phrase(tempValue.getKey(), fontChi1);
            Paragraph p2 = new Paragraph(tempPhrase);

            // 分割虚线
            DottedLineSeparator tempLinSep = new DottedLineSeparator();
            // 将虚线加入到一个 片段中
            Chunk tempChunk = new Chunk(tempLinSep);
            p2.add(tempChunk);
            // 向document 写入每一个 目录的 虚线
            document.add(p2);
        }

        // The page label is drawn with a literal "1" for this contents page.
        Paragraph phrasePage = new Paragraph(getString(R.string.acceptance_export_page) + "1", fontChi1);
        // Direct content draws at absolute coordinates on the current page, outside the normal
        // text flow.
        PdfContentByte canvas = writer.getDirectContent();

        Phrase phrasePageChunk = new Phrase();
        Phrase phrasePageChunk2 = new Phrase();
        LineSeparator lineSeparator = new LineSeparator ();
        // A white rule 2 pt thick at 100% width, drawn from x = 545 (595 minus the 50 pt margin)
        // to cover the part of the black rule past the right margin.
        LineSeparator lineSeparator2 = new LineSeparator (2, 100, Color.WHITE, Element.ALIGN_CENTER, 0);
        lineSeparator.setLineWidth(1);
        lineSeparator.setAlignment(Element.ALIGN_CENTER);
        phrasePageChunk.add(lineSeparator);
        // Coordinates are points from the bottom-left corner: the black rule at (50, 70), the
        // white rule at (545, 70), and the page label centered at 545 minus its leading, at y =
        // 50.
        phrasePageChunk2.add(lineSeparator2);

        // 段后间距 -10pt
        phrasePage.setSpacingAfter(-10);
        // 设置字符左下角对其位置为 50，70
        ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT, phrasePageChunk, 50, 70, 0);
        // 替换一部分 多的线段
        ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT, phrasePageChunk2, 50 + 495, 70, 0);
        // 页码
        ColumnText.showTextAligned(canvas, Element.ALIGN_CENTER, phrasePage, 545 - phrasePage.getLeading(), 50, 0);
        // 线段实例化
        ColumnText ct = new ColumnText(canvas);
        // 设置线段绘图区的坐标
        ct.setSimpleColumn(50, 70, 500 - 50, 70);
        // 加入底部横线
        ct.addElement(phrasePageChunk);

        // The body follows the contents page; its success result becomes the result of the final
        // pass.
        return createPdf(document, writer, bfChi, fontChi1);
    }

    /**
     * 获取输入流，使用前请检查流是否为空
     *
     * @param fileName 文件名
     */
    private InputStream getAssertInputStream(String fileName) {
        // Returns null if the asset cannot be opened, so callers must check for null and close any
        // stream they get.
        InputStream fileStream = null;
        try {
            fileStream = mContext.getResources().getAssets().open(fileName);
        } catch (IOException e) {
            FileLogger.getInstance().log("debug","getAssertInputStreamException");
        }
        return fileStream;
    }
}
