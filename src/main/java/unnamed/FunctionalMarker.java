package unnamed;

/**
 * Declares no methods of its own.
 */
@FunctionalInterface
public interface FunctionalMarker {}
