package unnamed;

/**
 * A MatchChecker checks if an entry should be accepted or rejected.
 */
public interface MatchChecker {

    /**
     * Each check takes one Disposable. The interface does not relate the three results.
     */
    boolean accepts(Disposable disposable);

    boolean rejects(Disposable disposable);

    boolean contains(Disposable disposable);

}
