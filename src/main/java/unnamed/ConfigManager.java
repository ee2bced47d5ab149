/*
 * Caches one ConfigManager per config name in a static map and creates a ConfigImpl on the first
 * request for a name; getDefault uses the context's package name as that key.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public abstract class ConfigManager implements ResourceHost {
    private static final Map<String, ConfigManager> instances = new HashMap<>();
    private static final Object lock = new Object();

    public static ConfigManager getDefault(Context context) {
        // Falls back to the given context when getApplicationContext returns null.
        Context _ctx = context.getApplicationContext();
        if (null != _ctx) {
            context = _ctx;
        }

        return getForPackage(context, context.getPackageName());
    }

    public static ConfigManager getForPackage(Context context, String srcConfigName) {
        // Lookup and insert run under one lock, so concurrent callers with the same name share one
        // instance; once an entry exists, the context passed on later calls is ignored.
        synchronized (lock) {
            ConfigManager result = instances.get(srcConfigName);
            if (result == null) {
                result = new ConfigImpl(context, srcConfigName);
                instances.put(srcConfigName, result);
            }

            return result;
        }
    }

    public abstract void setListener(ConfigEvent listener);

    public abstract void setValue(String key, String value);

    public abstract void loadConfig(InputStream input);
}
