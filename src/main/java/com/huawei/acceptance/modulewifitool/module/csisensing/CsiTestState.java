/*
 * Five test states: not started, unmanned testing and finished, manned testing, finished.
 */
package com.huawei.acceptance.modulewifitool.module.csisensing;

enum CsiTestState {
    NOT_START,
    TESTING_UNMANNED,
    FINISH_UNMANNED,
    TESTING_MANNED,
    FINISH
}
