/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;

/** A style's paragraph properties (w:pPr). */
public class ParagraphProperties {
    private Indentation indentation;
    private Spacing spacing;
    private Shading shading;
    private ExtendedBoolean keepNext;
    private ExtendedBoolean keepLines;
    private Integer outlineLevel;

    public Indentation getIndentation() {
        return indentation;
    }

    public void setIndentation(Indentation indentation) {
        this.indentation = indentation;
    }

    public void setSpacing(Spacing spacing) {
        this.spacing = spacing;
    }

    public void setShading(Shading shading) {
        this.shading = shading;
    }

    public void setKeepNext(ExtendedBoolean keepNext) {
        this.keepNext = keepNext;
    }

    public void setKeepLines(ExtendedBoolean keepLines) {
        this.keepLines = keepLines;
    }

    public void setOutlineLevel(int outlineLevel) {
        this.outlineLevel = outlineLevel;
    }

    public void write(PartWriter writer) {
        writer.append("<w:pPr>");
        if (keepNext != null) {
            writer.append("<w:keepNext w:val=\"" + (keepNext == ExtendedBoolean.TRUE) + "\"/>");
        }
        if (keepLines != null) {
            writer.append("<w:keepLines w:val=\"" + (keepLines == ExtendedBoolean.TRUE) + "\"/>");
        }
        if (shading != null) {
            shading.write(writer);
        }
        if (spacing != null) {
            spacing.write(writer);
        }
        if (indentation != null) {
            writer.append("<w:ind w:left=\"" + indentation.getLeft() + "\"/>");
        }
        if (outlineLevel != null) {
            writer.append("<w:outlineLvl w:val=\"" + outlineLevel + "\"/>");
        }
        writer.append("</w:pPr>");
    }
}
