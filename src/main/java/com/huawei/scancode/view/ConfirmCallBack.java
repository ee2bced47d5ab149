package com.huawei.scancode.view;

/**
 * 监听弹窗按钮点击事件
 */
public interface ConfirmCallBack {
    /**
     * 确认
     */
    public void confirm(int mdialogId);

    /**
     * 取消
     */
    public void cancel(int mdialogId);
}
