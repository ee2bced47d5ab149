package unnamed;

import java.util.Properties;

/**
 * The app's fixed configuration values by key; a key without a value reads as "".
 */
public final class ConfigManager2 {
    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    private final Properties values = new Properties();

    private ConfigManager2() {
    }

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        return values.getProperty(key, "");
    }

    public String get(String key) {
        return getValue(key);
    }

    public String getString(String key) {
        return getValue(key);
    }
}
