package unnamed;

import com.huawei.acceptance.libcommon.commview.wheelview.view.WheelView;

/**
 * A wheel's current item changed from oldValue to newValue.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
