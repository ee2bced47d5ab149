package unnamed;

/**
 * A BooleanOption that additionally carries an AsymmetricKey.
 *
 * @see BooleanOption
 */
public class KeyHolder extends BooleanOption {
    /**
     * Stored as passed, with no copy or null check. getKey returns this same reference.
     */
    private final AsymmetricKey key;

    /**
     * 构造函数，接受一个布尔值和 AsymmetricKey 对象
     * <p>
     * @param bool 布尔值
     * @param key AsymmetricKey 对象
     */
    public KeyHolder(boolean bool, AsymmetricKey key) {
        super(bool);
        this.key = key;
    }

    /**
     * 获取 AsymmetricKey 对象
     * <p>
     * @return AsymmetricKey 对象
     */
    public AsymmetricKey getKey() {
        return key;
    }
}
