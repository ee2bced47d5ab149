/*
 * Derives a key pair from a public seed. It hashes the seed with the row count and splits the
 * digest into a matrix seed and a noise seed. It expands the matrix by rejection-sampling a sponge
 * stream, samples two secret vectors, and returns the packed product-plus-noise vector with the
 * matrix seed, beside the packed secret. The sponge held in matrix is shared by every matrix entry
 * and every call.
 */
package unnamed;

class CipherCore {
  private KyberParameters params;
  private int rowCount;
  private int eta1;
  private int ciphertextLen;
  private int compressedLen;
  private int du;
  private int dv;
  private int dw;
  private SpongeAbsorber matrix;
  /**
   * Number of rate-sized blocks squeezed up front for each matrix entry; for example a rate of 168
   * gives (472 + 168) / 168 = 3 blocks, or 504 bytes.
   */
  public final int expansion;

  public CipherCore(KyberParameters params) {
    this.params = params;
    rowCount = params.getK();
    eta1 = params.getEta1();
    ciphertextLen = params.getPkBytes();
    compressedLen = params.getPolyVecBytes();
    du = params.getCiphertextBytes();
    dv = params.getPolyVecCompressedBytes();
    dw = params.getDu();
    matrix = params.getHashFunction();
    expansion = (472 + matrix.rate) / matrix.rate;
  }

  // Reads 12-bit values from each 3 bytes and keeps those below 3329
  private static int sampleCoefficients(Poly poly, int offset, int count, byte[] buffer, int available) {
    int i = 0;
    int pos = 0;
    short val1, val2;

    while (i < count && pos + 3 <= available) {
      int idx = pos + 0;
      // Bytes 0x01, 0x23, 0x45 give val1 = 0x301 (769) from the low 12 bits and val2 = 0x452
      // (1106) from the high 12 bits; both are below 3329, so both are kept.
      val1 = (short) ((buffer[idx] & 0xFF) | (((short) (buffer[idx + 1] & 0xFF) << 8)));
      val1 = (short) (val1 & 0xFFF);
      val2 = (short) ((buffer[idx + 1] & 0xFF) >> 4 | ((short) (buffer[idx + 2] & 0xFF) << 4));
      val2 = (short) (val2 & 0xFFF);
      pos = idx + 3;

      if (val1 < 3329) {
        poly.setCoefficient(offset + i, val1);
        i++;
      }

      // Returns how many coefficients were written, which callers add to their running offset.
      if (i < count && val2 < 3329) {
        poly.setCoefficient(offset + i, val2);
        i++;
      }
    }
    return i;
  }

  byte[][] generateKeyPair(byte[] publicKey) {
    SecretVector sVector = new SecretVector(params);
    SecretVector ePrime = new SecretVector(params);
    SecretVector e = new SecretVector(params);

    byte[] seed = new byte[64];
    byte[] input = {(byte) rowCount};
    // The 64-byte digest of publicKey followed by the row-count byte supplies 32 bytes of matrix
    // seed, then 32 bytes of noise seed.
    matrix.digest(seed, ByteUtils.concat(publicKey, input));

    byte[] pkRho = new byte[32];
    byte[] sigma = new byte[32];
    System.arraycopy(seed, 0, pkRho, 0, 32);
    System.arraycopy(seed, 32, sigma, 0, 32);

    SecretVector[] mTransposed = new SecretVector[rowCount];
    for (int i = 0; i < rowCount; i++) {
      mTransposed[i] = new SecretVector(params);
    }
    generateMatrix(mTransposed, pkRho, false);

    byte nonce = 0;
    for (int i = 0; i < rowCount; i++) {
      // Nonces run 0 to rowCount-1 for sVector and continue from rowCount for e, so no two
      // polynomials share a nonce.
      sVector.getPoly(i).sample(sigma, nonce);
      nonce++;
    }

    for (int i = 0; i < rowCount; i++) {
      e.getPoly(i).sample(sigma, nonce);
      nonce++;
    }

    sVector.reduce();
    e.reduce();

    for (int i = 0; i < rowCount; i++) {
      SecretVector.mulAdd(ePrime.getPoly(i), mTransposed[i], sVector, params);
      ePrime.getPoly(i).reduce();
    }
    ePrime.add(e);
    ePrime.normalize();

    return new byte[][]{packCiphertext(ePrime, pkRho), packPublicKey(sVector)};
  }

  public void generateMatrix(SecretVector[] vectors, byte[] randomness,
                           boolean transposed) {
    int blocks = expansion;
    byte[] buf = new byte[blocks * matrix.rate + 2];

    for (int i = 0; i < rowCount; i++) {
      for (int j = 0; j < rowCount; j++) {
        if (transposed) {
          matrix.absorbWithSuffix(randomness, (byte) i, (byte) j);
        } else {
          matrix.absorbWithSuffix(randomness, (byte) j, (byte) i);
        }
        matrix.squeeze(buf, 0, matrix.rate * blocks);
        int bufLen = blocks * matrix.rate;
        int offset = 0;
        offset += sampleCoefficients(vectors[i].getPoly(j), offset, 256, buf, bufLen);
        while (offset < 256) {
          // While short of 256 coefficients, the bytes after the last whole 3-byte group move to
          // the front (504 % 3 = 0 moves none) and one more block is squeezed after them; buf's
          // two spare bytes hold that carry.
          int rem = bufLen % 3;
          for (int k = 0; k < rem; k++) {
            buf[k] = buf[bufLen - rem + k];
          }
          matrix.squeeze(buf, rem, matrix.rate);
          bufLen = rem + matrix.rate;
          offset += sampleCoefficients(vectors[i].getPoly(j), offset, 256 - offset, buf, bufLen);
        }
      }
    }
  }

  public byte[] packCiphertext(SecretVector packedPublicKey, byte[] pkRho) {
    byte[] output = new byte[ciphertextLen];
    byte[] packedVectorBytes = packedPublicKey.toBytes();
    System.arraycopy(packedVectorBytes, 0, output, 0, compressedLen);
    System.arraycopy(pkRho, 0, output, compressedLen, 32);
    return output;
  }

  public byte[] packPublicKey(SecretVector databaseVector) {
    return databaseVector.toBytes();
  }
}
