/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.drawing;

import com.syterel.office.Unit;

public class Extents {
    private final Unit width;
    private final Unit height;

    public Extents(Unit width, Unit height) {
        this.width = width;
        this.height = height;
    }

    String xml() {
        return "<a:ext cx=\"" + width.toEnglishMetricUnit() + "\" cy=\"" + height.toEnglishMetricUnit() + "\"/>";
    }
}
