/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word;

import com.syterel.office.word.sections.Section;
import com.syterel.office.word.styles.StyleDefinitions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A .docx package: the body, its styles, the section's header and footer, and the embedded images. */
public class WordDocument {
    public static final String NAMESPACES = " xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\""
        + " xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\""
        + " xmlns:wp=\"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing\""
        + " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""
        + " xmlns:pic=\"http://schemas.openxmlformats.org/drawingml/2006/picture\"";
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n";
    private static final String RELATIONSHIPS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";
    private static final String TYPES = "application/vnd.openxmlformats-officedocument.wordprocessingml.";

    private final Body body = new Body();
    private StyleDefinitions styleDefinitions = new StyleDefinitions();

    public Body getBody() {
        return body;
    }

    public void setStyleDefinitions(StyleDefinitions styleDefinitions) {
        this.styleDefinitions = styleDefinitions;
    }

    /** Writes the package to path; an existing file is replaced only when replace is true. */
    public void save(String path, boolean replace) throws IOException {
        File file = new File(path);
        if (file.exists() && !replace) {
            throw new IOException("File exists: " + path);
        }
        List<String> images = PartWriter.newImageList();
        PartWriter document = new PartWriter(images).append(XML + "<w:document" + NAMESPACES + ">");
        body.write(document);
        document.append("</w:document>");
        PartWriter styles = new PartWriter(images).append(XML);
        styleDefinitions.write(styles);
        Section section = body.getSection();
        PartWriter header = null;
        PartWriter footer = null;
        StringBuilder relations = new StringBuilder(XML + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
            + relation("rIdStyles", "styles", "styles.xml"));
        StringBuilder types = new StringBuilder(XML + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
            + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
            + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
            + "<Default Extension=\"png\" ContentType=\"image/png\"/>"
            + override("/word/document.xml", "document.main+xml") + override("/word/styles.xml", "styles+xml"));
        if (section != null && section.getHeader() != null) {
            header = new PartWriter(images).append(XML);
            section.getHeader().write(header);
            relations.append(relation("rIdHeader", "header", "header1.xml"));
            types.append(override("/word/header1.xml", "header+xml"));
        }
        if (section != null && section.getFooter() != null) {
            footer = new PartWriter(images).append(XML);
            section.getFooter().write(footer);
            relations.append(relation("rIdFooter", "footer", "footer1.xml"));
            types.append(override("/word/footer1.xml", "footer+xml"));
        }
        for (int i = 0; i < images.size(); i++) {
            relations.append(relation("rIdImage" + (i + 1), "image", "media/image" + (i + 1) + ".png"));
        }
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        try {
            put(zip, "[Content_Types].xml", types.append("</Types>").toString());
            put(zip, "_rels/.rels", XML + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                + relation("rIdDocument", "officeDocument", "word/document.xml") + "</Relationships>");
            put(zip, "word/document.xml", document.out.toString());
            put(zip, "word/styles.xml", styles.out.toString());
            put(zip, "word/_rels/document.xml.rels", relations.append("</Relationships>").toString());
            if (header != null) {
                put(zip, "word/header1.xml", header.out.toString());
            }
            if (footer != null) {
                put(zip, "word/footer1.xml", footer.out.toString());
            }
            for (int i = 0; i < images.size(); i++) {
                zip.putNextEntry(new ZipEntry("word/media/image" + (i + 1) + ".png"));
                copy(images.get(i), zip);
                zip.closeEntry();
            }
        } finally {
            zip.close();
        }
    }

    private static String relation(String id, String type, String target) {
        return "<Relationship Id=\"" + id + "\" Type=\"" + RELATIONSHIPS + type + "\" Target=\"" + target + "\"/>";
    }

    private static String override(String part, String type) {
        return "<Override PartName=\"" + part + "\" ContentType=\"" + TYPES + type + "\"/>";
    }

    private static void put(ZipOutputStream zip, String name, String xml) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(xml.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }

    private static void copy(String path, OutputStream out) throws IOException {
        InputStream in = new FileInputStream(path);
        try {
            byte[] buffer = new byte[8192];
            for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }
}
