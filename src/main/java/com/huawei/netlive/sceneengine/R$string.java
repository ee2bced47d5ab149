/*
 * Holds integer identifiers as compile-time constants, one per named string entry; the private
 * constructor keeps the class from being instantiated, so the values are only read statically.
 */
package com.huawei.netlive.sceneengine;

/**
 * R$string
 *
 */
public final class R$string {

    public static final int str_ar_core_install = 2131824422;

    public static final int str_ar_core_update = 2131824423;

    public static final int str_ar_create_session_failed = 2131824424;

    public static final int str_ar_engine_install = 2131824425;

    public static final int str_ar_engine_update = 2131824426;

    public static final int str_ar_failed_to_open_camera = 2131824427;

    public static final int str_ar_not_support = 2131824428;

    public static final int str_xr_engine_not_support = 2131824429;

    private R$string() {
    }
}
