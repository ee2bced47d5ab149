/*
 * Pair of strings with null-tolerant equality and hashing.
 */
package unnamed;

public class StringPair {
    private String first;
    private String second;

    private int hashOf(String s) {
        // null hashes to 1, so ("a", null) hashes to 97 + 31 * 1 = 128.
        return s == null ? 1 : s.hashCode();
    }

    private boolean equalsNullSafe(String s1, String s2) {
        return s1 == s2 || (s1 != null && s2 != null && s1.equals(s2));
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object obj) {
        // A null obj fails instanceof and gives false; two null members compare equal through s1
        // == s2.
        if (!(obj instanceof StringPair)) return false;
        StringPair other = (StringPair) obj;
        return (other == this) || (equalsNullSafe(first, other.first) && equalsNullSafe(second, other.second));
    }

    @Override
    public int hashCode() {
        // The weight of 31 on the second member makes swapped pairs such as ("a", "b") and ("b",
        // "a") hash differently in most cases.
        return hashOf(first) + 31 * hashOf(second);
    }
}
