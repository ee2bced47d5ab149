// Replaces MediaType of the HMS network kit (com.huawei.hms.network.base.common, not served).
package com.huawei.hms.network.base.common;

public final class MediaType {
    private final String value;

    private MediaType(String value) {
        this.value = value;
    }

    public static MediaType parse(String value) {
        return value == null ? null : new MediaType(value);
    }

    @Override
    public String toString() {
        return value;
    }
}
