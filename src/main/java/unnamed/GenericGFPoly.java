package unnamed;

/**
 * <p>Represents a polynomial whose coefficients are elements of a GF.
 * Instances of this class are immutable.</p>
 *
 * 在指定的 GF 域内组织多项式
 */
final class GenericGFPoly {
  // 指定域
  private final GenericGF field;
  // 多项式的系数，从最高次项开始
  private final int[] coefficients;

  /**
   * @param field GF to use.
   * @param coefficients array coefficients as ints representing elements of GF(size), arranged
   * from most significant (highest-power term) coefficient to least significant
   */
  GenericGFPoly(GenericGF field, int[] coefficients) {
    // An empty array is rejected, so every instance holds at least one coefficient and
    // coefficients[0] and getDegree() are always valid.
    if (coefficients.length == 0) {
      throw new IllegalArgumentException();
    }
    this.field = field;
    int coefficientsLength = coefficients.length;
    // Leading zeros are stripped so coefficients[0] is non-zero unless the whole polynomial is
    // zero; isZero() and getDegree() rely on this. Example: {0, 0, 3, 5} becomes {3, 5}, degree 1.
    if (coefficientsLength > 1 && coefficients[0] == 0) {
      // Leading term must be non-zero for anything except the constant polynomial "0" 对于非零的多项式，第一项的系数不能为零
      int firstNonZero = 1;
      while (firstNonZero < coefficientsLength && coefficients[firstNonZero] == 0) {
        firstNonZero++;
      }
      // 如果除了第一项，剩余的系数都为零，那么该多项式的表达式为 0
      if (firstNonZero == coefficientsLength) {
        this.coefficients = new int[]{0};
      } else {
        this.coefficients = new int[coefficientsLength - firstNonZero];
        System.arraycopy(coefficients,
                         firstNonZero,
                         this.coefficients,
                         0,
                         this.coefficients.length);
      }
    } else {
      // The caller's array is kept without a copy, so the caller must not change it afterwards or
      // this instance changes too.
      this.coefficients = coefficients;
    }
  }

  /**
   * 获取多项式的阶数
   * @return degree of this polynomial
   */
  int getDegree() {
    return coefficients.length - 1;
  }

  /**
   * @return true iff this polynomial is the monomial "0"
   */
  boolean isZero() {
    // This is correct only because the constructor strips leading zeros; the zero polynomial is
    // always stored as {0}.
    return coefficients[0] == 0;
  }

  /**
   * @param degree degree of term sought
   * @return coefficient of x^degree term in this polynomial
   * 系数按逆序存储，从数组末尾取
   */
  int getCoefficient(int degree) {
    // Coefficients are stored highest power first, so degree 0 is the last element. Example: for
    // {3, 5}, degree 0 gives 5 and degree 1 gives 3. A negative degree or one above getDegree()
    // throws ArrayIndexOutOfBoundsException.
    return coefficients[coefficients.length - 1 - degree];
  }

  /**
   * @param a A point to evaluate the polynomial at.
   * @return evaluation of this polynomial at a point
   */
  int evaluateAt(int a) {
    if (a == 0) {
      // Just return the x^0 coefficient
      return getCoefficient(0);
    }
    if (a == 1) {
      // Just the sum of the coefficients
      int result = 0;
      for (int coefficient : coefficients) {
        // With a = 1 every power of a is 1, so the value is the field sum of all coefficients and
        // no multiplication is needed.
        result = GenericGF.addOrSubtract(result, coefficient);
      }
      return result;
    }
    // Horner 方法：从最高项系数开始，逐项乘以 a 再加上下一项系数
    int result = coefficients[0];
    for (int i = 1; i < coefficients.length; i++) {
      // Horner's rule: for {c0, c1, c2} this computes (c0*a + c1)*a + c2.
      result = GenericGF.addOrSubtract(field.multiply(a, result), coefficients[i]);
    }
    return result;
  }

  /**
   * 加减法在 GF 域中相当于异或
   */
  GenericGFPoly addOrSubtract(GenericGFPoly other) {
    if (!field.equals(other.field)) {
      throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }
    // The other operand is returned itself; this is safe to share because instances are immutable.
    if (isZero()) {
      return other;
    }
    if (other.isZero()) {
      return this;
    }

    // The arrays are aligned at their low-order ends. Example: lengths 4 and 2 give lengthDiff 2,
    // so sumDiff[0..1] are copied and sumDiff[2..3] are summed.
    int[] smallerCoefficients = this.coefficients;
    int[] largerCoefficients = other.coefficients;
    if (smallerCoefficients.length > largerCoefficients.length) {
      int[] temp = smallerCoefficients;
      smallerCoefficients = largerCoefficients;
      largerCoefficients = temp;
    }
    int[] sumDiff = new int[largerCoefficients.length];
    // 只在较长多项式中出现的高次项直接拷贝
    int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
    System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
    // 其余各项逐项相加
    for (int i = lengthDiff; i < largerCoefficients.length; i++) {
      sumDiff[i] = GenericGF.addOrSubtract(smallerCoefficients[i - lengthDiff], largerCoefficients[i]);
    }

    // Terms of equal degree can cancel, for example (x + 1) + (x + 1) = 0, so the constructor
    // strips any new leading zeros.
    return new GenericGFPoly(field, sumDiff);
  }

  GenericGFPoly multiply(GenericGFPoly other) {
    if (!field.equals(other.field)) {
      throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
    }
    if (isZero() || other.isZero()) {
      return field.getZeroPoly();
    }
    int[] aCoefficients = this.coefficients;
    int aLength = aCoefficients.length;
    int[] bCoefficients = other.coefficients;
    int bLength = bCoefficients.length;
    // The product's degree is the sum of the degrees, so lengths 3 and 2 give 4 coefficients.
    // Because both arrays are highest-first, index i + j adds the degrees.
    int[] product = new int[aLength + bLength - 1];
    // 两两相乘后累加到对应次数的项上
    for (int i = 0; i < aLength; i++) {
      int aCoeff = aCoefficients[i];
      for (int j = 0; j < bLength; j++) {
        product[i + j] = GenericGF.addOrSubtract(product[i + j], field.multiply(aCoeff, bCoefficients[j]));
      }
    }
    return new GenericGFPoly(field, product);
  }

  GenericGFPoly multiplyByScalar(int scalar) {
    if (scalar == 0) {
      return field.getZeroPoly();
    }
    if (scalar == 1) {
      return this;
    }
    int size = coefficients.length;
    int[] product = new int[size];
    for (int i = 0; i < size; i++) {
      product[i] = field.multiply(coefficients[i], scalar);
    }
    return new GenericGFPoly(field, product);
  }

  /**
   *
   * @param degree 需要乘上 x^degree
   * @param coefficient 乘上的常数
   * @return product equivalent to (coefficient x^degree) * this
   */
  GenericGFPoly multiplyByMonomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    if (coefficient == 0) {
      return field.getZeroPoly();
    }
    int size = coefficients.length;
    // The degree extra slots at the end stay zero, which shifts every term up. Example: {3, 5}
    // with degree 2 becomes {3c, 5c, 0, 0}.
    int[] product = new int[size + degree];
    for (int i = 0; i < size; i++) {
      product[i] = field.multiply(coefficients[i], coefficient);
    }
    return new GenericGFPoly(field, product);
  }

  @Override
  public String toString() {
    if (isZero()) {
      return "0";
    }
    StringBuilder result = new StringBuilder(8 * getDegree());
    for (int degree = getDegree(); degree >= 0; degree--) {
      int coefficient = getCoefficient(degree);
      if (coefficient != 0) {
        if (coefficient < 0) {
          if (degree == getDegree()) {
            result.append("-");
          } else {
            result.append(" - ");
          }
          coefficient = -coefficient;
        } else {
          if (result.length() > 0) {
            result.append(" + ");
          }
        }
        // A coefficient of 1 is omitted except on the constant term. A log of 0 prints as 1, a log
        // of 1 as a, and any other log as a^n.
        if (degree == 0 || coefficient != 1) {
          int alphaPower = field.log(coefficient);
          if (alphaPower == 0) {
            result.append('1');
          } else if (alphaPower == 1) {
            result.append('a');
          } else {
            result.append("a^");
            result.append(alphaPower);
          }
        }
        if (degree != 0) {
          if (degree == 1) {
            result.append('x');
          } else {
            result.append("x^");
            result.append(degree);
          }
        }
      }
    }
    return result.toString();
  }

}
