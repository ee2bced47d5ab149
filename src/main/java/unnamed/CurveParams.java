/*
 * Holds a modulus, an order and a curve group as final fields set once in the constructor; only
 * the modulus has a getter.
 */
package unnamed;

import java.math.BigInteger;

public class CurveParams {
    protected final BigInteger modulus;
    protected final BigInteger order;
    protected final CurveGroup curve;
    
    public CurveParams(BigInteger modulus, BigInteger order, CurveGroup curve)     {
        this.modulus = modulus;
        this.order = order;
        this.curve = curve;
    }

    public BigInteger getModulus()     {
        return this.modulus;
    }
}
