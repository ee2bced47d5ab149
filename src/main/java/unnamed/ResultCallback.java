package unnamed;

/**
 * Outcome of an exchange with the AP: the reply text, or an error code and message. Steps of a
 * longer exchange (connecting, logging in) are told through onStatus.
 */
public abstract class ResultCallback {
    public abstract void onSuccess(String data);

    public abstract void onFailure(int code, String message);

    public void onStatus(String status) {
    }
}
