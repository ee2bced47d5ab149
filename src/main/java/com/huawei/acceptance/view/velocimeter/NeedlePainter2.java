package com.huawei.acceptance.view.velocimeter;

/**
 * The painter of an older speed dial's needle, turned by the value it shows (degrees past the
 * dial's start).
 */
public interface NeedlePainter2 extends Painter {
    void setValue(float angle);
}
