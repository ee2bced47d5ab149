/*
 * Callback for a floor picker: gets the chosen floor's identifiers, or a dismiss signal.
 */
package com.huawei.acceptance.moduleu.wlanplanner.service;

public interface IFloorSelectListener
{
    void selectFloor(String userName, String floorShowName, String floorId, String floorStyleId);
    
    void setDismiss();
}
