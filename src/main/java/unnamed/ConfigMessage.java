/*
 * Pairs the boolean result kept by the parent class with a ConfigData object.
 */
package unnamed;

public class ConfigMessage extends BooleanOption {
    private ConfigData config;

    public ConfigMessage(boolean result, ConfigData config) {
        super(result);
        this.config = config;
    }

    public ConfigData getConfig() {
        return config;
    }
}
