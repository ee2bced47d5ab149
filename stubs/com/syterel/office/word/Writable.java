/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word;

/** A piece of a part (paragraph, table, run, field) that writes its own WordprocessingML. */
public interface Writable {
    void write(PartWriter writer);
}
