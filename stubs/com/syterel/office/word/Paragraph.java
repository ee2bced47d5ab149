/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.word.fields.SimpleField;

import java.util.ArrayList;
import java.util.List;

public class Paragraph implements Writable {
    private final List<Writable> content = new ArrayList<Writable>();
    private String styleName;
    private HorizontalAlignmentType horizontalTextAlignment;
    private VerticalTextAlignment verticalTextAlignment;
    private ExtendedBoolean pageBreakBefore;

    public void add(Run run) {
        content.add(run);
    }

    public void add(SimpleField field) {
        content.add(field);
    }

    /** The style's ID, as given to Style.setID. */
    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public void setHorizontalTextAlignment(HorizontalAlignmentType alignment) {
        this.horizontalTextAlignment = alignment;
    }

    public void setVerticalTextAlignment(VerticalTextAlignment alignment) {
        this.verticalTextAlignment = alignment;
    }

    public void setPageBreakBefore(ExtendedBoolean pageBreakBefore) {
        this.pageBreakBefore = pageBreakBefore;
    }

    @Override
    public void write(PartWriter writer) {
        writer.append("<w:p><w:pPr>");
        if (styleName != null) {
            writer.append("<w:pStyle w:val=\"").text(styleName).append("\"/>");
        }
        if (pageBreakBefore != null) {
            writer.append("<w:pageBreakBefore w:val=\"" + (pageBreakBefore == ExtendedBoolean.TRUE) + "\"/>");
        }
        if (horizontalTextAlignment != null) {
            writer.append("<w:jc w:val=\"" + horizontalTextAlignment.xml + "\"/>");
        }
        if (verticalTextAlignment == VerticalTextAlignment.CENTER) {
            writer.append("<w:textAlignment w:val=\"center\"/>");
        }
        writer.append("</w:pPr>");
        for (Writable item : content) {
            item.write(writer);
        }
        writer.append("</w:p>");
    }
}
