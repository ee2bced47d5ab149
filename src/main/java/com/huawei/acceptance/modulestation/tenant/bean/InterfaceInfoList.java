/*
 * Declares an empty class with no fields or methods, so instances carry no data.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

public class InterfaceInfoList {
}
