/*
 * Holds the parameter-set name for three fixed HQC levels and lets callers look them up by name
 * through a static registry. The three constants are declared before the registry and its static
 * block, so each lowercase key maps to an instance that already exists.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;

public class HqcParameterSpec
    implements AlgorithmParameterSpec
{
    public static final HqcParameterSpec HQC128 = new HqcParameterSpec(HqcParameterSet.HQC128);
    public static final HqcParameterSpec HQC192 = new HqcParameterSpec(HqcParameterSet.HQC192);
    public static final HqcParameterSpec HQC256 = new HqcParameterSpec(HqcParameterSet.HQC256);

    private static Map registry = new HashMap();
    static
    {
        registry.put("hqc128", HQC128);
        registry.put("hqc192", HQC192);
        registry.put("hqc256", HQC256);
    }

    private final String name;

    private HqcParameterSpec(HqcParameterSet parameters)
    {
        this.name = parameters.getName();
    }

    public static HqcParameterSpec byName(String name)
    {
        // The name is normalized before lookup, since the registry keys are lowercase; a name that
        // is not registered yields null.
        return (HqcParameterSpec)registry.get(StringNormalizer.normalize(name));
    }


}
