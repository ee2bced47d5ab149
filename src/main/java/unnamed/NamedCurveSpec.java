/*
 * Adds a name to standard elliptic-curve parameters and passes curve, generator, order and
 * cofactor to ECParameterSpec.
 */
package unnamed;

import java.math.BigInteger;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.EllipticCurve;

public class NamedCurveSpec extends ECParameterSpec {
    private String name;

    public NamedCurveSpec(String name, EllipticCurve curve, ECPoint g, BigInteger n, BigInteger h) {
        // ECParameterSpec takes an int cofactor, so intValue keeps only the low 32 bits.
        super(curve, g, n, h.intValue());
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
