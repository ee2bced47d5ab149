/*
 * Declares conversion of a char array into bytes, plus a getType string accessor.
 */
package unnamed;

public interface CharsetConverter {
    byte[] convert(char[] chars);

    String getType();
}
