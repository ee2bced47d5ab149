/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.drawing;

public class PresetGeometry {
    private final ShapeType type;

    public PresetGeometry(ShapeType type) {
        this.type = type;
    }

    String xml() {
        return "<a:prstGeom prst=\"" + (type == ShapeType.RECTANGLE ? "rect" : "rect") + "\"><a:avLst/></a:prstGeom>";
    }
}
