package unnamed;

import java.math.BigInteger;

/**
 * Base class for point multipliers: handles zero and negative factors and
 * checks the result.
 */
public abstract class EcPointMultiplier
    implements EcMultiplier
{
    /**
     * 校验结果点
     * @param p 曲线点
     * @return 校验后的点
     */
    protected ECPoint2 normalize(ECPoint2 p) {
      return ECPointOps.checkResult(p);
    }

    @Override
    public ECPoint2 multiply(ECPoint2 p, BigInteger k) {
      final int signum = k.signum();
      // A zero factor or the point at infinity returns the curve's infinity without calling
      // multiplyPositive.
      if (signum == 0 || p.isInfinity())
      {
        return p.getCurve().getInfinity();
      }

      // Negative factors use k·P = -(|k|·P); for k = -3 the result is 3P negated.
      ECPoint2 positive = multiplyPositive(p, k.abs());
      ECPoint2 result =  signum > 0 ? positive : positive.negate();

      // Final validity check of the result
      return normalize(result);
    }
    /**
     * <n倍的点运算>
     *@param k 非负
     * @return ECPoint2
     */
    protected abstract ECPoint2 multiplyPositive(ECPoint2 p, BigInteger k);
}
