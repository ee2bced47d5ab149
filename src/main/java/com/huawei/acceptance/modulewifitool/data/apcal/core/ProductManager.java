package com.huawei.acceptance.modulewifitool.data.apcal.core;

/**
 * The BOQ calculator's chosen scenario (office and supermarket, or electronic classroom), which
 * the shared calculation page reads to offer that scenario's products.
 */
public final class ProductManager {
    private static final ProductManager INSTANCE = new ProductManager();

    private String productType = "";

    private ProductManager() {
    }

    public static ProductManager getInstance() {
        return INSTANCE;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }
}
