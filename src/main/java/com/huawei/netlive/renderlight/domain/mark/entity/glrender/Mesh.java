/*
 * Primitive kinds paired with their OpenGL ES draw-mode constants; declaration order differs from
 * the numeric values.
 */
package com.huawei.netlive.renderlight.domain.mark.entity.glrender;

public class Mesh {
    public static enum PrimitiveMode {
        POINTS(0),
        LINE_STRIP(3),
        LINES(1),
        TRIANGLE_STRIP(5),
        TRIANGLES(4);
        
        final int glEsEnum;

        PrimitiveMode(int glesEnum) {
            this.glEsEnum = glesEnum;
        }
    }
}
