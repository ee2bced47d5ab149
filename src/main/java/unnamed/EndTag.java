/*
 * End-tag element whose reset delegates to reset2 and whose toString wraps appendTo output in
 * EndTag={ }.
 */
package unnamed;

public class EndTag extends XmlElementTag implements Resettable {
    @Override
    public void reset() {
        reset2();
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("EndTag={");
        appendTo(buf);
        return buf.append(" }").toString();
    }
}
