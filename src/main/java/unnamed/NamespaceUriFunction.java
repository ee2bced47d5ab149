/*
 * Implements the XPath namespace-uri function for Jaxen. It takes the first node of a node-set,
 * either the context node-set or the single argument, and returns that node's namespace URI.
 * Elements and attributes report their URI, the other node kinds listed give an empty string, and
 * a value that is none of these fails the call.
 */
package unnamed;

import java.util.List;

import org.jaxen.Context;
import org.jaxen.FunctionCallException;
import org.jaxen.Navigator;

public class NamespaceUriFunction implements JaxenFunction {
    /**
     * Nested lists are unwrapped recursively, and the one-argument form depends on this. evaluate
     * passes the whole argument list, and its first item is the evaluated node-set.
     */
    public static String getNamespaceUri(List nodes, Navigator navigator) throws FunctionCallException {
        if (!nodes.isEmpty()) {
            Object first = nodes.get(0);
            if ((first instanceof List)) {
                return getNamespaceUri((List) first, navigator);
            } else if (navigator.isElement(first)) {
                // Returned exactly as the navigator gives it, unlike the attribute branch below,
                // which maps null to an empty string.
                return navigator.getElementNamespaceUri(first);
            } else if (navigator.isAttribute(first)) {
                String uri = navigator.getAttributeNamespaceUri(first);
                if (uri == null) {
                    uri = "";
                }

                return uri;
            } else if (navigator.isProcessingInstruction(first)) {
                return "";
            } else if (navigator.isNamespace(first)) {
                return "";
            } else if (navigator.isDocument(first)) {
                return "";
            } else if (navigator.isComment(first)) {
                return "";
            } else if (navigator.isText(first)) {
                return "";
            } else {
                throw new FunctionCallException("The argument to the namespace-uri function must be a node-set");
            }
        } else {
            // An empty node-set yields the empty string rather than an error.
            return "";
        }
    }

    @Override
    public Object evaluate(org.jaxen.Context context, List args) throws FunctionCallException {
        if (args.size() == 0) {
            return getNamespaceUri(context.getNodeSet(), context.getNavigator());
        } else if (args.size() == 1) {
            return getNamespaceUri(args, context.getNavigator());
        } else {
            throw new FunctionCallException("namespace-uri() requires zero or one argument.");
        }
    }

}
