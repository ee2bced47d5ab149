/*
 * Holds two byte arrays together as one value; the constructor stores the given references as they
 * are.
 */
package unnamed;

class BytePair {
    final byte[] first;
    final byte[] second;

    BytePair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
