package com.huawei.acceptance.module.roam.service;

/**
 * 点击质差图pin点的总数接口
 */
public interface ClickPointCountListener {
    /**
     * 获取当前界面点击的pin点总数
     *
     * @return pin点总数
     */
    int getClickPointCount();

}
