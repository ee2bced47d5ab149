/*
 * A node test that matches a node when either of two child tests matches. The left test runs
 * first, and the right is skipped when the left matches. The type and text are cached from the
 * children and recomputed whenever the children are replaced.
 */
package unnamed;

import org.jaxen.Context;
import org.jaxen.JaxenException;

public class UnionExpression extends XPathNodeTest {
    private XPathNodeTest lhs;
    private XPathNodeTest rhs;
    private short cachedType = 0;
    private String cachedValue = null;

    public UnionExpression(XPathNodeTest lhs2, XPathNodeTest rhs2) {
        this.lhs = lhs2;
        this.rhs = rhs2;
        updateCache();
    }

    /**
     * The type is the children's common type, or 0 when they differ. The text is their shared text
     * when both are non-null and equal, otherwise null.
     */
    private void updateCache() {
        this.cachedType = this.lhs.getType();
        if (this.cachedType != this.rhs.getType()) {
            this.cachedType = 0;
        }
        String lhsText = this.lhs.getText();
        String rhsText = this.rhs.getText();
        this.cachedValue = null;
        if (lhsText != null && rhsText != null && lhsText.equals(rhsText)) {
            this.cachedValue = lhsText;
        }
    }

    @Override
    public short getType() {
        return this.cachedType;
    }

    @Override
    public String getText() {
        return this.cachedValue;
    }

    @Override
    public String getName() {
        // Joins the child names as "left | right", e.g. "a | b".
        return new StringBuffer().append(this.lhs.getName()).append(" | ").append(this.rhs.getName()).toString();
    }

    @Override
    public XPathNodeTest[] getChildren() {
        return new XPathNodeTest[]{this.lhs, this.rhs};
    }

    @Override
    public boolean matches(Object node, Context context) throws JaxenException {
        return this.lhs.matches(node, context) || this.rhs.matches(node, context);
    }

    /**
     * Replaces both children with their own getSelf results, refreshes the cache and returns this
     * same object, so it changes this instance rather than making a new one.
     */
    @Override
    public XPathNodeTest getSelf() {
        this.lhs = this.lhs.getSelf();
        this.rhs = this.rhs.getSelf();
        updateCache();
        return this;
    }

    @Override
    public String toString() {
        return new StringBuffer().append(super.toString()).append("[ lhs: ").append(this.lhs).append(" rhs: ").append(this.rhs).append(" ]").toString();
    }
}
