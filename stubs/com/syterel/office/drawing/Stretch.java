/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.drawing;

public class Stretch {
    private FillRectangle fillRectangle;

    public void setFillRectangle(FillRectangle fillRectangle) {
        this.fillRectangle = fillRectangle;
    }

    String xml() {
        return "<a:stretch>" + (fillRectangle == null ? "" : fillRectangle.xml()) + "</a:stretch>";
    }
}
