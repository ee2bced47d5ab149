/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word;

import com.syterel.office.word.sections.Section;
import com.syterel.office.word.tables.Table;

import java.util.ArrayList;
import java.util.List;

/** The document body: paragraphs and tables in order, then the section properties. */
public class Body {
    private final List<Writable> content = new ArrayList<Writable>();
    private Section section;

    public void add(Paragraph paragraph) {
        content.add(paragraph);
    }

    public void add(Table table) {
        content.add(table);
    }

    public void setSection(Section section) {
        this.section = section;
    }

    Section getSection() {
        return section;
    }

    void write(PartWriter writer) {
        writer.append("<w:body>");
        for (Writable item : content) {
            item.write(writer);
        }
        if (section != null) {
            section.write(writer);
        }
        writer.append("</w:body>");
    }
}
