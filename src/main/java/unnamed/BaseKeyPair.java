/*
 * Passes the encryption flag to the cc superclass and keeps a wt1 config that getConfig returns.
 */
package unnamed;

public class BaseKeyPair extends cc {
    private wt1 mlKemParameterSpec;

    public BaseKeyPair(boolean isForEncryption, wt1 mLKEMParameterSpec) {
        super(isForEncryption);
        this.mlKemParameterSpec = mLKEMParameterSpec;
    }

    public wt1 getConfig() {
        return this.mlKemParameterSpec;
    }
}
