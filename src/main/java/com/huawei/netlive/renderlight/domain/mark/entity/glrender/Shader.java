/*
 * Blend factors paired with their OpenGL ES constants, for example SRC_ALPHA with 770.
 */
package com.huawei.netlive.renderlight.domain.mark.entity.glrender;

public class Shader {
    public static enum BlendFactor {
        ZERO(0),
        ONE(1),
        SRC_ALPHA(770),
        ONE_MINUS_SRC_ALPHA(771),
        DST_ALPHA(772);
        
        final int glEsEnum;

        BlendFactor(int glesEnum) {
            this.glEsEnum = glesEnum;
        }
    }
}
