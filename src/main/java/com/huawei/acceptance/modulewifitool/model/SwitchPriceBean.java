/*
 * Adds three switch counts to PriceBean: tenGE boards, gigabit optical modules and tenGE optical
 * modules. Each is an int that starts at 0 and is set through its setter.
 */
package com.huawei.acceptance.modulewifitool.model;

import java.io.Serializable;

public class SwitchPriceBean extends PriceBean implements Serializable {
    /**
     * The name is passed unchanged to the PriceBean constructor; the counts stay 0 until set.
     */
    public SwitchPriceBean(String name) {
        super(name);
    }

    private int tenGEBoardsCount;
    private int gigabitOpticalModuleCount;
    private int tenGEOpticalModuleCount;

    public int getGigabitOpticalModuleCount() {
        return gigabitOpticalModuleCount;
    }

    public int getTenGEBoardsCount() {
        return tenGEBoardsCount;
    }

    public int getTenGEOpticalModuleCount() {
        return tenGEOpticalModuleCount;
    }

    public void setGigabitOpticalModuleCount(int gigabitOpticalModuleCount) {
        this.gigabitOpticalModuleCount = gigabitOpticalModuleCount;
    }

    public void setTenGEBoardsCount(int tenGEBoardsCount) {
        this.tenGEBoardsCount = tenGEBoardsCount;
    }

    public void setTenGEOpticalModuleCount(int tenGEOpticalModuleCount) {
        this.tenGEOpticalModuleCount = tenGEOpticalModuleCount;
    }
}
