/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word.tables;

/** A cell's place in a vertical merge: RESTART opens one, the default continues the one above. */
public class VerticallyMergedCell {
    private final MergeCellType type;

    public VerticallyMergedCell() {
        this(MergeCellType.CONTINUE);
    }

    public VerticallyMergedCell(MergeCellType type) {
        this.type = type;
    }

    String xml() {
        return type == MergeCellType.RESTART ? "<w:vMerge w:val=\"restart\"/>" : "<w:vMerge/>";
    }
}
