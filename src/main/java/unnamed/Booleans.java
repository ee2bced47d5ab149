/*
 * Boxes a primitive boolean into a Boolean through autoboxing.
 */
package unnamed;

public final class Booleans {

    public static final Boolean box(boolean value) {
        return value;
    }

}
