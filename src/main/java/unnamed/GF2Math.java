package unnamed;

/**
 * GF(2) 上的多项式运算，多项式以 int 的二进制位表示各项系数
 */
public final class GF2Math {

    /**
     * 多项式的次数，0 返回 -1
     *
     * @param polyBits 多项式
     * @return 次数
     */
    public static int degree(int polyBits) {
        // 0b1011 gives 3. The unsigned shift makes any negative int give 31.
        int deg = -1;

        while (polyBits != 0) {
            deg++;
            polyBits >>>= 1;
        }

        return deg;
    }

    /**
     * 多项式求余 a mod b，b 为 0 时打印错误并返回 0
     *
     * @param a 被除多项式
     * @param b 除式
     * @return 余式
     */
    public static int modulo(int a, int b) {
        // A zero divisor prints an error and returns 0 instead of throwing.
        if (b == 0) {
            System.err.println("Error: to be divided by 0");
            return 0;
        }

        // 每次用移位后的除式消去最高次项
        while (degree(a) >= degree(b)) {
            int shift = degree(a) - degree(b);
            a ^= (b << shift);
        }

        return a;
    }

    /**
     * 多项式的最大公因式（欧几里得算法）
     *
     * @param a 多项式
     * @param b 多项式
     * @return 最大公因式
     */
    public static int gcd(int a, int b) {
        while (b != 0) {
            int tmp = a;
            a = b;
            b = modulo(tmp, a);
        }
        return a;
    }

    /**
     * 判断多项式是否不可约：对 k = 1..deg/2 检查 gcd(x^(2^k) + x, poly) 是否为 1
     *
     * @param poly 多项式
     * @return true 表示不可约
     */
    public static boolean isIrreducible(int poly) {
        if (poly == 0) {
            return false;
        }

        int deg = degree(poly);
        int half = deg >>> 1;

        // 多项式 x
        int x = 2;

        // After i+1 squarings x holds x^(2^(i+1)) mod poly, and xor with 2 subtracts x. For poly
        // 0b111, x^2 reduces to 0b11, the xor gives 1, and gcd 1 marks it irreducible.
        for (int i = 0; i < half; i++) {
            x = multiplyMod(x, x, poly);

            int diff = x ^ 2;

            if (gcd(diff, poly) != 1) {
                return false;
            }
        }

        return true;
    }

    /**
     * 计算 (a * b) mod poly
     *
     * @param a    多项式
     * @param b    多项式
     * @param poly 模多项式
     * @return 乘积的余式
     */
    public static int multiplyMod(int a, int b, int poly) {
        a = modulo(a, poly);
        b = modulo(b, poly);

        if (b == 0) {
            return 0;
        }

        int result = 0;

        // n = 2^deg(poly). a and b are reduced first, so a single xor with poly brings b back
        // below n each time it reaches n.
        int n = 1 << degree(poly);

        // 移位相加，b 每次乘 x 后超出次数就约减
        while (a != 0) {
            byte low = (byte) (a & 0x01);

            if (low == 1) {
                result ^= b;
            }

            a >>>= 1;
            b <<= 1;

            if (b >= n) {
                b ^= poly;
            }
        }

        return result;
    }
}
