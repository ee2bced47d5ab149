/*
 * Serializable holder for a project's identifiers, a user id and floor-map data: scale, image
 * bytes and a width/height pair. Both arrays are cloned on get and on set, so a caller never
 * shares the stored array with the bean.
 */
package com.huawei.acceptance.libcommon.bean;

import java.io.Serializable;

import org.apache.commons.lang3.ArrayUtils;

/**
 * 项目信息
 *
 */
public class ProjectDataBean implements Serializable
{
    private String projectId;
    
    private String parentId;
    
    private String floorId;
    
    private String type;
    
    // 用户ID
    private String userId = null;
    
    private double mapScale;
    
    /**
     * ArrayUtils.clone returns null for null input, so a null image stays null through both the
     * setter and the getter.
     */
    private byte[] picMap;
    
    /**
     * No length is checked, so nothing ensures it holds exactly two values; it is cloned the same
     * way as picMap.
     */
    private int[] widthHeight;

    public String getFloorId ()
    {
        return floorId;
    }

    public double getMapScale ()
    {
        return mapScale;
    }

    public String getParentId ()
    {
        return parentId;
    }

    public byte[] getPicMap ()
    {
        return ArrayUtils.clone(picMap);
    }

    public String getProjectId ()
    {
        return projectId;
    }

    public String getType ()
    {
        return type;
    }

    public String getUserId ()
    {
        return userId;
    }

    public int[] getWidthHeight ()
    {
        return ArrayUtils.clone(widthHeight);
    }

    public void setFloorId (String floorId)
    {
        this.floorId = floorId;
    }

    public void setMapScale (double mapScale)
    {
        this.mapScale = mapScale;
    }

    public void setParentId (String parentId)
    {
        this.parentId = parentId;
    }

    public void setPicMap (byte[] picMap)
    {
        this.picMap = ArrayUtils.clone(picMap);
    }

    public void setProjectId (String projectId)
    {
        this.projectId = projectId;
    }

    public void setType (String type)
    {
        this.type = type;
    }

    public void setUserId (String userId)
    {
        this.userId = userId;
    }

    public void setWidthHeight (int[] widthHeight)
    {
        this.widthHeight = ArrayUtils.clone(widthHeight);
    }
}
