package com.huawei.acceptance.module.exportpdfreport;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the report's table of contents while its content is laid out: each chapter and
 * section title (sections indented) with the page it starts on, in the order they come.
 */
public class PdfEventUse extends PdfPageEventHelper {
    private static final String SECTION_INDENT = "      ";

    private final Map<String, Integer> index = new LinkedHashMap<>(16);

    @Override
    public void onChapter(PdfWriter writer, Document document, float paragraphPosition, Paragraph title) {
        index.put(title.getContent(), writer.getPageNumber());
    }

    @Override
    public void onSection(PdfWriter writer, Document document, float paragraphPosition, int depth,
        Paragraph title) {
        index.put(SECTION_INDENT + title.getContent(), writer.getPageNumber());
    }

    public Map<String, Integer> getIndex() {
        return index;
    }
}
