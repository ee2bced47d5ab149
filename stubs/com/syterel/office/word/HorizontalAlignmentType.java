/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word;

/** The value is the w:jc value. */
public enum HorizontalAlignmentType {
    LEFT("left"), CENTER("center");

    public final String xml;

    HorizontalAlignmentType(String xml) {
        this.xml = xml;
    }
}
