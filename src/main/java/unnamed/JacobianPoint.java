/*
 * Represents an elliptic-curve point over a prime field in Jacobian coordinates, with a single Z
 * value held in zs, and provides doubling, addition, tripling and negation. Field values are
 * FpElement objects whose int-array limbs FpArith changes in place. Scratch arrays from IntArrays
 * are reused across steps, so the order of the arithmetic matters. twice and add do the real work,
 * and addChecked and triple are built from them. A Z equal to one is detected so that
 * multiplications by it are skipped.
 */
package unnamed;

public class JacobianPoint extends ECPoint2.AbstractEcPoint {

    JacobianPoint(ECCurve curve, FieldElement x, FieldElement y) {
        super(curve, x, y);
    }

    JacobianPoint(ECCurve curve, FieldElement x, FieldElement y, FieldElement[] zs) {
        super(curve, x, y, zs);
    }

    /**
     * Doubles using the slope term 3·(X1 − Z1²)·(X1 + Z1²), which equals 3·X1² − 3·Z1⁴ and is the
     * doubling slope for curves whose coefficient a is −3.
     */
    @Override
    public ECPoint2 twice() {
        if (this.isInfinity()) {
            return this;
        }

        ECCurve curve = this.getCurve();

        FpElement Y1 = (FpElement) this.y;
        // A point with Y = 0 is its own negative, so doubling it gives infinity.
        if (Y1.isZero()) {
            return curve.getInfinity();
        }

        FpElement X1 = (FpElement) this.x;
        FpElement Z1 = (FpElement) this.zs[0];

        int[] t1 = IntArrays.create();
        int[] t2 = IntArrays.create();
        int[] Y1Squared = IntArrays.create();
        FpArith.square(Y1.value, Y1Squared);
        int[] T = IntArrays.create();
        FpArith.square(Y1Squared, T);

        // When Z1 is one, Z1² equals Z1, so Z1.value is read directly instead of being squared
        // into t2.
        boolean Z1IsOne = Z1.isOne();

        int[] Z1Squared = Z1.value;
        if (!Z1IsOne)
        {
            Z1Squared = t2;
            FpArith.square(Z1.value, Z1Squared);
        }

        FpArith.subtract(X1.value, Z1Squared, t1);

        // t3 reuses t2. The sum overwrites Z1², which is not read again after this line and the
        // subtraction above.
        int[] t3 = t2;
        FpArith.add(X1.value, Z1Squared, t3);
        FpArith.multiply(t3, t1, t3);
        // The value returned by addThree is passed to reduce together with t3, leaving M = 3·(X1 −
        // Z1²)(X1 + Z1²) in t3.
        FpArith.reduce(IntArrays.addThree(t3, t3, t3), t3);

        FpArith.multiply(Y1Squared, X1.value, Y1Squared);
        FpArith.reduce(NatHelper.shiftRightInPlace(5, Y1Squared, 2, 0), Y1Squared);

        FpArith.reduce(NatHelper.shiftRightCopy(5, T, 3, 0, t1), t1);

        FpElement X3 = new FpElement(T);
        // X3 reuses T's array, which is free because T was last read by the shift into t1 above;
        // X3 becomes M² − 2·S.
        FpArith.square(t3, X3.value);

        int[] X3Value = X3.value;
        FpArith.subtract(X3Value, Y1Squared, X3Value);
        FpArith.subtract(X3Value, Y1Squared, X3Value);

        FpElement Y3 = new FpElement(Y1Squared);
        // Y3 = (S − X3)·M minus the term held in t1, built in the array that held S.
        FpArith.subtract(Y1Squared, X3.value, Y3.value);

        int[] Y3Value = Y3.value;
        FpArith.multiply(Y3Value, t3, Y3Value);
        FpArith.subtract(Y3Value, t1, Y3Value);

        // Z3 reuses t3, which is free only after the multiply above. Z3 = 2·Y1·Z1.
        FpElement Z3 = new FpElement(t3);
        FpArith.copy(Y1.value, Z3.value);
        if (!Z1IsOne) {
            FpArith.multiply(Z3.value, Z1.value, Z3.value);
        }
        FpArith.doubleInPlace(Z3.value, Z3.value);

        return new JacobianPoint(curve, X3, Y3, new FieldElement[]{ Z3 });
    }

    /**
     * Computes 2·this + b. Each early return is that sum in a special case: b == this gives
     * 3·this, and a zero y makes 2·this infinity, so the sum is b.
     */
    @Override
    public ECPoint2 addChecked(ECPoint2 b)
    {
        if (this == b) {
            return triple();
        }
        if (this.isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return twice();
        }
        if (this.y.isZero()) {
            return b;
        }
        return twice().add(b);
    }

    /**
     * Computes 3·this as twice() + this. Infinity is returned unchanged, and so is a zero-y point,
     * because 2P is infinity and therefore 3P = P.
     */
    public ECPoint2 triple()
    {
        if (isInfinity()) {
            return this;
        }
        if (this.y.isZero()) {
            return this;
        }
        return twice().add(this);
    }

    /**
     * General Jacobian addition. Each point's x is scaled by the other point's Z² and its y by the
     * other's Z³, so the two can be compared without inversion.
     */
    @Override
    public ECPoint2 add(ECPoint2 b) {
        if (this.isInfinity()) {
            return b;
        }

        if (b.isInfinity()) {
            return this;
        }


        // This checks object identity only; equal points held in different objects are caught
        // later by the H = 0, R = 0 case.
        if (this == b) {
            return twice();
        }


        ECCurve curve = this.getCurve();

        FpElement X1 = (FpElement) this.x;
        FpElement Y1 = (FpElement) this.y;

        FpElement X2 = (FpElement) b.getXCoord();
        FpElement Y2 = (FpElement) b.getYCoord();


        FpElement Z1 = (FpElement) this.zs[0];
        FpElement Z2 = (FpElement) b.getZCoord(0);

        int[] t1 = IntArrays.createZeroed();
        int[] t2 = IntArrays.create();
        int[] t3 = IntArrays.create();
        int[] t4 = IntArrays.create();

        boolean Z1IsOne = Z1.isOne();
        int[] U1;
        int[] S1;
        // With Z1 = 1 the scaled values are just X2 and Y2, which saves three multiplications.
        if (Z1IsOne) {
            U1 = X2.value;
            S1 = Y2.value;
        } else {
            FpArith.square(Z1.value, t3);
            U1 = t2;
            FpArith.multiply(t3, X2.value, U1);

            // t3 changes from Z1² to Z1³ before S1 is formed in the same array.
            FpArith.multiply(t3, Z1.value, t3);
            S1 = t3;
            FpArith.multiply(t3, Y2.value, S1);
        }

        boolean Z2IsOne = Z2.isOne();
        int[] U2;
        int[] S2;
        if (Z2IsOne) {
            U2 = X1.value;
            S2 = Y1.value;
        } else {
            FpArith.square(Z2.value, t4);
            U2 = t1;
            FpArith.multiply(t4, X1.value, U2);

            FpArith.multiply(t4, Z2.value, t4);
            S2 = t4;
            FpArith.multiply(t4, Y1.value, S2);
        }
        int[] H = IntArrays.create();
        FpArith.subtract(U2, U1, H);

        int[] R = t2;
        FpArith.subtract(S2, S1, R);


        // H = 0 means the x values match. If R is also 0 the points are equal and are doubled;
        // otherwise they are negatives of each other and the sum is infinity.
        if (IntArrays.isZero(H)) {
            if (IntArrays.isZero(R)) {
                return this.twice();
            }

            return curve.getInfinity();
        }

        int[] HSquared = t3;
        FpArith.square(H, HSquared);

        int[] G = IntArrays.create();
        FpArith.multiply(HSquared, H, G);

        int[] V = t3;
        FpArith.multiply(HSquared, U2, V);

        FpArith.subtract(IntArrays.create(), G, G);

        int[] X3 = t1;
        IntArrays.multiply(S2, G, X3);


        FpArith.reduce(IntArrays.addThree(V, V, G), G);

        FpElement X3Out = new FpElement(t4);
        FpArith.square(R, X3Out.value);

        int[] X3OutValue = X3Out.value;
        FpArith.subtract(X3OutValue, G, X3OutValue);

        FpElement Y3Out = new FpElement(G);

        FpArith.subtract(V, X3Out.value, Y3Out.value);
        FpArith.subtractMultiply(Y3Out.value, R, X3);

        FpArith.negateInto(X3, Y3Out.value);

        // Z3 = H·Z1·Z2 in H's array, skipping any factor that equals one.
        FpElement Z3Out = new FpElement(H);
        if (!Z1IsOne) {
            FpArith.multiply(Z3Out.value, Z1.value, Z3Out.value);
        }
        if (!Z2IsOne) {
            FpArith.multiply(Z3Out.value, Z2.value, Z3Out.value);
        }

        FieldElement[] ZsOut = new FieldElement[] { Z3Out };

        return new JacobianPoint(curve, X3Out, Y3Out, ZsOut);
    }



    @Override
    protected ECPoint2 copyPoint() {
        // Passes this.zs itself and a null curve to the new point.
        return new JacobianPoint(null, getRawXCoord(), getRawYCoord(), zs);
    }

    @Override
    public ECPoint2 negate() {
        if (this.isInfinity()) {
            return this;
        }

        // Only y is negated, since −(X, Y, Z) is (X, −Y, Z); x and the zs array are passed as they
        // are.
        return new JacobianPoint(curve, x, y.negate(), zs);
    }
}
