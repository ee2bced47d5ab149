/*
 * Implements XPath name(). With no argument it names the first node of the context node-set; with
 * one argument it names the first node of that argument. Elements and attributes yield their
 * qualified names, processing instructions their target and namespaces their prefix. Documents,
 * comments and text yield an empty string.
 */
package unnamed;

import java.util.List;

import org.jaxen.Context;
import org.jaxen.FunctionCallException;
import org.jaxen.Navigator;

public class NameFunction
        implements XPathFunction {
    @Override
    public Object evaluate(Context context, List args)
            throws FunctionCallException {
        if (args.size() == 0) {
            return nameOf(context.getNodeSet(),
                    context.getNavigator());
        }
        else if (args.size() == 1) {
            // The whole args list is passed; its first entry is the argument node-set, which
            // nameOf unwraps through its List case.
            return nameOf(args, context.getNavigator());
        }

        throw new FunctionCallException("name() requires zero " +
                "or one argument.");
    }

    public static String nameOf(List nodeset, Navigator navigator)
            throws FunctionCallException {
        // An empty node-set names nothing and yields "".
        if (nodeset.isEmpty()) {
            return "";
        }

        Object first = nodeset.get(0);

        // Nested lists are unwrapped by taking their first element recursively.
        if (first instanceof List) {
            return nameOf((List) first, navigator);
        }

        if (navigator.isElement(first)) {
            return navigator.getElementQName(first);
        }
        else if (navigator.isAttribute(first)) {
            return navigator.getAttributeQName(first);
        }
        else if (navigator.isProcessingInstruction(first)) {
            return navigator.getProcessingInstructionTarget(first);
        }
        else if (navigator.isNamespace(first)) {
            return navigator.getNamespacePrefix(first);
        }
        else if (navigator.isDocument(first)) {
            return "";
        }
        else if (navigator.isComment(first)) {
            return "";
        }
        else if (navigator.isText(first)) {
            return "";
        }

        // Reached when the first item is none of the node kinds above, such as a plain string
        // argument.
        throw new FunctionCallException("The argument to the name function must be a node-set");
    }
}
