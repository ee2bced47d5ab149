/*
 * Implements the XPath concat() function for Jaxen. evaluate rejects calls with fewer than two
 * arguments. concatValues then turns each argument into its string value through NodeStringValue
 * and joins them in order with no separator.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

import org.jaxen.Context;
import org.jaxen.FunctionCallException;
import org.jaxen.Navigator;

public class ConcatFunction implements XPathFunction {

    public ConcatFunction() {
        super();
    }

    public static String concatValues(List list, Navigator nav) {

        StringBuffer results = new StringBuffer();
        Iterator iter = list.iterator();
        while (iter.hasNext()) {
            Object item = iter.next();
            String value = NodeStringValue.stringValue(item, nav);
            results.append(value);
        }
        return results.toString();
    }

    @Override
    public Object evaluate(Context context, List args) throws FunctionCallException {

        // A call with one argument throws, while arguments "a" and "b" return "ab".
        if (args.size() < 2) {
            throw new FunctionCallException("concat() requires at least two arguments");
        }

        return concatValues(args, context.getNavigator());
    }
}
