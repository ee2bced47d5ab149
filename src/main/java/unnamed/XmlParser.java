package unnamed;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Parses XML replies of the access points.
 */
public class XmlParser {

    /**
     * @return the root element, or null when the text is null or not well-formed XML
     */
    public static Element parse(String xml) {
        if (xml == null) {
            return null;
        }
        try {
            return DocumentHelper.parseText(xml).getRootElement();
        } catch (DocumentException e) {
            return null;
        }
    }
}
