package unnamed;

import java.util.LinkedList;

import org.jaxen.expr.XPathExpr;

public class XPathHolder implements XPathAware {

    protected LinkedList items = new LinkedList();
    private XPathExpr xpath;
    protected boolean simplified;

    /**
     * Returns the stored {@link org.jaxen.expr.XPathExpr},
     * simplifying it once first.
     *
     * @return the stored {@link org.jaxen.expr.XPathExpr}
     */
    public XPathExpr getXPathExpr() {
        // Simplifies the expression the first time only, then returns it.
        return getExpr( true );
    }

    /**
     * Returns the stored {@link org.jaxen.expr.XPathExpr}.
     *
     * @param strict true to simplify the expression, once only,
     *               before it is returned
     * @return the stored {@link org.jaxen.expr.XPathExpr}
     */
    public XPathExpr getExpr(boolean strict) {
        // The simplified flag makes simplify run at most once per stored expression.
        if( strict && ! simplified ) {
            this.xpath.simplify();
            this.simplified = true;
        }
        return this.xpath;
    }

    /**
     * Stores the {@link org.jaxen.expr.XPathExpr} that the getters return;
     * it is simplified again on the next strict read.
     *
     * @param xpath the expression to hold
     */
    public void setXPathExpr(XPathExpr xpath) {
        this.xpath = xpath;
        this.simplified = false;
    }

    /**
     * Replaces the context held by this object.
     *
     * @param context the new context
     */
    public void setContext(XPathContext context) {
        this.context = context;
    }

    /**
     * Defaults to DefaultXPathContext until setContext replaces it.
     */
    private XPathContext context = new DefaultXPathContext();
}
