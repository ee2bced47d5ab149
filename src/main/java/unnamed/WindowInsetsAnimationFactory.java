/*
 * Builds a WindowInsetsAnimation by passing the insets type mask, interpolator and millisecond
 * duration straight to its constructor.
 */
package unnamed;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public final class WindowInsetsAnimationFactory
{
    public static WindowInsetsAnimation create(int typeMask, Interpolator interpolator, long durationMillis)
    {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

}
