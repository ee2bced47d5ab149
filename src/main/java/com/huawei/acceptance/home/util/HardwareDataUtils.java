package com.huawei.acceptance.home.util;

import android.content.Context;

import com.huawei.acceptance.home.model.ProductItem;
import com.huawei.acceptance.libcommon.tools.AssetTextReader;

import java.util.List;

import unnamed.JsonUtils;

/**
 * The hardware market's products, bundled as the asset hardware_list.json (a JSON array of
 * products: name, model, category, defaultFlag, price).
 */
public final class HardwareDataUtils {
    private static final String HARDWARE_FILE = "hardware_list.json";

    private HardwareDataUtils() {
    }

    /**
     * The products in the file's order, each not chosen yet; empty when the file is missing or
     * cannot be read.
     */
    public static List<ProductItem> loadHardwareList(Context context) {
        return JsonUtils.parseList(AssetTextReader.readText(context, HARDWARE_FILE), ProductItem.class);
    }
}
