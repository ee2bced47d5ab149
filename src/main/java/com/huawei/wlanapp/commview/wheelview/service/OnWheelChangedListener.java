package com.huawei.wlanapp.commview.wheelview.service;

import com.huawei.acceptance.libcommon.commview.wheelview.view.WheelView;

/**
 * Wheel changed listener interface.
 * <p>
 * The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {
	
	/**
	 * Receives the wheel that moved plus its old and new positions.
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
