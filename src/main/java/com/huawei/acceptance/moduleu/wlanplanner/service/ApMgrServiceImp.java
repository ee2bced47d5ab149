/*
 * Hit-tests and snaps AP markers on a plan, working over a list of Ap objects supplied by the
 * caller and a touch point. Each selection check asks the Ap's own isSelect, and the first match
 * in list order wins. setAbsorb changes both the placed AP and the list by merging the placed AP
 * with a nearby device-type-2 AP.
 */
package com.huawei.acceptance.moduleu.wlanplanner.service;

import android.graphics.PointF;

import com.huawei.acceptance.moduleu.wlanplanner.view.Ap;

import java.util.List;

public class ApMgrServiceImp implements IApMgrService
{
    /**
     * True only when ap is non-null, is itself an element of apList (same reference, not equals),
     * and its isSelect accepts the point. An empty list gives false.
     */
    @Override
    public boolean isApSelect(List<Ap> apList, PointF point, Ap ap)
    {
        if (null != ap)
        {
            
            for (int i = 0, sz = apList.size(); i < sz; i++)
            {
                Ap tempAp = apList.get(i);
                
                if (ap == tempAp && tempAp.isSelect(point))
                {
                    return true;
                }
            }
            
            return false;
        }
        
        return false;
        
    }
    
    @Override
    public boolean isRealAp(Ap ap, PointF point, Ap selectAp)
    {
        // Unlike isApSelect, this does not need selectAp to be in a list. A null selectAp
        // short-circuits before ap is touched.
        if (null != selectAp && selectAp == ap && ap.isSelect(point))
        {
            return true;
        }
        return false;
    }
    
    @Override
    public void setAbsorb(List<Ap> apList, Ap ap)
    {
        Ap overlapAp = null;
        Ap realAp = null;
        
        // Scans in list order and keeps the first device-type-2 AP whose range covers the placed
        // AP's position. Later candidates are ignored.
        for (int i = 0, sz = apList.size(); i < sz; i++)
        {
            realAp = apList.get(i);
            if (realAp.getDeviceType() == 2)
            {
                //实际AP在放置的范围内
                if (realAp.isInRange(new PointF(ap.getPointX(), ap.getPointY())))
                {
                    overlapAp = realAp;
                    break;
                }
            }
        }
        
        // On a hit, the placed AP takes the found AP's coordinates and element id, becomes type 10
        // with state "overlap", and the found AP is removed from the caller's list. realAp equals
        // overlapAp here because the loop broke on it.
        if (null != overlapAp)
        {
            ap.setPointX(overlapAp.getPointX());
            ap.setPointY(overlapAp.getPointY());
            
            ap.setApType(10);
            
            ap.setState("overlap");
            
            apList.remove(overlapAp);
            ap.setElementId(realAp.getElementId());
        }
        
    }
    
    @Override
    public void setDevide(List<Ap> apList, Ap ap, PointF point)
    {
        
    }
    
    @Override
    public Ap getApAssit(List<Ap> apList, PointF point)
    {
        int sz = apList.size();
        // Returns the first AP whose isSelect accepts the point, or null. Entries must be non-null
        // here, unlike in getSelectAp.
        for (int i = 0; i < sz; i++)
        {
            Ap ap = apList.get(i);
            
            if (ap.isSelect(point))
            {
                return ap;
            }
        }
        
        return null;
    }
    
    @Override
    public Ap getSelectAp(List<Ap> apList, PointF point)
    {
        int sz = apList.size();
        for (int i = 0; i < sz; i++)
        {
            Ap ap = apList.get(i);
            
            if (null != ap && ap.isSelect(point))
            {
                return ap;
            }
        }
        return null;
    }
    
}
