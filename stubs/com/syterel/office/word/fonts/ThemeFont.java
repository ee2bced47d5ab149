/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word.fonts;

/** The value is the theme font name written in w:rFonts. */
public enum ThemeFont {
    MAJOR_HIGH_ANSI("majorHAnsi"), MAJOR_EAST_ASIA("majorEastAsia"), MAJOR_COMPLEX_SCRIPT("majorBidi");

    public final String xml;

    ThemeFont(String xml) {
        this.xml = xml;
    }
}
