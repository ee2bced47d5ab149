package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The app's fixed configuration (server addresses, device addresses, URLs), read once from
 * config.properties on the class path.
 */
public final class ConfigManager2 {
    private static final ConfigManager2 INSTANCE = new ConfigManager2();

    private final Properties values = new Properties();

    private ConfigManager2() {
        try (InputStream input = ConfigManager2.class.getClassLoader().getResourceAsStream("config.properties")) {
            if (input != null) {
                values.load(new InputStreamReader(input, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "load config fail");
        }
    }

    public static ConfigManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * The value configured under key, or null when there is none.
     */
    public String getValue(String key) {
        return values.getProperty(key);
    }

    public String getString(String key) {
        return getValue(key);
    }

    public String get(String key) {
        return getValue(key);
    }
}
