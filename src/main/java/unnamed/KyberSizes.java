package unnamed;

/**
 * Exposes a sizes array and a count. Their relationship is left to implementations.
 */
public interface KyberSizes {

    /**
     * Returns the sizes.
     *
     * @return an array of sizes.
     */
    int[] getSizes();

    /**
     * Returns the count.
     *
     * @return the count.
     */
    int getCount();
}
