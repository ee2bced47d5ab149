/*
 * Point arithmetic on a binary elliptic curve where each point holds X, a lambda value in place of
 * Y, and one Z coordinate, as the conversion in getYCoord shows. add, twice and twicePlus first
 * handle infinity and points with X zero, then apply projective formulas and build results with a
 * fresh single-element Z array. twicePlus falls back to twice followed by add unless its argument
 * is affine with non-zero X. add hands the call to the other operand when only this point has X
 * zero, so one branch covers that case.
 */
package unnamed;

public class BinaryCurvePoint
        extends ECPoint2.AbstractBinary {
    BinaryCurvePoint(ECCurve curve, FieldElement x, FieldElement y) {
        super(curve, x, y);
    }

    BinaryCurvePoint(ECCurve curve, FieldElement x, FieldElement y,
                     FieldElement[] zs) {
        super(curve, x, y, zs);
    }

    @Override
    public ECPoint2 twice() {
        if (isInfinity()) {
            return this;
        }

        ECCurve curve = getCurve();

        FieldElement X1 = x;
        if (X1.isZero()) {
            // A point with X == 0 is its own additive inverse
            return curve.getInfinity();
        }

        FieldElement Y1 = y;

        FieldElement Z1 = zs[0];
        // When Z1 is one, the squarings and multiplications by Z1 are skipped; for example,
        // Z1Squared is Z1 itself and T reduces to Y1 squared plus Y1.
        boolean Z1IsOne = Z1.isOne();

        FieldElement Z1Squared = Z1IsOne ? Z1 : Z1.square();
        FieldElement T = Z1IsOne ? Y1.square().add(Y1) : Y1.add(Z1).multiply(Y1);
        // A zero T gives a result with X zero, built in affine form with the curve's b as its
        // second coordinate.
        if (T.isZero()) {
            return new BinaryCurvePoint(curve, T, curve.getB());
        }

        FieldElement X3 = T.square();
        FieldElement Z3 = Z1IsOne ? T : T.multiply(Z1Squared);
        FieldElement X1PlusY1Squared = Y1.add(X1).square();
        FieldElement Z1Pow4 = !Z1IsOne ? Z1Squared.square() : Z1;
        FieldElement L3 = X1PlusY1Squared.add(T).add(Z1Squared).multiply(X1PlusY1Squared)
                .add(Z1Pow4).add(X3).add(Z3);
        // The result stays projective, with X3 as T squared and Z3 as T times Z1 squared, so no
        // inversion is needed.
        return new BinaryCurvePoint(curve, X3, L3, new FieldElement[] { Z3 });
    }

    @Override
    public ECPoint2 twicePlus(ECPoint2 b2) {
        if (isInfinity()) {
            return b2;
        }
        if (b2.isInfinity()) {
            return twice();
        }

        ECCurve curve = getCurve();

        FieldElement X1 = x;
        // With X1 zero this point is its own inverse, so twice it is infinity and the sum is just
        // b2.
        if (X1.isZero()) {
            return b2;
        }

        FieldElement other = b2.getRawXCoord();
        FieldElement otherZs = b2.getZCoord(0);

        // Combined formula only when b2 is affine and its X is not zero
        if (!other.isZero() && otherZs.isOne()) {
            FieldElement Y1 = y;
            FieldElement Z1 = zs[0];
            FieldElement L2 = b2.getRawYCoord();

            FieldElement X1Squared = X1.square();
            FieldElement Y1Squared = Y1.square();
            FieldElement Z1Squared = Z1.square();
            FieldElement T = Y1Squared.add(Y1.multiply(Z1));
            FieldElement L2PlusOne = L2.addOne();

            FieldElement A = L2PlusOne.multiply(Z1Squared).add(Y1Squared)
                    .multiplyPlusProduct(T, X1Squared, Z1Squared);
            FieldElement X2Z1Squared = other.multiply(Z1Squared);
            FieldElement B = X2Z1Squared.add(T).square();

            // B zero means that twice this point and b2 share X; if A is also zero they are equal
            // and the sum is b2 doubled, otherwise they are inverses and the sum is infinity.
            if (B.isZero()) {
                if (A.isZero()) {
                    return b2.twice();
                }

                return curve.getInfinity();
            }

            if (A.isZero()) {
                return new BinaryCurvePoint(curve, A, curve.getB());
            }

            FieldElement X3 = A.square().multiply(X2Z1Squared);
            FieldElement Z3 = A.multiply(B).multiply(Z1Squared);
            FieldElement L3 = A.add(B).square().multiplyPlusProduct(T, L2PlusOne, Z3);
            return new BinaryCurvePoint(curve, X3, L3, new FieldElement[] { Z3 });
        }

        return twice().add(b2);
    }

    @Override
    public ECPoint2 add(ECPoint2 b2) {

        if (isInfinity()) {
            return b2;
        }
        if (b2.isInfinity()) {
            return this;
        }

        ECCurve curve = getCurve();

        FieldElement X1 = x;
        FieldElement X2 = b2.getRawXCoord();

        // When both points have X zero the code treats their sum as infinity; when only X1 is
        // zero, swapping the operands sends the case to the X2-zero branch below.
        if (X1.isZero()) {
            if (X2.isZero()) {
                return curve.getInfinity();
            }
            return b2.add(this);
        }

        FieldElement Y1 = y;
        FieldElement Z1 = zs[0];
        FieldElement Y2 = b2.getRawYCoord();
        FieldElement Z2 = b2.getZCoord(0);

        boolean Z1IsOne = Z1.isOne();
        FieldElement U2;
        FieldElement S2;
        // Each side is multiplied by the other's Z so both are compared at a common scale; a Z of
        // one skips that multiply.
        if (!Z1IsOne) {
            U2 = X2.multiply(Z1);
            S2 = Y2.multiply(Z1);
        } else {
            U2 = X2;
            S2 = Y2;
        }

        boolean Z2IsOne = Z2.isOne();
        FieldElement S1;
        if (!Z2IsOne) {
            X1 = X1.multiply(Z2);
            S1 = Y1.multiply(Z2);
        } else {
            S1 = Y1;
        }

        FieldElement A = S1.add(S2);
        FieldElement B = X1.add(U2);

        // B zero means equal X: if A is also zero the points are the same and are doubled,
        // otherwise they are inverses and the sum is infinity.
        if (B.isZero()) {
            if (A.isZero()) {
                return twice();
            }

            return curve.getInfinity();
        }

        FieldElement X3, L3, Z3;
        if (X2.isZero()) {
            // b2 has X == 0, so the sum is computed from this point in affine form
            ECPoint2 p = normalize();
            FieldElement PX = p.getXCoord(), PY = p.getYCoord();

            // Affine formula with L = (PY + Y2) / PX and X3 = L² + L + PX; the result is stored
            // with Z set to one.
            FieldElement L = PY.add(Y2).divide(PX);
            X3 = L.square().add(L).add(PX);
            if (X3.isZero()) {
                return new BinaryCurvePoint(curve, X3, curve.getB());
            }

            L3 = L.multiply(PX.add(X3)).add(X3).add(PY).divide(X3).add(X3);
            Z3 = curve.fromBigInteger(CurveConstants.ONE);
        } else {
            FieldElement BSquared = B.square();
            FieldElement AU1 = A.multiply(X1);
            FieldElement AU2 = A.multiply(U2);
            X3 = AU1.multiply(AU2);
            if (X3.isZero()) {
                return new BinaryCurvePoint(curve, X3, curve.getB());
            }

            FieldElement ABZ2 = A.multiply(BSquared);
            if (!Z2IsOne) {
                ABZ2 = ABZ2.multiply(Z2);
            }

            L3 = AU2.add(BSquared).squarePlusProduct(ABZ2, Y1.add(Z1));
            // Z3 carries A·B²·Z2·Z1, and each Z factor is applied only when that Z is not one.
            Z3 = !Z1IsOne ? ABZ2.multiply(Z1) : ABZ2;
        }

        return new BinaryCurvePoint(curve, X3, L3, new FieldElement[] { Z3 });
    }

    @Override
    protected ECPoint2 detach() {
        // The detached copy holds the affine coordinates and no curve reference.
        return new BinaryCurvePoint(null, getAffineXCoord(), getAffineYCoord());
    }

    @Override
    protected boolean getCompressionYTilde() {
        // Uses raw, not normalized, coordinates: it returns whether bit zero of the stored lambda
        // differs from bit zero of X, and false when X is zero.
        FieldElement X = getRawXCoord();
        if (X.isZero()) {
            return false;
        }

        return getRawYCoord().testBitZero() != X.testBitZero();
    }

    @Override
    public FieldElement getYCoord() {
        FieldElement x = this.x;
        FieldElement y = this.y;
        if (isInfinity() || x.isZero()) {
            return y;
        }

        // The stored Y is the lambda coordinate; convert it back to Y
        y = y.add(x).multiply(x);
        FieldElement Z = zs[0];
        if (!Z.isOne()) {
            y = y.divide(Z);
        }

        return y;
    }

    @Override
    public ECPoint2 negate() {

        if (isInfinity()) {
            return this;
        }

        FieldElement X1 = x;
        if (X1.isZero()) {
            // A point with X == 0 is it's own additive inverse
            return this;
        }

        FieldElement Y1 = y;
        FieldElement Z1 = zs[0];

        // Negation keeps X and Z and adds Z to the lambda value, so with Z equal to one the lambda
        // gains one.
        return new BinaryCurvePoint(curve, X1, Y1.add(Z1), new FieldElement[] { Z1 });
    }
}
