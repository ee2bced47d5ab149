/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word.sections;

import com.syterel.office.word.PartWriter;
import com.syterel.office.word.headerFooter.Footer;
import com.syterel.office.word.headerFooter.Header;

/** The body's last section properties (w:sectPr). */
public class Section {
    private PageSize pageSize;
    private PageMargins pageMargins;
    private Header header;
    private Footer footer;

    public void setPageSize(PageSize pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageMargins(PageMargins pageMargins) {
        this.pageMargins = pageMargins;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Header getHeader() {
        return header;
    }

    public void setFooter(Footer footer) {
        this.footer = footer;
    }

    public Footer getFooter() {
        return footer;
    }

    /** The header and footer parts are named by the relationships that WordDocument writes. */
    public void write(PartWriter writer) {
        writer.append("<w:sectPr>");
        if (header != null) {
            writer.append("<w:headerReference w:type=\"default\" r:id=\"rIdHeader\"/>");
        }
        if (footer != null) {
            writer.append("<w:footerReference w:type=\"default\" r:id=\"rIdFooter\"/>");
        }
        writer.append((pageSize == null ? "" : pageSize.xml()) + (pageMargins == null ? "" : pageMargins.xml()));
        writer.append("</w:sectPr>");
    }
}
