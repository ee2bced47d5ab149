package unnamed;

import java.util.List;

import org.jaxen.Context;
import org.jaxen.FunctionCallException;
import org.jaxen.Navigator;

/**
 * Implements the XPath local-name() function with zero or one argument.
 */
public class LocalNameFunction implements XPathFunction
{

    /**
     * Returns the local name of a node.  If the node argument is omitted, 
     * then the node set of the context is used instead.  If this node set
     * contains more than one node, only the first node in document order
     * is used.  If the first node has no local name, or if the node set
     * is empty, an empty string is returned.
     * 
     * @param args a list of a single node-set
     * @param nav a Navigator to move around the document with
     * @return the local name of the node as a string
     */
    public static String localNameOf(List args, Navigator nav) throws FunctionCallException
    {

        if (!args.isEmpty()){
            Object o = args.get(0);

            // A node-set argument arrives as a List. Recursing on it makes its first element the
            // node used, and an empty list falls through to "".
            if (o instanceof List)
                return localNameOf((List) o, nav);

            if (nav.isElement(o))
                return nav.getElementName(o);

            if (nav.isAttribute(o))
                return nav.getAttributeName(o);

            if (nav.isProcessingInstruction(o))
                return nav.getProcessingInstructionTarget(o);

            // For a namespace node, the prefix is what gets returned.
            if (nav.isNamespace(o))
                return nav.getNamespacePrefix(o);

            // Document, comment and text nodes have no name, so they yield "".
            if (nav.isDocument(o))
                return "";

            if (nav.isComment(o))
                return "";

            if (nav.isText(o))
                return "";
            // Anything that is not a node, such as a string or number, is rejected.
            throw new FunctionCallException( "The argument to the local-name function must be a " +
                                             "node-set");
        }

        return "";
    }

    @Override
    public Object evaluate(Context context, List args) throws FunctionCallException
    {

        // With no argument, the context node-set is used.
        if(args.size() == 0)
            return localNameOf(context.getNodeSet(), context.getNavigator());
        else if(args.size() == 1)
            return localNameOf(args, context.getNavigator());
        else
            throw new FunctionCallException("local-name() requires zero or one argument.");
    }
}
