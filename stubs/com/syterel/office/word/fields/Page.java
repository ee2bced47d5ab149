/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word.fields;

/** The PAGE field: the number of the page it stands on. */
public class Page {
    String instruction() {
        return " PAGE ";
    }
}
