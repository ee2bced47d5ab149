/*
 * Represents an elliptic-curve point in Jacobian coordinates, where (X, Y, Z) stands for the
 * affine point (X/Z², Y/Z³); the field elements are 256-bit limb arrays operated on by
 * FieldArithmetic2 and Nat256. twice and add implement doubling and addition with scratch arrays
 * that are reused and then wrapped as the result coordinates, and twicePlus and threeTimes are
 * built from them. Z is read from zs[0], and a Z equal to one skips the multiplications it would
 * otherwise cost. withRandomizedZ rescales the coordinates without changing the point they
 * represent.
 */
package unnamed;

public class JacobianCurvePoint extends AbstractEcPoint {

    JacobianCurvePoint(ECCurve curve, FieldElement x, FieldElement y) {
        super(curve, x, y);
    }

    JacobianCurvePoint(ECCurve curve, FieldElement x, FieldElement y, FieldElement[] zs) {
        super(curve, x, y, zs);
    }

    /**
     * Point doubling in Jacobian coordinates.
     */
    @Override
    public ECPoint2 twice() {
        if (isInfinity()) {
            return this;
        }
        ECCurve curve = getCurve();

        JacobianFieldElement Y1 = (JacobianFieldElement) this.y;
        // A point with Y equal to zero has a vertical tangent, so its double is the point at
        // infinity.
        if (Y1.isZero()) {
            return curve.getInfinity();
        }

        JacobianFieldElement X1 = (JacobianFieldElement) this.x;
        JacobianFieldElement Z1 = (JacobianFieldElement) zs[0];

        int[] T1 = Nat256.create();
        int[] T2 = Nat256.create();

        int[] Y1Squared = Nat256.create();
        FieldArithmetic2.square(Y1.limbs, Y1Squared);
        int[] T4 = Nat256.create();
        FieldArithmetic2.square(Y1Squared, T4);

        // When Z1 is one, Z1² equals Z1, so Z1.limbs is read directly and the T2 scratch array is
        // only needed in the general case.
        int[] Z1Squared = Z1.limbs;
        boolean ZisOne = Z1.isOne();
        if (!ZisOne) {
            Z1Squared = T2;
            FieldArithmetic2.square(Z1.limbs, Z1Squared);
        }
        // M is built from (X1 − Z1²)(X1 + Z1²) = X1² − Z1⁴, then scaled by the doubling add, and
        // reduceOverflow folds that add's carry back into the field.
        FieldArithmetic2.subtract(X1.limbs, Z1Squared, T1);
        FieldArithmetic2.add(X1.limbs, Z1Squared, T2);
        FieldArithmetic2.multiply(T2, T1, T2);
        FieldArithmetic2.reduceOverflow(Nat256.add(T2, T2, T2), T2);

        // S is formed from X1·Y1² in place over the Y1² buffer, then shifted by 2 bits with its
        // carry reduced; this is the counterpart of the 3-bit shift that the next comment calls
        // ×8.
        FieldArithmetic2.multiply(Y1Squared, X1.limbs, Y1Squared);
        FieldArithmetic2.reduceOverflow(NatHelper.shiftRightInPlace(8, Y1Squared, 2, 0), Y1Squared);

        // T1 = 8*Y1^4 mod p
        FieldArithmetic2.reduceOverflow(NatHelper.shiftRightCopy(8, T4, 3, 0, T1), T1);

        // T4 held Y1⁴, which is no longer needed once T1 holds 8·Y1⁴, so its array is reused for
        // X3 = M² − 2S.
        JacobianFieldElement X3 = new JacobianFieldElement(T4);

        FieldArithmetic2.square(T2, X3.limbs);
        FieldArithmetic2.subtract(X3.limbs, Y1Squared, X3.limbs);
        FieldArithmetic2.subtract(X3.limbs, Y1Squared, X3.limbs);

        // Y3 = (S − X3)·M − 8·Y1⁴ is written over the S buffer, after X3 has used S twice.
        JacobianFieldElement Y3 = new JacobianFieldElement(Y1Squared);
        FieldArithmetic2.subtract(Y1Squared, X3.limbs, Y3.limbs);
        FieldArithmetic2.multiply(Y3.limbs, T2, Y3.limbs);
        FieldArithmetic2.subtract(Y3.limbs, T1, Y3.limbs);

        // T2 holds M until Y3 is finished, so it can only become Z3 at this point; Z3 is derived
        // from Y1 and multiplied by Z1 unless Z1 is one.
        JacobianFieldElement Z3 = new JacobianFieldElement(T2);
        {
            FieldArithmetic2.reduceOnce(Y1.limbs, Z3.limbs);
            if (!ZisOne) {
                FieldArithmetic2.multiply(Z3.limbs, Z1.limbs, Z3.limbs);
            }
        }
        return new JacobianCurvePoint(curve, X3, Y3, new FieldElement[]{Z3});
    }

    @Override
    public ECPoint2 twicePlus(ECPoint2 b)
    {
        // Passing this point itself asks for 2P + P, which threeTimes computes.
        if (this == b)
        {
            return threeTimes();
        }
        if (isInfinity())
        {
            return b;
        }
        if (b.isInfinity())
        {
            return twice();
        }

        FieldElement Y1 = this.y;
        // With Y equal to zero, 2P is infinity, so 2P + b is just b.
        if (Y1.isZero())
        {
            return b;
        }

        return twice().add(b);
    }

    public ECPoint2 threeTimes() {
        // Y equal to zero makes 2P infinity, so 3P equals P itself.
        if (isInfinity() || y.isZero()) {
            return this;
        }
        return twice().add(this);
    }

    /**
     * Point addition in Jacobian coordinates.
     */
    @Override
    public ECPoint2 add(ECPoint2 b) {
        if (isInfinity()) {
            return b;
        }
        if (b.isInfinity()) {
            return this;
        }
        if (this == b) {
            return twice();
        }
        ECCurve curve = getCurve();
        JacobianFieldElement X1 = (JacobianFieldElement) this.x;
        JacobianFieldElement Y1 = (JacobianFieldElement) this.y;
        JacobianFieldElement X2 = (JacobianFieldElement) b.getXCoord();
        JacobianFieldElement Y2 = (JacobianFieldElement) b.getYCoord();

        JacobianFieldElement Z1 = (JacobianFieldElement) zs[0];
        JacobianFieldElement Z2 = (JacobianFieldElement) b.getZCoord(0);

        int[] T1 = Nat256.createWide();
        int[] T2 = Nat256.create();
        int[] T3 = Nat256.create();
        int[] T4 = Nat256.create();

        // U2 = X2·Z1² and S2 = Y2·Z1³ bring b to this point's scale; when Z1 is one they are
        // simply b's raw X and Y.
        boolean Z1IsOne = Z1.isOne();
        int[] U2 = X2.limbs, S2 = Y2.limbs;
        if (!Z1IsOne) {
            FieldArithmetic2.square(Z1.limbs, T3);
            FieldArithmetic2.multiply(T3, U2, T2);
            FieldArithmetic2.multiply(T3, Z1.limbs, T3);
            FieldArithmetic2.multiply(T3, S2, T3);
            U2 = T2;
            S2 = T3;
        }

        boolean Z2IsOne = Z2.isOne();
        int[] U1 = X1.limbs, S1 = Y1.limbs;
        // Symmetrically, U1 = X1·Z2² and S1 = Y1·Z2³, so both points are compared at the common
        // scale Z1²·Z2².
        if (!Z2IsOne) {
            FieldArithmetic2.square(Z2.limbs, T4);
            FieldArithmetic2.multiply(T4, U1, T1);
            FieldArithmetic2.multiply(T4, Z2.limbs, T4);
            FieldArithmetic2.multiply(T4, S1, T4);
            U1 = T1;
            S1 = T4;
        }

        int[] H = Nat256.create();
        FieldArithmetic2.subtract(U1, U2, H);
        // R reuses T2, whose U2 value was consumed by the H subtraction just above.
        int[] R = T2;
        FieldArithmetic2.subtract(S1, S2, R);

        // Equal scaled x values mean the points are equal or negatives of each other: if the
        // scaled y values are equal too the sum is a doubling, otherwise it is infinity.
        if (Nat256.isZero(H)) {
            if (Nat256.isZero(R)) {
                return twice();
            }
            return curve.getInfinity();
        }
        FieldArithmetic2.square(H, T3);
        int[] G = Nat256.create();
        FieldArithmetic2.multiply(T3, H, G);
        FieldArithmetic2.multiply(T3, U1, T3);
        FieldArithmetic2.negate(G, G);
        Nat256.subtract(S1, G, T1);
        FieldArithmetic2.reduceOverflow(Nat256.add(T3, T3, G), G);

        // T4 is free once S1 has been consumed, so it holds X3 = R² − G, where G is T3 + T3 with
        // its carry reduced.
        JacobianFieldElement X3 = new JacobianFieldElement(T4);
        FieldArithmetic2.square(R, X3.limbs);
        FieldArithmetic2.subtract(X3.limbs, G, X3.limbs);
        JacobianFieldElement Y3 = new JacobianFieldElement(G);
        FieldArithmetic2.subtract(T3, X3.limbs, Y3.limbs);
        FieldArithmetic2.multiplyWide(Y3.limbs, R, T1);
        FieldArithmetic2.reduceWide(T1, Y3.limbs);

        // H's array is reused for Z3 = H·Z1·Z2, and each factor is skipped when it is one.
        JacobianFieldElement Z3 = new JacobianFieldElement(H);
        if (!Z1IsOne) {
            FieldArithmetic2.multiply(Z3.limbs, Z1.limbs, Z3.limbs);
        }
        if (!Z2IsOne) {
            FieldArithmetic2.multiply(Z3.limbs, Z2.limbs, Z3.limbs);
        }
        FieldElement[] zsNew = {Z3};

        return new JacobianCurvePoint(curve, X3, Y3, zsNew);
    }

    @Override
    protected ECPoint2 createRawPoint() {
            // Copies the raw coordinates and the Z array into a point that has no curve attached.
            return new JacobianCurvePoint(null, getRawXCoord(), getRawYCoord(), zs);
    }

    @Override
    public ECPoint2 withRandomizedZ() {
        if (this.isInfinity()) {
            return this;
        }
        // Multiplying X by L², Y by L³ and Z by L leaves X/Z² and Y/Z³ unchanged, so the affine
        // point stays the same while its representation changes; L comes from Z1.randomize().
        JacobianFieldElement Z1 = (JacobianFieldElement) zs[0];
        JacobianFieldElement L = (JacobianFieldElement) Z1.randomize();
        int[] L2 = Nat256.create();
        FieldArithmetic2.square(L.limbs, L2);
        int[] L3 = Nat256.create();
        FieldArithmetic2.multiply(L2, L.limbs, L3);
        JacobianFieldElement X3 = new JacobianFieldElement(Nat256.create());
        FieldArithmetic2.multiply(((JacobianFieldElement) x).limbs, L2, X3.limbs);
        JacobianFieldElement Y3 = new JacobianFieldElement(Nat256.create());
        FieldArithmetic2.multiply(((JacobianFieldElement) y).limbs, L3, Y3.limbs);
        JacobianFieldElement Z3 = new JacobianFieldElement(Nat256.create());
        FieldArithmetic2.multiply(Z1.limbs, L.limbs, Z3.limbs);
        return new JacobianCurvePoint(curve, X3, Y3, new FieldElement[]{Z3});
    }
}
