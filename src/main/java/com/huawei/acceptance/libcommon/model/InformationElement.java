/*
 * Mutable holder that pairs an id and an extended id with a raw byte payload; nothing here reads,
 * parses or checks the bytes.
 */
package com.huawei.acceptance.libcommon.model;

public class InformationElement
{
    private int id;

    private int idExt;

    private byte[] bytes;

    /**
     * The array is kept by reference, so later writes by the caller show through getBytes; null is
     * accepted and stored as is.
     */
    public InformationElement(int id, int idExt, byte[] bytes)
    {
        this.id = id;
        this.idExt = idExt;
        this.bytes = bytes;
    }

    public byte[] getBytes()
    {
        return bytes;
    }

    public int getId()
    {
        return id;
    }

    public int getIdExt()
    {
        return idExt;
    }

    public void setBytes(byte[] bytes)
    {
        this.bytes = bytes;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setIdExt(int idExt)
    {
        this.idExt = idExt;
    }
}
