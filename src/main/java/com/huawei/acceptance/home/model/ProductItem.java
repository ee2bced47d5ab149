package com.huawei.acceptance.home.model;

import java.io.Serializable;

/**
 * A product of the hardware market on the product checklist: its name, unit price (0 when it is
 * not chosen), the quantity typed, and whether it is ticked while editing.
 */
public class ProductItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;

    private long price;

    private String quantity;

    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
