/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word;

/** A clear shading: no pattern, no fill. */
public class Shading {
    public void write(PartWriter writer) {
        writer.append("<w:shd w:val=\"clear\" w:color=\"auto\" w:fill=\"auto\"/>");
    }
}
