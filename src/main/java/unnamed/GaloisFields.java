package unnamed;

import java.math.BigInteger;

public abstract class GaloisFields
{
    static final FiniteField GF2 = new PrimeField(BigInteger.valueOf(2L));
    static final FiniteField GF3 = new PrimeField(BigInteger.valueOf(3L));

    /**
     * Constructs a {@link ConfigProvider} instance using a given sequence of exponents.
     * 
     * @param exponents The exponents (from "least" to "most") for an irreducible polynomial in GF(2).
     * @return The constructed {@link ConfigProvider} instance
     */
    public static ConfigProvider createGf2Field(int[] exponents)
    {
        // Exponents must be non-empty, start at 0 and strictly increase. For example, {0, 1, 4} is
        // x^4 + x + 1. An empty array throws ArrayIndexOutOfBoundsException.
        if (exponents[0] != 0)
        {
            throw new IllegalArgumentException("Irreducible polynomials in GF(2) must have constant term");
        }
        for (int i = 1; i < exponents.length; ++i)
        {
            if (exponents[i] <= exponents[i - 1])
            {
                throw new IllegalArgumentException("Polynomial exponents must be monotonically increasing");
            }
        }
        return new BinaryField(GF2, new IntArrayWrapper(exponents));
    }

    /**
     * Constructs a {@link FiniteField} instance using a given characteristic.
     * 
     * @param characteristic the characteristic of the field, which must be at least 2.
     * @return The constructed {@link FiniteField} instance
     */
    public static FiniteField createPrimeField(final BigInteger characteristic)
    {
        int bitLength = characteristic.bitLength();
        // Zero, negatives and 1 are rejected, since 1 has bit length 1.
        if ((characteristic.signum() <= 0) || (bitLength < 2))
        {
            throw new IllegalArgumentException("'characteristic' must be >= 2");
        }
        // Bit length 2 covers only 2 and 3, which reuse the shared GF2 and GF3 instances. Every
        // larger value gets a new PrimeField.
        if (bitLength < 3)
        {
            int iChar = FieldUtils.intValueOf(characteristic);
            switch (iChar)
            {
            case 2:
                return GF2;
            case 3:
                return GF3;
            }
        }
        return new PrimeField(characteristic);
    }
}
