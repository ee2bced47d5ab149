/*
 * Base for XPath node tests: subclasses supply the type, the name and the match rule. Text and
 * children default to null, priority to 0.5, and getSelf returns this.
 */
package unnamed;

import org.jaxen.Context;
import org.jaxen.JaxenException;

public abstract class XPathNodeTest {
	public abstract short getType();

	public String getText() {
		return null;
	}

	public double getPriority() {
		return 0.5;
	}

	public abstract String getName();

	public XPathNodeTest[] getChildren() {
		return null;
	}

	public abstract boolean matches(Object node, Context context)
			throws JaxenException;

	public XPathNodeTest getSelf() {
		return this;
	}
}
