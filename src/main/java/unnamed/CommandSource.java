/*
 * Supplies a CommandSettings object plus key, value and secret strings.
 */
package unnamed;

public interface CommandSource {
    CommandSettings getSettings();

    String getKey();

    String getValue();

    String getSecret();
}
