/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.drawing;

public class PresetGeometry {
    /** ShapeType holds the rectangle only, the one shape WordUtil draws. */
    public PresetGeometry(ShapeType type) {
    }

    String xml() {
        return "<a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom>";
    }
}
