/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word.drawing;

import com.syterel.office.drawing.Picture;
import com.syterel.office.word.PartWriter;

/** A picture placed in the line of text (wp:inline). */
public class Inline {
    private final Picture picture;
    private DrawingObjectSize size;
    private String id = "0";
    private String name = "";
    private String description = "";

    public Inline(Picture picture) {
        this.picture = picture;
    }

    public void setSize(DrawingObjectSize size) {
        this.size = size;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void write(PartWriter writer) {
        writer.append("<wp:inline>" + (size == null ? "" : size.xml()) + "<wp:docPr id=\"").text(id)
            .append("\" name=\"").text(name).append("\" descr=\"").text(description).append("\"/>");
        picture.write(writer);
        writer.append("</wp:inline>");
    }
}
