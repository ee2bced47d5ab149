package com.huawei.acceptance.moduleoperation.opening.service;

/**
 * Told by a list of Wi-Fi networks (SsidAdapter) what its connected network allows.
 */
public interface SsidStateListener {
    /**
     * The user tapped the connected network to join it again (with another password).
     */
    void onConnectRequested();

    /**
     * @param deployable whether the phone is on one of the listed networks
     */
    void onDeployEnabledChanged(boolean deployable);
}
