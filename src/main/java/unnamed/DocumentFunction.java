/*
 * Implements the XPath document() function: it converts its single argument to a URI string with
 * NodeStringValue and returns whatever the Jaxen navigator's getDocument yields for it.
 */
package unnamed;

import java.util.List;

import org.jaxen.Context;
import org.jaxen.FunctionCallException;
import org.jaxen.Navigator;

public class DocumentFunction
        implements XPathFunction {
    @Override
    public Object evaluate(Context context, List args)
            throws FunctionCallException {
        // Calls with zero or two or more arguments fail here, before the navigator is touched.
        if (args.size() != 1) {
            throw new FunctionCallException("document() requires " +
                    "one argument.");
        }
        Navigator navigator = context.getNavigator();
        String uri = NodeStringValue.stringValueOf(args.get(0), navigator);

        return documentOf(uri, navigator);
    }

    public static Object documentOf(String uri, Navigator navigator)
            throws FunctionCallException {
        return navigator.getDocument(uri);
    }
}
