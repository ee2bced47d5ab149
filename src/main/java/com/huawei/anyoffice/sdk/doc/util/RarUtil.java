/*
 * Adapts native archive routines to the CompressProcessor interface. Every archive call ends in
 * one of the native methods declared here, invoked on a newly created RarUtil rather than on the
 * shared instance. The encType argument of the interface methods is not used, and the shorter
 * overloads pass 0 for it.
 */
package com.huawei.anyoffice.sdk.doc.util;

import java.util.ArrayList;

public class RarUtil implements CompressProcessor{

    private static RarUtil instance = null;

    /**
     * Creates the shared instance on a call that finds it null. Later calls return that same
     * object.
     */
    public static RarUtil getInstance() {
        if (instance == null) {
            synchronized (RarUtil.class) {
                instance = new RarUtil();
            }
        }
        return instance;
    }

    /**
     * The native methods below are implemented outside Java. The public wrappers only choose which
     * one to call.
     */
    public native int nativeGetSize(String arcName, String fileName, String fileType);

    public native byte[] nativeExtract(String arcName, String fileName, String password);

    public native ArrayList<CompressObject> nativeGetFileList(String file, String password);

    public native boolean nativeIsFileListNeedPassword(String file);

    /**
     * Passes 0 as encType, which the four-argument overload does not read.
     */
    public byte[] extrace(String arcName, String fileName, String password) {
        return extrace(arcName, fileName, password, 0);
    }

    @Override
    public ArrayList<CompressObject> getFileList(String file, String password) {
        return new RarUtil().nativeGetFileList(file, password);
    }

    public boolean isFileListNeedPassword(String file) {
        return new RarUtil().nativeIsFileListNeedPassword(file);
    }

    public int getSize(String arcName, String fileName, String fileType) {
        return getSize(arcName, fileName, fileType, 0);
    }

    @Override
    public byte[] extrace(String arcName, String fileName, String password, int encType) {
        return new RarUtil().nativeExtract(arcName, fileName, password);
    }

    @Override
    public int getSize(String arcName, String fileName, String fileType, int encType) {
        return new RarUtil().nativeGetSize(arcName, fileName, fileType);
    }
}
