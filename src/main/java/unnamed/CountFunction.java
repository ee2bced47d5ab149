/*
 * Implements an XPath count() function. evaluate requires exactly one argument, which must be a
 * node-set represented as a List, and returns its size as a Double; anything else raises
 * FunctionCallException.
 */
package unnamed;

import java.util.List;

import org.jaxen.Context;
import org.jaxen.FunctionCallException;

public class CountFunction implements XPathFunction {
    public static Double countNodes(Object obj)
            throws FunctionCallException {
        // Non-list values, such as a string or a number, are rejected instead of counted.
        if (!(obj instanceof List)) {
            throw new FunctionCallException("count() function can only be used for node-sets");
        }
        return new Double(((List) obj).size());
    }

    @Override
    public Object evaluate(Context context, List list) throws
            FunctionCallException {
        if (list.size() != 1) {
            throw new FunctionCallException("count() requires one argument.");
        }

        return countNodes(list.get(0));
    }
}
