/*
 * Wraps an object in an ObjectContext and passes it, with the Navigator, to the parent
 * constructor.
 */
package unnamed;

import org.jaxen.Navigator;

public class ObjectNavigator extends DefaultNavigatorContext {
    public ObjectNavigator(Object n, Navigator nav) {
        super(nav, new ObjectContext(n));
    }
}
