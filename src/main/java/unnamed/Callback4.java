package unnamed;

/**
 * Answer of an HTTP request made through HttpRequestManager.
 */
public interface Callback4 {
    void onSuccess(String result);

    void onFailure(String result);
}
