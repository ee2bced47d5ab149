/*
 * Holds a byte array and a nested CipherParams, readable only through getters.
 */
package unnamed;

public class ChainedBytes implements CipherParams {

    private byte[] data;

    private CipherParams child;

    public byte[] getData() {
        return this.data;
    }

    public CipherParams getChild() {
        return this.child;
    }

}
