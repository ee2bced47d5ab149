package com.huawei.wlanapp.commview.wheelview.service;

import com.huawei.acceptance.libcommon.commview.wheelview.view.WheelView;

/**
 * Wheel clicked listener interface.
 * <p>
 * The onClicked() method is called whenever a wheel item is clicked
 */
public interface OnWheelClickedListener {
	
	/**
	 * Receives the clicked wheel and the index of the clicked item.
	 */
	void onClicked(WheelView wheel, int itemIndex);
}
