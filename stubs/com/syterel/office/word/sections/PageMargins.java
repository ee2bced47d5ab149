/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word.sections;

/** Page margins in twentieths of a point. */
public class PageMargins {
    private int top;
    private int bottom;
    private int left;
    private int right;
    private int header;
    private int footer;

    public void setTop(int top) {
        this.top = top;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setHeader(int header) {
        this.header = header;
    }

    public void setFooter(int footer) {
        this.footer = footer;
    }

    String xml() {
        return "<w:pgMar w:top=\"" + top + "\" w:right=\"" + right + "\" w:bottom=\"" + bottom + "\" w:left=\"" + left
            + "\" w:header=\"" + header + "\" w:footer=\"" + footer + "\" w:gutter=\"0\"/>";
    }
}
