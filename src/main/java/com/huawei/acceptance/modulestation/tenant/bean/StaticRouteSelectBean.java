/*
 * Pairs one DeviceStaticRouteBean with a selection flag, which starts false.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

public class StaticRouteSelectBean {
    private boolean selected;

    private DeviceStaticRouteBean bean;

    public DeviceStaticRouteBean getBean() {
        return bean;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBean(DeviceStaticRouteBean bean) {
        this.bean = bean;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
