/*
 * Text view whose typeface is set by every constructor to a font loaded from the iconfont.ttf
 * asset.
 */
package com.huawei.acceptance.libcommon.commview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * TextView using the icon font from assets
 */
@SuppressLint("AppCompatCustomView")
public class IFTextView extends TextView {

    public IFTextView(Context context) {
        super(context);
        initFont(context);
    }

    public IFTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFont(context);
    }

    public IFTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont(context);
    }

    private void initFont(Context context) {
        // A new Typeface is created from the asset on each construction; a missing asset makes
        // createFromAsset throw a RuntimeException.
        Typeface iconFont = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
        this.setTypeface(iconFont);
    }
}
