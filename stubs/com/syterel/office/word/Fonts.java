/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word;

import com.syterel.office.word.fonts.ThemeFont;

/** The theme fonts of a style's runs (w:rFonts). */
public class Fonts {
    private ThemeFont ascii;
    private ThemeFont eastAsia;
    private ThemeFont highAnsi;
    private ThemeFont complexScript;

    public void setAsciiThemeFont(ThemeFont font) {
        this.ascii = font;
    }

    public void setEastAsiaThemeFont(ThemeFont font) {
        this.eastAsia = font;
    }

    public void setHighAnsiThemeFont(ThemeFont font) {
        this.highAnsi = font;
    }

    public void setComplexScriptThemeFont(ThemeFont font) {
        this.complexScript = font;
    }

    void write(PartWriter writer) {
        if (ascii == null && eastAsia == null && highAnsi == null && complexScript == null) {
            return;
        }
        writer.append("<w:rFonts");
        attribute(writer, "asciiTheme", ascii);
        attribute(writer, "eastAsiaTheme", eastAsia);
        attribute(writer, "hAnsiTheme", highAnsi);
        attribute(writer, "cstheme", complexScript);
        writer.append("/>");
    }

    private static void attribute(PartWriter writer, String name, ThemeFont font) {
        if (font != null) {
            writer.append(" w:" + name + "=\"" + font.xml + "\"");
        }
    }
}
