/*
 * Loads the three guide page pictures in page order, picking either the Chinese set or the English
 * set.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.huawei.acceptance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of the guide pages, in the app's language.
 */
public final class GuideDrawableLoader {
    private GuideDrawableLoader() {
    }

    public static List<Drawable> load(Context context, boolean isChinese) {
        // Both sets hold three ids in the same page order, so the caller always gets three
        // drawables, one per page.
        int[] ids = isChinese
            ? new int[] {R.mipmap.guide_pages1, R.mipmap.guide_pages2, R.mipmap.guide_pages3}
            : new int[] {R.mipmap.guide_pages1_en, R.mipmap.guide_pages2_en, R.mipmap.guide_pages3_en};
        List<Drawable> drawables = new ArrayList<>();
        for (int id : ids) {
            // The drawables are added in the order of the ids.
            drawables.add(ContextCompat.getDrawable(context, id));
        }
        return drawables;
    }
}
