/*
 * Stand-in for the video MOS test SDK's (mlab.android.speedvideo) result of one test run: its
 * scores and measurements.
 */
package mlab.android.speedvideo.sdk;

public class SVVideoResult {
    private final SVBasicIndexResult svBasicIndexSet;

    public SVVideoResult(SVBasicIndexResult svBasicIndexSet) {
        this.svBasicIndexSet = svBasicIndexSet;
    }

    public SVBasicIndexResult getSvBasicIndexSet() {
        return svBasicIndexSet;
    }
}
