package com.huawei.hms.scene.sdk.render;

/**
 * 资源文件
 *
 */
public final class R {

  private R() {
  }

  public static final class attr {

    public static final int graphics_backend = 0x7f040249;

    private attr() {
    }
  }

  public static final class styleable {

    public static final int[] RenderView =
        {
            0x7f040249
        };

    public static final int RenderView_graphics_backend = 0x00000000;

    private styleable() {
    }
  }

  public static final class id {

    public static final int gles = 0x7f090354;

    public static final int value = 0x7f090d8e;

    private id() {
    }
  }
}
