/*
 * Converts between this type and a byte array; either step may throw CryptoException.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

public interface CryptoCodec {
    CryptoCodec from(byte[] data) throws CryptoException;

    byte[] to() throws CryptoException;
}
