/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.drawing;

/** A position in English Metric Units. */
public class Offset {
    private final long x;
    private final long y;

    public Offset(long x, long y) {
        this.x = x;
        this.y = y;
    }

    String xml() {
        return "<a:off x=\"" + x + "\" y=\"" + y + "\"/>";
    }
}
