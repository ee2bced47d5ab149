/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word.sections;

/** Page width and height in twentieths of a point. */
public class PageSize {
    private final int width;
    private final int height;

    public PageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    String xml() {
        return "<w:pgSz w:w=\"" + width + "\" w:h=\"" + height + "\"/>";
    }
}
