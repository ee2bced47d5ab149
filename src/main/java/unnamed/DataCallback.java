/*
 * Callback that receives a Response2 through onData, extending Callback5.
 */
package unnamed;

public interface DataCallback
extends Callback5 {
    public void onData(Response2 response);
}
