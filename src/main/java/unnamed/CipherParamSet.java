/*
 * Holds a fixed table of sixteen parameter sets, each a bundle of integers plus an ASN.1 object
 * identifier, built once in the static initializer and looked up by index through forIndex. Sets 1
 * to 8 and 9 to 16 repeat the same eight numeric rows and differ only in their identifier: the
 * first half carries NistObjectIds.hashAlgorithm1 and the second hashAlgorithm18. All fields are
 * final, and the one shared structure, the static index map, is filled once and afterwards only
 * read.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class CipherParamSet {
    /**
     * Each constant is created in the static block below; VARIANT_2 to VARIANT_8 copy VARIANT_1's
     * identifier and VARIANT_10 to VARIANT_16 copy VARIANT_9's, so those two must be assigned
     * before the others.
     */
    public static final CipherParamSet VARIANT_1;
    public static final CipherParamSet VARIANT_2;
    public static final CipherParamSet VARIANT_3;
    public static final CipherParamSet VARIANT_4;
    public static final CipherParamSet VARIANT_5;
    public static final CipherParamSet VARIANT_6;
    public static final CipherParamSet VARIANT_7;
    public static final CipherParamSet VARIANT_8;
    public static final CipherParamSet VARIANT_9;
    public static final CipherParamSet VARIANT_10;
    public static final CipherParamSet VARIANT_11;
    public static final CipherParamSet VARIANT_12;
    public static final CipherParamSet VARIANT_13;
    public static final CipherParamSet VARIANT_14;
    public static final CipherParamSet VARIANT_15;
    public static final CipherParamSet VARIANT_16;
    /**
     * Key under which the set is stored in byIndexMap; the sixteen constants use 1 to 16 with no
     * repeats, so no entry overwrites another.
     */
    private final int index;
    private final int bitWidth;
    /**
     * Within each bit width the stride doubles from 1 to 8 while count falls, for example 265,
     * 133, 67, 34 for width 32.
     */
    private final int stride;
    private final int count;
    private final int shift;
    private final int scale;
    private final org.bouncycastle.asn1.p oid;
    /**
     * Declared with Object keys but filled with boxed Integer indexes; forIndex boxes its int
     * argument as well, so lookups match by Integer equality.
     */
    private static final Map<Object, CipherParamSet> byIndexMap;
    
    /**
     * Protected, so subclasses may build further sets, but only the sixteen constants are
     * registered in byIndexMap.
     */
    protected CipherParamSet(final int index, final int bitWidth, final int stride, final int count, final int shift, final int scale, final org.bouncycastle.asn1.p oid) {
        this.index = index;
        this.bitWidth = bitWidth;
        this.stride = stride;
        this.count = count;
        this.shift = shift;
        this.scale = scale;
        this.oid = oid;
    }
    
    /**
     * Returns null for any index outside 1 to 16, for example forIndex(0) or forIndex(17), so
     * callers must check the result.
     */
    public static CipherParamSet forIndex(final int index) {
        return CipherParamSet.byIndexMap.get(index);
    }
    
    public org.bouncycastle.asn1.p getOid() {
        return this.oid;
    }
    
    public int getShift() {
        return this.shift;
    }
    
    public int getBitWidth() {
        return this.bitWidth;
    }
    
    public int getCount() {
        return this.count;
    }
    
    public int getIndex() {
        return this.index;
    }
    
    public int getStride() {
        return this.stride;
    }
    
    static {
        VARIANT_1 = new CipherParamSet(1, 32, 1, 265, 7, 8516, NistObjectIds.hashAlgorithm1);
        VARIANT_2 = new CipherParamSet(2, 32, 2, 133, 6, 4292, CipherParamSet.VARIANT_1.oid);
        VARIANT_3 = new CipherParamSet(3, 32, 4, 67, 4, 2180, CipherParamSet.VARIANT_1.oid);
        VARIANT_4 = new CipherParamSet(4, 32, 8, 34, 0, 1124, CipherParamSet.VARIANT_1.oid);
        VARIANT_5 = new CipherParamSet(5, 24, 1, 200, 8, 5436, CipherParamSet.VARIANT_1.oid);
        VARIANT_6 = new CipherParamSet(6, 24, 2, 101, 6, 2940, CipherParamSet.VARIANT_1.oid);
        VARIANT_7 = new CipherParamSet(7, 24, 4, 51, 4, 1500, CipherParamSet.VARIANT_1.oid);
        VARIANT_8 = new CipherParamSet(8, 24, 8, 26, 0, 1020, CipherParamSet.VARIANT_1.oid);
        VARIANT_9 = new CipherParamSet(9, 32, 1, 265, 7, 8516, NistObjectIds.hashAlgorithm18);
        VARIANT_10 = new CipherParamSet(10, 32, 2, 133, 6, 4292, CipherParamSet.VARIANT_9.oid);
        VARIANT_11 = new CipherParamSet(11, 32, 4, 67, 4, 2180, CipherParamSet.VARIANT_9.oid);
        VARIANT_12 = new CipherParamSet(12, 32, 8, 34, 0, 1124, CipherParamSet.VARIANT_9.oid);
        VARIANT_13 = new CipherParamSet(13, 24, 1, 200, 8, 5436, CipherParamSet.VARIANT_9.oid);
        VARIANT_14 = new CipherParamSet(14, 24, 2, 101, 6, 2940, CipherParamSet.VARIANT_9.oid);
        VARIANT_15 = new CipherParamSet(15, 24, 4, 51, 4, 1500, CipherParamSet.VARIANT_9.oid);
        VARIANT_16 = new CipherParamSet(16, 24, 8, 26, 0, 1020, CipherParamSet.VARIANT_9.oid);
        // Built only after all sixteen constants are assigned, because each put reads a constant's
        // index field. The double-brace form creates an anonymous HashMap subclass whose instance
        // initializer runs the puts.
        byIndexMap = new HashMap<Object, CipherParamSet>() {
            {
                this.put(CipherParamSet.VARIANT_1.index, CipherParamSet.VARIANT_1);
                this.put(CipherParamSet.VARIANT_2.index, CipherParamSet.VARIANT_2);
                this.put(CipherParamSet.VARIANT_3.index, CipherParamSet.VARIANT_3);
                this.put(CipherParamSet.VARIANT_4.index, CipherParamSet.VARIANT_4);
                this.put(CipherParamSet.VARIANT_5.index, CipherParamSet.VARIANT_5);
                this.put(CipherParamSet.VARIANT_6.index, CipherParamSet.VARIANT_6);
                this.put(CipherParamSet.VARIANT_7.index, CipherParamSet.VARIANT_7);
                this.put(CipherParamSet.VARIANT_8.index, CipherParamSet.VARIANT_8);
                this.put(CipherParamSet.VARIANT_9.index, CipherParamSet.VARIANT_9);
                this.put(CipherParamSet.VARIANT_10.index, CipherParamSet.VARIANT_10);
                this.put(CipherParamSet.VARIANT_11.index, CipherParamSet.VARIANT_11);
                this.put(CipherParamSet.VARIANT_12.index, CipherParamSet.VARIANT_12);
                this.put(CipherParamSet.VARIANT_13.index, CipherParamSet.VARIANT_13);
                this.put(CipherParamSet.VARIANT_14.index, CipherParamSet.VARIANT_14);
                this.put(CipherParamSet.VARIANT_15.index, CipherParamSet.VARIANT_15);
                this.put(CipherParamSet.VARIANT_16.index, CipherParamSet.VARIANT_16);
            }
        };
    }
}
