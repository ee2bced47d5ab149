package com.huawei.cbg.phoenix.modules;

import com.huawei.hms.framework.network.restclient.d_2;
import com.huawei.hms.framework.network.restclient.hwhttp.a;

/**
 * Each create overload returns an unfinished builder for the caller to complete;
 * setRequestEnable(false) stops the request thread pool.
 */
public interface IPhxNetwork extends IPhxModule {

    /**
     * 构建客户端
     *
     * @return 构建者
     */
    a.b buildClient();

    /**
     * 创建 Rest
     *
     * @param baseUrl 基础域名
     * @return 构建者
     */
    d_2.a create(String baseUrl);

    /**
     * 创建 Rest
     *
     * @param baseUrl 基础域名
     * @param client  执行客户端
     * @return 构建者
     */
    d_2.a create(String baseUrl, a client);

    /**
     * 开启或关闭网络性能数据上报
     *
     * @param enable true:开启, false:关闭
     */
    void enablePerformanceReport(boolean enable);


    /**
     * 设置网络请求是否可用
     *
     * @param enable true:可用, false:停止请求线程池
     */
    void setRequestEnable(boolean enable);
}
