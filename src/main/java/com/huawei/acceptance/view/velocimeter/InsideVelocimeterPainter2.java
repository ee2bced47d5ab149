package com.huawei.acceptance.view.velocimeter;

/**
 * The painter of the numbers inside an older speed dial.
 */
public interface InsideVelocimeterPainter2 extends Painter {
}
