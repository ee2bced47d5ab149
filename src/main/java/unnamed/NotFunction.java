/*
 * Implements the XPath not() function for Jaxen: BooleanEvaluator turns the single argument into a
 * boolean, and the opposite Boolean constant is returned.
 */
package unnamed;

import java.util.List;

import org.jaxen.Context;
import org.jaxen.FunctionCallException;
import org.jaxen.Navigator;

public class NotFunction implements XPathFunction
{
    public static Boolean negate(Object arg, Navigator nav) {
        return BooleanEvaluator.evaluate( arg, nav ) ? Boolean.FALSE : Boolean.TRUE;
    }

    @Override
    public Object evaluate(Context context, List args) throws FunctionCallException {
        // Any argument count other than one, zero included, raises FunctionCallException.
        if ( args.size() == 1 ) {
            return negate( args.get( 0 ), context.getNavigator() );
        } else {
            throw new FunctionCallException("not() requires one argument.");
        }
    }
}
