package unnamed;

/**
 * reset has nothing to clear; setValue always throws NullPointerException.
 */
public class PlaceholderOperation extends ResultListener2 {
    public void reset() {
    }

    public void setValue(double value) {
        throw null;
    }
}
