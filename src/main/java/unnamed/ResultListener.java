/*
 * Both callbacks do nothing by default, so subclasses override only the ones they need.
 */
package unnamed;

public abstract class ResultListener {
    public void onError(int errorCode, Exception e) {
    }

    public void onResult(int resultCode, String result) {
    }
}
