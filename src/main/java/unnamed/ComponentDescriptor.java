/*
 * Contract for a named, versioned component that builds a MainCoroutineDispatcher from the
 * descriptors it depends on, reporting reflection failures as checked exceptions.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

public interface ComponentDescriptor {

    public String getName();

    public int getVersion();

    public MainCoroutineDispatcher instantiate(List<? extends ComponentDescriptor> dependencies)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;


}
