package unnamed;

/**
 * Progress of a multi-step diagnosis: setValue reports the share done, onComplete the end. reset
 * has nothing to clear.
 */
public class PlaceholderOperation extends ResultListener2 {
    public void reset() {
    }

    public void setValue(double value) {
    }

    public void onComplete() {
    }
}
