/*
 * Serves Falcon post-quantum keys for a JCA key-factory service built on Bouncy Castle. It
 * registers the two Falcon OIDs with AbstractKeyFactory, turns decoded key-info structures into
 * Bouncy Castle Falcon key objects, and converts those keys back into standard PKCS#8 or X.509
 * encoded specs.
 */
package unnamed;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.Set;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.pqc.jcajce.provider.falcon.BCFalconPrivateKey;
import org.bouncycastle.pqc.jcajce.provider.falcon.BCFalconPublicKey;

public class FalconKeyFactory
        extends AbstractKeyFactory {

    /**
     * Filled by the static block before any constructor runs, and shared by every instance.
     */
    private static final Set<ASN1ObjectIdentifier> supportedOids = new HashSet<ASN1ObjectIdentifier>();

    static {
        supportedOids.add(FalconOids.falcon512);
        supportedOids.add(FalconOids.falcon1024);
    }

    public FalconKeyFactory() {
        super(supportedOids);
    }

    @Override
    public PublicKey generatePublic(
            PublicKeyInfo keyInfo)
            throws IOException {
        return new BCFalconPublicKey(keyInfo);
    }

    @Override
    public PrivateKey generatePrivate(
            PrivateKeyInfo keyInfo)
            throws IOException {
        return new BCFalconPrivateKey(keyInfo);
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class keySpec)
            throws InvalidKeySpecException {


        // A private key can only be exported as PKCS8EncodedKeySpec and a public key only as
        // X509EncodedKeySpec. A matching key with any other spec class falls through to the final
        // throw.
        if (key instanceof BCFalconPrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        } else if (key instanceof BCFalconPublicKey) {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        } else {
            // Key types other than the two Falcon classes are rejected here, before the spec is
            // examined.
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }

        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }

    @Override
    public final Key engineTranslateKey(Key key)
            throws InvalidKeyException {

        if (key instanceof BCFalconPrivateKey || key instanceof BCFalconPublicKey) {
            // Only Falcon keys of these exact Bouncy Castle classes pass, and they come back as
            // the same instance, unconverted.
            return key;
        }

        throw new InvalidKeyException("Unsupported key type");
    }
}
