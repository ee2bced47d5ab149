/*
 * Declares getKey and getValue string accessors plus a two-string combine operation.
 */
package unnamed;

public interface StringSource {
    String getValue();

    String combine(String first, String second);

    String getKey();
}
