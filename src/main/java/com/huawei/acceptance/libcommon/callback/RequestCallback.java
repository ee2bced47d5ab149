package com.huawei.acceptance.libcommon.callback;

/**
 * Told, on the main thread, how a request to the controller ended. Each screen overrides the
 * method that the client it calls reports through; the others do nothing.
 */
public abstract class RequestCallback {
    /**
     * @param code 1 when the server answered, 0 when the request failed
     * @param body the answer's text, or why it failed
     * @param tag what the caller handed in with the request, if anything
     */
    public void onResult(int code, String body, Object tag) {
    }

    /**
     * The answer of a request that the server took, with the same arguments as onResult.
     */
    public void onSuccess(int code, String body, Object tag) {
    }
}
