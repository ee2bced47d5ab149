/*
 * Turns one of many key parameter types into a PublicKeyInfo made of an algorithm identifier and
 * the key's encoded form. encodeKeyParameters tests the argument against each supported type in a
 * fixed order and returns on the first match, so a class matching several branches is handled by
 * the earliest one. Each branch picks an identifier, from an AlgorithmIds helper or a fixed OID
 * constant, and pairs it with raw bytes, an h1 built from them, or a structured encoding.
 */
package unnamed;

import java.io.IOException;

import org.bouncycastle.asn1.h1;

public class KeyInfoEncoder {

    /**
     * get a PublicKeyInfo object from a CipherParams object.
     *
     * @param keyParameters CipherParams that need to be converted
     * @return a PublicKeyInfo object.
     * @throws IOException if the key parameters are not recognized.
     */
    public static PublicKeyInfo encodeKeyParameters(CipherParams keyParameters)
            throws IOException {

        // Secret keys take their identifier from the key's own algorithm and keep the key bytes
        // unwrapped.
        if (keyParameters instanceof SecretKeyParams) {
            SecretKeyParams secretKey = (SecretKeyParams) keyParameters;

            TwoPartSequence pubID = AlgorithmIds.secretKeyAlgorithm(secretKey.getAlgorithm());

            return new PublicKeyInfo(pubID, secretKey.getKeyBytes());
        } else if (keyParameters instanceof DerivedKeyParams) {
            DerivedKeyParams derivedSecretKey = (DerivedKeyParams) keyParameters;

            // The derived-key spec is turned into a BasicInfo that becomes the parameter part of
            // an identifier under PkcsOids.rsaEncryption.
            BasicInfo seq = new BasicInfo(AlgorithmIds.derivedKeyAlgorithm(derivedSecretKey.getSpec()));
            TwoPartSequence pubID = new TwoPartSequence(PkcsOids.rsaEncryption, seq);

            return new PublicKeyInfo(pubID, derivedSecretKey.getDerivedKey());
        } else if (keyParameters instanceof CopiedBytes) {
            CopiedBytes key = (CopiedBytes) keyParameters;

            // Only the OID is given here, with no parameters; the bytes come straight from
            // CopiedBytes.
            TwoPartSequence pubID = new TwoPartSequence(PkcsOids.dhKeyAgreement);

            return new PublicKeyInfo(pubID, key.getBytes());
        } else if (keyParameters instanceof SignatureParams) {
            SignatureParams signKey = (SignatureParams) keyParameters;

            // Version is fixed at 1 for SignatureParams, while the HashParams branch below takes
            // it from the key; both then use the NIST signature OID and wrap the built encoding in
            // h1.
            byte[] privEnc = SignatureBuilder.getInstance().withVersion(1).withKey(signKey).build();

            TwoPartSequence pubID = new TwoPartSequence(NistOids.nistSignatureAlgorithm);

            return new PublicKeyInfo(pubID, new h1(privEnc));
        } else if (keyParameters instanceof HashParams) {
            HashParams slhdsaKey = (HashParams) keyParameters;

            byte[] privEnc = SignatureBuilder.getInstance().withVersion(slhdsaKey.getVersion()).withKey(slhdsaKey.getKey()).build();

            TwoPartSequence pubID = new TwoPartSequence(NistOids.nistSignatureAlgorithm);

            return new PublicKeyInfo(pubID, new h1(privEnc));
        } else if (keyParameters instanceof EcPublicKey) {
            EcPublicKey key = (EcPublicKey) keyParameters;

            byte[] pubEnc = key.getEncoded();

            // The curve selects the identifier; EC public and private keys use separate
            // AlgorithmIds lookups but both keep getEncoded output unwrapped.
            TwoPartSequence pubID = new TwoPartSequence(AlgorithmIds.ecPublicKeyAlgorithm(key.getCurve()));

            return new PublicKeyInfo(pubID, pubEnc);
        } else if (keyParameters instanceof EcPrivateKey) {
            EcPrivateKey key = (EcPrivateKey) keyParameters;

            byte[] privEnc = key.getEncoded();
            TwoPartSequence pubID = new TwoPartSequence(AlgorithmIds.ecPrivateKeyAlgorithm(key.getCurve()));

            return new PublicKeyInfo(pubID, privEnc);
        } else if (keyParameters instanceof DsaPublicKey) {
            DsaPublicKey key = (DsaPublicKey) keyParameters;

            byte[] pubEnc = key.getEncoded();
            TwoPartSequence pubID = new TwoPartSequence(AlgorithmIds.dsaPublicKeyAlgorithm(key.getParams()));

            return new PublicKeyInfo(pubID, pubEnc);
        } else if (keyParameters instanceof org.bouncycastle.pqc.crypto.xmss.r) {
            org.bouncycastle.pqc.crypto.xmss.r k = (org.bouncycastle.pqc.crypto.xmss.r) keyParameters;
            byte[] publicSeed = k.d();
            byte[] keyTreeRoot = k.e();
            byte[] keyData = k.getEncoded();

            if (keyData.length > publicSeed.length + keyTreeRoot.length) {
                TwoPartSequence algId = new TwoPartSequence(OidConstants.firstOid);

                return new PublicKeyInfo(algId, new h1(keyData));
            }

            XmssParams keyParams = new XmssParams(k.c().b(), AlgorithmIds.xmssKeyAlgorithm(k.b()));
            TwoPartSequence algId = new TwoPartSequence(PkcsOids.xmssAlgorithm, keyParams);

            return new PublicKeyInfo(algId, new XmssPrivateKeyEncoding(publicSeed, keyTreeRoot));
        } else if (keyParameters instanceof org.bouncycastle.pqc.crypto.xmss.n) {
            org.bouncycastle.pqc.crypto.xmss.n xParams = (org.bouncycastle.pqc.crypto.xmss.n) keyParameters;
            byte[] pubSeed = xParams.d();
            byte[] root = xParams.e();
            byte[] keyData = xParams.getEncoded();

            if (keyData.length > pubSeed.length + root.length) {
                TwoPartSequence algId = new TwoPartSequence(OidConstants.secondOid);

                return new PublicKeyInfo(algId, new h1(keyData));
            }

            XmssMtParams keyParams = new XmssMtParams(xParams.c().a(), xParams.c().b(),
                    AlgorithmIds.xmssKeyAlgorithm(xParams.b()));
            TwoPartSequence algId = new TwoPartSequence(PkcsOids.xmssMtAlgorithm, keyParams);

            return new PublicKeyInfo(algId, new XmssMtPrivateKeyEncoding(xParams.d(), xParams.e()));
        } else if (keyParameters instanceof ElGamalKeyParams) {
            // Here the structured ElGamal parameters are the key payload itself and the identifier
            // carries only the OID, the reverse of the XMSS branches, where parameters sit in the
            // identifier.
            ElGamalKeyParams params = (ElGamalKeyParams) keyParameters;
            ElGamalParamsInfo elGamalParams = new ElGamalParamsInfo(params.getP(), params.getG(),
                    params.getL(),
                    AlgorithmIds.elGamalAlgorithm(params.getAlgorithm()));
            TwoPartSequence algId = new TwoPartSequence(PkcsOids.elGamalPublicKey);

            return new PublicKeyInfo(algId, elGamalParams);
        } else if (keyParameters instanceof EncodedKey) {
            EncodedKey key = (EncodedKey) keyParameters;
            byte[] keyEnc = key.getEncoded();
            TwoPartSequence algId = new TwoPartSequence(AlgorithmIds.encodedKeyAlgorithm(key.getAlgorithm()));

            return new PublicKeyInfo(algId, new h1(keyEnc));
        } else if (keyParameters instanceof EncodedBytesHolder) {
            EncodedBytesHolder key = (EncodedBytesHolder) keyParameters;
            byte[] keyEnc = key.getEncoded();
            TwoPartSequence algId = new TwoPartSequence(AlgorithmIds.gostKeyAlgorithm((
                    key.getAlgorithm())));

            // This branch puts the h1 inside an l1; the other h1 branches pass the h1 directly.
            return new PublicKeyInfo(algId, new org.bouncycastle.asn1.l1(new h1(keyEnc)));
        } else if (keyParameters instanceof DsaPrivateKey) {
            DsaPrivateKey key = (DsaPrivateKey) keyParameters;

            byte[] keyEnc = key.getEncoded();
            TwoPartSequence algId = new TwoPartSequence(AlgorithmIds.dsaPrivateKeyAlgorithm(key.getAlgorithm()));

            return new PublicKeyInfo(algId, new h1(keyEnc));
        } else if (keyParameters instanceof EncodedKey3) {
            EncodedKey3 encodedKey = (EncodedKey3) keyParameters;
            byte[] keyEnc = encodedKey.getEncoded();
            TwoPartSequence algId = new TwoPartSequence(AlgorithmIds.rsaKeyAlgorithm(encodedKey.getAlgorithm()));

            return new PublicKeyInfo(algId, new h1(keyEnc));
        } else if (keyParameters instanceof GostKeyParams) {
            GostKeyParams key = (GostKeyParams) keyParameters;

            byte[] keyEnc = key.getKeyBytes();

            TwoPartSequence algId = new TwoPartSequence(AlgorithmIds.gostParamsAlgorithm(key.getAlgorithm()));

            // The output is one byte longer than the key: the algorithm type goes at index 0 and
            // the key is copied from index 1, so a 32-byte key gives a 33-byte array. The (byte)
            // cast keeps only the low 8 bits of getType(), so 257 would be stored as 1.
            byte[] encKey = new byte[keyEnc.length + 1];
            encKey[0] = (byte) key.getAlgorithm().getType();
            System.arraycopy(keyEnc, 0, encKey, 1, keyEnc.length);

            return new PublicKeyInfo(algId, encKey);
        } else if (keyParameters instanceof PublicKey2) {
            PublicKey2 key = (PublicKey2) keyParameters;
            TwoPartSequence algId = new TwoPartSequence(AlgorithmIds.ecGostAlgorithm(key.getAlgorithm()));

            return new PublicKeyInfo(algId, key.getEncoded());
        }
        else if (keyParameters instanceof EncodedSecretKey)
        {
            EncodedSecretKey key = (EncodedSecretKey)keyParameters;
            byte[] keyEnc = key.getEncoded();
            TwoPartSequence algId = new TwoPartSequence(AlgorithmIds.sm2Algorithm(key.getAlgorithm()));

            return new PublicKeyInfo(algId, new h1(keyEnc));
        }
        else if (keyParameters instanceof EdKey)
        {
            EdKey k = (EdKey)keyParameters;
            byte[] keyEnc = k.getEncoded();
            TwoPartSequence algId = new TwoPartSequence(AlgorithmIds.edAlgorithm(k.getAlgorithm()));

            return new PublicKeyInfo(algId, new h1(keyEnc));
        }
        else
        {
            // The remaining checks are separate ifs rather than else-if, which behaves the same
            // because each branch returns.
            if (keyParameters instanceof DhKeyParams) {
                DhKeyParams k = (DhKeyParams) keyParameters;
                TwoPartSequence algId = new TwoPartSequence(AlgorithmIds.dhAlgorithm(k.getAlgorithm()));

                return new PublicKeyInfo(algId, k.getEncoded());
            }

            if (keyParameters instanceof PqcKey) {
                PqcKey k = (PqcKey) keyParameters;
                TwoPartSequence algId = new TwoPartSequence(AlgorithmIds.pqcAlgorithm(k.getAlgorithm()));

                return new PublicKeyInfo(algId, k.getEncoded());
            }

            if (keyParameters instanceof EncodedExtension) {
                EncodedExtension k = (EncodedExtension) keyParameters;
                byte[] keyEnc = k.getEncoded();
                TwoPartSequence algId = new TwoPartSequence(AlgorithmIds.encodedExtensionAlgorithm(k.getAlgorithm()));

                return new PublicKeyInfo(algId, keyEnc);
            }

            if (keyParameters instanceof EncodedKey2) {
                EncodedKey2 key = (EncodedKey2) keyParameters;
                byte[] keyEnc = key.getEncoded();
                TwoPartSequence algId = new TwoPartSequence(AlgorithmIds.encodedKey2Algorithm(key.getAlgorithm()));

                return new PublicKeyInfo(algId, keyEnc);
            }


            // DhKeyParams, PqcKey, EncodedExtension and EncodedKey2 keep the encoding unwrapped,
            // while RsaKeyParams wraps it in h1.
            if (keyParameters instanceof RsaKeyParams) {
                RsaKeyParams key = (RsaKeyParams) keyParameters;
                byte[] keyEnc = key.getEncoded();
                TwoPartSequence algId = new TwoPartSequence(AlgorithmIds.rsaAlgorithm(key.getAlgorithm()));

                return new PublicKeyInfo(algId, new h1(keyEnc));
            }

            // A null argument fails every instanceof test and also ends here.
            throw new IOException("key parameters not recognized");
        }
    }


}
