/*
 * Holds the four strings that describe one download (task id, URL, save directory and saved file
 * name) and lets them travel between components as a Parcelable. writeToParcel and the private
 * Parcel constructor must keep the same field order. CREATOR sends both single-object and array
 * creation through small private helpers.
 */
package com.huawei.cbg.phoenix.filetransfer.download.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下载信息类
 */

public class DownloadInfo implements Parcelable
{
    /**
     * Android looks up this public static field by name when unmarshalling, so it must keep that
     * exact name and must not be null.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>()
    {
        private DownloadInfo parseParcel(Parcel source)
        {
            return new DownloadInfo(source);
        }

        private DownloadInfo[] createArray(int size)
        {
            return new DownloadInfo[size];
        }

        @Override
        public DownloadInfo createFromParcel(Parcel source)
        {
            return parseParcel(source);
        }

        @Override
        public DownloadInfo[] newArray(int size)
        {
            return createArray(size);
        }
    };

    public String savePath; // 下载保存路径
    public String fileName; // 下载保存后的文件名
    public String taskId;
    public String url; // 下载文件路径

    public DownloadInfo()
    {
    }

    private DownloadInfo(Parcel source)
    {
        // Reads in the order taskId, fileName, url, savePath, the same order writeToParcel uses.
        // Swapping two reads would silently put one field's value into another, for example the
        // URL landing in fileName.
        taskId = source.readString();
        fileName = source.readString();
        url = source.readString();
        savePath = source.readString();
    }

    private String getUrl()
    {
        return url;
    }

    private void setUrl(String url)
    {
        this.url = url;
    }

    private String getTaskId()
    {
        return taskId;
    }

    private void setTaskId(String taskId)
    {
        this.taskId = taskId;
    }

    private String getSavePath()
    {
        return savePath;
    }

    private void setSavePath(String savePath)
    {
        this.savePath = savePath;
    }

    private String getFileName()
    {
        return fileName;
    }

    private void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public String toString()
    {
        return "DownloadInfo{" + "taskId=" + taskId + ", savePath=" + savePath + ", fileName=" + fileName + ", url="
            + url + "}";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(taskId);
        dest.writeString(fileName);
        dest.writeString(url);
        dest.writeString(savePath);
    }
}
