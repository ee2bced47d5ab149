/*
 * Arithmetic in the integers modulo size, backed by exponent and log tables of a generator, and a
 * factory for GaloisPolynomial values over that field. The shared default field uses modulus 929
 * and generator 3. Multiply, inverse and log go through the tables, while add and subtract use
 * plain modular sums, so every argument must already lie in 0..size-1.
 */
package unnamed;

public final class GaloisField2 {
    public static final GaloisField2 defaultField = new GaloisField2(929, 3);
    private final int[] expTable;
    private final int[] logTable;
    private final GaloisPolynomial oneElement;
    private final int size;
    private final GaloisPolynomial zeroElement;

    private GaloisField2(int size, int generator) {
        this.size = size;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // expTable[i] holds generator^i mod size; with the default field the entries start 1, 3,
        // 9, 27.
        int x = 1;
        for (int i = 0; i < size; i++) {
            this.expTable[i] = x;
            x = (x * generator) % size;
        }
        // The final power is left out so that, when the powers wrap back to 1, log(1) keeps the
        // value 0 instead of size-1; logTable[0] is never a real log, which is why log rejects 0.
        for (int i2 = 0; i2 < size - 1; i2++) {
            this.logTable[this.expTable[i2]] = i2;
        }
        this.zeroElement = new GaloisPolynomial(this, new int[]{0});
        this.oneElement = new GaloisPolynomial(this, new int[]{1});
    }

    GaloisPolynomial getZero() {
        return this.zeroElement;
    }

    GaloisPolynomial getOne() {
        return this.oneElement;
    }

    /**
     * Coefficients are stored highest degree first, so monomial(2, 5) yields {5, 0, 0}, and a zero
     * coefficient returns the shared zero polynomial.
     */
    GaloisPolynomial monomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        } else if (coefficient == 0) {
            return this.zeroElement;
        } else {
            int[] coefficients = new int[(degree + 1)];
            coefficients[0] = coefficient;
            return new GaloisPolynomial(this, coefficients);
        }
    }

    int add(int a, int b) {
        return (a + b) % this.size;
    }

    /**
     * Adding size before subtracting keeps the result non-negative, e.g. subtract(2, 5) with size
     * 929 gives 926.
     */
    int subtract(int a, int b) {
        return (((this.size + a) - b) % this.size);
    }

    int exp(int a) {
        return this.expTable[a];
    }

    int log(int a) {
        if (a != 0) {
            return this.logTable[a];
        }
        throw new IllegalArgumentException();
    }

    /**
     * Uses a^(size-1) = 1, so the inverse is generator^(size-1-log a); for 3, log is 1 and the
     * result is expTable[927].
     */
    int inverse(int a) {
        if (a != 0) {
            return this.expTable[(this.size - this.logTable[a]) - 1];
        }
        throw new ArithmeticException();
    }

    /**
     * Logs are summed modulo size-1, the length of the power cycle; multiply(3, 9) gives exp(1 +
     * 2) = 27.
     */
    int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] exps = this.expTable;
        int[] logs = this.logTable;
        return exps[(logs[a] + logs[b]) % (this.size - 1)];
    }

    int getSize() {
        return this.size;
    }
}
