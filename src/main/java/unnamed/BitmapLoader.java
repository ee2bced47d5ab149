/*
 * Thin wrappers over BitmapFactory that decode a picture at full size; each returns null when the
 * data is not an image.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes pictures from files and resources.
 */
public class BitmapLoader {
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap decodeResource(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }
}
