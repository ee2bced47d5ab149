/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word.tables;

import com.syterel.office.word.HorizontalAlignmentType;
import com.syterel.office.word.PartWriter;
import com.syterel.office.word.StandardBorderStyle;
import com.syterel.office.word.Writable;

import java.util.ArrayList;
import java.util.List;

public class Table implements Writable {
    private static final String[] BORDERS = {"top", "left", "bottom", "right", "insideH", "insideV"};
    private final List<Row> rows = new ArrayList<Row>();
    private final StandardBorderStyle borderStyle;
    private Width width;
    private HorizontalAlignmentType alignment;

    public Table(StandardBorderStyle borderStyle) {
        this.borderStyle = borderStyle;
    }

    public void setWidth(Width width) {
        this.width = width;
    }

    public void setAlignment(HorizontalAlignmentType alignment) {
        this.alignment = alignment;
    }

    public void add(Row row) {
        rows.add(row);
    }

    @Override
    public void write(PartWriter writer) {
        writer.append("<w:tbl><w:tblPr>");
        if (width != null) {
            writer.append("<w:tblW" + width.attributes() + "/>");
        }
        if (alignment != null) {
            writer.append("<w:jc w:val=\"" + alignment.xml + "\"/>");
        }
        if (borderStyle == StandardBorderStyle.SINGLE_LINE) {
            writer.append("<w:tblBorders>");
            for (String side : BORDERS) {
                writer.append("<w:" + side + " w:val=\"single\" w:sz=\"4\" w:space=\"0\" w:color=\"000000\"/>");
            }
            writer.append("</w:tblBorders>");
        }
        writer.append("</w:tblPr><w:tblGrid>");
        // the grid has as many columns as the widest row
        List<Integer> grid = new ArrayList<Integer>();
        for (Row row : rows) {
            List<Integer> columns = row.gridColumns();
            if (columns.size() > grid.size()) {
                grid = columns;
            }
        }
        for (Integer column : grid) {
            writer.append("<w:gridCol w:w=\"" + column + "\"/>");
        }
        writer.append("</w:tblGrid>");
        for (Row row : rows) {
            row.write(writer);
        }
        writer.append("</w:tbl>");
    }
}
