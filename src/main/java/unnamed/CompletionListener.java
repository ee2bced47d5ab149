package unnamed;

/**
 * Told when a leader AP check has finished, whatever its outcome.
 */
public interface CompletionListener {
    void onComplete();
}
