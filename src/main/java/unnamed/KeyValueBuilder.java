/*
 * Pairs a key with a build step that yields a string-to-string map kept in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public interface KeyValueBuilder {

    String getKey();

    LinkedHashMap<String, String> build();
                                                                                                                       }
