/*
 * Declares an empty class with no fields or methods.
 */
package com.huawei.acceptance.module.wlanplanner.manager;

public class GetServerManager {
}
