/*
 * Defines a fixed set of named SPHINCS+ parameter choices as constants and looks them up by name.
 * A static map built at class load holds each constant under its name. forName normalizes the
 * given name and reads that map. Names combine a family (sha2, shake or haraka), a level of 128,
 * 192 or 256, an f or s letter and an optional suffix. sha2 and shake use -robust or no suffix,
 * while haraka uses -robust or -simple.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Map;

/**
 * The spec carries only a name. equals is not overridden, so two specs are equal only when they
 * are the same constant.
 */
public class SphincsParameterSpec
        implements AlgorithmParameterSpec {
    /* 鲁棒性 128F/128S */
    public static final SphincsParameterSpec SHA2_128F_ROBUST = new SphincsParameterSpec("sha2-128f-robust");
    public static final SphincsParameterSpec SHA2_128S_ROBUST = new SphincsParameterSpec("sha2-128s-robust");

    /* 鲁棒性 192F/192S */
    public static final SphincsParameterSpec SHA2_192F_ROBUST = new SphincsParameterSpec("sha2-192f-robust");
    public static final SphincsParameterSpec SHA2_192S_ROBUST = new SphincsParameterSpec("sha2-192s-robust");

    /* 鲁棒性 256F/256S */
    public static final SphincsParameterSpec SHA2_256F_ROBUST = new SphincsParameterSpec("sha2-256f-robust");
    public static final SphincsParameterSpec SHA2_256S_ROBUST = new SphincsParameterSpec("sha2-256s-robust");

    /* 简化性 128F/128S */
    public static final SphincsParameterSpec SHA2_128F = new SphincsParameterSpec("sha2-128f");
    public static final SphincsParameterSpec SHA2_128S = new SphincsParameterSpec("sha2-128s");

    /* 简化性 192F/192S */
    public static final SphincsParameterSpec SHA2_192F = new SphincsParameterSpec("sha2-192f");
    public static final SphincsParameterSpec SHA2_192S = new SphincsParameterSpec("sha2-192s");

    /* 简化性 256F/256S */
    public static final SphincsParameterSpec SHA2_256F = new SphincsParameterSpec("sha2-256f");
    public static final SphincsParameterSpec SHA2_256S = new SphincsParameterSpec("sha2-256s");

    /* SHAKE 鲁棒性 128F/128S */
    public static final SphincsParameterSpec SHAKE_128F_ROBUST = new SphincsParameterSpec("shake-128f-robust");
    public static final SphincsParameterSpec SHAKE_128S_ROBUST = new SphincsParameterSpec("shake-128s-robust");

    /* SHAKE 鲁棒性 192F/192S */
    public static final SphincsParameterSpec SHAKE_192F_ROBUST = new SphincsParameterSpec("shake-192f-robust");
    public static final SphincsParameterSpec SHAKE_192S_ROBUST = new SphincsParameterSpec("shake-192s-robust");

    /* SHAKE 鲁棒性 256F/256S */
    public static final SphincsParameterSpec SHAKE_256F_ROBUST = new SphincsParameterSpec("shake-256f-robust");
    public static final SphincsParameterSpec SHAKE_256S_ROBUST = new SphincsParameterSpec("shake-256s-robust");

    /* SHAKE 简化性 128F/128S */
    public static final SphincsParameterSpec SHAKE_128F = new SphincsParameterSpec("shake-128f");
    public static final SphincsParameterSpec SHAKE_128S = new SphincsParameterSpec("shake-128s");

    /* SHAKE 简化性 192F/192S */
    public static final SphincsParameterSpec SHAKE_192F = new SphincsParameterSpec("shake-192f");
    public static final SphincsParameterSpec SHAKE_192S = new SphincsParameterSpec("shake-192s");

    /* SHAKE 简化性 256F/256S */
    public static final SphincsParameterSpec SHAKE_256F = new SphincsParameterSpec("shake-256f");
    public static final SphincsParameterSpec SHAKE_256S = new SphincsParameterSpec("shake-256s");

    /* HARAKA 鲁棒性 128F/128S */
    public static final SphincsParameterSpec HARAKA_128F_ROBUST = new SphincsParameterSpec("haraka-128f-robust");
    public static final SphincsParameterSpec HARAKA_128S_ROBUST = new SphincsParameterSpec("haraka-128s-robust");

    /* HARAKA 鲁棒性 256F/256S */
    public static final SphincsParameterSpec HARAKA_256F_ROBUST = new SphincsParameterSpec("haraka-256f-robust");
    public static final SphincsParameterSpec HARAKA_256S_ROBUST = new SphincsParameterSpec("haraka-256s-robust");

    /* HARAKA 鲁棒性 192F/192S */
    public static final SphincsParameterSpec HARAKA_192F_ROBUST = new SphincsParameterSpec("haraka-192f-robust");
    public static final SphincsParameterSpec HARAKA_192S_ROBUST = new SphincsParameterSpec("haraka-192s-robust");

    /* HARAKA 简化性 128F/128S */
    public static final SphincsParameterSpec HARAKA_128F_SIMPLE = new SphincsParameterSpec("haraka-128f-simple");
    public static final SphincsParameterSpec HARAKA_128S_SIMPLE = new SphincsParameterSpec("haraka-128s-simple");

    /* HARAKA 简化性 192F/192S */
    public static final SphincsParameterSpec HARAKA_192F_SIMPLE = new SphincsParameterSpec("haraka-192f-simple");
    public static final SphincsParameterSpec HARAKA_192S_SIMPLE = new SphincsParameterSpec("haraka-192s-simple");

    /* HARAKA 简化性 256F/256S */
    public static final SphincsParameterSpec HARAKA_256F_SIMPLE = new SphincsParameterSpec("haraka-256f-simple");
    public static final SphincsParameterSpec HARAKA_256S_SIMPLE = new SphincsParameterSpec("haraka-256s-simple");


    /**
     * Raw map from name string to spec. It is filled once by the static block below and not
     * changed by any method in this class.
     */
    private static Map BY_NAME = new HashMap();

    static {
        // Static initializers run in textual order, so every constant above already exists here.
        // Each is stored under its own name, and the 36 names are distinct, giving 36 entries.
        BY_NAME.put(SHA2_128F_ROBUST.getName(), SHA2_128F_ROBUST);
        BY_NAME.put(SHA2_128S_ROBUST.getName(), SHA2_128S_ROBUST);
        BY_NAME.put(SHA2_192F_ROBUST.getName(), SHA2_192F_ROBUST);
        BY_NAME.put(SHA2_192S_ROBUST.getName(), SHA2_192S_ROBUST);
        BY_NAME.put(SHA2_256F_ROBUST.getName(), SHA2_256F_ROBUST);
        BY_NAME.put(SHA2_256S_ROBUST.getName(), SHA2_256S_ROBUST);

        BY_NAME.put(SHA2_128F.getName(), SHA2_128F);
        BY_NAME.put(SHA2_128S.getName(), SHA2_128S);
        BY_NAME.put(SHA2_192F.getName(), SHA2_192F);
        BY_NAME.put(SHA2_192S.getName(), SHA2_192S);
        BY_NAME.put(SHA2_256F.getName(), SHA2_256F);
        BY_NAME.put(SHA2_256S.getName(), SHA2_256S);
        // These literals equal the getName values put just above. For example, SHA2_128F.getName()
        // is "sha2-128f", so each put stores the same instance under the same key and leaves the
        // map unchanged.
        BY_NAME.put("sha2-128f", SHA2_128F);
        BY_NAME.put("sha2-128s", SHA2_128S);
        BY_NAME.put("sha2-192f", SHA2_192F);
        BY_NAME.put("sha2-192s", SHA2_192S);
        BY_NAME.put("sha2-256f", SHA2_256F);
        BY_NAME.put("sha2-256s", SHA2_256S);

        BY_NAME.put(SHAKE_128F_ROBUST.getName(), SHAKE_128F_ROBUST);
        BY_NAME.put(SHAKE_128S_ROBUST.getName(), SHAKE_128S_ROBUST);
        BY_NAME.put(SHAKE_192F_ROBUST.getName(), SHAKE_192F_ROBUST);
        BY_NAME.put(SHAKE_192S_ROBUST.getName(), SHAKE_192S_ROBUST);
        BY_NAME.put(SHAKE_256F_ROBUST.getName(), SHAKE_256F_ROBUST);
        BY_NAME.put(SHAKE_256S_ROBUST.getName(), SHAKE_256S_ROBUST);

        BY_NAME.put(SHAKE_128F.getName(), SHAKE_128F);
        BY_NAME.put(SHAKE_128S.getName(), SHAKE_128S);
        BY_NAME.put(SHAKE_192F.getName(), SHAKE_192F);
        BY_NAME.put(SHAKE_192S.getName(), SHAKE_192S);
        BY_NAME.put(SHAKE_256F.getName(), SHAKE_256F);
        BY_NAME.put(SHAKE_256S.getName(), SHAKE_256S);
        // Same as for sha2: these literal keys repeat the shake names already put, with the same
        // instances.
        BY_NAME.put("shake-128f", SHAKE_128F);
        BY_NAME.put("shake-128s", SHAKE_128S);
        BY_NAME.put("shake-192f", SHAKE_192F);
        BY_NAME.put("shake-192s", SHAKE_192S);
        BY_NAME.put("shake-256f", SHAKE_256F);
        BY_NAME.put("shake-256s", SHAKE_256S);

        BY_NAME.put(HARAKA_128F_ROBUST.getName(), HARAKA_128F_ROBUST);
        BY_NAME.put(HARAKA_128S_ROBUST.getName(), HARAKA_128S_ROBUST);
        BY_NAME.put(HARAKA_192F_ROBUST.getName(), HARAKA_192F_ROBUST);
        BY_NAME.put(HARAKA_192S_ROBUST.getName(), HARAKA_192S_ROBUST);
        BY_NAME.put(HARAKA_256F_ROBUST.getName(), HARAKA_256F_ROBUST);
        BY_NAME.put(HARAKA_256S_ROBUST.getName(), HARAKA_256S_ROBUST);

        // haraka keys exist only with -simple or -robust, so a normalized name such as haraka-128f
        // finds no entry.
        BY_NAME.put(HARAKA_128F_SIMPLE.getName(), HARAKA_128F_SIMPLE);
        BY_NAME.put(HARAKA_128S_SIMPLE.getName(), HARAKA_128S_SIMPLE);
        BY_NAME.put(HARAKA_192F_SIMPLE.getName(), HARAKA_192F_SIMPLE);
        BY_NAME.put(HARAKA_192S_SIMPLE.getName(), HARAKA_192S_SIMPLE);
        BY_NAME.put(HARAKA_256F_SIMPLE.getName(), HARAKA_256F_SIMPLE);
        BY_NAME.put(HARAKA_256S_SIMPLE.getName(), HARAKA_256S_SIMPLE);
    }

    private final String name;
    /**
     * Private, so the 36 constants are the only instances.
     */
    private SphincsParameterSpec(String name)
    {
        this.name = name;
    }

    /**
     * 根据名称获取 SphincsParameterSpec
     *
     * @param name 算法名称
     * @return 对应的 SphincsParameterSpec，如果不存在则返回 null
     */
    public static SphincsParameterSpec forName(String name) {
        // The argument goes through StringNormalizer.normalize before the lookup, so map keys must
        // match its output; the result is cast from the raw map.
        return (SphincsParameterSpec) BY_NAME.get(StringNormalizer.normalize(name));
    }

    /**
     * 获取算法名称
     *
     * @return 名称
     */
    public String getName() {
        // Returns the string given at construction, which is also this spec's key in the lookup
        // map.
        return name;
    }

}
