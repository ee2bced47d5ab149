/*
 * Maps each xml resource name to an int id: six consecutive values from 0x7f140000 to 0x7f140005,
 * in name order, with no instances allowed.
 */
package com.huawei.acceptance.modulestation;

public final class R$xml {
    public static final int campus_file_paths=0x7f140000;
    public static final int file_paths=0x7f140001;
    public static final int msp_ordercondition_items=0x7f140002;
    public static final int network_security_config=0x7f140003;
    public static final int wireless_terminal_ordercondition_items=0x7f140004;
    public static final int wirelessenv_ordercondition_items=0x7f140005;
    private R$xml() {}
}
