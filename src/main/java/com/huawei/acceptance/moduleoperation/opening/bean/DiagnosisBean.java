/*
 * Describes one diagnosis item for display (an image name, a title and a DiagnosisState) and
 * builds the list of items to show from SpeedDiagnosisEnum and stored settings. Items made by the
 * two-argument constructor start READY and move on through the state setter.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

import android.content.Context;

import com.huawei.acceptance.moduleoperation.leaderap.commoneum.SpeedDiagnosisEnum;

import java.util.ArrayList;
import java.util.List;

import unnamed.SettingsStore;

/**
 * 用于保存展示的信息
 *
 */
public class DiagnosisBean {
    private String imageName;
    
    private String title;

    /**
     * 诊断状态
     */
    private DiagnosisState state;

    /**
     * Leaves state null, unlike the other constructor.
     */
    public DiagnosisBean() {
    }

    /**
     * DiagnosisBean (构造器)
     *
     * @param imageName 图片名称
     * @param title 标题
     */
    public DiagnosisBean(String imageName, String title) {
        this.imageName = imageName;
        this.title = title;
        state = DiagnosisState.READY;
    }

    /**
     * getDataList(获取需要展示的诊断项列表)
     *
     * @param context context
     * @param sp 配置存储
     * @return List<DiagnosisBean>
     */
    public static List<DiagnosisBean> getDataList(Context context, SettingsStore sp) {
        // Walks the enum in declaration order and keeps each item whose stored boolean, looked up
        // under its test name with the enum's isShow as the default, is true. The title is
        // resolved from the item's string resource id through the context.
        List<DiagnosisBean> diagnosisBeanList = new ArrayList<>();
        for (SpeedDiagnosisEnum speedDiagnosisEnum : SpeedDiagnosisEnum.values()) {
            boolean isShow = speedDiagnosisEnum.isShow();
            if (sp.getBoolean(speedDiagnosisEnum.getTestName(), isShow)) {
                diagnosisBeanList.add(new DiagnosisBean(speedDiagnosisEnum.getImageName(),
                        context.getString(speedDiagnosisEnum.getTitleId())));
            }
        }
        return diagnosisBeanList;
    }

    public String getImageName() {
        return imageName;
    }

    public DiagnosisState getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setState(DiagnosisState state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
