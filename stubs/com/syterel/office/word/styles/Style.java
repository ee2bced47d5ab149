/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word.styles;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.word.ParagraphProperties;
import com.syterel.office.word.PartWriter;
import com.syterel.office.word.RunProperties;

public class Style {
    private final ParagraphProperties paragraphProperties = new ParagraphProperties();
    private final RunProperties runProperties = new RunProperties();
    private String id;
    private String name;
    private StyleType type;
    private ExtendedBoolean primary;
    private Integer userInterfacePriority;

    public void setID(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(StyleType type) {
        this.type = type;
    }

    public void setPrimary(ExtendedBoolean primary) {
        this.primary = primary;
    }

    public void setUserInterfacePriority(int priority) {
        this.userInterfacePriority = priority;
    }

    public ParagraphProperties getParagraphProperties() {
        return paragraphProperties;
    }

    public RunProperties getRunProperties() {
        return runProperties;
    }

    public void write(PartWriter writer) {
        writer.append("<w:style w:type=\"" + (type == StyleType.PARAGRAPH ? "paragraph" : "character")
            + "\" w:styleId=\"").text(id).append("\"><w:name w:val=\"").text(name).append("\"/>");
        if (userInterfacePriority != null) {
            writer.append("<w:uiPriority w:val=\"" + userInterfacePriority + "\"/>");
        }
        if (primary == ExtendedBoolean.TRUE) {
            writer.append("<w:qFormat/>");
        }
        paragraphProperties.write(writer);
        runProperties.write(writer);
        writer.append("</w:style>");
    }
}
