/*
 * Implements a JCA key factory for XMSS keys backed by Bouncy Castle key classes. Encoded specs
 * are parsed into PublicKeyInfo or PrivateKeyInfo and passed to generatePublicKey or
 * generatePrivateKey, which wrap them in BCXMSSPublicKey or BCXMSSPrivateKey. engineGetKeySpec
 * goes the other way through getEncoded, and engineTranslateKey lets only those two key classes
 * through, unchanged.
 */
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

import org.bouncycastle.pqc.jcajce.provider.xmss.BCXMSSPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.xmss.BCXMSSPublicKey;

public class XmssKeyFactory
    extends KeyFactorySpi
    implements KeyCodec
{
    @Override
    public PublicKey generatePublicKey(PublicKeyInfo publicKeyInfo)
            throws IOException
    {
        return new BCXMSSPublicKey(publicKeyInfo);
    }

    @Override
    public PrivateKey generatePrivateKey(PrivateKeyInfo privateKeyInfo)
            throws IOException
    {
        return new BCXMSSPrivateKey(privateKeyInfo);
    }

    public PrivateKey engineGeneratePrivate(KeySpec keySpec)
            throws InvalidKeySpecException
    {
        // Only PKCS#8 specs are accepted for private keys; any other spec type reaches the
        // exception below.
        if (keySpec instanceof PKCS8EncodedKeySpec)
        {
            byte[] encKey = ((PKCS8EncodedKeySpec)keySpec).getEncoded();

            // Any failure while parsing or building the key becomes an InvalidKeySpecException
            // that carries only the cause's toString text, not the cause itself.
            try
            {
                PrivateKeyInfo privInfo = PrivateKeyInfo.getInstance(org.bouncycastle.asn1.s.p(encKey));

                return generatePrivateKey(privInfo);
            }
            catch (Exception e)
            {
                throw new InvalidKeySpecException(e.toString());
            }
        }

        throw new InvalidKeySpecException("unsupported key specification: "
                + keySpec.getClass() + ".");
    }

    public PublicKey engineGeneratePublic(KeySpec keySpec)
            throws InvalidKeySpecException
    {
        if (keySpec instanceof X509EncodedKeySpec)
        {
            byte[] encKey = ((X509EncodedKeySpec)keySpec).getEncoded();

            try
            {
                // Unlike the private path, the X.509 bytes go straight to
                // PublicKeyInfo.getInstance.
                return generatePublicKey(PublicKeyInfo.getInstance(encKey));
            }
            catch (Exception e)
            {
                throw new InvalidKeySpecException(e.toString());
            }
        }

        throw new InvalidKeySpecException("unknown key specification: "
                + keySpec + ".");
    }

    public final KeySpec engineGetKeySpec(Key key, Class specClass)
            throws InvalidKeySpecException
    {
        if (key instanceof BCXMSSPrivateKey)
        {
            // isAssignableFrom matches the spec class itself or a subclass; a known key asked for
            // any other spec class falls through to the final exception.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(specClass))
            {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        }
        else if (key instanceof BCXMSSPublicKey)
        {
            if (X509EncodedKeySpec.class.isAssignableFrom(specClass))
            {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }
        else
        {
            // Keys of any other class are rejected before the spec class is checked.
            throw new InvalidKeySpecException("unsupported key type: " + key.getClass() + ".");
        }

        throw new InvalidKeySpecException("unknown key specification: " + specClass + ".");
    }

    public final Key engineTranslateKey(Key key)
            throws InvalidKeyException
    {
        if (key instanceof BCXMSSPrivateKey || key instanceof BCXMSSPublicKey)
        {
            // The same instance is returned, with no conversion.
            return key;
        }

        throw new InvalidKeyException("unsupported key type");
    }
}
