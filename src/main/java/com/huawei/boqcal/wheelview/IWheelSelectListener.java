/*
 * Callback from ApcalDialog: setFloor on confirm, setDismiss on cancel.
 */
package com.huawei.boqcal.wheelview;

public interface IWheelSelectListener {
	public void setFloor(String floorName, int parentIndex, int childIndex);

	public void setDismiss();
}
