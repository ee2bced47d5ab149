/*
 * Implements doubling, addition, tripling and negation for a curve point over a binary field, with
 * one Z coordinate kept alongside X and Y. Each operation works on raw int-word arrays from
 * NatWords through BinaryFieldOps. It then wraps finished arrays as the new BinaryFieldElement
 * coordinates, so scratch buffers become result storage and the order of writes matters. A Z equal
 * to one skips the multiplications by Z. twicePlus and threeTimes are built from twice and add.
 */
package unnamed;

/**
 * Elliptic curve point held as X, Y and a single Z coordinate.
 */

public class BinaryLambdaPoint extends ECPoint2.AbstractEcPoint {

	/**
	 * Initialize the point without Z-coordinates
	 */
	BinaryLambdaPoint(EllipticCurve curve, FieldElement x, FieldElement y) {
		super(curve, x, y);
	}

	/**
	 * Initialize the point with Z-coordinates
	 */
	BinaryLambdaPoint(EllipticCurve curve, FieldElement x, FieldElement y, FieldElement[] zs) {
		super(curve, x, y, zs);
	}

	@Override
	public ECPoint2 twice() {
		if (isInfinity()) {
			return this;
		}

		EllipticCurve curve = getCurve();

		BinaryFieldElement Y1 = (BinaryFieldElement) this.y;
		// A zero Y makes the doubled point the point at infinity, so no arithmetic is done.
		if (Y1.isZero())
			return curve.infinity();

		BinaryFieldElement X1 = (BinaryFieldElement) this.x;
		BinaryFieldElement Z1 = (BinaryFieldElement) zs[0];

		int[] T = NatWords.create();
		int[] T2 = NatWords.create();
		int[] T3 = NatWords.create();
		BinaryFieldOps.square(Y1.value, T3);
		int[] T4 = NatWords.create();
		BinaryFieldOps.square(T3, T4);

		boolean z1IsOne = Z1.isOne();
		// Z1 = 1 -> Z1 squared is Z1 itself
		int[] z1Squared = Z1.value;
		if (!z1IsOne) {
			BinaryFieldOps.square(Z1.value, T2);
			z1Squared = T2;
		}

		BinaryFieldOps.multiply(X1.value, z1Squared, T);
		BinaryFieldOps.add(X1.value, z1Squared, T2);
		BinaryFieldOps.multiplyInto(T2, T, T2);
		BinaryFieldOps.reduce(NatWords.addBoth(T2, T2, T2), T2);

		BinaryFieldOps.multiplyInto(T3, X1.value, T3);
		BinaryFieldOps.reduce(NatHelper.shiftRightInPlace(4, T3, 2, 0), T3);

		BinaryFieldOps.reduce(NatHelper.shiftRightCopy(4, T4, 3, 0, T), T);

		// update x3
		BinaryFieldElement X3 = new BinaryFieldElement(T4);
		// X3 wraps T4, whose contents were last read by the reduce into T just above, so
		// overwriting it here loses nothing.
		BinaryFieldOps.square(T2, X3.value);
		BinaryFieldOps.multiply(X3.value, T3, X3.value);
		BinaryFieldOps.multiply(X3.value, T3, X3.value);

		// update y3
		BinaryFieldElement Y3 = new BinaryFieldElement(T3);
		// Y3 wraps T3, so this call reads T3 and writes the result back into that same array.
		BinaryFieldOps.multiply(T3, X3.value, Y3.value);
		BinaryFieldOps.multiplyInto(Y3.value, T2, Y3.value);
		BinaryFieldOps.multiply(Y3.value, T, Y3.value);

		// update z3
		BinaryFieldElement Z3 = new BinaryFieldElement(T2);
		// Z3 wraps T2, so this overwrite has to come after the Y3 step has read T2; moving it
		// earlier would feed Z3 data into Y3.
		BinaryFieldOps.twice(Y1.value, Z3.value);
		if (!z1IsOne) {
			BinaryFieldOps.multiplyInto(Z3.value, Z1.value, Z3.value);
		}

		return new BinaryLambdaPoint(curve, X3, Y3, new FieldElement[] { Z3 });
	}

	@Override
	public ECPoint2 twicePlus(ECPoint2 b) {
		if (this == b) {
			// Adding a point to its own double is tripling, which threeTimes handles.
			return threeTimes();
		} else if (isInfinity()) {
			return b;
		} else if (b.isInfinity()) {
			return twice();
		} else if (y.isZero()) {
			// A zero Y makes twice() the point at infinity, so the sum is just b.
			return b;
		} else {
			// Q = P + P + b
			return twice().add(b);
		}
	}

	public ECPoint2 threeTimes() {
		// With zero Y, twice() is infinity and 2P + P equals P, so this point is returned
		// unchanged.
		if (isInfinity() || y.isZero())
			return this;

		// 2P + P
		return twice().add(this);
	}

	@Override
	public ECPoint2 add(ECPoint2 b) {
		if (isInfinity())
			return b;
		if (b.isInfinity())
			return this;
		// This is object identity only; an equal but distinct point goes through the general path
		// and reaches the zero-x check below.
		if (this == b)
			return twice();

		EllipticCurve curve = getCurve();

		BinaryFieldElement X1 = (BinaryFieldElement) this.x;
		BinaryFieldElement Y1 = (BinaryFieldElement) this.y;
		BinaryFieldElement Z1 = (BinaryFieldElement) zs[0];
		BinaryFieldElement X2 = ((BinaryFieldElement) b.getRawXCoord());
		BinaryFieldElement Y2 = ((BinaryFieldElement) b.getRawYCoord());
		BinaryFieldElement Z2 = ((BinaryFieldElement) b.getZCoord(0));

		int[] T1 = NatWords.createExt();
		int[] T2 = NatWords.create();
		int[] T3 = NatWords.create();
		int[] T4 = NatWords.create();

		boolean z1IsOne = Z1.isOne();
		// Start from b's raw coordinates; they are scaled by powers of Z1 only when Z1 is not one,
		// so a Z of one costs no multiplications.
		int[] Y1Z2 = Y2.value, X1Z2 = X2.value;

		// Z1 is not one
		if (!z1IsOne) {
			BinaryFieldOps.square(Z1.value, T3);
			BinaryFieldOps.multiplyInto(T3, X1Z2, T2);
			BinaryFieldOps.multiplyInto(T3, Z1.value, T3);
			BinaryFieldOps.multiplyInto(T3, Y1Z2, T3);
			Y1Z2 = T3;
			X1Z2 = T2;
		}

		boolean z2IsOne = Z2.isOne();
		int[] X2Z1 = X1.value, Y2Z1 = Y1.value;
		// Z2 is not one
		if (!z2IsOne) {
			BinaryFieldOps.square(Z2.value, T4);
			BinaryFieldOps.multiplyInto(T4, X1.value, T1);
			BinaryFieldOps.multiplyInto(T4, Z2.value, T4);
			BinaryFieldOps.multiplyInto(T4, Y1.value, T4);
			X2Z1 = T1;
			Y2Z1 = T4;
		}

		int[] x = NatWords.create();
		BinaryFieldOps.multiply(X2Z1, X1Z2, x);
		BinaryFieldOps.multiply(Y2Z1, Y1Z2, T2);

		// check if a==b or a==-b

		if (NatWords.isZero(x)) {
			// Zero x with zero T2 means both points match, and the formulas below would divide
			// nothing out, so doubling takes over.
			if (NatWords.isZero(T2))
				// same two points
				return twice();
			return curve.infinity();
		}

		BinaryFieldOps.square(x, T3);
		int[] tempx = NatWords.create();
		BinaryFieldOps.multiplyInto(T3, x, tempx);
		BinaryFieldOps.multiplyInto(T3, X2Z1, T3);
		BinaryFieldOps.twiceInto(tempx, tempx);
		NatWords.mul(Y2Z1, tempx, T1);
		BinaryFieldOps.reduce(NatWords.addBoth(T3, T3, tempx), tempx);

		// computing x3
		BinaryFieldElement x3 = new BinaryFieldElement(T4);
		// x3 wraps T4, which may hold Y2Z1; its last read is the NatWords.mul into T1 above, so
		// this overwrite comes after it.
		BinaryFieldOps.square(T2, x3.value);
		BinaryFieldOps.multiply(x3.value, tempx, x3.value);

		BinaryFieldElement y3 = new BinaryFieldElement(tempx);
		// y3 wraps tempx, which the previous line has already consumed.
		BinaryFieldOps.multiply(T3, x3.value, y3.value);
		BinaryFieldOps.addMultiplied(y3.value, T2, T1);

		// The sum in T1 is halved into y3, giving the final Y.
		BinaryFieldOps.halfInto(T1, y3.value);

		BinaryFieldElement z3 = new BinaryFieldElement(x);
		// z3 reuses x, which is not read again after the squaring into T3.
		if (!z1IsOne)
			BinaryFieldOps.multiplyInto(z3.value, Z1.value, z3.value);

		if (!z2IsOne)
			BinaryFieldOps.multiplyInto(z3.value, Z2.value, z3.value);

		return new BinaryLambdaPoint(curve, x3, y3, new FieldElement[] { z3 });
	}

	/**
	 * Copy of this point without a curve
	 */
	@Override
	protected ECPoint2 detach() {
		// Only X and Y are passed, so the copy uses the constructor without Z coordinates.
		return new BinaryLambdaPoint(null, getX(), getY());
	}

	@Override
	public ECPoint2 negate() {
		if (isInfinity())
			return this;

		// Only Y is negated; X and the same zs array are handed to the new point.
		return new BinaryLambdaPoint(curve, x, y.negate(), zs);

	}
}
