package unnamed;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import org.bouncycastle.pqc.jcajce.provider.sphincsplus.BCSPHINCSPlusPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.sphincsplus.BCSPHINCSPlusPublicKey;

/**
 * Key factory for SPHINCS+ keys that accepts only PKCS#8 and X.509 encoded specs, never
 * provider-specific ones.
 */
public class SphincsPlusKeyFactorySpi
    extends KeyFactorySpi
    implements KeyCodec
{
    public SphincsPlusKeyFactorySpi()
    {
    }

    /**
     * Parse errors from the key constructor pass to the caller as IOException.
     */
    @Override
    public PublicKey generatePublicKey(PublicKeyInfo info)
        throws IOException
    {
            return new BCSPHINCSPlusPublicKey(info);
    }

    @Override
    public PrivateKey generatePrivateKey(PrivateKeyInfo info)
        throws IOException
    {
        return new BCSPHINCSPlusPrivateKey(info);
    }

    /**
     * <p>
     * Converts the given {@link KeySpec} into a {@link BCSPHINCSPlusPrivateKey}.
     * </p>
     *
     * @param keySpec
     *            the key specification. Must not be <code>null</code>.
     * @return the converted SPHINCS+ private key.
     * @throws InvalidKeySpecException
     *             if the given key specification is inappropriate for this
     *             key factory to produce a private key.
     */
    @Override
    public PrivateKey engineGeneratePrivate(KeySpec keySpec)
            throws InvalidKeySpecException
    {
        // Private keys are built only from PKCS#8 encodings; any other spec type ends in the
        // "Unsupported key specification" exception.
        if (keySpec instanceof PKCS8EncodedKeySpec)
        {
            byte[] encoded = ((PKCS8EncodedKeySpec)keySpec).getEncoded();

            // Any parse failure is rethrown carrying only the cause's text, so the cause's stack
            // trace is not attached.
            try
            {
                return generatePrivateKey(PrivateKeyInfo.getInstance(org.bouncycastle.asn1.s.p(encoded)));
            }
            catch (Exception cause)
            {
                throw new InvalidKeySpecException(cause.toString());
            }
        }

        throw new InvalidKeySpecException("Unsupported key specification: "
                + keySpec.getClass() + ".");
    }

    /**
     * <p>
     * Converts the given {@link KeySpec} into a {@link BCSPHINCSPlusPublicKey}.
     * </p>
     *
     * @param keySpec
     *            the key specification. Must not be <code>null</code>.
     * @return the converted SPHINCS+ public key.
     * @throws InvalidKeySpecException
     *             if the given key specification is inappropriate for this
     *             key factory to produce a public key.
     */
    @Override
    public PublicKey engineGeneratePublic(KeySpec keySpec)
            throws InvalidKeySpecException
    {
        // Public keys are built only from X.509 encodings.
        if (keySpec instanceof X509EncodedKeySpec)
        {
            byte[] encoded = ((X509EncodedKeySpec)keySpec)
                    .getEncoded();

            try
            {
                return generatePublicKey(PublicKeyInfo.getInstance(encoded));
            }
            catch (Exception cause)
            {
                throw new InvalidKeySpecException(cause.toString());
            }
        }

        throw new InvalidKeySpecException("Unknown key specification: "
                + keySpec + ".");
    }

    /**
     * <p>
     * Handles only the conversion of keys <code>keyspec</code> into
     * {@link PKCS8EncodedKeySpec} and {@link X509EncodedKeySpec}. Note, that no
     * provider specific subclass of {@link KeySpec} is supported.
     * </p>
     *
     * @param key
     *            see {@link KeyFactorySpi#engineGetKeySpec(Key, Class)}.
     * @param keySpec
     *            see {@link KeyFactorySpi#engineGetKeySpec(Key, Class)}.
     * @return the converted key specification.
     * @throws InvalidKeySpecException
     *             if the given key cannot be converted to the requested target
     *             key specifiction.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final KeySpec engineGetKeySpec(Key key, Class keySpec)
            throws InvalidKeySpecException
    {
        // A key of a known type asked for the wrong spec falls through to "Unknown key
        // specification"; a key of an unknown type fails first with "Unsupported key type".
        if (key instanceof BCSPHINCSPlusPrivateKey)
        {
            // The requested class must be PKCS8EncodedKeySpec or a subclass of it; asking for
            // plain KeySpec.class fails.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec))
            {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        }
        else if (key instanceof BCSPHINCSPlusPublicKey)
        {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec))
            {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }
        else
        {
            throw new InvalidKeySpecException("Unsupported key type: "
                    + key.getClass() + ".");
        }

        throw new InvalidKeySpecException("Unknown key specification: "
                + keySpec + ".");
    }

    /**
     * <p>
     * Handles only keys that are instances of {@link BCSPHINCSPlusPrivateKey} or
     * {@link BCSPHINCSPlusPublicKey}. Note, that no provider specific subclass of
     * {@link Key} is supported.
     * </p>
     *
     * @param key
     *            see {@link KeyFactorySpi#engineTranslateKey(Key)}.
     * @return the valid key if it can be handled.
     * @throws InvalidKeyException
     *             if this key factory cannot handle this key.
     */
    @Override
    public final Key engineTranslateKey(Key key)
            throws InvalidKeyException
    {
        // The key is returned as the same instance; keys of other types are never converted.
        if (key instanceof BCSPHINCSPlusPrivateKey
                || key instanceof BCSPHINCSPlusPublicKey)
        {
            return key;
        }
        throw new InvalidKeyException("Unsupported key type");
    }

}
