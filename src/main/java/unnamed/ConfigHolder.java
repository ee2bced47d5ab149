/*
 * Pairs a boolean option value with a BikeParameterSet, which getConfig returns.
 */
package unnamed;

public class ConfigHolder extends BooleanOption {
    private BikeParameterSet config;

    public ConfigHolder(boolean z, BikeParameterSet bikeParameterSet){
        super(z);
        this.config = bikeParameterSet;
    }

    public BikeParameterSet getConfig() {
        return config;
    }
}
