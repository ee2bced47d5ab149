package unnamed;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * 用于解码密钥数据结构的接口。
 */
public interface KeyCodec
{
    /**
     * 创建对象私钥的从给定的私钥信息结构。
     *
     * @param privateKeyInfo the PrivateKeyInfo object containing the key material
     * @return a suitably configured PrivateKey.
     * @throws IOException on an error decoding the key
     */
    PrivateKey generatePrivateKey(PrivateKeyInfo privateKeyInfo)
            throws IOException;

    /**
     * 创建公钥对象的从给定的公开密钥信息结构。
     *
     * @param publicKeyInfo the PublicKeyInfo object containing the key material
     * @return a suitably configured PublicKey.
     * @throws IOException on an error decoding the key
     */
    PublicKey generatePublicKey(PublicKeyInfo publicKeyInfo)
            throws IOException;
}
