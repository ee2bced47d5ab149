/*
 * Holds two byte arrays as a fixed pair; the references are stored as given, without copying.
 */
package unnamed;

class ByteArrayPair {
    final byte[] first, second;

    ByteArrayPair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
