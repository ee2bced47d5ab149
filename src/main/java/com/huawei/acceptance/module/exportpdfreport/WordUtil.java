/*
 * Builds a multi-page Word report from a list of exported Wi-Fi survey projects and saves it to a
 * path; createPageContent is the only public entry point besides the constructor.
 * createPageContent registers the paragraph styles, then writes a cover page, a glossary table, a
 * chapter 1 summary over all projects and one detail section per project. The writer methods
 * append headings, blank spacer paragraphs, tables and images straight to the shared document
 * body, so the order of their calls is the page layout. Every paragraph helper refers to a style
 * by its name string, which must equal the ID of a style registered in createPageContent. Each
 * test table shows a Total row aggregated over a project's markers and then one row per marker,
 * and chart images are read from projectPath under a prefix derived from the section number.
 */
package com.huawei.acceptance.module.exportpdfreport;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.autonavi.ae.search.log.GLog;
import com.huawei.acceptance.R;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.ExportProject;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.ExportProjectMarker;
import com.huawei.acceptance.datacommon.database.bean.RoamInfoMark;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorApRelate;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequencySignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInternet;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorPing;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSINR;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorWeb;
import com.huawei.acceptance.util.sortutil.SortByWifiMonotorFreSignal;
import com.huawei.acceptance.util.bitmaputil.BitmapUtils;
import unnamed.BitmapFileSaver;
import unnamed.FileUtils2;
import unnamed.ImageUtils;
import unnamed.FileLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;
import com.syterel.office.drawing.Extents;
import com.syterel.office.drawing.FillRectangle;
import com.syterel.office.drawing.Offset;
import com.syterel.office.drawing.Picture;
import com.syterel.office.drawing.PresetGeometry;
import com.syterel.office.drawing.ShapeType;
import com.syterel.office.drawing.Stretch;
import com.syterel.office.drawing.Transform2D;
import com.syterel.office.word.DrawingObject;
import com.syterel.office.word.HorizontalAlignmentType;
import com.syterel.office.word.Indentation;
import com.syterel.office.word.Paragraph;
import com.syterel.office.word.Run;
import com.syterel.office.word.Shading;
import com.syterel.office.word.Spacing;
import com.syterel.office.word.StandardBorderStyle;
import com.syterel.office.word.VerticalAlignmentType;
import com.syterel.office.word.VerticalTextAlignment;
import com.syterel.office.word.WordDocument;
import com.syterel.office.word.drawing.DrawingObjectSize;
import com.syterel.office.word.drawing.Inline;
import com.syterel.office.word.fields.Page;
import com.syterel.office.word.fields.SimpleField;
import com.syterel.office.word.fonts.ThemeFont;
import com.syterel.office.word.headerFooter.Footer;
import com.syterel.office.word.headerFooter.Header;
import com.syterel.office.word.sections.PageMargins;
import com.syterel.office.word.sections.PageSize;
import com.syterel.office.word.sections.Section;
import com.syterel.office.word.styles.Style;
import com.syterel.office.word.styles.StyleDefinitions;
import com.syterel.office.word.styles.StyleType;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.MergeCellType;
import com.syterel.office.word.tables.Row;
import com.syterel.office.word.tables.Table;
import com.syterel.office.word.tables.TableWidthUnit;
import com.syterel.office.word.tables.VerticallyMergedCell;
import com.syterel.office.word.tables.Width;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the state one report export needs: a context for strings, assets and screen metrics, the
 * directory prefix for chart images, and the projects to report on. Every writer method appends to
 * the WordDocument it is given, so the methods only make sense when called in the sequence
 * createPageContent sets up.
 */
public class WordUtil {

    /**
     * Source of every localized string, the cover image asset and the display metrics; it is used
     * throughout the export, so it must stay valid until createPageContent returns.
     */
    private Context mContext;
    /**
     * Directory prefix that is joined directly to file names such as 1_PROJECT_BITMAP.png with no
     * separator added in between, so it must end with a path separator for any image to be found.
     */
    private String projectPath;
    /**
     * Projects in report order; the entry at position i becomes detail section i + 2, and the
     * first entry also supplies the name and test time in chapter 1. A null or empty list makes
     * createPageContent return false before any document is built.
     */
    private List<ExportProject> exportProjectList;

    /**
     * Display height and width in pixels, read once in the constructor and later passed as the
     * decode bounds for the cover image and every chart image, so a rotation after construction is
     * not reflected.
     */
    private int heightScreen;
    private int widthScreen;
    private String projectName;
    private int pointNum;

    /**
     * Only stores the arguments and captures the display size; nothing is read from the projects
     * and no document work happens until createPageContent.
     */
    public WordUtil(Context context, List<ExportProject> exportProjectList, String projectPath) {
        this.mContext = context;
        this.projectPath = projectPath;
        this.exportProjectList = exportProjectList;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.heightScreen = dm.heightPixels;
        this.widthScreen = dm.widthPixels;
    }

    /**
     * Defines the paragraph style with ID and name HEADER: bold run text at font size 15 and a
     * left indent of 240. A paragraph picks up a style when its setStyleName value equals this ID
     * exactly.
     */
    private Style getHeaderStyle() {
        com.syterel.office.word.styles.Style chapterTocEntryStyle = new com.syterel.office.word.styles.Style();
        chapterTocEntryStyle.setID("HEADER");
        chapterTocEntryStyle.setName("HEADER");
        chapterTocEntryStyle.setType(StyleType.PARAGRAPH);

        // The Indentation object is created first because getIndentation() is dereferenced on the
        // next step to set the left value.
        chapterTocEntryStyle.getParagraphProperties().setIndentation(new Indentation());
        chapterTocEntryStyle.getParagraphProperties().getIndentation().setLeft(240);
        chapterTocEntryStyle.getRunProperties().setFontSize(15);
        chapterTocEntryStyle.getRunProperties().setBold(ExtendedBoolean.TRUE);

        return chapterTocEntryStyle;
    }

    /**
     * Defines the Heading 1 style that getFirstTitleParagraph refers to by name. It is used for
     * chapter titles and for the project title on the cover, so a change here alters both.
     */
    private Style getFirstContentTitleStyle() {
        com.syterel.office.word.styles.Style chapterTocEntryStyle = new com.syterel.office.word.styles.Style();
        chapterTocEntryStyle.setID("Heading 1");
        chapterTocEntryStyle.setName("Heading 1");
        chapterTocEntryStyle.setType(StyleType.PARAGRAPH);

        chapterTocEntryStyle.setPrimary(ExtendedBoolean.TRUE);
        chapterTocEntryStyle.setUserInterfacePriority(9);

        // Keep-next and keep-lines hold the heading's lines together and on the same page as the
        // paragraph that follows it, so a heading is not left alone at the bottom of a page above
        // its table.
        chapterTocEntryStyle.getParagraphProperties().setKeepNext(ExtendedBoolean.TRUE);
        chapterTocEntryStyle.getParagraphProperties().setKeepLines(ExtendedBoolean.TRUE);
        chapterTocEntryStyle.getParagraphProperties().setOutlineLevel(0);

        Spacing spacing1 = new Spacing();
        spacing1.setAfter(0);
        spacing1.setBefore(480);
        chapterTocEntryStyle.getParagraphProperties().setSpacing(spacing1);

        // All four script slots use the theme's major fonts, so the heading typeface follows the
        // document theme rather than a font named here.
        chapterTocEntryStyle.getRunProperties().getFonts().setAsciiThemeFont(ThemeFont.MAJOR_HIGH_ANSI);
        chapterTocEntryStyle.getRunProperties().getFonts().setEastAsiaThemeFont(ThemeFont.MAJOR_EAST_ASIA);
        chapterTocEntryStyle.getRunProperties().getFonts().setHighAnsiThemeFont(ThemeFont.MAJOR_HIGH_ANSI);
        chapterTocEntryStyle.getRunProperties().getFonts().setComplexScriptThemeFont(ThemeFont.MAJOR_COMPLEX_SCRIPT);
        chapterTocEntryStyle.getRunProperties().setBold(ExtendedBoolean.TRUE);
        chapterTocEntryStyle.getRunProperties().setComplexScriptBold(ExtendedBoolean.TRUE);
        chapterTocEntryStyle.getRunProperties().setFontSize(32);
        chapterTocEntryStyle.getRunProperties().setComplexScriptFontSize(32);

        return chapterTocEntryStyle;
    }

    /**
     * Heading 2 repeats every Heading 1 setting except the run size of 28; the three heading
     * styles differ only in size (32, 28 and 24), so a change to spacing or fonts has to be
     * repeated in each to keep them alike.
     */
    private Style getSecondContentTitleStyle() {
        com.syterel.office.word.styles.Style chapterTocEntryStyle = new com.syterel.office.word.styles.Style();
        chapterTocEntryStyle.setID("Heading 2");
        chapterTocEntryStyle.setName("Heading 2");
        chapterTocEntryStyle.setType(StyleType.PARAGRAPH);

        chapterTocEntryStyle.setPrimary(ExtendedBoolean.TRUE);
        chapterTocEntryStyle.setUserInterfacePriority(9);

        chapterTocEntryStyle.getParagraphProperties().setKeepNext(ExtendedBoolean.TRUE);
        chapterTocEntryStyle.getParagraphProperties().setKeepLines(ExtendedBoolean.TRUE);
        chapterTocEntryStyle.getParagraphProperties().setOutlineLevel(0);

        Spacing spacing1 = new Spacing();
        spacing1.setAfter(0);
        spacing1.setBefore(480);
        chapterTocEntryStyle.getParagraphProperties().setSpacing(spacing1);

        chapterTocEntryStyle.getRunProperties().getFonts().setAsciiThemeFont(ThemeFont.MAJOR_HIGH_ANSI);
        chapterTocEntryStyle.getRunProperties().getFonts().setEastAsiaThemeFont(ThemeFont.MAJOR_EAST_ASIA);
        chapterTocEntryStyle.getRunProperties().getFonts().setHighAnsiThemeFont(ThemeFont.MAJOR_HIGH_ANSI);
        chapterTocEntryStyle.getRunProperties().getFonts().setComplexScriptThemeFont(ThemeFont.MAJOR_COMPLEX_SCRIPT);
        chapterTocEntryStyle.getRunProperties().setBold(ExtendedBoolean.TRUE);
        chapterTocEntryStyle.getRunProperties().setComplexScriptBold(ExtendedBoolean.TRUE);
        chapterTocEntryStyle.getRunProperties().setFontSize(28);
        chapterTocEntryStyle.getRunProperties().setComplexScriptFontSize(28);

        return chapterTocEntryStyle;
    }

    /**
     * Heading 3 uses size 24 and serves the numbered test subsections inside each project section,
     * such as 2.1.3.
     */
    private Style getThirdContentTitleStyle() {
        com.syterel.office.word.styles.Style chapterTocEntryStyle = new com.syterel.office.word.styles.Style();
        chapterTocEntryStyle.setID("Heading 3");
        chapterTocEntryStyle.setName("Heading 3");
        chapterTocEntryStyle.setType(StyleType.PARAGRAPH);

        chapterTocEntryStyle.setPrimary(ExtendedBoolean.TRUE);
        chapterTocEntryStyle.setUserInterfacePriority(9);

        chapterTocEntryStyle.getParagraphProperties().setKeepNext(ExtendedBoolean.TRUE);
        chapterTocEntryStyle.getParagraphProperties().setKeepLines(ExtendedBoolean.TRUE);
        chapterTocEntryStyle.getParagraphProperties().setOutlineLevel(0);

        Spacing spacing1 = new Spacing();
        spacing1.setAfter(0);
        spacing1.setBefore(480);
        chapterTocEntryStyle.getParagraphProperties().setSpacing(spacing1);

        chapterTocEntryStyle.getRunProperties().getFonts().setAsciiThemeFont(ThemeFont.MAJOR_HIGH_ANSI);
        chapterTocEntryStyle.getRunProperties().getFonts().setEastAsiaThemeFont(ThemeFont.MAJOR_EAST_ASIA);
        chapterTocEntryStyle.getRunProperties().getFonts().setHighAnsiThemeFont(ThemeFont.MAJOR_HIGH_ANSI);
        chapterTocEntryStyle.getRunProperties().getFonts().setComplexScriptThemeFont(ThemeFont.MAJOR_COMPLEX_SCRIPT);
        chapterTocEntryStyle.getRunProperties().setBold(ExtendedBoolean.TRUE);
        chapterTocEntryStyle.getRunProperties().setComplexScriptBold(ExtendedBoolean.TRUE);
        chapterTocEntryStyle.getRunProperties().setFontSize(24);
        chapterTocEntryStyle.getRunProperties().setComplexScriptFontSize(24);

        return chapterTocEntryStyle;
    }

    /**
     * Wraps the text in one run and tags the paragraph with the Heading 1 name; the string must
     * match the ID set in getFirstContentTitleStyle character for character, spaces included.
     */
    private Paragraph getFirstTitleParagraph(String message) {

        Run chapterTocEntryRun = new Run(message);

        Paragraph paragraph = new Paragraph();
        paragraph.add(chapterTocEntryRun);
        paragraph.setStyleName("Heading 1");
        return paragraph;
    }

    /**
     * Heading 2 counterpart, used for each project's section heading such as 2.1.name and for the
     * N.3 suggestion heading.
     */
    private Paragraph getSecondTitleParagraph(String message) {

        Run subChapterTocEntryRun = new Run(message);

        Paragraph paragraph = new Paragraph();
        paragraph.add(subChapterTocEntryRun);
        paragraph.setStyleName("Heading 2");

        return paragraph;
    }

    /**
     * Heading 3 counterpart, used for the numbered test subsections inside a project section.
     */
    private Paragraph getThirdTitleParagraph(String message) {

        Run subChapterTocEntryRun = new Run(message);

        Paragraph paragraph = new Paragraph();
        paragraph.add(subChapterTocEntryRun);
        paragraph.setStyleName("Heading 3");
        return paragraph;
    }

    /**
     * DETAILCOMMON is the style for captions and messages under headings: size 24 with a left
     * indent of 480, twice the HEADER indent, so these lines sit inset from the margin.
     */
    private Style getDetailCommonStyle() {
        com.syterel.office.word.styles.Style chapterTocEntryStyle = new com.syterel.office.word.styles.Style();
        chapterTocEntryStyle.setID("DETAILCOMMON");
        chapterTocEntryStyle.setName("DETAILCOMMON");
        chapterTocEntryStyle.setType(StyleType.PARAGRAPH);

        chapterTocEntryStyle.getParagraphProperties().setIndentation(new Indentation());
        chapterTocEntryStyle.getRunProperties().setFontSize(24);
        chapterTocEntryStyle.getParagraphProperties().getIndentation().setLeft(480);
        chapterTocEntryStyle.getParagraphProperties().setSpacing(new Spacing());
        return chapterTocEntryStyle;
    }

    /**
     * Registers SIMPLECOMMON, a bold size-28 style with no indentation; getSimpleCommonParagraph
     * uses it for the cover's test date line and for the top-3 interference caption.
     */
    private Style geTitleCommonStyle() {
        com.syterel.office.word.styles.Style chapterTocEntryStyle = new com.syterel.office.word.styles.Style();
        chapterTocEntryStyle.setID("SIMPLECOMMON");
        chapterTocEntryStyle.setName("SIMPLECOMMON");
        chapterTocEntryStyle.setType(StyleType.PARAGRAPH);
        chapterTocEntryStyle.getRunProperties().setFontSize(28);
        chapterTocEntryStyle.getParagraphProperties().setSpacing(new Spacing());
        chapterTocEntryStyle.getRunProperties().setBold(ExtendedBoolean.TRUE);
        chapterTocEntryStyle.getRunProperties().setComplexScriptBold(ExtendedBoolean.TRUE);
        return chapterTocEntryStyle;
    }

    /**
     * Single-run paragraph in SIMPLECOMMON; unlike getCommonParagraph it sets no alignment of its
     * own.
     */
    private Paragraph getSimpleCommonParagraph(String message) {
        Run run = new Run(message);
        Paragraph paragraph = new Paragraph();
        paragraph.add(run);
        paragraph.setStyleName("SIMPLECOMMON");
        return paragraph;
    }

    /**
     * Single-run paragraph in DETAILCOMMON, used for captions above tables and for the messages
     * written in place of an empty table.
     */
    private Paragraph getDetailCommonParagraph(String message) {
        Run run = new Run(message);
        Paragraph paragraph = new Paragraph();
        paragraph.add(run);
        paragraph.setStyleName("DETAILCOMMON");
        return paragraph;
    }

    /**
     * COMMON is the smallest style, size 18, and backs every table cell and every blank spacer
     * paragraph. Its Indentation, Spacing and Shading objects are created empty, so they carry
     * whatever default values those classes hold.
     */
    private Style getCommonStyle() {
        com.syterel.office.word.styles.Style chapterTocEntryStyle = new com.syterel.office.word.styles.Style();
        chapterTocEntryStyle.setID("COMMON");
        chapterTocEntryStyle.setName("COMMON");
        chapterTocEntryStyle.setType(StyleType.PARAGRAPH);

        chapterTocEntryStyle.getParagraphProperties().setIndentation(new Indentation());
        chapterTocEntryStyle.getRunProperties().setFontSize(18);
        chapterTocEntryStyle.getParagraphProperties().setSpacing(new Spacing());
        chapterTocEntryStyle.getParagraphProperties().setShading(new Shading());
        return chapterTocEntryStyle;
    }

    /**
     * Builds a COMMON paragraph centered both horizontally and vertically. With an empty string it
     * is the blank spacer line used between headings and tables all through the report; with text
     * it becomes the content of every cell made by getCommonCell.
     */
    private Paragraph getCommonParagraph(String message) {
        Run run = new Run(message);
        Paragraph paragraph = new Paragraph();
        paragraph.add(run);
        paragraph.setStyleName("COMMON");
        paragraph.setHorizontalTextAlignment(HorizontalAlignmentType.CENTER);
        paragraph.setVerticalTextAlignment(VerticalTextAlignment.CENTER);
        return paragraph;
    }

    //新建个table
    private Table getTable() {
        // Every table shares single-line borders, a width of 8253 in the library's POINT unit and
        // centered placement. Several callers choose cell widths so a row adds up to about this
        // width, for example 2 x 4126 = 8252 in the glossary or 6 x 1375 = 8250 in the marker
        // overview.
        Table table = new Table(StandardBorderStyle.SINGLE_LINE);
        table.setWidth(new Width(TableWidthUnit.POINT, 8253));
        table.setAlignment(HorizontalAlignmentType.CENTER);
        return table;
    }

    //添加图片
    private void addImageView(WordDocument doc, String imagePath) {
        // Appends the image at imagePath as a centered inline picture in a paragraph of its own,
        // or does nothing when the file does not exist. The bitmap is decoded only to learn its
        // size; the picture element itself refers to the file path. Any exception, including a
        // failed decode, is logged and the image is left out while the report goes on.
        try {
            if (!FileUtils2.fileExists(imagePath)) {
                return;
            }
            int width, height;
            // The size measured here is that of the bitmap returned for the screen bounds captured
            // in the constructor, which need not be the file's own pixel size.
            Bitmap bitmap = BitmapUtils.getInstance().getFitSampleBitmap(imagePath, widthScreen, heightScreen);
            width = bitmap.getWidth();
            height = bitmap.getHeight();

            Picture picture = new Picture(imagePath);
            // Pictures wider than 400 pixels are scaled to 400 wide keeping the aspect ratio in
            // integer math: a 1080 x 720 bitmap becomes 400 x 266, because 720 * 400 / 1080 =
            // 266.67 truncates. Height is computed before width is overwritten, which the formula
            // depends on.
            if (width > 400) {
                int tempWidth = 400;
                height = height * tempWidth / width;
                width = tempWidth;
            }

            // The shape transform and the inline size receive the same pixel extents, and with the
            // Stretch fill set below the image is drawn to fill that box.
            Unit pictureWidth = new Unit(width, UnitType.PIXEL);
            Unit pictureHeight = new Unit(height, UnitType.PIXEL);
            Offset offset = new Offset(0, 0);
            Extents extents = new Extents(pictureWidth, pictureHeight);

            picture.getShapeProperties().setPresetGeometry(new PresetGeometry(ShapeType.RECTANGLE));
            picture.getShapeProperties().setTransform2D(new Transform2D(offset, extents));
            picture.setID("1");
            picture.setName("image1.png");

            Stretch stretch = new Stretch();
            stretch.setFillRectangle(new FillRectangle());
            picture.setStretch(stretch);

            Inline inline = new Inline(picture);
            inline.setSize(new DrawingObjectSize(pictureWidth, pictureHeight));
            inline.setID("1");
            inline.setName("Picture 1");
            inline.setDescription("image1.png");

            DrawingObject drawingObject = new DrawingObject(inline);

            // The drawing goes into a run inside a centered paragraph, which places it inline in
            // the body flow between the surrounding tables and spacer lines.
            Run imageRun = new Run();
            imageRun.add(drawingObject);
            Paragraph imageParagraph = new Paragraph();
            imageParagraph.setHorizontalTextAlignment(HorizontalAlignmentType.CENTER);
            imageParagraph.add(imageRun);
            doc.getBody().add(imageParagraph);

        } catch (Exception e) {
            // The log line is fixed text and carries no details of the exception.
            FileLogger.getInstance().log("debug", "Exception");
        }

    }

    //换页
    private void nextPage(WordDocument doc) {
        // Forces a page break by appending an empty COMMON paragraph marked page-break-before;
        // that blank paragraph is the first line of the new page and whatever is appended next
        // follows it there.
        Paragraph endPiontPar = getCommonParagraph("");
        endPiontPar.setPageBreakBefore(ExtendedBoolean.TRUE);
        doc.getBody().add(endPiontPar);
    }

    /**
     * Builds a table cell holding one centered COMMON paragraph, with an explicit width in the
     * POINT unit and vertical centering. Widths are set per cell, so each table's column layout
     * comes from the widths its rows pass in; cells spanning several grid columns pass a multiple,
     * as addSameAdjustTable does with cellWidth * 3.
     */
    private Cell getCommonCell(String message, int point) {
        Cell cell = new Cell();
        cell.add(getCommonParagraph(message));
        cell.setWidth(new Width(TableWidthUnit.POINT, point));
        cell.setVerticalAlignment(VerticalAlignmentType.CENTER);
        return cell;
    }

    //创建报告word文档
    public boolean createPageContent(String projectName, String path) {
        // Builds the whole report and writes it to path, returning true on success. A null or
        // empty project list returns false before anything is created, and any exception while
        // building or saving is caught, logged and also yields false, so callers learn only
        // success or failure.
        if (exportProjectList == null || exportProjectList.isEmpty()) {
            return false;
        }
        // The name is stored on the instance before building starts; the cover page also receives
        // it directly as a parameter.
        this.projectName = projectName;
        boolean pass = true;
        try {
            WordDocument doc = new WordDocument();

            // Margins of 1440 on every side and 720 for the header and footer distance; in
            // WordprocessingML's twentieths of a point these are one inch and half an inch.
            PageMargins pageMargin = new PageMargins();
            pageMargin.setBottom(1440);
            pageMargin.setLeft(1440);
            pageMargin.setRight(1440);
            pageMargin.setTop(1440);
            pageMargin.setFooter(720);
            pageMargin.setHeader(720);

            // The footer holds a PAGE field rather than fixed text, so the page number is filled
            // in for each page when the document is rendered.
            Page pageNumber = new Page();
            SimpleField simpleField = new SimpleField(pageNumber);

            // The header shows the same localized report title on every page of the section.
            Run headerRun = new Run();
            headerRun.addText(mContext.getString(R.string.acceptance_export_title));
            Paragraph headerParagraph = new Paragraph();
            headerParagraph.add(headerRun);
            headerParagraph.setHorizontalTextAlignment(HorizontalAlignmentType.CENTER);
            Header header = new Header();
            header.add(headerParagraph);

            Paragraph footerParagraph = new Paragraph();
            footerParagraph.add(simpleField);
            footerParagraph.setHorizontalTextAlignment(HorizontalAlignmentType.CENTER);
            Footer footer = new Footer();
            footer.add(footerParagraph);

            // One section carries page size, margins, header and footer for the whole body; 12240
            // by 15840 twentieths of a point is an 8.5 by 11 inch page.
            Section section = new Section();
            section.setPageSize(new PageSize(12240, 15840));
            section.setPageMargins(pageMargin);
            section.setHeader(header);
            section.setFooter(footer);

            // The IDs registered here are the names the paragraph helpers pass to setStyleName, so
            // any new helper that uses a new style name needs a matching style added to this list
            // before saving.
            StyleDefinitions documentStyles = new StyleDefinitions();

            documentStyles.getStyles().add(getHeaderStyle());
            documentStyles.getStyles().add(getCommonStyle());

            documentStyles.getStyles().add(getFirstContentTitleStyle());
            documentStyles.getStyles().add(getSecondContentTitleStyle());
            documentStyles.getStyles().add(getThirdContentTitleStyle());
            documentStyles.getStyles().add(getDetailCommonStyle());
            documentStyles.getStyles().add(geTitleCommonStyle());

            doc.setStyleDefinitions(documentStyles);
            doc.getBody().setSection(section);
            // The call order is the page layout: cover, page break, glossary table, page break,
            // chapter 1 summary, page break, then the chapter 2 heading followed by one section
            // per project.
            addHome(doc, projectName);
            nextPage(doc);
            addTermPage(doc);
            nextPage(doc);
            // Chapter 1 is numbered "1" and receives the first project for its name and time rows,
            // while its totals read the whole list through the field.
            addFirstInfo(doc, exportProjectList.get(0), "1");
            nextPage(doc);
            Paragraph titlePar = getFirstTitleParagraph("2." + mContext.getString(R.string.acceptance_export_project_detail_test));
            doc.getBody().add(titlePar);
            // Projects are numbered from 2: the first project is section 2, the second section 3,
            // and so on. The writers subtract 1 from this number to find that project's image
            // files, so the first project reads files prefixed 1_ and the third reads files
            // prefixed 3_.
            for (int i = 0, size = exportProjectList.size(); i < size; i++) {
                addSecondInfo(doc, exportProjectList.get(i), String.valueOf(i + 2));
            }

            // Saving is the last step; if it throws, the catch below reports false even though the
            // document was fully built in memory.
            doc.save(path, true);
            pass = true;
        } catch (Exception e) {
            // The catch covers every Exception, including runtime failures raised while reading
            // project data in any writer, not only errors from saving.
            pass = false;
            FileLogger.getInstance().log("debug", "IOException");
        }
        return pass;
    }

    /**
     * Writes the cover page: five blank lines, the cover image from the app assets, two blank
     * lines, the project name with the report label as a Heading 1, and the date line. Any
     * exception is logged and swallowed here, so a failing cover still lets createPageContent
     * continue with the page break and glossary.
     */
    private void addHome(WordDocument doc, String projectName) {

        try {

            // The asset is decoded into a bitmap bounded by the screen size; the finally block
            // closes the stream whether the decode succeeds or throws.
            InputStream inputStream = mContext.getAssets().open("word_huawei_image.png");
            Bitmap bitmap;
            try {
                bitmap = ImageUtils.decodeFitStream(inputStream, widthScreen, heightScreen);
            } finally {
                inputStream.close();
            }

            // The picture element needs a file path, so the decoded bitmap is first written to
            // external storage. The preferred directory adds a subfolder named by GLog.filename;
            // when that directory cannot be created the file goes directly into the app folder one
            // level up.
            String dirPath = FileUtils2.getExternalRootPath() + File.separator + "com.huawei.acceptance" + File.separator
                + GLog.filename
                + File.separator;
            if (!FileUtils2.createDirectory(dirPath)) {
                dirPath = FileUtils2.getExternalRootPath() + File.separator + "com.huawei.acceptance" + File.separator;
            }
            String path = dirPath + "word_huawei_image.png";
            BitmapFileSaver.saveBitmap(bitmap, path);

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Everything on the cover, including the title and date, is appended only when the
            // saved image exists; without it the cover page stays blank and the page break follows
            // directly.
            if (FileUtils2.fileExists(path)) {
                Picture picture = new Picture(path);
                // A bitmap wider than 400 pixels is resized to 700 wide keeping the aspect ratio
                // in integer math, so 1000 x 300 becomes 700 x 210; a bitmap 400 pixels wide or
                // narrower keeps its measured size.
                if (width > 400) {
                    int tempWidth = 700;
                    height = height * tempWidth / width;
                    width = tempWidth;
                }

                Unit pictureWidth = new Unit(width, UnitType.PIXEL);
                Unit pictureHeight = new Unit(height, UnitType.PIXEL);
                Offset offset = new Offset(0, 0);
                Extents extents = new Extents(pictureWidth, pictureHeight);

                picture.getShapeProperties().setPresetGeometry(new PresetGeometry(ShapeType.RECTANGLE));
                picture.getShapeProperties().setTransform2D(new Transform2D(offset, extents));
                picture.setID("1");
                picture.setName("image1.png");

                Stretch stretch = new Stretch();
                stretch.setFillRectangle(new FillRectangle());
                picture.setStretch(stretch);

                Inline inline = new Inline(picture);
                inline.setSize(new DrawingObjectSize(pictureWidth, pictureHeight));
                inline.setID("1");
                inline.setName("Picture 1");
                inline.setDescription("image1.png");

                DrawingObject drawingObject = new DrawingObject(inline);

                Run imageRun = new Run();
                imageRun.add(drawingObject);
                Paragraph imageParagraph = new Paragraph();
                // Unlike the chart images added by addImageView, the cover picture is
                // left-aligned.
                imageParagraph.setHorizontalTextAlignment(HorizontalAlignmentType.LEFT);
                imageParagraph.add(imageRun);

                // Five empty COMMON paragraphs push the picture down from the top of the page.
                for (int i = 0; i < 5; i++) {
                    Paragraph nullCommon = getCommonParagraph("");
                    doc.getBody().add(nullCommon);
                }
                doc.getBody().add(imageParagraph);
                doc.getBody().add(getCommonParagraph(""));
                doc.getBody().add(getCommonParagraph(""));
                // The title joins the project name, two spaces and the localized report label, and
                // uses Heading 1 so it matches the chapter headings.
                doc.getBody().add(getFirstTitleParagraph(projectName + "  "
                    + mContext.getResources().getString(R.string.wlan_test_report)));

                // The date is the day the report is generated, taken from the device clock and
                // formatted as yyyy-MM-dd after the localized label.
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = df.format(new Date());
                doc.getBody().add(getSimpleCommonParagraph(mContext.getResources().getString(R.string.wlan_test_time)
                    + dateStr));
            }
        } catch (Exception e) {
            // The exception is written to the Android log with its text and to the file logger as
            // a fixed message; it is not rethrown.
            Log.e("dbg", "e-------" + e);
            FileLogger.getInstance().log("debug", "Exception");
        }
    }

    /**
     * Reports whether any marker failed a test the project enabled, which decides whether
     * addProjectSuggestDetail writes its section. The enabled tests are read once from the first
     * marker and applied to all markers, so the marker list must not be empty. A null result
     * counts as not failed, and the loop stops at the first failure it finds.
     */
    private boolean hasSuggest(ExportProject exportProject) {
        boolean hasSuggest = false;
        int size = exportProject.getMarkerList().size();
        WifiMonitorChecked checked = exportProject.getMarkerList().get(0).getMarkerInfo().getChecked();

        // Each marker runs through an else-if chain, so at most one failing test per marker is
        // examined; that is enough because any single failure ends the search with true.
        for (int i = 0; i < size; i++) {
            WifiMonitorResult marker = exportProject.getMarkerList().get(i).getMarkerInfo();

            if (checked.isPing() && marker.getPing() != null && !marker.getPing().isPingSuccess()) {
                hasSuggest = true;
                break;
            } else if (checked.isSignal() && marker.getSignal() != null && !marker.getSignal().isSuccess()) {
                hasSuggest = true;
                break;
            } else if (checked.isSameFre() && marker.getSameFrequency() != null && !marker.getSameFrequency()
                .isSuccess()) {
                hasSuggest = true;
                break;
            } else if (checked.isAdjustFre() && marker.getAdjustanceFrequency() != null && !marker
                .getAdjustanceFrequency().isSuccess()) {
                hasSuggest = true;
                break;
            } else if (checked.isInternet() && marker.getInternet() != null && !marker.getInternet().isSuccess()) {
                hasSuggest = true;
                break;
            } else if (checked.isApRelate() && marker.getApRelate() != null && !marker.getApRelate().isSuccess()) {
                hasSuggest = true;
                break;
            } else if (checked.isWebConnect() && marker.getWebConnect() != null && !marker.getWebConnect()
                .isSuccess()) {
                hasSuggest = true;
                break;
            } else if (checked.isSafety() && marker.getSafety() != null && !marker.getSafety().isSuccess()) {
                hasSuggest = true;
                break;
            }
        }

        return hasSuggest;
    }

    /**
     * Writes the glossary table: a header row of term and explanation, then five rows for SNR,
     * SINR, VAP, SSID and BSSID with their localized explanations. Two columns of 4126 make a row
     * of 8252, just inside the 8253 table width.
     */
    private void addTermPage(WordDocument doc) {
        int cellWidth = 4126;
        Row row1 = new Row();
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_jargon), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_explain), cellWidth));

        Row row2 = new Row();
        row2.add(getCommonCell("SNR", cellWidth));
        row2.add(getCommonCell(mContext.getString(R.string.acceptance_export_explain_snr), cellWidth));

        Row row3 = new Row();
        row3.add(getCommonCell("SINR", cellWidth));
        row3.add(getCommonCell(mContext.getString(R.string.acceptance_export_explain_sinr), cellWidth));

        Row row4 = new Row();
        row4.add(getCommonCell("VAP", cellWidth));
        row4.add(getCommonCell(mContext.getString(R.string.acceptance_export_explain_vap), cellWidth));

        Row row5 = new Row();
        row5.add(getCommonCell("SSID", cellWidth));
        row5.add(getCommonCell(mContext.getString(R.string.acceptance_export_explain_ssid), cellWidth));

        Row row6 = new Row();
        row6.add(getCommonCell("BSSID", cellWidth));
        row6.add(getCommonCell(mContext.getString(R.string.acceptance_export_explain_bssid), cellWidth));

        // Rows appear in the order they are added to the table, and the table reaches the body
        // only after all six rows are in it.
        Table table = getTable();
        table.add(row1);
        table.add(row2);
        table.add(row3);
        table.add(row4);
        table.add(row5);
        table.add(row6);
        doc.getBody().add(table);
    }

    /**
     * Writes chapter 1: a heading, a table for the given project (name, test time, phone model,
     * test mode) and an overall table summing every project in exportProjectList. The project
     * parameter feeds only the first table; the totals and per-project rows always cover the whole
     * field list.
     */
    private void addFirstInfo(WordDocument doc, ExportProject exportProject, String number) {

        int cellWidth = 4126;
        // The period is a char, but since number is a String the + joins text to give a heading
        // such as "1.title"; if number were an int the char would be added as a number instead.
        Paragraph onePiontPar = getFirstTitleParagraph(number + '.' + mContext.getString(R.string
            .acceptance_export_explain_all));
        doc.getBody().add(onePiontPar);

        Paragraph nullCommon = getCommonParagraph("");
        doc.getBody().add(nullCommon);

        // This caption is created here but appended only after the table is built; the body order
        // is decided by the add calls below, not by the order objects are created.
        Paragraph onePiontCommon = getDetailCommonParagraph(mContext.getString(R.string
            .acceptance_export_title_all));

        Row row1 = new Row();
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_name), cellWidth));
        row1.add(getCommonCell(exportProject.getMarkerTitle().getPicName(), cellWidth));

        Row row2 = new Row();
        row2.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_time), cellWidth));
        row2.add(getCommonCell(exportProject.getMarkerTitle().getTestTime(), cellWidth));

        Row row3 = new Row();
        row3.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_mac), cellWidth));
        // The model shown is Build.MODEL, the model of the phone running this export.
        row3.add(getCommonCell(Build.MODEL, cellWidth));

        Row row4 = new Row();
        row4.add(getCommonCell(mContext.getString(R.string.acceptance_test_model), cellWidth));
        // The test mode cell always holds the same localized office-mode text; no project field is
        // read for it.
        row4.add(getCommonCell(mContext.getString(R.string.acceptance_office_mode), cellWidth));

        Table table = getTable();
        table.add(row1);
        table.add(row2);
        table.add(row3);
        table.add(row4);

        doc.getBody().add(onePiontCommon);
        doc.getBody().add(nullCommon);
        doc.getBody().add(table);
        doc.getBody().add(nullCommon);

        // Five columns of 1650 make 8250, close to the 8253 table width.
        int cellWidth3 = 1650;

        Paragraph wholePass = getDetailCommonParagraph(mContext.getString(R.string.acceptance_whole_pass));
        int length = exportProjectList.size();

        Row row31 = new Row();
        row31.add(getCommonCell(mContext.getString(R.string.acceptance_test_task), cellWidth3));
        row31.add(getCommonCell(mContext.getString(R.string.acceptance_point_count), cellWidth3));
        row31.add(getCommonCell(mContext.getString(R.string.acceptance_pass_ratee), cellWidth3));
        row31.add(getCommonCell(mContext.getString(R.string.acceptance_point_point), cellWidth3));
        row31.add(getCommonCell(mContext.getString(R.string.acceptance_finish_time), cellWidth3));

        Table table3 = getTable();
        table3.add(row31);

        // wholeNum counts markers over all projects, passNum sums each project summary's pass
        // count and point sums each summary's point value.
        int wholeNum = 0, passNum = 0, point = 0;

        Row row32 = new Row();
        // The first cell counts projects, for example 3 followed by a space and the localized unit
        // when the list holds three projects.
        row32.add(getCommonCell(length + " " + mContext.getString(R.string.acceptance_many_point), cellWidth3));

        for (int i = 0; i < length; i++) {
            wholeNum += exportProjectList.get(i).getMarkerList().size();
            passNum += exportProjectList.get(i).getMarkerSummary().getPassNum();
            point += exportProjectList.get(i).getMarkerSummary().getPoint();
            Log.e("dbg", "passNum wholeNum" + passNum + " " + wholeNum);
        }

        row32.add(getCommonCell(String.valueOf(wholeNum), cellWidth3));
        // Float division gives the overall rate: 7 passed of 10 markers is 0.7, shown as 70%, and
        // the cast truncates, so 2 of 3 shows 66%. With no markers at all 0f / 0f is NaN, and
        // casting NaN to int gives 0, so the cell reads 0%.
        float passRate = (float) passNum / (float) wholeNum;
        row32.add(getCommonCell(String.valueOf((int) (passRate * 100)) + "%", cellWidth3));
        // The average point uses integer division over the project count, so a total of 250 across
        // 3 projects shows 83; the count cannot be 0 because createPageContent rejects an empty
        // list.
        row32.add(getCommonCell(String.valueOf(point / length), cellWidth3));
        // The finish time in the total row is the first project's, not the latest over all
        // projects.
        row32.add(getCommonCell(exportProjectList.get(0).getMarkerSummary().getFinishTime(), cellWidth3));

        table3.add(row32);
        // Each project then gets its own row, using the pass rate text stored in its summary
        // rather than a value recomputed here.
        for (int j = 0; j < length; j++) {
            Row roww = new Row();
            roww.add(getCommonCell(exportProjectList.get(j).getMarkerTitle().getPicName(), cellWidth3));
            roww.add(getCommonCell(String.valueOf(exportProjectList.get(j).getMarkerList().size()), cellWidth3));
            roww.add(getCommonCell(exportProjectList.get(j).getMarkerSummary().getPassRate(), cellWidth3));
            roww.add(getCommonCell(String.valueOf(exportProjectList.get(j).getMarkerSummary().getPoint()), cellWidth3));
            roww.add(getCommonCell(exportProjectList.get(j).getMarkerSummary().getFinishTime(), cellWidth3));
            table3.add(roww);
        }

        doc.getBody().add(nullCommon);
        doc.getBody().add(wholePass);
        doc.getBody().add(nullCommon);
        doc.getBody().add(table3);
        doc.getBody().add(nullCommon);

    }

    /**
     * Writes section N.3, a table listing each failed test category, the markers involved and a
     * localized suggestion, but only when hasSuggest finds a failure. Unlike hasSuggest it reads
     * the enabled flags from each marker itself and calls the result getters without null checks,
     * so an enabled test must have a result on every marker.
     */
    private void addProjectSuggestDetail(WordDocument doc, ExportProject exportProject, String number) {
        if (!hasSuggest(exportProject)) {
            return;
        }

        Paragraph onePiontTwoPar = getSecondTitleParagraph(number + ".3. "
                + mContext.getString(R.string.acceptance_export_project_suggest));
        doc.getBody().add(onePiontTwoPar);
        Paragraph nullCommon = getCommonParagraph("");
        doc.getBody().add(nullCommon);
        Table table = getTable();
        // Three columns of 2751 make 8253, the full table width.
        int cellWidth = 2751;

        Row row1 = new Row();
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_problem), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_association_marker), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_suggest), cellWidth));
        table.add(row1);

        String mess;
        // Each buffer collects 1-based marker positions followed by commas; markers 1 and 3
        // failing ping give "1,3," and the trailing comma is removed when the row is built.
        StringBuffer pingMess = new StringBuffer();
        StringBuffer signaleStrengthMess = new StringBuffer();
        StringBuffer sameFrequencyMess = new StringBuffer();
        StringBuffer internetPerformanceMess = new StringBuffer();
        StringBuffer apAssociationMess = new StringBuffer();
        StringBuffer webConnectivityMess = new StringBuffer();
        StringBuffer networkEncryptionMess = new StringBuffer();
        int size = exportProject.getMarkerList().size();
        for (int i = 0; i < size; i++) {
            WifiMonitorResult marker = exportProject.getMarkerList().get(i).getMarkerInfo();
            WifiMonitorChecked checked = marker.getChecked();
            if (checked.isPing() && !marker.getPing().isPingSuccess()) {
                pingMess.append(i + 1).append(",");
            }
            if (checked.isSignal() && !marker.getSignal().isSuccess()) {
                signaleStrengthMess.append(i + 1).append(",");
            }
            if (checked.isSameFre() && !marker.getSameFrequency().isSuccess()) {
                sameFrequencyMess.append(i + 1).append(",");
            }
            // Adjacent-frequency failures share the same-frequency row: a marker that is already
            // listed there is not appended a second time, so marker 2 failing both tests still
            // appears once.
            if (checked.isAdjustFre() && !marker.getAdjustanceFrequency().isSuccess()
                && (sameFrequencyMess.lastIndexOf("" + (i + 1))) == -1) {
                sameFrequencyMess.append(i + 1).append(",");
            }
            if (checked.isInternet() && !marker.getInternet().isSuccess()) {
                internetPerformanceMess.append(i + 1).append(",");
            }
            if (checked.isApRelate() && !marker.getApRelate().isSuccess()) {
                apAssociationMess.append(i + 1).append(",");
            }
            if (checked.isWebConnect() && !marker.getWebConnect().isSuccess()) {
                webConnectivityMess.append(i + 1).append(",");
            }
            if (checked.isSafety() && !marker.getSafety().isSuccess()) {
                networkEncryptionMess.append(i + 1).append(",");
            }
        }

        // substring drops only the last character, the trailing comma, turning "1,3," into "1,3";
        // the length check keeps a category with no failures from producing a row.
        if (pingMess.length() > 0) {
            mess = pingMess.substring(0, pingMess.length() - 1);
            Row row = new Row();
            row.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_pingtest), cellWidth));
            row.add(getCommonCell(mess, cellWidth));
            row.add(getCommonCell(mContext.getString(R.string.acceptance_export_suggest_ping), cellWidth));
            table.add(row);
        }
        if (signaleStrengthMess.length() > 0) {
            mess = signaleStrengthMess.substring(0, signaleStrengthMess.length() - 1);
            Row row = new Row();
            row.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_signaltest), cellWidth));
            row.add(getCommonCell(mess, cellWidth));
            row.add(getCommonCell(mContext.getString(R.string.acceptance_export_suggest_signal), cellWidth));
            table.add(row);
        }
        if (sameFrequencyMess.length() > 0) {
            mess = sameFrequencyMess.substring(0, sameFrequencyMess.length() - 1);
            Row row = new Row();
            row.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_signaltest), cellWidth));
            row.add(getCommonCell(mess, cellWidth));
            row.add(getCommonCell(mContext.getString(R.string.acceptance_export_suggest_frequency), cellWidth));
            table.add(row);
        }
        if (internetPerformanceMess.length() > 0) {
            mess = internetPerformanceMess.substring(0, internetPerformanceMess.length() - 1);
            Row row = new Row();
            row.add(getCommonCell(mContext.getString(R.string.acceptance_acceptancereport_internettest), cellWidth));
            row.add(getCommonCell(mess, cellWidth));
            row.add(getCommonCell(mContext.getString(R.string.acceptance_export_suggest_internet), cellWidth));
            table.add(row);
        }
        if (apAssociationMess.length() > 0) {
            mess = apAssociationMess.substring(0, apAssociationMess.length() - 1);
            Row row = new Row();
            row.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_apconnect_test), cellWidth));
            row.add(getCommonCell(mess, cellWidth));
            row.add(getCommonCell(mContext.getString(R.string.acceptance_export_suggest_apconnect), cellWidth));
            table.add(row);
        }
        if (webConnectivityMess.length() > 0) {
            mess = webConnectivityMess.substring(0, webConnectivityMess.length() - 1);
            Row row = new Row();
            row.add(getCommonCell(mContext.getString(R.string.acceptance_acceptancereport_webpage), cellWidth));
            row.add(getCommonCell(mess, cellWidth));
            row.add(getCommonCell(mContext.getString(R.string.acceptance_export_suggest_webtest), cellWidth));
            table.add(row);
        }
        if (networkEncryptionMess.length() > 0) {
            mess = networkEncryptionMess.substring(0, networkEncryptionMess.length() - 1);
            Row row = new Row();
            row.add(getCommonCell(mContext.getString(R.string.acceptance_web_encryption), cellWidth));
            row.add(getCommonCell(mess, cellWidth));
            row.add(getCommonCell(mContext.getString(R.string.acceptance_export_suggest_netsafe), cellWidth));
            table.add(row);
        }
        doc.getBody().add(table);
    }

    /**
     * Writes one project's detail section headed N.1.picture-name, followed by numbered
     * subsections for the tests that project enabled. The enabled flags come from the first
     * marker, so the marker list must be non-empty. The order is fixed: overview with path image
     * and marker table, ping, signal, SINR with top-3 interference, AP association, internet
     * download and upload, web connect, then roaming, which is always written.
     */
    private void addSecondInfo(WordDocument doc, ExportProject exportProject, String number) {

        Paragraph twoPiontPar = getSecondTitleParagraph(number + ".1." + exportProject.getMarkerTitle().getPicName());
        doc.getBody().add(twoPiontPar);
        Paragraph nullCommon = getCommonParagraph("");
        doc.getBody().add(nullCommon);
        WifiMonitorChecked checked = exportProject.getMarkerList().get(0).getMarkerInfo().getChecked();
        // index numbers the level-3 headings and is pre-incremented only when a subsection is
        // written, so numbering has no gaps: with ping off and signal on, the overview is 2.1.1,
        // signal 2.1.2 and SINR 2.1.3.
        int index = 0;

        // Six columns of 1375 make 8250, in line with the table width.
        int cellWidth2 = 1375;
        Paragraph onePiontOnePar = getThirdTitleParagraph(number + ".1." + (++index) + '.' + mContext.getString(R
                .string.task_overview));

        Row row21 = new Row();
        row21.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_path_name), cellWidth2));
        row21.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marksize), cellWidth2));
        row21.add(getCommonCell(mContext.getString(R.string.acceptance_pass_ratee), cellWidth2));
        row21.add(getCommonCell(mContext.getString(R.string.acceptance_roam_countt), cellWidth2));
        row21.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_endtime), cellWidth2));
        row21.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_starttime), cellWidth2));

        Row row22 = new Row();
        // The path name cell is the same fixed literal for every project, not a value read from
        // the project.
        row22.add(getCommonCell("SurveyPlay-1", cellWidth2));
        int size1;
        if (exportProject.getMarkerList().isEmpty()) {
            size1 = 0;
        } else {
            size1 = exportProject.getMarkerList().size();
        }
        row22.add(getCommonCell(String.valueOf(size1), cellWidth2));

        row22.add(getCommonCell(exportProject.getMarkerSummary().getPassRate(), cellWidth2));
        int roamSize;
        if (exportProject.getRoamMarkList().isEmpty()) {
            roamSize = 0;
        } else {
            roamSize = exportProject.getRoamMarkList().size();
        }
        row22.add(getCommonCell(String.valueOf(roamSize), cellWidth2));
        row22.add(getCommonCell(exportProject.getMarkerTitle().getTestTime(), cellWidth2));
        row22.add(getCommonCell(exportProject.getMarkerSummary().getFinishTime(), cellWidth2));

        Table table2 = getTable();
        table2.add(row21);
        table2.add(row22);

        doc.getBody().add(onePiontOnePar);
        doc.getBody().add(getCommonParagraph(""));
        doc.getBody().add(table2);
        doc.getBody().add(getCommonParagraph(""));

        Paragraph paragraph = getDetailCommonParagraph(mContext.getString(R.string.acceptance_export_project_path_detail));
        doc.getBody().add(paragraph);
        // The background image name uses number - 1, so section 2 reads 1_PROJECT_BITMAP.png from
        // projectPath; addImageView skips it quietly when the file is missing.
        String backgroundFileName = String.valueOf(Integer.parseInt(number) - 1) + "_PROJECT_BITMAP.png";
        doc.getBody().add(getCommonParagraph(""));
        addImageView(doc, projectPath + backgroundFileName);

        doc.getBody().add(getCommonParagraph(""));
        // The per-marker overview table follows the path image; addSinglePoint ends with its own
        // blank paragraph.
        addSinglePoint(doc, exportProject);

        Paragraph piontPar;

        // Each test subsection has the same shape: a numbered heading, a blank line, the writer's
        // table, and a blank line after it.
        if (checked.isPing()) {
            piontPar = getThirdTitleParagraph(number + ".1." + (++index) + '.' + mContext.getString(R.string
                .acceptance_export_project_pingtest));
            doc.getBody().add(piontPar);

            doc.getBody().add(getCommonParagraph(""));
            addPingDetail(doc, exportProject, number);
            doc.getBody().add(getCommonParagraph(""));
        }

        // The signal and SINR subsections share one condition, so any of the signal,
        // same-frequency or adjacent-frequency checks adds both headings; addSignalTable writes
        // its table only when the signal check itself is on.
        if (checked.isSignal() || checked.isSameFre() || checked.isAdjustFre()) {
            piontPar = getThirdTitleParagraph(number + ".1." + (++index) + '.' + mContext.getString(R.string
                .acceptance_export_project_signaltest));
            doc.getBody().add(piontPar);

            doc.getBody().add(getCommonParagraph(""));
            addSignalDetail(doc, exportProject, number);
            doc.getBody().add(getCommonParagraph(""));
        }

        if (checked.isSignal() || checked.isSameFre() || checked.isAdjustFre()) {
            piontPar = getThirdTitleParagraph(number + ".1." + (++index) + '.' + mContext.getString(R.string
                .acceptance_sinr_test));
            doc.getBody().add(piontPar);

            doc.getBody().add(getCommonParagraph(""));
            int size = exportProject.getMarkerList().size();
            addSinrTable(doc, size, exportProject, number);

            doc.getBody().add(getCommonParagraph(""));

            // The caption and the top-3 interference table sit inside the SINR subsection without
            // a number of their own.
            piontPar = getSimpleCommonParagraph(mContext.getString(R.string.acceptance_top3));
            doc.getBody().add(piontPar);
            doc.getBody().add(getCommonParagraph(""));
            addSameAdjustTable(doc, size, exportProject);

            doc.getBody().add(getCommonParagraph(""));
        }

        if (checked.isApRelate()) {
            piontPar = getThirdTitleParagraph(number + ".1." + (++index) + '.' + mContext.getString(R.string
                .acceptance_export_project_apconnect_test));

            doc.getBody().add(piontPar);

            doc.getBody().add(getCommonParagraph(""));
            addApRelate(doc, exportProject, number);

            doc.getBody().add(getCommonParagraph(""));
        }

        // Download and upload share one numbered subsection, separated by two blank paragraphs.
        if (checked.isInternet()) {
            piontPar = getThirdTitleParagraph(number + ".1." + (++index) + '.' + mContext.getString(R.string
                .acceptance_export_project_internet_test));
            doc.getBody().add(piontPar);

            doc.getBody().add(getCommonParagraph(""));
            addInternetDownload(doc, exportProject, number);

            doc.getBody().add(getCommonParagraph(""));
            doc.getBody().add(getCommonParagraph(""));
            addInternetUpload(doc, exportProject, number);
            doc.getBody().add(getCommonParagraph(""));
        }

        if (checked.isWebConnect()) {
            piontPar = getThirdTitleParagraph(number + ".1." + (++index) + '.' + mContext.getString(R.string
                .acceptance_export_project_web_test));

            doc.getBody().add(piontPar);

            doc.getBody().add(getCommonParagraph(""));
            addWebConnect(doc, exportProject, number);
            doc.getBody().add(getCommonParagraph(""));
        }

        // Roaming always gets a numbered heading, even when the project recorded no roam events.
        piontPar = getThirdTitleParagraph(number + ".1." + (++index) + '.' + mContext.getString(R.string
            .acceptance_export_project_romantest));

        doc.getBody().add(piontPar);

        // With no roam records a short message replaces the table, so addRoam is only called with
        // a non-empty roam list.
        if (exportProject.getRoamMarkList() != null && exportProject.getRoamMarkList().size() > 0) {
            doc.getBody().add(getCommonParagraph(""));
            addRoam(doc, exportProject, number);
            doc.getBody().add(getCommonParagraph(""));
        } else {
            Paragraph noRoamCommon = getDetailCommonParagraph(mContext.getString(R.string.no_roam_at_present));
            doc.getBody().add(noRoamCommon);
        }

    }

    //概况
    private void addSinglePoint(WordDocument doc, ExportProject exportProject) {
        // Writes the marker overview table: a header row, then one row per marker with its index,
        // SSID, BSSID, test duration, score and pass label, followed by a blank paragraph.
        Table table = getTable();
        int cellWidth = 1375;

        Row row = new Row();
        row.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), cellWidth));
        row.add(getCommonCell(mContext.getString(R.string.acceptance_drive_excel_ssid), cellWidth));
        row.add(getCommonCell(mContext.getString(R.string.acceptance_drive_excel_bssid), cellWidth));
        row.add(getCommonCell(mContext.getString(R.string.acceptance_test_usetime), cellWidth));
        row.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_score), cellWidth));
        row.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_is_passed), cellWidth));

        table.add(row);
        int size = exportProject.getMarkerList().size();
        for (int i = 0; i < size; i++) {
            Row row1 = new Row();
            long startTime;
            long finishTime;
            int useTime;
            int score;
            String outputMess;
            // The marker number is the stored index from the marker's last record, not its
            // position in the list, unlike the 1-based positions used in the per-test tables.
            int index = exportProject.getMarkerList().get(i).getMarkerLast().getIndex();
            String ssid = exportProject.getMarkerList().get(i).getMarkerInfo().getInfoBean().getSsid();
            String bssid = exportProject.getMarkerList().get(i).getMarkerInfo().getInfoBean().getBssid();
            startTime = exportProject.getMarkerList().get(i).getMarkerLast().getStartTime();
            finishTime = exportProject.getMarkerList().get(i).getMarkerLast().getFinishTime();
            // The time difference is divided by 1000 with long division before
            // MathUtils.longToInt, so start 1000 and finish 46500 give 45500 / 1000 = 45.
            useTime = MathUtils.longToInt((finishTime - startTime) / 1000);
            score = exportProject.getMarkerList().get(i).getMarkerLast().getScore();
            // Passing needs a score strictly above 85: 86 passes and 85 fails.
            outputMess = score > 85 ? mContext.getString(R.string.acceptance_export_project_passed) : mContext
                .getString(R.string.acceptance_export_project_failed);
            row1.add(getCommonCell(String.valueOf(index), cellWidth));
            row1.add(getCommonCell(ssid, cellWidth));
            row1.add(getCommonCell(bssid, cellWidth));
            row1.add(getCommonCell(String.valueOf(useTime), cellWidth));
            row1.add(getCommonCell(String.valueOf(score), cellWidth));
            row1.add(getCommonCell(outputMess, cellWidth));

            table.add(row1);
        }
        doc.getBody().add(table);
        doc.getBody().add(getCommonParagraph(""));
    }

    /**
     * Writes the ping table with two rows per entry, one for the configured ping address and one
     * for the gateway. A Total pair comes first, then a pair per marker, each pair sharing a
     * vertically merged first cell. A chart image follows when there are more than five markers.
     */
    private void addPingDetail(WordDocument doc, ExportProject exportProject, String number) {

        Table table = getTable();
        // The address column is 1300 wide and the other nine columns 825 each.
        int cellWidth = 825, cellWidth2 = 1300;
        Row row1 = new Row();
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_roam_ping_address), cellWidth2));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_testtime), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_recommend_internet_ms), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_pingavg), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_pingmax), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_pingmin), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_pinglost_sym), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_score), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_is_pass), cellWidth));

        table.add(row1);

        // The per-marker ping count is read from the first marker and used for every marker, both
        // in the totals and in each row.
        WifiMonitorTimes times = exportProject.getMarkerList().get(0).getMarkerInfo().getTimes();
        Row row2 = new Row();
        Row row4 = new Row();
        int result = 0;

        int size = exportProject.getMarkerList().size();
        if (size > 0) {
            // 合并垂直单元格
            VerticallyMergedCell total = new VerticallyMergedCell(MergeCellType.RESTART);
            // RESTART on the upper Total cell begins a vertical merge and the plain
            // VerticallyMergedCell on the lower one continues it, so the two Total cells show as
            // one cell spanning the ping and gateway rows. The continuing cell has to sit in the
            // same column of the next row for the merge to join.
            Cell cell11 = getCommonCell("Total", cellWidth);
            cell11.setVerticallyMergedCell(total);
            Cell cell21 = getCommonCell("Total", cellWidth);
            cell21.setVerticallyMergedCell(new VerticallyMergedCell());

            row2.add(cell11);
            row4.add(cell21);
            int pingTime = times.getPingTime();
            // num and num2 count markers whose ping and gateway tests succeeded; min starts at
            // Integer.MAX_VALUE and max at Integer.MIN_VALUE so the first parsed value replaces
            // both.
            int num = 0, num2 = 0, temp = 0, temp2 = 0;
            int minPing = Integer.MAX_VALUE, maxPing = Integer.MIN_VALUE, avgPing = 0, lostPing = 0, scorePing = 0;
            int minGatewayPing = Integer.MAX_VALUE, maxGatewayPing = Integer.MIN_VALUE, avgGatewayPing = 0,
                lostGatewayPing = 0, scoreGatewayPing = 0;
            // The Total rows show the first marker's ping and gateway addresses.
            String pingAdd = exportProject.getMarkerList().get(0).getMarkerInfo().getPing().getPingAdd();
            String gatewayAdd = exportProject.getMarkerList().get(0).getMarkerInfo().getPing().getGatewayAdd();
            row2.add(getCommonCell(pingAdd, cellWidth2));
            // The total test count is the per-marker ping count times the number of markers, so 10
            // pings over 4 markers shows 40.
            row2.add(getCommonCell(String.valueOf(pingTime * size), cellWidth));
            row4.add(getCommonCell(gatewayAdd + "(" + mContext.getString(R.string.acceptance_drive_excel_gateway)
                + ")", cellWidth2));
            row4.add(getCommonCell(String.valueOf(pingTime * size), cellWidth));
            // 200 and 80 are fixed texts for the recommended column of the ping and gateway rows;
            // no comparison in this method uses them.
            row2.add(getCommonCell("200", cellWidth));
            row4.add(getCommonCell("80", cellWidth));

            int pingPassNum = 0, gatewayPassNum = 0;
            for (int i = 0; i < size; i++) {
                WifiMonitorPing ping = exportProject.getMarkerList().get(i).getMarkerInfo().getPing();
                if (ping.isPingSuccess()) {
                    num++;
                    // Min and max arrive as strings and are parsed here; a NumberFormatException
                    // is logged and does not stop the loop.
                    try {
                        temp = Integer.valueOf(ping.getPingMin());
                    } catch (NumberFormatException e) {
                        FileLogger.getInstance().log("error",
                            "NumberFormatException");
                    }
                    if (temp < minPing) {
                        minPing = temp;
                    }

                    try {
                        temp = Integer.valueOf(ping.getPingMax());
                    } catch (NumberFormatException e) {
                        FileLogger.getInstance().log("error",
                            "NumberFormatException");
                    }
                    if (temp > maxPing) {
                        maxPing = temp;
                    }

                    // Average and loss are parsed without a guard, so a non-numeric value throws
                    // out of this method and createPageContent returns false.
                    avgPing += Integer.valueOf(ping.getPingAvg());
                    lostPing += Integer.valueOf(ping.getPingLostAvg());
                    // Both the delay score and the loss score are summed, so scorePing holds two
                    // values per successful marker and the total divides by num * 2.
                    scorePing += (ping.getPingScroe() + ping.getPingLostScroe());
                    // A marker counts toward the pass rate when the mean of its two scores is
                    // above 85.
                    if ((ping.getPingScroe() + ping.getPingLostScroe()) / 2 > 85) {
                        pingPassNum++;
                    }
                }

                if (ping.isGatewaySuccess()) {
                    num2++;
                    try {
                        temp2 = Integer.valueOf(ping.getPingGatewayMin());
                    } catch (NumberFormatException e) {
                        FileLogger.getInstance().log("error",
                            "NumberFormatException");
                    }
                    if (temp2 < minGatewayPing) {
                        minGatewayPing = temp2;
                    }
                    try {
                        temp2 = Integer.valueOf(ping.getPingGatewayMax());
                    } catch (NumberFormatException e) {
                        FileLogger.getInstance().log("error",
                            "NumberFormatException");
                    }
                    if (temp2 > maxGatewayPing) {
                        maxGatewayPing = temp2;
                    }
                    avgGatewayPing += Integer.valueOf(ping.getGatewayAvg());
                    lostGatewayPing += Integer.valueOf(ping.getGatewayLostAvg());
                    scoreGatewayPing += (ping.getGatewayLostScroe() + ping.getGatewayScroe());
                    if ((ping.getGatewayLostScroe() + ping.getGatewayScroe()) / 2 > 85) {
                        gatewayPassNum++;
                    }
                }
            }

            // With no successful marker the row shows Fail in the four delay and loss columns, a
            // score of 0 and a 0% pass rate.
            if (num == 0) {
                row2.add(getCommonCell("Fail", cellWidth));
                row2.add(getCommonCell("Fail", cellWidth));
                row2.add(getCommonCell("Fail", cellWidth));
                row2.add(getCommonCell("Fail", cellWidth));
                row2.add(getCommonCell("0", cellWidth));
                row2.add(getCommonCell("0%", cellWidth));
            } else {
                // Averages cover successful markers only and use integer division, so delays of 20
                // and 31 average to 25.
                row2.add(getCommonCell(String.valueOf(avgPing / num), cellWidth));
                // A max or min of 0 or below is shown as Fail rather than as a number.
                if (maxPing > 0) {
                    row2.add(getCommonCell(String.valueOf(maxPing), cellWidth));
                } else {
                    row2.add(getCommonCell("Fail", cellWidth));
                }
                if (minPing > 0) {
                    row2.add(getCommonCell(String.valueOf(minPing), cellWidth));
                } else {
                    row2.add(getCommonCell("Fail", cellWidth));
                }
                row2.add(getCommonCell(String.valueOf(lostPing / num), cellWidth));
                // Worked example: two successful markers with scores 90 + 80 and 70 + 100 sum to
                // 340, and 340 / (2 * 2) gives 85.
                row2.add(getCommonCell(String.valueOf(scorePing / (num * 2)), cellWidth));
                // The pass rate divides by all markers, not only the successful ones: 3 passing
                // out of 4 markers gives 0.75 and shows 75%.
                float passRate = (float) pingPassNum / (float) size;
                String passRatee = (int) (passRate * 100) + "%";
                row2.add(getCommonCell(passRatee, cellWidth));
            }

            if (num2 == 0) {
                row4.add(getCommonCell("Fail", cellWidth));
                row4.add(getCommonCell("Fail", cellWidth));
                row4.add(getCommonCell("Fail", cellWidth));
                row4.add(getCommonCell("Fail", cellWidth));
                row4.add(getCommonCell("0", cellWidth));
                row4.add(getCommonCell("0%", cellWidth));
            } else {
                row4.add(getCommonCell(String.valueOf(avgGatewayPing / num2), cellWidth));
                if (maxGatewayPing > 0) {
                    row4.add(getCommonCell(String.valueOf(maxGatewayPing), cellWidth));
                } else {
                    row4.add(getCommonCell("Fail", cellWidth));
                }
                if (minGatewayPing > 0) {
                    row4.add(getCommonCell(String.valueOf(minGatewayPing), cellWidth));
                } else {
                    row4.add(getCommonCell("Fail", cellWidth));
                }
                row4.add(getCommonCell(String.valueOf(lostGatewayPing / num2), cellWidth));
                row4.add(getCommonCell(String.valueOf(scoreGatewayPing / (num2 * 2)), cellWidth));
                float passRate = (float) gatewayPassNum / (float) size;
                String passRatee = (int) (passRate * 100) + "%";
                row4.add(getCommonCell(passRatee, cellWidth));

            }
        }
        table.add(row2);
        table.add(row4);

        // Each marker gets a ping row and a gateway row, numbered by list position from 1, with
        // the number cell merged across the pair in the same way as the Total pair.
        for (int i = 0; i < size; i++) {
            Row row3 = new Row();
            Row row5 = new Row();
            result++;
            WifiMonitorPing ping = exportProject.getMarkerList().get(i).getMarkerInfo().getPing();
            VerticallyMergedCell total = new VerticallyMergedCell(MergeCellType.RESTART);
            Cell cell31 = getCommonCell(String.valueOf(i + 1), cellWidth);
            cell31.setVerticallyMergedCell(total);
            Cell cell41 = getCommonCell(String.valueOf(i + 1), cellWidth);
            cell41.setVerticallyMergedCell(new VerticallyMergedCell());
            row3.add(cell31);
            row5.add(cell41);
            row3.add(getCommonCell(ping.getPingAdd(), cellWidth2));
            row5.add(getCommonCell(ping.getGatewayAdd(), cellWidth2));
            int pingTime = times.getPingTime();
            row3.add(getCommonCell(String.valueOf(pingTime), cellWidth));
            row5.add(getCommonCell(String.valueOf(pingTime), cellWidth));
            row3.add(getCommonCell("200", cellWidth));
            row5.add(getCommonCell("80", cellWidth));
            // Per-marker cells print the ping result's values as returned; the score cell is the
            // integer mean of the two scores, and the pass label uses the same above-85 rule as
            // the totals.
            if (ping.isPingSuccess()) {
                row3.add(getCommonCell(String.valueOf(ping.getPingAvg()), cellWidth));
                row3.add(getCommonCell(String.valueOf(ping.getPingMax()), cellWidth));
                row3.add(getCommonCell(String.valueOf(ping.getPingMin()), cellWidth));
                row3.add(getCommonCell(String.valueOf(ping.getPingLostAvg()), cellWidth));
                row3.add(getCommonCell(String.valueOf((ping.getPingScroe() + ping.getPingLostScroe()) / 2),
                    cellWidth));
                if ((ping.getPingScroe() + ping.getPingLostScroe()) / 2 > 85) {
                    row3.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_passed), cellWidth));
                } else {
                    row3.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_failed), cellWidth));
                }
            } else {
                // A failed ping shows Fail in four value columns, a score of 0 and the failed
                // label; the gateway row is decided separately by isGatewaySuccess, so one row can
                // pass while the other fails.
                row3.add(getCommonCell("Fail", cellWidth));
                row3.add(getCommonCell("Fail", cellWidth));
                row3.add(getCommonCell("Fail", cellWidth));
                row3.add(getCommonCell("Fail", cellWidth));
                row3.add(getCommonCell("0", cellWidth));
                row3.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_failed), cellWidth));
            }
            if (ping.isGatewaySuccess()) {
                row5.add(getCommonCell(String.valueOf(ping.getGatewayAvg()), cellWidth));
                row5.add(getCommonCell(String.valueOf(ping.getPingGatewayMax()), cellWidth));
                row5.add(getCommonCell(String.valueOf(ping.getPingGatewayMin()), cellWidth));
                row5.add(getCommonCell(String.valueOf(ping.getGatewayLostAvg()), cellWidth));
                row5.add(getCommonCell(String.valueOf((ping.getGatewayScroe() + ping.getGatewayLostScroe()) / 2),
                    cellWidth));

                if ((ping.getGatewayScroe() + ping.getGatewayLostScroe()) / 2 > 85) {
                    row5.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_passed), cellWidth));
                } else {
                    row5.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_failed), cellWidth));
                }
            } else {
                row5.add(getCommonCell("Fail", cellWidth));
                row5.add(getCommonCell("Fail", cellWidth));
                row5.add(getCommonCell("Fail", cellWidth));
                row5.add(getCommonCell("Fail", cellWidth));
                row5.add(getCommonCell("0", cellWidth));
                row5.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_failed), cellWidth));
            }
            table.add(row3);
            table.add(row5);
        }

        // result ends equal to the marker count, so the table appears whenever at least one marker
        // exists and a suggestion paragraph replaces it otherwise. The chart, for example
        // 1_pingLinechartView.png in section 2, is added only for more than five markers.
        if (result > 0) {
            doc.getBody().add(table);
            if (size > 5) {
                doc.getBody().add(getCommonParagraph(""));
                addImageView(doc, projectPath + String.valueOf(Integer.parseInt(number) - 1)
                    + "_pingLinechartView.png");
            }
        } else {
            doc.getBody().add(getDetailCommonParagraph(mContext.getString(R.string.acceptance_export_suggest_ping)));
            doc.getBody().add(getCommonParagraph(""));
        }
    }

    //添加信号强度表格
    private void addSignalDetail(WordDocument doc, ExportProject exportProject, String number) {

        // Reads the configured signal test count from the first marker and hands off to
        // addSignalTable, then adds a blank paragraph even when no table was written.
        int size = exportProject.getMarkerList().size();
        int signalTime = exportProject.getMarkerList().get(0).getMarkerInfo().getTimes().getSignalTime();
        addSignalTable(doc, size, signalTime, exportProject, number);
        doc.getBody().add(getCommonParagraph(""));
    }

    /**
     * Writes the signal strength table: a header, a Total row and one row per marker with average,
     * max and min RSSI, a score and a pass label, then a chart image for more than five markers.
     */
    private void addSignalTable(WordDocument doc, int size, int signalTime, ExportProject exportProject,
                                String number) {

        // Nothing is written unless the first marker has the signal test enabled; same- or
        // adjacent-frequency checks alone do not produce this table.
        if (exportProject.getMarkerList().get(0).getMarkerInfo().getChecked().isSignal()) {

            // maxSignal and minSignal are Integer objects that start null, so the first qualifying
            // reading sets them; null at the end means no marker had a usable RSSI.
            int score, avgSignal, signaleStrengthNum, request;
            score = avgSignal = signaleStrengthNum = 0;
            Integer maxSignal, minSignal;
            maxSignal = minSignal = null;
            Table table = getTable();
            int cellWidth = 1376;

            Row row1 = new Row();
            row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), cellWidth));
            row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_testtime), cellWidth));
            row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_signalavg), cellWidth));
            row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_signalmax), cellWidth));
            row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_signalmin), cellWidth));
            row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_score), cellWidth));
            row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_is_passed), cellWidth));

            table.add(row1);

            int excellentSignal = 0;
            double scoreTotal;
            int succNum = 0;

            // Every marker whose signal test succeeded counts toward the score and the excellent
            // count, but only readings of at least -110 count toward the average, max and min
            // RSSI.
            for (int i = 0; i < size; i++) {
                request = 0;
                scoreTotal = 0.0;
                WifiMonitorSignal signal = exportProject.getMarkerList().get(i).getMarkerInfo().getSignal();
                if (signal.isSuccess()) {
                    // -110 is this table's cut-off: a reading below it is shown as the
                    // not-available text, both in the total and in the per-marker rows.
                    if (signal.getRssi() >= -110) {
                        signaleStrengthNum++;
                        avgSignal += signal.getRssi();
                        if (maxSignal == null || maxSignal < signal.getMaxRssi()) {
                            maxSignal = signal.getMaxRssi();
                        }
                        if (minSignal == null || minSignal > signal.getMinRssi()) {
                            minSignal = signal.getMinRssi();
                        }
                    }
                    request++;
                    scoreTotal += signal.getScore();

                    if (signal.getScore() >= 85) {
                        excellentSignal++;
                    }
                }
                // request is 0 or 1 per marker, so succNum counts markers with a successful signal
                // test and score adds each one's rounded score.
                if (request > 0) {
                    succNum++;
                    score += MathUtils.roundToInt(scoreTotal / request);
                }
            }

            Row row2 = new Row();
            row2.add(getCommonCell("Total", cellWidth));
            // The test count is signalTime times the number of markers, so 5 over 4 markers shows
            // 20.
            row2.add(getCommonCell("" + signalTime * size, cellWidth));
            if (signaleStrengthNum > 0) {
                // A summed RSSI of exactly 0 prints the not-available text instead of an average.
                if (avgSignal == 0) {
                    row2.add(getCommonCell(mContext.getString(R.string.acceptance_non), cellWidth));
                } else {
                    // Integer division truncates toward zero on negative sums: readings of -60 and
                    // -65 sum to -125, and -125 / 2 shows -62.
                    row2.add(getCommonCell("" + (avgSignal / signaleStrengthNum), cellWidth));
                }
                if (maxSignal == null) {
                    row2.add(getCommonCell(mContext.getString(R.string.acceptance_non), cellWidth));
                } else {
                    row2.add(getCommonCell(maxSignal + "", cellWidth));
                }
                if (minSignal == null) {
                    row2.add(getCommonCell(mContext.getString(R.string.acceptance_non), cellWidth));
                } else {
                    row2.add(getCommonCell(minSignal + "", cellWidth));
                }
            } else {
                row2.add(getCommonCell(mContext.getString(R.string.acceptance_non), cellWidth));
                row2.add(getCommonCell(mContext.getString(R.string.acceptance_non), cellWidth));
                row2.add(getCommonCell(mContext.getString(R.string.acceptance_non), cellWidth));
            }
            if (succNum > 0) {
                // The total score averages the per-marker rounded scores through
                // MathUtils.divide2, then converts with toFloat and floatToInt.
                int totalScore = MathUtils.floatToInt(MathUtils.toFloat(MathUtils.divide2(score, succNum)));
                row2.add(getCommonCell(String.valueOf(totalScore), cellWidth));
            } else {
                row2.add(getCommonCell("Fail", cellWidth));
            }

            if (signaleStrengthNum > 0) {
                // The pass rate divides the markers scoring 85 or more by all markers in integer
                // math, so 2 of 3 shows 66%.
                row2.add(getCommonCell(excellentSignal * 100 / size + "%", cellWidth));

            } else {
                row2.add(getCommonCell("0%", cellWidth));
            }
            table.add(row2);

            // Per-marker rows show the marker's own RSSI, max and min, its rounded score and a
            // pass label at 85 or more; a failed test or a reading below -110 shows the
            // not-available text.
            for (int i = 0; i < size; i++) {
                int testItem = 0;
                Row row = new Row();
                WifiMonitorSignal signal = exportProject.getMarkerList().get(i).getMarkerInfo().getSignal();
                scoreTotal = 0.0;
                row.add(getCommonCell("" + (i + 1), cellWidth));
                row.add(getCommonCell(signalTime + "", cellWidth));
                if (signal.isSuccess()) {
                    if (signal.getRssi() < -110) {
                        row.add(getCommonCell(mContext.getString(R.string.acceptance_non), cellWidth));
                        row.add(getCommonCell(mContext.getString(R.string.acceptance_non), cellWidth));
                        row.add(getCommonCell(mContext.getString(R.string.acceptance_non), cellWidth));
                    } else {
                        row.add(getCommonCell("" + signal.getRssi(), cellWidth));
                        row.add(getCommonCell("" + signal.getMaxRssi(), cellWidth));
                        row.add(getCommonCell("" + signal.getMinRssi(), cellWidth));
                    }
                    scoreTotal += signal.getScore();
                    testItem++;
                } else {
                    row.add(getCommonCell(mContext.getString(R.string.acceptance_non), cellWidth));
                    row.add(getCommonCell(mContext.getString(R.string.acceptance_non), cellWidth));
                    row.add(getCommonCell(mContext.getString(R.string.acceptance_non), cellWidth));
                }
                // testItem is 1 whenever scoreTotal was set, so the score is the marker's own
                // rounded score; a zero total, including a failed test, shows 0 and the failed
                // label.
                if (scoreTotal == 0) {
                    score = 0;
                } else {
                    score = MathUtils.roundToInt(scoreTotal / testItem);
                }
                row.add(getCommonCell(score + "", cellWidth));

                if (score >= 85) {
                    row.add(getCommonCell(mContext.getResources().getString(R.string
                        .acceptance_export_project_passed), cellWidth));
                } else {
                    row.add(getCommonCell(mContext.getResources().getString(R.string
                        .acceptance_export_project_failed), cellWidth));
                }
                table.add(row);
            }

            // The table and, for more than five markers, the chart are added only when markers
            // exist; the chart for section 2 is 1_signalLinechartView.png.
            if (size > 0) {
                doc.getBody().add(table);
                if (size > 5) {
                    doc.getBody().add(getCommonParagraph(""));
                    addImageView(doc, projectPath + String.valueOf(Integer.parseInt(number) - 1)
                        + "_signalLinechartView.png");
                }
            } else {
                doc.getBody()
                    .add(getDetailCommonParagraph(mContext.getString(R.string.acceptance_export_suggest_ping)));
                doc.getBody().add(getCommonParagraph(""));
            }
        }
    }

    /**
     * Writes the SINR table: a header, a Total row and one row per marker, each with the localized
     * recommended-value text and the measured value or Fail. Values pass through MathUtils.toInt
     * before they are printed.
     */
    private void addSinrTable(WordDocument doc, int size, ExportProject exportProject, String number) {
        Table table = getTable();

        int cellWidth = 1376;

        Row row = new Row();
        row.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), cellWidth));
        row.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_sinr_recomend), cellWidth));
        row.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_sinr_value), cellWidth));
        table.add(row);

        Row row1 = new Row();
        row1.add(getCommonCell("Total", cellWidth));
        int sinr = 0;
        int successNum = 0;
        WifiMonitorSINR wifiMonitorSINR;
        for (int i = 0; i < size; i++) {
            wifiMonitorSINR = exportProject.getMarkerList().get(i).getMarkerInfo().getWifiMonitorSINR();
            if (wifiMonitorSINR.isSuccess()) {
                successNum++;
                sinr += MathUtils.toInt(wifiMonitorSINR.getValue());
            }
        }
        // The total averages the SINR of successful markers only. For example, 20 and 30 with
        // one failure among 3 markers averages 50 / 2 = 25 before the int conversion.
        if (successNum > 0) {
            // Both branches show the same recommended text; only the value cell differs, showing 0
            // when no marker succeeded.
            row1.add(getCommonCell(mContext.getResources().getString(R.string
                .acceptance_export_project_sinr_recomend_value), cellWidth));
            row1.add(getCommonCell(MathUtils.toInt(MathUtils.divide2(sinr, successNum)) + "", cellWidth));
        } else {
            row1.add(getCommonCell(mContext.getResources().getString(R.string
                .acceptance_export_project_sinr_recomend_value), cellWidth));
            row1.add(getCommonCell(0 + "", cellWidth));
        }
        table.add(row1);

        // Per-marker rows are numbered by list position from 1, and a failed measurement shows
        // Fail instead of a value.
        for (int i = 0; i < size; i++) {
            Row row2 = new Row();
            wifiMonitorSINR = exportProject.getMarkerList().get(i).getMarkerInfo().getWifiMonitorSINR();
            row2.add(getCommonCell(i + 1 + "", cellWidth));
            if (wifiMonitorSINR.isSuccess()) {
                row2.add(getCommonCell(mContext.getResources().getString(R.string
                    .acceptance_export_project_sinr_recomend_value), cellWidth));
                row2.add(getCommonCell(MathUtils.toInt(wifiMonitorSINR.getValue()) + "", cellWidth));
            } else {
                row2.add(getCommonCell(mContext.getResources().getString(R.string
                    .acceptance_export_project_sinr_recomend_value), cellWidth));
                row2.add(getCommonCell("Fail", cellWidth));
            }
            table.add(row2);
        }

        // With no markers nothing at all is written; the chart for section 2 is
        // 1_sinrLinechartView.png and appears only for more than five markers.
        if (size > 0) {
            doc.getBody().add(table);
            if (size > 5) {
                doc.getBody().add(getCommonParagraph(""));
                addImageView(doc, projectPath + String.valueOf(Integer.parseInt(number) - 1)
                    + "_sinrLinechartView.png");
            }
        }
    }

    /**
     * Writes, for each marker, three rows of neighboring networks split into a same-frequency
     * group and an adjacent group, chosen by getMax3FrequencyMap. Only the groups enabled on the
     * first marker get columns, and markers with no neighbor entries at all are skipped.
     */
    private void addSameAdjustTable(WordDocument doc, int size, ExportProject exportProject) {
        WifiMonitorChecked checked = exportProject.getMarkerList().get(0).getMarkerInfo().getChecked();
        if (!checked.isSameFre() && !checked.isAdjustFre()) {
            return;
        }
        int cellWidth = 2063;
        // index encodes the layout: 1, plus 3 for same-frequency and 3 for adjacent, so one group
        // gives 4 and both give 7. Below 5 the table has one group of three columns; with 7 it has
        // two groups, and above 5 the SSID and BSSID are wrapped every 9 characters to fit the
        // narrower cells.
        int index = 1;
        if (checked.isSameFre()) {
            index += 3;
        }
        if (checked.isAdjustFre()) {
            index += 3;
            // With adjacent-frequency enabled every cell is 1179 wide, so seven columns make 8253;
            // same-frequency alone keeps 2063, and four columns make 8252.
            cellWidth = 1179;
        }
        Table table;
        Row row1 = new Row();
        Row row2 = new Row();

        // Header row 1 holds the marker cell, vertically merged with the marker cell of row 2, and
        // a group title spanning three grid columns at cellWidth * 3; row 2 labels each group's
        // SSID, BSSID and RSSI columns.
        if (index < 5) {
            VerticallyMergedCell total = new VerticallyMergedCell(MergeCellType.RESTART);
            Cell cell11 = getCommonCell(mContext.getString(R.string.acceptance_export_project_marker),
                cellWidth);
            cell11.setVerticallyMergedCell(total);
            row1.add(cell11);
            if (checked.isSameFre()) {
                Cell cell12 = getCommonCell(mContext.getString(R.string.acceptance_interference_with_same),
                    cellWidth * 3);
                cell12.setGridSpan(3);
                row1.add(cell12);
            } else {
                Cell cell13 = getCommonCell(mContext.getString(R.string
                    .acceptance_adjacent_frequency_interference),
                    cellWidth * 3);
                cell13.setGridSpan(3);
                row1.add(cell13);
            }

            Cell cell21 = getCommonCell(mContext.getString(R.string.acceptance_export_project_marker),
                cellWidth);
            cell21.setVerticallyMergedCell(new VerticallyMergedCell());
            Cell cell22 = getCommonCell("SSID", cellWidth);
            Cell cell23 = getCommonCell("BSSID", cellWidth);
            Cell cell24 = getCommonCell("RSSI(dBm)", cellWidth);
            row2.add(cell21);
            row2.add(cell22);
            row2.add(cell23);
            row2.add(cell24);
        } else {
            VerticallyMergedCell total = new VerticallyMergedCell(MergeCellType.RESTART);
            Cell cell11 = getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), cellWidth);
            cell11.setVerticallyMergedCell(total);

            Cell cell12 = getCommonCell(mContext.getString(R.string.acceptance_interference_with_same),
                cellWidth * 3);
            cell12.setGridSpan(3);

            Cell cell13 = getCommonCell(mContext.getString(R.string
                    .acceptance_adjacent_frequency_interference),
                cellWidth * 3);
            cell13.setGridSpan(3);

            row1.add(cell11);
            row1.add(cell12);
            row1.add(cell13);

            Cell cell21 = getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), cellWidth);
            cell21.setVerticallyMergedCell(new VerticallyMergedCell());
            Cell cell22 = getCommonCell("SSID", cellWidth);
            Cell cell23 = getCommonCell("BSSID", cellWidth);
            Cell cell24 = getCommonCell("RSSI(dBm)", cellWidth);
            Cell cell25 = getCommonCell("SSID", cellWidth);
            Cell cell26 = getCommonCell("BSSID", cellWidth);
            Cell cell27 = getCommonCell("RSSI(dBm)", cellWidth);
            row2.add(cell21);
            row2.add(cell22);
            row2.add(cell23);
            row2.add(cell24);
            row2.add(cell25);
            row2.add(cell26);
            row2.add(cell27);
        }
        // The two header rows are built up front but added by the loop on its first marker with
        // data, so a table in which no marker has any neighbor entry is never appended.
        table = getTable();

        boolean isShowedTitleRow = false;
        for (int m = 0; m < size; m++) {
            List<WifiMonitorFrequencySignal> sameFrequencyList = new ArrayList<>(16);
            List<WifiMonitorFrequencySignal> adjustFrequencyList = new ArrayList<>(16);
            List<WifiMonitorFrequencySignal> frequencySignalList;
            // Entries whose frequency ID equals the marker's same-frequency result ID form the
            // same-frequency group; every other entry is treated as adjacent.
            frequencySignalList = exportProject.getMarkerList().get(m).getMarkerInfo().getFrequencySignalList();
            int length = frequencySignalList.size(), sameFreid;
            sameFreid = exportProject.getMarkerList().get(m).getMarkerInfo().getSameFrequency().getId();
            for (int i = 0; i < length; i++) {
                if (sameFreid == frequencySignalList.get(i).getWifiMonitorFrequency().getId()) {
                    sameFrequencyList.add(frequencySignalList.get(i));
                } else {
                    adjustFrequencyList.add(frequencySignalList.get(i));
                }
            }
            Map<Integer, WifiMonitorFrequencySignal> max3SameFrequencyMap = getMax3FrequencyMap(sameFrequencyList);
            Map<Integer, WifiMonitorFrequencySignal> max3AdjFrequencyMap = getMax3FrequencyMap(adjustFrequencyList);
            // Both maps are null only when the marker has no entries at all, and such a marker
            // gets no rows.
            if (max3SameFrequencyMap == null && max3AdjFrequencyMap == null) {
                continue;
            } else {
                if (!isShowedTitleRow) {
                    table.add(row1);
                    table.add(row2);
                    isShowedTitleRow = true;
                }
            }
            // Each marker takes exactly three rows, one per map key 0 to 2; the first row restarts
            // the vertical merge of the marker number cell and the next two continue it.
            VerticallyMergedCell total = new VerticallyMergedCell(MergeCellType.RESTART);
            for (int i = 0; i < 3; i++) {
                Row row = new Row();

                Cell cell31 = getCommonCell((m + 1) + "", cellWidth);

                if (i == 0) {
                    cell31.setVerticallyMergedCell(total);
                } else {
                    cell31.setVerticallyMergedCell(new VerticallyMergedCell());
                }
                row.add(cell31);

                if (checked.isSameFre()) {
                    if (max3SameFrequencyMap != null && max3SameFrequencyMap.get(i) != null) {
                        if (index > 5) {
                            row.add(getCommonCell(
                                getMaxLengthString(max3SameFrequencyMap.get(i).getSsid()),
                                cellWidth));
                            row.add(getCommonCell(getMaxLengthString(
                                max3SameFrequencyMap.get(i).getBssid()), cellWidth));
                        } else {
                            row.add(getCommonCell(
                                max3SameFrequencyMap.get(i).getSsid(),
                                cellWidth));
                            row.add(getCommonCell(
                                max3SameFrequencyMap.get(i).getBssid(), cellWidth));
                        }
                        // An RSSI of 0 or more prints N/A; this also covers the filler entry from
                        // getMax3FrequencyMap, whose RSSI is 0, so padding rows read N/A in all
                        // three cells.
                        if (max3SameFrequencyMap.get(i).getRssi() >= 0) {
                            row.add(getCommonCell("N/A", cellWidth));
                        } else {
                            row.add(getCommonCell(max3SameFrequencyMap
                                .get(i).getRssi() + "", cellWidth));
                        }
                    } else {
                        // When this group has no entries for the marker while the other group
                        // does, its map is null and its three cells read N/A.
                        row.add(getCommonCell("N/A", cellWidth));
                        row.add(getCommonCell("N/A", cellWidth));
                        row.add(getCommonCell("N/A", cellWidth));
                    }
                }
                if (checked.isAdjustFre()) {
                    if (max3AdjFrequencyMap != null && max3AdjFrequencyMap.get(i) != null) {
                        if (index > 5) {
                            row.add(getCommonCell(getMaxLengthString(
                                max3AdjFrequencyMap.get(i).getSsid()), cellWidth));
                            row.add(getCommonCell(getMaxLengthString(
                                max3AdjFrequencyMap.get(i).getBssid()),
                                cellWidth));
                        } else {
                            row.add(getCommonCell(
                                max3AdjFrequencyMap.get(i).getSsid(),
                                cellWidth));
                            row.add(getCommonCell(
                                max3AdjFrequencyMap.get(i).getBssid(),
                                cellWidth));
                        }
                        if (max3AdjFrequencyMap.get(i).getRssi() >= 0) {
                            row.add(getCommonCell("N/A", cellWidth));
                        } else {
                            row.add(getCommonCell(max3AdjFrequencyMap
                                .get(i).getRssi() + "", cellWidth));
                        }
                    } else {
                        row.add(getCommonCell("N/A", cellWidth));
                        row.add(getCommonCell("N/A", cellWidth));
                        row.add(getCommonCell("N/A", cellWidth));
                    }
                }
                table.add(row);
            }
        }
        if (isShowedTitleRow) {
            doc.getBody().add(table);
        }
    }

    /**
     * Inserts a newline after every 9 characters so long SSIDs and BSSIDs wrap inside the narrow
     * two-group cells: a 20-character string becomes lines of 9, 9 and 2 characters. No newline is
     * added at the end, an empty string returns empty, and a null message throws from length().
     */
    private String getMaxLengthString(String message) {
        int len = 9;
        int length = message.length();
        int i = 0;
        StringBuffer buffer = new StringBuffer();
        while (true) {
            int end = i + len;
            if (end > length) {
                end = length;
            }
            buffer.append(message.substring(i, end));
            // A newline goes in only while text remains, which is also the condition for moving i
            // forward instead of leaving the loop.
            if (end < length) {
                buffer.append("\n");
            }
            if (end < length) {
                i = end;
            } else {
                break;
            }
        }
        return buffer.toString();
    }

    /**
     * Returns null for a null or empty list; otherwise a map with keys 0, 1 and 2 holding the
     * first three entries of a copy sorted by SortByWifiMonotorFreSignal, padded with a filler
     * entry when fewer than three exist. Sorting happens on the copy, so the caller's list keeps
     * its order.
     */
    private Map<Integer, WifiMonitorFrequencySignal> getMax3FrequencyMap(List<WifiMonitorFrequencySignal>
                                                                                 frequencyList) {
        Map<Integer, WifiMonitorFrequencySignal> max3FrequencyMap = null;
        if (frequencyList == null || frequencyList.isEmpty()) {
            return max3FrequencyMap;
        }

        List<WifiMonitorFrequencySignal> tmpList = new ArrayList<>();
        tmpList.addAll(frequencyList);
        Collections.sort(tmpList, new SortByWifiMonotorFreSignal());

        // The filler has N/A for SSID and BSSID and RSSI 0; one object fills both missing keys
        // when only one entry exists, and callers only read it.
        WifiMonitorFrequencySignal wfSignal = new WifiMonitorFrequencySignal();
        wfSignal.setBssid("N/A");
        wfSignal.setSsid("N/A");
        wfSignal.setRssi(0);

        if (frequencyList.size() >= 3) {
            max3FrequencyMap = new HashMap<>();
            max3FrequencyMap.put(0, tmpList.get(0));
            max3FrequencyMap.put(1, tmpList.get(1));
            max3FrequencyMap.put(2, tmpList.get(2));
        } else if (frequencyList.size() == 2) {
            max3FrequencyMap = new HashMap<>();
            max3FrequencyMap.put(0, tmpList.get(0));
            max3FrequencyMap.put(1, tmpList.get(1));
            max3FrequencyMap.put(2, wfSignal);
        } else if (frequencyList.size() == 1) {
            max3FrequencyMap = new HashMap<>();
            max3FrequencyMap.put(0, tmpList.get(0));
            max3FrequencyMap.put(1, wfSignal);
            max3FrequencyMap.put(2, wfSignal);
        }
        return max3FrequencyMap;
    }

    //添加AP连接
    private void addApRelate(WordDocument doc, ExportProject exportProject, String number) {
        // Writes the AP association table: a header, a Total row and one row per marker with
        // average, max and min association time, a score and a pass label, then a chart image for
        // more than five markers.
        Table table = getTable();
        int size = exportProject.getMarkerList().size();
        boolean needShow = false;
        if (size > 5) {
            needShow = true;
        }
        int cellWidth = 1376;
        int result = 0;

        Row row1 = new Row();
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_testtime), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_apconnect_avg), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_apconnect_max), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_apconnect_min), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_score), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_is_passed), cellWidth));
        table.add(row1);

        // minTime starts at Long.MAX_VALUE and maxTime at -1 so the first successful marker
        // replaces both; a max or min still at 0 or below after the loop prints Fail.
        double avgTime = 0;
        long minTime = Long.MAX_VALUE;
        long maxTime = -1;
        Integer testNum = 0;
        Integer score = 0;
        WifiMonitorApRelate apRelate;
        int apTime, excellentAp = 0;

        Row row2 = new Row();
        row2.add(getCommonCell("Total", cellWidth));
        // The per-marker test count comes from the first marker, so 3 with 5 markers shows 15 in
        // the Total row.
        apTime = exportProject.getMarkerList().get(0).getMarkerInfo().getTimes().getApRelateTime();
        row2.add(getCommonCell(apTime * size + "", cellWidth));

        for (int i = 0; i < size; i++) {
            apRelate = exportProject.getMarkerList().get(i).getMarkerInfo().getApRelate();
            if (apRelate.isSuccess()) {
                testNum++;
                avgTime += apRelate.getTime();
                if (maxTime < apRelate.getMaxTime()) {
                    maxTime = apRelate.getMaxTime();
                }
                if (minTime > apRelate.getMinTime()) {
                    minTime = apRelate.getMinTime();
                }
                score += apRelate.getScore();

                if (apRelate.getScore() >= 85) {
                    excellentAp++;
                }
            }
        }
        if (testNum > 0) {
            // The average time is the mean over successful markers passed through
            // MathUtils.truncateToInt: times 120.5 and 130.0 give 125.25, shown as 125.
            row2.add(getCommonCell(MathUtils.truncateToInt(avgTime / testNum) + "", cellWidth));
            if (maxTime > 0) {
                row2.add(getCommonCell(maxTime + "", cellWidth));
            } else {
                row2.add(getCommonCell("Fail", cellWidth));
            }
            if (minTime > 0) {
                row2.add(getCommonCell(minTime + "", cellWidth));
            } else {
                row2.add(getCommonCell("Fail", cellWidth));
            }

            // score and testNum are Integer objects, so score / testNum is integer division before
            // rounding: 170 over 2 gives 85.
            row2.add(getCommonCell((MathUtils.roundToInt(score / testNum)) + "", cellWidth));
            // The pass rate counts markers scoring 85 or more over all markers in integer math, so
            // 1 of 3 shows 33%.
            row2.add(getCommonCell(excellentAp * 100 / size + "%", cellWidth));
        } else {
            row2.add(getCommonCell("Fail", cellWidth));
            row2.add(getCommonCell("Fail", cellWidth));
            row2.add(getCommonCell("Fail", cellWidth));
            row2.add(getCommonCell("0", cellWidth));
            row2.add(getCommonCell("0%", cellWidth));
        }
        table.add(row2);

        for (int i = 0; i < size; i++) {
            Row row = new Row();
            apRelate = exportProject.getMarkerList().get(i).getMarkerInfo().getApRelate();

            result++;

            row.add(getCommonCell(i + 1 + "", cellWidth));
            row.add(getCommonCell(apTime + "", cellWidth));

            // Per-marker cells show the truncated time, max and min as returned, and the rounded
            // score; the pass label needs a rounded score of 85 or more.
            if (apRelate.isSuccess()) {
                row.add(getCommonCell(MathUtils.truncateToInt(apRelate.getTime()) + "", cellWidth));
                row.add(getCommonCell(apRelate.getMaxTime() + "", cellWidth));
                row.add(getCommonCell(apRelate.getMinTime() + "", cellWidth));
                row.add(getCommonCell((MathUtils.roundToInt(apRelate.getScore())) + "", cellWidth));

                if ((MathUtils.roundToInt(apRelate.getScore())) >= 85) {
                    row.add(getCommonCell(mContext.getResources().getString(R.string
                        .acceptance_export_project_passed), cellWidth));
                } else {
                    row.add(getCommonCell(mContext.getResources().getString(R.string
                        .acceptance_export_project_failed), cellWidth));
                }
            } else {
                row.add(getCommonCell("Fail", cellWidth));
                row.add(getCommonCell("Fail", cellWidth));
                row.add(getCommonCell("Fail", cellWidth));
                row.add(getCommonCell("0", cellWidth));
                row.add(getCommonCell(mContext.getResources().getString(R.string
                    .acceptance_export_project_failed), cellWidth));
            }
            table.add(row);
        }

        // result equals the marker count, so with any marker the table is written; with none, a
        // suggestion paragraph and a localized newline paragraph replace it. The chart for section
        // 2 is 1_apConnectTimesView.png.
        if (result > 0) {
            doc.getBody().add(table);
            if (needShow) {
                addImageView(doc, projectPath + String.valueOf(Integer.parseInt(number) - 1)
                    + "_apConnectTimesView.png");
            }
        } else {
            doc.getBody().add(getDetailCommonParagraph(mContext.getString(R.string
                .acceptance_export_suggest_apconnect)));
            doc.getBody().add(getDetailCommonParagraph(mContext.getString(R.string.acceptance_newline)));
        }
    }

    //添加下载速度
    private void addInternetDownload(WordDocument doc, ExportProject exportProject, String number) {
        // Writes the download speed table: a header, a Total row and one row per marker with max,
        // min and average speed to two decimals and a pass label. The fixed text 6 fills the
        // recommended column and matches the threshold: a marker passes only with an average
        // strictly above 6.
        Table table = getTable();
        int size = exportProject.getMarkerList().size();
        boolean needShow = false;
        if (size > 5) {
            needShow = true;
        }
        int result = 0;
        int cellWidth = 1310;

        Row row1 = new Row();
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_testtime), cellWidth));
        row1.add(getCommonCell(mContext.getResources().getString(R.string.acceptance_recommend_internet), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_internet_test_downmax),
            cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_internet_test_downmin),
            cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_internet_test_downavg),
            cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_is_passed), cellWidth));
        table.add(row1);

        WifiMonitorInternet internet;
        // The boxed max and min start null so the first successful marker sets them; the average
        // accumulates from 0.0 over successful markers only.
        Double maxInternetDownloadSpeed = null, minInternetDownloadSpeed = null, avgInternetDownloadSpeed = 0.0;

        int succNumber, time, excellentInternet = 0;
        Row row2 = new Row();
        succNumber = 0;
        for (int i = 0; i < size; i++) {
            internet = exportProject.getMarkerList().get(i).getMarkerInfo().getInternet();
            if (internet.isSuccess()) {
                succNumber++;
                if (maxInternetDownloadSpeed == null || maxInternetDownloadSpeed < internet.getDownMax()) {
                    maxInternetDownloadSpeed = internet.getDownMax();
                }
                if (minInternetDownloadSpeed == null || minInternetDownloadSpeed > internet.getDownMin()) {
                    minInternetDownloadSpeed = internet.getDownMin();
                }
                avgInternetDownloadSpeed += internet.getDownAvg();

                if (internet.getDownAvg() > 6) {
                    excellentInternet++;
                }
            }
        }

        row2.add(getCommonCell("Total", cellWidth));

        // The per-marker test count is read from the first marker and multiplied by the marker
        // count for the Total row.
        time = exportProject.getMarkerList().get(0).getMarkerInfo().getTimes().getInternetTime();
        row2.add(getCommonCell(time * size + "", cellWidth));
        row2.add(getCommonCell("6", cellWidth));

        if (succNumber > 0) {
            if (maxInternetDownloadSpeed != null) {
                row2.add(getCommonCell(MathUtils.formatNumber(
                    maxInternetDownloadSpeed, "0.00") + "",
                    cellWidth));
            } else {
                row2.add(getCommonCell("Fail", cellWidth));
            }

            if (minInternetDownloadSpeed != null) {
                row2.add(getCommonCell(MathUtils.formatNumber(
                    minInternetDownloadSpeed, "0.00") + "",
                    cellWidth));
            } else {
                row2.add(getCommonCell("Fail", cellWidth));
            }
            // The average covers successful markers only, so averages of 5.5 and 8.5 print as
            // 7.00.
            row2.add(getCommonCell(
                MathUtils.formatNumber(avgInternetDownloadSpeed / succNumber, "0.00") + "",
                cellWidth));

            // The pass rate counts markers above 6 over all markers in integer math, so 3 of 4
            // shows 75%.
            row2.add(getCommonCell(excellentInternet * 100 / size + "%", cellWidth));
        } else {
            // With no success the row gets three Fail cells and 0%, keeping seven cells in the
            // row.
            row2.add(getCommonCell("Fail", cellWidth));
            row2.add(getCommonCell("Fail", cellWidth));
            row2.add(getCommonCell("Fail", cellWidth));
            row2.add(getCommonCell("0%", cellWidth));
        }
        table.add(row2);
        for (int i = 0; i < size; i++) {
            Row row = new Row();
            internet = exportProject.getMarkerList().get(i).getMarkerInfo().getInternet();

            result++;
            row.add(getCommonCell(i + 1 + "", cellWidth));
            row.add(getCommonCell(time + "", cellWidth));
            row.add(getCommonCell("6", cellWidth));
            if (internet.isSuccess()) {
                row.add(getCommonCell(MathUtils.formatNumber(internet.getDownMax(), "0.00") + "",
                    cellWidth));
                row
                    .add(getCommonCell(MathUtils.formatNumber(internet.getDownMin(), "0.00") + "",
                        cellWidth));
                row
                    .add(getCommonCell(MathUtils.formatNumber(internet.getDownAvg(), "0.00") + "",
                        cellWidth));
                if (internet.getDownAvg() > 6) {
                    row.add(getCommonCell(mContext.getResources().getString(R.string
                        .acceptance_export_project_passed), cellWidth));
                } else {
                    row.add(getCommonCell(mContext.getResources().getString(R.string
                        .acceptance_export_project_failed), cellWidth));
                }
            } else {
                row.add(getCommonCell("Fail", cellWidth));
                row.add(getCommonCell("Fail", cellWidth));
                row.add(getCommonCell("Fail", cellWidth));
                row.add(getCommonCell(mContext.getResources().getString(R.string
                    .acceptance_export_project_failed), cellWidth));
            }
            table.add(row);
        }
        // result equals the marker count; the chart for section 2 is
        // 1_internetDownloadSpeedsView.png and is added only for more than five markers.
        if (result > 0) {
            doc.getBody().add(table);
            if (needShow) {
                addImageView(doc, projectPath + String.valueOf(Integer.parseInt(number) - 1)
                    + "_internetDownloadSpeedsView.png");
            }
        } else {
            doc.getBody().add(getDetailCommonParagraph(mContext.getString(R.string
                .acceptance_export_suggest_internet)));
            doc.getBody().add(getCommonParagraph(""));
        }
    }

    //添加上传速度
    private void addInternetUpload(WordDocument doc, ExportProject exportProject, String number) {
        // Same structure as the download table for upload speeds, with 3 as the fixed recommended
        // text and pass threshold: a marker passes only with an average strictly above 3. Max and
        // min read getUploadMax and getUploadMin, while the average reads getUpAvg.
        Table table = getTable();
        int size = exportProject.getMarkerList().size();
        boolean needShow = false;
        if (size > 5) {
            needShow = true;
        }
        int result = 0;
        int cellWidth = 1310;

        Row row1 = new Row();
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_testtime), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_recommend_internet), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_internet_test_upmax),
            cellWidth));

        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_internet_test_upmin),
            cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_internet_test_upavg),
            cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_is_passed), cellWidth));
        table.add(row1);

        WifiMonitorInternet internet;
        Double maxInternetUploadSpeed = null, minInternetUploadSpeed = null, avgInternetUploadSpeed = 0.0;
        int succNumber, time, excellentInternet = 0;
        Row row2 = new Row();
        succNumber = 0;
        for (int i = 0; i < size; i++) {
            internet = exportProject.getMarkerList().get(i).getMarkerInfo().getInternet();
            if (internet.isSuccess()) {
                succNumber++;
                if (maxInternetUploadSpeed == null || maxInternetUploadSpeed < internet.getUploadMax()) {
                    maxInternetUploadSpeed = internet.getUploadMax();
                }
                if (minInternetUploadSpeed == null || minInternetUploadSpeed > internet.getUploadMin()) {
                    minInternetUploadSpeed = internet.getUploadMin();
                }
                avgInternetUploadSpeed += internet.getUpAvg();

                if (internet.getUpAvg() > 3) {
                    excellentInternet++;
                }

            }
        }
        row2.add(getCommonCell("Total", cellWidth));
        time = exportProject.getMarkerList().get(0).getMarkerInfo().getTimes().getInternetTime();
        row2.add(getCommonCell(time * size + "", cellWidth));
        row2.add(getCommonCell("3", cellWidth));
        if (succNumber > 0) {
            if (maxInternetUploadSpeed != null) {
                row2.add(getCommonCell(MathUtils.formatNumber(maxInternetUploadSpeed, "0.00")
                    + "", cellWidth));
            } else {
                row2.add(getCommonCell("Fail", cellWidth));
            }
            if (minInternetUploadSpeed != null) {
                row2.add(getCommonCell(MathUtils.formatNumber(minInternetUploadSpeed, "0.00")
                    + "", cellWidth));
            } else {
                row2.add(getCommonCell("Fail", cellWidth));
            }
            // The average covers successful markers only, so 2.0 and 5.0 print as 3.50.
            row2.add(getCommonCell(
                MathUtils.formatNumber(avgInternetUploadSpeed / succNumber, "0.00") + "",
                cellWidth));

            // The pass rate counts markers above 3 over all markers in integer math.
            row2.add(getCommonCell(excellentInternet * 100 / size + "%", cellWidth));
        } else {
            row2.add(getCommonCell("Fail", cellWidth));
            row2.add(getCommonCell("Fail", cellWidth));
            row2.add(getCommonCell("Fail", cellWidth));
            row2.add(getCommonCell("0%", cellWidth));
        }
        table.add(row2);
        for (int i = 0; i < size; i++) {
            Row row = new Row();
            internet = exportProject.getMarkerList().get(i).getMarkerInfo().getInternet();
            result++;
            row.add(getCommonCell(i + 1 + "", cellWidth));
            row.add(getCommonCell(time + "", cellWidth));
            row.add(getCommonCell("3", cellWidth));

            if (internet.isSuccess()) {
                row.add(getCommonCell(MathUtils.formatNumber(internet.getUploadMax(), "0.00")
                    + "", cellWidth));
                row.add(getCommonCell(MathUtils.formatNumber(internet.getUploadMin(), "0.00")
                    + "", cellWidth));
                row.add(getCommonCell(MathUtils.formatNumber(internet.getUpAvg(), "0.00") + "",
                    cellWidth));
                if (internet.getUpAvg() > 3) {
                    row.add(getCommonCell(mContext.getResources().getString(R.string
                        .acceptance_export_project_passed), cellWidth));
                } else {
                    row.add(getCommonCell(mContext.getResources().getString(R.string
                        .acceptance_export_project_failed), cellWidth));
                }
            } else {
                row.add(getCommonCell("Fail", cellWidth));
                row.add(getCommonCell("Fail", cellWidth));
                row.add(getCommonCell("Fail", cellWidth));
                row.add(getCommonCell(mContext.getResources().getString(R.string
                    .acceptance_export_project_failed), cellWidth));
            }
            table.add(row);
        }
        // The chart for section 2 is 1_internetUploadSpeedsView.png and is added only for more
        // than five markers.
        if (result > 0) {
            doc.getBody().add(table);
            if (needShow) {
                addImageView(doc, projectPath
                    + String.valueOf(Integer.parseInt(number) - 1) + "_internetUploadSpeedsView.png");
            }
        } else {
            doc.getBody().add(getDetailCommonParagraph(mContext.getString(R.string.acceptance_export_suggest_internet)));
            doc.getBody().add(getCommonParagraph(""));
        }
    }

    //添加网页连接
    private void addWebConnect(WordDocument doc, ExportProject exportProject, String number) {
        // Writes the web connectivity table: a header, a Total row showing the first marker's URL,
        // and one row per marker with its URL, first delay, average delay, score and pass label.
        Table table = getTable();
        Row row1 = new Row();
        int size = exportProject.getMarkerList().size();
        boolean needShow = false;
        if (size > 5) {
            needShow = true;
        }
        int result = 0;
        int cellWidth = 1376;

        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_marker), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_web_address), cellWidth));

        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_testtime), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_web_firstdelay), cellWidth));

        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_web_avgdelay), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_score), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_is_passed), cellWidth));
        table.add(row1);

        WifiMonitorWeb webConnect;

        double times = 0;
        String delay;
        double score = 0, avgWebConnectTime = 0;
        int succNum = 0, excellentWeb = 0;
        double useTime;

        // For a successful marker the first delay is getFirstTime when positive and getTime
        // otherwise; times sums these, avgWebConnectTime sums getTime and score sums the rounded
        // scores, each later averaged over successful markers.
        for (int i = 0; i < size; i++) {
            webConnect = exportProject.getMarkerList().get(i).getMarkerInfo().getWebConnect();
            if (webConnect.isSuccess()) {
                succNum++;
                useTime = 0;
                if (webConnect.getFirstTime() > 0) {
                    useTime = webConnect.getFirstTime();
                } else {
                    useTime = webConnect.getTime();
                }
                times += useTime;
                avgWebConnectTime += webConnect.getTime();
                score += MathUtils.roundToInt(webConnect.getScore());
            }
            if (webConnect.getScore() >= 85) {
                excellentWeb++;
            }
        }
        Row row2 = new Row();
        row2.add(getCommonCell("Total", cellWidth));
        String url = exportProject.getMarkerList().get(0).getMarkerInfo()
            .getWebConnect().getUrl();
        row2.add(getCommonCell(url, cellWidth));
        // The test count again comes from the first marker's settings multiplied by the marker
        // count.
        int testTime = exportProject.getMarkerList().get(0).getMarkerInfo().getTimes().getWebConnectTime();
        row2.add(getCommonCell(testTime * size + "", cellWidth));

        if (succNum > 0) {
            // Worked example: two successes with first times 0 and 300 and times 200 and 400 give
            // a first delay of (200 + 300) / 2 = 250 and an average time of 600 / 2 = 300.
            row2.add(getCommonCell(MathUtils.roundToInt(times / succNum) + "", cellWidth));
            row2.add(getCommonCell(MathUtils.roundToInt(avgWebConnectTime / succNum) + "", cellWidth));
            row2.add(getCommonCell(MathUtils.roundToInt(score / succNum) + "", cellWidth));
            row2.add(getCommonCell(excellentWeb * 100 / size + "%", cellWidth));
        } else {
            row2.add(getCommonCell("Fail", cellWidth));
            row2.add(getCommonCell("Fail", cellWidth));
            row2.add(getCommonCell("0", cellWidth));
            row2.add(getCommonCell("0%", cellWidth));
        }
        table.add(row2);

        for (int i = 0; i < size; i++) {
            Row row = new Row();
            webConnect = exportProject.getMarkerList().get(i).getMarkerInfo().getWebConnect();
            result++;
            row.add(getCommonCell(i + 1 + "", cellWidth));
            url = webConnect.getUrl();
            row.add(getCommonCell(url, cellWidth));

            row.add(getCommonCell(testTime + "", cellWidth));
            // Per marker the delay rule matches the total, first time if positive and time
            // otherwise, and the pass label needs a rounded score of 85 or more.
            if (webConnect.isSuccess()) {
                if (webConnect.getFirstTime() > 0) {
                    delay = webConnect.getFirstTime() + "";
                } else {
                    delay = webConnect.getTime() + "";
                }
                row.add(getCommonCell(delay + "", cellWidth));
                row.add(getCommonCell(webConnect.getTime() + "", cellWidth));

                row.add(getCommonCell(MathUtils.roundToInt(webConnect.getScore()) + "", cellWidth));

                if (MathUtils.roundToInt(webConnect.getScore()) >= 85) {
                    row.add(getCommonCell(mContext.getResources().getString(R.string
                        .acceptance_export_project_passed), cellWidth));
                } else {
                    row.add(getCommonCell(mContext.getResources().getString(R.string
                        .acceptance_export_project_failed), cellWidth));
                }
            } else {
                row.add(getCommonCell("Fail", cellWidth));
                row.add(getCommonCell("Fail", cellWidth));
                row.add(getCommonCell("0", cellWidth));
                row.add(getCommonCell(mContext.getResources().getString(R.string
                    .acceptance_export_project_failed), cellWidth));
            }
            table.add(row);
        }

        // The chart for section 2 is 1_webtestView.png; with no markers a centered suggestion
        // paragraph replaces the table.
        if (result > 0) {
            doc.getBody().add(table);
            if (needShow) {
                addImageView(doc, projectPath + String.valueOf(Integer.parseInt(number) - 1) + "_webtestView.png");
            }
        } else {
            doc.getBody().add(getCommonParagraph(mContext.getString(R.string.acceptance_export_suggest_webtest)));
            doc.getBody().add(getCommonParagraph(""));
        }
    }

    //漫游
    private void addRoam(WordDocument doc, ExportProject exportProject, String number) {
        // Writes the roaming table, one row per roam record with BSSID and channel before and
        // after the roam and the roam time, then appends the project's background image again.
        Table table = getTable();
        Row row1 = new Row();

        int cellWidth = 1376;
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_romanmarker), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_roman_macbefore), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_roman_macafter), cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_roman_channelbefore),
            cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_roman_channelafter),
            cellWidth));
        row1.add(getCommonCell(mContext.getString(R.string.acceptance_export_project_roman_time), cellWidth));
        table.add(row1);

        // Roam rows are numbered by their position in the roam list, starting at 1.
        int size = exportProject.getRoamMarkList().size();
        RoamInfoMark marker;
        for (int i = 0; i < size; i++) {
            Row row = new Row();
            marker = exportProject.getRoamMarkList().get(i);
            row.add(getCommonCell(i + 1 + "", cellWidth));
            row.add(getCommonCell(marker.getBeforeBssid(), cellWidth));
            row.add(getCommonCell(marker.getAfterBssid(), cellWidth));
            row.add(getCommonCell(marker.getBeforeChannel() + "", cellWidth));
            row.add(getCommonCell(marker.getAfterChannel() + "", cellWidth));
            row.add(getCommonCell(marker.getRoamTime() + "", cellWidth));
            table.add(row);
        }
        doc.getBody().add(table);
        // The image is the same (number - 1)_PROJECT_BITMAP.png file shown in the project
        // overview, so section 2 reads 1_PROJECT_BITMAP.png a second time.
        String backgroundFileName = String.valueOf(Integer.parseInt(number) - 1) + "_PROJECT_BITMAP.png";
        doc.getBody().add(getCommonParagraph(""));
        addImageView(doc, projectPath + backgroundFileName);

    }

}
