/*
 * Supplies a SecureRandom through get(); whether instances are shared is left to implementations.
 */
package unnamed;

import java.security.SecureRandom;

public interface RandomSource {
    SecureRandom get();
}
