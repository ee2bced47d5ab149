/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word;

import java.util.ArrayList;
import java.util.List;

public class Run implements Writable {
    private final List<Object> content = new ArrayList<Object>();

    public Run() {
    }

    public Run(String text) {
        addText(text);
    }

    public void addText(String text) {
        content.add(text);
    }

    public void add(DrawingObject drawing) {
        content.add(drawing);
    }

    @Override
    public void write(PartWriter writer) {
        writer.append("<w:r>");
        for (Object item : content) {
            if (item instanceof DrawingObject) {
                ((DrawingObject) item).write(writer);
            } else {
                writer.append("<w:t xml:space=\"preserve\">").text((String) item).append("</w:t>");
            }
        }
        writer.append("</w:r>");
    }
}
