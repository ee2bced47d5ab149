/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word;

import com.syterel.office.word.drawing.Inline;

public class DrawingObject implements Writable {
    private final Inline inline;

    public DrawingObject(Inline inline) {
        this.inline = inline;
    }

    @Override
    public void write(PartWriter writer) {
        writer.append("<w:drawing>");
        inline.write(writer);
        writer.append("</w:drawing>");
    }
}
