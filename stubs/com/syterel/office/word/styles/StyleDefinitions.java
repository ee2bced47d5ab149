/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word.styles;

import com.syterel.office.word.PartWriter;

import java.util.ArrayList;
import java.util.List;

/** The styles part (word/styles.xml). */
public class StyleDefinitions {
    private final List<Style> styles = new ArrayList<Style>();

    public List<Style> getStyles() {
        return styles;
    }

    public void write(PartWriter writer) {
        writer.append("<w:styles xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\">");
        for (Style style : styles) {
            style.write(writer);
        }
        writer.append("</w:styles>");
    }
}
