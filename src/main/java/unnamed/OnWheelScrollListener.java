package unnamed;

import com.huawei.acceptance.libcommon.commview.wheelview.view.WheelView;

/**
 * Start and end of a wheel's scrolling.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
