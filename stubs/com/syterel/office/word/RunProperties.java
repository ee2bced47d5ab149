/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;

/** A style's run properties (w:rPr); font sizes are in half points. */
public class RunProperties {
    private final Fonts fonts = new Fonts();
    private ExtendedBoolean bold;
    private ExtendedBoolean complexScriptBold;
    private int fontSize;
    private int complexScriptFontSize;

    public Fonts getFonts() {
        return fonts;
    }

    public void setBold(ExtendedBoolean bold) {
        this.bold = bold;
    }

    public void setComplexScriptBold(ExtendedBoolean bold) {
        this.complexScriptBold = bold;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setComplexScriptFontSize(int fontSize) {
        this.complexScriptFontSize = fontSize;
    }

    public void write(PartWriter writer) {
        writer.append("<w:rPr>");
        fonts.write(writer);
        if (bold != null) {
            writer.append("<w:b w:val=\"" + (bold == ExtendedBoolean.TRUE) + "\"/>");
        }
        if (complexScriptBold != null) {
            writer.append("<w:bCs w:val=\"" + (complexScriptBold == ExtendedBoolean.TRUE) + "\"/>");
        }
        if (fontSize > 0) {
            writer.append("<w:sz w:val=\"" + fontSize + "\"/>");
        }
        if (complexScriptFontSize > 0) {
            writer.append("<w:szCs w:val=\"" + complexScriptFontSize + "\"/>");
        }
        writer.append("</w:rPr>");
    }
}
