package com.huawei.acceptance.libcommon.util.httpclient;

/**
 * 请求类型
 */
public enum RestType {
    /**
     * 发送get请求
     */
    GET,

    /**
     * 发送post请求
     */
    POST,

    /**
     * 登录时发送get请求
     */
    LOGIN_GET,

    /**
     * 登录时发送post请求
     */
    LOGIN_POST,

    /**
     * 发送put请求
     */
    PUT,

    /**
     * 发送delete请求
     */
    DELETE,

    /**
     * 发送getLong请求
     */
    GETLONG,

    /**
     * 发送device get请求
     */
    DEVICEGET,

    /**
     * 发送device modify请求
     */
    DEVICEMODIFY,

    /**
     * 发送device post请求
     */
    DEVICEPOST,

    /**
     * 发送注册post请求
     */
    POST_REGISTER,

    /**
     * 发送告警post请求
     */
    POST_WARNING,

    /**
     * 发送获取token的post请求
     */
    POST_GET_TOKEN,

    /**
     * 刷新控制器状态
     */
    REFRESH_CONTROLLER_STATE,
    /**
     * 站点健康控制器GET请求
     */
    SITE_HEALTH_CONTROLLER_GET,
    /**
     * 站点健康控制器POST请求
     */
    SITE_HEALTH_CONTROLLER_POST,
    /**
     * 站点健康控制器GET请求,无permission时使用
     */
    SITE_HEALTH_CONTROLLER_GET_IF_NO_PER,
    /**
     * 站点健康控制器POST请求,无permission时使用
     */
    SITE_HEALTH_CONTROLLER_POST_IF_NO_PER,

    /**
     * 发送不需要关闭的post请求
     */
    POST_NO_CLOSE
}
