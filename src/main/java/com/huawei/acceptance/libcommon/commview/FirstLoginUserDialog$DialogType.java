/*
 * Four dialog kinds as plain constants, with no fields or behaviour.
 */
package com.huawei.acceptance.libcommon.commview;

public enum FirstLoginUserDialog$DialogType {
    DIALOG_CLOUD,
    DIALOG_FIT,
    DIALOG_FAT_CONSOLE,
    DIALOG_FAT_PSK
}
