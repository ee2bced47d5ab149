/*
 * Subclasses ViewPager in the androidx.viewpager.widget package and exposes the protected
 * setChildrenDrawingOrderEnabled as a public method, so outside code can switch custom child
 * drawing order on or off.
 */
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

public class BetterViewPager extends ViewPager {
    public BetterViewPager(Context context) {
        super(context);
    }

    public BetterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildrenDrawingOrderEnabledCompat(boolean enable) {
        setChildrenDrawingOrderEnabled(enable);
    }
}
