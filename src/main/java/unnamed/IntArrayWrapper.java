/*
 * Holds an int array behind the KyberSizes interface, passing it through ByteUtils.clone on entry
 * and on every read, and compares and hashes instances by array contents.
 */
package unnamed;

class IntArrayWrapper implements KyberSizes {

    protected final int[] values;

    IntArrayWrapper(final int[] values) {
        this.values = ByteUtils.clone(values);
    }

    @Override
    public int[] getSizes() {
        return ByteUtils.clone(values);
    }

    @Override
    public int getCount() {
        // Reads the last element, so {2, 3, 5} gives 5.
        return values[values.length - 1];
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof IntArrayWrapper)) return false;

        final IntArrayWrapper that = (IntArrayWrapper) o;
        return ByteUtils.areEqual(this.values, that.values);
    }

    @Override
    public int hashCode() {
        return ByteUtils.hashCode(this.values);
    }
}
