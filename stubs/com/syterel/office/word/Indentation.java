/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word;

/** Indentation in twentieths of a point. */
public class Indentation {
    private int left;

    public void setLeft(int left) {
        this.left = left;
    }

    public int getLeft() {
        return left;
    }
}
