/*
 * Block cipher contract: init picks the direction and parameters, then processBlock transforms one
 * getBlockSize block per call until reset.
 */
package unnamed;

import org.bouncycastle.crypto.DataLengthException;

public interface CipherEngine {
    String getAlgorithmName();

    void init(boolean encrypting, CipherParams params) throws IllegalArgumentException;

    int processBlock(byte[] in, int inOff, byte[]  out, int outOff)
            throws DataLengthException, IllegalStateException;

    int getBlockSize();

    void reset();
}
