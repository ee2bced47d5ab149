/*
 * Fixes parameter set 701 by passing its constant values to ParamSet.
 */
package unnamed;

/**
 * 编号701的参数集
 */

public class Params701 extends ParamSet {
    public Params701() {
        super(701, 2 * 6 + 1, 32, 32, 32);
    }
}
