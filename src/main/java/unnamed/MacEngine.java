package unnamed;

import org.bouncycastle.crypto.DataLengthException;

/**
 * Follows the usual MAC flow: init, any number of update calls, then doFinal. The out array needs
 * getMacSize bytes free from outOff, and doFinal returns the number of bytes written.
 */
public interface MacEngine
{
    /**
     * Must be called before update or doFinal. Unsuitable parameters raise
     * IllegalArgumentException.
     */
    void init(CipherParams params)
        throws IllegalArgumentException;

    /**
     * Return the name of the algorithm the Mac implements.
     *
     * @return the name of the algorithm the Mac implements.
     */
    String getAlgorithmName();

    /**
     * Return the size of the MAC (in bytes).
     *
     * @return the size of the MAC.
     */
    int getMacSize();

    /**
     * add a single byte to the MacEngine for processing.
     *
     * @param in the byte to be processed.
     */
    void update(byte in)
        throws IllegalStateException;

    /**
     * @param in the array containing the input.
     * @param inOff the index in the array the data begins at.
     * @param len the length of the input starting at inOff.
     */
    void update(byte[] in, int inOff, int len)
        throws DataLengthException, IllegalStateException;

    /**
     * Compute the final stage of the MAC writing the output to the out
     * parameter.
     *
     * @param out the array the MAC is to be output to.
     * @param outOff the offset into the out buffer the output is to start at.
     */
    int doFinal(byte[] out, int outOff)
        throws DataLengthException, IllegalStateException;
}
