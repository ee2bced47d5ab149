/*
 * An empty class with no fields or methods.
 */
package com.huawei.acceptance.module.speed.manager;

public class ExterNetNew {
   
}
