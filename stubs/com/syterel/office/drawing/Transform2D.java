/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.drawing;

public class Transform2D {
    private final Offset offset;
    private final Extents extents;

    public Transform2D(Offset offset, Extents extents) {
        this.offset = offset;
        this.extents = extents;
    }

    String xml() {
        return "<a:xfrm>" + offset.xml() + extents.xml() + "</a:xfrm>";
    }
}
