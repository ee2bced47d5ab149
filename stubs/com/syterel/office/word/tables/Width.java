/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word.tables;

public class Width {
    private final TableWidthUnit unit;
    final int value;

    public Width(TableWidthUnit unit, int value) {
        this.unit = unit;
        this.value = value;
    }

    /** The attributes of w:tblW or w:tcW. */
    String attributes() {
        return " w:w=\"" + value + "\" w:type=\"" + (unit == TableWidthUnit.POINT ? "dxa" : "auto") + "\"";
    }
}
