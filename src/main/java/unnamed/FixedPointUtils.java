/*
 * Builds, or reuses from the curve's cache, a fixed-point precomputation for a base point.
 * fixedPointTable hands the curve a transformer under the key "bc_fixed_point". The transformer
 * returns an existing entry when its lookup table is already large enough. Otherwise it computes
 * width-spaced doublings of the point, fills a 2^width table of their sums, and stores that table
 * with an offset point and the width.
 */
package unnamed;

import java.math.BigInteger;

/**
 * A class containing utility methods for an ECC multiplier which uses precomputation based on
 * fixed points.
 */
public class FixedPointUtils
{
    public static int bitLengthOf(ECCurve c)
    {
        BigInteger v = c.getOrder();
        // Uses the bit length of the group order when it is known, and field size plus one
        // otherwise.
        return (v == null) ? (c.getFieldSize() + 1) : v.bitLength();
    }

    /**
     * Sets up parameters for fixed-point precomputation.
     *
     * @param point the point on the curve itself that the precomputation is based upon.
     * @return the generated, or extended precomputation table.
     */
    public static FixedPointPrecomp fixedPointTable(final ECPoint2 point)
    {
        final ECCurve c = point.getCurve();
        return (FixedPointPrecomp)c.precompute(point, "bc_fixed_point", new Transformer2()
        {
            @Override
            public PrecompValue apply(PrecompValue existing)
            {
                FixedPointPrecomp fixedPointPrecomp =
                        (existing instanceof FixedPointPrecomp) ? (FixedPointPrecomp)existing : null;
                int bits = FixedPointUtils.bitLengthOf(c);
                // The width is 6 above 250 bits and 5 otherwise; for example, 256 bits gives width
                // 6 and a 64-entry table.
                int minWidth = bits > 250 ? 6 : 5;
                int n = 1 << minWidth;
                // Reuses a cached result whose lookup table already has at least n entries, so
                // repeated calls don't rebuild it.
                if (hasPrecompFor(fixedPointPrecomp, n))
                {
                    return fixedPointPrecomp;
                }

                // Column spacing, rounded up: 256 bits at width 6 gives d = (256+5)/6 = 43.
                int d = (bits + minWidth - 1) / minWidth;

                ECPoint2[] points = new ECPoint2[minWidth + 1];
                points[0] = point;
                int i;
                // Each points[i] is points[i-1] doubled d times, i.e. 2^(i*d) times the base
                // point.
                for (i = 1; i < minWidth; ++i)
                {
                    points[i] = points[i - 1].timesPow2(d);
                }
                // The extra last slot holds points[0] minus points[1]; after normalization it is
                // stored as the offset.
                points[minWidth] = points[0].subtract(points[1]);

                c.normalizeAll(points);

                ECPoint2[] table = new ECPoint2[n];
                table[0] = points[0];

                // Going from the high bit down guarantees table[idx-step] is already filled.
                // table[idx] ends up as points[0] plus points[b] for each set bit b of idx; for
                // example, table[5] = points[0] + points[2] + points[0].
                for (int bit = minWidth - 1; bit >= 0; --bit)
                {
                    ECPoint2 que = points[bit];
                    int step = 1 << bit;
                    for (int idx = step; idx < n; idx += (step << 1))
                    {
                        table[idx] = table[idx - step].add(que);
                    }
                }

                // Normalizes all entries in one batch before they go into the lookup table.
                c.normalizeAll(table);

                FixedPointPrecomp result = new FixedPointPrecomp();
                result.setLookupTable(c.createCacheSafeLookupTable(table, 0, table.length));
                result.setOffset(points[minWidth]);
                result.setWidth(minWidth);
                return result;
            }

            private boolean hasPrecompFor(FixedPointPrecomp precomp, int n)
            {
                return precomp != null && hasWidthAtLeast(precomp.getLookupTable(), n);
            }

            private boolean hasWidthAtLeast(PrecompParams precompParams, int n)
            {
                return precompParams != null && precompParams.getSize() >= n;
            }
        });
    }
}
