/*
 * Node test that matches only text nodes, as decided by the context's navigator. It is shared
 * through INSTANCE, named "text()", and has priority -0.5 and type 3.
 */
package unnamed;

import org.jaxen.Context;

public class TextNodeTest extends NodeTest {

	public static final TextNodeTest INSTANCE = new TextNodeTest();

	@Override
	public short getType() {
		return 3;
	}

	@Override
	public double getPriority() {
		return -0.5;
	}

	@Override
	public String getName() {
		return "text()";
	}

	@Override
	public boolean matches(Object node, Context context) {
		return context.getNavigator().isText(node);
	}

}
