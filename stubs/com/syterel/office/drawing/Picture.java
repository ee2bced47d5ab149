/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.drawing;

import com.syterel.office.word.PartWriter;

/** A picture embedded from an image file (PNG) at the given path. */
public class Picture {
    private final String path;
    private final ShapeProperties shapeProperties = new ShapeProperties();
    private Stretch stretch;
    private String id = "0";
    private String name = "";

    public Picture(String path) {
        this.path = path;
    }

    public ShapeProperties getShapeProperties() {
        return shapeProperties;
    }

    public void setStretch(Stretch stretch) {
        this.stretch = stretch;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void write(PartWriter writer) {
        String relationship = writer.image(path);
        writer.append("<a:graphic><a:graphicData uri=\"http://schemas.openxmlformats.org/drawingml/2006/picture\">"
            + "<pic:pic><pic:nvPicPr><pic:cNvPr id=\"").text(id).append("\" name=\"").text(name)
            .append("\"/><pic:cNvPicPr/></pic:nvPicPr><pic:blipFill><a:blip r:embed=\"" + relationship + "\"/>"
                + (stretch == null ? "" : stretch.xml()) + "</pic:blipFill>" + shapeProperties.xml()
                + "</pic:pic></a:graphicData></a:graphic>");
    }
}
