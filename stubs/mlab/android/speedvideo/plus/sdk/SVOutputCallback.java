/*
 * Stand-in for the video MOS test SDK's (mlab.android.speedvideo) result callback: told the result
 * of each test run, or its error.
 */
package mlab.android.speedvideo.plus.sdk;

import java.util.Map;

import mlab.android.speedvideo.sdk.SVVideoResult;

public interface SVOutputCallback {
    void onSuccess(SVVideoResult result, int timeStampLength, Map testResult);

    void onError(SVVideoResult result, int error, Throwable e);
}
