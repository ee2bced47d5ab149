package com.huawei.wlanapp.commview.wheelview.service;

import com.huawei.acceptance.libcommon.commview.wheelview.view.WheelView;

/**
 * Wheel scrolling listener interface.
 * <p>
 * The onScrollingStarted() method is called when the wheel starts scrolling. The onScrollingFinished()
 * method is called when the wheel stops scrolling.
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheelview whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheelview whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
