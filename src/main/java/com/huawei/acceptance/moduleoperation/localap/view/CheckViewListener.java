package com.huawei.acceptance.moduleoperation.localap.view;

/**
 * Told by the building and floor choice (BanFloorPopup).
 */
public interface CheckViewListener {
    void onFloorChanged(String banId, String floorId);

    /**
     * The choice was closed: it may be opened again.
     */
    void resetFloorDialogFlag();
}
