package com.huawei.acceptance.home.model;

import java.io.Serializable;

/**
 * A product of the hardware market (bundled list, HardwareDataUtils) that the product checklist
 * takes over: its name and model, category ("1" switch, "2" router, "3" AP, "4" AC, "5" security),
 * whether it is recommended ("TRUE"), its unit price, the number chosen (0 when it is not on the
 * checklist), whether it is ticked in the market, and whether it is ticked while the checklist is
 * edited.
 */
public class ProductItem implements Serializable {
    private static final long serialVersionUID = 2L;

    private String name;

    private String model;

    private String category;

    private String defaultFlag;

    private long price;

    private long count;

    private boolean checked;

    private boolean selected;

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public String getCategory() {
        return category;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
