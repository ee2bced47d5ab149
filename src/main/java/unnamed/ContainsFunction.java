/*
 * Provides a two-argument XPath contains(). Both arguments become strings through
 * NodeStringValue.evaluate using the context's navigator, and the result is Boolean.TRUE when the
 * second string occurs within the first.
 */
package unnamed;

import java.util.List;

import org.jaxen.Context;
import org.jaxen.FunctionCallException;
import org.jaxen.Navigator;

public class ContainsFunction implements XPathFunction {

  public static Boolean contains2(Object obj1, Object obj2, Navigator nav) {
    String s1 = NodeStringValue.evaluate(obj1, nav);
    String s2 = NodeStringValue.evaluate(obj2, nav);
    // An empty s2 makes indexOf return 0, so it always matches.
    if (s1.indexOf(s2) >= 0) {
      return Boolean.TRUE;
    } else {
      return Boolean.FALSE;
    }
  }

  @Override
  public Object call(Context context, List args) throws FunctionCallException {
    if (args.size() == 2) {
      return contains2(args.get(0), args.get(1), context.getNavigator());
    }

    throw new FunctionCallException("contains() requires two arguments.");
  }

}
