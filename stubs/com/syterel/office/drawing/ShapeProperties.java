/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.drawing;

/** A picture's shape properties (pic:spPr). */
public class ShapeProperties {
    private PresetGeometry presetGeometry;
    private Transform2D transform2D;

    public void setPresetGeometry(PresetGeometry presetGeometry) {
        this.presetGeometry = presetGeometry;
    }

    public void setTransform2D(Transform2D transform2D) {
        this.transform2D = transform2D;
    }

    String xml() {
        return "<pic:spPr>" + (transform2D == null ? "" : transform2D.xml())
            + (presetGeometry == null ? "" : presetGeometry.xml()) + "</pic:spPr>";
    }
}
