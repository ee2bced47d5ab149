/*
 * Adds a string name to the curve parameters passed to the base constructor; the name is only
 * stored and returned.
 */
package unnamed;

import java.math.BigInteger;

public class NamedKeyParams extends KeyParamsBase
{
    private String name;

    public NamedKeyParams(String name, ECCurve curve, ECPoint2 g, BigInteger n, BigInteger h, byte[] seed)
    {
        super(curve, g, n, h, seed);

        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
