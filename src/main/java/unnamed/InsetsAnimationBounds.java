package unnamed;

import android.graphics.Insets;
import android.view.WindowInsetsAnimation;

/**
 * A utility class that contains a helper method for creating
 * {@link WindowInsetsAnimation.Bounds} from two insets.
 */
public final class InsetsAnimationBounds {

    /**
     * insets1 is the lower bound and insets2 the upper bound of the animation.
     * WindowInsetsAnimation.Bounds needs API level 30.
     */
    public static WindowInsetsAnimation.Bounds createBounds(Insets insets1, Insets insets2) {
        return new WindowInsetsAnimation.Bounds(insets1, insets2);
    }
}
