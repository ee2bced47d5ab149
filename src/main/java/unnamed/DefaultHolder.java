/*
 * Holds one shared DefaultFactory, a SdkAwareRandomProvider created once when the class loads.
 */
package unnamed;

public final class DefaultHolder {
    public static final DefaultFactory defaultAdapter = new SdkAwareRandomProvider();
}
