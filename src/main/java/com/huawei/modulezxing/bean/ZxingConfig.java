/*
 * Holds the settings for one QR and bar code scan screen: beep, vibration, bar code decoding,
 * full-screen scanning, the Mac tip mode, the framing geometry and three colours. The class is
 * Serializable, so the whole configuration can travel as one value. The colour fields hold Android
 * colour resource ids, not ARGB values. ViewfinderView turns them into colours with
 * ContextCompat.getColor and writes offsetY back into this object when its window position is
 * known. frameLineColor uses -1 to mean that no frame border is drawn.
 */
package com.huawei.modulezxing.bean;

import com.huawei.acceptance.libscan.R;

import java.io.Serializable;

/**
 * zxing二维码识别配置类
 *
 */
public class ZxingConfig implements Serializable {

    /**
     * 是否播放beep声音
     */
    private boolean isPlayBeep = true;

    /**
     * Mac提示模式
     */
    private boolean macTipMode = false;

    /**
     * 是否震动
     */
    private boolean isShake = true;

    /**
     * 是否识别条形码
     */
    private boolean isDecodeBarCode = true;

    /**
     * 是否全屏扫描
     */
    private boolean isFullScreenScan = true;

    /**
     * 扫描框Y坐标
     */
    private Integer offsetY;

    /**
     * 扫描界面预览扫描框y轴到手机屏幕顶部的距离
     */
    private Integer preViewOffsetY;

    /**
     * 扫描框宽度
     */
    private int width;

    /**
     * 扫描框高度
     */
    private int height;

    /**
     * 扫描框的中心点宽度
     */
    private int midWidth;

    /**
     * 扫描框的中心点高度
     */
    private int midHeight;

    /**
     * 扫描框四角的颜色
     */
    private int reactColor = R.color.react;

    /**
     * 扫描框边框线色值
     * -1表示不启用
     */
    private int frameLineColor = -1;

    /**
     * 扫描线的色值
     */
    private int scanLineColor = R.color.scanLineColor;

    /**
     * Returns a colour resource id, or the sentinel -1. ViewfinderView checks for -1 before it
     * resolves the id, so -1 is never looked up as a resource.
     */
    public int getFrameLineColor() {
        return frameLineColor;
    }

    public int getScanLineColor() {
        return scanLineColor;
    }

    public boolean isPlayBeepValue() {
        return isPlayBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        isPlayBeep = playBeep;
    }

    public boolean isMacTipMode() {
        return macTipMode;
    }

    public void setMacTipMode(boolean macTipMode) {
        this.macTipMode = macTipMode;
    }

    public boolean isShakeValue() {
        return isShake;
    }

    public void setShake(boolean shake) {
        isShake = shake;
    }

    public boolean isDecodeBarCodeValue() {
        return isDecodeBarCode;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        isDecodeBarCode = decodeBarCode;
    }

    public boolean isFullScreenScanValue() {
        return isFullScreenScan;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        isFullScreenScan = fullScreenScan;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMidWidth() {
        return midWidth;
    }

    public void setMidWidth(int midWidth) {
        this.midWidth = midWidth;
    }

    public int getMidHeight() {
        return midHeight;
    }

    public void setMidHeight(int midHeight) {
        this.midHeight = midHeight;
    }

    /**
     * May return null if the value was never set, or if ViewfinderView.setZxingConfig found the
     * view at window y 0.
     */
    public Integer getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(Integer offsetY) {
        this.offsetY = offsetY;
    }

    public Integer getPreViewOffsetY() {
        return preViewOffsetY;
    }

    /**
     * Distance in pixels from the top of the screen to the y axis of the preview framing box.
     */
    public void setPreViewOffsetY(Integer preViewOffsetY) {
        this.preViewOffsetY = preViewOffsetY;
    }

    public int getReactColor() {
        return reactColor;
    }

    /**
     * Takes a colour resource id such as R.color.react, because the view resolves it through
     * ContextCompat.getColor.
     */
    public void setReactColor(int reactColor) {
        this.reactColor = reactColor;
    }

    /**
     * Pass a colour resource id, or -1 to turn the frame border off.
     */
    public void setFrameLineColor(int frameLineColor) {
        this.frameLineColor = frameLineColor;
    }

    /**
     * Takes a colour resource id. The view uses it for both the moving scan line and the dashed
     * outline.
     */
    public void setScanLineColor(int scanLineColor) {
        this.scanLineColor = scanLineColor;
    }
}
