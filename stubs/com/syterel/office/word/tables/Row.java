/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word.tables;

import com.syterel.office.word.PartWriter;

import java.util.ArrayList;
import java.util.List;

public class Row {
    private final List<Cell> cells = new ArrayList<Cell>();

    public void add(Cell cell) {
        cells.add(cell);
    }

    List<Integer> gridColumns() {
        List<Integer> columns = new ArrayList<Integer>();
        for (Cell cell : cells) {
            cell.addGridColumns(columns);
        }
        return columns;
    }

    void write(PartWriter writer) {
        writer.append("<w:tr>");
        for (Cell cell : cells) {
            cell.write(writer);
        }
        writer.append("</w:tr>");
    }
}
