// Replaces IObjectWrapper of the HMS dynamic-feature SDK (com.huawei.hms.feature.dynamic, not
// served): an object handed across the kit boundary.
package com.huawei.hms.feature.dynamic;

public interface IObjectWrapper {
}
