package com.huawei.acceptance.view.velocimeter;

import android.graphics.Canvas;

/**
 * One layer of a speed dial: it draws itself in its colour and lays itself out for the dial's
 * size.
 */
public interface Painter {
    void setColor(int color);

    int getColor();

    void draw(Canvas canvas);

    void onSizeChanged(int height, int width);
}
