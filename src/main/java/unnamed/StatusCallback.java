/*
 * Callback with a start notice and a result carrying a uid and data.
 */
package unnamed;

public interface StatusCallback {
    void onResult(String uid, String data);

    void onStart();
}
