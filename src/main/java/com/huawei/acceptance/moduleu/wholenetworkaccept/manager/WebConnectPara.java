/*
 * Carries the inputs webConnectTest reads: the id echoed back in the callback, the number of load
 * rounds, the page URL and a default flag.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.manager;

public class WebConnectPara
{
    private int id;
    private int webTestNum;
    private String urll;
    private boolean mIsDefault;
    
    public int getId()
    {
        return id;
    }
    
    public void setId(int id)
    {
        this.id = id;
    }
    
    public int getWebTestNum()
    {
        return webTestNum;
    }
    
    public void setWebTestNum(int webTestNum)
    {
        this.webTestNum = webTestNum;
    }
    
    public String getUrll()
    {
        return urll;
    }
    
    public void setUrll(String urll)
    {
        this.urll = urll;
    }
    
    public boolean isDefault()
    {
        return mIsDefault;
    }

    public void setDefault(boolean aDefault)
    {
        mIsDefault = aDefault;
    }
}
