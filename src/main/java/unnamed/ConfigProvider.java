/*
 * A FiniteField that also exposes its KyberSizes settings.
 */
package unnamed;

public interface ConfigProvider extends FiniteField {
    KyberSizes getSettings();
}
