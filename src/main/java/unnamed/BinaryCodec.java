/*
 * Contract for objects restored from a byte array and serialized back to one.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

public interface BinaryCodec {
    BinaryCodec from(byte[] bytes) throws CryptoException;

    byte[] to() throws CryptoException;
}
