package com.huawei.acceptance.libcommon.util.commonutil;

import android.content.Context;

import com.huawei.libcommon.R;

/**
 * The app's text size levels: level n is the n-th size (in sp) of the integer array
 * text_size_levels, level 1 the smallest; a level out of range gives the nearest one.
 */
public final class TextSizeUtil {
    private TextSizeUtil() {
    }

    public static float getTextSize(Context context, int level) {
        int[] sizes = context.getResources().getIntArray(R.array.text_size_levels);
        int index = Math.max(0, Math.min(sizes.length - 1, level - 1));
        return sizes[index];
    }
}
