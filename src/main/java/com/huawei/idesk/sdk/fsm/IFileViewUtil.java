/*
 * Operations on protected files: opening encrypted or rmsdoc files with a Context, clearing and
 * restoring the clipboard, rmsdoc detection and String encryption. The open methods report success
 * as a boolean, and all but openAnyWPS may throw ForbiddenFileException.
 */
package com.huawei.idesk.sdk.fsm;

import android.content.Context;

import com.huawei.idesk.sdk.exception.ForbiddenFileException;

public interface IFileViewUtil
{
    /**
     * 查看非rmsdoc的加密文件
     * 
     * @param extension 指定打开文件的解密后的扩展名
     * @throws ForbiddenFileException
     */
    public boolean openEncryptedFile(Context context, String filePath, String extension) throws ForbiddenFileException;

    /*
     * 在WPS中打开加密文件
     */
    public boolean openEncryptedFileInWPS(Context context, String filePath, String extension) throws ForbiddenFileException;

    /*
     * 打开rmsdoc的加密文件
     */
    public boolean openRMSFile(Context context, String filePath) throws ForbiddenFileException;

    /*
     * 清除剪贴板
     */
    public void clearClipboard(Context context);

    /*
     * 恢复剪贴板
     */
    public void restoreClipboard(Context context);

    /*
     * 判断是否为rmsDoc
     */
    public boolean isRMSDoc(String fileName);

    /**
     * 根据文件路径和文件内容判断是否为rmsDoc
     */
    public boolean isRMSDoc(String filePath, byte[] content);

    /**
     * encryptString returns bytes and decryptString takes bytes and returns a String; neither
     * declares a checked exception.
     */
    public byte[] encryptString(String string);

    public String decryptString(byte[] content);

    /**
     * 使用WPS打开文件
     */
    public boolean openAnyWPS(Context context, String filePath, String extension);

}
