/*
 * Represents one selectable WiFi signal mode (its name, description, checked flag and image) and
 * builds the three-mode list used to choose the AP's mode. The names, descriptions and images come
 * from app resources, and the checked flag marks the mode that matches the AP's current value.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.huawei.acceptance.moduleoperation.R;

import java.util.ArrayList;
import java.util.List;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

/**
 * 信号模式实体类
 *
 */
public class SignalModelBean {
    private String model;
    private String modelDesc;
    private boolean checked;
    private Drawable imgSrc;

    /**
     * Leaves every field unset; getImgSrc returns null until setImgSrc is called.
     */
    public SignalModelBean() {
    }

    /**
     * SignalModelBean 构造方法
     *
     * @param model     信号模式
     * @param modelDesc 信号模式描述
     * @param checked   是否选中
     * @param imgSrc    信号模式图片资源
     */
    public SignalModelBean(String model, String modelDesc, boolean checked, Drawable imgSrc) {
        this.model = model;
        this.modelDesc = modelDesc;
        this.checked = checked;
        this.imgSrc = imgSrc;
    }

    /**
     * 获取3种信号模式的实体列表
     *
     * @param signalModel 当前AP的信号模式
     * @param context     Context
     * @return List
     */
    public static List<SignalModelBean> initSignalModelList(int signalModel, Context context) {
        // Adds the sleep, standard and extra modes in that fixed order, so list positions 0, 1 and
        // 2 map to those modes. Each entry is checked when signalModel equals that mode's
        // SignalModelEnum value, so a value matching none of the three leaves every entry
        // unchecked. For example, passing STANDARD's value checks only position 1, as long as the
        // three enum values differ.
        List<SignalModelBean> signalModelList = new ArrayList<>(3);
        // 静默模式
        signalModelList.add(new SignalModelBean(ResourceUtil.getString(R.string.wifi_mode_sleep, context),
                ResourceUtil.getString(R.string.wifi_mode_sleep_desc, context),
                signalModel == SignalModelEnum.SLEEP.value(), ResourceUtil.getDrawable(R.drawable.sleep_mode)));

        // 标准模式
        signalModelList.add(new SignalModelBean(ResourceUtil.getString(R.string.wifi_mode_standard, context),
                ResourceUtil.getString(R.string.wifi_mode_standard_desc, context),
                signalModel == SignalModelEnum.STANDARD.value(), ResourceUtil.getDrawable(R.drawable.stand_mode)));

        // 强劲模式
        signalModelList.add(new SignalModelBean(ResourceUtil.getString(R.string.wifi_mode_extrastrength, context),
                ResourceUtil.getString(R.string.wifi_mode_extrastrength_desc, context),
                signalModel == SignalModelEnum.EXTRA.value(), ResourceUtil.getDrawable(R.drawable.extra_mode)));
        return signalModelList;
    }

    public Drawable getImgSrc() {
        return imgSrc;
    }

    public String getModel() {
        return model;
    }

    public String getModelDesc() {
        return modelDesc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setImgSrc(Drawable imgSrc) {
        this.imgSrc = imgSrc;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModelDesc(String modelDesc) {
        this.modelDesc = modelDesc;
    }
}
