/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word;

/** Space before and after a paragraph, in twentieths of a point. */
public class Spacing {
    private int before;
    private int after;

    public void setBefore(int before) {
        this.before = before;
    }

    public void setAfter(int after) {
        this.after = after;
    }

    public void write(PartWriter writer) {
        writer.append("<w:spacing w:before=\"" + before + "\" w:after=\"" + after + "\"/>");
    }
}
