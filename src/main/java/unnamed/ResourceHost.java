/*
 * Declares what a host supplies: two key-based string lookups, a ConfigEvent delegate, an Android
 * Context and a name.
 */
package unnamed;

import android.content.Context;

public interface ResourceHost {
    String lookup(String key, String defaultValue);

    String resolve(String key);

    ConfigEvent getDelegate();

    Context getContext();

    String getName();

}
