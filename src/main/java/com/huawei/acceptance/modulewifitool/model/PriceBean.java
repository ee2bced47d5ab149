package com.huawei.acceptance.modulewifitool.model;

import java.io.Serializable;

/**
 * One quoted product line: product name, quantity and unit price (0 until the user enters one).
 */
public class PriceBean implements Serializable {
    private String name;

    private int count;

    private double price;

    public PriceBean(String name) {
        this.name = name;
    }

    public PriceBean(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
