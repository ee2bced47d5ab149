/*
 * Bridges the CompressProcessor interface to native zip routines. Each archive call is forwarded
 * to a native method on a newly created ZipUtil. The three-argument overloads take no password and
 * pass null in its place. getFileList drops its password argument, because the native list call
 * takes only the archive path.
 */
package com.huawei.anyoffice.sdk.doc.util;

import java.util.ArrayList;

public class ZipUtil implements CompressProcessor {

    private static ZipUtil instance = null;

    public static ZipUtil getInstance() {
        if (instance == null) {
            synchronized (ZipUtil.class) {
                instance = new ZipUtil();
            }
        }
        return instance;
    }

    public native int nativeGetSize(String arcName, String fileName, String password, int encType);

    public native byte[] nativeExtract(String arcName, String fileName, String password, int encType);

    public native ArrayList<CompressObject> nativeGetFileList(String file);
    
    public byte[] extrace(String arcName, String fileName, int encType) {
        return extrace(arcName, fileName, null, encType);
    }

    @Override
    public ArrayList<CompressObject> getFileList(String file, String password) {
        return new ZipUtil().nativeGetFileList(file);
    }

    public int getSize(String arcName, String fileName, int encType) {
        return getSize(arcName, fileName, null, encType);
    }

    @Override
    public byte[] extrace(String arcName, String fileName, String password, int decType) {
        // decType is passed on as the native method's encType parameter.
        return new ZipUtil().nativeExtract(arcName, fileName, password, decType);
    }

    @Override
    public int getSize(String arcName, String fileName, String password, int encType) {
        return new ZipUtil().nativeGetSize(arcName, fileName, password, encType);
    }
}
