/*
 * Declares an activity with no members of its own, relying entirely on BaseActivity.
 */
package com.huawei.acceptance.modulestation.activity;

import com.huawei.acceptance.libcommon.BaseActivity;

public class WebviewDate extends BaseActivity {
}
