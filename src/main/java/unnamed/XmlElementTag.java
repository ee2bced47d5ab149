/*
 * Holds the namespace, local name and raw name of an XML element tag. modifyTag sets all three,
 * turning a null namespace into empty and using the raw name when the local name is null; reset
 * clears them. equals and hashCode use only the namespace and local name, so tags that differ only
 * in raw name are equal.
 */
package unnamed;

import org.gjt.xpp.XmlPullParserException;

public class XmlElementTag implements TagModifier {
    private String localName;
    private String namespace = "";
    private String rawName;

    protected XmlElementTag() {
    }

    @Override // unnamed.TagModifier
    public void modifyTag(String namespace, String localName, String rawName) throws XmlPullParserException {
        // The raw name is required because localName falls back to it; the check runs before any
        // assignment, so a rejected call leaves the fields unchanged.
        if (rawName == null) {
            throw new XmlPullParserException("tag raw name must be not null");
        }
        this.namespace = namespace == null ? "" : namespace;
        this.localName = localName == null ? rawName : localName;
        this.rawName = rawName;
    }

    public void reset() {
        // The namespace goes back to empty rather than null, matching its initial value.
        this.namespace = "";
        this.rawName = null;
        this.localName = null;
    }

    protected void appendTo(StringBuffer textBuf) {
        textBuf.append(" '" + this.rawName + "'");
        // The namespace part is appended only when it is non-empty; for example, raw "x:a" in
        // namespace "urn:n" with local name "a" gives " 'x:a'('urn:n','a') ".
        if (this.namespace != null && !"".equals(this.namespace)) {
            textBuf.append("('" + this.namespace + "','" + this.localName + "') ");
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof XmlElementTag)) {
            return false;
        }
        XmlElementTag tag = (XmlElementTag) other;
        return (this.namespace == tag.namespace || this.namespace != null && this.namespace.equals(tag.namespace))
                && (this.localName == tag.localName || this.localName != null && this.localName.equals(tag.localName));
    }

    @Override
    public int hashCode() {
        // XORs the local name and namespace hashes; because equals also ignores rawName, equal
        // tags always hash alike.
        int hash = this.localName != null ? this.localName.hashCode() : 0;
        return this.namespace != null ? hash ^ this.namespace.hashCode() : hash;
    }
}
