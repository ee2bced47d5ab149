package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils
{
    /**
     * 获取DisplayMetrics
     *
     * @param context 上下文
     * @return DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics(Context context)
    {
        DisplayMetrics dm;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dm = new DisplayMetrics();
        // getRealMetrics includes system decoration such as the navigation bar, so sizes are the
        // full physical display.
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm;
    }

    /**
     * 获取屏幕密度
     *
     * @param context 上下文
     * @return 屏幕密度
     */
    public static float getDensity(Context context)
    {

        // Every call queries the display again, so results follow rotation and are never cached.
        return getDisplayMetrics(context).density;
    }

    /**
     * 获取屏幕高度.单位px
     *
     * @param context 上下文
     * @return 屏幕高度.单位px
     */
    public static int getScreenHeight(Context context)
    {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.heightPixels;
    }

    /**
     * 获取屏幕的宽度.单位px
     *
     * @param context 上下文
     * @return 屏幕宽度.单位px
     */
    public static int getScreenWidth(Context context)
    {
        DisplayMetrics dm = getDisplayMetrics(context);
        return dm.widthPixels;
    }

    /**
     * The status bar's height in px (the platform's status_bar_height; 0 where it has none).
     */
    public static int getStatusBarHeight(Context context)
    {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
