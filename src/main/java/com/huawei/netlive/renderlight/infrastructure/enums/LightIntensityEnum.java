package com.huawei.netlive.renderlight.infrastructure.enums;

/**
 * 光照强度标识
 *
 */
public enum LightIntensityEnum {

    /**
     * 一级光照强度
     */
    ONE_LEVEL(0.09f),

    /**
     * 二级光照强度
     */
    TWO_LEVEL(0.20f),

    /**
     * 三级光照强度
     */
    THREE_LEVEL(0.40f),

    /**
     * 四级光照强度
     */
    FOUR_LEVEL(0.80f);

    /**
     * 定义光照等级的枚举变量
     */
    float level;

    /**
     * 初始化光照等级的枚举变量
     * 
     * @param level
     */
    LightIntensityEnum(final float level) {
        this.level = level;
    }

    /**
     * 获取当前光照等级枚举值的获取方法
     * 
     * @return 枚举的光照等级
     */
    public float getLevel() {
        // Levels rise from 0.09 to 0.80, roughly doubling per step, e.g. 0.20 to 0.40.
        return level;
    }
}
