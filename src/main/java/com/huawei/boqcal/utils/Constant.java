/*
 * Holds scene identifiers 1 to 7 and two default values, 50 and 20, as public static ints; none is
 * final, so any caller can reassign them while the app runs.
 */
package com.huawei.boqcal.utils;

/**
 * 
 * 常量静态值类
 * 
 */
public class Constant
{
    /**
     * 
     * 用户体验值--移动通信行业
     */
    public static int MOBOLE_SCENE = 1;
    
    /**
     * 
     * 用户体验值--中小企业行业网络场景
     */
    public static int SME_SCENE = 2;
    
    /**
     * 
     * 用户体验值--星级酒店
     */
    public static int HOTEL_SCENE = 3;
    
    /**
     * 
     * 用户体验值--教室网络场景
     */
    public static int CLASS_SCENE = 4;
    
    /**
     * 
     * 场景定义权限--本地办公网络场景
     */
    public static int WLMDC_SCENE = 5;
    
    /**
     * 
     * 场景定义权限--高度密集场景
     */
    public static int HD_SCENE = 6;

    /**
     * 
     * 场景定义权限--广域场景
     */
    public static int WLCT_SCENE = 7;
    
    /**
     * Default value 50, kept apart from the scene identifiers above.
     */
    public static int DEFAULT_FIFTY = 50;
    
    public static int DEFAULT_TWENTY = 20;
}
