/*
 * Receives the WheelView and an integer value whenever onChanged is fired for it.
 */
package unnamed;

import com.huawei.acceptance.libcommon.commview.wheelview.view.WheelView;

public interface OnWheelChangedListener2 {
    void onChanged(WheelView wheel, int value);
}
