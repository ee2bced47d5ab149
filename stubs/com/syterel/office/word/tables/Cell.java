/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word.tables;

import com.syterel.office.word.Paragraph;
import com.syterel.office.word.PartWriter;
import com.syterel.office.word.VerticalAlignmentType;

import java.util.ArrayList;
import java.util.List;

public class Cell {
    private final List<Paragraph> paragraphs = new ArrayList<Paragraph>();
    private Width width;
    private VerticalAlignmentType verticalAlignment;
    private int gridSpan;
    private VerticallyMergedCell verticallyMergedCell;

    public void add(Paragraph paragraph) {
        paragraphs.add(paragraph);
    }

    public void setWidth(Width width) {
        this.width = width;
    }

    public void setVerticalAlignment(VerticalAlignmentType verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setGridSpan(int gridSpan) {
        this.gridSpan = gridSpan;
    }

    public void setVerticallyMergedCell(VerticallyMergedCell verticallyMergedCell) {
        this.verticallyMergedCell = verticallyMergedCell;
    }

    /** The grid columns this cell spans, each given an equal part of its width. */
    void addGridColumns(List<Integer> columns) {
        int span = Math.max(gridSpan, 1);
        for (int i = 0; i < span; i++) {
            columns.add(width == null ? 0 : width.value / span);
        }
    }

    void write(PartWriter writer) {
        writer.append("<w:tc><w:tcPr>");
        if (width != null) {
            writer.append("<w:tcW" + width.attributes() + "/>");
        }
        if (gridSpan > 1) {
            writer.append("<w:gridSpan w:val=\"" + gridSpan + "\"/>");
        }
        if (verticallyMergedCell != null) {
            writer.append(verticallyMergedCell.xml());
        }
        if (verticalAlignment == VerticalAlignmentType.CENTER) {
            writer.append("<w:vAlign w:val=\"center\"/>");
        }
        writer.append("</w:tcPr>");
        // A cell must end with a paragraph.
        if (paragraphs.isEmpty()) {
            writer.append("<w:p/>");
        }
        for (Paragraph paragraph : paragraphs) {
            paragraph.write(writer);
        }
        writer.append("</w:tc>");
    }
}
