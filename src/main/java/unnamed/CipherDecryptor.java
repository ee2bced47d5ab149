/*
 * Decrypts the bytes held in a CipherText with a fixed key and parameter spec. from stores new
 * ciphertext in that CipherText and returns this decryptor, and to then runs the decryption, so
 * calls go from(...) and then to().
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Cipher解密类
 */
public class CipherDecryptor implements CryptoCodec {

    private final Key key;

    private final AlgorithmParameterSpec paramSpec;

    private final CipherText cipherInput;

    public CipherDecryptor(Key key, CipherText item,
                                  AlgorithmParameterSpec paramSpec) {
        this.key = key;
        this.paramSpec = paramSpec;
        this.cipherInput = item;
    }

    private byte[] decrypt() throws CryptoException {
        try {
            // A new Cipher is created and initialised on every call, using the transformation
            // named by the CipherText's algorithm, so each to() call decrypts the current bytes
            // from scratch.
            Cipher cipher = Cipher.getInstance(cipherInput.getAlgorithm().getTransformation());
            cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
            return cipher.doFinal(cipherInput.getCipherBytes());
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | BadPaddingException | IllegalBlockSizeException e) {
            // Each JCE failure, from an unknown algorithm to bad padding, is rethrown as a
            // CryptoException that keeps the original message after "Fail to decrypt: ".
            throw new CryptoException(StringBuilderUtil.newBuilder("Fail to decrypt: ").append(e.getMessage()).toString());
        }
    }

    @Override
    public CipherDecryptor from(byte[] raw) throws CryptoException {
        // This writes into the CipherText given to the constructor, so that object sees the new
        // bytes too.
        cipherInput.setCipherBytes(raw);
        return this;
    }

    @Override
    public byte[] to() throws CryptoException {
        return decrypt();
    }

}
