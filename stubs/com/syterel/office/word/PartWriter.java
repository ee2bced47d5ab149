/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word;

import java.util.ArrayList;
import java.util.List;

/** Collects the XML of one part, and the image files that the document's parts embed. */
public class PartWriter {
    public final StringBuilder out = new StringBuilder();
    final List<String> images;

    PartWriter(List<String> images) {
        this.images = images;
    }

    public PartWriter append(String text) {
        out.append(text);
        return this;
    }

    public PartWriter text(String text) {
        String value = text == null ? "" : text;
        out.append(value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"));
        return this;
    }

    /** The relationship id of an embedded image; each file is embedded once. */
    public String image(String path) {
        if (!images.contains(path)) {
            images.add(path);
        }
        return "rIdImage" + (images.indexOf(path) + 1);
    }

    static List<String> newImageList() {
        return new ArrayList<String>();
    }
}
