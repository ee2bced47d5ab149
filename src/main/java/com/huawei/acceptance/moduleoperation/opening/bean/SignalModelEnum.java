package com.huawei.acceptance.moduleoperation.opening.bean;

/**
 * The AP's signal (beacon) models, numbered as the signal model list shows them from 1.
 */
public enum SignalModelEnum {
    SLEEP(1), STANDARD(2), EXTRA(3);

    private final int value;

    SignalModelEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * The model with this value, or null for a value no model has.
     */
    public static SignalModelEnum valueOf(int value) {
        for (SignalModelEnum item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
