/*
 * Holds an elliptic-curve public key as an x/y pair cut from a byte encoding exactly twice the
 * parameter field size; getEncoded joins x and y again in that order.
 */
package unnamed;

public class EcPublicKey extends DetailedResult {
    private final EcPointPair point;

    public EcPublicKey(KeyParams params, byte[] bytes) {
        super(false, params);
        int limit = params.getFieldSize();
        // For example, a field size of 32 requires exactly 64 bytes: the first 32 become x and the
        // next 32 become y.
        if (bytes.length != 2 * limit) {
            throw new IllegalArgumentException("public key encoding does not match parameters");
        }
        byte[] x = ByteUtils.slice(bytes, 0, limit);
        byte[] y = ByteUtils.slice(bytes, limit, 2 * limit);
        this.point = new EcPointPair(x, y);
    }

    public byte[] getEncoded() {
        return ByteUtils.concat(this.point.x, this.point.y);
    }
}
