/*
 * Defines three fixed Dilithium parameter instances, each holding a name, an integer level of 2, 3
 * or 5 and an AES flag that every instance sets to false. The private constructor limits instances
 * to these constants.
 */
package unnamed;

import java.security.SecureRandom;

/**
 * Dilithium 参数集
 */
public class DilithiumParams {
    /**
     * Dilithium2 参数
     */
    public static final DilithiumParams DILITHIUM2 = new DilithiumParams("dilithium2", 2, false);

    /**
     * Dilithium3 参数
     */
    public static final DilithiumParams DILITHIUM3 = new DilithiumParams("dilithium3", 3, false);

    /**
     * Dilithium5 参数
     */
    public static final DilithiumParams DILITHIUM5 = new DilithiumParams("dilithium5", 5, false);
    private final String name;
    private final int kParam;
    private final boolean useAes;

    private DilithiumParams(String name, int kValue, boolean useKeyAes) {
        this.name = name;
        this.kParam = kValue;
        this.useAes = useKeyAes;
    }

    /**
     * 生成器
     *
     * @param rand 随机数
     * @return 新的生成器实例
     */
    DilithiumKeyGenerator createGenerator(SecureRandom rand) {
        // Each call builds a fresh generator from this instance's level and flag and the caller's
        // random source; the parameter object itself never changes.
        return new DilithiumKeyGenerator(kParam, rand, useAes);
    }

    /**
     * Dilithium 获取名称
     *
     * @return 名称
     */
    public String getName() {
        return name;
    }
}
