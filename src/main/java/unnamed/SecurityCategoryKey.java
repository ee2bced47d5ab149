/*
 * Pairs a security category with key bytes whose length must equal SecurityLevelTable.getKeySize
 * for that category, or the constructor throws IllegalArgumentException. The bytes pass through
 * ByteUtils.copy both when stored and when returned.
 */
package unnamed;

public final class SecurityCategoryKey extends BooleanOption
{
    private int securityCategory;
    private byte[] keyBytes;

    public SecurityCategoryKey(int securityCategory, byte[] keyBytes)
    {
        super(true);
        if (keyBytes.length != SecurityLevelTable.getKeySize(securityCategory))
        {
            throw new IllegalArgumentException("invalid key size for security category");
        }
        this.securityCategory = securityCategory;
        this.keyBytes = ByteUtils.copy(keyBytes);
    }

    public byte[] getKeyBytes()
    {
        return ByteUtils.copy(keyBytes);
    }

    public int getSecurityCategory()
    {
        return securityCategory;
    }
}
