/*
 * Creates a new StringBuilder already holding the given text.
 */
package unnamed;

public final class StringBuilderUtils {

    public static StringBuilder newBuilder(String csq) {
        return new StringBuilder().append(csq);
    }

}
