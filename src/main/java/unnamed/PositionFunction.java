/*
 * Implements the XPath position() function, which returns the context position as a Double and
 * rejects any arguments.
 */
package unnamed;

import java.util.List;

import org.jaxen.Context;
import org.jaxen.FunctionCallException;

public class PositionFunction implements XPathCallable {
    public static Double position2(Context context){
        double position = context.getPosition();
        return new Double(position);
    }

    @Override
    public Object call(Context context, List args) throws FunctionCallException {
        Double result = null;

        // Any argument makes the call fail with FunctionCallException instead of being ignored.
        if(args.size() == 0){

            result = position2(context);

        } else {
            throw new FunctionCallException("position() does not take any arguments.");
        }

        return result;
    }
}
