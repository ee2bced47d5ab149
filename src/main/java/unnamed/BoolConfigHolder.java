/*
 * Pairs a boolean option, seeded through the BooleanOption constructor, with a fixed ConfigBean
 * that callers read back through getConfig.
 */
package unnamed;

/**
 * 该类实现了将 布尔配置 以及 相应的 ConfigBean 类耦合在一起的功能
 */
public class BoolConfigHolder extends BooleanOption {
    private final ConfigBean config;

    public BoolConfigHolder(boolean initVal, ConfigBean config) {
        super(initVal);
        this.config = config;
    }

    public ConfigBean getConfig() {
        return config;
    }
}
