/*
 * Holds the parts of a KEM session key for one parameter set. The parts come either from the
 * engine expanding a 64-byte encoding or from slicing a longer encoding at fixed offsets.
 * getEncoded writes the parts in the same order the slicing branch reads them, while macKey is
 * filled only on the 64-byte path.
 */
package unnamed;

public class SessionKeys extends BaseKeyPair {

    final byte[] rootKey;

    final byte[] chainKey;

    final byte[] headerKey;

    final byte[] remoteKey;

    final byte[] localKey;

    final byte[] macKey;

    public SessionKeys(KemParameters params, byte[] sessionEncoded) {

        super(true, params);

        KemEngine engine = params.createEngine();
        // A 64-byte encoding is split into two 32-byte halves from which the engine produces the key parts.
        if (sessionEncoded.length == 64) {
            // The engine result must hold at least six arrays. Indices 0 and 1 become the remote
            // and local parts, 2 to 4 the root, chain and header parts, and 5 the MAC key.
            byte[][] keys = engine.splitKeyMaterial(ByteArrays.copyOfRange(sessionEncoded, 0, 32),
                                                           ByteArrays.copyOfRange(sessionEncoded, 32, sessionEncoded.length));

            rootKey = keys[2];
            chainKey = keys[3];
            headerKey = keys[4];
            remoteKey = keys[0];
            localKey = keys[1];
            macKey = keys[5];
        } else {

            int offset = 0;
            // With C compressed-vector bytes and P public-key bytes, the layout is root [0, C),
            // remote P − 32 bytes, then local, chain and header at 32 bytes each, C + P + 64 bytes
            // in all. Remote and local together span P bytes.
            rootKey = ByteArrays.copyOfRange(sessionEncoded, offset, offset + engine.getCompressedVecBytes());
            offset += engine.getCompressedVecBytes();
            remoteKey = ByteArrays.copyOfRange(sessionEncoded, offset, offset + engine.getPublicKeyBytes() - 32);
            offset += engine.getPublicKeyBytes() - 32;
            localKey = ByteArrays.copyOfRange(sessionEncoded, offset, offset + 32);
            offset += 32;
            chainKey = ByteArrays.copyOfRange(sessionEncoded, offset, offset + 32);
            offset += 32;
            headerKey = ByteArrays.copyOfRange(sessionEncoded, offset, offset + 32);
            macKey = null;
        }
    }

    public byte[] deriveKey() {
        // Both deriveKey and toPublicKey combine only the remote and local parts.
        return PublicKey2.encode(this.remoteKey, this.localKey);
    }

    public PublicKey2 toPublicKey() {
        return new PublicKey2(this.getConfig(), this.remoteKey, this.localKey);
    }


    public byte[] getMacKey() {
        // On the sliced path this passes the null macKey to ByteArrays.copy.
        return ByteArrays.copy(this.macKey);
    }


    public byte[] getEncoded() {
        // The MAC key is not included in the encoding.
        return ByteArrays.concatenate(new byte[][]{rootKey, remoteKey, localKey, chainKey, headerKey});
    }
}
