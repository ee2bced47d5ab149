/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word.fields;

import com.syterel.office.word.PartWriter;
import com.syterel.office.word.Writable;

/** A field that Word computes when it lays the page out (w:fldSimple). */
public class SimpleField implements Writable {
    private final Page page;

    public SimpleField(Page page) {
        this.page = page;
    }

    @Override
    public void write(PartWriter writer) {
        writer.append("<w:fldSimple w:instr=\"" + page.instruction() + "\"><w:r><w:t>1</w:t></w:r></w:fldSimple>");
    }
}
