package unnamed;

/**
 * Outcome of one HttpRequestManager request: the response text, or "Error" on failure.
 */
public interface Callback4 {
    void onSuccess(String result);

    void onFailure(String result);
}
