/*
 * Locates, selects and snaps AP markers in a list by touch point. ApMgrServiceImp answers false or
 * null when nothing matches.
 */
package com.huawei.acceptance.moduleu.wlanplanner.service;

import android.graphics.PointF;

import com.huawei.acceptance.moduleu.wlanplanner.view.Ap;

import java.util.List;

public interface IApMgrService
{
    boolean isApSelect(List<Ap> apList, PointF point, Ap ap);
    
    boolean isRealAp(Ap ap, PointF point, Ap selectAp);
    
    void setAbsorb(List<Ap> apList, Ap ap);
    
    void setDevide(List<Ap> apList, Ap ap, PointF point);
    
    Ap getApAssit(List<Ap> apList, PointF point);
    
    Ap getSelectAp(List<Ap> apList, PointF point);
}
