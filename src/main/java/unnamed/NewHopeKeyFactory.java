/*
 * Key-factory service for Bouncy Castle's NewHope key classes. Encoded specs are parsed into
 * key-info structures and passed to generatePrivateKey or generatePublicKey, which wrap them in
 * BCNHPrivateKey or BCNHPublicKey. engineGetKeySpec reverses this by re-encoding such keys into
 * specs. Private keys use only PKCS#8 specs and public keys only X.509 specs; any other request
 * fails with InvalidKeySpecException.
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

import org.bouncycastle.pqc.jcajce.provider.newhope.BCNHPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.newhope.BCNHPublicKey;

public class NewHopeKeyFactory
    extends KeyFactorySpi
    implements KeyCodec
{
    @Override
    public PublicKey generatePublicKey(
        PublicKeyInfo keyInfo)
        throws IOException
    {
        return new BCNHPublicKey(keyInfo);
    }

    @Override
    public PrivateKey generatePrivateKey(
        PrivateKeyInfo keyInfo)
        throws IOException
    {
        return new BCNHPrivateKey(keyInfo);
    }

    @Override
    public PrivateKey engineGeneratePrivate(
        KeySpec keySpec)
        throws InvalidKeySpecException
    {
        if (keySpec instanceof PKCS8EncodedKeySpec)
        {
            byte[] enc = ((PKCS8EncodedKeySpec)keySpec).getEncoded();

            try
            {
                // The encoded bytes pass through org.bouncycastle.asn1.s.p before PrivateKeyInfo
                // reads them. Any exception, checked or runtime, becomes an
                // InvalidKeySpecException that carries only the cause's toString text, not the
                // cause itself.
                return generatePrivateKey(PrivateKeyInfo.getInstance(org.bouncycastle.asn1.s.p(enc)));
            }
            catch (Exception e)
            {
                throw new InvalidKeySpecException(e.toString());
            }
        }

        // Reached for any spec that is not a PKCS8EncodedKeySpec. A null spec fails here with a
        // NullPointerException from getClass().
        throw new InvalidKeySpecException("Unsupported key specification: "
            + keySpec.getClass() + ".");
    }

    @Override
    public PublicKey engineGeneratePublic(
        KeySpec keySpec)
        throws InvalidKeySpecException
    {
        if (keySpec instanceof X509EncodedKeySpec)
        {
            X509EncodedKeySpec x509 = (X509EncodedKeySpec)keySpec;

            try
            {
                // Unlike the private path, the raw encoding goes straight to
                // PublicKeyInfo.getInstance. Failures are wrapped the same way.
                return generatePublicKey(PublicKeyInfo.getInstance(x509.getEncoded()));
            }
            catch (Exception e)
            {
                throw new InvalidKeySpecException(e.toString());
            }
        }

        // The spec's toString goes into the message; a null spec yields the text "null" instead of
        // throwing.
        throw new InvalidKeySpecException("Unknown key specification: "
            + keySpec + ".");
    }

    @Override
    public final KeySpec engineGetKeySpec(
        Key key,
        Class keySpec)
        throws InvalidKeySpecException
    {
        // The key type is checked first, so an unsupported key throws at once. A supported key
        // asked for the wrong spec class falls through to the last throw; for example, a
        // BCNHPublicKey with PKCS8EncodedKeySpec.class ends there.
        if (key instanceof BCNHPrivateKey)
        {
            // isAssignableFrom also accepts broader requests such as KeySpec.class or
            // EncodedKeySpec.class, which both receive a PKCS8EncodedKeySpec.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec))
            {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        }
        else if (key instanceof BCNHPublicKey)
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

    @Override
    public final Key engineTranslateKey(
        Key key)
        throws InvalidKeyException
    {
        // Supported keys come back as the same object without conversion. Keys of any other class
        // are refused, not converted.
        if (key instanceof BCNHPrivateKey || key instanceof BCNHPublicKey)
        {
            return key;
        }

        throw new InvalidKeyException("Unsupported key type");
    }
}
