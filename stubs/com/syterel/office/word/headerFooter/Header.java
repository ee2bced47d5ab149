/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word.headerFooter;

import com.syterel.office.word.Paragraph;
import com.syterel.office.word.PartWriter;
import com.syterel.office.word.WordDocument;

import java.util.ArrayList;
import java.util.List;

/** The header part that every page of the section repeats. */
public class Header {
    private final List<Paragraph> paragraphs = new ArrayList<Paragraph>();

    public void add(Paragraph paragraph) {
        paragraphs.add(paragraph);
    }

    public void write(PartWriter writer) {
        writer.append("<w:hdr" + WordDocument.NAMESPACES + ">");
        for (Paragraph paragraph : paragraphs) {
            paragraph.write(writer);
        }
        writer.append("</w:hdr>");
    }
}
